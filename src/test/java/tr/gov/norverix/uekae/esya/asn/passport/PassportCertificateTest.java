/*
 * Builds EAC card-verifiable certificates and their elliptic curve keys, encodes them to DER,
 * checks the tags and lengths at fixed offsets, decodes them back and compares the result. The
 * static der and decode helpers are also used by CscaMasterListTest. Other tests show size limits
 * on the authority reference and required fields being enforced on both encode and decode.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

/** Passport (EAC) card-verifiable certificates: body, elliptic curve key and holder authorisation. */
class PassportCertificateTest {

    private static final HexFormat HEX = HexFormat.of();
    /**
     * The key OID passed to ElcPuK. Its ten arcs encode as 06 0a 04 00 7f 00 07 02 02 02 02 03, as
     * the hex checks below expect.
     */
    private static final int[] TA_ECDSA_SHA256 = {0, 4, 0, 127, 0, 7, 2, 2, 2, 2, 3};
    private static final int[] ID_IS = {0, 4, 0, 127, 0, 7, 3, 1, 2, 1};
    private static final byte[] CAR = "TRCVCA00001".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] CHR = "TRDVCA00001".getBytes(StandardCharsets.US_ASCII);

    /**
     * Encodes with explicit tags, so the outer application tag is written too, and returns a copy
     * of the buffer's message.
     */
    static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    /**
     * Fills the given empty instance from the DER bytes and returns that same instance, so callers
     * can decode and assign in one expression.
     */
    static <T extends Asn1Type> T decode(T empty, byte[] encoded) throws Exception {
        empty.decode(new Asn1DerDecodeBuffer(encoded));
        return empty;
    }

    /**
     * A 65-octet uncompressed-form point: octet 0 is 04, and octet i is i*7 truncated to a byte,
     * for example octet 40 is 280 & 0xFF = 0x18. The values are filler, so the test only checks
     * that they survive the round trip.
     */
    private static byte[] point() {
        byte[] q = new byte[65];
        q[0] = 4;
        for (int i = 1; i < q.length; i++) {
            q[i] = (byte) (i * 7);
        }
        return q;
    }

    /**
     * A body with every required field: CPI 0, the CAR, an ElcPuK with only OID and Y, the CHR, a
     * CHAT whose value is the single octet 0x80, and two six-octet values for ced and cxd.
     */
    private static PassportCVCertificateBody body() {
        return new PassportCVCertificateBody(0, CAR, new ElcPuK(TA_ECDSA_SHA256, point()), CHR,
                new Chat(ID_IS, new byte[]{(byte) 0x80}), HEX.parseHex("020500010201"), HEX.parseHex("020800010201"));
    }

    @Test
    void certificateWithBodyAndEcKeyRoundTrips() throws Exception {
        byte[] signature = new byte[64];
        signature[0] = 0x11;
        byte[] encoded = der(new PassportCVCerticate(body(), signature));

        // 7F21 { 7F4E { 5F29 CPI, 42 CAR, 7F49 { 06 OID, 86 Y }, 5F20 CHR, 7F4C { 06, 53 }, 5F25, 5F24 }, 5F37 }
        assertEquals("7f2181", HEX.formatHex(encoded, 0, 3));
        assertEquals("7f4e81", HEX.formatHex(encoded, 4, 7));
        // The 35 octets are 4 for the CPI, 13 for the 11-octet CAR, 3 for the 7F49 header with
        // length 0x4f = 79 (12 for the OID plus 67 for Y), 12 for the OID and 3 for 86 41 04.
        assertEquals("5f290100420b" + HEX.formatHex(CAR) + "7f494f060a04007f00070202020203864104",
                HEX.formatHex(encoded, 8, 8 + 35));
        // The signature is the last 64 octets, so its 5F37 40 header starts 67 octets from the
        // end.
        assertEquals("5f3740", HEX.formatHex(encoded, encoded.length - 67, encoded.length - 64));

        PassportCVCerticate back = decode(new PassportCVCerticate(), encoded);
        PassportCVCertificateBody b = back.certificateBody;
        assertEquals(0, b.cpi.value);
        assertArrayEquals(CAR, b.car.value);
        assertArrayEquals(TA_ECDSA_SHA256, b.puk.oid.value);
        assertArrayEquals(point(), b.puk.y.value);
        // Domain parameters that were not encoded decode as null, not as empty values.
        assertNull(b.puk.p);
        assertNull(b.puk.f);
        assertArrayEquals(CHR, b.chr.value);
        assertArrayEquals(ID_IS, b.chat.oid.value);
        assertArrayEquals(new byte[]{(byte) 0x80}, b.chat.value.value);
        assertArrayEquals(HEX.parseHex("020500010201"), b.ced.value);
        assertArrayEquals(HEX.parseHex("020800010201"), b.cxd.value);
        assertArrayEquals(signature, back.signature.value);
        assertArrayEquals(encoded, der(back));
    }

    @Test
    void fullDomainParametersRoundTrip() throws Exception {
        // The full constructor takes OID, p, a, b, G, r, Y and f, in the order that their context
        // tags 81 to 87 are written.
        ElcPuK full = new ElcPuK(TA_ECDSA_SHA256, new byte[]{1}, new byte[]{2}, new byte[]{3}, point(),
                new byte[]{5}, point(), 1);
        byte[] encoded = der(full);
        // 06 oid, 81 p, 82 a, 83 b, 84 G, 85 r, 86 Y, 87 f
        assertEquals("7f4981a1060a04007f00070202020203810101820102830103844104", HEX.formatHex(encoded, 0, 28));
        ElcPuK back = decode(new ElcPuK(), encoded);
        assertEquals(1, back.f.value);
        assertArrayEquals(new byte[]{5}, back.r.value);
        assertArrayEquals(encoded, der(back));
    }

    @Test
    void authorityReferenceMustHaveEightToSixteenOctets() throws Exception {
        PassportCVCertificateBody b = body();
        // A 7-octet CAR is below the lower limit of 8, so encoding throws before writing anything.
        b.car = new com.objsys.asn1j.runtime.Asn1OctetString(new byte[7]);
        assertThrows(Asn1ConsVioException.class, () -> der(b));

        byte[] encoded = der(body());
        // Swaps the 11-octet CAR for a 17-octet one (42 11) in the text form of the encoding,
        // which is one octet over the upper limit of 16.
        byte[] tooLong = HEX.parseHex(HEX.formatHex(encoded).replace("420b" + HEX.formatHex(CAR),
                "4211" + HEX.formatHex("TRCVCA00001000000".getBytes(StandardCharsets.US_ASCII))));
        // Octet 3 is the body's one-octet length after 7F4E 81. Keeping it consistent makes
        // decoding reach the CAR size check instead of failing on a length mismatch.
        tooLong[3] += 6; // the body grew by six octets
        assertThrows(Asn1ConsVioException.class, () -> decode(new PassportCVCertificateBody(), tooLong));
    }

    @Test
    void missingPublicPointOrAuthorisationIsRejected() throws Exception {
        ElcPuK noPoint = new ElcPuK(TA_ECDSA_SHA256, point());
        // Y is cleared after construction, so only the encoder's required-field check can catch
        // it.
        noPoint.y = null;
        assertThrows(Asn1MissingRequiredException.class, () -> der(noPoint));
        // 7F49 { 06 OID, 81 p } : no public point
        assertThrows(Asn1MissingRequiredException.class,
                () -> decode(new ElcPuK(), HEX.parseHex("7f490f060a04007f00070202020203810101")));

        PassportCVCertificateBody b = body();
        // The CHAT is required in the body, just as Y is in the key.
        b.chat = null;
        assertThrows(Asn1MissingRequiredException.class, () -> der(b));
    }
}
