/*
 * Holds a SEQUENCE OF AccessDescription and converts it to and from BER with the ASN.1 runtime
 * classes. decode reads items until the enclosing length is used up, gathers them in a list and
 * then copies them into the public elements array. encode writes the items in reverse order and
 * adds the SEQUENCE header last, which matches a buffer that builds its output from the end
 * backward. Both directions reject an empty list. equals and hashCode go through the array item by
 * item, and two null slots count as equal.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

public class SubjectInfoAccessSyntax extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * getLength and encode read this array without a null check, so it must be set before either
     * is called.
     */
    public AccessDescription elements[];
    /**
     * Constraint-violation messages produced by unmask in the static block: index 0 is used by
     * encode, index 1 by decode.
     */
    private static final String[] STRINGS;

    static {
        // Strings are stored masked and unmasked once at class load
        STRINGS = new String[] { unmask(""), unmask("") };
        setKey(a.a);
    }

    /**
     * XORs each char with one of five keys chosen by its index mod 5, so index 7 uses the case 2
     * key (19); interning lets equal results share one instance.
     */
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 14;
                    break;
                case 1:
                    k = 122;
                    break;
                case 2:
                    k = 19;
                    break;
                case 3:
                    k = 97;
                    break;
                default:
                    k = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    public SubjectInfoAccessSyntax () {
        elements = null;
    }

    /**
     * The slots start as null and must all be filled before encode, which calls encode on every
     * entry.
     */
    public SubjectInfoAccessSyntax (int numRecords) {
        // Allocate new array
        elements = new AccessDescription [numRecords];
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through this object.
     */
    public SubjectInfoAccessSyntax (AccessDescription[] elements) {
        this.elements = elements;
    }

    public int getLength() { return elements.length; }

    public boolean equals(Object obj) {
        if( this == obj )
            return true;

        if( !(obj instanceof SubjectInfoAccessSyntax) )
            return false;

        SubjectInfoAccessSyntax that = (SubjectInfoAccessSyntax) obj;
        AccessDescription thatelements[] = that.elements;
        // Null arrays match only each other; otherwise the lengths must agree and each slot is
        // compared in turn.
        if ((this.elements != null) && (thatelements == null))
            return false;
        else if ((this.elements == null) && (thatelements != null))
            return false;
        else if ((this.elements == null) && (thatelements == null)) {
            // Do nothing
        } else {
            if (this.elements.length != thatelements.length) {
                return false;
            }
            for (int i = 0; i < this.elements.length; ++i) {
                if ((this.elements[i] == null) && (thatelements[i] != null)) {
                    return false;
                } else if ((this.elements[i] != null) && (thatelements[i] == null)) {
                    return false;
                } else if ((this.elements[i] == null) && (thatelements[i] == null)) {
                    // Do nothing
                } else {
                    if (!this.elements[i].equals(thatelements[i]))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Null slots are skipped, so [x, null] and [null, x] both hash to 31 + hash(x), which is still
     * consistent with equals.
     */
    public int hashCode() {
        int score = 1;
        if (elements != null) {
            for (int i = 0; i < elements.length; ++i) {
                if (elements[i] != null)
                    score = score*31+elements[i].hashCode();
            }
        }
        return score;
    }

    public void decode(Asn1BerDecodeBuffer _decB, boolean _explicit, int _implicitLen)
            throws Asn1Exception, java.io.IOException {
        Asn1BerDecodeContext _dc = null;
        int _seqLen;
        if (_explicit) {
            // In explicit mode the SEQUENCE tag is read and checked and its length is taken; in
            // implicit mode the caller has already parsed the length.
            _seqLen = matchTag(_decB, Asn1Tag.SEQUENCE);
        } else {
            _seqLen = _implicitLen;
        }

        LinkedList elements_collection = new LinkedList();
        AccessDescription elements_item;

        // The context marks where the sequence ends, so the loop stops once those bytes are
        // consumed.
        _dc = new Asn1BerDecodeContext(_decB, _seqLen);
        while (!_dc.expired()) {
            elements_item = new AccessDescription();
            elements_item.decode(_decB, true, 0);
            elements_collection.add(elements_item);
        }

        elements = new AccessDescription[elements_collection.size()];
        elements_collection.toArray(elements);
        // The size check runs only after the whole sequence is read, so an empty SEQUENCE is
        // consumed first and then rejected with a count of 0.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(STRINGS[1], elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer _enB, boolean _explicit) throws Asn1Exception {
        int _seqSize = 0;

        if (elements.length < 1) {
            throw new Asn1ConsVioException(STRINGS[0], elements.length);
        }
        // Encodes from the last item to the first so the first item ends up first in the output;
        // the summed sizes give the content length for the header.
        for (int _cnt = elements.length - 1; _cnt >= 0; --_cnt) {
            _seqSize += elements[_cnt].encode(_enB, true);
        }
        if (_explicit) {
            _seqSize += _enB.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqSize);
        }
        return _seqSize;
    }

    public void print(java.io.PrintStream _out, String _varName, int _level) {
        if (elements != null) {
            for (int _cnt = 0; _cnt < elements.length; ++_cnt) {
                // Each item is printed under the caller's name with its index appended.
                String elements_name = _varName+""+_cnt+"";
                elements[_cnt].print(_out, elements_name, _level);
            }
        }

    }

}
