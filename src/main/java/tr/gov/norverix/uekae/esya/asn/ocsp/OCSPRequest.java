/*
 * Holds a request made of a required TBSRequest and an optional Signature, and converts it to and
 * from BER as a SEQUENCE in which the TBSRequest appears as its own SEQUENCE and the signature
 * sits inside a constructed context tag [0]. Decoding fails when the first element is not a
 * SEQUENCE, and encoding fails when tbsRequest is null. Each member does its own encoding; this
 * class adds only the [0] wrapper and the outer SEQUENCE header.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OCSPRequest
        extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Required: must be non-null before encode is called.
     */
    public TBSRequest tbsRequest;
    /**
     * Optional: null leaves the [0] element out of the encoding.
     */
    public Signature optionalSignature;
    private static final String[] names;

    static {
        names = new String[]{unmask(""), unmask(""), unmask(""), unmask(""), unmask("")};
        setKey(a.a);
    }

    /**
     * Leaves both members null; such an instance cannot be encoded until tbsRequest is set.
     */
    public OCSPRequest() {
        init();
    }

    public OCSPRequest(TBSRequest tbsRequest_, Signature optionalSignature_) {
        tbsRequest = tbsRequest_;
        optionalSignature = optionalSignature_;
    }

    /**
     * optionalSignature keeps its default null, so the request is encoded without a signature.
     */
    public OCSPRequest(TBSRequest tbsRequest_) {
        tbsRequest = tbsRequest_;
    }

    public void init() {
        tbsRequest = null;
        optionalSignature = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int implicitLength) throws Asn1Exception, IOException {
        int _l1 = 0;
        try {
            _l1 = (_explicit) ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
        } catch (Asn1Exception ex) {

            throw ex;
        }

        // Resets both members so that, when the new input has no signature, a signature from an
        // earlier decode does not remain.
        init();
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _l1);
        IntHolder _l = new IntHolder();

        int _s, _e;

        try {
            // The required first element is recognised by the universal SEQUENCE tag, 16; any
            // other tag, or an empty outer SEQUENCE, raises a missing-required error.
            if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _l, false)) {
                tbsRequest = new TBSRequest();
                tbsRequest.decode(_b, true, _l.value);
                if (_ocspValues.controlFlag == 0) {
                } else {
                    throw new Asn1MissingRequiredException(_b, names[1]);
                }
            } else {
                throw new Asn1MissingRequiredException(_b, names[1]);
            }
        } catch (Asn1Exception ex) {

            throw ex;
        }


        try {
            // A missing [0] leaves optionalSignature null. When present, the Signature, counting
            // its own header, must use exactly the wrapper's declared length; for example, a [0]
            // of length 40 must be consumed entirely, unless the length is indefinite.
            if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _l, true)) {
                /* Compute buffer position for both explicit and implicit tagging. */
                _s = _b.getByteCount();
                optionalSignature = new Signature();
                optionalSignature.decode(_b, true, _l.value);
                _e = _b.getByteCount() - _s;
                if (_e != _l.value && _l.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch (Asn1Exception ex) {

            throw ex;
        }


        // A second SEQUENCE or [0] after the members is treated as repeated or out of order and
        // rejected; other trailing tags are not rejected here.
        if (!_c.expired()) {
            Asn1Tag _tag = _b.peekTag();

            try {
                if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS,
                        0)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ex) {

                throw ex;
            }
        }

    }

    /**
     * The signature is written before the TBSRequest because each write lands in front of the
     * previous one, so the output reads TBSRequest first, then the [0] signature.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
        int _totalBytes = 0;
        int _bytes;
        if (optionalSignature != null) {
            _bytes = optionalSignature.encode(_b, true);
            _totalBytes += _bytes;
            _totalBytes += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _bytes);
        }
        try {
            if (tbsRequest != null) {
                // TBSRequest writes its own SEQUENCE header because explicit is true, so no
                // wrapper is added here, unlike the [0] around the signature.
                _bytes = tbsRequest.encode(_b, true);
                _totalBytes += _bytes;
                if (_ocspValues.controlFlag == 0) {
                } else {
                    throw new Asn1MissingRequiredException(names[0]);
                }
            } else {
                throw new Asn1MissingRequiredException(names[0]);
            }
        } catch (Asn1Exception ex) {

            throw ex;
        }


        if (explicit) {
            _totalBytes += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
        }
        return _totalBytes;
    }

    /**
     * Prints the TBSRequest and then the signature, each only when present and one level deeper
     * than the header line.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + names[3]);
        if (tbsRequest != null) {
            tbsRequest.print(_out, names[2], _level + 1);
        }


        if (optionalSignature != null) {
            optionalSignature.print(_out, names[4], _level + 1);
        }


        indent(_out, _level);
        _out.println("");
    }

    /* Restores a masked literal by XOR with a repeating five-value key. */
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 71;
                    break;
                case 1:
                    k = 124;
                    break;
                case 2:
                    k = 75;
                    break;
                case 3:
                    k = 127;
                    break;
                default:
                    k = 40;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }
}
