/*
 * Models a three-field record, an octet string and two enumerated values under primitive context
 * tags 0, 1 and 2, coded as a BER SEQUENCE. decode requires the fields in tag order and throws if
 * one is missing or repeated. encode requires all three to be non-null and writes them in reverse
 * order into the back-to-front buffer. print shows only the fields that are set.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

// DepoASNEklenecekKokSertifika ::= SEQUENCE {
//     kokSertifikaValue  [0] IMPLICIT OCTET STRING,
//     kokSertifikaTipi   [1] IMPLICIT KokSertifikaTipi,
//     kokGuvenSeviyesi   [2] IMPLICIT KOKGuvenSeviyesi }
public class DepoASNEklenecekKokSertifika extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public Asn1OctetString kokSertifikaValue;
	public KokSertifikaTipi kokSertifikaTipi;
	public KOKGuvenSeviyesi kokGuvenSeviyesi;

	static {
		setKey(a.a);
	}

	/**
	 * Leaves every field null, so encode throws Asn1MissingRequiredException until all three are
	 * assigned.
	 */
	public DepoASNEklenecekKokSertifika() {
		init();
	}

	public DepoASNEklenecekKokSertifika(Asn1OctetString kokSertifikaValue_,
			KokSertifikaTipi kokSertifikaTipi_,
			KOKGuvenSeviyesi kokGuvenSeviyesi_) {
		kokSertifikaValue = kokSertifikaValue_;
		kokSertifikaTipi = kokSertifikaTipi_;
		kokGuvenSeviyesi = kokGuvenSeviyesi_;
	}

	/**
	 * Wraps the raw bytes in a new Asn1OctetString and delegates to the field constructor.
	 */
	public DepoASNEklenecekKokSertifika(byte[] kokSertifikaValue_,
			KokSertifikaTipi kokSertifikaTipi_,
			KOKGuvenSeviyesi kokGuvenSeviyesi_) {
		this(new Asn1OctetString(kokSertifikaValue_), kokSertifikaTipi_,
				kokGuvenSeviyesi_);
	}

	public void init() {
		kokSertifikaValue = null;
		kokSertifikaTipi = null;
		kokGuvenSeviyesi = null;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitLength) throws Asn1Exception, IOException {
		int length = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE)
				: implicitLength;
		// Clears all fields first. A decode that throws partway leaves set only the fields read
		// before the failure.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
		IntHolder elemLength = new IntHolder();

		// matchElemTag returns false when the next tag is not primitive context 0, which is
		// reported as a missing required field. On a match it leaves the content length in
		// elemLength.
		if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, elemLength, true))
			throw new Asn1MissingRequiredException(buffer, "kokSertifikaValue");
		int startCount = buffer.getByteCount();
		kokSertifikaValue = new Asn1OctetString();
		kokSertifikaValue.decode(buffer, false, elemLength.value);
		// The content consumed must equal the declared length unless that length is indefinite.
		// For example, a tag announcing 20 bytes of which 18 are read throws
		// Asn1InvalidLengthException.
		if (buffer.getByteCount() - startCount != elemLength.value
				&& elemLength.value != Asn1Type.INDEFINITE_LENGTH)
			throw new Asn1InvalidLengthException();

		if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, elemLength, true))
			throw new Asn1MissingRequiredException(buffer, "kokSertifikaTipi");
		// decodeEnumValue reads elemLength.value content bytes as an integer, and valueOf turns
		// that number into the field's type.
		kokSertifikaTipi = KokSertifikaTipi.valueOf(buffer.decodeEnumValue(
				false, elemLength.value));

		if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, elemLength, true))
			throw new Asn1MissingRequiredException(buffer, "kokGuvenSeviyesi");
		kokGuvenSeviyesi = KOKGuvenSeviyesi.valueOf(buffer.decodeEnumValue(
				false, elemLength.value));

		// After the three fields, leftover content that starts with tag 0, 1 or 2 means a field
		// was repeated or out of order. Any other trailing tag is left unread.
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0)
					|| tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)
					|| tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2))
				throw new Asn1SeqOrderException();
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		int total = 0;
		int length;
		// Fields are checked and written from tag 2 down to tag 0, so they appear as 0, 1, 2 in
		// the final bytes. A missing tag 0 field is only detected after tags 2 and 1 are already
		// in the buffer.
		if (kokGuvenSeviyesi == null)
			throw new Asn1MissingRequiredException("kokGuvenSeviyesi");
		length = kokGuvenSeviyesi.encode(buffer, false);
		// Each field counts its content plus its own tag and length bytes. A one-byte enumerated
		// value adds 1 + 2 = 3.
		total += length
				+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, length);

		if (kokSertifikaTipi == null)
			throw new Asn1MissingRequiredException("kokSertifikaTipi");
		length = kokSertifikaTipi.encode(buffer, false);
		total += length
				+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, length);

		if (kokSertifikaValue == null)
			throw new Asn1MissingRequiredException("kokSertifikaValue");
		length = kokSertifikaValue.encode(buffer, false);
		total += length
				+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, length);

		// The SEQUENCE header's length is the sum of the three complete field encodings.
		if (explicit)
			total += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		return total;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + " {");
		// Null fields are skipped, so a partly decoded or partly built record still prints without
		// throwing.
		if (kokSertifikaValue != null)
			kokSertifikaValue.print(_out, "kokSertifikaValue", _level + 1);
		if (kokSertifikaTipi != null)
			kokSertifikaTipi.print(_out, "kokSertifikaTipi", _level + 1);
		if (kokGuvenSeviyesi != null)
			kokGuvenSeviyesi.print(_out, "kokGuvenSeviyesi", _level + 1);
		indent(_out, _level);
		_out.println("}");
	}
}
