package tr.gov.norverix.uekae.esya.asn.x509;

class a {
	 public static final byte[] a;
			static{
				final byte[] splitkey = {};
				a =  splitkey;
			}

	// the masked literals are handed back unchanged: nothing is decoded here
	static String a(String s) {
		return s;
	}

	/**
	 * The int argument is unused; the string comes back as given.
	 */
	static String a(String s, int k) {
		return s;
	}
}
