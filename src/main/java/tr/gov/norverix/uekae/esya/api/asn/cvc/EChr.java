/*
 * Keeps a holder reference value that setChr requires to be exactly 12 bytes long. The string
 * constructor converts text to bytes and right-justifies shorter values into a zero-filled 12-byte
 * array before that check, while fromValue passes bytes to setChr unchanged. getTagLen then
 * produces an application-class primitive header with tag number 32 for the stored length.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Tag;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.asn.cvc.Chr;

/**
 * ::= OCTET STRING(SIZE (12))
 * The Cvc Certification Holder Reference (CHR).
 */
public class EChr extends BaseASNWrapper<Chr> {

    public EChr(byte[] derEncodedChr) throws ESYAException {
        super(derEncodedChr, new Chr());
    }

    public EChr() {
        super(new Chr());
    }

    public EChr(String chr) throws ESYAException {
        super(new Chr());
        byte[] byteValue = StringUtil.toByteArray(chr);
        // A value longer than 12 bytes is not truncated; it reaches setChr unchanged and is
        // rejected there.
        if (byteValue.length < 12) {
            // shorter values are right justified, padded with leading zeros
            byte[] result = new byte[12];
            try {
                // Copies to offset 12 minus the length, so a 5-byte value fills result[7..11] and
                // result[0..6] keep their zero.
                System.arraycopy(byteValue, 0, result, result.length - byteValue.length, byteValue.length);
                byteValue = result;
                setChr(byteValue);
            } catch (ESYAException tue) {
                throw tue;
            }
        } else {
            try {
                setChr(byteValue);
            } catch (ESYAException tue) {
                throw tue;
            }
        }
    }

    public void setChr(byte[] chr) throws ESYAException {
        // The rejected length is appended to errorPrefix in the message.
        if (chr.length != 12) {
            throw new ESYAException(errorPrefix + chr.length);
        }
        getObject().value = chr;
    }

    public int getLength() {
        return getByteValues().length;
    }

    public byte[] getByteValues() {
        return getObject().value;
    }

    public static EChr fromValue(byte[] chr) throws ESYAException {
        EChr echr = new EChr();
        echr.setChr(chr);
        return echr;
    }

    public byte[] getTagLen() {
        return getTagLen(getLength());
    }

    public static byte[] getTagLen(int len) {
        Asn1BerEncodeBuffer encodeBuffer = new Asn1BerEncodeBuffer();
        // Tag number 32 is above 30, so BER uses the high-tag form: a 12-byte value gets the
        // header 5F 20 0C.
        encodeBuffer.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 32, len);
        return encodeBuffer.getMsgCopy();
    }

    private static final String errorPrefix;

    // decodes the stored message text; an empty text decodes to an empty one
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            chars[index] = (char) (chars[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 94 : 75 : 32 : 68 : 47));
            index++;
        }
        errorPrefix = new String(chars).intern();
    }
}
