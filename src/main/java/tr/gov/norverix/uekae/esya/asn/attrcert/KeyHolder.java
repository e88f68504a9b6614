/*
 * Exposes one static final byte array, which ClassList hands to setKey when it loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

class KeyHolder {
	 public static final byte[] SecretKeyHolder;
			static{
				final byte[] splitkey = {};
				SecretKeyHolder =  splitkey;
		   
			}	
}
