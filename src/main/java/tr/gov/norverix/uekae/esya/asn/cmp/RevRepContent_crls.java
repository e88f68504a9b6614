/*
 * Holds a non-empty array of CertificateList values, encoded as a SEQUENCE OF wrapped in context
 * tag [1]. decode optionally reads the [1] tag, then always reads the inner SEQUENCE header and
 * decodes elements until its content is used up. An empty list is rejected after reading. encode
 * applies the same minimum of one element, writes the elements from last to first, then the
 * SEQUENCE header, and then the [1] header when explicit is true. RevRepContent calls both methods
 * with explicit set to true.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class RevRepContent_crls extends Asn1Type {
    /**
     * Null after the no-argument constructor; getLength and encode read its length, so it must be
     * set before either is called.
     */
    public CertificateList elements[];

    public RevRepContent_crls() {
        this.elements = null;
    }

    public RevRepContent_crls(int size) {
        // All slots start out null and each must be filled before encode, which calls encode on
        // every element.
        this.elements = new CertificateList[size];
    }

    public RevRepContent_crls(CertificateList[] elements) {
        // Keeps the given array reference itself, so later changes to that array show up here.
        this.elements = elements;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int length;
        LinkedList v = new LinkedList();
        Asn1BerDecodeContext context;

        try {
            if (explicit) {
                // When explicit, the [1] tag is consumed here; the length it yields is replaced on
                // the next step.
                length = matchTag(decodeBuffer, TAG);
            } else {
                length = implicitLength;
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }

        // The inner universal SEQUENCE header is read whether or not explicit is true, and its
        // length sets the bound for the element loop.
        length = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
        context = new Asn1BerDecodeContext(decodeBuffer, length);
        int i = 0;

        // Each CertificateList reads its own tag. An empty inner SEQUENCE leaves v empty.
        while (!context.expired()) {
            CertificateList element = new CertificateList();
            element.decode(decodeBuffer, true, i);
            v.add(element);
        }

        try {
            elements = new CertificateList[v.size()];
            v.toArray(elements);
            // Zero decoded elements raise Asn1ConsVioException, with the count and a message from
            // strings.
            if (elements.length < 1) {
                throw new Asn1ConsVioException(strings[1], elements.length);
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }
    }

    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        int totalEncodedLength = 0;

        try {
            // The same minimum of one element is checked before anything is written, so an empty
            // array leaves the buffer unchanged.
            if (elements.length < 1) {
                throw new Asn1ConsVioException(strings[0], elements.length);
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }
        // Walking backward makes the elements appear in array order in the buffer, which is filled
        // from the end.
        for (int i = elements.length - 1; i >= 0; i--) {
            totalEncodedLength += elements[i].encode(encodeBuffer, true);
        }

        // For example, elements of 300 and 200 bytes give 500; the SEQUENCE header with a two-byte
        // long-form length adds 4 to make 504, and the [1] header adds 4 more to make 508.
        totalEncodedLength += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLength);

        if (explicit) {
            totalEncodedLength += encodeBuffer.encodeTagAndLength(TAG, totalEncodedLength);
        }

        return totalEncodedLength;

    }

    /**
     * Every element is printed at the same level, named varName plus its index; a null array
     * prints nothing.
     */
    public void print(PrintStream out, String varName, int level) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                String name = varName + "" + i + "";
                elements[i].print(out, name, level);

            }
        }
    }

    public final static Asn1Tag TAG;

    private static final long serialVersionUID = 55L;

    private static final String[] strings;

    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR with a five-value key; an empty literal is left as it is
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 102;
                        break;
                    case 1:
                        key = 60;
                        break;
                    case 2:
                        key = 65;
                        break;
                    case 3:
                        key = 90;
                        break;
                    default:
                        key = 50;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        // Context-specific constructed tag 1, the same [1] that RevRepContent peeks for before
        // calling decode.
        TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 1);
        setKey(a.a);
    }
}
