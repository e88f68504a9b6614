/*
 * Round-trips the CA control request and reply, the CA status and the card-key list through DER,
 * checking each decoded field and that re-encoding reproduces the same bytes. parameters and
 * assertParameters form a pair: the first builds a fixed two-entry list and the second checks a
 * decoded list against the same names, values and order. The last two tests show the decoder
 * rejecting an unknown enumeration value and missing fields, and the encoder refusing a reply
 * whose required return code is unset.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Type;

/** The CA control request and reply, the CA status, the parameter list and the card keys. */
class ESYACAControlMsgTest {

    /**
     * Encodes with the type's default tags; Asn1Exception is declared because the encoder can
     * reject an incomplete value.
     */
    private static byte[] encode(Asn1Type value) throws Asn1Exception {
        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        value.encode(out);
        return out.getMsgCopy();
    }

    private static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
        value.decode(new Asn1DerDecodeBuffer(der));
        return value;
    }

    private static ESYAParametreleri parameters() {
        // Two entries whose byte values differ in length, so both order and lengths are exercised.
        return new ESYAParametreleri(new ESYAParametre[] {
            new ESYAParametre("slot", new byte[] {1}),
            new ESYAParametre("pin", new byte[] {1, 2, 3, 4}),
        });
    }

    /**
     * Checks by position, since a SEQUENCE OF keeps element order and a reordered list must fail
     * here.
     */
    private static void assertParameters(ESYAParametreleri params) {
        assertEquals(2, params.elements.length);
        assertEquals("slot", params.elements[0].paramName.value);
        assertArrayEquals(new byte[] {1}, params.elements[0].paramValue.value);
        assertEquals("pin", params.elements[1].paramName.value);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, params.elements[1].paramValue.value);
    }

    @Test
    void controlRequestWithParametersEncodesAndDecodesBack() throws Exception {
        ESYACAControlReqMsg request = new ESYACAControlReqMsg(ESYACAControlReqMsg_islemtipi.startCRLService(), parameters());
        byte[] der = encode(request);

        ESYACAControlReqMsg decoded = decode(new ESYACAControlReqMsg(), der);
        assertEquals(ESYACAControlReqMsg_islemtipi.startCRLService(), decoded.islemtipi);
        assertParameters(decoded.params);
        assertArrayEquals(der, encode(decoded));
    }

    @Test
    void controlReplyWithStatusEncodesAndDecodesBack() throws Exception {
        ESYACAStatus status = new ESYACAStatus(ESYACAStatus_initializationStatus.initialized(),
                ESYACAStatus_certificationServiceStatus.started(), ESYACAStatus_crlServiceStatus.stopped());
        // Every optional field is filled, so each one is shown to survive the round trip.
        ESYACAControlRepMsg reply = new ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu.needmoreinfo(),
                ESYACAControlRepMsg_cevapislemtipi.slotsecparolagir(), "parola gir", "yok", status, parameters());
        byte[] der = encode(reply);

        ESYACAControlRepMsg decoded = decode(new ESYACAControlRepMsg(), der);
        assertEquals(ESYACAControlRepMsg_donuskodu.needmoreinfo(), decoded.donuskodu);
        assertEquals(ESYACAControlRepMsg_cevapislemtipi.slotsecparolagir(), decoded.cevapislemtipi);
        assertEquals("parola gir", decoded.message.value);
        assertEquals("yok", decoded.errorStr.value);
        assertEquals(ESYACAStatus_initializationStatus.initialized(), decoded.status.initializationStatus);
        assertEquals(ESYACAStatus_certificationServiceStatus.started(), decoded.status.certificationServiceStatus);
        assertEquals(ESYACAStatus_crlServiceStatus.stopped(), decoded.status.crlServiceStatus);
        assertParameters(decoded.params);
        assertArrayEquals(der, encode(decoded));

        // only the required return code
        ESYACAControlRepMsg bare = decode(new ESYACAControlRepMsg(),
                encode(new ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu.success())));
        assertEquals(ESYACAControlRepMsg_donuskodu.success(), bare.donuskodu);
        assertNull(bare.cevapislemtipi);
        assertNull(bare.status);
        assertNull(bare.params);
    }

    @Test
    void cardKeysEncodeAndDecodeBack() throws Exception {
        // A single card key of three bytes; the list form is checked with one element.
        ESYAKartAnahtarlari keys = new ESYAKartAnahtarlari(new ESYAKartAnahtar[] {
            new ESYAKartAnahtar("kart-1", "anahtar-1", new byte[] {9, 8, 7}),
        });
        byte[] der = encode(keys);

        ESYAKartAnahtarlari decoded = decode(new ESYAKartAnahtarlari(), der);
        assertEquals(1, decoded.elements.length);
        assertEquals("kart-1", decoded.elements[0].anahtarKarti.value);
        assertEquals("anahtar-1", decoded.elements[0].anahtarID.value);
        assertArrayEquals(new byte[] {9, 8, 7}, decoded.elements[0].anahtar.value);
        assertArrayEquals(der, encode(decoded));
    }

    @Test
    void statusOutOfItsEnumerationIsRejected() {
        // SEQUENCE { ENUMERATED 1, ENUMERATED 5, ENUMERATED 0 }: no certification service status 5
        byte[] der = {0x30, 0x09, 0x0a, 0x01, 0x01, 0x0a, 0x01, 0x05, 0x0a, 0x01, 0x00};
        assertThrows(Asn1InvalidEnumException.class, () -> decode(new ESYACAStatus(), der));
        // SEQUENCE { ENUMERATED 1 }: the service statuses are missing
        byte[] shortDer = {0x30, 0x03, 0x0a, 0x01, 0x01};
        assertThrows(Asn1MissingRequiredException.class, () -> decode(new ESYACAStatus(), shortDer));
    }

    @Test
    void replyWithoutReturnCodeIsNotEncoded() {
        // The no-argument constructor leaves the return code null, and the encoder checks required
        // fields, so encoding throws.
        assertThrows(Asn1MissingRequiredException.class, () -> encode(new ESYACAControlRepMsg()));
    }
}
