package tr.gov.norverix.uekae.esya.asn.util;

/**
 * Binary-coded decimal helpers.
 */
public final class UtilBCD {

    private UtilBCD() {
    }

    /**
     * @param aYear a year, e.g. 2026
     * @return its last two digits in BCD, one a half-byte, tens first (2026 gives 0x26)
     */
    public static byte year(int aYear) {
        // Keeps only the last two digits, so 1999 gives 0x99. A negative year yields a negative
        // remainder, and -5 gives 0xFB, so callers should pass non-negative years.
        int twoDigits = aYear % 100;
        return (byte) (((twoDigits / 10) << 4) | (twoDigits % 10));
    }
}
