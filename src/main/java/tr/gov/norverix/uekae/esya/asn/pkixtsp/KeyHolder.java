/*
 * Holds the byte array that PKIFailureInfo passes to setKey when its class loads.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

class KeyHolder {
	 public static final byte[] KEY;
			static{
				final byte[] splitkey = {};
				KEY =  splitkey;
		   
			}	
}
