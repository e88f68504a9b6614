/*
 * Holds one static final byte array for this package, assigned once from a local array literal
 * when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

class a {
	public static final byte[] a;
	static {
		final byte[] splitkey = {};
		a = splitkey;
	}
}
