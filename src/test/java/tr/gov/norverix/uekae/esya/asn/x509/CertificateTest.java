/*
 * Tests for decoding a certificate DER file: it must re-encode to the same bytes, and its names,
 * extensions, policy qualifiers and subject alternative names must read back as openssl shows
 * them. The static helpers resource, der, decode, text and extension are shared with
 * CertificateListTest through a static import. Further cases cover DER set ordering inside a
 * multi-valued RDN, a rejected GeneralName tag, truncated input and the print output.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import static org.junit.jupiter.api.Assertions.*;

import com.objsys.asn1j.runtime.*;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** A certificate made with openssl (see cert.der): decode, DER re-encode, read back what openssl shows. */
class CertificateTest {

    /**
     * Reads a whole resource from the /x509/ classpath folder.
     */
    static byte[] resource(String name) throws Exception {
        try (InputStream in = CertificateTest.class.getResourceAsStream("/x509/" + name)) {
            return in.readAllBytes();
        }
    }

    static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    /**
     * Decodes into the given object and returns it, so a new instance can be decoded and used in
     * one expression.
     */
    static <T extends Asn1Type> T decode(T value, byte[] encoding) throws Exception {
        value.decode(new Asn1DerDecodeBuffer(encoding));
        return value;
    }

    /** The name as openssl prints it: "C = TR, O = ..."; each value read as a DirectoryString. */
    static String text(Name name) throws Exception {
        List<String> parts = new ArrayList<>();
        // The name is cast to its rdnSequence alternative, the only one this helper reads.
        for (RelativeDistinguishedName rdn : ((RDNSequence) name.getElement()).elements) {
            for (AttributeTypeAndValue atv : rdn.elements) {
                // Arrays.toString gives forms like "[2, 5, 4, 6]" to compare with; an attribute
                // type not in the chain keeps that bracketed form as its label.
                String type = Arrays.toString(atv.type.value);
                String label = type.equals("[2, 5, 4, 6]") ? "C" : type.equals("[2, 5, 4, 10]") ? "O"
                        : type.equals("[2, 5, 4, 11]") ? "OU" : type.equals("[2, 5, 4, 3]") ? "CN" : type;
                // atv.value.value holds the raw encoding of the attribute value, which has to be
                // decoded again; values of every attribute type are read as a DirectoryString.
                DirectoryString value = decode(new DirectoryString(), atv.value.value);
                parts.add(label + " = " + value.getElement());
            }
        }
        return String.join(", ", parts);
    }

    /**
     * Returns the extnValue contents of the first extension whose OID matches, that is the DER of
     * the extension's own value; a missing extension fails the test.
     */
    static byte[] extension(Extensions extensions, int... oid) {
        for (Extension extension : extensions.elements) {
            if (Arrays.equals(extension.extnID.value, oid)) {
                return extension.extnValue.value;
            }
        }
        throw new AssertionError("no extension " + Arrays.toString(oid));
    }

    @Test
    void decodesAndReencodesToTheSameBytes() throws Exception {
        byte[] encoded = resource("cert.der");
        Certificate certificate = decode(new Certificate(), encoded);

        assertArrayEquals(encoded, der(certificate));
        TBSCertificate tbs = certificate.tbsCertificate;
        assertEquals(2, tbs.version.value);
        assertEquals(new BigInteger("1a2b3c4d5e6f7081", 16), tbs.serialNumber.value);
        assertEquals("C = TR, O = Test Kurum, OU = Test Birim, CN = Test Sertifika", text(tbs.issuer));
        assertEquals(text(tbs.issuer), text(tbs.subject));
        assertArrayEquals(new int[] {1, 2, 840, 10045, 4, 3, 2}, certificate.signatureAlgorithm.algorithm.value);
    }

    @Test
    void readsTheExtensionsAsOpensslShowsThem() throws Exception {
        Extensions extensions = decode(new Certificate(), resource("cert.der")).tbsCertificate.extensions;

        // Key Usage: critical, Digital Signature, Certificate Sign, CRL Sign
        Asn1BitString keyUsage = decode(new Asn1BitString(), extension(extensions, 2, 5, 29, 15));
        // The KeyUsage bits read left to right: digitalSignature (bit 0) and keyCertSign and
        // cRLSign (bits 5 and 6); DER drops the trailing zero bits, which leaves seven.
        assertEquals("1000011B", keyUsage.toString());

        BasicConstraints basic = decode(new BasicConstraints(), extension(extensions, 2, 5, 29, 19));
        assertTrue(basic.cA.value);
        assertEquals(1, basic.pathLenConstraint.value);

        // DNS:test.example.com, email:kisi@example.com, URI:http://example.com/kisi, IP Address,
        // DirName:/CN=Test Dizin+O=Test Kurum, Registered ID:1.2.3.4, othername: 1.2.3.5::diger ad
        GeneralName[] names = decode(new GeneralNames(), extension(extensions, 2, 5, 29, 17)).elements;
        assertEquals(7, names.length);
        assertEquals(GeneralName._DNSNAME, names[0].getChoiceID());
        assertEquals("test.example.com", names[0].getElement().toString());
        assertEquals(GeneralName._RFC822NAME, names[1].getChoiceID());
        assertEquals("kisi@example.com", names[1].getElement().toString());
        assertEquals(GeneralName._UNIFORMRESOURCEIDENTIFIER, names[2].getChoiceID());
        assertEquals("http://example.com/kisi", names[2].getElement().toString());
        assertEquals(GeneralName._IPADDRESS, names[3].getChoiceID());
        assertEquals(4, ((Asn1OctetString) names[3].getElement()).value.length);
        assertEquals(GeneralName._DIRECTORYNAME, names[4].getChoiceID());
        assertEquals("CN = Test Dizin, O = Test Kurum", text((Name) names[4].getElement()));
        assertEquals(GeneralName._REGISTEREDID, names[5].getChoiceID());
        assertArrayEquals(new int[] {1, 2, 3, 4}, ((Asn1ObjectIdentifier) names[5].getElement()).value);
        assertEquals(GeneralName._OTHERNAME, names[6].getChoiceID());
        assertArrayEquals(new int[] {1, 2, 3, 5}, ((AnotherName) names[6].getElement()).type_id.value);

        // CRL Distribution Points: Full Name: URI:http://example.com/test.crl, Reasons: Key Compromise, CA Compromise
        Asn1BerDecodeBuffer points = new Asn1DerDecodeBuffer(extension(extensions, 2, 5, 29, 31));
        points.decodeTagAndLength(new Asn1Tag());
        DistributionPoint point = new DistributionPoint();
        point.decode(points);
        GeneralName full = ((GeneralNames) point.distributionPoint.getElement()).elements[0];
        assertEquals("http://example.com/test.crl", full.getElement().toString());
        // In ReasonFlags bit 0 is unused, and bits 1 and 2 are keyCompromise and cACompromise, so
        // "011B" holds exactly those two.
        assertEquals("011B", point.reasons.toString());
        assertTrue(point.reasons.isSet(ReasonFlags.keyCompromise) && point.reasons.isSet(ReasonFlags.cACompromise));
    }

    @Test
    void readsThePolicyWithItsCpsAndUserNoticeQualifiers() throws Exception {
        byte[] value = extension(decode(new Certificate(), resource("cert.der")).tbsCertificate.extensions, 2, 5, 29, 32);
        CertificatePolicies policies = decode(new CertificatePolicies(), value);

        // Re-encoding the policies must give the extension bytes again, qualifiers included.
        assertArrayEquals(value, der(policies));
        PolicyInformation policy = policies.elements[0];
        assertArrayEquals(new int[] {2, 16, 792, 1, 2, 1, 1, 5, 7, 1, 9}, policy.policyIdentifier.value);
        PolicyQualifierInfo cps = policy.policyQualifiers.elements[0];
        assertArrayEquals(new int[] {1, 3, 6, 1, 5, 5, 7, 2, 1}, cps.policyQualifierId.value);
        // A qualifier is kept as raw bytes; the CPS one decodes as an IA5String URI.
        assertEquals("http://example.com/cps", decode(new Asn1IA5String(), cps.qualifier.value).value);

        PolicyQualifierInfo notice = policy.policyQualifiers.elements[1];
        assertArrayEquals(new int[] {1, 3, 6, 1, 5, 5, 7, 2, 2}, notice.policyQualifierId.value);
        UserNotice userNotice = decode(new UserNotice(), notice.qualifier.value);
        assertEquals("Test Kurum", userNotice.noticeRef.organization.getElement().toString());
        Asn1Integer[] numbers = userNotice.noticeRef.noticeNumbers.elements;
        assertEquals(2, numbers.length);
        assertEquals(1, numbers[0].value);
        assertEquals(2, numbers[1].value);
        assertEquals("Test notice text", userNotice.explicitText.getElement().toString());
        // The user notice, decoded from the qualifier bytes, must also re-encode to those same
        // bytes.
        assertArrayEquals(notice.qualifier.value, der(userNotice));
    }

    @Test
    void aMultiValuedRdnIsWrittenInDerSetOrder() throws Exception {
        byte[] value = extension(decode(new Certificate(), resource("cert.der")).tbsCertificate.extensions, 2, 5, 29, 17);
        GeneralNames names = decode(new GeneralNames(), value);
        // The directoryName alternative at index 4 holds one RDN with two attributes.
        RelativeDistinguishedName rdn = ((RDNSequence) ((Name) names.elements[4].getElement()).getElement()).elements[0];
        assertEquals(2, rdn.elements.length);

        // openssl wrote CN before O (DER order of the encodings); held the other way round, it is sorted back
        rdn.elements = new AttributeTypeAndValue[] {rdn.elements[1], rdn.elements[0]};
        // DER sorts SET OF members by their encodings, so the encoder must put CN back before O;
        // without that sort the bytes would differ from the file.
        assertArrayEquals(value, der(names));
    }

    @Test
    void aGeneralNameTagOutsideTheChoiceIsRejected() {
        // Context tag [9] lies past registeredID [8], the last GeneralName alternative, so no
        // choice matches.
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> decode(new GeneralName(), new byte[] {(byte) 0x89, 0x01, 0x00}));
    }

    @Test
    void everyTruncationFailsWithAnAsn1Exception() throws Exception {
        byte[] encoded = resource("cert.der");
        for (int length = 0; length < encoded.length; length++) {
            byte[] cut = Arrays.copyOf(encoded, length);
            assertThrows(Asn1Exception.class, () -> decode(new Certificate(), cut), "cut at " + length);
        }
    }

    @Test
    void printWalksTheWholeCertificate() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // print writes a labelled tree with the given name and indent level 0.
        decode(new Certificate(), resource("cert.der")).print(new PrintStream(out, true, "UTF-8"), "certificate", 0);
        String printed = out.toString(StandardCharsets.UTF_8);
        assertTrue(printed.startsWith("certificate {"), printed);
        assertTrue(printed.contains("rdnSequence"), printed);
        // The serial 1a2b3c4d5e6f7081 written in decimal, which shows that print reaches down into
        // the TBS fields.
        assertTrue(printed.contains("1885667171979194497"), printed);
    }
}
