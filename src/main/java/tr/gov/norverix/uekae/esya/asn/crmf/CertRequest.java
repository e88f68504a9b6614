/*
 * Reads and writes the certificate request body: a required INTEGER request id, a required
 * certificate template SEQUENCE and an optional controls SEQUENCE, in that order. Decoding clears
 * the fields, checks each tag in turn, delegates the content to the component type and rejects a
 * trailing INTEGER or SEQUENCE as out of order. Encoding works back to front into the BER buffer,
 * controls first and the id last, then optionally prepends the SEQUENCE header. Required parts
 * that are missing raise Asn1MissingRequiredException in both directions, with error and label
 * texts taken by index from a table built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

public class CertRequest extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Required; decode and encode both throw when it is absent.
     */
    public Asn1Integer certReqId;
    /**
     * Required in both directions, like certReqId.
     */
    public CertTemplate certTemplate;
    /**
     * Optional: null means no controls are encoded.
     */
    public Controls controls;
    /**
     * Texts by index: 0 and 1 on encode failure, 6 and 7 on decode failure, 2 to 5 as print
     * labels.
     */
    private static final String[] messages;

    static {
        messages = new String[] {
                decrypt(""),
                decrypt(""),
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
        // A char at index 9 is XOR-ed with the key for 9 % 5 = 4, which is 109; applying the same
        // key again restores it.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public CertRequest() {
        init();
    }

    public CertRequest(Asn1Integer certReqId_, CertTemplate certTemplate_,
                       Controls controls_) {
        this.certReqId = certReqId_;
        this.certTemplate = certTemplate_;
        this.controls = controls_;
    }

    public CertRequest(Asn1Integer certReqId_, CertTemplate certTemplate_) {
        this.certReqId = certReqId_;
        this.certTemplate = certTemplate_;
    }

    /**
     * The long id is wrapped in an Asn1Integer, so callers need not build one themselves.
     */
    public CertRequest(long certReqId_, CertTemplate certTemplate_,
                       Controls controls_) {
        this.certReqId = new Asn1Integer(certReqId_);
        this.certTemplate = certTemplate_;
        this.controls = controls_;
    }

    /**
     * controls stays null and is left out of the encoding.
     */
    public CertRequest(long certReqId_, CertTemplate certTemplate_) {
        this.certReqId = new Asn1Integer(certReqId_);
        this.certTemplate = certTemplate_;
    }

    public void init() {
        certReqId = null;
        certTemplate = null;
        controls = null;
    } // init()



    public void decode(Asn1BerDecodeBuffer _decBuf, boolean explicit, int len)
            throws Asn1Exception, IOException {

        if (explicit) {
            try {
                // With explicit set, the SEQUENCE tag is read here and its content length replaces
                // len.
                len = matchTag(_decBuf, Asn1Tag.SEQUENCE);
            } // try for Asn1Exception
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }
        // Clears values left over from an earlier decode, so an absent controls really reads as
        // null.
        init();

        // Setup inner length context. Implicit tagged types or the
        // types from which this type is derived may have requested
        // that this entire "sequence" be treated as a single "chunk"
        // (ie. it wasn't encoded as a sequence).
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decBuf, len);

        IntHolder l = new IntHolder();

        try {
            // The first element must be a primitive universal INTEGER (tag 2); anything else means
            // the required id is missing.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, l, false)) {

                certReqId = new Asn1Integer();

                certReqId.decode(_decBuf, true, l.value);

                if (CertId.flag != 0)
                    throw new Asn1MissingRequiredException(_decBuf,
                            messages[7]);
            } else
                throw new Asn1MissingRequiredException(_decBuf,
                        messages[7]);
        } // try for Asn1Exception
        catch (Asn1Exception _ex) {
            throw _ex;
        }

        try {
            // The template must be the next element, as a constructed SEQUENCE.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {

                certTemplate = new CertTemplate();
                certTemplate.decode(_decBuf, true, l.value);

                if (CertId.flag != 0)
                    throw new Asn1MissingRequiredException(_decBuf,
                            messages[6]);
            } else
                throw new Asn1MissingRequiredException(_decBuf,
                        messages[6]);
        } // try for Asn1Exception
        catch (Asn1Exception _ex) {
            throw _ex;
        }

        try {
            // A further SEQUENCE is taken as controls; otherwise controls stays null.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {

                controls = new Controls();
                controls.decode(_decBuf, true, l.value);
            }
        } // try for Asn1Exception
        catch (Asn1Exception _ex) {
            throw _ex;
        }

        // Elements left over are checked by tag: another INTEGER or SEQUENCE repeats a known
        // component and raises Asn1SeqOrderException, while any other tag ends decoding and is
        // left unread.
        if (!context.expired()) {
            Asn1Tag tag = _decBuf.peekTag();
            try {
                if (!tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
                    if (!tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                        return;
                    }

                }
                try {
                    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2))
                        throw new Asn1SeqOrderException();
                } // try for Asn1Exception
                catch (Asn1Exception _ex) {
                    throw _ex;
                }
                try {
                    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                        throw new Asn1SeqOrderException();
                } // try for Asn1Exception
                catch (Asn1Exception _ex) {
                    throw _ex;
                }
            } // try for Asn1Exception
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }

    } // decode

    /**
     * Writes back to front: controls, then template, then id, so the id appears first in the
     * output. Example: 30 bytes of controls, 40 of template and 3 of id give 73, and the explicit
     * header adds two bytes for a total of 75.
     */
    public int encode(Asn1BerEncodeBuffer _encBuf, boolean explicit)
            throws Asn1Exception {

        int _bytesEncoded = 0;

        if (controls != null)
            _bytesEncoded += controls.encode(_encBuf, true);

        // A null template is rejected with message 0 before the id is written.
        if (certTemplate != null) {

            _bytesEncoded += certTemplate.encode(_encBuf, true);
            if (CertId.flag != 0)
                throw new Asn1MissingRequiredException(messages[0]);
        } else
            throw new Asn1MissingRequiredException(messages[0]);

        try {
            // The id goes last into the buffer and so ends up first in the SEQUENCE; a null id
            // raises message 1.
            if (certReqId != null) {

                _bytesEncoded += certReqId.encode(_encBuf, true);
                if (CertId.flag != 0)
                    throw new Asn1MissingRequiredException(messages[1]);
                // The header is added only once every component has been counted, so its length
                // covers the full body.
                if (explicit) {
                    _bytesEncoded += _encBuf.encodeTagAndLength(
                            Asn1Tag.SEQUENCE, _bytesEncoded);
                }
            } else
                throw new Asn1MissingRequiredException(messages[1]);
        } // try for Asn1Exception
        catch (Asn1Exception _ex) {
            throw _ex;
        }

        return _bytesEncoded;
    } // encode



    /**
     * Prints a header line, each present component one level deeper with its own label, and a
     * closing blank line at the original indent.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        {

            indent(_out, _level);
            _out.println(_varName + messages[2]);

            try {
                if (certReqId != null)
                    certReqId.print(_out, messages[5], _level + 1);
            } catch (Asn1MissingRequiredException ex) {
                throw ex;
            }
            try {
                if (certTemplate != null)
                    certTemplate.print(_out, messages[4], _level + 1);
            } catch (Asn1MissingRequiredException ex) {
                throw ex;
            }
            try {
                if (controls != null)
                    controls.print(_out, messages[3], _level + 1);
            } catch (Asn1MissingRequiredException ex) {
                throw ex;
            }
            indent(_out, _level);
            _out.println("");
        }

    } // print

} // CertRequest
