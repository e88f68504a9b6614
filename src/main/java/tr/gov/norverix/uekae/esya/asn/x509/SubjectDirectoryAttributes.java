/*
 * Holds a SEQUENCE OF Attribute in a public array and converts it to and from BER with the asn1j
 * runtime. decode reads explicitly tagged Attribute elements until the enclosing length is used up
 * and requires at least one. encode enforces the same minimum and writes elements from last to
 * first, so the buffer, which fills from the end, keeps array order. equals, hashCode and print
 * walk the array index by index, and a static initializer fills a two-entry string table for the
 * size-limit messages.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class SubjectDirectoryAttributes extends Asn1Type {

    private static final long serialVersionUID = 55L;

    private static final String[] stringTable;

    // Decodes the XOR-masked string table, then registers the runtime key
    static {
        // Two slots are filled by the same alternating XOR and interning loop, with a different
        // five-value mask cycle.
        String[] strings0 = new String[2];
        String[] strings1 = strings0;
        int count = 0;
        String string = "";
        int start = -1;
        outer:
        do {
            int origStart = start;
            char[] chars = string.toCharArray();
            int length = chars.length;
            int i = 0;
            int j = length;
            char[] array = chars;
            if (length == 1) {
                length = 0;
            } else {
                length = 1;
            }
            do {
                if (length == 0) {
                    char value;
                    int mask;
                    chars = array;
                    length = i;
                    do {
                        value = chars[length];
                        switch (i % 5) {
                            case 0:
                                mask = 14;
                                break;
                            case 1:
                                mask = 14;
                                break;
                            case 2:
                                mask = 1;
                                break;
                            case 3:
                                mask = 85;
                                break;
                            default:
                                mask = 20;
                                break;
                        }
                        chars[length] = (char) (value ^ mask);
                        i++;
                        if (j != 0)
                            break;
                        chars = array;
                        length = j;
                    } while (true);
                    length = 1;
                } else {
                    if (j <= i) {
                        String intern = new String(array).intern();
                        switch (origStart) {
                            default:
                                strings1[count] = intern;
                                strings1 = strings0;
                                count = 1;
                                string = "";
                                start = 0;
                                continue outer;
                            // The second entry ends the loop, publishes the table and calls
                            // setKey.
                            case 0:
                                strings1[count] = intern;
                                stringTable = strings0;
                                setKey(a.a);
                                break outer;
                        }
                    }
                    length = 0;
                }
            } while (true);

        } while (true);
    }


    /**
     * elements stays null here, so getLength and encode cannot run until an array is assigned.
     */
    public SubjectDirectoryAttributes() {
        elements = null;
    }

    /**
     * Constructor for sequence of fixed length
     */
    public SubjectDirectoryAttributes(int length) {
        elements = new Attribute[length];
    }

    /**
     * Constructor to create sequence of exact values
     */
    public SubjectDirectoryAttributes(Attribute[] value) {
        // The caller's array reference is stored as is, so later changes to that array show up
        // here.
        elements = value;
    }

    public Attribute elements[];

    public int getLength() {
        return elements.length;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof SubjectDirectoryAttributes))
            return false;

        Attribute[] otherelements = ((SubjectDirectoryAttributes) obj).elements;

        // A null array equals only another null array; after these checks both arrays are
        // non-null.
        if (elements == null && otherelements != null)
            return false;

        if (elements != null && otherelements == null)
            return false;

        if (elements == null && otherelements == null)
            return true;

        if (elements.length != otherelements.length)
            return false;

        // Elements are compared pairwise by index: null matches only null, and non-null entries
        // use Attribute.equals.
        for (int i = 0; i < elements.length; ++i) {
            {
                if ((elements[i] == null) && (otherelements[i] != null))
                    return false;

                if ((elements[i] != null) && (otherelements[i] == null))
                    return false;

                if ((elements[i] != null) || (otherelements[i] != null)) {
                    if (!elements[i].equals(otherelements[i]))
                        return false;
                }
            }
            if (AlgorithmIdentifier.flag)
                break;
        }
        return true;
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        if (elements != null) {
            // Null entries are skipped, so [a, null] and [null, a] both hash to 31 + a.hashCode()
            // while equals tells them apart.
            for (int i = 0; i < elements.length; ++i) {
                {
                    if (elements[i] != null)
                        result = PRIME * result + elements[i].hashCode();
                }
                if (AlgorithmIdentifier.flag)
                    break;
            }
        }
        return result;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        if (explicit) {
            implicitLength = matchTag(buf, Asn1Tag.SEQUENCE);
        }

        // A list gathers the elements because their count is known only when the context runs out.
        LinkedList list = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, implicitLength);
        while (!context.expired()) {
            Attribute elem = new Attribute();
            // Each element is decoded in explicit mode, so it matches its own SEQUENCE tag and the
            // length argument 0 is not used.
            elem.decode(buf, true, 0);
            list.add(elem);
            if (AlgorithmIdentifier.flag)
                break;
        }
        elements = new Attribute[list.size()];
        list.toArray(elements);

        // The size rule is checked after decoding: empty contents leave elements as a zero-length
        // array and then throw.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(stringTable[1], elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        int size = 0;
        // The minimum of one element is checked before anything is written, so a rejected value
        // adds no bytes to the buffer.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(stringTable[0], elements.length);
        }
        // Elements go in from last to first: with three entries, indexes 2, 1, 0 are written and
        // the output reads 0, 1, 2.
        for (int i = elements.length - 1; 0 <= i; i--) {
            {
                {
                    size += elements[i].encode(buf, true);
                }
            }
            if (AlgorithmIdentifier.flag)
                break;
        }

        if (explicit) {
            size += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
        }

        return size;
    }

    public void print(PrintStream ps, String varName, int nestingLevel) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                {
                    // Each label is varName followed by the index, so "attrs" gives "attrs0",
                    // "attrs1", printed at the caller's nesting level.
                    String lvar = varName + "" + i + "";
                    elements[i].print(ps, lvar, nestingLevel);
                }
                if (AlgorithmIdentifier.flag)
                    break;
            }

        }

    }

}
