/*
 * Round-trips a CSCA master list built from two certificate files and checks its exact DER bytes,
 * including the order of the certificate SET. It reuses the der and decode helpers from
 * PassportCertificateTest, so both test classes share one way of encoding and decoding. A second
 * test shows that decoding refuses a list with no certificate SET.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static tr.gov.norverix.uekae.esya.asn.passport.PassportCertificateTest.decode;
import static tr.gov.norverix.uekae.esya.asn.passport.PassportCertificateTest.der;

import com.objsys.asn1j.runtime.Asn1Exception;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

/** The ICAO CSCA master list: a version and a SET OF certificates. */
class CscaMasterListTest {

    /**
     * Reads a test file from the passport folder on the classpath, closing the stream after
     * readAllBytes.
     */
    private static byte[] resource(String name) throws Exception {
        try (InputStream in = CscaMasterListTest.class.getResourceAsStream("/passport/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    void masterListOfOpensslCertificatesRoundTripsInDerOrder() throws Exception {
        byte[] csca1 = resource("csca1.der");
        byte[] csca2 = resource("csca2.der");
        // The certificates are passed to the constructor as csca1 then csca2, so the expected
        // output below tests that the encoder sorts them rather than keeping this order.
        CscaMasterList list = new CscaMasterList(0, new _SetOfCertificate(new Certificate[]{
                decode(new Certificate(), csca1), decode(new Certificate(), csca2)}));
        byte[] encoded = der(list);

        // SEQUENCE { INTEGER 0, SET { the certificates in ascending order of their encodings } }
        byte[] first = Arrays.compareUnsigned(csca1, csca2) < 0 ? csca1 : csca2;
        byte[] second = first == csca1 ? csca2 : csca1;
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // setLen is the length of the SET contents, because each certificate file is already one
        // complete DER element.
        int setLen = csca1.length + csca2.length;
        // The outer length is setLen + 7: three octets for INTEGER 0 and four for the SET header.
        // The 0x82 forms assume both lengths fit in two octets, for example setLen 1500 gives the
        // outer length 1507 = 05 E3.
        expected.write(new byte[]{0x30, (byte) 0x82, (byte) ((setLen + 7) >> 8), (byte) (setLen + 7),
                0x02, 0x01, 0x00, 0x31, (byte) 0x82, (byte) (setLen >> 8), (byte) setLen});
        expected.write(first);
        expected.write(second);
        assertArrayEquals(expected.toByteArray(), encoded);

        // Decoding must give back the sorted order, and re-encoding must give the same bytes.
        CscaMasterList back = decode(new CscaMasterList(), encoded);
        assertEquals(0, back.version.value);
        assertEquals(2, back.certList.elements.length);
        assertArrayEquals(first, der(back.certList.elements[0]));
        assertArrayEquals(second, der(back.certList.elements[1]));
        assertArrayEquals(encoded, der(back));
    }

    @Test
    void masterListWithoutCertificatesIsRejected() {
        // SEQUENCE { INTEGER 0 } with no certificate SET is refused, because certList is required.
        assertThrows(Asn1Exception.class, () -> decode(new CscaMasterList(), new byte[]{0x30, 0x03, 0x02, 0x01, 0x00}));
    }
}
