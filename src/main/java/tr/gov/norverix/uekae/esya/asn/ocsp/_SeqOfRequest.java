/*
 * Keeps a BER SEQUENCE OF requests in an array. decode reads one Request after another until the
 * sequence's length is exhausted and then fixes them in a new array; no elements yields a
 * zero-length array. encode goes from the last element to the first because the buffer is written
 * backwards, so the output order matches the array.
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

/** SEQUENCE OF Request */
public class _SeqOfRequest extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    public Request[] elements;

    static
    {
        setKey(a.a);
    }

    /**
     * A null array here must be replaced by decode or by assignment before getLength or encode is
     * called.
     */
    public _SeqOfRequest()
    {
        elements = null;
    }

    /**
     * Every slot starts null and needs a Request before encode runs.
     */
    public _SeqOfRequest(int _elements)
    {
        elements = new Request[_elements];
    }

    public _SeqOfRequest(Request[] _elements)
    {
        elements = _elements;
    }

    public int getLength()
    {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        int _elemLen = _explicit ? matchTag(_buf, Asn1Tag.SEQUENCE) : implicitLength;
        LinkedList<Request> _vec = new LinkedList<Request>();
        Asn1BerDecodeContext _lcxt = new Asn1BerDecodeContext(_buf, _elemLen);
        while (!_lcxt.expired())
        {
            Request _elem = new Request();
            // The element handles its own tag, so 0 is passed as a length that is not consulted.
            _elem.decode(_buf, true, 0);
            _vec.add(_elem);
        }
        elements = new Request[_vec.size()];
        _vec.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)
        throws Asn1Exception
    {
        int _encodeLength = 0;
        for (int i = elements.length - 1; i >= 0; i--)
            _encodeLength += elements[i].encode(_bb, true);
        if (_explicit)
            _encodeLength += _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _encodeLength);
        return _encodeLength;
    }

    @Override
    public void print(PrintStream _ps, String _varName, int _level)
    {
        // Prints each request under its indexed name at the same level, without braces around the
        // list.
        if (elements != null)
            for (int i = 0; i < elements.length; i++)
                elements[i].print(_ps, _varName + "[" + i + "]", _level);
    }
}
