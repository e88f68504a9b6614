/*
 * Checks that EStreamedCRL writes a CRL that the JDK's CertificateFactory can parse and verify.
 * Entries reach it through a RevokedListFetcher built over a list, and the signature comes from a
 * BaseSigner lambda that uses the RSA key pair made once for the whole class. The crl helpers
 * assemble the CRL, and write streams it through streameYaz into bytes and parses them back as an
 * X509CRL. The tests cover decoded contents, identical output from a second write, a CRL with no
 * extensions, an empty entry list, and a digest name that cannot be resolved.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1OpenType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CRLReason;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extension;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertList_revokedCertificates_element;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

class EStreamedCRLTest {

    private static final byte[] DER_NULL = {5, 0};
    private static final int[] SHA256 = {2, 16, 840, 1, 101, 3, 4, 2, 1};
    private static final int[] SHA256_WITH_RSA = {1, 2, 840, 113549, 1, 1, 11};

    private static KeyPair keys;

    /** RSA over the DigestInfo that the CRL hands in (PKCS #1 v1.5), with the test's key. */
    private static final BaseSigner SIGNER = digestInfo -> {
        try {
            Signature rsa = Signature.getInstance("NONEwithRSA");
            // keys is read from the static field each time the lambda runs, so signing works only
            // after makeKeys has filled it.
            rsa.initSign(keys.getPrivate());
            rsa.update(digestInfo);
            return rsa.sign();
        } catch (Exception e) {
            // Wraps every JCA failure, so the lambda throws only ESYAException.
            throw new ESYAException(e);
        }
    };

    /**
     * Runs once per class, so every test signs and verifies with the same 2048-bit pair.
     */
    @BeforeAll
    static void makeKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    /**
     * clear() zeroes the milliseconds and every other field not set below, so getTime() equals the
     * second-precision time the JDK reads back from the CRL. Months are zero-based, which is why
     * callers pass Calendar constants.
     */
    private static Calendar utc(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day, 10, 20, 30);
        return calendar;
    }

    /**
     * entryExtensions may be null, as for serial 1002 in the first test, giving an entry without
     * extensions.
     */
    private static ERevokedCertificateElement revoked(long serial, Calendar date, Extensions entryExtensions) {
        return new ERevokedCertificateElement(new TBSCertList_revokedCertificates_element(
                new Asn1BigInteger(BigInteger.valueOf(serial)), UtilTime.calendarToTimeFor3280(date), entryExtensions));
    }

    /**
     * getNext would throw NullPointerException before the first reset. Each reset starts a fresh
     * iterator over the same list, so the entries can be walked again, and getNext returns null
     * once the list is used up.
     */
    private static EStreamedCRL.RevokedListFetcher fetcher(List<ERevokedCertificateElement> list) {
        return new EStreamedCRL.RevokedListFetcher() {
            private Iterator<ERevokedCertificateElement> next;

            public void reset() {
                next = list.iterator();
            }

            public ERevokedCertificateElement getNext() {
                return next.hasNext() ? next.next() : null;
            }
        };
    }

    /**
     * Adds a single extension, which the first test expects to be reported as non-critical.
     */
    private static EStreamedCRL crl(String issuer, Calendar thisUpdate, Calendar nextUpdate,
                                    List<ERevokedCertificateElement> list, String digest) throws Exception {
        // cRLNumber 5
        Extensions extensions = new Extensions(new Extension[] {new Extension(new int[] {2, 5, 29, 20}, new byte[] {2, 1, 5})});
        return crl(issuer, thisUpdate, nextUpdate, list, digest, new EExtensions(extensions));
    }

    /**
     * The digest name goes to the JCA separately from the SHA-256 identifier. Both identifiers
     * carry explicit NULL parameters. extensions may be null, as in crlWithoutExtensions.
     */
    private static EStreamedCRL crl(String issuer, Calendar thisUpdate, Calendar nextUpdate,
                                    List<ERevokedCertificateElement> list, String digest, EExtensions extensions) throws Exception {
        return new EStreamedCRL(new EVersion(new Version(Version.v2)), new EName(new X500Principal(issuer).getEncoded()),
                thisUpdate, nextUpdate, extensions, fetcher(list), SIGNER, digest,
                new EAlgorithmIdentifier(new AlgorithmIdentifier(SHA256, new Asn1OpenType(DER_NULL))),
                new EAlgorithmIdentifier(new AlgorithmIdentifier(SHA256_WITH_RSA, new Asn1OpenType(DER_NULL))));
    }

    /**
     * generateCRL throws if the written bytes are not a well-formed CRL, so every test that calls
     * this also checks the encoding.
     */
    private static X509CRL write(EStreamedCRL crl) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        crl.streameYaz(out);
        return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    void streamedCrlIsReadAndVerifiedByTheJdk() throws Exception {
        // reasonCode keyCompromise
        Extensions reason = new Extensions(new Extension[] {new Extension(new int[] {2, 5, 29, 21}, new byte[] {10, 1, 1})});
        Calendar thisUpdate = utc(2026, Calendar.MARCH, 1);
        Calendar nextUpdate = utc(2026, Calendar.MARCH, 8);

        X509CRL crl = write(crl("CN=Test CA,O=Example,C=TR", thisUpdate, nextUpdate, List.of(
                revoked(1001, utc(2026, Calendar.FEBRUARY, 2), reason),
                revoked(1002, utc(2026, Calendar.FEBRUARY, 3), null)), "SHA-256"));

        // Throws unless the signature over the TBS part matches the public key, which covers both
        // the DigestInfo handed to SIGNER and the two algorithm identifiers.
        crl.verify(keys.getPublic());
        assertEquals(2, crl.getVersion());
        assertEquals("SHA256withRSA", crl.getSigAlgName());
        assertEquals(new X500Principal("CN=Test CA,O=Example,C=TR"), crl.getIssuerX500Principal());
        assertEquals(thisUpdate.getTime(), crl.getThisUpdate());
        assertEquals(nextUpdate.getTime(), crl.getNextUpdate());
        assertEquals(2, crl.getRevokedCertificates().size());
        assertEquals(CRLReason.KEY_COMPROMISE, crl.getRevokedCertificate(BigInteger.valueOf(1001)).getRevocationReason());
        assertEquals(utc(2026, Calendar.FEBRUARY, 3).getTime(),
                crl.getRevokedCertificate(BigInteger.valueOf(1002)).getRevocationDate());
        // reasonCode sits on the entry for serial 1001, so only the CRL-level cRLNumber appears
        // here.
        assertEquals(Set.of("2.5.29.20"), crl.getNonCriticalExtensionOIDs());
    }

    @Test
    void writingTheSameCrlAgainGivesTheSameCrl() throws Exception {
        EStreamedCRL streamed = crl("CN=A", utc(2026, Calendar.MARCH, 1), utc(2026, Calendar.MARCH, 8),
                List.of(revoked(7, utc(2026, Calendar.FEBRUARY, 2), null)), "SHA-256");

        // The second write works only because the fetcher's reset rewinds the list.
        X509CRL first = write(streamed);
        X509CRL second = write(streamed);

        second.verify(keys.getPublic());
        // PKCS #1 v1.5 RSA signatures are deterministic, so equal bytes, signature included, show
        // that nothing in the written output changes between runs.
        assertArrayEquals(first.getEncoded(), second.getEncoded());
    }

    @Test
    void crlWithoutExtensions() throws Exception {
        X509CRL crl = write(crl("CN=A", utc(2026, Calendar.MARCH, 1), utc(2026, Calendar.MARCH, 8),
                List.of(revoked(7, utc(2026, Calendar.FEBRUARY, 2), null)), "SHA-256", null));

        crl.verify(keys.getPublic());
        // With null extensions no extensions field is written, and the JDK then returns null
        // rather than an empty set.
        assertNull(crl.getNonCriticalExtensionOIDs());
    }

    @Test
    void shortCrlWithNoRevokedEntries() throws Exception {
        Calendar thisUpdate = utc(2026, Calendar.MARCH, 1);
        Calendar nextUpdate = utc(2051, Calendar.MARCH, 1); // GeneralizedTime from 2050 on

        X509CRL crl = write(crl("CN=A", thisUpdate, nextUpdate, List.of(), "SHA-256"));

        crl.verify(keys.getPublic());
        // The JDK reports an empty entry list as null, not as an empty set.
        assertNull(crl.getRevokedCertificates());
        assertEquals(nextUpdate.getTime(), crl.getNextUpdate());
    }

    @Test
    void unknownDigestAlgorithmIsRefused() throws Exception {
        EStreamedCRL crl = crl("CN=A", utc(2026, Calendar.MARCH, 1), utc(2026, Calendar.MARCH, 8), List.of(), "NO-SUCH-DIGEST");

        // The constructor accepts the bad name, and the refusal only comes when the CRL is
        // written.
        assertThrows(ESYAException.class, () -> crl.streameYaz(new ByteArrayOutputStream()));
    }
}
