/*
 * Models the CRL revocation reason as an ENUMERATED whose allowed values are the indexes of names
 * that hold a non-null entry. So 0 to 6 and 8 to 10 pass, while 7 and anything outside 0..10 fail.
 * The same known check guards the factory, decoding, encoding and the text form. An instance can
 * be built with any int through the protected constructor, yet it can never be read in or written
 * out with an unlisted value.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;

import java.io.IOException;
import java.io.PrintStream;

/** CRLReason ::= ENUMERATED (RFC 5280); 7 is not used. */
public class CRLReason extends Asn1Enumerated {
	private static final long serialVersionUID = 55L;

	public static final int _UNSPECIFIED = 0;
	public static final int _KEYCOMPROMISE = 1;
	public static final int _CACOMPROMISE = 2;
	public static final int _AFFILIATIONCHANGED = 3;
	public static final int _SUPERSEDED = 4;
	public static final int _CESSATIONOFOPERATION = 5;
	public static final int _CERTIFICATEHOLD = 6;
	public static final int _REMOVEFROMCRL = 8;
	public static final int _PRIVILEGEWITHDRAWN = 9;
	public static final int _AACOMPROMISE = 10;

	/**
	 * Indexed by the enumerated value; the null at index 7 is what makes 7 unknown to known.
	 */
	private static final String[] names = {"unspecified", "keyCompromise", "cACompromise", "affiliationChanged",
			"superseded", "cessationOfOperation", "certificateHold", null, "removeFromCRL", "privilegeWithdrawn",
			"aACompromise"};

	public CRLReason() {
	}

	protected CRLReason(int value_) {
		super(value_);
	}

	private static boolean known(int value) {
		return value >= 0 && value < names.length && names[value] != null;
	}

	/**
	 * For example valueOf(8) yields removeFromCRL, while valueOf(7) or valueOf(11) throws.
	 */
	public static CRLReason valueOf(int _value) throws Asn1InvalidEnumException {
		if (!known(_value))
			throw new Asn1InvalidEnumException(_value);
		return new CRLReason(_value);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {
		// The base class reads any integer, so the check runs after it; an unlisted value read
		// from the wire is rejected only here.
		super.decode(buffer, explicit, implicitLength);
		if (!known(value))
			throw new Asn1InvalidEnumException(value);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		if (!known(value))
			throw new Asn1InvalidEnumException(value);
		return super.encode(buffer, explicit);
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return known(value) ? names[value] : "UNDEFINED";
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + " = " + toString());
	}

	static {
		setKey(a.a);
	}
}
