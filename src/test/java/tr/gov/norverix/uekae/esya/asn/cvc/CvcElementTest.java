/*
 * Encodes and decodes the single card-verifiable-certificate data objects, checking their exact
 * tag and length bytes, their size limits and that decoding and then re-encoding gives the same
 * bytes. The der and decode helpers come from CvcCertificateTest.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static tr.gov.norverix.uekae.esya.asn.cvc.CvcCertificateTest.decode;
import static tr.gov.norverix.uekae.esya.asn.cvc.CvcCertificateTest.der;

import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

/** The single data objects: CAR, CHR, algorithm identifier, dates and profile identifier. */
class CvcElementTest {

    private static final HexFormat HEX = HexFormat.of();

    @Test
    void referencesCarryTheirApplicationTagsAndSizes() throws Exception {
        byte[] car = der(new Car("TRCVCA01".getBytes()));
        // Application tag 42 and length 08 come first, followed by the eight bytes of the
        // reference unchanged.
        assertEquals("42085452435643413031", HEX.formatHex(car));
        assertArrayEquals("TRCVCA01".getBytes(), decode(new Car(), car).value);

        byte[] chr = der(new Chr("TRHOLDER0001".getBytes()));
        // The two-byte tag 5f20 and the length 0c for the twelve-byte holder reference; only this
        // three-byte prefix is compared.
        assertEquals("5f200c", HEX.formatHex(chr, 0, 3));
        assertArrayEquals(chr, der(decode(new Chr(), chr)));

        // Seven bytes are rejected for a CAR and three content bytes for a CHR, on encode and on
        // decode alike.
        assertThrows(Asn1ConsVioException.class, () -> der(new Car(new byte[7])));
        assertThrows(Asn1ConsVioException.class, () -> decode(new Chr(), HEX.parseHex("5f2003414243")));
    }

    @Test
    void algorithmIdentifierIsTheContentOfAnObjectIdentifier() throws Exception {
        // AlgId is given the content bytes of an object identifier and must write them under the
        // universal OID tag, since a plain Asn1ObjectIdentifier decodes its output.
        byte[] encoded = der(new AlgId(HEX.parseHex("2a864886f70d010101")));
        Asn1ObjectIdentifier oid = decode(new Asn1ObjectIdentifier(), encoded);
        assertArrayEquals(new int[]{1, 2, 840, 113549, 1, 1, 1}, oid.value);
        assertArrayEquals(encoded, der(decode(new AlgId(), encoded)));
    }

    @Test
    void datesAndProfileIdentifierFromHexText() throws Exception {
        // The hex text becomes the content bytes: twelve digits give six bytes under tag 5f25 or
        // 5f24, and two digits give one byte under 5f29.
        assertEquals("5f2506020500010201", HEX.formatHex(der(new Ced("020500010201"))));
        assertEquals("5f2406020600010201", HEX.formatHex(der(new Cxd("020600010201"))));
        assertEquals("5f290100", HEX.formatHex(der(new Cpi("00"))));
        // A date of only two bytes and a profile identifier of two bytes both fall outside the
        // allowed sizes.
        assertThrows(Asn1ConsVioException.class, () -> der(new Cxd("0206")));
        assertThrows(Asn1ConsVioException.class, () -> decode(new Cpi(), HEX.parseHex("5f29020000")));
    }
}
