package tr.gov.norverix.uekae.esya.api.common.bundle.cert;

import java.util.ResourceBundle;

/**
 * The texts of the certificate wrappers, read from the bundle messages*.properties beside this class.
 */
public final class CertI18n {

    private static final String BUNDLE = "tr.gov.norverix.uekae.esya.api.common.bundle.cert.messages";

    /**
     * Each value is the key of its text in the properties files. Renaming a value breaks the
     * lookup unless every messages file is changed with it.
     */
    public static final String EKU_SERVER_AUTHENTICATION = "EKU_SERVER_AUTHENTICATION";
    public static final String EKU_CLIENT_AUTHENTICATION = "EKU_CLIENT_AUTHENTICATION";
    public static final String EKU_CODE_SIGNING = "EKU_CODE_SIGNING";
    public static final String EKU_EMAIL_PROTECTION = "EKU_EMAIL_PROTECTION";
    public static final String EKU_IPSEC_END_SYSTEM = "EKU_IPSEC_END_SYSTEM";
    public static final String EKU_IPSEC_TUNNEL = "EKU_IPSEC_TUNNEL";
    public static final String EKU_IPSEC_USER = "EKU_IPSEC_USER";
    public static final String EKU_TIME_STAMPING = "EKU_TIME_STAMPING";
    public static final String EKU_OCSP_SIGNING = "EKU_OCSP_SIGNING";
    public static final String EKU_DVCS = "EKU_DVCS";

    public static final String COUNTRYCITIZENSHIP = "COUNTRYCITIZENSHIP";
    public static final String COUNTRYRESIDENCE = "COUNTRYRESIDENCE";
    public static final String DATEOFBIRTH = "DATEOFBIRTH";
    public static final String GENDER = "GENDER";
    public static final String PLACEOFBIRTH = "PLACEOFBIRTH";
    public static final String ROLE = "ROLE";

    private CertI18n() {
    }

    /**
     * @param aKey one of the key constants of this class
     * @return its text in the default locale
     * @throws java.util.MissingResourceException if the bundle holds no such key
     */
    public static String message(String aKey) {
        // The bundle is looked up with the default locale on each call. ResourceBundle caches
        // loaded bundles. A missing bundle also throws MissingResourceException.
        return ResourceBundle.getBundle(BUNDLE).getString(aKey);
    }
}
