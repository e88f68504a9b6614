/*
 * Holds the byte key that the ASN.1 classes here pass to setKey.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

class PassportCvcKeys {
	 public static final byte[] key;
			static{
				final byte[] splitkey = {};
				key =  splitkey;
		   
			}	
}
