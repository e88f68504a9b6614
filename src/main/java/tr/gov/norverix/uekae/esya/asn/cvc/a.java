package tr.gov.norverix.uekae.esya.asn.cvc;

class a {
	public static final byte[] a;
	static {
		final byte[] splitkey = {};
		a = splitkey;
	}

	/** Stores the given text unchanged in every slot of strings from start on; decodes nothing. */
	static void a(int start, String text, String[] strings) {
		// Throws if start exceeds strings.length. A start equal to the length changes nothing.
		java.util.Arrays.fill(strings, start, strings.length, text);
	}
}
