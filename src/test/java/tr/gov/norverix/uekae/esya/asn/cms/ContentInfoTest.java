/*
 * Reads CMS ContentInfo messages made by openssl and checks that the package's classes decode
 * their contents and write them back byte for byte. SignedDataParts and EnvelopedDataParts take
 * the open-type content of a decoded ContentInfo and read its SEQUENCE header with header(). They
 * then decode each component in turn and finish by asserting that the whole content was used. The
 * tests check component values, re-encode the parts into a new ContentInfo and compare the result
 * with the file. The last tests cover missing content and the SignerIdentifier choice tags
 * directly.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * CMS messages made by openssl (src/test/resources/cms):
 * signed.der: openssl cms -sign -cades -nodetach (EC P-256 signer, content "hello cms");
 * enveloped.der: openssl cms -encrypt -aes128 to an RSA and an EC recipient;
 * kek.der: openssl cms -encrypt -aes128 to a key-encryption key (-secretkey, -secretkeyid C0FFEE);
 * signed-stream.der: openssl cms -sign -stream -noattr (indefinite lengths, the content as a
 * constructed OCTET STRING).
 * SignedData and EnvelopedData have no class of their own: their components are read in order
 * with the package's classes, as the SEQUENCE in RFC 5652 lays them out.
 */
class ContentInfoTest {

    private static final int[] ID_SIGNED_DATA = {1, 2, 840, 113549, 1, 7, 2};
    private static final int[] ID_ENVELOPED_DATA = {1, 2, 840, 113549, 1, 7, 3};
    private static final int[] ID_DATA = {1, 2, 840, 113549, 1, 7, 1};
    private static final int[] ID_AA_SIGNING_CERTIFICATE_V2 = {1, 2, 840, 113549, 1, 9, 16, 2, 47};

    /**
     * Takes an absolute classpath name, such as /cms/signed.der.
     */
    static byte[] resource(String name) throws IOException {
        try (InputStream in = ContentInfoTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Decodes only the outer ContentInfo; its content stays an open type holding the raw bytes
     * inside the [0] wrapper.
     */
    static ContentInfo decodeContentInfo(byte[] der) throws Exception {
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.decode(new Asn1DerDecodeBuffer(der));
        return contentInfo;
    }

    /** Reads the tag and length that must come next; gives the length. */
    static int header(Asn1DerDecodeBuffer in, Asn1Tag expected) {
        // Asserting the tag makes a component in an unexpected place fail here, before the next
        // decode reads from a shifted position. The returned length may be
        // Asn1Type.INDEFINITE_LENGTH, which SignedDataParts checks for.
        Asn1Tag tag = new Asn1Tag();
        int len = in.decodeTagAndLength(tag);
        assertEquals(expected, tag);
        return len;
    }

    static byte[] encode(Asn1Type value) throws Asn1Exception {
        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        value.encode(out);
        return out.getMsgCopy();
    }

    /** The SignedData components; openssl leaves out crls. */
    static class SignedDataParts {
        final CMSVersion version = new CMSVersion();
        final _SeqOfAlgorithmIdentifier digestAlgorithms = new _SeqOfAlgorithmIdentifier();
        final EncapsulatedContentInfo encapContentInfo = new EncapsulatedContentInfo();
        final CertificateSet certificates = new CertificateSet();
        final List<SignerInfo> signerInfos = new ArrayList<>();

        /**
         * The decode calls follow the byte order of the SEQUENCE; reordering them would decode one
         * component with another component's class.
         */
        SignedDataParts(ContentInfo contentInfo) throws Exception {
            assertArrayEquals(ID_SIGNED_DATA, contentInfo.contentType.value);
            Asn1DerDecodeBuffer in = new Asn1DerDecodeBuffer(contentInfo.content.value);
            // The outer length is kept so that the end can tell whether an end-of-contents marker
            // closes the SEQUENCE.
            int len = header(in, Asn1Tag.SEQUENCE);
            version.decode(in);
            // With false, these calls read contents only: header() has already consumed the SET or
            // [0] tag and passes on its length.
            digestAlgorithms.decode(in, false, header(in, Asn1Tag.SET));
            encapContentInfo.decode(in);
            // The certificates sit under a constructed [0] that replaces the SET tag, and the
            // signerInfos SET follows directly.
            certificates.decode(in, false, header(in, new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 0)));
            // The number of SignerInfos is not known in advance, so a decode context bounded by
            // the SET's length keeps reading until that length is used up.
            Asn1BerDecodeContext context = new Asn1BerDecodeContext(in, header(in, Asn1Tag.SET));
            while (!context.expired()) {
                SignerInfo signerInfo = new SignerInfo();
                signerInfo.decode(in);
                signerInfos.add(signerInfo);
            }
            // When the outer SEQUENCE is indefinite, as in signed-stream.der, an end-of-contents
            // marker remains after the signer infos; it must be consumed before the byte count can
            // match.
            if (len == Asn1Type.INDEFINITE_LENGTH) {
                assertEquals(Asn1Tag.EOC, in.peekTag());
                in.matchEOC();
            }
            // Every byte of the content must be used; a leftover byte would mean a component was
            // skipped or read short.
            assertEquals(contentInfo.content.value.length, in.getByteCount());
        }
    }

    @Test
    void signedDataDecodesIntoItsPartsAndEncodesToTheSameBytes() throws Exception {
        byte[] der = resource("/cms/signed.der");
        ContentInfo contentInfo = decodeContentInfo(der);
        SignedDataParts parts = new SignedDataParts(contentInfo);
        CMSVersion version = parts.version;
        _SeqOfAlgorithmIdentifier digestAlgorithms = parts.digestAlgorithms;
        EncapsulatedContentInfo encapContentInfo = parts.encapContentInfo;
        CertificateSet certificates = parts.certificates;
        List<SignerInfo> signerInfos = parts.signerInfos;

        assertEquals(1, version.value);
        assertEquals(1, digestAlgorithms.elements.length);
        assertArrayEquals(ID_DATA, encapContentInfo.eContentType.value);
        assertEquals("hello cms", new String(encapContentInfo.eContent.value, "US-ASCII"));
        assertEquals(1, certificates.elements.length);
        assertEquals(CertificateChoices._CERTIFICATE, certificates.elements[0].getChoiceID());
        assertEquals(1, signerInfos.size());

        SignerInfo signer = signerInfos.get(0);
        assertEquals(1, signer.version.value);
        assertEquals(SignerIdentifier._ISSUERANDSERIALNUMBER, signer.sid.getChoiceID());
        assertNull(signer.unsignedAttrs);
        // This signer info has five signed attributes and no unsigned ones.
        assertEquals(5, signer.signedAttrs.elements.length);

        // -cades: the signing-certificate-v2 attribute names the signer's certificate by its hash
        Attribute signingCertAttr = Arrays.stream(signer.signedAttrs.elements)
                .filter(a -> Arrays.equals(ID_AA_SIGNING_CERTIFICATE_V2, a.type.value))
                .findFirst().orElseThrow();
        SigningCertificateV2 signingCertificate = new SigningCertificateV2();
        // The attribute's first value is an open type whose raw bytes decode as
        // SigningCertificateV2.
        signingCertificate.decode(new Asn1DerDecodeBuffer(signingCertAttr.values.elements[0].value));
        assertEquals(1, signingCertificate.certs.elements.length);
        // The hash covers the DER of the certificate exactly as it sits in the certificate set, so
        // the check ties the attribute to that embedded certificate.
        byte[] certificate = encode(certificates.elements[0]);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(certificate),
                signingCertificate.certs.elements[0].certHash.value);

        // encode the parts back, last first, and wrap them as they came
        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        int len = 0;
        int setLen = 0;
        // Signer infos go in from last to first so that they end up in their original order.
        for (int i = signerInfos.size() - 1; i >= 0; i--) {
            setLen += signerInfos.get(i).encode(out);
        }
        // setLen alone sizes the SET header; len adds both the contents and that header.
        len += setLen + out.encodeTagAndLength(Asn1Tag.SET, setLen);
        // With false, only the certificates' contents are written; the constructed [0] header is
        // then added around them.
        int certsLen = certificates.encode(out, false);
        len += certsLen + out.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, certsLen);
        len += encapContentInfo.encode(out);
        int algsLen = digestAlgorithms.encode(out, false);
        len += algsLen + out.encodeTagAndLength(Asn1Tag.SET, algsLen);
        len += version.encode(out);
        out.encodeTagAndLength(Asn1Tag.SEQUENCE, len);

        // The rebuilt SignedData becomes the content of a new ContentInfo that keeps the original
        // content type.
        byte[] reencoded = encode(new ContentInfo(contentInfo.contentType, new Asn1OpenType(out.getMsgCopy())));
        assertArrayEquals(der, reencoded);
        // Encoding the decoded ContentInfo directly writes back its open-type content as it was
        // read, so that result must match too.
        assertArrayEquals(der, encode(contentInfo));
    }

    /** The EnvelopedData components openssl writes: no originatorInfo, no unprotectedAttrs. */
    static class EnvelopedDataParts {
        final CMSVersion version = new CMSVersion();
        final RecipientInfos recipientInfos = new RecipientInfos();
        final EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo();

        /**
         * Reads the version, the recipient infos and the encrypted content info in order; since
         * there are no optional components, no lengths need tracking.
         */
        EnvelopedDataParts(ContentInfo contentInfo) throws Exception {
            assertArrayEquals(ID_ENVELOPED_DATA, contentInfo.contentType.value);
            Asn1DerDecodeBuffer in = new Asn1DerDecodeBuffer(contentInfo.content.value);
            header(in, Asn1Tag.SEQUENCE);
            version.decode(in);
            recipientInfos.decode(in);
            encryptedContentInfo.decode(in);
            assertEquals(contentInfo.content.value.length, in.getByteCount());
        }

        /**
         * Writes the three components in reverse order, for the same reason as the signed-data
         * re-encode, sums their sizes for the SEQUENCE header, and wraps the result in a new
         * ContentInfo.
         */
        byte[] encode(ContentInfo contentInfo) throws Asn1Exception {
            Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
            int len = encryptedContentInfo.encode(out);
            len += recipientInfos.encode(out);
            len += version.encode(out);
            out.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
            return ContentInfoTest.encode(new ContentInfo(contentInfo.contentType, new Asn1OpenType(out.getMsgCopy())));
        }
    }

    @Test
    void envelopedDataDecodesIntoItsRecipientInfosAndEncodesToTheSameBytes() throws Exception {
        byte[] der = resource("/cms/enveloped.der");
        ContentInfo contentInfo = decodeContentInfo(der);
        EnvelopedDataParts parts = new EnvelopedDataParts(contentInfo);
        RecipientInfos recipientInfos = parts.recipientInfos;

        assertEquals(2, parts.version.value);
        assertEquals(2, recipientInfos.elements.length);

        // The RSA recipient is a key-transport ktri named by issuer and serial; the EC recipient
        // is a key-agreement kari whose originator is given as a key.
        assertEquals(RecipientInfo._KTRI, recipientInfos.elements[0].getChoiceID());
        KeyTransRecipientInfo ktri = (KeyTransRecipientInfo) recipientInfos.elements[0].getElement();
        assertEquals(0, ktri.version.value);
        assertEquals(RecipientIdentifier._ISSUERANDSERIALNUMBER, ktri.rid.getChoiceID());
        assertEquals(128, ktri.encryptedKey.value.length);

        assertEquals(RecipientInfo._KARI, recipientInfos.elements[1].getChoiceID());
        KeyAgreeRecipientInfo kari = (KeyAgreeRecipientInfo) recipientInfos.elements[1].getElement();
        assertEquals(3, kari.version.value);
        assertEquals(OriginatorIdentifierOrKey._ORIGINATORKEY, kari.originator.getChoiceID());
        assertEquals(1, kari.recipientEncryptedKeys.elements.length);
        assertEquals(KeyAgreeRecipientIdentifier._ISSUERANDSERIALNUMBER,
                kari.recipientEncryptedKeys.elements[0].rid.getChoiceID());
        assertEquals(24, kari.recipientEncryptedKeys.elements[0].encryptedKey.value.length);

        assertArrayEquals(ID_DATA, parts.encryptedContentInfo.contentType.value);
        assertEquals(16, parts.encryptedContentInfo.encryptedContent.value.length);

        assertArrayEquals(der, parts.encode(contentInfo));
    }

    @Test
    void envelopedDataToAKeyEncryptionKeyCarriesAKekRecipientInfo() throws Exception {
        // openssl cms -encrypt -secretkey ... -secretkeyid C0FFEE: a [2] kekri recipient
        byte[] der = resource("/cms/kek.der");
        ContentInfo contentInfo = decodeContentInfo(der);
        EnvelopedDataParts parts = new EnvelopedDataParts(contentInfo);

        assertEquals(1, parts.recipientInfos.elements.length);
        assertEquals(RecipientInfo._KEKRI, parts.recipientInfos.elements[0].getChoiceID());
        KEKRecipientInfo kekri = (KEKRecipientInfo) parts.recipientInfos.elements[0].getElement();
        assertEquals(4, kekri.version.value);
        // The key identifier is the three bytes given as -secretkeyid C0FFEE.
        assertArrayEquals(new byte[] {(byte) 0xc0, (byte) 0xff, (byte) 0xee}, kekri.kekid.keyIdentifier.value);
        // date and other are optional parts of the KEK identifier and are absent here.
        assertNull(kekri.kekid.date);
        assertNull(kekri.kekid.other);
        assertEquals(24, kekri.encryptedKey.value.length);

        assertArrayEquals(der, parts.encode(contentInfo));
    }

    @Test
    void streamedSignedDataWithIndefiniteLengthsDecodes() throws Exception {
        byte[] ber = resource("/cms/signed-stream.der");
        ContentInfo contentInfo = decodeContentInfo(ber);
        // The outer framing takes 15 bytes: 30 80 opens the indefinite SEQUENCE, the OID takes 11
        // (06 09 plus 9 content bytes), and A0 80 opens the indefinite [0]. The other 4 are the
        // two end-of-contents pairs that close [0] and the SEQUENCE. The open type keeps
        // everything in between, including SignedData's own end-of-contents marker.
        assertEquals(ber.length - 15 - 4, contentInfo.content.value.length);
        // The same reader handles this content and takes its indefinite-length path at the end.
        SignedDataParts parts = new SignedDataParts(contentInfo);

        // eContent, a constructed OCTET STRING in this file, still reads back as the whole text.
        assertEquals("hello cms", new String(parts.encapContentInfo.eContent.value, "US-ASCII"));
        assertEquals(1, parts.certificates.elements.length);
        assertEquals(1, parts.signerInfos.size());
        // -noattr leaves signedAttrs out.
        assertNull(parts.signerInfos.get(0).signedAttrs);
        assertEquals(72, parts.signerInfos.get(0).signature.value.length);
    }

    @Test
    void contentInfoWithoutContentIsRejected() throws Exception {
        // SEQUENCE { OBJECT IDENTIFIER data }
        byte[] der = {0x30, 0x0b, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x01};
        // The OID alone lacks the required content, so decode throws; encoding a ContentInfo with
        // null content fails with the same exception.
        assertThrows(Asn1MissingRequiredException.class, () -> decodeContentInfo(der));
        assertThrows(Asn1MissingRequiredException.class,
                () -> encode(new ContentInfo(ID_DATA, null)));
    }

    @Test
    void signerIdentifierBySubjectKeyIdentifierRoundTripsAndUnknownTagIsRejected() throws Exception {
        SignerIdentifier sid = new SignerIdentifier();
        sid.set_subjectKeyIdentifier(new Asn1OctetString(new byte[] {1, 2, 3}));
        byte[] der = encode(sid);
        // 0x80 is context class, primitive, tag 0: the subjectKeyIdentifier OCTET STRING with its
        // own tag replaced.
        assertArrayEquals(new byte[] {(byte) 0x80, 3, 1, 2, 3}, der);

        SignerIdentifier decoded = new SignerIdentifier();
        decoded.decode(new Asn1DerDecodeBuffer(der));
        assertEquals(SignerIdentifier._SUBJECTKEYIDENTIFIER, decoded.getChoiceID());
        assertEquals(sid.getElement(), decoded.getElement());

        assertThrows(Asn1InvalidChoiceOptionException.class,
                () -> new SignerIdentifier().decode(new Asn1DerDecodeBuffer(new byte[] {(byte) 0x81, 1, 0})));
    }
}
