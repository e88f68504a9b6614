/*
 * Holds an algorithm identifier as raw OBJECT IDENTIFIER content bytes and rebuilds the
 * surrounding encoding on demand. Instances come from decoding bytes, or from an empty AlgId
 * filled through setAlgId, which is what fromValue does. getTagLen produces the universal tag 6
 * header for the current content length, and toIntArray decodes the full encoding back into arc
 * numbers.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Tag;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.AlgId;

/**
 * Algorithm identifier, held as the content bytes of an OBJECT IDENTIFIER.
 */
public class EAlgId extends BaseASNWrapper<AlgId> {

    public EAlgId(byte[] encoded) throws ESYAException {
        super(encoded, new AlgId());
    }

    public EAlgId() {
        super(new AlgId());
    }

    public void setAlgId(byte[] aldIdValue) {
        getObject().value = aldIdValue;
    }

    public byte[] getByteValues() {
        return getObject().value;
    }

    public int getLength() {
        // Requires a value to have been set, and counts content bytes only, without tag or length
        // octets.
        return getByteValues().length;
    }

    public static EAlgId fromValue(byte[] algIdValue) {
        EAlgId id = new EAlgId();
        id.setAlgId(algIdValue);
        return id;
    }

    public byte[] getTagLen() {
        return getTagLen(getLength());
    }

    public static byte[] getTagLen(int len) {
        Asn1BerEncodeBuffer encodeBuffer = new Asn1BerEncodeBuffer();
        // Builds only the header: universal class, primitive form, tag number 6, then the length,
        // so a 9-byte value gives the two bytes 06 09 in BER short form.
        encodeBuffer.encodeTagAndLength(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, len);
        return encodeBuffer.getMsgCopy();
    }

    private static final String errorPrefix;

    public int[] toIntArray() throws ESYAException {
        Asn1ObjectIdentifier id = new Asn1ObjectIdentifier();
        // Parses the bytes from getEncoded as a complete tagged OBJECT IDENTIFIER, and rethrows
        // any decode failure as ESYAException carrying errorPrefix.
        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(getEncoded());
        try {
            id.decode(buffer);
        } catch (Exception e) {
            throw new ESYAException(errorPrefix, e);
        }
        return id.value;
    }

    // decodes the stored message text; an empty text decodes to an empty one
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            chars[index] = (char) (chars[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 36 : 91 : 79 : 53 : 68));
            index++;
        }
        errorPrefix = new String(chars).intern();
    }
}
