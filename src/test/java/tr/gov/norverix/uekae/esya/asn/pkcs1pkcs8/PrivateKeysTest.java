/*
 * Decodes RSA and EC private keys stored in both their outer PKCS#8 wrapper and their inner
 * algorithm-specific form, and checks that the inner bytes match. Each decoded value is re-encoded
 * to the same bytes. The RSA components are cross-checked against the JDK's own parse of the same
 * PKCS#8 file. Further tests cover an encrypted PKCS#8 key, the version constraint of ECPrivateKey
 * on both decode and encode, and the optional attributes of PrivateKeyInfo.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.pkcs10.Attributes;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

class PrivateKeysTest {

    private static final int[] RSA_ENCRYPTION = {1, 2, 840, 113549, 1, 1, 1};
    private static final int[] EC_PUBLIC_KEY = {1, 2, 840, 10045, 2, 1};
    private static final int[] PBES2 = {1, 2, 840, 113549, 1, 5, 13};
    /**
     * A full TLV (tag 06, length 08), because key.parameters is compared as raw encoded bytes, not
     * as a decoded OID.
     */
    private static final byte[] PRIME256V1_OID = {0x06, 0x08, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 0x03, 0x01, 0x07};

    static byte[] resource(String name) throws Exception {
        try (InputStream in = PrivateKeysTest.class.getResourceAsStream("/pkcs1pkcs8/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Fills the given instance from DER and returns it, so decoding and typing happen in one call.
     */
    static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
        value.decode(new Asn1DerDecodeBuffer(der));
        return value;
    }

    static byte[] encode(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    @Test
    void rsaKeyDecodesAsPrivateKeyInfoAndRsaPrivateKey() throws Exception {
        byte[] pkcs8 = resource("rsa-pkcs8.der");
        byte[] pkcs1 = resource("rsa-pkcs1.der");

        PrivateKeyInfo info = decode(new PrivateKeyInfo(), pkcs8);
        assertEquals(0, info.version.value);
        assertArrayEquals(RSA_ENCRYPTION, info.privateKeyAlgorithm.algorithm.value);
        // The PKCS#8 privateKey OCTET STRING contains exactly the PKCS#1 file.
        assertArrayEquals(pkcs1, info.privateKey.value);
        assertArrayEquals(pkcs8, encode(info));

        RSAPrivateKey key = decode(new RSAPrivateKey(), pkcs1);
        // KeyFactory parses the PKCS#8 bytes on its own, giving an independent source for each CRT
        // value to compare as a BigInteger.
        RSAPrivateCrtKey jdk = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
        assertEquals(jdk.getModulus(), key.modulus.value);
        assertEquals(jdk.getPublicExponent(), key.publicExponent.value);
        assertEquals(jdk.getPrivateExponent(), key.privateExponent.value);
        assertEquals(jdk.getPrimeP(), key.prime1.value);
        assertEquals(jdk.getPrimeQ(), key.prime2.value);
        assertEquals(jdk.getPrimeExponentP(), key.exponent1.value);
        assertEquals(jdk.getPrimeExponentQ(), key.exponent2.value);
        assertEquals(jdk.getCrtCoefficient(), key.coefficient.value);
        assertArrayEquals(pkcs1, encode(key));
    }

    @Test
    void ecKeyDecodesAsPrivateKeyInfoAndEcPrivateKey() throws Exception {
        byte[] pkcs8 = resource("ec-pkcs8.der");
        byte[] sec1 = resource("ec-sec1.der");

        PrivateKeyInfo info = decode(new PrivateKeyInfo(), pkcs8);
        assertArrayEquals(EC_PUBLIC_KEY, info.privateKeyAlgorithm.algorithm.value);
        assertArrayEquals(pkcs8, encode(info));
        // The OCTET STRING inside PKCS#8 is decoded as ECPrivateKey and must re-encode unchanged.
        ECPrivateKey inner = decode(new ECPrivateKey(), info.privateKey.value);
        assertArrayEquals(info.privateKey.value, encode(inner));

        ECPrivateKey key = decode(new ECPrivateKey(), sec1);
        assertEquals(1, key.version.value);
        assertEquals(32, key.privateKey.value.length);
        // The 32-octet scalar is the same in the SEC1 file and inside the PKCS#8 file.
        assertArrayEquals(inner.privateKey.value, key.privateKey.value);
        assertArrayEquals(PRIME256V1_OID, key.parameters.value);
        // uncompressed point: 04 || x || y
        assertEquals(65 * 8, key.publicKey.numbits);
        assertEquals(4, key.publicKey.value[0]);
        assertArrayEquals(sec1, encode(key));
    }

    @Test
    void encryptedKeyDecodesAsEncryptedPrivateKeyInfo() throws Exception {
        byte[] der = resource("ec-encrypted.der");

        EncryptedPrivateKeyInfo info = decode(new EncryptedPrivateKeyInfo(), der);
        assertArrayEquals(PBES2, info.encryptionAlgorithm.algorithm.value);
        // AES-128-CBC pads the 138-byte PKCS#8 key to whole 16-byte blocks
        assertEquals(144, info.encryptedData.value.length);
        assertArrayEquals(der, encode(info));
    }

    @Test
    void ecPrivateKeyVersionOtherThanOneIsRefused() throws Exception {
        byte[] sec1 = resource("ec-sec1.der");
        byte[] version2 = sec1.clone();
        // Octet 4 is the version's value octet, assuming the file starts 30 LL 02 01 01 with a
        // one-octet outer length.
        version2[4] = 2;
        assertThrows(Asn1ConsVioException.class, () -> decode(new ECPrivateKey(), version2));

        ECPrivateKey key = decode(new ECPrivateKey(), sec1);
        // The version constraint is also checked on encode, so a hand-built value of 0 is refused.
        key.version = new ECPrivateKey_version(0);
        assertThrows(Asn1ConsVioException.class, () -> encode(key));
    }

    @Test
    void privateKeyInfoAttributesTravelUnderImplicitTagZero() throws Exception {
        PrivateKeyInfo info = decode(new PrivateKeyInfo(), resource("ec-pkcs8.der"));
        // friendlyName "k"
        Attribute friendlyName = new Attribute();
        friendlyName.decode(new Asn1DerDecodeBuffer(new byte[] {0x30, 0x12, 0x06, 0x09, 0x2A, (byte) 0x86, 0x48,
                (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x09, 0x14, 0x31, 0x05, 0x1E, 0x03, 0x00, 0x6B, 0x00}));
        // Attributes are optional, and setting them makes the encoder write the tagged field,
        // which decoding must read back as one attribute.
        info.attributes = new Attributes(new Attribute[] {friendlyName});

        byte[] encoded = encode(info);
        PrivateKeyInfo again = decode(new PrivateKeyInfo(), encoded);
        assertEquals(1, again.attributes.elements.length);
        assertEquals(new Asn1ObjectIdentifier(new int[] {1, 2, 840, 113549, 1, 9, 20}), again.attributes.elements[0].type);
        assertArrayEquals(info.privateKey.value, again.privateKey.value);
        assertArrayEquals(encoded, encode(again));
    }
}
