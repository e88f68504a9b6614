package tr.gov.norverix.uekae.esya.asn.util;

import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1UTCTime;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.asn.x509.Time;

/**
 * Time helpers.
 */
public final class UtilTime {

    private UtilTime() {
    }

    /**
     * The Time of a certificate or CRL as RFC 3280 (and 5280, section 4.1.2.5) wants it: UTCTime for the
     * years 1950 to 2049, GeneralizedTime for the others, in UTC, to the second (fractions dropped).
     */
    public static Time calendarToTimeFor3280(Calendar aCalendar) {
        // Works on a copy so the caller's Calendar keeps its milliseconds. Zeroing them makes both
        // encodings come out in whole seconds.
        Calendar seconds = (Calendar) aCalendar.clone();
        seconds.set(Calendar.MILLISECOND, 0);
        // The year test and the encoding both read fields from this UTC calendar, so the caller's
        // zone cannot move the choice. Example: 2049-12-31 23:30 at UTC-1 is 2050-01-01 00:30 UTC,
        // so it gets GeneralizedTime.
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(seconds.getTimeInMillis());
        Time time = new Time();
        try {
            int year = utc.get(Calendar.YEAR);
            if (year >= 1950 && year < 2050) {
                Asn1UTCTime utcTime = new Asn1UTCTime();
                utcTime.setTime(utc);
                time.set_utcTime(utcTime);
            } else {
                Asn1GeneralizedTime generalizedTime = new Asn1GeneralizedTime();
                generalizedTime.setTime(utc);
                time.set_generalTime(generalizedTime);
            }
        } catch (Asn1Exception e) {
            // The message shows the caller's unchanged value.
            throw new IllegalArgumentException("time not writable: " + aCalendar.getTime(), e);
        }
        return time;
    }
}
