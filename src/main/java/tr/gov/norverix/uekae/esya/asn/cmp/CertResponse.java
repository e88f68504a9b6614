/*
 * Represents one CMP certificate response entry and converts it to and from BER. Decoding reads
 * the four fields in declaration order, requires certReqId and status, and takes certifiedKeyPair
 * and rspInfo only when the next tag fits. Encoding walks the fields in reverse because the buffer
 * fills backwards, checks the two required fields, and adds the outer SEQUENCE header only when
 * explicit is true. Absent optional fields are null in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * CertResponse ::= SEQUENCE {
 *    certReqId         INTEGER,
 *    status            PKIStatusInfo,
 *    certifiedKeyPair  CertifiedKeyPair  OPTIONAL,
 *    rspInfo           OCTET STRING      OPTIONAL
 * }
 */
public class CertResponse extends Asn1Type
{
    private static final long serialVersionUID = 55;
    static
    {
        setKey(a.a);
    }
    public Asn1Integer certReqId;
    public PKIStatusInfo status;
    public CertifiedKeyPair certifiedKeyPair;
    public Asn1OctetString rspInfo;

    public CertResponse()
    {
        init();
    }

    public CertResponse(Asn1Integer certReqId_, PKIStatusInfo status_, CertifiedKeyPair certifiedKeyPair_, Asn1OctetString rspInfo_)
    {
        certReqId = certReqId_;
        status = status_;
        certifiedKeyPair = certifiedKeyPair_;
        rspInfo = rspInfo_;
    }

    /**
     * Convenience form for a response with only the required fields; certifiedKeyPair and rspInfo
     * stay null, so encode leaves them out.
     */
    public CertResponse(long certReqId_, PKIStatusInfo status_)
    {
        certReqId = new Asn1Integer(certReqId_);
        status = status_;
    }

    /**
     * Clears every field; decode calls this first so values from an earlier decode on the same
     * object do not survive.
     */
    public void init()
    {
        certReqId = null;
        status = null;
        certifiedKeyPair = null;
        rspInfo = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException
    {
        // With explicit false, the caller has already consumed the SEQUENCE header and supplies
        // its content length.
        int dataLength = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, dataLength);
        IntHolder _lenHolder = new IntHolder();

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false))
        {
            certReqId = new Asn1Integer();
            certReqId.decode(_b, true, _lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(_b, "certReqId");

        // status and certifiedKeyPair both carry the universal SEQUENCE tag, so position alone
        // decides: the first SEQUENCE after certReqId is taken as status and a second one as
        // certifiedKeyPair.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false))
        {
            status = new PKIStatusInfo();
            status.decode(_b, true, _lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(_b, "status");

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false))
        {
            certifiedKeyPair = new CertifiedKeyPair();
            certifiedKeyPair.decode(_b, true, _lenHolder.value);
        }

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _lenHolder, false))
        {
            rspInfo = new Asn1OctetString();
            rspInfo.decode(_b, true, _lenHolder.value);
        }

        // Leftover bytes inside the SEQUENCE that start with one of this type's own field tags
        // mean a field came out of order or was repeated, for example a second INTEGER after
        // rspInfo; leftover elements with other tags are not rejected here.
        if (!_context.expired())
        {
            Asn1Tag _t = _b.peekTag();
            if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) || _t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || _t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * Returns the number of bytes written, including the SEQUENCE header when explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception
    {
        int _totalBytesEncoded = 0;

        // Optional fields go in first, because the last field of the SEQUENCE has to be written
        // first into the back-to-front buffer.
        if (rspInfo != null)
            _totalBytesEncoded += rspInfo.encode(_b, true);

        if (certifiedKeyPair != null)
            _totalBytesEncoded += certifiedKeyPair.encode(_b, true);

        // A missing required field stops encoding with Asn1MissingRequiredException, after any
        // optional fields have already been written into the buffer.
        if (status == null)
            throw new Asn1MissingRequiredException("status");
        _totalBytesEncoded += status.encode(_b, true);

        if (certReqId == null)
            throw new Asn1MissingRequiredException("certReqId");
        _totalBytesEncoded += certReqId.encode(_b, true);

        if (explicit)
            _totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);

        return _totalBytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        // Prints the variable name and a brace block, with each present field one level deeper;
        // null fields are skipped.
        indent(_out, _level);
        _out.println(_varName + " {");
        if (certReqId != null)
            certReqId.print(_out, "certReqId", _level + 1);
        if (status != null)
            status.print(_out, "status", _level + 1);
        if (certifiedKeyPair != null)
            certifiedKeyPair.print(_out, "certifiedKeyPair", _level + 1);
        if (rspInfo != null)
            rspInfo.print(_out, "rspInfo", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }
}
