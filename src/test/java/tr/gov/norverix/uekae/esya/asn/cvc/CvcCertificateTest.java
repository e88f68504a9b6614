/*
 * Encodes and decodes card-verifiable certificates. A certificate body is built, encoded with der,
 * and checked at fixed byte offsets; then it is decoded field by field and re-encoded to the same
 * bytes. It also covers an RSA key object, a non-self-describing certificate with a header list,
 * an optional key remainder, and a certificate used as a CMP certificate choice. The last tests
 * check that a missing required element, elements out of order, and wrong fixed sizes raise the
 * runtime's exceptions. The helpers der, decode and filled are package-visible statics.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.cmp.CMPCertificate;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

/** Card-verifiable certificates under the application tags of ISO 7816 / BSI TR-03110. */
class CvcCertificateTest {

    private static final HexFormat HEX = HexFormat.of();
    // id-TA-ECDSA-SHA-256 (0.4.0.127.0.7.2.2.2.2.3) and id-IS (0.4.0.127.0.7.3.1.2.1), content octets
    private static final byte[] TA_ECDSA_SHA256 = HEX.parseHex("04007f00070202020203");
    private static final byte[] ID_IS = HEX.parseHex("04007f000703010201");
    private static final byte[] CAR = "TRCVCA01".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] CHR = "TRHOLDER0001".getBytes(StandardCharsets.US_ASCII);

    static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        // true asks the encoder to write the value's own tag and length, not just its contents.
        value.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    static <T extends Asn1Type> T decode(T empty, byte[] encoded) throws Exception {
        empty.decode(new Asn1DerDecodeBuffer(encoded));
        return empty;
    }

    /**
     * Each byte is first plus its index, wrapped to eight bits by the cast. For example,
     * filled(65, 1) gives 1 through 65, and filled(128, 0x80) starts at -128.
     */
    static byte[] filled(int length, int first) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (first + i);
        }
        return bytes;
    }

    /**
     * Only the OID and the 65-byte point of the EC key are set, and the rest stay null. The CPI is
     * one byte, the CHAT discretionary data one byte, and both dates six bytes.
     * fixedSizeElementsAreChecked relies on these sizes.
     */
    private static CertContentTemplate body() {
        byte[] point = filled(65, 1);
        point[0] = 0x04;
        ElcPuK puk = new ElcPuK(new com.objsys.asn1j.runtime.Asn1OctetString(TA_ECDSA_SHA256), null, null, null,
                null, null, null, new com.objsys.asn1j.runtime.Asn1OctetString(point), null);
        Chat chat = new Chat(ID_IS, new byte[]{(byte) 0xE3});
        return new CertContentTemplate(new byte[]{0}, CAR, puk, CHR, chat,
                HEX.parseHex("020500010201"), HEX.parseHex("020600010201"));
    }

    @Test
    void selfDescribingCertificateRoundTrips() throws Exception {
        SelfDescCVC cvc = new SelfDescCVC(body(), filled(64, 0x40));
        byte[] encoded = der(cvc);

        // 7F21 { 7F4E { 5F29 CPI, 42 CAR, 7F49 { 06 OID, 86 point }, 5F20 CHR, 7F4C { 06, 53 }, 5F25, 5F24 }, 5F37 }
        assertEquals("7f2181", HEX.formatHex(encoded, 0, 3));
        assertEquals("7f4e81", HEX.formatHex(encoded, 4, 7));
        assertEquals("5f290100420854524356434130317f494f060a04007f00070202020203864104",
                HEX.formatHex(encoded, 8, 8 + 32));
        // The signature is 64 bytes, so its two-byte tag and one-byte length 0x40 start 67 bytes
        // from the end.
        assertEquals("5f3740", HEX.formatHex(encoded, encoded.length - 67, encoded.length - 64));

        SelfDescCVC back = decode(new SelfDescCVC(), encoded);
        CertContentTemplate t = back.certContentTemplate;
        assertArrayEquals(new byte[]{0}, t.cpi.value);
        assertArrayEquals(CAR, t.car.value);
        assertArrayEquals(CHR, t.chr.value);
        assertArrayEquals(TA_ECDSA_SHA256, t.puk.oid.value);
        assertEquals(65, t.puk.q.getLength());
        assertNull(t.puk.p);
        assertArrayEquals(ID_IS, t.chat.algId.value);
        assertArrayEquals(new byte[]{(byte) 0xE3}, t.chat.discretionaryDO.value);
        assertArrayEquals(HEX.parseHex("020500010201"), t.ced.value);
        assertArrayEquals(HEX.parseHex("020600010201"), t.cxd.value);
        assertArrayEquals(filled(64, 0x40), back.signature.value);
        // Re-encoding the decoded object must give back the exact input bytes.
        assertArrayEquals(encoded, der(back));

        CMPCertificate inCmp = new CMPCertificate();
        inCmp.set_selfDescCVC(cvc);
        // Being the selfDescCVC choice adds no wrapper, so the bytes equal those of the bare
        // certificate.
        assertArrayEquals(encoded, der(inCmp), "as the selfDescCVC choice of a CMP certificate");
    }

    @Test
    void nonSelfDescribingCertificateWithHeaderCarriesRsaKeyRemainder() throws Exception {
        byte[] modulus = filled(128, 0x80);
        RsaPuK rsa = new RsaPuK(modulus, new byte[]{0, 1, 0, 1});
        byte[] rsaEncoded = der(rsa);
        // 7F49 { 81 modulus, 82 exponent }
        assertEquals("7f49818981818080", HEX.formatHex(rsaEncoded, 0, 8));
        // Round-trips the key, including the four-byte exponent exactly as given.
        assertArrayEquals(rsaEncoded, der(decode(new RsaPuK(), rsaEncoded)));

        // the part of the public key that did not fit into the signature with message recovery
        byte[] remainder = Arrays.copyOfRange(rsaEncoded, rsaEncoded.length - 40, rsaEncoded.length);
        // The header list is 20 opaque bytes that are carried without change.
        byte[] headerList = HEX.parseHex("5f2901420872140000007f4981945f200c7f4c0e");
        NonSelfDescCVCwithHeader cvc = new NonSelfDescCVCwithHeader(
                new NonSelfDescCVC(filled(128, 3), remainder, CAR), headerList);
        byte[] encoded = der(cvc);

        // 7F22 { 7F21 { 5F37 signature, 5F38 remainder, 42 CAR }, 4D header list }
        assertEquals("7f2281", HEX.formatHex(encoded, 0, 3));
        assertEquals("7f2181", HEX.formatHex(encoded, 4, 7));
        assertEquals("5f378180", HEX.formatHex(encoded, 8, 12));
        // The 20-byte header list has a two-byte tag and length, so they sit 22 bytes from the
        // end, with length byte 0x14 = 20.
        assertEquals("4d14", HEX.formatHex(encoded, encoded.length - 22, encoded.length - 20));

        NonSelfDescCVCwithHeader back = decode(new NonSelfDescCVCwithHeader(), encoded);
        assertArrayEquals(filled(128, 3), back.cvc.signature.value);
        assertArrayEquals(remainder, back.cvc.puKRemainder.value);
        assertArrayEquals(CAR, back.cvc.car.value);
        assertArrayEquals(headerList, back.header.value);
        assertArrayEquals(encoded, der(back));
    }

    @Test
    void remainderIsOptionalInNonSelfDescribingCertificate() throws Exception {
        // The two-argument constructor leaves out the remainder, so it must decode as null.
        byte[] encoded = der(new NonSelfDescCVC(filled(16, 0), CAR));
        NonSelfDescCVC back = decode(new NonSelfDescCVC(), encoded);
        assertNull(back.puKRemainder);
        assertArrayEquals(CAR, back.car.value);
    }

    @Test
    void bodyWithoutHolderAuthorisationIsRejected() throws Exception {
        CertContentTemplate t = body();
        t.chat = null;
        assertThrows(Asn1MissingRequiredException.class, () -> der(t));

        // 7F4E { 5F29 00, 42 CAR, 7F49 {86 04}, 5F20 CHR } : CHAT missing on decode
        byte[] noChat = HEX.parseHex("7f4e" + "23" + "5f290100" + "4208" + HEX.formatHex(CAR)
                + "7f4903860104" + "5f200c" + HEX.formatHex(CHR));
        assertThrows(Asn1MissingRequiredException.class, () -> decode(new CertContentTemplate(), noChat));
    }

    @Test
    void outOfOrderElementIsRejected() throws Exception {
        // The length 0x0a = 10 covers three elements (4 + 3 + 3), and the second signature after
        // the CAR breaks the element order.
        byte[] twoSignatures = HEX.parseHex("7f210a" + "5f370101" + "420101" + "5f3700");
        assertThrows(Asn1SeqOrderException.class, () -> decode(new NonSelfDescCVC(), twoSignatures));
    }

    @Test
    void fixedSizeElementsAreChecked() throws Exception {
        CertContentTemplate t = body();
        // A two-byte CPI where the body uses one byte must fail on encode.
        t.cpi = new com.objsys.asn1j.runtime.Asn1OctetString(new byte[]{0, 0});
        assertThrows(Asn1ConsVioException.class, () -> der(t));

        CertContentTemplate shortDate = body();
        shortDate.ced = new com.objsys.asn1j.runtime.Asn1OctetString(new byte[]{2, 5});
        assertThrows(Asn1ConsVioException.class, () -> der(shortDate));

        Chat chat = new Chat(ID_IS, new byte[]{1, 2});
        assertThrows(Asn1ConsVioException.class, () -> der(chat));
        // The same size check applies on decode: a CHAT whose declared length of 15 covers the
        // 11-byte OID and a 4-byte discretionary element is refused.
        byte[] wideChat = HEX.parseHex("7f4c0f060904007f000703010201530201ff");
        assertThrows(Asn1ConsVioException.class, () -> decode(new Chat(), wideChat));
    }
}
