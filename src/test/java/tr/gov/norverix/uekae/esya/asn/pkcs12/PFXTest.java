/*
 * Walks an exported PKCS#12 file layer by layer: PFX, then the data ContentInfo holding an
 * AuthenticatedSafe, then each ContentInfo holding a SafeContents, then the bags and their
 * attributes. Each inner value is opaque bytes that the test decodes into the next type itself.
 * Each layer is re-encoded and compared with the bytes it came from, so a difference shows up at
 * the level where it occurs. Further tests cover a PFX missing its authSafe and the default
 * iteration count in MacData.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;

import org.junit.jupiter.api.Test;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

/**
 * test.p12: openssl pkcs12 -export -certpbe NONE -name test -passout pass:test, of an EC P-256 key
 * and its self-signed certificate: a plain data SafeContents with the certificate bag, one with
 * the shrouded key bag, and a SHA-256 MAC.
 */
class PFXTest {

    private static final int[] ID_DATA = {1, 2, 840, 113549, 1, 7, 1};
    private static final int[] CERT_BAG = {1, 2, 840, 113549, 1, 12, 10, 1, 3};
    private static final int[] SHROUDED_KEY_BAG = {1, 2, 840, 113549, 1, 12, 10, 1, 2};
    private static final int[] X509_CERTIFICATE = {1, 2, 840, 113549, 1, 9, 22, 1};
    private static final int[] FRIENDLY_NAME = {1, 2, 840, 113549, 1, 9, 20};
    private static final int[] LOCAL_KEY_ID = {1, 2, 840, 113549, 1, 9, 21};

    /**
     * One-argument encode, so the outer tag is written and results can be compared with bytes
     * taken from the file.
     */
    private static byte[] encode(Asn1Type value) throws Asn1Exception {
        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        value.encode(out);
        return out.getMsgCopy();
    }

    /** The OCTET STRING that a data ContentInfo carries. */
    private static byte[] data(ContentInfo contentInfo) throws Exception {
        assertArrayEquals(ID_DATA, contentInfo.contentType.value);
        Asn1OctetString octets = new Asn1OctetString();
        octets.decode(new Asn1DerDecodeBuffer(contentInfo.content.value));
        return octets.value;
    }

    /**
     * Returns the first attribute whose attrId matches, and fails the test with the missing OID if
     * there is none.
     */
    private static PKCS12Attribute attribute(SafeBag bag, int[] attrId) {
        for (PKCS12Attribute attribute : bag.bagAttributes.elements) {
            if (java.util.Arrays.equals(attrId, attribute.attrId.value)) {
                return attribute;
            }
        }
        throw new AssertionError("no attribute " + java.util.Arrays.toString(attrId));
    }

    @Test
    void exportedFileDecodesIntoItsBagsAndEncodesToTheSameBytes() throws Exception {
        byte[] der;
        try (InputStream in = getClass().getResourceAsStream("/pkcs12/test.p12")) {
            der = in.readAllBytes();
        }
        PFX pfx = new PFX();
        pfx.decode(new Asn1DerDecodeBuffer(der));
        assertEquals(PFX_version.v3, pfx.version.value);
        // An 8-octet salt and a 32-octet digest match the SHA-256 MAC described for the file.
        assertEquals(2048, pfx.macData.iterations.value);
        assertEquals(8, pfx.macData.macSalt.value.length);
        assertEquals(32, pfx.macData.mac.digest.value.length);

        byte[] authSafeDer = data(pfx.authSafe);
        AuthenticatedSafe authSafe = new AuthenticatedSafe();
        authSafe.decode(new Asn1DerDecodeBuffer(authSafeDer));
        assertEquals(2, authSafe.elements.length);

        // Both ContentInfos are plain data, because the certificate was exported unencrypted. The
        // first carries the certificate bag and the second the shrouded key bag.
        SafeBag[] bags = new SafeBag[2];
        for (int i = 0; i < 2; i++) {
            byte[] contentsDer = data(authSafe.elements[i]);
            SafeContents contents = new SafeContents();
            contents.decode(new Asn1DerDecodeBuffer(contentsDer));
            assertEquals(1, contents.elements.length);
            bags[i] = contents.elements[0];
            assertArrayEquals(contentsDer, encode(contents));
        }
        assertArrayEquals(authSafeDer, encode(authSafe));

        SafeBag certBagBag = bags[0];
        assertArrayEquals(CERT_BAG, certBagBag.bagId.value);
        CertBag certBag = new CertBag();
        // bagValue keeps the raw encoding of the bag's content, so the CertBag is decoded from it
        // here.
        certBag.decode(new Asn1DerDecodeBuffer(certBagBag.bagValue.value));
        assertArrayEquals(X509_CERTIFICATE, certBag.certId.value);
        Asn1OctetString certificate = new Asn1OctetString();
        // certValue holds an OCTET STRING whose content is the certificate, and a certificate's
        // DER starts with 0x30 for SEQUENCE.
        certificate.decode(new Asn1DerDecodeBuffer(certBag.certValue.value));
        assertEquals(0x30, certificate.value[0]);
        assertArrayEquals(certBagBag.bagValue.value, encode(certBag));

        SafeBag keyBag = bags[1];
        assertArrayEquals(SHROUDED_KEY_BAG, keyBag.bagId.value);
        // The shrouded key is encrypted, so the test only checks that the bag value is a SEQUENCE.
        assertEquals(0x30, keyBag.bagValue.value[0]);

        // -name gives both bags the friendly name; the local key id pairs the key with its certificate
        Asn1BMPString friendlyName = new Asn1BMPString();
        // Attribute values are kept as raw encodings and decoded here as BMPString.
        friendlyName.decode(new Asn1DerDecodeBuffer(attribute(certBagBag, FRIENDLY_NAME).attrValues.elements[0].value));
        assertEquals("test", friendlyName.value);
        assertArrayEquals(attribute(certBagBag, LOCAL_KEY_ID).attrValues.elements[0].value,
                attribute(keyBag, LOCAL_KEY_ID).attrValues.elements[0].value);

        assertArrayEquals(der, encode(pfx));
    }

    @Test
    void pfxWithoutAuthSafeIsRejected() {
        // SEQUENCE { INTEGER 3 }
        byte[] der = {0x30, 0x03, 0x02, 0x01, 0x03};
        // A SEQUENCE holding only the version lacks the required authSafe.
        assertThrows(Asn1MissingRequiredException.class, () -> new PFX().decode(new Asn1DerDecodeBuffer(der)));
    }

    @Test
    void macDataWithoutIterationsTakesTheDefaultOfOne() throws Exception {
        // SEQUENCE { DigestInfo { SEQUENCE { sha1 }, OCTET STRING 01 }, OCTET STRING salt 02 }
        byte[] der = {0x30, 0x16, 0x30, 0x0f, 0x30, 0x07, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a,
                0x04, 0x04, 1, 1, 1, 1, 0x04, 0x03, 2, 2, 2};
        MacData macData = new MacData();
        macData.decode(new Asn1DerDecodeBuffer(der));
        // When iterations is absent, decoding gives it the DEFAULT value of 1, not null.
        assertEquals(1, macData.iterations.value);
        assertArrayEquals(new byte[] {2, 2, 2}, macData.macSalt.value);
    }
}
