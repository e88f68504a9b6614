/*
 * Restricts a PrintableString to exactly two characters. The check runs after decoding and before
 * encoding, and any other length throws a constraint violation carrying the actual length.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class X520countryName extends Asn1PrintableString {

	private static final long serialVersionUID = 55L;

	public X520countryName() {
	}

	public X520countryName(String value_) {
		super(value_);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer_, boolean explicit_,
			int totalLength_) throws Asn1Exception, IOException {
		try {
			super.decode(buffer_, explicit_, totalLength_);
			// Runs after super.decode, so by the time a length such as 3 is rejected the bytes are
			// consumed and the value is already held.
			if (getLength() != 2) {
				throw new Asn1ConsVioException(lengthMessages[1], getLength());
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit_)
			throws Asn1Exception {
		try {
			// Checked before super.encode, so a value of length 1 or 3 throws without writing to
			// the buffer.
			if (getLength() != 2) {
				throw new Asn1ConsVioException(lengthMessages[0], getLength());
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		return super.encode(_buf, explicit_);
	}

	/**
	 * Entry 1 holds the decode message and entry 0 the encode message.
	 */
	private final static String[] lengthMessages;
	static {
		String[] s = new String[2];
		s[1] = "";
		s[0] = "";
		lengthMessages = s;

		// unmask the string table with a repeating 5-character XOR key
		for (int k = 0; k < s.length; k++)
			if (s[k] != null) {
				char[] charArray = s[k].toCharArray();
				for (int i = 0; i < charArray.length; i++)
					charArray[i] ^= (i % 5 == 0) ? 38 : (i % 5 == 1) ? 66 : (i % 5 == 2) ? 19 : (i % 5 == 3) ? 72
							: 78;
				s[k] = new String(charArray).intern();
			}
		setKey(a.a);

	}
}
