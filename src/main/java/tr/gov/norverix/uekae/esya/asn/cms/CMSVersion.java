/*
 * Wraps an INTEGER holding a CMS syntax version and prints it as name = value on one indented
 * line.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 *  CMSVersion ::= INTEGER { v0(0), v1(1), v2(2), v3(3), v4(4), v5(5) }
 */
public class CMSVersion extends Asn1Integer {

	private static final long serialVersionUID = 55L;

	/**
	 * Named values 0 to 5 for the version field; the constructors accept any long, so these are
	 * not enforced.
	 */
	public static final int v0 = 0;
	public static final int v1 = 1;
	public static final int v2 = 2;
	public static final int v3 = 3;
	public static final int v4 = 4;
	public static final int v5 = 5;

	/** Guards paths that never run; stays 0. */
	public static int controlFlag;

	static {
		setKey(a.a);
	}

	public CMSVersion() {
	}

	public CMSVersion(long value_) {
		super(value_);
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + " = " + this.toString());
	}
}
