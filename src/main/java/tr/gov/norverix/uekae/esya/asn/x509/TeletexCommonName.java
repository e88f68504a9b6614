/*
 * A T.61 string type that requires a length from 1 to 256. It checks this after decoding and
 * before encoding, and throws a constraint-violation exception carrying the measured length when
 * the check fails.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1T61String;

import java.io.IOException;

public class TeletexCommonName extends Asn1T61String {


	private static final long serialVersionUID = 55L;

	public TeletexCommonName() {
		super();
	}

	public TeletexCommonName(String value_) {
		super(value_);
	}


	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __length) throws Asn1Exception, IOException {
		super.decode(__b, __explicit, __length);

		// Checked after super.decode, once the value has been read; for example, a length of 0 or
		// 257 fails.
		if ((getLength() < 1)  || (getLength() > 256))
			throw new Asn1ConsVioException(messages[1], getLength());

	}


	@Override
	public int encode(Asn1BerEncodeBuffer buf, boolean __explicit) throws Asn1Exception {

		// Checked before calling super.encode, so nothing is written to the buffer for an
		// out-of-range value.
		if ((getLength() < 1)  || (getLength() > 256))
			throw new Asn1ConsVioException(messages[0], getLength());

		return super.encode(buf, __explicit);
	}

	private static final String[] messages = new String[2];

	static {
		__init0();
		setKey(a.a);
	}

	private static void __init0(){

		messages[0]= decodeMessage("");
		messages[1]= decodeMessage("");
	}

	/* Reverses the XOR masking applied to the stored messages */
	private static String decodeMessage(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 8;
					break;
				case 1:
					mask = 50;
					break;
				case 2:
					mask = 70;
					break;
				case 3:
					mask = 35;
					break;
				default:
					mask = 79;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
