/*
 * Maps an ASN.1 SEQUENCE of an INTEGER version, an algorithm identifier, an octet string holding
 * key bytes and an optional context-tagged [0] set of attributes to and from BER. decode reads
 * these elements in that order from a bounded context. It requires the first three, decodes the
 * [0] element only when present, and checks that it used exactly its declared length. encode
 * writes the same elements last to first into a back-to-front buffer, omitting the attributes when
 * null. The public fields are shared by decode, encode and print.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.pkcs10.Attributes;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class PrivateKeyInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Version version;

    public AlgorithmIdentifier privateKeyAlgorithm;

    public Asn1OctetString privateKey;

    public Attributes attributes;

    /**
     * All four fields start null; the first three must be set before encode or it throws.
     */
    public PrivateKeyInfo() {
        init();
    }

    public PrivateKeyInfo(Version version_, AlgorithmIdentifier privateKeyAlgorithm_, Asn1OctetString privateKey_, Attributes attributes_) {
        version = version_;
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = privateKey_;
        attributes = attributes_;
    }

    /**
     * attributes stays null here, so encode omits the optional [0] element.
     */
    public PrivateKeyInfo(Version version_, AlgorithmIdentifier privateKeyAlgorithm_, Asn1OctetString privateKey_) {
        version = version_;
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = privateKey_;
    }

    /**
     * Builds the Version from a plain number and wraps the key bytes in an Asn1OctetString.
     */
    public PrivateKeyInfo(long version_, AlgorithmIdentifier privateKeyAlgorithm_, byte[] privateKey_, Attributes attributes_) {
        version = new Version(version_);
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = new Asn1OctetString(privateKey_);
        attributes = attributes_;
    }

    public PrivateKeyInfo(long version_, AlgorithmIdentifier privateKeyAlgorithm_, byte[] privateKey_) {
        version = new Version(version_);
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = new Asn1OctetString(privateKey_);
    }

    /**
     * decode calls this first, so a failed decode keeps only the elements read so far and nulls
     * for the rest.
     */
    public void init() {
        version = null;
        privateKeyAlgorithm = null;
        privateKey = null;
        attributes = null;
    }

    public static boolean flag = false;

    public void decode(Asn1BerDecodeBuffer _buf,
                       boolean _explicit,
                       int implicitLen)
            throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        int _decodedLen = 0;

        try {
            // Explicit mode reads the SEQUENCE tag and takes its length; implicit mode trusts the
            // caller's length.
            _decodedLen = _explicit ? matchTag(_buf, Asn1Tag.SEQUENCE) : implicitLen;
        } catch (Asn1Exception ex) {
            throw ex;
        }

        init();
        Asn1BerDecodeContext _bc =
                new Asn1BerDecodeContext (_buf, _decodedLen);
        IntHolder implLen =  new IntHolder();
        // A separate holder keeps the [0] element's length, which is later compared against the
        // bytes Attributes.decode actually reads.
        IntHolder implTaglen =  new IntHolder();

        try {
            // Universal primitive tag 2 is INTEGER; the tag is left unread so Version.decode reads
            // it as explicit.
            if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, implLen, false)) {

                version = new Version();
                version.decode(_buf,
                        true,
                        implLen.value);
            } else {
                throw new Asn1MissingRequiredException(_buf,
                        PrivateKeyInfo.messages[8]);
            }

            // Universal constructed tag 16 is SEQUENCE, the required algorithm identifier.
            if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, implLen, false)) {

                privateKeyAlgorithm = new AlgorithmIdentifier();
                privateKeyAlgorithm.decode(_buf,
                        true,
                        implLen.value);
            } else {
                throw new Asn1MissingRequiredException(_buf,
                        PrivateKeyInfo.messages[10]);
            }

            // Universal primitive tag 4 is OCTET STRING, the required key bytes.
            if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, implLen, false)) {

                privateKey = new Asn1OctetString();
                privateKey.decode(_buf,
                        true,
                        implLen.value);
            } else {
                throw new Asn1MissingRequiredException(_buf,
                        PrivateKeyInfo.messages[9]);
            }

            // Context tag [0] constructed is optional, so absence skips this block without error;
            // the last argument true reads the tag and length here, so Attributes.decode runs
            // implicit with that length.
            if (_bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, implTaglen, true)) {
                // Byte count taken before the decode so the bytes consumed can be measured
                // afterwards.
                int _numbytes = _buf.getByteCount ();

                attributes = new Attributes();
                attributes.decode(_buf,
                        false,
                        implTaglen.value);
                // For example, a declared length of 20 with 18 bytes consumed throws, while an
                // indefinite length skips the comparison because no byte count was declared.
                if ((_buf.getByteCount () - _numbytes) != implTaglen.value &&
                        implTaglen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException();
                }

            }

            // Trailing content is rejected only if it begins with one of the four element tags,
            // which would signal a repeated or misordered element.
            if (!_bc.expired()) {
                Asn1Tag _tmp = _buf.peekTag();
                if (_tmp.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
                        || _tmp.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                        || _tmp.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)
                        || _tmp.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
                        ) {
                    throw new Asn1SeqOrderException();
                }
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer _buf,
                      boolean _explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int _totalLen = 0;
        int _len = 0;

        // Written first because the buffer fills from the end, so attributes land last in the
        // output; null means the optional element is left out entirely.
        if (attributes != null) {

            _len = attributes.encode(_buf, false);
            _totalLen += _len;
            // The content is encoded without its own tag and then given a [0] constructed header
            // sized by that content; for 30 bytes the header adds 2 bytes, giving 32.
            _len = _buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _len);
            _totalLen += _len;
        }

        if (privateKey != null) {

            _len = privateKey.encode(_buf, true);
            _totalLen += _len;
        } else {
            throw new Asn1MissingRequiredException(PrivateKeyInfo.messages[7]);
        }

        if (privateKeyAlgorithm != null) {

            _len = privateKeyAlgorithm.encode(_buf, true);
            _totalLen += _len;
        } else {
            throw new Asn1MissingRequiredException(PrivateKeyInfo.messages[6]);
        }

        // version is written last, so it appears first, matching the order decode expects.
        if (version != null) {

            _len = version.encode(_buf, true);
            _totalLen += _len;
        } else {
            throw new Asn1MissingRequiredException(PrivateKeyInfo.messages[5]);
        }

        // The SEQUENCE header covers the sum of all element lengths written above.
        if (_explicit) {
            _len = _buf.encodeTagAndLength (Asn1Tag.SEQUENCE, _totalLen);
            _totalLen += _len;
        }
        return _totalLen; // return total length of data encoded
    }

    /**
     * Prints the name line, then each non-null field one level deeper in sequence order, then a
     * closing blank line.
     */
    @Override
    public void print (PrintStream _out,
                       String _varName,
                       int _indent)
    {
        indent (_out, _indent);
        _out.println (_varName + PrivateKeyInfo.messages[4]);
        if (version != null) {
            version.print (_out,
                    PrivateKeyInfo.messages[3], _indent+1);
        }
        if (privateKeyAlgorithm != null) {
            privateKeyAlgorithm.print (_out,
                    PrivateKeyInfo.messages[2], _indent+1);
        }
        if (privateKey != null) {
            privateKey.print (_out,
                    PrivateKeyInfo.messages[1], _indent+1);
        }
        if (attributes != null) {
            attributes.print (_out,
                    PrivateKeyInfo.messages[0], _indent+1);
        }

        indent (_out, _indent);
        _out.println ("");
    } // print()

    /**
     * Labels for print and texts for missing-element errors, indexed by fixed positions used in
     * decode, encode and print.
     */
    static private final String messages[] = new String[11];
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
                text = "";
                break;
            case 7: messages[7] = new String (xord).intern();
                text = "";
                break;
            case 8: messages[8] = new String (xord).intern();
                text = "";
                break;
            case 9: messages[9] = new String (xord).intern();
                text = "";
                break;
            case 10: messages[10] = new String (xord).intern();
                setKey (a.a);
                break decoding;
            default:xord  = new char[j = (data = text.toCharArray()).length];
            for (i = 0; i < j; i++) {
                switch (i % 5) {
                    case  0: mask = 0x76; break;
                    case  1: mask = 0x2b; break;
                    case  2: mask = 0x2a; break;
                    case  3: mask = 0x37; break;
                    default: mask = 0x15; break;
                }
                xord[i] = (char)(data[i]^mask);
            }
            break;
        }
    }

} // PrivateKeyInfo
