package tr.gov.norverix.uekae.esya.asn.passport;

public class _CscaMasterListValues {
    public static final int[] id_icao = new int[]{2, 23, 136};
    public static final int[] id_icao_mrtd = new int[]{2, 23, 136, 1};
    public static final int[] id_icao_mrtd_security = new int[]{2, 23, 136, 1, 1};
    public static final int[] id_icao_cscaMasterList = new int[]{2, 23, 136, 1, 1, 2};
    public static final int[] id_icao_cscaMasterListSigningKey = new int[]{2, 23, 136, 1, 1, 3};
}
