/*
 * Holds a signed certificate as three required fields and converts it to and from BER. Decoding
 * reads the outer SEQUENCE header, unless the caller has already read it and passes the length. It
 * then demands the to-be-signed part, the algorithm and the bit-string signature in that order,
 * each read by its own type's decode. Encoding writes the same fields in reverse order, because
 * the buffer is filled from its end, and adds the SEQUENCE header last so that it lands in front.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/**
 * Certificate ::= SEQUENCE { tbsCertificate TBSCertificate, signatureAlgorithm AlgorithmIdentifier,
 *      signature BIT STRING } (RFC 5280).
 */
public class Certificate extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    public TBSCertificate tbsCertificate;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;

    public Certificate()
    {
        init();
    }

    public Certificate (
            TBSCertificate tbsCertificate_, AlgorithmIdentifier signatureAlgorithm_, Asn1BitString signature_)
    {
        tbsCertificate = tbsCertificate_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
    }

    public void init()
    {
        tbsCertificate = null;
        signatureAlgorithm = null;
        signature = null;
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( !(obj instanceof Certificate) )
            return false;
        Certificate other = (Certificate) obj;
        return Objects.equals(tbsCertificate, other.tbsCertificate)
                && Objects.equals(signatureAlgorithm, other.signatureAlgorithm)
                && Objects.equals(signature, other.signature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tbsCertificate, signatureAlgorithm, signature);
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len )
            throws Asn1Exception, IOException
    {
        // With explicit false the caller has already consumed the tag and passes the content
        // length in _len; otherwise matchTag checks for a SEQUENCE and returns its length.
        int l = !_explicit ? _len : matchTag(_b, Asn1Tag.SEQUENCE);
        init();
        // The context limits the element matching below to the l content bytes of this SEQUENCE.
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, l);
        IntHolder _lh = new IntHolder();
        // Tag class UNIV, constructed, number 16 is SEQUENCE; the signature check below uses
        // primitive number 3, which is BIT STRING.
        if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lh, false)) {
            tbsCertificate = new TBSCertificate();
            tbsCertificate.decode(_b, true, _lh.value);
        } else {
            throw new Asn1MissingRequiredException(_b, "tbsCertificate");
        }

        if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lh, false)) {
            signatureAlgorithm = new AlgorithmIdentifier();
            signatureAlgorithm.decode(_b, true, _lh.value);
        } else {
            throw new Asn1MissingRequiredException(_b, "signatureAlgorithm");
        }

        if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, _lh, false)) {
            signature = new Asn1BitString();
            signature.decode(_b, true, _lh.value);
        } else {
            throw new Asn1MissingRequiredException(_b, "signature");
        }

        // Leftover bytes are an error only when they start with a SEQUENCE or BIT STRING tag, that
        // is, something that looks like one of the fields out of order; any other trailing tag is
        // left unread without error.
        if (!_c.expired()) {
            Asn1Tag _t = _b.peekTag();
            if (_t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                    || _t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit )
            throws Asn1Exception
    {
        if (signature == null)
            throw new Asn1MissingRequiredException("signature");
        // Written first because the buffer grows toward its front, so the signature ends up last
        // in the output; totalLen adds up each part's byte count for the final header.
        int totalLen = signature.encode(_b, true);
        if (signatureAlgorithm == null)
            throw new Asn1MissingRequiredException("signatureAlgorithm");
        totalLen += signatureAlgorithm.encode(_b, true);
        if (tbsCertificate == null)
            throw new Asn1MissingRequiredException("tbsCertificate");
        totalLen += tbsCertificate.encode(_b, true);

        // When explicit is false only the content bytes are written and counted, with no SEQUENCE
        // header.
        if (explicit) {
            totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        }
        return totalLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level )
    {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (tbsCertificate != null)
            tbsCertificate.print(_out, "tbsCertificate", _level + 1);
        if (signatureAlgorithm != null)
            signatureAlgorithm.print(_out, "signatureAlgorithm", _level + 1);
        if (signature != null)
            signature.print(_out, "signature", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(a.a);
    }
}
