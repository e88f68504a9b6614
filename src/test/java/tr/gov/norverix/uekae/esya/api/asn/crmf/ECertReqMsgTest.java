/*
 * Checks three ways of wrapping a CRMF CertReqMsg in ECertReqMsg: building it from an
 * ECertRequest, decoding it from a stored DER resource, and wrapping a message that has no
 * request. The first two also encode or decode again. Both compare the request id and the
 * proof-of-possession choice, and the resource case also compares the exact bytes.
 */
package tr.gov.norverix.uekae.esya.api.asn.crmf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.crmf.CertReqMsg;
import tr.gov.norverix.uekae.esya.asn.crmf.CertRequest;
import tr.gov.norverix.uekae.esya.asn.crmf.CertTemplate;
import tr.gov.norverix.uekae.esya.asn.crmf.ProofOfPossession;

class ECertReqMsgTest {

    // certReqId 7, template with subject CN=Requester, pop signature (POPOSigningKey); made with openssl asn1parse -genconf
    private static byte[] resource() throws IOException {
        // The resource is at the classpath root under api/crmf. If it is missing, in is null and
        // the read throws NullPointerException.
        try (InputStream in = ECertReqMsgTest.class.getResourceAsStream("/api/crmf/certreqmsg.der")) {
            return in.readAllBytes();
        }
    }

    @Test
    void builtFromARequest() throws Exception {
        // certReqId 3 with an empty template, and no proof of possession is given.
        ECertRequest request = new ECertRequest(new CertRequest(3, new CertTemplate()));

        ECertReqMsg message = new ECertReqMsg(request);

        assertEquals(3, message.getCertRequest().getObject().certReqId.value);
        // A message built from a request alone carries no proof of possession, and that absence
        // has to survive the encode and decode below.
        assertNull(message.getProofOfPossession().getObject());
        ECertReqMsg decoded = new ECertReqMsg(message.getEncoded());
        assertEquals(3, decoded.getCertRequest().getObject().certReqId.value);
        assertNull(decoded.getProofOfPossession().getObject());
    }

    @Test
    void builtFromEncodedBytes() throws Exception {
        byte[] der = resource();

        ECertReqMsg message = new ECertReqMsg(der);

        assertEquals(7, message.getCertRequest().getObject().certReqId.value);
        assertEquals(ProofOfPossession._SIGNATURE, message.getProofOfPossession().getObject().getChoiceID());
        // Re-encoding must reproduce the resource byte for byte, so the file has to be DER rather
        // than looser BER.
        assertArrayEquals(der, message.getEncoded());
    }

    @Test
    void noRequestGivesNoRequest() {
        assertNull(new ECertReqMsg(new CertReqMsg()).getCertRequest());
    }
}
