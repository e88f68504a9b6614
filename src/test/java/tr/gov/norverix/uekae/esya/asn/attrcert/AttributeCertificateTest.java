/*
 * Checks that the package's attribute certificate classes read a certificate built and signed by
 * Bouncy Castle, expose its holder, issuer, validity, role and clearance, and DER-encode it back
 * to the same bytes. Attribute values travel as open types, so each one is taken out through
 * value() and decoded again into RoleSyntax or Clearance. Two more tests build values by hand. One
 * shows that the encoder sorts a SET OF security categories into DER order. The other shows that
 * AttCertIssuer encodes its untagged v1Form option and refuses a tag it has no option for.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509AttributeIdentifiers;
import org.bouncycastle.cert.AttributeCertificateHolder;
import org.bouncycastle.cert.AttributeCertificateIssuer;
import org.bouncycastle.cert.X509v2AttributeCertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

class AttributeCertificateTest {

    private static final int[] ID_AT_ROLE = {2, 5, 4, 72};
    private static final int[] ID_AT_CLEARANCE = {2, 5, 4, 55};
    /**
     * The clearance policy the builder writes, with the same arcs as the dotted string given to
     * Bouncy Castle.
     */
    private static final int[] POLICY = {1, 3, 6, 1, 4, 1, 99999, 1};

    static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    /**
     * Builds one security category in Bouncy Castle terms: a SEQUENCE whose type is an implicitly
     * tagged [0] OID and whose value is an explicitly tagged [1] UTF8String; the first
     * DERTaggedObject argument chooses explicit tagging.
     */
    static ASN1Encodable category(String oid, String value) {
        return new DERSequence(new ASN1Encodable[] {
                new DERTaggedObject(false, 0, new ASN1ObjectIdentifier(oid)),
                new DERTaggedObject(true, 1, new DERUTF8String(value))});
    }

    /** An attribute certificate that Bouncy Castle builds and signs: holder, issuer, validity, role, clearance. */
    static byte[] bouncyCastleAttributeCertificate() throws Exception {
        // The holder is named by a CA name and the serial 0x1001, and the issuer by a directory
        // name; the two millisecond timestamps become the validity period that is read back later
        // as GeneralizedTime strings.
        X509v2AttributeCertificateBuilder builder = new X509v2AttributeCertificateBuilder(
                new AttributeCertificateHolder(new X500Name("CN=Test CA"), BigInteger.valueOf(0x1001)),
                new AttributeCertificateIssuer(new X500Name("CN=Attribute Authority,O=Test")),
                BigInteger.valueOf(0x4242),
                new Date(1735689600000L), new Date(1767225600000L));
        builder.addAttribute(X509AttributeIdentifiers.id_at_role, new org.bouncycastle.asn1.x509.RoleSyntax(
                new GeneralNames(new org.bouncycastle.asn1.x509.GeneralName(
                        org.bouncycastle.asn1.x509.GeneralName.uniformResourceIdentifier, "urn:authority")),
                new org.bouncycastle.asn1.x509.GeneralName(
                        org.bouncycastle.asn1.x509.GeneralName.uniformResourceIdentifier, "urn:role:auditor")));
        builder.addAttribute(new ASN1ObjectIdentifier("2.5.4.55"), new DERSequence(new ASN1Encodable[] {
                new ASN1ObjectIdentifier("1.3.6.1.4.1.99999.1"),
                new DERBitString(new byte[] {0x18}, 3),  // confidential (3), secret (4)
                new DERSet(new ASN1Encodable[] {category("1.3.6.1.4.1.99999.2", "blue"),
                        category("1.3.6.1.4.1.99999.3", "red")})}));
        // A fresh EC key pair on each run makes the signature differ between runs; the test only
        // compares the decoder's output with the bytes of the same run, so this does not affect
        // it.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(generator.generateKeyPair().getPrivate()))
                .getEncoded();
    }

    /**
     * Checks that an attribute has the expected type and exactly one value, then returns that
     * value still encoded for the caller to decode into its own class.
     */
    static Asn1OpenType value(Attribute attribute, int[] type) {
        assertArrayEquals(type, attribute.type.value);
        assertEquals(1, attribute.values.elements.length);
        return attribute.values.elements[0];
    }

    @Test
    void bouncyCastleAttributeCertificateDecodesAndReencodesToTheSameBytes() throws Exception {
        byte[] bytes = bouncyCastleAttributeCertificate();
        AttributeCertificate certificate = new AttributeCertificate();
        certificate.decode(new Asn1DerDecodeBuffer(bytes));

        AttributeCertificateInfo info = certificate.acinfo;
        assertEquals(AttCertVersion.v2, info.version.value);
        IssuerSerial base = info.holder.baseCertificateID;
        assertEquals(BigInteger.valueOf(0x1001), base.serial.value);
        // In the holder's IssuerSerial, the issuer is a GeneralNames list whose first name is the
        // directoryName made from the X500Name.
        assertEquals(GeneralName._DIRECTORYNAME, base.issuer.elements[0].getChoiceID());
        assertEquals(AttCertIssuer._V2FORM, info.issuer.getChoiceID());
        // Bouncy Castle's AttributeCertificateIssuer comes out here as the v2Form option, which
        // carries its names in issuerName.
        assertEquals(GeneralName._DIRECTORYNAME, ((V2Form) info.issuer.getElement()).issuerName.elements[0].getChoiceID());
        assertEquals(BigInteger.valueOf(0x4242), info.serialNumber.value);
        assertEquals("20250101000000Z", info.attrCertValidityPeriod.notBeforeTime.value);
        assertEquals("20260101000000Z", info.attrCertValidityPeriod.notAfterTime.value);

        Attribute[] attributes = info.attributes.elements;
        assertEquals(2, attributes.length);
        RoleSyntax role = new RoleSyntax();
        // The role value is decoded from the open type's raw bytes; the role name and the
        // authority are both URI general names held as IA5String elements.
        role.decode(new Asn1DerDecodeBuffer(value(attributes[0], ID_AT_ROLE).value));
        assertEquals(GeneralName._UNIFORMRESOURCEIDENTIFIER, role.roleName.getChoiceID());
        assertEquals("urn:role:auditor", ((Asn1IA5String) role.roleName.getElement()).value);
        assertEquals("urn:authority", ((Asn1IA5String) role.roleAuthority.elements[0].getElement()).value);

        Clearance clearance = new Clearance();
        clearance.decode(new Asn1DerDecodeBuffer(value(attributes[1], ID_AT_CLEARANCE).value));
        assertArrayEquals(POLICY, clearance.policyId.value);
        // isSet reads a bit by its named index, so these checks follow the 0x18 pattern the
        // builder wrote: confidential and secret are on, topSecret is off.
        assertTrue(clearance.classList.isSet(ClassList.confidential));
        assertTrue(clearance.classList.isSet(ClassList.secret));
        assertFalse(clearance.classList.isSet(ClassList.topSecret));
        assertEquals(2, clearance.securityCategories.elements.length);
        // a DER SET OF: the shorter encoding of "red" comes first
        assertArrayEquals(new int[] {1, 3, 6, 1, 4, 1, 99999, 3}, clearance.securityCategories.elements[0].type.value);

        // Re-encoding the whole certificate, signature included, must give the builder's bytes
        // unchanged, so every component read is written back as it came.
        assertArrayEquals(bytes, der(certificate));
    }

    @Test
    void securityCategoriesAreSortedIntoDerSetOrder() throws Exception {
        SecurityCategory red = new SecurityCategory(new int[] {1, 3, 6, 1, 4, 1, 99999, 3}, utf8("red"));
        SecurityCategory blue = new SecurityCategory(new int[] {1, 3, 6, 1, 4, 1, 99999, 2}, utf8("blue"));
        // The categories go in as blue and then red, and classList is passed as null so the
        // optional bit string is left out.
        Clearance clearance = new Clearance(POLICY, null, new _SetOfSecurityCategory(new SecurityCategory[] {blue, red}));

        // DER orders a SET OF by the encodings: 30 12 ("red") before 30 13 ("blue")
        Clearance back = new Clearance();
        // The clearance is encoded and then decoded again, so the order seen afterwards is the
        // order the encoder wrote.
        back.decode(new Asn1DerDecodeBuffer(der(clearance)));
        assertEquals(2, back.securityCategories.elements.length);
        assertArrayEquals(red.type.value, back.securityCategories.elements[0].type.value);
        assertArrayEquals(blue.type.value, back.securityCategories.elements[1].type.value);
    }

    /**
     * Wraps the DER of a UTF8String as an open type, the form SecurityCategory takes for its
     * value.
     */
    static Asn1OpenType utf8(String text) {
        return new Asn1OpenType(der(new Asn1UTF8String(text)));
    }

    @Test
    void attCertIssuerTakesTheV1FormAndRejectsOtherTags() throws Exception {
        // One dNSName in the x509 GeneralNames is enough to fill the v1Form option.
        tr.gov.norverix.uekae.esya.asn.x509.GeneralNames names = new tr.gov.norverix.uekae.esya.asn.x509.GeneralNames(
                new GeneralName[] {new GeneralName(GeneralName._DNSNAME, new Asn1IA5String("aa.example"))});
        AttCertIssuer v1 = new AttCertIssuer();
        v1.set_v1Form(names);

        byte[] bytes = der(v1);
        // v1Form is the untagged GeneralNames option, so the encoding starts with the universal
        // SEQUENCE tag 0x30 and not a context tag.
        assertEquals(0x30, bytes[0]);
        AttCertIssuer back = new AttCertIssuer();
        back.decode(new Asn1DerDecodeBuffer(bytes));
        assertEquals(AttCertIssuer._V1FORM, back.getChoiceID());
        // The decoded element must equal the original, which compares the two GeneralNames through
        // equals.
        assertEquals(names, back.getElement());

        // 0xA1 is context class 0x80 plus constructed 0x20 plus tag 1, with empty contents;
        // AttCertIssuer has no option with that tag, so decode throws.
        byte[] tagged1 = {(byte) 0xA1, 0x00};
        assertThrows(Asn1InvalidChoiceOptionException.class,
                () -> new AttCertIssuer().decode(new Asn1DerDecodeBuffer(tagged1)));
    }
}
