/*
 * Holds the publication method as an ASN.1 INTEGER with named values 0 to 3. It inherits BER
 * encoding and decoding from Asn1Integer and adds only a labelled print. The static block sets
 * label once at class load, and print joins the variable name, label and the integer's string form
 * on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class SinglePubInfo_pubMethod extends Asn1Integer {
	/**
	 * These constants are not enforced: the inherited integer accepts any long, so constructed or
	 * decoded values need not match one of them.
	 */
	public static final int web = 2;
	public static final int x500 = 1;
	public static final int dontCare = 0;
	public static final int ldap = 3;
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

		// Each character is XORed with a key chosen by its position modulo 5, and the interned
		// result becomes label.
		while(true) {
			if(!masked) {
				char[] buf = chars;
				int at = pos;

				while(true) {
					char c = buf[at];
					int mask;
					switch(pos % 5) {
					case 0:
						mask = 39;
						break;
					case 1:
						mask = 9;
						break;
					case 2:
						mask = 5;
						break;
					case 3:
						mask = 62;
						break;
					default:
						mask = 17;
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

	public SinglePubInfo_pubMethod() {
	}

	public SinglePubInfo_pubMethod(long value_) {
		super(value_);
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		this.indent(_out, _level);
		_out.println(_varName + label + this.toString());
	}
}
