/*
 * Tests ERsaPuK from the cvc package against one RSA key pair that the JDK generates once for all
 * tests. It covers conversion of the key to the card form and back. It also checks that an
 * exponent wider than four bytes is refused, and that a 100-byte modulus set directly is refused.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

class ERsaPuKTest {

    private static RSAPublicKey key;

    @BeforeAll
    static void makeKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        key = (RSAPublicKey) generator.generateKeyPair().getPublic();
    }

    @Test
    void jdkKeyInCvcFormAndBack() throws Exception {
        ERsaPuK puk = new ERsaPuK(key);

        // A 1024-bit modulus fills exactly 128 bytes, so any sign byte that BigInteger would add
        // is not kept.
        assertEquals(128, puk.getModulus().length);
        // The JDK default public exponent 65537 is 01 00 01, padded here to four bytes.
        assertArrayEquals(new byte[] {0, 1, 0, 1}, puk.getExponent());
        assertEquals(key, puk.getAsPublicKey());
        // The key must survive a full encode and decode as well as the direct conversion above.
        assertEquals(key, new ERsaPuK(puk.getEncoded()).getAsPublicKey());
    }

    @Test
    void exponentOver4BytesIsRefused() {
        // One shifted left 32 bits is 2 to the power 32, which needs five bytes.
        assertThrows(ESYAException.class, () -> new ERsaPuK(key.getModulus(), BigInteger.ONE.shiftLeft(32)));
    }

    @Test
    void modulusOfAnOddLengthIsRefused() {
        assertThrows(ESYAException.class, () -> new ERsaPuK().setModulus(new byte[100]));
    }
}
