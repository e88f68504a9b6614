/*
 * Holds an ASN.1 SEQUENCE OF PreferredSignatureAlgorithm values in the public elements array and
 * converts it to and from BER with the Asn1 runtime. decode reads the SEQUENCE header when
 * explicit, then decodes self-tagged elements until the length context runs out, collecting them
 * in a list before copying them into a fresh array. encode writes the elements last to first and
 * then prepends the SEQUENCE header, which matches a buffer that grows from the end backwards.
 * Every loop also stops early once _ocspValues.controlFlag is non-zero.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PreferredSignatureAlgorithms extends Asn1Type
{
    private static final long serialVersionUID = 55;

    /**
     * Null after the no-argument constructor, so getLength and encode need it set first; decode
     * replaces it with a new array.
     */
    public PreferredSignatureAlgorithm[] elements;

    static {
        setKey(a.a);
    }

    /**
     * Construct a PreferredSignatureAlgorithms with no elements.
     */
    public PreferredSignatureAlgorithms ()
    {
        elements = null;
    }


    /**
     *  This constructor creates an array of the specified size to hold elements.
     *
     * @param _elements size of array
     */
    public PreferredSignatureAlgorithms (int _elements)
    {
        // All slots start null and must be filled before encode, which calls encode on every
        // entry.
        elements = new PreferredSignatureAlgorithm[_elements];
    }


    /**
     *  This constructor creates a new PreferredSignatureAlgorithms constructed from an array
     *  of PreferredSignatureAlgorithm elements.
     *
     * @param _elements   PreferredSignatureAlgorithm array.
     */
    public PreferredSignatureAlgorithms (PreferredSignatureAlgorithm[] _elements)
    {
        // Stores the caller's array reference as is, so later changes to that array show through
        // in this object.
        this.elements = _elements;
    }

    public int getLength ()
    {
        // Requires elements to be non-null; a null array makes this throw NullPointerException.
        return elements.length;
    }


    public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        int _elemLen;
        try {
            if (_explicit)
            {
                // matchTag consumes the SEQUENCE tag and length and returns the content length;
                // with implicit tagging the caller has already read them and passes implicitLength
                // instead.
                _elemLen = matchTag (_buf, Asn1Tag.SEQUENCE);
            }
            else {
                _elemLen = implicitLength;
            }
        }
        catch (Asn1Exception _e) {
            throw _e;
        }
        // The element count is not known until the content is used up, so elements are gathered in
        // a list first.
        LinkedList _vec = new LinkedList ();

        Asn1BerDecodeContext _lcxt = new Asn1BerDecodeContext (_buf, _elemLen);
        int _seqLength = 0;

        while (!_lcxt.expired ())
        {
            PreferredSignatureAlgorithm _elem = new PreferredSignatureAlgorithm ();
            // Each element reads its own tag because explicit is true, so the length argument is
            // not taken from the outer sequence.
            _elem.decode (_buf, true, _seqLength);
            _vec.add (_elem);
            if (_ocspValues.controlFlag != 0)
                break;
        }
        // An empty sequence yields a zero-length array, not null.
        elements = new PreferredSignatureAlgorithm[_vec.size ()];
        _vec.toArray (elements);
    }


    public int encode (Asn1BerEncodeBuffer _bb, boolean _explicit)
        throws Asn1Exception
    {
        int _encodeLength = 0;
        // Walks backwards so the output reads in forward order: for elements [A, B, C] it encodes
        // C, then B, then A, and the bytes come out as A B C.
        for (int i = elements.length - 1; i >= 0; i--)
        {
            _encodeLength += elements[i].encode (_bb, true);
            if (_ocspValues.controlFlag != 0)
                break;
        }

        // The header covers the summed content: two elements of 12 and 15 bytes give a 27-byte
        // body plus the tag and length bytes.
        if (_explicit)
            _encodeLength += _bb.encodeTagAndLength (Asn1Tag.SEQUENCE, _encodeLength);

        return _encodeLength;
    }


    @Override
    public void print (PrintStream _ps, String  _varName, int _level)
    {
        // Prints nothing when elements is null; otherwise each element is printed under the label
        // name[i], for example name[0].
        if (elements != null)
            for (int i = 0; i < elements.length; i++)
            {
                String _s = (_varName + "[" + i + "]");
                elements [i].print (_ps, _s, _level);
                if (_ocspValues.controlFlag != 0)
                    break;
            }
    }

}
