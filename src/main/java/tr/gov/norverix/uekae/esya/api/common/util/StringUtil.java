package tr.gov.norverix.uekae.esya.api.common.util;

/**
 * Text helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @param aHex hexadecimal text, two digits a byte (upper or lower case)
     * @return the bytes it spells
     * @throws IllegalArgumentException if the text has an odd length or a character that is not a hex digit
     */
    public static byte[] toByteArray(String aHex) {
        // An empty string passes this check and yields an empty array. A null string throws
        // NullPointerException here.
        if (aHex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length of hex text: " + aHex.length());
        }
        byte[] result = new byte[aHex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(aHex.charAt(2 * i), 16);
            int low = Character.digit(aHex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (high < 0 ? 2 * i : 2 * i + 1));
            }
            // For example, "3f" gives high 3 and low 15, and (3 << 4) | 15 = 63.
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }
}
