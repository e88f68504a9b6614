/*
 * Tests for decoding a CRL DER file: the bytes must re-encode exactly, the revoked entries must
 * show the serials and reason codes that openssl lists, reason values outside CRLReason must be
 * rejected, and each shortened copy of the file must fail with an Asn1Exception. The helpers
 * resource, der, decode and text come from CertificateTest.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import static org.junit.jupiter.api.Assertions.*;
import static tr.gov.norverix.uekae.esya.asn.x509.CertificateTest.*;

import com.objsys.asn1j.runtime.*;
import java.math.BigInteger;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** A CRL made with openssl ca -gencrl (see crl.der): four revoked entries, three with a reason code. */
class CertificateListTest {

    @Test
    void decodesAndReencodesToTheSameBytes() throws Exception {
        byte[] encoded = resource("crl.der");
        CertificateList crl = decode(new CertificateList(), encoded);

        assertArrayEquals(encoded, der(crl));
        // The version INTEGER holds 1 for a v2 CRL.
        assertEquals(1, crl.tbsCertList.version.value);
        assertEquals("C = TR, O = Test Kurum, OU = Test Birim, CN = Test Sertifika", text(crl.tbsCertList.issuer));
    }

    @Test
    void readsTheRevokedSerialsAndReasonsAsOpensslShowsThem() throws Exception {
        TBSCertList_revokedCertificates_element[] revoked =
                decode(new CertificateList(), resource("crl.der")).tbsCertList.revokedCertificates.elements;

        // The hex serials 7F and 80 fall on each side of the point where DER adds a leading zero
        // byte to keep an INTEGER positive, so 80 must decode as 128 and not as a negative number.
        String[] serials = {"0A", "7F", "80", "0123456789ABCDEF"};
        // null marks the one entry that has no reason code and must therefore have no entry
        // extensions.
        Integer[] reasons = {CRLReason._KEYCOMPROMISE, CRLReason._CESSATIONOFOPERATION, null, CRLReason._SUPERSEDED};
        assertEquals(serials.length, revoked.length);
        for (int i = 0; i < revoked.length; i++) {
            assertEquals(new BigInteger(serials[i], 16), revoked[i].userCertificate.value);
            if (reasons[i] == null) {
                assertNull(revoked[i].crlEntryExtensions);
                continue;
            }
            Extension reason = revoked[i].crlEntryExtensions.elements[0];
            assertArrayEquals(new int[] {2, 5, 29, 21}, reason.extnID.value);
            // extnValue holds the DER of the ENUMERATED reason, which is decoded a second time as
            // a CRLReason.
            assertEquals((int) reasons[i], decode(new CRLReason(), reason.extnValue.value).getValue());
        }
        // Revocation Date: Feb  2 10:10:10 2026 GMT
        assertEquals("260202101010Z", revoked[3].revocationDate.getElement().toString());
    }

    @Test
    void aReasonCodeOutsideTheEnumerationIsRejected() {
        // 7 is the one value CRLReason leaves out
        assertThrows(Asn1InvalidEnumException.class, () -> decode(new CRLReason(), new byte[] {0x0A, 0x01, 0x07}));
        // valueOf checks the range just as decode does, while a defined value gives its name
        // through toString.
        assertThrows(Asn1InvalidEnumException.class, () -> CRLReason.valueOf(11));
        assertEquals("removeFromCRL", CRLReason.valueOf(8).toString());
    }

    @Test
    void everyTruncationFailsWithAnAsn1Exception() throws Exception {
        byte[] encoded = resource("crl.der");
        // Each prefix length from 0 up to one byte short of the whole file; the message names the
        // length that failed to throw.
        for (int length = 0; length < encoded.length; length++) {
            byte[] cut = Arrays.copyOf(encoded, length);
            assertThrows(Asn1Exception.class, () -> decode(new CertificateList(), cut), "cut at " + length);
        }
    }
}
