/*
 * Holds the byte array that FieldID passes to setKey in its static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

class b {
	 public static final byte[] a;
			static{
				final byte[] splitkey = {};
				a =  splitkey;
			}
}
