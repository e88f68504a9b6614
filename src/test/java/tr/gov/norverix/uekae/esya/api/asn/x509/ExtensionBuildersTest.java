/*
 * Tests the builders of three certificate extensions: extended key usage, subject information
 * access and subject directory attributes. Each test builds an EExtension, checks its identifier
 * and critical flag, and compares the value bytes with a DER resource made by openssl. The values
 * are then decoded back through the generated ASN.1 classes. Other tests check the text that
 * toString produces, that mismatched arrays are refused, and that having no role attribute gives
 * no role syntax.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.ExtKeyUsageSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectInfoAccessSyntax;

class ExtensionBuildersTest {

    /**
     * Arcs of id-kp-serverAuth, id-kp-clientAuth and id-kp-codeSigning, the same as in
     * _ImplicitValues.
     */
    private static final int[] SERVER_AUTH = {1, 3, 6, 1, 5, 5, 7, 3, 1};
    private static final int[] CLIENT_AUTH = {1, 3, 6, 1, 5, 5, 7, 3, 2};
    private static final int[] CODE_SIGNING = {1, 3, 6, 1, 5, 5, 7, 3, 3};
    /**
     * Access method arcs under 1.3.6.1.5.5.7.48: id-ad-caRepository ends in 5 and
     * id-ad-timeStamping in 3.
     */
    private static final int[] CA_REPOSITORY = {1, 3, 6, 1, 5, 5, 7, 48, 5};
    private static final int[] TIME_STAMPING = {1, 3, 6, 1, 5, 5, 7, 48, 3};

    // made with: openssl asn1parse -genconf <file>.cnf -out <file>.der
    private static byte[] resource(String name) throws IOException {
        // Resources are under api/x509 on the classpath. Since values are compared byte for byte,
        // they must be DER.
        try (InputStream in = ExtensionBuildersTest.class.getResourceAsStream("/api/x509/" + name)) {
            return in.readAllBytes();
        }
    }

    // the whole encodings of the components of a DER SEQUENCE (short-form lengths only)
    private static List<byte[]> components(byte[] sequence) {
        List<byte[]> parts = new ArrayList<>();
        // Starts after the outer tag and length bytes and moves on by 2 plus each part's length
        // byte. For 30 06 02 01 05 04 01 00, parts start at 2 and 5, giving 02 01 05 and 04 01 00.
        for (int at = 2; at < sequence.length; at += 2 + sequence[at + 1]) {
            parts.add(Arrays.copyOfRange(sequence, at, at + 2 + sequence[at + 1]));
        }
        return parts;
    }

    @Test
    void extendedKeyUsageExtension() throws Exception {
        // true makes the extension critical. The value lists both purposes in the order given.
        EExtension extension = new EExtendedKeyUsage(new int[][] {SERVER_AUTH, CLIENT_AUTH}).toExtension(true);

        assertEquals(new Asn1ObjectIdentifier(new int[] {2, 5, 29, 37}), extension.getIdentifier());
        assertTrue(extension.isCritical());
        assertArrayEquals(resource("eku.der"), extension.getValue());

        ExtKeyUsageSyntax value = new ExtKeyUsageSyntax();
        // The whole extension is encoded and parsed again before its value is decoded, so both the
        // outer Extension and the inner syntax are exercised.
        value.decode(new EExtension(extension.getEncoded()).getValueAsDecodeBuffer());
        EExtendedKeyUsage decoded = new EExtendedKeyUsage(value);
        // hasElement finds a purpose that was listed and misses one that was never added.
        assertTrue(decoded.hasElement(new Asn1ObjectIdentifier(CLIENT_AUTH)));
        assertFalse(decoded.hasElement(new Asn1ObjectIdentifier(CODE_SIGNING)));
    }

    @Test
    void extendedKeyUsageTextComesFromTheBundle() throws Exception {
        // The third purpose has no name, so toString must fall back to its dotted arcs.
        String text = new EExtendedKeyUsage(new int[][] {SERVER_AUTH, CODE_SIGNING, {1, 2, 3, 4}}).toString();

        assertTrue(text.contains("TLS server authentication"), text);
        assertTrue(text.contains("Code signing"), text);
        assertTrue(text.contains("1.2.3.4"), text);
    }

    @Test
    void subjectInfoAccessExtension() throws Exception {
        // Methods and locations are paired by position: the first method goes with the first URI.
        ESubjectInfoAccessSyntax sia = new ESubjectInfoAccessSyntax(new int[][] {CA_REPOSITORY, TIME_STAMPING},
                new String[] {"http://repo.example.test/ca/", "http://tsa.example.test/"});

        EExtension extension = sia.toExtension(false);

        // 1.3.6.1.5.5.7.1.11 is id-pe-subjectInfoAccess.
        assertEquals(new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 5, 5, 7, 1, 11}), extension.getIdentifier());
        assertFalse(extension.isCritical());
        assertArrayEquals(resource("sia.der"), extension.getValue());
        SubjectInfoAccessSyntax decoded = new SubjectInfoAccessSyntax();
        decoded.decode(extension.getValueAsDecodeBuffer());
        // The decoded syntax must equal the builder's own object, which ties getObject to the
        // encoded bytes.
        assertEquals(sia.getObject(), decoded);
    }

    @Test
    void unequalMethodAndLocationArraysAreRefused() {
        // One method against two locations must throw rather than pair them partly.
        assertThrows(ESYAException.class,
                () -> new ESubjectInfoAccessSyntax(new int[][] {CA_REPOSITORY}, new String[] {"http://a.test/", "http://b.test/"}));
    }

    @Test
    void subjectDirectoryAttributesExtension() throws Exception {
        byte[] der = resource("sda.der"); // dateOfBirth, placeOfBirth, gender, countryOfCitizenship, role
        List<EAttribute> attributes = new ArrayList<>();
        // Each attribute is cut from the resource and parsed on its own. The builder then
        // re-encodes them, and the result must equal the original file.
        for (byte[] part : components(der)) {
            attributes.add(new EAttribute(part));
        }
        ESubjectDirectoryAttributes sda = new ESubjectDirectoryAttributes(attributes.toArray(new EAttribute[0]));

        EExtension extension = sda.toExtension(false);

        assertEquals(new Asn1ObjectIdentifier(new int[] {2, 5, 29, 9}), extension.getIdentifier());
        assertFalse(extension.isCritical());
        assertArrayEquals(der, extension.getValue());

        // getRoleSyntax finds the role attribute among the five and decodes it. Here its roleName
        // is a registeredID.
        GeneralName roleName = sda.getRoleSyntax().getObject().roleName;
        assertEquals(GeneralName._REGISTEREDID, roleName.getChoiceID());
        assertArrayEquals(new int[] {1, 3, 6, 1, 4, 1, 99999, 1, 2}, ((Asn1ObjectIdentifier) roleName.getElement()).value);

        String text = sda.toString();
        // toString must show each attribute's name and value. The role's arcs appear separated by
        // spaces, unlike the dotted form in the key usage text.
        for (String expected : new String[] {"Date of birth", "Place of birth", "Ankara", "Gender", "F",
                "Country of citizenship", "TR", "Role", "1 3 6 1 4 1 99999 1 2"}) {
            assertTrue(text.contains(expected), expected + " in " + text);
        }
    }

    @Test
    void noRoleAttributeGivesNoRoleSyntax() throws Exception {
        // Only the first attribute, the date of birth, is kept, so no role is present.
        byte[] dateOfBirth = components(resource("sda.der")).get(0);

        assertNull(new ESubjectDirectoryAttributes(new EAttribute[] {new EAttribute(dateOfBirth)}).getRoleSyntax());
    }
}
