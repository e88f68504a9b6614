/*
 * Decodes a certificate request file made with openssl, checks its version, key algorithm, single
 * attribute and signature algorithm, and re-encodes it to the same bytes. It also shows that a SET
 * OF attributes is written in DER order whatever the array order is. A third test cuts the
 * trailing signature out of the file by walking raw TLV lengths with skipTlv and expects decoding
 * to fail.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

class CertificationRequestTest {

    /**
     * Takes a path from the classpath root, so callers pass the leading slash and folder.
     */
    static byte[] resource(String name) throws Exception {
        try (InputStream in = CertificationRequestTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Uses the one-argument encode, which the tests rely on to write the outer tag, since full
     * files are compared byte for byte.
     */
    static byte[] encode(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    @Test
    void opensslRequestDecodesAndReencodesToSameBytes() throws Exception {
        byte[] der = resource("/pkcs10/req.der");
        CertificationRequest request = new CertificationRequest();
        request.decode(new Asn1DerDecodeBuffer(der));

        CertificationRequestInfo info = request.certificationRequestInfo;
        assertEquals(0, info.version.value);
        assertNotNull(info.subject);
        // ecPublicKey
        assertArrayEquals(new int[] {1, 2, 840, 10045, 2, 1}, info.subjectPKInfo.algorithm.algorithm.value);
        // one attribute: extensionRequest
        assertEquals(1, info.attributes.elements.length);
        assertArrayEquals(new int[] {1, 2, 840, 113549, 1, 9, 14}, info.attributes.elements[0].type.value);
        // ecdsa-with-SHA256
        assertArrayEquals(new int[] {1, 2, 840, 10045, 4, 3, 2}, request.signatureAlgorithm.algorithm.value);
        assertArrayEquals(der, encode(request));
    }

    @Test
    void attributesAreWrittenInDerSetOrder() throws Exception {
        // countryName "B" sorts after commonName "A" by encoding: 55 04 06 > 55 04 03
        Attribute country = attribute(new byte[] {0x30, 0x0A, 0x06, 0x03, 0x55, 0x04, 0x06, 0x31, 0x03, 0x13, 0x01, 0x42});
        Attribute common = attribute(new byte[] {0x30, 0x0A, 0x06, 0x03, 0x55, 0x04, 0x03, 0x31, 0x03, 0x0C, 0x01, 0x41});

        // The array holds country first, but the expected bytes put common first, so the encoder
        // has to sort.
        byte[] encoded = encode(new Attributes(new Attribute[] {country, common}));

        // 26 octets: the SET header 31 18 (24) followed by two 12-octet attributes.
        byte[] expected = new byte[26];
        expected[0] = 0x31;
        expected[1] = 24;
        System.arraycopy(encode(common), 0, expected, 2, 12);
        System.arraycopy(encode(country), 0, expected, 14, 12);
        assertArrayEquals(expected, encoded);
    }

    @Test
    void requestWithoutSignatureIsRefused() throws Exception {
        byte[] der = resource("/pkcs10/req.der");
        // keep the request info and the algorithm, drop the BIT STRING that follows them
        int infoAndAlgorithm = skipTlv(der, skipTlv(der, 4));
        byte[] content = Arrays.copyOfRange(der, 4, infoAndAlgorithm);
        byte[] truncated = new byte[content.length + 3];
        truncated[0] = 0x30;
        // The 81 form holds only lengths from 128 to 255, which the request info and algorithm are
        // expected to fill.
        truncated[1] = (byte) 0x81;
        truncated[2] = (byte) content.length;
        System.arraycopy(content, 0, truncated, 3, content.length);

        assertThrows(Asn1MissingRequiredException.class,
                () -> new CertificationRequest().decode(new Asn1DerDecodeBuffer(truncated)));
    }

    private static Attribute attribute(byte[] der) throws Exception {
        Attribute attribute = new Attribute();
        attribute.decode(new Asn1DerDecodeBuffer(der));
        return attribute;
    }

    /** The offset just past the DER element that starts at offset (lengths of up to two octets). */
    private static int skipTlv(byte[] der, int offset) {
        // first is the length octet. Below 0x80 it is the length itself; otherwise its low bits
        // count the length octets that follow, for example 82 01 2c gives count 2 and len 300, so
        // the result is offset + 4 + 300.
        int first = der[offset + 1] & 0xFF;
        if (first < 0x80) {
            return offset + 2 + first;
        }
        int count = first & 0x7F;
        int len = 0;
        for (int i = 0; i < count; i++) {
            len = len << 8 | (der[offset + 2 + i] & 0xFF);
        }
        return offset + 2 + count + len;
    }
}
