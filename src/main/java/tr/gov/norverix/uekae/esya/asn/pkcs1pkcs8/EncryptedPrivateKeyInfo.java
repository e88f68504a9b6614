/*
 * Maps an ASN.1 SEQUENCE of an algorithm identifier followed by an octet string of encrypted bytes
 * to and from BER through the asn1j runtime. decode reads the two elements in order from a decode
 * buffer. It requires both and rejects a repeat of either tag after them. encode writes the
 * elements in reverse order and then, when explicit, prefixes the SEQUENCE header. The public
 * fields are the shared state: decode replaces them, while encode and print only read them.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class EncryptedPrivateKeyInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public AlgorithmIdentifier encryptionAlgorithm;

    public Asn1OctetString encryptedData;

    /**
     * Leaves both fields null, so they must be filled by decode or by the caller before encode,
     * which throws on either null field.
     */
    public EncryptedPrivateKeyInfo() {
        init();
    }

    public EncryptedPrivateKeyInfo(AlgorithmIdentifier encryptionAlgorithm_, Asn1OctetString encryptedData_) {
        encryptionAlgorithm = encryptionAlgorithm_;
        encryptedData = encryptedData_;
    }

    /**
     * Wraps the raw bytes in a new Asn1OctetString so callers need not build one.
     */
    public EncryptedPrivateKeyInfo(AlgorithmIdentifier encryptionAlgorithm_, byte[] encryptedData_) {
        encryptionAlgorithm = encryptionAlgorithm_;
        encryptedData = new Asn1OctetString(encryptedData_);
    }

    /**
     * decode calls this first, so a decode that fails part-way leaves the elements read so far and
     * nulls for the rest, never values from an earlier decode.
     */
    public void init() {
        encryptionAlgorithm = null;
        encryptedData = null;
    }

    public void decode(Asn1BerDecodeBuffer _buf,
                       boolean _explicit,
                       int implicitLen)
            throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        int _decodedLen = 0;

        try {
            // With _explicit, matchTag reads the SEQUENCE tag and returns its content length;
            // otherwise the caller has already read the tag and passes that length in.
            _decodedLen = _explicit ? matchTag(_buf, Asn1Tag.SEQUENCE) : implicitLen;
        } catch (Asn1Exception ex) {
            throw ex;
        }

        init();
        // Bounds the element checks below to _decodedLen bytes, which lets expired() tell when the
        // sequence content is used up.
        Asn1BerDecodeContext _bc =
                new Asn1BerDecodeContext (_buf, _decodedLen);
        IntHolder implLen =  new IntHolder();

        try {
            // Universal constructed tag 16 is SEQUENCE; with the last argument false, the tag is
            // left for the element's own decode, which reads it again as explicit.
            if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, implLen, false)) {

                encryptionAlgorithm = new AlgorithmIdentifier();
                encryptionAlgorithm.decode(_buf,
                        true,
                        implLen.value);
            } else {
                throw new Asn1MissingRequiredException(_buf,
                        EncryptedPrivateKeyInfo.messages[3]);
            }

            // Universal primitive tag 4 is OCTET STRING, the second required element.
            if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, implLen, false)) {

                encryptedData = new Asn1OctetString();
                encryptedData.decode(_buf,
                        true,
                        implLen.value);
            } else {
                throw new Asn1MissingRequiredException(_buf,
                        EncryptedPrivateKeyInfo.messages[2]);
            }

            // Leftover content is rejected only when it starts with one of this sequence's own
            // tags, which would mean a repeated or misordered element; other trailing bytes pass
            // this check.
            if (!_bc.expired()) {
                Asn1Tag _tmp = _buf.peekTag();
                if (_tmp.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                        || _tmp.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)
                        ) {
                    throw new Asn1SeqOrderException();
                }
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    /**
     * Returns the number of bytes written, including the SEQUENCE header when _explicit is true,
     * so an enclosing type can add it to its own length.
     */
    public int encode(Asn1BerEncodeBuffer _buf,
                      boolean _explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int _totalLen = 0;
        int _len = 0;

        // encryptedData is written before encryptionAlgorithm because the encode buffer is filled
        // back to front, which puts it last in the output as the decode order requires.
        if (encryptedData != null) {

            _len = encryptedData.encode(_buf, true);
            _totalLen += _len;
        } else {
            throw new Asn1MissingRequiredException(EncryptedPrivateKeyInfo.messages[0]);
        }

        if (encryptionAlgorithm != null) {

            _len = encryptionAlgorithm.encode(_buf, true);
            _totalLen += _len;
        } else {
            throw new Asn1MissingRequiredException(EncryptedPrivateKeyInfo.messages[1]);
        }

        // The header length is the sum of both element encodings, for example 12 plus 40 gives a
        // SEQUENCE length of 52.
        if (_explicit) {
            _len = _buf.encodeTagAndLength (Asn1Tag.SEQUENCE, _totalLen);
            _totalLen += _len;
        }
        return _totalLen; // return total length of data encoded
    }

    /**
     * Prints the variable name, then each non-null field one indent level deeper, then a closing
     * blank line; null fields are skipped rather than reported.
     */
    @Override
    public void print (PrintStream _out,
                       String _varName,
                       int _indent)
    {
        indent (_out, _indent);
        _out.println (_varName + EncryptedPrivateKeyInfo.messages[5]);
        if (encryptionAlgorithm != null) {
            encryptionAlgorithm.print (_out,
                    EncryptedPrivateKeyInfo.messages[6], _indent+1);
        }
        if (encryptedData != null) {
            encryptedData.print (_out,
                    EncryptedPrivateKeyInfo.messages[4], _indent+1);
        }

        indent (_out, _indent);
        _out.println ("");
    } // print()

    /**
     * Labels for print and texts for missing-element errors, looked up by fixed index in decode,
     * encode and print.
     */
    static private final String messages[] = new String[7];
    static {
        String text = "";
        char data[], xord[] = null;
        int mask, i, j;
        int type = -1;

        decoding:
        while (true) switch (type++) {
            case 0: messages[0] = new String (xord).intern();
                text = "";
                break;
            case 1: messages[1] = new String (xord).intern();
                text = "";
                break;
            case 2: messages[2] = new String (xord).intern();
                text = "";
                break;
            case 3: messages[3] = new String (xord).intern();
                text = "";
                break;
            case 4: messages[4] = new String (xord).intern();
                text = "";
                break;
            case 5: messages[5] = new String (xord).intern();
                text = "";
                break;
            case 6: messages[6] = new String (xord).intern();
                setKey (a.a);
                break decoding;
            default:xord  = new char[j = (data = text.toCharArray()).length];
            for (i = 0; i < j; i++) {
                switch (i % 5) {
                    case  0: mask = 0x14; break;
                    case  1: mask = 0x1b; break;
                    case  2: mask = 0x04; break;
                    case  3: mask = 0x37; break;
                    default: mask = 0x2d; break;
                }
                xord[i] = (char)(data[i]^mask);
            }
            break;
        }
    }

} // EncryptedPrivateKeyInfo
