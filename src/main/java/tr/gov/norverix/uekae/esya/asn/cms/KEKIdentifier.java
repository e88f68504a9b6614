/*
 * Converts a key identifier octet string, with an optional time and an optional further attribute,
 * to and from BER. Decode requires the octet string first and then takes each optional part only
 * if the next tag matches it, so absent parts stay null. Encode writes the present parts back to
 * front, and print skips null fields.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 *  KEKIdentifier ::= SEQUENCE {
 *    keyIdentifier OCTET STRING,
 *    date GeneralizedTime OPTIONAL,
 *    other OtherKeyAttribute OPTIONAL }
 */
public class KEKIdentifier extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public Asn1OctetString keyIdentifier;

	public Asn1GeneralizedTime date;

	public OtherKeyAttribute other;

	static {
		setKey(a.a);
	}

	public KEKIdentifier() {
		init();
	}

	public KEKIdentifier(Asn1OctetString keyIdentifier_, Asn1GeneralizedTime date_, OtherKeyAttribute other_) {
		keyIdentifier = keyIdentifier_;
		date = date_;
		other = other_;
	}

	public KEKIdentifier(Asn1OctetString keyIdentifier_) {
		// date and other keep Java's default null, so they are treated as absent.
		keyIdentifier = keyIdentifier_;
	}

	public void init() {
		keyIdentifier = null;
		date = null;
		other = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		// Resets all three fields so optional parts absent from this encoding do not keep values
		// from an earlier decode.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		IntHolder lenHolder = new IntHolder();

		// Universal primitive tag 4 is OCTET STRING; without it the decode fails.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
			keyIdentifier = new Asn1OctetString();
			keyIdentifier.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, "keyIdentifier");
		}

		// Universal tag 24 is GeneralizedTime; when the next tag differs, date stays null and the
		// same element is tried as other.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, lenHolder, false)) {
			date = new Asn1GeneralizedTime();
			date.decode(buffer, true, lenHolder.value);
		}

		// Universal constructed tag 16 is SEQUENCE, the outer tag OtherKeyAttribute decodes.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			other = new OtherKeyAttribute();
			other.decode(buffer, true, lenHolder.value);
		}

		// The end-of-contents marker is consumed only when this call matched an indefinite-length
		// SEQUENCE header itself.
		if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
			matchTag(buffer, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int len = 0;
		// Optional fields go in first because the buffer fills from the end; a null keyIdentifier
		// is detected only after other and date have already been written.
		if (other != null) {
			len += other.encode(buffer, true);
		}
		if (date != null) {
			len += date.encode(buffer, true);
		}
		if (keyIdentifier == null) {
			throw new Asn1MissingRequiredException("keyIdentifier");
		}
		len += keyIdentifier.encode(buffer, true);
		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + " {");
		if (keyIdentifier != null) {
			keyIdentifier.print(out, "keyIdentifier", level + 1);
		}
		if (date != null) {
			date.print(out, "date", level + 1);
		}
		if (other != null) {
			other.print(out, "other", level + 1);
		}
		indent(out, level);
		out.println("}");
	}
}
