/*
 * One entry of a CMP poll response: the pending request's id, the number of seconds to wait before
 * polling again, and an optional reason. Decoding reads the fields strictly in order, requires the
 * two integers and accepts a trailing PKIFreeText. Encoding walks the fields in reverse into a
 * buffer that fills backwards and adds the SEQUENCE header only when explicit is true. An unset
 * reason is null in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PollRepContent ::= SEQUENCE OF SEQUENCE {
 *    certReqId   INTEGER,
 *    checkAfter  INTEGER,          -- time in seconds
 *    reason      PKIFreeText  OPTIONAL
 * }
 */
public class PollRepContent_element extends Asn1Type
{
    private static final long serialVersionUID = 55;
    static
    {
        setKey(a.a);
    }
    public Asn1Integer certReqId;
    public Asn1Integer checkAfter;
    public PKIFreeText reason;

    public PollRepContent_element()
    {
        init();
    }

    public PollRepContent_element(Asn1Integer certReqId_, Asn1Integer checkAfter_, PKIFreeText reason_)
    {
        certReqId = certReqId_;
        checkAfter = checkAfter_;
        reason = reason_;
    }

    /**
     * Builds an entry without a reason, which encode then leaves out.
     */
    public PollRepContent_element(long certReqId_, long checkAfter_)
    {
        certReqId = new Asn1Integer(certReqId_);
        checkAfter = new Asn1Integer(checkAfter_);
    }

    /**
     * Resets every field so that decode starts from a clean object.
     */
    public void init()
    {
        certReqId = null;
        checkAfter = null;
        reason = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException
    {
        int dataLength = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, dataLength);
        IntHolder _lenHolder = new IntHolder();

        // Both leading fields are INTEGERs, so only position tells them apart: the first is
        // certReqId and the second is checkAfter. A SEQUENCE holding a single INTEGER fails on
        // checkAfter.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false))
        {
            certReqId = new Asn1Integer();
            certReqId.decode(_b, true, _lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(_b, "certReqId");

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false))
        {
            checkAfter = new Asn1Integer();
            checkAfter.decode(_b, true, _lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(_b, "checkAfter");

        // A universal SEQUENCE at this point is taken as the reason text.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false))
        {
            reason = new PKIFreeText();
            reason.decode(_b, true, _lenHolder.value);
        }

        // Leftover content that starts with an INTEGER or SEQUENCE tag means a field was repeated
        // or out of order; any other leftover tag passes unchecked.
        if (!_context.expired())
        {
            Asn1Tag _t = _b.peekTag();
            if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) || _t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception
    {
        int _totalBytesEncoded = 0;

        // reason is written first, so it ends up last once the backwards-filled buffer is read
        // from the front.
        if (reason != null)
            _totalBytesEncoded += reason.encode(_b, true);

        // A null required field aborts with Asn1MissingRequiredException, possibly after reason is
        // already in the buffer.
        if (checkAfter == null)
            throw new Asn1MissingRequiredException("checkAfter");
        _totalBytesEncoded += checkAfter.encode(_b, true);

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
        // Prints a brace block with each present field one level deeper and skips null fields.
        indent(_out, _level);
        _out.println(_varName + " {");
        if (certReqId != null)
            certReqId.print(_out, "certReqId", _level + 1);
        if (checkAfter != null)
            checkAfter.print(_out, "checkAfter", _level + 1);
        if (reason != null)
            reason.print(_out, "reason", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }
}
