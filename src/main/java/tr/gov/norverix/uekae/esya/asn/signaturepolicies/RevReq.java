/*
 * Models a revocation requirement as a BER SEQUENCE of a required enumerated check kind and
 * optional policy extensions. decode clears both fields, requires the ENUMERATED, takes a
 * following SEQUENCE as the extensions when one is present, and rejects a repeated known tag.
 * encode writes the extensions first because the buffer fills from the back, then the enumeration,
 * then the header. An absent exRevReq stays null on decode and is skipped on encode.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN definition:
 * <pre>
 * RevReq ::= SEQUENCE {
 *  enuRevReq EnuRevReq,
 *  exRevReq SignPolExtensions OPTIONAL }
 * </pre>
 */
public class RevReq extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public EnuRevReq enuRevReq;
	public SignPolExtensions exRevReq;

	static {
		setKey(a.a);
	}

	public RevReq() {
		init();
	}

	public RevReq(EnuRevReq enuRevReq, SignPolExtensions exRevReq) {
		this.enuRevReq = enuRevReq;
		this.exRevReq = exRevReq;
	}

	/**
	 * Leaves exRevReq null, so encoding gives a sequence holding the enumeration alone.
	 */
	public RevReq(EnuRevReq enuRevReq) {
		this.enuRevReq = enuRevReq;
	}

	public void init() {
		enuRevReq = null;
		exRevReq = null;
	}

	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
		IntHolder lenHolder = new IntHolder();

		if (explicit) {
			// When the tag is explicit, the length read after the SEQUENCE tag replaces the given
			// one.
			length = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		}

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);

		// Universal primitive tag 10 is ENUMERATED; the field is required, so any other first
		// element fails.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10, lenHolder, false)) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, "enuRevReq");
		}
		// Mapped through valueOf, so a number outside 0 to 5 raises Asn1InvalidEnumException
		// instead of giving an object.
		enuRevReq = EnuRevReq.valueOf(asn1BerDecodeBuffer.decodeEnumValue(EnuRevReq.TAG, true, lenHolder.value));

		// Universal constructed tag 16 is SEQUENCE; when it does not match, exRevReq keeps the
		// null set by init.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			exRevReq = new SignPolExtensions();
			exRevReq.decode(asn1BerDecodeBuffer, true, lenHolder.value);
		}

		// Leftover content that starts with either field's tag is reported as out of order; other
		// trailing elements pass unchecked.
		if (!context.expired()) {
			Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 10) || tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int total = 0;

		// Optional and encoded first since the buffer fills from the back, so on the wire it
		// follows the enumeration.
		if (exRevReq != null) {
			total += exRevReq.encode(asn1BerEncodeBuffer, true);
		}

		if (enuRevReq == null) {
			throw new Asn1MissingRequiredException("enuRevReq");
		}
		total += enuRevReq.encode(asn1BerEncodeBuffer, true);

		if (explicit) {
			// total now counts both fields, so the header gets the full content length.
			total += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		}
		return total;
	}

	@Override
	public void print(PrintStream printStream, String label, int level) {
		indent(printStream, level);
		printStream.println(label + " {");
		if (enuRevReq != null) {
			enuRevReq.print(printStream, "enuRevReq", level + 1);
		}
		if (exRevReq != null) {
			exRevReq.print(printStream, "exRevReq", level + 1);
		}
		indent(printStream, level);
		printStream.println("}");
	}
}
