/*
 * Wraps a T.61 (Teletex) string and enforces a length of 1 to 256 on both BER decoding and
 * encoding, raising Asn1ConsVioException with the offending length otherwise. Decoding checks only
 * after the base class has read the value, so the buffer is already consumed when a violation is
 * reported. Encoding checks first, so nothing is written for an out-of-range value.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1T61String;

import java.io.IOException;

public class TeletexOrganizationName extends Asn1T61String
{
    private static final long serialVersionUID = 55L;
    /**
     * Constraint texts set once in the static block: index 0 is used by decode, index 1 by encode.
     */
    private static final String[] messages;

    static {
        messages = new String[] { decodeString(""), decodeString("") };
        setKey(a.a);
    }

    // Reverses the XOR masking applied to the stored message strings
    private static String decodeString(String encoded) {
        char[] dc = encoded.toCharArray();
        for (int i = 0; i < dc.length; i++) {
            // The mask repeats every five positions, so characters 0, 5 and 10 are all combined
            // with the same value.
            int b = switch (i % 5) {
                case 0 -> 104;
                case 1 -> 14;
                case 2 -> 30;
                case 3 -> 38;
                default -> 59;
            };
            dc[i] = (char) (dc[i] ^ b);
        }
        return new String(dc).intern();
    }

    public TeletexOrganizationName() {
    }

    public TeletexOrganizationName(String value_) {
        super(value_);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        try {
            super.decode(decodeBuffer, explicit, implicitLen);

            if (getLength() >= 1 &&
                getLength() <= 256)
                return;
            throw new Asn1ConsVioException(messages[0], getLength());
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        try {
            if (getLength() < 1 ||
                getLength() > 256)
                throw new Asn1ConsVioException(messages[1], getLength());
            return super.encode(encodeBuffer, explicit);
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }
}
