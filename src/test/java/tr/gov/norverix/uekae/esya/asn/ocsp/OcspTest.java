/*
 * Decodes an OCSP request and response made with openssl, walks them down to each CertID and
 * SingleResponse, and requires re-encoding to reproduce the input bytes. The basic response
 * travels as OCTET STRING content, so it is decoded in a second step from those bytes and
 * re-encoded on its own before the outer message is. Hand-made encodings and objects then check
 * the enumeration, choice and required-field checks, and a built TBSRequest shows a non-default
 * version being written and read back.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.CRLReason;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/**
 * request.der and response.der were made with openssl 3 from a P-256 test CA and three certificates
 * (serials 1001 good, 1002 revoked for keyCompromise at 20250301120000Z, 1003 not in the index):
 * <pre>
 * openssl ocsp -issuer ca.pem -cert good.pem -cert revoked.pem -cert unknown.pem -signer good.pem \
 *     -signkey good.key -sign_other ca.pem -nonce -reqout request.der
 * openssl ocsp -index index.txt -rsigner ca.pem -rkey ca.key -CA ca.pem -reqin request.der \
 *     -ndays 7 -respout response.der
 * </pre>
 */
class OcspTest {

    /**
     * The responseType that marks responseBytes as holding a BasicOCSPResponse.
     */
    private static final int[] ID_PKIX_OCSP_BASIC = {1, 3, 6, 1, 5, 5, 7, 48, 1, 1};
    /**
     * SHA-1 object identifier, the hash algorithm the openssl request uses in its CertIDs.
     */
    private static final int[] ID_SHA1 = {1, 3, 14, 3, 2, 26};

    static byte[] resource(String name) throws IOException {
        try (InputStream in = OcspTest.class.getResourceAsStream("/ocsp/" + name)) {
            return in.readAllBytes();
        }
    }

    static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    @Test
    void opensslRequestDecodesAndReencodesToTheSameBytes() throws Exception {
        byte[] bytes = resource("request.der");
        OCSPRequest request = new OCSPRequest();
        request.decode(new Asn1DerDecodeBuffer(bytes));

        TBSRequest tbs = request.tbsRequest;
        assertEquals(Version.v1, tbs.version.value);
        assertEquals(GeneralName._DIRECTORYNAME, tbs.requestorName.getChoiceID());
        assertEquals(3, tbs.requestList.elements.length);
        // Index 1 is the second -cert argument, the revoked certificate with serial 0x1002.
        CertID certID = tbs.requestList.elements[1].reqCert;
        assertArrayEquals(ID_SHA1, certID.hashAlgorithm.algorithm.value);
        // 20 bytes, the length of a SHA-1 digest.
        assertEquals(20, certID.issuerKeyHash.value.length);
        assertEquals(BigInteger.valueOf(0x1002), certID.serialNumber.value);
        // One request extension, the nonce asked for with -nonce.
        assertEquals(1, tbs.requestExtensions.elements.length);
        // Two certificates: the signer's own and the one added by -sign_other.
        assertEquals(2, request.optionalSignature.certs.elements.length);

        assertArrayEquals(bytes, der(request));
    }

    @Test
    void opensslResponseDecodesDownToEachSingleResponseAndReencodes() throws Exception {
        byte[] bytes = resource("response.der");
        OCSPResponse response = new OCSPResponse();
        response.decode(new Asn1DerDecodeBuffer(bytes));
        assertEquals(OCSPResponseStatus._SUCCESSFUL, response.responseStatus.getValue());
        assertArrayEquals(ID_PKIX_OCSP_BASIC, response.responseBytes.responseType.value);

        // The OCTET STRING value is the DER of a BasicOCSPResponse, so it is decoded separately
        // from the outer message.
        byte[] basicBytes = response.responseBytes.response.value;
        BasicOCSPResponse basic = new BasicOCSPResponse();
        basic.decode(new Asn1DerDecodeBuffer(basicBytes));
        ResponseData data = basic.tbsResponseData;
        assertEquals(ResponderID._BYNAME, data.responderID.getChoiceID());
        // One certificate, the responder's from -rsigner.
        assertEquals(1, basic.certs.elements.length);

        SingleResponse[] responses = data.responses.elements;
        assertEquals(3, responses.length);
        for (int i = 0; i < responses.length; i++) {
            // Responses come back in request order, so the serials run 0x1001, 0x1002 and 0x1003.
            assertEquals(BigInteger.valueOf(0x1001 + i), responses[i].certID.serialNumber.value);
            assertNotNull(responses[i].thisUpdate);
            assertNotNull(responses[i].nextUpdate);
        }
        assertEquals(CertStatus._GOOD, responses[0].certStatus.getChoiceID());
        assertEquals(CertStatus._REVOKED, responses[1].certStatus.getChoiceID());
        RevokedInfo revoked = (RevokedInfo) responses[1].certStatus.getElement();
        assertEquals("20250301120000Z", revoked.revocationTime.value);
        assertEquals(CRLReason._KEYCOMPROMISE, revoked.revocationReason.getValue());
        assertEquals(CertStatus._UNKNOWN, responses[2].certStatus.getChoiceID());

        // the responder answers for the very CertIDs the request asked about
        OCSPRequest request = new OCSPRequest();
        request.decode(new Asn1DerDecodeBuffer(resource("request.der")));
        for (int i = 0; i < responses.length; i++) {
            // Compares encodings rather than objects, so hash algorithm, both hashes and serial
            // must all match byte for byte.
            assertArrayEquals(der(request.tbsRequest.requestList.elements[i].reqCert), der(responses[i].certID));
        }

        // The inner bytes are checked first, so a mismatch points at the basic response rather
        // than at the wrapper.
        assertArrayEquals(basicBytes, der(basic));
        assertArrayEquals(bytes, der(response));
    }

    @Test
    void unsuccessfulResponseHasNoBytesAndUnassignedStatusIsRejected() throws Exception {
        // SEQUENCE { ENUMERATED 3 } is tryLater, which carries no responseBytes.
        byte[] tryLater = {0x30, 0x03, 0x0A, 0x01, 0x03};
        OCSPResponse response = new OCSPResponse();
        response.decode(new Asn1DerDecodeBuffer(tryLater));
        assertEquals(OCSPResponseStatus._TRYLATER, response.responseStatus.getValue());
        assertNull(response.responseBytes);
        assertArrayEquals(tryLater, der(response));

        // Value 4 is not assigned in OCSPResponseStatus; it lies between tryLater 3 and
        // sigRequired 5.
        byte[] unassigned = {0x30, 0x03, 0x0A, 0x01, 0x04};
        assertThrows(Asn1InvalidEnumException.class,
                () -> new OCSPResponse().decode(new Asn1DerDecodeBuffer(unassigned)));
    }

    @Test
    void certStatusRejectsAnUnknownTagAndSingleResponseItsMissingStatus() throws Exception {
        // Context tag [3] with no content, while CertStatus has only the options [0], [1] and [2].
        byte[] tagged3 = {(byte) 0x83, 0x00};
        assertThrows(Asn1InvalidChoiceOptionException.class,
                () -> new CertStatus().decode(new Asn1DerDecodeBuffer(tagged3)));

        // certStatus is required but null here, so encoding must throw.
        SingleResponse noStatus = new SingleResponse(new CertID(), null, "20250301120000Z");
        assertThrows(Asn1MissingRequiredException.class, () -> der(noStatus));
    }

    @Test
    void nonDefaultRequestVersionIsEncodedExplicitlyAndDecodedBack() throws Exception {
        OCSPRequest request = new OCSPRequest();
        request.decode(new Asn1DerDecodeBuffer(resource("request.der")));
        // Version(1) is v2; v1 is the DEFAULT and is left out of the encoding, so only a
        // non-default value like this one is written and can be decoded back.
        TBSRequest v2 = new TBSRequest(new Version(1), null, request.tbsRequest.requestList, null);

        byte[] bytes = der(v2);
        TBSRequest back = new TBSRequest();
        back.decode(new Asn1DerDecodeBuffer(bytes));
        assertEquals(1, back.version.value);
        // The requestorName left null is not encoded and decodes as null.
        assertNull(back.requestorName);
        assertArrayEquals(bytes, der(back));
    }
}
