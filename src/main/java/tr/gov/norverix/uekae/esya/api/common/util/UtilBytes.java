/*
 * Joins byte arrays end to end into one newly allocated array.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

/**
 * Byte array helpers.
 */
public final class UtilBytes {

    private UtilBytes() {
    }

    /**
     * @return aFirst followed by each array of aRest, in order
     */
    public static byte[] concatAll(byte[] aFirst, byte[]... aRest) {
        // The first pass sums all lengths so the result is allocated once; for example, a 4-byte
        // first array with parts of 3 and 2 bytes gives 9. aFirst and every part must be non-null.
        int length = aFirst.length;
        for (byte[] part : aRest) {
            length += part.length;
        }
        byte[] result = new byte[length];
        System.arraycopy(aFirst, 0, result, 0, aFirst.length);
        // offset marks where the next part starts; in the example above the parts are copied to
        // positions 4 and 7.
        int offset = aFirst.length;
        for (byte[] part : aRest) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }
}
