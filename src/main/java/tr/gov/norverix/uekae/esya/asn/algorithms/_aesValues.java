/*
 * Holds a fixed set of public static final int arrays, one per named constant, that other classes
 * in this package can reference by name. The class has no methods, constructors or instance state;
 * it only groups these values in one place.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

public class _aesValues {
    public static final int[] csor = new int[]{};
    public static final int[] nistAlgorithms = new int[]{};
    public static final int[] aes = new int[]{};
    /**
     * The per-algorithm constants repeat one pattern for each key size of 128, 192 and 256 and
     * each of the modes ECB, CBC, OFB, CFB and GCM, with the three wrap constants kept together at
     * the end.
     */
    public static final int[] id_aes128_ECB = new int[]{};
    public static final int[] id_aes128_CBC = new int[]{};
    public static final int[] id_aes128_OFB = new int[]{};
    public static final int[] id_aes128_CFB = new int[]{};
    public static final int[] id_aes128_GCM = new int[]{};
    public static final int[] id_aes192_ECB = new int[]{};
    public static final int[] id_aes192_CBC = new int[]{};
    public static final int[] id_aes192_OFB = new int[]{};
    public static final int[] id_aes192_CFB = new int[]{};
    public static final int[] id_aes192_GCM = new int[]{};
    public static final int[] id_aes256_ECB = new int[]{};
    public static final int[] id_aes256_CBC = new int[]{};
    public static final int[] id_aes256_OFB = new int[]{};
    public static final int[] id_aes256_CFB = new int[]{};
    public static final int[] id_aes256_GCM = new int[]{};
    public static final int[] id_aes128_wrap = new int[]{};
    public static final int[] id_aes192_wrap = new int[]{};
    public static final int[] id_aes256_wrap = new int[]{};
}
