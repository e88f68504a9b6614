/*
 * Reads and writes a certificate request message as a BER SEQUENCE of a required certificate
 * request, an optional proof-of-possession choice and an optional registration-info list. Decoding
 * clears every field, then reads the components in order: missing required parts raise
 * Asn1MissingRequiredException and a misplaced trailing SEQUENCE raises Asn1SeqOrderException.
 * Encoding runs in reverse component order into the BER encode buffer and then prepends the
 * SEQUENCE header. Each component type handles its own tag, length and content, and this class
 * only chooses which components are present. Error and print texts are taken by index from a table
 * built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

public class CertReqMsg extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Required: encode throws if it is null, and decode throws if its SEQUENCE is absent.
     */
    public CertRequest certReq;
    /**
     * Optional: null means the proof is omitted from the encoding.
     */
    public ProofOfPossession pop;
    /**
     * Optional: null means no registration info is written.
     */
    public CertReqMsg_regInfo regInfo;
    /**
     * Exception and label texts, looked up by fixed index: 0 on decode failure, 5 on encode
     * failure, 1 to 4 when printing.
     */
    private static final String[] messages;

    static {
        messages = new String[] {
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt("")
        };
        setKey(a.a);
    }

    // Strings are stored XOR-ed with a repeating five-value key.
    private static String decrypt(String s) {
        // XOR is its own inverse, so this loop maps stored text to plain text by position: the
        // char at index 7 uses the key for 7 % 5 = 2, which is 91.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * All fields start null, ready for decode to fill them.
     */
    public CertReqMsg() {
        init();
    }

    /**
     * References are stored without checks, so a null certReq_ fails only later, in encode.
     */
    public CertReqMsg(CertRequest certReq_, ProofOfPossession pop_, CertReqMsg_regInfo regInfo_) {
        this.certReq = certReq_;
        this.pop = pop_;
        this.regInfo = regInfo_;
    }

    /**
     * pop and regInfo stay null, so both are left out when encoding.
     */
    public CertReqMsg(CertRequest certReq_) {
        this.certReq = certReq_;
    }

    public void init() {
        certReq = null;
        pop = null;
        regInfo = null;
    } // init()

    public void decode(Asn1BerDecodeBuffer _decBuf, boolean explicit, int tlen)
            throws Asn1Exception, IOException {

        if (explicit) {
            try {
                // With explicit set, the SEQUENCE tag is read here and tlen becomes its content
                // length; otherwise the caller has already read the tag and passes the length in.
                tlen = matchTag(_decBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        // Clearing first keeps optional values from a previous decode out of a reused object.
        init();

        // Setup inner length context. Implicit tagged types or the
        // types from which this type is derived may have requested
        // that this entire "sequence" be treated as a single "chunk"
        // (ie. it wasn't encoded as a sequence).
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decBuf, tlen);

        IntHolder l = new IntHolder();

        try {
            // certReq must come first: any tag other than a SEQUENCE raises
            // Asn1MissingRequiredException with message 0.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {

                certReq = new CertRequest();
                certReq.decode(_decBuf, true, l.value);

                if (CertId.flag != 0)
                    throw new Asn1MissingRequiredException(_decBuf,
                            messages[0]);
            } else
                throw new Asn1MissingRequiredException(_decBuf,
                        messages[0]);
        } // try for Asn1Exception
        catch (Asn1Exception _ex) {
            throw _ex;
        }

        // The choice is recognised by context tag [0] primitive or [1] to [3] constructed; any
        // other tag leaves pop null and moves on.
        if (!context.expired()) {
            Asn1Tag tag = _decBuf.peekTag();

            try {
                if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || tag
                        .equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1) || tag
                        .equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2) || tag
                        .equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {

                    pop = new ProofOfPossession();
                    pop.decode(_decBuf, true, l.value);
                }
            } // try for Asn1Exception
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }

        try {
            // An optional SEQUENCE at this point is taken as regInfo; otherwise regInfo stays
            // null.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {

                regInfo = new CertReqMsg_regInfo();
                regInfo.decode(_decBuf, true, l.value);
            }
        } // try for Asn1Exception
        catch (Asn1Exception _ex) {
            throw _ex;
        }

        // Another SEQUENCE left inside this one means an extra or out-of-order component, and it
        // is rejected rather than skipped.
        if (!context.expired()) {
            Asn1Tag tag = _decBuf.peekTag();
            try {

                if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                    throw new Asn1SeqOrderException();
            } // try for Asn1Exception
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }

    } // decode

    /**
     * The BER buffer fills from the end, so components are written last to first. Example: regInfo
     * 10 bytes, pop 20 and certReq 50 make 80, and the explicit header (one tag byte plus one
     * length byte, since 80 < 128) brings the result to 82.
     */
    public int encode(Asn1BerEncodeBuffer _encBuf, boolean explicit)
            throws Asn1Exception {

        int _bytesEncoded = 0;

        // Absent optional parts add no bytes.
        if (regInfo != null)
            _bytesEncoded += regInfo.encode(_encBuf, true);

        if (pop != null)
            _bytesEncoded += pop.encode(_encBuf, true);

        try {
            if (certReq != null) {

                _bytesEncoded += certReq.encode(_encBuf, true);
                if (CertId.flag != 0)
                    throw new Asn1MissingRequiredException(messages[5]);
                // When explicit is false, only the content length is returned so the caller can
                // write its own tag.
                if (explicit) {
                    _bytesEncoded += _encBuf.encodeTagAndLength(
                            Asn1Tag.SEQUENCE, _bytesEncoded);
                }
            } else
                throw new Asn1MissingRequiredException(messages[5]);
        } // try for Asn1Exception
        catch (Asn1Exception _ex) {
            throw _ex;
        }

        return _bytesEncoded;
    } // encode



    /**
     * Prints a header line, then each present component one level deeper, then a blank line at the
     * original indent; absent optional parts are skipped.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + messages[3]);

            if (certReq != null)
                certReq.print(_out, messages[2], _level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (pop != null)
                pop.print(_out, messages[1], _level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (regInfo != null)
                regInfo.print(_out, messages[4], _level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        indent(_out, _level);
        _out.println("");
    } // print

} // CertReqMsg
