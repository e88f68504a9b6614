/*
 * Round-trips ASN.1 types used by long-term signature attributes. It checks that ATSHashIndex
 * handles its optional hash algorithm both absent and present. It also checks that EvidenceRecord,
 * RevocationValues and CrlOcspRef decode from BER written with indefinite lengths. Encoding reuses
 * the encoder of ContentInfoTest, and the BER cases go through decodeWhole so that trailing bytes
 * left unread make the test fail.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/** Archive and revocation structures of long-term signatures (RFC 4998, RFC 5126, EN 319 122). */
class LongTermAttributesTest {

    private static final HexFormat HEX = HexFormat.of();

    /** Decodes BER that uses indefinite lengths and checks that every octet, each end-of-contents too, is read. */
    private static <T extends Asn1Type> T decodeWhole(T empty, String hex) throws Exception {
        byte[] ber = HEX.parseHex(hex.replace(" ", ""));
        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(ber);
        empty.decode(buffer);
        // A decoder that stops before the last end-of-contents octets would still return a filled
        // object, and this count is what catches it.
        assertEquals(ber.length, buffer.getByteCount());
        return empty;
    }

    @Test
    void atsHashIndexWithoutItsDefaultAlgorithm() throws Exception {
        Asn1OctetString[] hashes = {new Asn1OctetString(new byte[] {1, 2, 3})};
        // The same one-element array feeds two indexes, and the CRL index is empty, so a
        // zero-length collection also makes the round trip.
        ATSHashIndex index = new ATSHashIndex(new ATSHashIndex_certificatesHashIndex(hashes),
                new ATSHashIndex_crlsHashIndex(new Asn1OctetString[0]), new ATSHashIndex_unsignedAttrsHashIndex(hashes));
        byte[] der = ContentInfoTest.encode(index);

        ATSHashIndex back = new ATSHashIndex();
        back.decode(new Asn1DerDecodeBuffer(der));
        // Built without the algorithm, the field is omitted from the encoding and stays null after
        // decoding.
        assertNull(back.hashIndAlgorithm);
        assertArrayEquals(new byte[] {1, 2, 3}, back.certificatesHashIndex.elements[0].value);
        assertEquals(0, back.crlsHashIndex.elements.length);
        assertEquals(1, back.unsignedAttrsHashIndex.elements.length);

        index.hashIndAlgorithm = new AlgorithmIdentifier(new int[] {2, 16, 840, 1, 101, 3, 4, 2, 3});
        // Decodes into the same object again, so the assertions also show that a second decode
        // replaces the earlier contents.
        back.decode(new Asn1DerDecodeBuffer(ContentInfoTest.encode(index)));
        // The value array holds one int per OID arc, so the nine arcs set above come back as
        // length 9.
        assertEquals(9, back.hashIndAlgorithm.algorithm.value.length);
        // The fields after the now-present algorithm must still decode in place.
        assertEquals(1, back.certificatesHashIndex.elements.length);
    }

    @Test
    void evidenceRecordWithIndefiniteLengths() throws Exception {
        EvidenceRecord record = decodeWhole(new EvidenceRecord(), "3080 020101"
                + " 300d 300b 0609 608648016503040201"
                + " a080 3080 300a 06032a0304 3103 020107 0000 0000" // cryptoInfos
                + " a180 3080 06032a0305 0500 0000 0000" // encryptionInfo
                + " 3015 3013 3011 300f 06092a864886f70d010702 a002 0500 0000");

        // Each nested value here closes with end-of-contents octets, so these counts are checked
        // together with decodeWhole's full-length check.
        assertEquals(1, record.cryptoInfos.elements.length);
        assertEquals(4, record.encryptionInfo.encryptionInfoType.value.length);
        assertEquals(1, record.archiveTimeStampSequence.elements.length);
    }

    @Test
    void revocationValuesAndReferencesWithIndefiniteLengths() throws Exception {
        // All three optional tagged fields are present in indefinite form. The first two hold
        // empty collections, which must decode to zero-length arrays rather than null.
        RevocationValues values = decodeWhole(new RevocationValues(), "3080"
                + " a080 3080 0000 0000 a180 3080 0000 0000" // crlVals, ocspVals
                + " a280 300a 06032a0306 3003020105 0000 0000"); // otherRevVals
        assertEquals(0, values.crlVals.elements.length);
        assertEquals(0, values.ocspVals.elements.length);
        assertNotNull(values.otherRevVals);

        CrlOcspRef ref = decodeWhole(new CrlOcspRef(), "3080 a280 3080 06032a0307 3003020105 0000 0000 0000");
        assertEquals(4, ref.otherRev.otherRevRefType.value.length);
    }
}
