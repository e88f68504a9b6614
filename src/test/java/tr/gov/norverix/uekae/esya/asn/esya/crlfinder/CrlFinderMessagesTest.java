/*
 * Round-trips the CRL finder request choice and response through DER: a request by hash over the
 * CRL in /esya/crlfinder/crl.der, requests by number and by issue-time bounds, and a response that
 * carries the CRL bytes. Each case checks the context tag marking the chosen option, the decoded
 * fields and, where shown, byte-identical re-encoding. The last test covers a response without
 * bytes and a status value outside the enumeration.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.InputStream;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

class CrlFinderMessagesTest {

    private static final int[] SHA256 = {2, 16, 840, 1, 101, 3, 4, 2, 1};
    /** a private arc for the test: the kind of bytes the response carries */
    private static final int[] RESPONSE_TYPE = {1, 3, 6, 1, 4, 1, 99999, 2, 1};

    static byte[] crl() throws Exception {
        try (InputStream in = CrlFinderMessagesTest.class.getResourceAsStream("/esya/crlfinder/crl.der")) {
            return in.readAllBytes();
        }
    }

    static byte[] encode(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
        value.decode(new Asn1DerDecodeBuffer(der));
        return value;
    }

    @Test
    void crlRequestByHashTravelsBack() throws Exception {
        // The digest covers the whole CRL file, so the request names exactly that CRL.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(crl());
        CRLRequestType request = new CRLRequestType();
        request.set_crlHash(new CRLHash(new AlgorithmIdentifier(SHA256), digest));

        byte[] encoded = encode(request);
        // A1 is constructed context tag [1], because the hash option is a SEQUENCE of algorithm
        // and value.
        assertEquals((byte) 0xA1, encoded[0]);
        CRLRequestType decoded = decode(new CRLRequestType(), encoded);
        assertEquals(CRLRequestType._CRLHASH, decoded.getChoiceID());
        CRLHash hash = (CRLHash) decoded.getElement();
        assertEquals(new Asn1ObjectIdentifier(SHA256), hash.hashAlgorithm.algorithm);
        assertArrayEquals(digest, hash.hashValue.value);
        assertArrayEquals(encoded, encode(decoded));
    }

    @Test
    void crlRequestOptionsKeepTheirTags() throws Exception {
        CRLRequestType byNumber = new CRLRequestType();
        byNumber.set_crlNo(new Asn1BigInteger(1));
        CRLRequestType notBefore = new CRLRequestType();
        notBefore.set_issuedNotBefore(new Asn1GeneralizedTime("20260101000000Z"));
        CRLRequestType notAfter = new CRLRequestType();
        notAfter.set_issuedNotAfter(new Asn1GeneralizedTime("20260201000000Z"));

        // crlNo is primitive [0]: tag 80, length 1 and the integer 1.
        assertArrayEquals(new byte[] {(byte) 0x80, 1, 1}, encode(byNumber));
        CRLRequestType[] requests = {byNumber, notBefore, notAfter};
        // Tags [0], [2] and [3] follow the order of requests; all are primitive because each
        // replaces the tag of an INTEGER or a GeneralizedTime.
        byte[] tags = {(byte) 0x80, (byte) 0x82, (byte) 0x83};
        for (int i = 0; i < requests.length; i++) {
            byte[] encoded = encode(requests[i]);
            assertEquals(tags[i], encoded[0]);
            // Compares the whole decoded choice with the built one, so this relies on the equals
            // of the generated types.
            assertEquals(requests[i], decode(new CRLRequestType(), encoded));
        }
    }

    @Test
    void crlResponseWithResponseBytesTravelsBack() throws Exception {
        byte[] crl = crl();
        CRLResponse response = new CRLResponse(CRLResponseStatus.successful(),
                new CRLResponse_responseBytes(RESPONSE_TYPE, crl));

        byte[] encoded = encode(response);
        CRLResponse decoded = decode(new CRLResponse(), encoded);
        // assertSame requires decoding to return the shared successful instance, not an equal
        // copy.
        assertSame(CRLResponseStatus.successful(), decoded.responseStatus);
        assertEquals(new Asn1ObjectIdentifier(RESPONSE_TYPE), decoded.responseBytes.responseType);
        assertArrayEquals(crl, decoded.responseBytes.response.value);
        assertArrayEquals(encoded, encode(decoded));
    }

    @Test
    void crlResponseWithoutBytesAndWithUnknownStatus() throws Exception {
        CRLResponse noResult = decode(new CRLResponse(), encode(new CRLResponse(CRLResponseStatus.noResult())));
        assertSame(CRLResponseStatus.noResult(), noResult.responseStatus);
        // responseBytes is optional and was not set, so it is left out and decodes as null.
        assertNull(noResult.responseBytes);

        // SEQUENCE { ENUMERATED 7 }
        assertThrows(Asn1InvalidEnumException.class,
                () -> decode(new CRLResponse(), new byte[] {0x30, 0x03, 0x0A, 0x01, 0x07}));
    }
}
