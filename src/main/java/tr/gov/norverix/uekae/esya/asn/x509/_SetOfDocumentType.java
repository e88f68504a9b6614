/*
 * Holds an ASN.1 SET OF printable strings as a plain array and converts it to and from BER/DER
 * through the asn1j runtime. Decoding reads elements one after another until the set's content
 * length is used up, then replaces the array. Encoding encodes each element apart, sorts the byte
 * strings and writes them as the set body, as DER requires for a SET OF. Equality, hashing and
 * printing walk the same array slot by slot.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

public class _SetOfDocumentType extends Asn1Type {
    static {
        setKey(a.a);
    }

    private static final long serialVersionUID = 55L;
    public Asn1PrintableString[] elements;

    public _SetOfDocumentType() {
        elements = null;
    }

    /**
     * Creates an array of the given size whose slots stay null until the caller fills them;
     * encoding requires every slot to be set.
     */
    public _SetOfDocumentType(int len) {
        elements = new Asn1PrintableString[len];
    }

    /**
     * Keeps the caller's array reference as given.
     */
    public _SetOfDocumentType(final Asn1PrintableString[] that) {
        elements = that;
    }

    /**
     * Two sets are equal when both arrays are null, or when they have the same length and each
     * slot pair is either both null or equal.
     */
    public boolean equals(final Object other) {
        boolean ret = AlgorithmIdentifier.flag;
        if (this == other)
            return true;

        if (!(other instanceof _SetOfDocumentType))
            return false;

        _SetOfDocumentType that = (_SetOfDocumentType)other;
        if (this.elements == null && that.elements != null)
            return false;

        if (this.elements != null && that.elements == null)
            return false;

        if (this.elements == null && that.elements == null)
            return true;

        if (this.elements.length != that.elements.length)
            return false;

        for (int i = 0; i < this.elements.length; i++) {
            if (this.elements[i] == null && that.elements[i] != null)
                return false;

            if (this.elements[i] != null && that.elements[i] == null)
                return false;

            if (!(this.elements[i] == null && that.elements[i] == null)) {
                if (!this.elements[i].equals(that.elements[i]))
                    return false;
            }

            if (ret)
                break;

        }

        return true;
    }

    /**
     * Null slots are skipped rather than mixed in, so [null, x] and [x] both hash to 31 +
     * x.hashCode().
     */
    public int hashCode() {
        boolean ret = AlgorithmIdentifier.flag;
        int result = 1;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                if (this.elements[i] != null)
                    result = 31 * result + elements[i].hashCode();

                if (ret)
                    break;

            }
        }
        return result;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean tagGiven, int implicitLength) throws Asn1Exception, IOException {
        boolean ret = AlgorithmIdentifier.flag;
        if (tagGiven)
            try {
                // With the SET tag present, the length read from the header replaces the passed
                // implicitLength as the content length.
                implicitLength = matchTag(_b, Asn1Tag.SET);
            } catch (Asn1Exception err) {
                throw err;
            }

        LinkedList setElements = new LinkedList();
        // The context measures bytes consumed against that length, so the loop stops exactly at
        // the end of the set's content.
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_b, implicitLength);
        while (!_bc.expired()) {
            Asn1PrintableString elem = new Asn1PrintableString();
            // Each element carries its own tag, hence true.
            elem.decode(_b, true, 0);
            setElements.add(elem);
            if (ret)
                break;

        }
        elements = new Asn1PrintableString[setElements.size()];
        setElements.toArray(elements);
    }

    /**
     * The elements array must be non-null; an empty array encodes an empty set of length zero.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean tagGiven) throws Asn1Exception {
        boolean ret = AlgorithmIdentifier.flag;
        int totalLength = 0;
        int _i = 0;
        Asn1BerEncodeBuffer ob = _b;
        // Each element is encoded into a fresh DER buffer so its bytes can be copied out and
        // compared, and the caller's buffer is kept in ob until sorting is done.
        _b = new Asn1DerEncodeBuffer();
        Asn1OctetString[] stringElems = new Asn1OctetString[this.elements.length];
        for (_i = this.elements.length - 1; _i >= 0; _i--) {
            // This running total is the content length later used for the SET header; the lengths
            // returned by the second pass are not added.
            totalLength += this.elements[_i].encode(_b, true);
            stringElems[_i] = new Asn1OctetString(_b.getMsgCopy());
            _b.reset();
            if (ret)
                break;

        }
        _b = ob;
        // Sorting the complete encodings puts the elements in the DER order for SET OF, whatever
        // order the array holds.
        Arrays.sort(stringElems);
        for (_i = this.elements.length - 1; _i >= 0; _i--) {
            // the explicit argument is false because each entry already holds a complete tag-length-value
            // encoding of its element.
            stringElems[_i].encode(_b, false);
            if (ret)
                break;

        }
        if (tagGiven)
            totalLength += _b.encodeTagAndLength(Asn1Tag.SET, totalLength);

        return totalLength;
    }

    public void print(PrintStream _ps, String _tag, int _indent) {
        boolean ret = AlgorithmIdentifier.flag;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                // Each element is labelled with the given tag plus its index, for example name[0],
                // name[1].
                String newTag = _tag + "[" + i + "]";
                this.elements[i].print(_ps, newTag, _indent);
                if (ret)
                    break;

            }
        }
    }
}
