/*
 * Decodes DER CertReqMessages read from test resources under /crmf and checks their fields down to
 * the template and the proof of possession. Re-encoding must give back the identical bytes, so the
 * generated types have to keep field order, absent optional fields and tags exactly. The signature
 * test goes further: it rebuilds a JDK public key from the re-encoded SubjectPublicKeyInfo and
 * verifies the request's signature over the re-encoded certReq, which passes only when re-encoding
 * is byte-exact. The last three tests feed short hand-built encodings or incomplete objects and
 * expect the runtime's constraint, missing-field and choice exceptions.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.RDNSequence;

/**
 * RFC 4211 requests as another encoder writes them: the bodies of openssl cmp -use_mock_srv -reqout
 * requests (ir with signature POP, cr with raVerified and with keyEncipherment POP).
 */
class CertReqMessagesTest {

    private static final HexFormat HEX = HexFormat.of();

    private static byte[] resource(String name) throws Exception {
        // The stream is closed by try-with-resources once the whole file has been read into
        // memory.
        try (InputStream in = CertReqMessagesTest.class.getResourceAsStream("/crmf/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Encodes with the explicit-tag flag set, so the value's own tag and length are written, and
     * getMsgCopy returns the finished bytes as an array.
     */
    private static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    /**
     * Decodes into the instance passed in and returns that same instance, so one call both creates
     * the target and hands it back for field checks.
     */
    private static <T extends Asn1Type> T decode(T empty, byte[] encoded) throws Exception {
        empty.decode(new Asn1DerDecodeBuffer(encoded));
        return empty;
    }

    @Test
    void initializationRequestDecodesAndReencodesToTheSameBytes() throws Exception {
        byte[] encoded = resource("ir-certreqmessages.der");
        CertReqMessages messages = decode(new CertReqMessages(), encoded);
        // The resource holds exactly one CertReqMsg, and it carries no regInfo.
        assertEquals(1, messages.getLength());
        CertReqMsg msg = messages.elements[0];
        assertNull(msg.regInfo);

        CertRequest request = msg.certReq;
        assertEquals(0, request.certReqId.value);
        assertNull(request.controls);
        CertTemplate template = request.certTemplate;
        assertNull(template.version);
        assertNull(template.issuer);

        // subject CN=Leaf, O=Test
        RDNSequence rdns = (RDNSequence) template.subject.getElement();
        assertEquals(Name._RDNSEQUENCE, template.subject.getChoiceID());
        assertEquals(2, rdns.elements.length);
        AttributeTypeAndValue cn = rdns.elements[0].elements[0];
        assertArrayEquals(new int[]{2, 5, 4, 3}, cn.type.value);
        // The attribute value is kept as its whole DER encoding with tag and length included: 0c
        // is the UTF8String tag and 04 the length of the four-byte name.
        assertEquals("0c044c656166", HEX.formatHex(cn.value.value));
        assertArrayEquals(new int[]{2, 5, 4, 10}, rdns.elements[1].elements[0].type.value);

        // an EC P-256 key, a validity and one critical extension (subjectAltName)
        assertArrayEquals(new int[]{1, 2, 840, 10045, 2, 1}, template.publicKey.algorithm.algorithm.value);
        // 520 bits are 65 bytes: the leading 0x04 of an uncompressed point plus two 32-byte
        // coordinates of a P-256 key.
        assertEquals(520, template.publicKey.subjectPublicKey.numbits);
        assertEquals(0x04, template.publicKey.subjectPublicKey.value[0]);
        assertTrue(template.validity.notBefore != null && template.validity.notAfter != null);
        assertEquals(1, template.extensions.elements.length);
        assertArrayEquals(new int[]{2, 5, 29, 17}, template.extensions.elements[0].extnID.value);
        assertTrue(template.extensions.elements[0].critical.value);

        // signature proof of possession, without POPOSigningKeyInput as the subject is in the template
        assertEquals(ProofOfPossession._SIGNATURE, msg.pop.getChoiceID());
        POPOSigningKey popo = (POPOSigningKey) msg.pop.getElement();
        assertNull(popo.poposkInput);
        assertArrayEquals(new int[]{1, 2, 840, 10045, 4, 3, 2}, popo.algorithmIdentifier.algorithm.value);

        // Byte equality with the input is the round-trip check; any reordered, added or dropped
        // field, or a different length form, would break it.
        assertArrayEquals(encoded, der(messages));
    }

    @Test
    void signatureProofOfPossessionVerifiesOverTheReencodedRequest() throws Exception {
        CertReqMsg msg = decode(new CertReqMessages(), resource("ir-certreqmessages.der")).elements[0];
        // X509EncodedKeySpec takes a whole SubjectPublicKeyInfo, so the template's publicKey field
        // is re-encoded as a unit, and the curve comes from its algorithm parameters.
        PublicKey key = KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(der(msg.certReq.certTemplate.publicKey)));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(key);
        verifier.update(der(msg.certReq)); // RFC 4211 4.1: the signature is over the DER of certReq
        // The signature is a BIT STRING whose value bytes are the DER ECDSA signature that
        // SHA256withECDSA reads.
        assertTrue(verifier.verify(((POPOSigningKey) msg.pop.getElement()).signature.value));
    }

    @Test
    void raVerifiedProofOfPossessionRoundTrips() throws Exception {
        byte[] encoded = resource("cr-raverified.der");
        CertReqMsg msg = decode(new CertReqMessages(), encoded).elements[0];
        // The trailing 80 00 checked below can only be the popo if regInfo is absent, because
        // regInfo would follow it inside CertReqMsg.
        assertEquals(ProofOfPossession._RAVERIFIED, msg.pop.getChoiceID());
        assertInstanceOf(Asn1Null.class, msg.pop.getElement());
        // raVerified [0] NULL under IMPLICIT TAGS: 80 00
        assertEquals("8000", HEX.formatHex(der(msg), der(msg).length - 2, der(msg).length));
        // Decodes the original bytes again, so the round trip runs on a fresh object rather than
        // on the one whose element was inspected.
        assertArrayEquals(encoded, der(decode(new CertReqMessages(), encoded)));
    }

    @Test
    void keyEnciphermentProofOfPossessionRoundTrips() throws Exception {
        byte[] encoded = resource("cr-keyenc.der");
        CertReqMsg msg = decode(new CertReqMessages(), encoded).elements[0];
        assertEquals(ProofOfPossession._KEYENCIPHERMENT, msg.pop.getChoiceID());
        // keyEncipherment carries a POPOPrivKey choice; here it is the subsequentMessage option
        // with the encrCert value.
        POPOPrivKey privKey = (POPOPrivKey) msg.pop.getElement();
        assertEquals(POPOPrivKey._SUBSEQUENTMESSAGE, privKey.getChoiceID());
        assertEquals(SubsequentMessage.encrCert, ((SubsequentMessage) privKey.getElement()).value);
        // The template key is rsaEncryption, which fits the encipherment-based proof rather than a
        // signature.
        assertArrayEquals(new int[]{1, 2, 840, 113549, 1, 1, 1},
                msg.certReq.certTemplate.publicKey.algorithm.algorithm.value);
        assertArrayEquals(encoded, der(decode(new CertReqMessages(), encoded)));
    }

    @Test
    void emptyRequestListIsRejected() {
        // 3000 is an empty SEQUENCE; CertReqMessages allows only one or more elements, so decoding
        // it and encoding an empty array must both fail with a constraint violation.
        assertThrows(Asn1ConsVioException.class, () -> decode(new CertReqMessages(), HEX.parseHex("3000")));
        assertThrows(Asn1ConsVioException.class, () -> der(new CertReqMessages(new CertReqMsg[0])));
    }

    @Test
    void requestWithoutTemplateIsRejected() {
        // CertRequest { certReqId 0 } : certTemplate missing
        assertThrows(Asn1MissingRequiredException.class, () -> decode(new CertRequest(), HEX.parseHex("3003020100")));
        assertThrows(Asn1MissingRequiredException.class, () -> der(new CertRequest(0, null)));
    }

    @Test
    void unknownProofOfPossessionIsRejected() {
        // a4 02 05 00 is a constructed [4] holding NULL, and ProofOfPossession only has the
        // options [0] to [3], so the tag matches none of them.
        assertThrows(Asn1InvalidChoiceOptionException.class,
                () -> decode(new ProofOfPossession(), HEX.parseHex("a4020500")));
    }
}
