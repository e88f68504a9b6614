/*
 * Decodes RFC 3161 requests and replies made by openssl ts, checks their fields and re-encodes
 * each one to the exact original bytes. Replies are followed into the token by stepping through
 * SignedData by hand in tstInfo and then decoding the TSTInfo it carries. Decoding uses a BER
 * buffer but asserts that every byte was used, so trailing data fails the test. Further tests
 * cover a rejection reply, an optional field left out, and the range constraints of Accuracy.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import static org.junit.jupiter.api.Assertions.*;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;
import tr.gov.norverix.uekae.esya.asn.cms.EncapsulatedContentInfo;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/** Time-stamp requests and replies (RFC 3161) written by openssl ts: see resources/pkixtsp/README.txt. */
class TimeStampTest {

    static final int[] SHA256 = {2, 16, 840, 1, 101, 3, 4, 2, 1};
    static final int[] SIGNED_DATA = {1, 2, 840, 113549, 1, 7, 2};
    static final int[] TST_INFO = {1, 2, 840, 113549, 1, 9, 16, 1, 4};

    static byte[] read(String name) throws Exception {
        try (InputStream in = TimeStampTest.class.getResourceAsStream("/pkixtsp/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Asserts atEnd after decoding, so a value that decodes from only a prefix of the file still
     * fails.
     */
    static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(der);
        value.decode(buffer);
        assertTrue(buffer.atEnd(), "decode used every byte");
        return value;
    }

    /**
     * Encodes with explicit tags through the BER encoder. The byte-for-byte comparisons check that
     * its output matches the DER files.
     */
    static byte[] encode(Asn1Type value) {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
        value.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    /**
     * The SHA-256 hash of the text that the request and the token carry in their message imprint.
     */
    static byte[] dataHash() throws Exception {
        return MessageDigest.getInstance("SHA-256").digest("hello time stamp\n".getBytes(StandardCharsets.US_ASCII));
    }

    /** The TSTInfo in a token: ContentInfo -> SignedData (walked here: no class for it) -> encapContentInfo. */
    static TSTInfo tstInfo(ContentInfo token) throws Exception {
        assertArrayEquals(SIGNED_DATA, token.contentType.value);
        // content.value holds the raw SignedData encoding. Only its header, version and
        // digestAlgorithms are consumed, so the buffer is left at encapContentInfo.
        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(token.content.value);
        buffer.decodeTagAndLength(new Asn1Tag());  // SignedData ::= SEQUENCE {
        new Asn1Integer().decode(buffer);          //   version
        // Skips the whole digestAlgorithms SET without decoding it.
        buffer.readTLV();                          //   digestAlgorithms
        EncapsulatedContentInfo encap = new EncapsulatedContentInfo();
        encap.decode(buffer);                      //   encapContentInfo
        assertArrayEquals(TST_INFO, encap.eContentType.value);
        byte[] der = encap.eContent.value;
        TSTInfo info = decode(new TSTInfo(), der);
        assertArrayEquals(der, encode(info), "TSTInfo re-encodes to the same bytes");
        return info;
    }

    @Test
    void request() throws Exception {
        byte[] der = read("ts.tsq");
        TimeStampReq req = decode(new TimeStampReq(), der);
        assertEquals(1, req.version.value);
        assertArrayEquals(SHA256, req.messageImprint.hashAlgorithm.algorithm.value);
        assertArrayEquals(dataHash(), req.messageImprint.hashedMessage.value);
        // The same nonce must come back in the token, as checked in replyWithItsToken.
        assertEquals(new BigInteger("8F3B0443D295114A", 16), req.nonce.value);
        assertTrue(req.certReq.value);
        assertNull(req.reqPolicy);
        assertArrayEquals(der, encode(req), "re-encodes to the same bytes");
    }

    @Test
    void replyWithItsToken() throws Exception {
        byte[] der = read("ts.tsr");
        TimeStampResp resp = decode(new TimeStampResp(), der);
        assertEquals(PKIStatus.granted, resp.status.status.value);
        assertNull(resp.status.failInfo);
        assertArrayEquals(der, encode(resp), "re-encodes to the same bytes");

        TSTInfo info = tstInfo(resp.timeStampToken);
        assertEquals(TSTInfo_version.v1, info.version.value);
        assertArrayEquals(new int[] {1, 2, 3, 4, 1}, info.policy.value);
        assertArrayEquals(SHA256, info.messageImprint.hashAlgorithm.algorithm.value);
        assertArrayEquals(dataHash(), info.messageImprint.hashedMessage.value);
        assertEquals(BigInteger.valueOf(2), info.serialNumber.value);
        assertEquals(2026, info.genTime.getTime().get(java.util.Calendar.YEAR));
        assertEquals(1, info.accuracy.seconds.value);
        assertEquals(500, info.accuracy.millis.value);
        assertEquals(100, info.accuracy.micros.value);
        assertTrue(info.ordering.value);
        assertEquals(new BigInteger("8F3B0443D295114A", 16), info.nonce.value, "the request's nonce");
        // The TSA name is expected as the directoryName choice of GeneralName.
        assertEquals(GeneralName._DIRECTORYNAME, info.tsa.getChoiceID());
        assertNull(info.extensions);
    }

    @Test
    void rejectionReadsBackItsFailureBit() throws Exception {
        byte[] der = read("ts_rej.tsr");
        TimeStampResp resp = decode(new TimeStampResp(), der);
        assertEquals(PKIStatus.rejection, resp.status.status.value);
        assertEquals("Message digest algorithm is not supported.", resp.status.statusString.elements[0].value);
        // failInfo is a BIT STRING holding only the badAlg bit. A length of one bit shows that
        // badAlg is bit 0 and that no later bits were written.
        assertTrue(resp.status.failInfo.isSet(PKIFailureInfo.badAlg));
        assertEquals(1, resp.status.failInfo.numbits);
        assertNull(resp.timeStampToken);
        assertArrayEquals(der, encode(resp));
    }

    @Test
    void defaultCertReqIsLeftOut() throws Exception {
        // certReq BOOLEAN DEFAULT FALSE: absent when read, so absent when written (DER)
        byte[] der = read("ts_plain.tsq");
        TimeStampReq req = decode(new TimeStampReq(), der);
        // nonce is optional, so its absence in this file decodes as null.
        assertNull(req.nonce);
        assertArrayEquals(der, encode(req));
    }

    @Test
    void accuracyKeepsMillisAndMicrosInRange() {
        // millis [0] INTEGER (1..999)
        assertThrows(Asn1ConsVioException.class,
                () -> decode(new Accuracy(), new byte[] {0x30, 3, (byte) 0x80, 1, 0}));
        // 1000 is above the upper limit of 999, so the encoder refuses to write it.
        assertThrows(Asn1ConsVioException.class, () -> encode(new Accuracy(1, 1, 1000)));
    }
}
