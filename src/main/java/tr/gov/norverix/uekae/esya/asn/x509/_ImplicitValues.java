/*
 * Holds the object identifier arcs of the extended key usage purposes as int arrays, one per
 * purpose. Each shares the prefix 1.3.6.1.5.5.7.3 and differs only in its last arc, 1 to 10.
 * Callers pass them to Asn1ObjectIdentifier, as ExtensionBuildersTest does with the same arcs for
 * server and client authentication.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

/** Object identifier arcs of the extended key usage purposes (RFC 5280 id-kp, RFC 3029 dvcs). */
public class _ImplicitValues {
    public static final int[] id_kp_serverAuth = {1, 3, 6, 1, 5, 5, 7, 3, 1};
    public static final int[] id_kp_clientAuth = {1, 3, 6, 1, 5, 5, 7, 3, 2};
    public static final int[] id_kp_codeSigning = {1, 3, 6, 1, 5, 5, 7, 3, 3};
    public static final int[] id_kp_emailProtection = {1, 3, 6, 1, 5, 5, 7, 3, 4};
    public static final int[] id_kp_ipsecEndSystem = {1, 3, 6, 1, 5, 5, 7, 3, 5};
    public static final int[] id_kp_ipsecTunnel = {1, 3, 6, 1, 5, 5, 7, 3, 6};
    public static final int[] id_kp_ipsecUser = {1, 3, 6, 1, 5, 5, 7, 3, 7};
    public static final int[] id_kp_timeStamping = {1, 3, 6, 1, 5, 5, 7, 3, 8};
    public static final int[] id_kp_OCSPSigning = {1, 3, 6, 1, 5, 5, 7, 3, 9};
    public static final int[] id_kp_dvcs = {1, 3, 6, 1, 5, 5, 7, 3, 10};
}
