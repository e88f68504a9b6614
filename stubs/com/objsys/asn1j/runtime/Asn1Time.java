// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The time types: the text form, read and written as a Calendar. */
public abstract class Asn1Time extends Asn1CharString {
    private static final long serialVersionUID = 1L;
    private static final Pattern ZONE = Pattern.compile("(.*?)(Z|[+-]\\d{4})?");

    protected Asn1Time() {
    }

    protected Asn1Time(String value) {
        super(value);
    }

    /** The number of digits of the year: 2 in UTCTime, 4 in GeneralizedTime. */
    protected abstract int yearDigits();

    public Calendar getTime() throws Asn1Exception {
        if (value == null) {
            throw new Asn1ValueParseException("no time set");
        }
        Matcher m = ZONE.matcher(value);
        if (!m.matches()) {
            throw new Asn1ValueParseException("bad time " + value);
        }
        String body = m.group(1);
        String zone = m.group(2);
        String fraction = "";
        int dot = body.indexOf('.') >= 0 ? body.indexOf('.') : body.indexOf(',');
        if (dot >= 0) {
            fraction = body.substring(dot + 1);
            body = body.substring(0, dot);
        }
        int y = yearDigits();
        if (!body.matches("\\d+") || body.length() < y + 6 || (body.length() - y) % 2 != 0 || body.length() > y + 10) {
            throw new Asn1ValueParseException("bad time " + value);
        }
        TimeZone tz = zone == null ? TimeZone.getDefault()
                : TimeZone.getTimeZone("GMT" + (zone.equals("Z") ? "" : zone.substring(0, 3) + ":" + zone.substring(3)));
        Calendar c = new GregorianCalendar(tz);
        c.clear();
        int year = Integer.parseInt(body.substring(0, y));
        if (y == 2) {
            year += year >= 50 ? 1900 : 2000;
        }
        int[] f = new int[5]; // month, day, hour, minute, second
        for (int i = 0; y + 2 * i + 2 <= body.length(); i++) {
            f[i] = Integer.parseInt(body.substring(y + 2 * i, y + 2 * i + 2));
        }
        int millis = fraction.isEmpty() ? 0 : (int) Math.round(Double.parseDouble("0." + fraction) * 1000);
        c.set(year, f[0] - 1, f[1], f[2], f[3], f[4]);
        c.set(Calendar.MILLISECOND, millis);
        return c;
    }

    /** Sets the value from a calendar, written in UTC with a Z. */
    public void setTime(Calendar time) throws Asn1Exception {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(time.getTimeInMillis());
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(yearDigits() == 2 ? "%02d" : "%04d", c.get(Calendar.YEAR) % (yearDigits() == 2 ? 100 : 10000)));
        for (int field : new int[] {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND}) {
            sb.append(String.format("%02d", c.get(field) + (field == Calendar.MONTH ? 1 : 0)));
        }
        int millis = c.get(Calendar.MILLISECOND);
        if (millis != 0 && yearDigits() == 4) {
            sb.append('.').append(String.format("%03d", millis).replaceAll("0+$", ""));
        }
        value = sb.append('Z').toString();
    }
}
