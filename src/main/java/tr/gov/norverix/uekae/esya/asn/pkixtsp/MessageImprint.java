/*
 * Models an ASN.1 SEQUENCE of a hash algorithm identifier followed by an octet string holding a
 * hash value, with BER decode, BER encode and indented printing. Decoding reads the two elements
 * in that order and fails when either is absent or when a second element of either kind follows.
 * Encoding writes the octet string before the algorithm identifier, the reverse of decode order,
 * and then prepends the SEQUENCE header. The static table of message and label strings is filled
 * once when the class loads. The public static tamperGuard field is read here and by
 * PKIStatusInfo, and a nonzero value makes their encode and decode throw.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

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

public class MessageImprint extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * AlgorithmIdentifier of MessageImprint
     **/
    public AlgorithmIdentifier hashAlgorithm;

    /**
     * Hash Value of Data that will be Imprinted
     **/
    public Asn1OctetString hashedMessage;

    /**
     * Default constructor
     */
    public MessageImprint() {
        // Both fields start as null, so encode throws on a default instance until both are set.
        init();
    }

    /**
     * Constructor for MessageImprint
     */
    public MessageImprint(
            AlgorithmIdentifier hashAlgorithm_,
            Asn1OctetString hashedMessage_) {

        // The references are stored as given and init is not called, so a null argument leaves
        // that element missing for encode.
        hashAlgorithm = hashAlgorithm_;
        hashedMessage = hashedMessage_;
    }

    /**
     * Constructor for MessageImprint
     */
    public MessageImprint(
            AlgorithmIdentifier hashAlgorithm_,
            byte[] hashedMessage_) {
        hashAlgorithm = hashAlgorithm_;
        // Wraps the raw hash bytes in a new Asn1OctetString so callers can pass plain bytes.
        hashedMessage = new Asn1OctetString(hashedMessage_);
    }

    /**
     * Initializes the data elements in this ASN1 type before user setting.
     */
    public void init() {
        hashAlgorithm = null;
        hashedMessage = null;
    }

    /**
     * BER decode this type.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int implicitLen = implicitLength;

        if (explicit) {
            // With explicit true, the outer SEQUENCE tag is read here and its length replaces
            // implicitLength; otherwise the caller has already read the tag and passes the content
            // length.
            implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Clearing first keeps values from an earlier decode on the same instance from surviving
        // into this one.
        init();

        // The context limits element matching to the sequence's content length, which lets the
        // expired check below tell whether bytes remain.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder elemLenHolder = new IntHolder();

        // Universal constructed tag 16 is SEQUENCE, the form an AlgorithmIdentifier takes; on a
        // match, elemLenHolder receives that element's length.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLenHolder, false)) {
            hashAlgorithm = new AlgorithmIdentifier();
            hashAlgorithm.decode(buffer, true, elemLenHolder.value);
            // Even after a successful read, a nonzero tamperGuard makes decode report this element
            // as missing.
            if (tamperGuard != 0) {
                throw new Asn1MissingRequiredException(buffer, strings[2]);
            }
        } else {
            // The algorithm identifier is required, so any other first tag ends decoding.
            throw new Asn1MissingRequiredException(buffer, strings[2]);
        }

        // Universal primitive tag 4 is OCTET STRING, the form of the hash value.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, elemLenHolder, false)) {
            hashedMessage = new Asn1OctetString();
            hashedMessage.decode(buffer, true, elemLenHolder.value);
            if (tamperGuard != 0) {
                throw new Asn1MissingRequiredException(buffer, strings[3]);
            }
        } else {
            throw new Asn1MissingRequiredException(buffer, strings[3]);
        }

        // If content remains and the next tag is another SEQUENCE or OCTET STRING, an element is
        // repeated or out of order, so a sequence order error is thrown; any other trailing tag is
        // left unread without error.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
                throw new Asn1SeqOrderException();

        }

    }

    /**
     * BER encode this type.
     */

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int totalLen = 0;

        // The octet string is encoded first, so in the buffer it ends up after the algorithm
        // identifier.
        if (hashedMessage != null) {
            totalLen += hashedMessage.encode(buffer, true);
            if (tamperGuard != 0) {
                throw new Asn1MissingRequiredException(strings[1]);
            }
        } else {
            throw new Asn1MissingRequiredException(strings[1]);
        }

        if (hashAlgorithm != null) {
            totalLen += hashAlgorithm.encode(buffer, true);
            if (tamperGuard != 0) {
                throw new Asn1MissingRequiredException(strings[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(strings[0]);
        }
        // The header covers both elements: for example, a 15-byte identifier plus a 34-byte octet
        // string gives 49, and a 2-byte header makes the result 51.
        if (explicit) {
            totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        }
        return totalLen;
    }

    /**
     * Print this ASN.1 value.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + strings[4]);

        try {
            // Null fields are skipped rather than reported, and each element prints one level
            // deeper than the heading.
            if (hashAlgorithm != null) {
                hashAlgorithm.print(_out, strings[6], _level + 1);
            }
        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        try {
            if (hashedMessage != null) {
                hashedMessage.print(_out, strings[5], _level + 1);
            }
        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        indent(_out, _level);
        _out.println("");
    }

    /**
     * This mutable field is shared by every instance, and by PKIStatusInfo as well.
     */
    public static int tamperGuard;
    private static final String[] strings;

    static {
        // Indexes 0 and 1 serve encode errors, 2 and 3 serve decode errors, and 4 to 6 serve print
        // labels.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        setKey(KeyHolder.KEY);
    }

    /**
     * Strings are masked with a repeating five-value XOR key.
     */
    private static String decode(String encoded) {
        // The key comes from the position modulo 5, so position 7 uses 15, the case 2 key. The
        // result is interned, so equal results share one String instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
