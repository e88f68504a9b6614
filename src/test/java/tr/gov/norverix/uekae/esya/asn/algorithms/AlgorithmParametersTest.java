/*
 * Decodes parameter encodings made by openssl into the package's ASN.1 classes, checks their field
 * values, and checks that a DER re-encode gives back the input bytes exactly. Each test decodes a
 * resource file or an inline byte array into a fresh object, then inspects its fields and compares
 * the der output with the input. Open-typed fields, such as the mask generation or field
 * parameters, hold raw encodings that are decoded again into their own classes.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import static org.junit.jupiter.api.Assertions.*;

import com.objsys.asn1j.runtime.*;
import java.io.InputStream;
import java.math.BigInteger;
import org.junit.jupiter.api.Test;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;

/** Parameters from openssl: RSASSA-PSS (genpkey RSA-PSS), P-256 explicit (ecparam) and an EC public key. */
class AlgorithmParametersTest {

    static byte[] resource(String name) throws Exception {
        try (InputStream in = AlgorithmParametersTest.class.getResourceAsStream("/algorithms/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Returns only the bytes written, copied out of the encode buffer.
     */
    static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    /**
     * Decodes into the given instance and returns that same instance, so a caller can decode and
     * read a field in one expression.
     */
    static <T extends Asn1Type> T decode(T value, byte[] encoding) throws Exception {
        value.decode(new Asn1DerDecodeBuffer(encoding));
        return value;
    }

    static final int[] SHA256 = {2, 16, 840, 1, 101, 3, 4, 2, 1};

    @Test
    void pssParametersDecodeAndReencodeIdentically() throws Exception {
        byte[] encoded = resource("pss_params.der");
        RSASSA_PSS_params params = decode(new RSASSA_PSS_params(), encoded);

        assertArrayEquals(encoded, der(params));
        assertArrayEquals(SHA256, params.hashAlgorithm.algorithm.value);
        assertArrayEquals(new int[] {1, 2, 840, 113549, 1, 1, 8}, params.maskGenAlgorithm.algorithm.value);
        // The mask generation parameters arrive as an open type, so their raw bytes are decoded
        // again as an AlgorithmIdentifier to reach the inner hash.
        assertArrayEquals(SHA256, decode(new AlgorithmIdentifier(),
                params.maskGenAlgorithm.parameters.value).algorithm.value);
        assertEquals(32, params.saltLength.value);
        assertEquals(1, params.trailerField.value);
    }

    @Test
    void pssParametersAllDefaultStayAnEmptySequence() throws Exception {
        // sha1, mgf1 with sha1, salt 20, trailer 1: DER leaves every DEFAULT out
        byte[] encoded = {0x30, 0x00};
        RSASSA_PSS_params params = decode(new RSASSA_PSS_params(), encoded);

        // An absent component with no default stays null. saltLength is absent too, yet it reads
        // 20, so the decoder fills in the schema default.
        assertNull(params.hashAlgorithm);
        assertEquals(20, params.saltLength.value);
        // Encoding back gives 30 00 again, so the encoder also leaves out components whose values
        // equal their defaults.
        assertArrayEquals(encoded, der(params));
    }

    @Test
    void namedCurveExplicitParametersDecodeAndReencodeIdentically() throws Exception {
        byte[] encoded = resource("ec_params.der");
        ECParameters params = decode(new ECParameters(), encoded);

        assertArrayEquals(encoded, der(params));
        assertEquals(1, params.version.value);
        assertArrayEquals(new int[] {1, 2, 840, 10045, 1, 1}, params.fieldID.fieldType.value);
        // The field parameters are an open type; for this field type they hold a single INTEGER,
        // the prime, which is read through Prime_p.
        Prime_p p = decode(new Prime_p(), params.fieldID.parameters.value);
        assertEquals(new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF", 16), p.value);
        assertEquals(new BigInteger("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551", 16), params.order.value);
        assertEquals(BigInteger.ONE, params.cofactor.value);
        // 65 bytes is an uncompressed point: one prefix byte plus two 32-byte coordinates of the
        // 256-bit curve.
        assertEquals(65, params.base.value.length);
        assertEquals(160, params.curve.seed.numbits);
    }

    @Test
    void ecPublicKeyInfoNamesItsCurveAndReencodesIdentically() throws Exception {
        byte[] encoded = resource("ec_spki.der");
        SubjectPublicKeyInfo info = decode(new SubjectPublicKeyInfo(), encoded);

        assertArrayEquals(encoded, der(info));
        assertArrayEquals(new int[] {1, 2, 840, 10045, 2, 1}, info.algorithm.algorithm.value);
        // The algorithm parameters are an open type whose bytes decode as a bare OBJECT IDENTIFIER
        // naming the curve.
        assertArrayEquals(new int[] {1, 2, 840, 10045, 3, 1, 7},
                decode(new Asn1ObjectIdentifier(), info.algorithm.parameters.value).value);
        // A BIT STRING length is counted in bits, so the 65-byte point gives 65 * 8 = 520.
        assertEquals(65 * 8, info.subjectPublicKey.numbits);
    }
}
