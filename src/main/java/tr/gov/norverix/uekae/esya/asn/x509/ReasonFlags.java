/*
 * Gives the bit positions of the revocation reasons in a ReasonFlags bit string. The three
 * constructors only pass through to the runtime bit string: one makes an empty string, one takes a
 * bit count and packed bytes, and one takes a boolean per bit.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BitString;

/** ReasonFlags ::= BIT STRING (RFC 5280): the named bits below. */
public class ReasonFlags extends Asn1BitString {
	private static final long serialVersionUID = 55L;

	public static final int unused = 0;
	public static final int keyCompromise = 1;
	public static final int cACompromise = 2;
	public static final int affiliationChanged = 3;
	public static final int superseded = 4;
	public static final int cessationOfOperation = 5;
	public static final int certificateHold = 6;
	public static final int privilegeWithdrawn = 7;
	public static final int aACompromise = 8;

	public ReasonFlags() {
	}

	public ReasonFlags(int numbits_, byte[] data_) {
		super(numbits_, data_);
	}

	public ReasonFlags(boolean[] bitValues) {
		super(bitValues);
	}

	static {
		setKey(a.a);
	}
}
