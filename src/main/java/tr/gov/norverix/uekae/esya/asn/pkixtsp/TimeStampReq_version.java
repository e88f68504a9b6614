/*
 * Integer subtype that holds the request's version number; Asn1Integer does all encoding and
 * decoding, and only print is overridden.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class TimeStampReq_version extends Asn1Integer {

	private static final long serialVersionUID = 55L;

	/**
	 * The only named version value; the constructors accept any long and do not check it.
	 */
	public static final int v1 = 1;
	
	public TimeStampReq_version () {}
	
	public TimeStampReq_version (long value_) {
		super(value_);
	}
	
	/**
	 * Prints the name, label and integer value on one line at the given indent.
	 */
	public void print (PrintStream _out, String _varName, int _level) {
		indent (_out, _level);
		_out.println (_varName + label + toString());
	}

	private static final String label;
	static{
		label=decodeLabel("");
		setKey(KeyHolder.KEY);
	}

	// each char is XORed with a repeating five-value mask
	private static String decodeLabel(String encoded) {
		char[] chars=encoded.toCharArray();
		for (int i=0; i<chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask=36; break;
				case 1: mask=101; break;
				case 2: mask=124; break;
				case 3: mask=55; break;
				default: mask=93; break;
			}
			chars[i]=(char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
