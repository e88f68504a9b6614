/*
 * Holds the subsequent-message choice as an ASN.1 INTEGER with two named values, 0 and 1, and
 * relies on Asn1Integer for BER encoding and decoding. A static block sets label once at class
 * load, and print writes the variable name, that label and the value on a single indented line.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class SubsequentMessage extends Asn1Integer {
	/**
	 * These constants are not enforced; any long passed to the constructor or read by decode is
	 * kept as is.
	 */
	public static final int encrCert = 0;
	public static final int challengeResp = 1;
	private static final String label;
	private static final long serialVersionUID = 55L;

	// Unmasks the label string constant.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		int remaining = length;
		boolean masked;
		if(length == 1) {
			masked = false;
		} else {
			masked = true;
		}

		// Uses the same per-position XOR unmasking as the other label blocks, with its own five
		// keys.
		while(true) {
			if(!masked) {
				char[] buf = chars;
				int at = pos;

				while(true) {
					char c = buf[at];
					int mask;
					switch(pos % 5) {
					case 0:
						mask = 42;
						break;
					case 1:
						mask = 116;
						break;
					case 2:
						mask = 52;
						break;
					case 3:
						mask = 72;
						break;
					default:
						mask = 18;
					}

					buf[at] = (char)(c ^ mask);
					++pos;
					if(remaining != 0) {
						break;
					}

					buf = chars;
					at = remaining;
				}

				masked = true;
				continue;
			}

			if(remaining <= pos) {
				String value = (new String(chars)).intern();
				label = value;
				setKey(a.a);
				break;
			}

			masked = false;
		}
	}

	public SubsequentMessage() {
	}

	public SubsequentMessage(long value_) {
		super(value_);
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		this.indent(_out, _level);
		_out.println(_varName + label + this.toString());
	}
}
