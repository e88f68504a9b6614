/*
 * Decodes CMP messages recorded from openssl and checks that PKIMessage and its body classes read
 * the header, the chosen body option and the protection. Each message must also BER-encode back to
 * the identical bytes. message() does the shared work for every file: a decode that must use all
 * bytes, the header and protection checks, and the round trip. Each test then casts the body
 * element to the class its option holds. The last tests feed hand-made bytes to PKIBody,
 * PKIMessage, PKIStatusInfo and CertRepMessage_caPubs to show how choice tags, indefinite lengths,
 * missing components, component order and size limits are handled.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import static org.junit.jupiter.api.Assertions.*;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.crmf.CertReqMessages;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/** CMP messages (RFC 4210) written by openssl cmp and its mock server: see resources/cmp/README.txt. */
class PKIMessageTest {

    static byte[] read(String name) throws Exception {
        try (InputStream in = PKIMessageTest.class.getResourceAsStream("/cmp/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Decodes through the BER buffer and then asserts that the buffer is at its end, so a decode
     * that stops early and leaves trailing bytes fails here.
     */
    static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(der);
        value.decode(buffer);
        assertTrue(buffer.atEnd(), "decode used every byte");
        return value;
    }

    static byte[] encode(Asn1Type value) {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
        // The true argument writes the type's own tag and length in front of its contents.
        value.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    /** Decodes a message file, checks the parts every message has and that it re-encodes to the same bytes. */
    static PKIMessage message(String name, int bodyChoice) throws Exception {
        byte[] der = read(name);
        PKIMessage msg = decode(new PKIMessage(), der);
        // These header checks hold for every recorded message: version 2, sender and recipient as
        // directory names, and a 16-byte transaction ID and sender nonce.
        assertEquals(2, msg.header.pvno.value);
        assertEquals(GeneralName._DIRECTORYNAME, msg.header.sender.getChoiceID());
        assertEquals(GeneralName._DIRECTORYNAME, msg.header.recipient.getChoiceID());
        assertEquals(16, msg.header.transactionID.value.length);
        assertEquals(16, msg.header.senderNonce.value.length);
        assertEquals(bodyChoice, msg.body.getChoiceID());
        assertNotNull(msg.protection, "signature protection");
        assertTrue(msg.protection.numbits > 0);
        // A byte-for-byte match shows that the decode kept every component the file carried,
        // optional ones included.
        assertArrayEquals(der, encode(msg), name + " re-encodes to the same bytes");
        return msg;
    }

    @Test
    void initializationRequest() throws Exception {
        PKIMessage msg = message("ir.der", PKIBody._IR);
        // The ir option holds CertReqMessages; this request has one message with certReqId 0, and
        // extraCerts holds one x509v3 certificate.
        CertReqMessages ir = (CertReqMessages) msg.body.getElement();
        assertEquals(1, ir.elements.length);
        assertEquals(0, ir.elements[0].certReq.certReqId.value);
        assertEquals(1, msg.extraCerts.elements.length, "the client's certificate");
        assertEquals(CMPCertificate._X509V3PKCERT, msg.extraCerts.elements[0].getChoiceID());
        assertTrue(msg.extraCerts.elements[0].getElement() instanceof Certificate);
    }

    @Test
    void initializationResponse() throws Exception {
        PKIMessage msg = message("ip.der", PKIBody._IP);
        // This response has no extraCerts; its one certificate comes in caPubs instead.
        assertNull(msg.extraCerts);
        CertRepMessage ip = (CertRepMessage) msg.body.getElement();
        assertEquals(1, ip.caPubs.elements.length);
        assertTrue(ip.caPubs.elements[0].getElement() instanceof Certificate);
        CertResponse response = ip.response.elements[0];
        assertEquals(0, response.certReqId.value);
        assertEquals(PKIStatus.accepted, response.status.status.value);
        assertNull(response.status.failInfo);
        // certOrEncCert is a choice whose certificate option wraps a CMPCertificate, which is
        // itself a choice, hence the two getElement calls needed to reach the Certificate.
        CertOrEncCert cert = response.certifiedKeyPair.certOrEncCert;
        assertEquals(CertOrEncCert._CERTIFICATE, cert.getChoiceID());
        assertTrue(((CMPCertificate) cert.getElement()).getElement() instanceof Certificate);
    }

    @Test
    void certificateConfirmation() throws Exception {
        PKIMessage msg = message("certConf.der", PKIBody._CERTCONF);
        CertStatus status = ((CertConfirmContent) msg.body.getElement()).elements[0];
        // A certHash length of 32 matches a SHA-256 digest.
        assertEquals(32, status.certHash.value.length, "SHA-256 of the new certificate");
        assertEquals(0, status.certReqId.value);
        assertEquals(1, msg.extraCerts.elements.length);
    }

    @Test
    void confirmationAnswer() throws Exception {
        PKIMessage msg = message("pkiconf.der", PKIBody._PKICONF);
        // The pkiconf option carries a plain NULL body, read as Asn1Null.
        assertTrue(msg.body.getElement() instanceof Asn1Null);
        assertNull(msg.extraCerts);
    }

    @Test
    void rejectionReadsBackItsFailureBits() throws Exception {
        PKIMessage msg = message("ip_rejection.der", PKIBody._IP);
        CertResponse response = ((CertRepMessage) msg.body.getElement()).response.elements[0];
        // A rejected response carries no certifiedKeyPair, only the status with its text and
        // failure bits.
        assertNull(response.certifiedKeyPair);
        PKIStatusInfo info = response.status;
        assertEquals(PKIStatus.rejection, info.status.value);
        assertEquals("rejected", info.statusString.elements[0].value);
        // Walks every failure bit from badAlg up to duplicateCertReq and expects only badRequest
        // and transactionIdInUse to be set; a bit read at the wrong position fails with its index
        // in the message.
        for (int bit = PKIFailureInfo.badAlg; bit <= PKIFailureInfo.duplicateCertReq; bit++) {
            boolean expected = bit == PKIFailureInfo.badRequest || bit == PKIFailureInfo.transactionIdInUse;
            assertEquals(expected, info.failInfo.isSet(bit), "failure bit " + bit);
        }
    }

    @Test
    void revocationRequestAndResponse() throws Exception {
        RevDetails details = ((RevReqContent) message("rr.der", PKIBody._RR).body.getElement()).elements[0];
        assertNotNull(details.certDetails.serialNumber);
        assertEquals(1, details.crlEntryDetails.elements.length, "the CRL reason extension");

        RevRepContent rp = (RevRepContent) message("rp.der", PKIBody._RP).body.getElement();
        assertEquals(PKIStatus.accepted, rp.status.elements[0].status.value);
        assertEquals(1, rp.revCerts.elements.length);
    }

    @Test
    void pollingRequestAndResponse() throws Exception {
        // PollReqContent has no class here: the option keeps its encoding as an open type
        Asn1OpenType pollReq = (Asn1OpenType) message("pollReq.der", PKIBody._POLLREQ).body.getElement();
        // The kept encoding is a SEQUENCE of one inner SEQUENCE holding INTEGER 0: 30 05 wraps the
        // five bytes 30 03 02 01 00.
        assertArrayEquals(new byte[] {0x30, 5, 0x30, 3, 2, 1, 0}, pollReq.value);

        PollRepContent_element rep = ((PollRepContent) message("pollRep.der", PKIBody._POLLREP).body.getElement()).elements[0];
        assertEquals(0, rep.certReqId.value);
        assertEquals(0, rep.checkAfter.value);
        // checkAfter is 0, and the optional reason is absent.
        assertNull(rep.reason);
    }

    @Test
    void bodyOptionTagIsItsNumberInTheChoice() throws Exception {
        // inner is SEQUENCE { INTEGER 7 }, carried as an open type, so the option needs no class
        // of its own.
        byte[] inner = {0x30, 3, 2, 1, 7};
        byte[] der = encode(new PKIBody(PKIBody._RANN, new Asn1OpenType(inner)));
        // 0xB1 is context class 0x80 plus constructed 0x20 plus 17, so an option's tag number is
        // its position number in the choice.
        assertEquals((byte) 0xB1, der[0], "rann is [17]");
        PKIBody body = decode(new PKIBody(), der);
        assertEquals(PKIBody._RANN, body.getChoiceID());
        assertArrayEquals(inner, ((Asn1OpenType) body.getElement()).value);
    }

    @Test
    void bodyWithIndefiniteLengthEndsAtItsMarker() throws Exception {
        // 0xB3 is constructed [19], pkiconf. 0x80 marks an indefinite length, 05 00 is the NULL,
        // and 00 00 is the end-of-contents marker that closes it, so the decode helper's
        // end-of-buffer check holds.
        PKIBody body = decode(new PKIBody(), new byte[] {(byte) 0xB3, (byte) 0x80, 5, 0, 0, 0});
        assertEquals(PKIBody._PKICONF, body.getChoiceID());
    }

    @Test
    void bodyRejectsUnknownTagAndWrongLength() {
        // [27] is past pollRep [26]
        assertThrows(Asn1InvalidChoiceOptionException.class,
                () -> decode(new PKIBody(), new byte[] {(byte) 0xBF, 27, 2, 5, 0}));
        // [19] says 3 bytes but its NULL takes 2
        assertThrows(Asn1InvalidLengthException.class,
                () -> decode(new PKIBody(), new byte[] {(byte) 0xB3, 3, 5, 0, 0}));
        // A PKIBody with no option chosen cannot be encoded and throws the same exception type as
        // an unknown tag does on decode.
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> encode(new PKIBody()));
    }

    @Test
    void messageNeedsHeaderAndBody() throws Exception {
        PKIMessage msg = decode(new PKIMessage(), read("pkiconf.der"));
        // Clearing the body of a decoded message makes encode fail on the missing required
        // component instead of writing the header alone.
        msg.body = null;
        assertThrows(Asn1MissingRequiredException.class, () -> encode(msg));

        byte[] der = read("pkiconf.der");
        // keep only the header: outer SEQUENCE (3-byte header) cut after the header's 161 bytes
        byte[] headerOnly = Arrays.copyOfRange(der, 0, 3 + 161);
        // The cut bytes get a new outer length: 0x81 says one length byte follows, and 161 is that
        // length. The SEQUENCE is then well formed but ends after the header, so decode reports
        // the missing body.
        headerOnly[1] = (byte) 0x81;
        headerOnly[2] = (byte) 161;
        assertThrows(Asn1MissingRequiredException.class, () -> decode(new PKIMessage(), headerOnly));
    }

    @Test
    void statusInfoOrderAndCaPubsSize() {
        // failInfo before statusString
        byte[] outOfOrder = {0x30, 12, 2, 1, 2, 3, 2, 0, 0x20, 0x30, 3, 0x0C, 1, 'x'};
        assertThrows(Asn1SeqOrderException.class, () -> decode(new PKIStatusInfo(), outOfOrder));

        // A caPubs with zero elements breaks its size constraint on encode, and the next check
        // shows the same on decode.
        assertThrows(Asn1ConsVioException.class, () -> encode(new CertRepMessage_caPubs(0)));
        // [1] { SEQUENCE {} }: caPubs holds at least one certificate
        assertThrows(Asn1ConsVioException.class,
                () -> decode(new CertRepMessage_caPubs(), new byte[] {(byte) 0xA1, 2, 0x30, 0}));
    }
}
