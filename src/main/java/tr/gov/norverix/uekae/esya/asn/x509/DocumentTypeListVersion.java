/*
 * Stores the version as an ASN.1 INTEGER, names the value 0 as a constant, and prints the variable
 * name, a fixed label and the number on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class DocumentTypeListVersion extends Asn1Integer {

	private static final long serialVersionUID = 55L;
	public DocumentTypeListVersion() {}
	public DocumentTypeListVersion(long value_) { super(value_); }
	/**
	 * Named constant for version value 0, the only version value given a name here.
	 */
	public static final int v0 = 0;

	public void print(PrintStream ps, String varName, int indent) {
		indent(ps, indent);
		ps.println(varName + label + toString());
	}

	private static final String label;
	static {
		label = unmask("");
		setKey(a.a);
	}

	// Strings are stored XOR-masked with a five-value rolling key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			int val;
			switch (k % 5) {
			case 0:
				val = 0x78;
				break;
			case 1:
				val = 0x0F;
				break;
			case 2:
				val = 0x48;
				break;
			case 3:
				val = 0x38;
				break;
			default:
				val = 0x45;
				break;
			}
			chars[k] = (char) (chars[k] ^ val);
		}
		return new String(chars).intern();
	}
}
