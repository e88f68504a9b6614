/*
 * Checks that ETime stores a calendar as UTCTime or GeneralizedTime, with the form chosen by which
 * setter is called. Decoding its encoding must give back the same instant, and an ETime with no
 * value must refuse getTime.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

class ETimeTest {

    private static GregorianCalendar when() {
        // A +03:00 zone checks that the instant survives the round trip, not just the local
        // fields.
        GregorianCalendar when = new GregorianCalendar(TimeZone.getTimeZone("GMT+03:00"));
        // clear drops the current time's milliseconds, so both sides hold whole seconds only.
        when.clear();
        when.set(2031, GregorianCalendar.MARCH, 4, 1, 6, 7);
        return when;
    }

    @Test
    void utcTimeGivesTheSameInstant() throws Exception {
        ETime time = new ETime();
        time.setUTCTime(when());

        byte[] encoded = time.getEncoded();
        // 0x17 is the universal tag of UTCTime.
        assertEquals(0x17, encoded[0]);
        assertEquals(when().getTimeInMillis(), new ETime(encoded).getTime().getTimeInMillis());
    }

    @Test
    void generalizedTimeGivesTheSameInstant() throws Exception {
        ETime time = new ETime();
        time.setGeneralTime(when());

        byte[] encoded = time.getEncoded();
        // 0x18 is the universal tag of GeneralizedTime.
        assertEquals(0x18, encoded[0]);
        assertEquals(when().getTimeInMillis(), new ETime(encoded).getTime().getTimeInMillis());
    }

    @Test
    void timeWithNoValueIsRefused() {
        assertThrows(ESYAException.class, () -> new ETime().getTime());
    }
}
