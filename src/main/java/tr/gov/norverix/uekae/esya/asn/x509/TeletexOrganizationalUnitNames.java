/*
 * Represents a SEQUENCE of T.61 strings as a public array and hand-codes its BER decoding,
 * encoding, equality, hashing and printing. Both directions enforce the same constraints, reported
 * through Asn1ConsVioException: 1 to 4 elements, each 1 to 256 long. Decoding gathers elements
 * into a list until the SEQUENCE content is used up, and only then checks the count. Encoding
 * writes elements from last to first, then adds the SEQUENCE tag and the summed length when
 * explicit.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class TeletexOrganizationalUnitNames extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Stays null until a sized or array constructor or decode sets it; getLength and encode
     * dereference it directly, so it must be non-null before either is called.
     */
    public Asn1T61String[] elements;

    /**
     * Constraint texts: 0 for element count and 1 for element length on encode, 2 for element
     * count and 3 for element length on decode.
     */
    private static final String[] messages;

    static {
        messages = new String[] { decodeString(""), decodeString(""), decodeString(""), decodeString("") };
        setKey(a.a);
    }

    // Reverses the XOR masking applied to the stored message strings
    private static String decodeString(String encoded) {
        char[] dc = encoded.toCharArray();
        for (int i = 0; i < dc.length; i++) {
            int b = switch (i % 5) {
                case 0 -> 82;
                case 1 -> 90;
                case 2 -> 23;
                case 3 -> 64;
                default -> 37;
            };
            dc[i] = (char) (dc[i] ^ b);
        }
        return new String(dc).intern();
    }

    public TeletexOrganizationalUnitNames() {
        this.elements = null;
    }

    /**
     * Allocates init_size null slots, which must be filled before encode, because encode calls
     * getLength on each one.
     */
    public TeletexOrganizationalUnitNames(int init_size)
    {
        this.elements = new Asn1T61String[init_size];
    }

    public TeletexOrganizationalUnitNames(Asn1T61String[] elements_)
    {
        this.elements = elements_;
    }

    /**
     * Returns the number of elements, not a byte length.
     */
    public int getLength() {
        return this.elements.length;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean loopGuard = AlgorithmIdentifier.flag;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeletexOrganizationalUnitNames)) {
            return false;
        }
        Asn1T61String[] otherElements = ((TeletexOrganizationalUnitNames) obj).elements;

        // Two null arrays compare equal; a null array and a non-null one never do.
        if ((this.elements == null) && (otherElements != null)) return false;
        if ((this.elements != null) && (otherElements == null)) return false;

        if ((this.elements != null) && (otherElements != null))
        {
            if (this.elements.length != otherElements.length) return false;
            for (int i = 0; i < this.elements.length; i++)
            {
                // A null slot matches only a null slot at the same index; after these two checks,
                // reaching the equals call means both slots are non-null.
                if ((this.elements[i] == null) && (otherElements[i] != null)) return false;
                if ((otherElements[i] == null) && (this.elements[i] != null)) return false;
                if ((otherElements[i] != null) || (this.elements[i] != null))
                {
                    if (!this.elements[i].equals(otherElements[i]))
                    {
                        return false;
                    }
                }
                if (loopGuard) {
                    return true;
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean loopGuard = AlgorithmIdentifier.flag;
        // Combines non-null elements in order with the 31-multiplier scheme; null slots leave h
        // unchanged, so a null array and an array holding only nulls both hash to 1.
        int h = 1;
        if (this.elements != null)
        {
            for (int i = 0; i < this.elements.length; i++)
            {
                if (this.elements[i] != null)
                {
                    h = 31 * h + this.elements[i].hashCode();
                }

                if (loopGuard) {
                    return h;
                }
            }
        }
        return h;
    }

    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        boolean loopGuard = AlgorithmIdentifier.flag;
        int contentLen;
        try {
            // With explicit tagging, the SEQUENCE tag is matched and its length read; otherwise
            // the caller supplies the content length, with the tag already consumed.
            contentLen = explicit ? matchTag(decodeBuffer, Asn1Tag.SEQUENCE) : implicitLen;
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
        LinkedList<Asn1T61String> elementList = new LinkedList<>();

        // The context tracks how much of contentLen has been consumed, so the loop stops at the
        // end of this SEQUENCE rather than at the end of the buffer.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, contentLen);

        while (!context.expired())
        {
            Asn1T61String element = new Asn1T61String();

            // Each element carries its own universal T61String tag, hence explicit is true and no
            // implicit length is given.
            element.decode(decodeBuffer, true, 0);

            if ((element.getLength() < 1) ||
                (element.getLength() > 256))
            {
                throw new Asn1ConsVioException(messages[3], element.getLength());
            }

            elementList.add(element);

            if (loopGuard) {
                break;
            }
        }

        try
        {
            // The count is checked only after every element is read, so a five-element sequence is
            // fully decoded before it is rejected; an empty sequence gives a zero-length array and
            // fails as well.
            this.elements = new Asn1T61String[elementList.size()];
            elementList.toArray(this.elements);

            if ((this.elements.length < 1) ||
                (this.elements.length > 4))
                throw new Asn1ConsVioException(messages[2], this.elements.length);
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        boolean loopGuard = AlgorithmIdentifier.flag;
        try {
            // Count checks come before any element is written, so a rejected count leaves the
            // buffer untouched, unlike a bad element length found partway through the loop.
            if (this.elements.length < 1)
                throw new Asn1ConsVioException(messages[0], this.elements.length);
            if (this.elements.length > 4) {
                throw new Asn1ConsVioException(messages[0], this.elements.length); }

            // Accumulates bytes written; for example, elements of 3 and 5 characters encode as 2+3
            // and 2+5 bytes, giving 12, and an explicit tag and length add 2 more for 14.
            int sub_len = 0;
            for (int i = this.elements.length - 1; i >= 0; i--)
            {
                if (this.elements[i].getLength() < 1)
                    throw new Asn1ConsVioException(messages[1], this.elements[i].getLength());
                if (this.elements[i].getLength() > 256)
                    throw new Asn1ConsVioException(messages[1], this.elements[i].getLength());
                sub_len += this.elements[i].encode(encodeBuffer, true);
                if (loopGuard) {
                    break;
                }
            }
            // The tag and length are written after the contents because the length must be known
            // first; the returned size includes them only when explicit.
            if (explicit)
                sub_len += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, sub_len);
            return sub_len;
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    @Override
    public void print(PrintStream out, String varName, int level)
    {
        boolean loopGuard = AlgorithmIdentifier.flag;

        if (this.elements != null)
            for (int i = 0; i < this.elements.length; i++)
            {
                // Each element is printed under a name built from varName and its index, at the
                // caller's level; a null array prints nothing, while a null slot fails on the
                // print call.
                String s = varName + "" + i + "";
                this.elements[i].print(out, s, level);

                if (loopGuard) {
                    break;
                }
            }
    }
}
