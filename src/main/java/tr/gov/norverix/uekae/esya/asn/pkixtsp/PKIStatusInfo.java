/*
 * Models a SEQUENCE made of a required INTEGER status, an optional SEQUENCE of free text and an
 * optional BIT STRING of failure information. decode reads these in that fixed order, and reads
 * each optional element only when its tag comes next. encode writes them in reverse order and then
 * prepends the header. Like MessageImprint, whose static tamperGuard it reads, it throws a
 * missing-required error after handling the status when that field is nonzero. Printing writes a
 * heading and then each non-null field one level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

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

import tr.gov.norverix.uekae.esya.asn.cmp.PKIFreeText;

public class PKIStatusInfo extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Required: encode throws when it is null, and decode throws when it is absent.
	 */
	public PKIStatus status;

    public PKIFreeText statusString;

    public PKIFailureInfo failInfo;
   
    /**
     * Default constructor
     */
    public PKIStatusInfo() {
        // All three fields start as null, so encode throws until a status is set.
        init();
    }

    /**
     * Constructor for PKIStatusInfo
     */
    public PKIStatusInfo(PKIStatus status_,
            PKIFreeText statusString_,
            PKIFailureInfo failInfo_)
    {
					
        status = status_;
        statusString = statusString_;
        failInfo = failInfo_;
    }

    /**
     * Constructor for PKIStatusInfo
     */
    public PKIStatusInfo(PKIStatus status_)
    {

        // statusString and failInfo keep their null defaults and are left out when encoding.
        status = status_;
    }

    /**
     * Constructor for PKIStatusInfo
     */
    public PKIStatusInfo(long status_,
            PKIFreeText statusString_,
            PKIFailureInfo failInfo_)
    {

        // The long is not range-checked, so values outside the 0 to 5 PKIStatus constants, such as
        // 9, are stored as given.
        status = new PKIStatus(status_);
        statusString = statusString_;
        failInfo = failInfo_;
    }

    /**
     * Constructor for PKIStatusInfo
     */
    public PKIStatusInfo(long status_)
    {
        status = new PKIStatus(status_);
    }
   /**
    * Initializes the data elements in this ASN1 type before user setting.
    */
    public void init() {
        status = null;
        statusString = null;
        failInfo = null;
    }

    /**
     * BER decode this type.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int implicitLen = implicitLength;

        if (explicit) {
            // With explicit true, the SEQUENCE tag is read here and its length bounds the content;
            // otherwise implicitLength must already be that content length.
            implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Clears any fields left from an earlier decode on this instance.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder elemLenHolder = new IntHolder();


        // Universal primitive tag 2 is INTEGER, the status element.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLenHolder, false)) {
            status = new PKIStatus();
            status.decode(buffer, true, elemLenHolder.value);
            // A nonzero tamperGuard turns a successfully read status into a missing-required
            // error.
            if (MessageImprint.tamperGuard != 0) {
                throw new Asn1MissingRequiredException(buffer, strings[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(buffer, strings[0]);
        }


        // The free text is optional: if the next tag is not SEQUENCE, the field stays null and
        // decoding moves on.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLenHolder, false)) {
            statusString = new PKIFreeText();
            statusString.decode(buffer, true, elemLenHolder.value);
        }


        // Universal primitive tag 3 is BIT STRING, the optional failure information.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, elemLenHolder, false)) {
            failInfo = new PKIFailureInfo();
            failInfo.decode(buffer, true, elemLenHolder.value);
        }

        // For example, content of a status, a BIT STRING and then a SEQUENCE skips free text,
        // reads failInfo, and then throws here because the SEQUENCE tag remains.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
                    tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
                throw new Asn1SeqOrderException();

        }
    }

    /**
     * BER encode this type.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int totalLen = 0;

        // Optional elements are encoded first because the output order is the reverse of decode
        // order.
        if (failInfo != null) {
            totalLen += failInfo.encode(buffer, true);
        }

        if (statusString != null) {
            totalLen += statusString.encode(buffer, true);
        }

        // The status is encoded last, so it comes out first in the sequence.
        if (status != null) {
            totalLen += status.encode(buffer, true);
            // The tamperGuard check comes after the status bytes have been written, so the buffer
            // may already hold partial output when it throws.
            if (MessageImprint.tamperGuard != 0) {
                throw new Asn1MissingRequiredException(strings[5]);
            }
        } else {
            throw new Asn1MissingRequiredException(strings[5]);
        }

        if (explicit) {
            // The returned length includes this header: for example, 3 status bytes plus a 4-byte
            // failInfo give 7, and the 2-byte header makes 9.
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
        _out.println(_varName + strings[2]);

        try {
            if (status != null) {
                // Labels come from the shared table: index 4 for status, 1 for free text and 3 for
                // failure info.
                status.print(_out, strings[4], _level + 1);
            }
        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        try {
            if (statusString != null) {
                statusString.print(_out, strings[1], _level + 1);
            }
        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        try {
            if (failInfo != null) {
                failInfo.print(_out, strings[3], _level + 1);
            }
        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        indent(_out, _level);
        _out.println("");
    }

    private static final String[] strings;

    static {
        // Index 0 serves decode errors, 5 serves encode errors, and 1 to 4 serve print labels.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        setKey(KeyHolder.KEY);
    }

    /**
     * Strings are masked with a repeating five-value XOR key.
     */
    private static String decode(String encoded) {
        // The key repeats every five positions, so position 5 is masked with 87 again, the same
        // key as position 0.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
