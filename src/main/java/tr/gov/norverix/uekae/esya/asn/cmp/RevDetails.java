/*
 * Carries one revocation request entry, a template identifying the certificate plus optional CRL
 * entry extensions, and converts it to and from BER. Decoding takes the first universal SEQUENCE
 * as certDetails and a second one as crlEntryDetails. Encoding writes the fields in reverse into a
 * backwards-filling buffer and adds a SEQUENCE header only when explicit is true.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.crmf.CertTemplate;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

/**
 * RevDetails ::= SEQUENCE {
 *    certDetails      CertTemplate,
 *    crlEntryDetails  Extensions  OPTIONAL
 * }
 */
public class RevDetails extends Asn1Type
{
    private static final long serialVersionUID = 55;
    static
    {
        setKey(a.a);
    }
    public CertTemplate certDetails;
    public Extensions crlEntryDetails;

    public RevDetails()
    {
        init();
    }

    public RevDetails(CertTemplate certDetails_, Extensions crlEntryDetails_)
    {
        certDetails = certDetails_;
        crlEntryDetails = crlEntryDetails_;
    }

    /**
     * Leaves crlEntryDetails null, so only the certificate template is encoded.
     */
    public RevDetails(CertTemplate certDetails_)
    {
        certDetails = certDetails_;
    }

    public void init()
    {
        certDetails = null;
        crlEntryDetails = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException
    {
        // With explicit false, the caller has consumed the header and passes the content length.
        int dataLength = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, dataLength);
        IntHolder _lenHolder = new IntHolder();

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false))
        {
            certDetails = new CertTemplate();
            certDetails.decode(_b, true, _lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(_b, "certDetails");

        // Both fields share the SEQUENCE tag, so a SEQUENCE lands here only because it comes
        // second.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false))
        {
            crlEntryDetails = new Extensions();
            crlEntryDetails.decode(_b, true, _lenHolder.value);
        }

        // A third SEQUENCE inside the content is rejected as out of order; leftover elements with
        // other tags are not checked.
        if (!_context.expired())
        {
            if (_b.peekTag().equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception
    {
        int _totalBytesEncoded = 0;

        // Written first so that it follows certDetails in the finished encoding.
        if (crlEntryDetails != null)
            _totalBytesEncoded += crlEntryDetails.encode(_b, true);

        // Throws before any header is written if certDetails is null, though crlEntryDetails may
        // already be in the buffer.
        if (certDetails == null)
            throw new Asn1MissingRequiredException("certDetails");
        _totalBytesEncoded += certDetails.encode(_b, true);

        if (explicit)
            _totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);

        return _totalBytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (certDetails != null)
            certDetails.print(_out, "certDetails", _level + 1);
        if (crlEntryDetails != null)
            crlEntryDetails.print(_out, "crlEntryDetails", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }
}
