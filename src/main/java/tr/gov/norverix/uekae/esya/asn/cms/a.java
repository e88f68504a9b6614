/*
 * Holds one package-wide static final byte array, set once in a static initializer and passed to
 * setKey by the package's sequence types.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

class a {
	 public static final byte[] a;
			static{
				final byte[] splitkey = {};
				a =  splitkey;
		   
			}	
}
