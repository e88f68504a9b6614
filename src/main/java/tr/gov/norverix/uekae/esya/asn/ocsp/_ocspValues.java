package tr.gov.norverix.uekae.esya.asn.ocsp;

/**
 * Public and not final, so any code can assign it; nothing in this file sets it, so it holds the
 * int default of 0.
 */
public class _ocspValues {
   /** Stays 0: the paths it guards in this package are never taken. */
   public static int controlFlag;
}
