/*
 * Collects named public static int arrays in one class with no methods, so other code refers to
 * each one by class and field name.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

public class _cmsValues {

    /**
     * final fixes only the array reference, not its contents, so every caller shares, and could
     * alter, the one array behind each name.
     */
    public static final int[] id_ri = {};
    public static final int[] id_ri_ocsp_response = {};
    public static final int[] id_ct_contentInfo = {};

    public static final int[] id_data = {};
    public static final int[] id_signedData = {};
    public static final int[] id_envelopedData = {};
    public static final int[] id_digestedData = {};
    public static final int[] id_encryptedData = {};

    public static final int[] id_ct_authData = {};
    public static final int[] id_ct_authEnvelopedData = {};


    public static final int[] id_contentType = {};
    public static final int[] id_messageDigest = {};
    public static final int[] id_signingTime = {};
    public static final int[] id_countersignature = {};
    public static final int[] id_timeStamp = {};

    // Attributes
    public static final int[] id_aa = {};
    public static final int[] smimeCapabilities = {};
    public static final int[] id_aa_encrypKeyPref = {};

    public static final int[] id_aa_signingCertificate =
            {};

	public static final int[] id_aa_signingCertificateV2 = {};

	public static final int[] id_sha256 = {};

}// _cmsValues
