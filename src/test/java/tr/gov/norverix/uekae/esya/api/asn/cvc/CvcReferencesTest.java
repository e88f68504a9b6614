/*
 * Tests ECar, EChr and EAlgId from the cvc package. Each is built from its parts or bytes. The
 * test checks the value bytes, the tag-and-length header, and that the full encoding is the header
 * followed by the value. A value of the wrong length must raise ESYAException.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

class CvcReferencesTest {

    private static byte[] hex(String text) {
        return HexFormat.of().parseHex(text);
    }

    /**
     * Joins two arrays, used to build the expected encoding as header followed by value.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    @Test
    void carFromItsPartsEndsWithTheBcdYear() throws Exception {
        long when = new GregorianCalendar(2026, Calendar.JUNE, 15).getTimeInMillis();

        ECar car = new ECar("5452554B45", (char) 0x1F, (char) 0x2A, "01", when);

        // Expected value: the five given bytes, then 1A, then 01, then 26, a byte holding the
        // year's last two digits in BCD.
        assertArrayEquals(hex("5452554B45" + "1A" + "01" + "26"), car.getByteValues());
        // Tag 42 and length 08, which matches the value: five bytes plus three single bytes.
        assertArrayEquals(hex("4208"), car.getTagLen());
        assertArrayEquals(concat(car.getTagLen(), car.getByteValues()), car.getEncoded());
        assertArrayEquals(car.getByteValues(), new ECar(car.getEncoded()).getByteValues());
    }

    @Test
    void carOfAnotherLengthIsRefused() {
        long when = System.currentTimeMillis();
        // A first part of four bytes is refused, and so is a nine-byte value passed to fromValue.
        assertThrows(ESYAException.class, () -> new ECar("54525545", (char) 0x10, (char) 0, "01", when));
        assertThrows(ESYAException.class, () -> ECar.fromValue(new byte[9]));
    }

    @Test
    void shortHolderReferenceIsPaddedTo12Bytes() throws Exception {
        EChr chr = new EChr("0102030405060708");

        // Eight given bytes are padded on the left with four zero bytes to reach the fixed 12.
        assertArrayEquals(hex("00000000" + "0102030405060708"), chr.getByteValues());
        // 5F20 is a two-byte tag, followed by length 0C, which is 12.
        assertArrayEquals(hex("5F200C"), chr.getTagLen());
        assertArrayEquals(concat(chr.getTagLen(), chr.getByteValues()), chr.getEncoded());
    }

    @Test
    void holderReferenceOver12BytesIsRefused() {
        // Thirteen bytes, one over the limit.
        assertThrows(ESYAException.class, () -> new EChr("00112233445566778899AABBCC"));
    }

    @Test
    void algIdGivesTheArcsOfItsBytes() throws Exception {
        // id-TA-RSA-v1-5-SHA-256 (BSI TR-03110)
        EAlgId algId = EAlgId.fromValue(hex("04007F00070202020102"));

        // The first byte 04 splits into arcs 0 and 4, since 0 times 40 plus 4 is 4. Each following
        // byte below 0x80 is one arc, so 7F gives 127 and 00 gives 0.
        assertArrayEquals(new int[] {0, 4, 0, 127, 0, 7, 2, 2, 2, 1, 2}, algId.toIntArray());
        // Tag 06 and length 0A, the ten value bytes.
        assertArrayEquals(hex("060A"), algId.getTagLen());
    }
}
