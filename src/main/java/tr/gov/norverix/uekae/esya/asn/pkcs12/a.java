/*
 * Holds a package-private byte array constant, assigned once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

class a {
	 public static final byte[] a;
			static{
				final byte[] splitkey = {};
				a =  splitkey;
		   
			}	
}
