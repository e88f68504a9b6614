/*
 * Models one policy extension as a BER SEQUENCE of an object identifier and an octet string
 * holding the extension's value. decode clears both fields, then requires the identifier and the
 * value in that order inside a context bounded by the sequence length, and rejects a repeat of
 * either tag. encode writes the value before the identifier because the buffer fills from the
 * back, then adds the header. Both fields are required for encoding.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN definition:
 * <pre>
 * SignPolExtn ::= SEQUENCE {
 *  extnID OBJECT IDENTIFIER,
 *  extnValue OCTET STRING }
 * </pre>
 */
public class SignPolExtn extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public Asn1ObjectIdentifier extnID;
	public Asn1OctetString extnValue;

	static {
		setKey(a.a);
	}

	public SignPolExtn() {
		init();
	}

	public SignPolExtn(Asn1ObjectIdentifier extnID, Asn1OctetString extnValue) {
		this.extnID = extnID;
		this.extnValue = extnValue;
	}

	/**
	 * Wraps the raw arcs and bytes in new library objects; for example arcs {1, 2, 3} become the
	 * identifier 1.2.3.
	 */
	public SignPolExtn(int[] extnID, byte[] extnValue) {
		this.extnID = new Asn1ObjectIdentifier(extnID);
		this.extnValue = new Asn1OctetString(extnValue);
	}

	public void init() {
		extnID = null;
		extnValue = null;
	}

	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
		IntHolder lenHolder = new IntHolder();

		if (explicit) {
			length = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		}

		// Clears old values so a decode that stops part-way never leaves a stale field beside new
		// ones.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);

		// Universal primitive tag 6 is OBJECT IDENTIFIER and must come first.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, "extnID");
		}
		extnID = new Asn1ObjectIdentifier();
		extnID.decode(asn1BerDecodeBuffer, true, lenHolder.value);

		// Universal primitive tag 4 is OCTET STRING; the value is kept as raw bytes and not parsed
		// here.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, "extnValue");
		}
		extnValue = new Asn1OctetString();
		extnValue.decode(asn1BerDecodeBuffer, true, lenHolder.value);

		// Extra content starting with either field's tag means a repeated field and is rejected;
		// other trailing elements are ignored.
		if (!context.expired()) {
			Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int total = 0;

		if (extnValue == null) {
			throw new Asn1MissingRequiredException("extnValue");
		}
		// Value before identifier, so the back-filled buffer reads identifier then value on the
		// wire.
		total += extnValue.encode(asn1BerEncodeBuffer, true);

		if (extnID == null) {
			throw new Asn1MissingRequiredException("extnID");
		}
		total += extnID.encode(asn1BerEncodeBuffer, true);

		if (explicit) {
			// Example: identifier 1.2.3 encodes as 06 02 2A 03 (4 bytes) and a two-byte value as
			// 04 02 plus those bytes (4 bytes), so total is 8 and the header 30 08 brings it to
			// 10.
			total += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		}
		return total;
	}

	@Override
	public void print(PrintStream printStream, String label, int level) {
		indent(printStream, level);
		printStream.println(label + " {");
		if (extnID != null) {
			extnID.print(printStream, "extnID", level + 1);
		}
		if (extnValue != null) {
			extnValue.print(printStream, "extnValue", level + 1);
		}
		indent(printStream, level);
		printStream.println("}");
	}
}
