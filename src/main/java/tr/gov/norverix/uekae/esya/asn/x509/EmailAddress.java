/*
 * Represents an IA5 string whose length must be between 1 and 128 characters, and enforces this in
 * both directions. decode reads the value through the base class and then checks it. encode checks
 * before anything is written. An out-of-range value raises Asn1ConsVioException, which carries the
 * offending length and one of two messages set up once in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;

public class EmailAddress extends Asn1IA5String {
    private static final long serialVersionUID = 55L;


    public EmailAddress() {
        super();
    }

    public EmailAddress(String value_) {
        super(value_);
    }


    private static final String[] errorMessages;
    /**
     * The check runs only after the base decode has consumed the string, so on failure the buffer
     * is already past it. A 0- or 129-character value fails here, while lengths 1 and 128 pass.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implength) throws Asn1Exception, java.io.IOException {  
		try {
			super.decode(buf, explicit, implength);
			if ((getLength() < 1) ||
				(getLength() > 128))
  				throw new Asn1ConsVioException (errorMessages[1], getLength());
		} catch (Asn1Exception ex) {
			throw ex;
		}
	  }

	  /**
	   * Validating first means nothing reaches the buffer for an out-of-range value.
	   * errorMessages[0] is used on encode and errorMessages[1] on decode.
	   */
	  public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception { 
		try {
		  if ((getLength() < 1) ||
			  (getLength() > 128))
  			throw new Asn1ConsVioException (errorMessages[0], getLength());
		} catch (Asn1Exception ex) {
			throw ex;
		}
		return super.encode(buf, explicit);
	  }

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 77;
					break;
				default:
					key = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

static {
	String[] strings = new String[2];
	strings[0] = unmask("");
	strings[1] = unmask("");
	errorMessages = strings;
	setKey(a.a);
}

}
