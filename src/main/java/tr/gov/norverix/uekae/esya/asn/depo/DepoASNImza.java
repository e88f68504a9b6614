/*
 * Holds a BER SEQUENCE of two required components: a DepoASNKokSertifika under context tag [0] and
 * a DepoASNRawImza under context tag [1]. decode reads them in that order and checks each
 * wrapper's declared length against the bytes the component used. encode writes them in reverse
 * order and adds the outer SEQUENCE header only when explicit is true. Both methods read the
 * shared static KokSertifikaTipi.controlFlag.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class DepoASNImza extends Asn1Type {

	//Static Initialization
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			// each character is XOR-ed with a key chosen by its position
			for (int position = 0; position < chars.length; position++) {
				char key;
				switch (position % 5) {

					case 0:
						key = 109;
						break;
					case 1:
						key = 23;
						break;
					case 2:
						key = 49;
						break;
					case 3:
						key = 73;
						break;
					default:
						key = 54;
						break;
				}

				chars[position] ^= key;
			}
			decoded[index] = (new String(chars)).intern();
		}
		strings = decoded;
		setKey(a.a);
	}
	private static final long serialVersionUID = 55L;
	/**
	 * Component under context tag [0]; decode and encode both require it.
	 */
	public DepoASNKokSertifika imzalanan;
	public DepoASNRawImza imza;

	/**
	 * Leaves both fields null, so encode throws until both are set.
	 */
	public DepoASNImza() {
		init();
	}

	/**
	 * Stores the references unchecked; a null argument surfaces later as
	 * Asn1MissingRequiredException from encode.
	 */
	public DepoASNImza(DepoASNKokSertifika imzalanan_, DepoASNRawImza imza_) {
		imzalanan = imzalanan_;
		imza = imza_;
	}

	/**
	 * decode calls this first so fields from an earlier decode are not kept.
	 */
	public void init() {
		imzalanan = null;
		imza = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean mustMatch,
			int elemLen) throws Asn1Exception, IOException {
		// when set, a decoded component is reported as missing
		boolean flag = (KokSertifikaTipi.controlFlag);
		IntHolder elemLength;
		Asn1BerDecodeContext context;
		Asn1Tag tag;
		int length, startCount;
		// Without mustMatch the caller has already read the SEQUENCE tag and passes the content
		// length in elemLen.
		length = mustMatch ? matchTag(buffer, Asn1Tag.SEQUENCE) : elemLen;
		init();
		// The context bounds the following tag matches to length bytes of content, which is what
		// expired() checks later.
		context = new Asn1BerDecodeContext(buffer, length);
		elemLength = new IntHolder();
		if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLength,
				true))
			throw new Asn1MissingRequiredException(buffer, strings[3]);
		// The byte count taken here, subtracted from the count after decoding, gives the bytes
		// used: elemLength 20 with 20 consumed passes, 18 throws, unless the wrapper has
		// indefinite length.
		startCount = buffer.getByteCount();
		imzalanan = new DepoASNKokSertifika();
		imzalanan.decode(buffer, false, elemLength.value);
		length = buffer.getByteCount() - startCount;
		if (length != elemLength.value && elemLength.value != Asn1Type.INDEFINITE_LENGTH)
			throw new Asn1InvalidLengthException();
		if (flag)
			throw new Asn1MissingRequiredException(buffer, strings[3]);
		if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLength,
				true))
			throw new Asn1MissingRequiredException(buffer, strings[4]);
		startCount = buffer.getByteCount();
		imza = new DepoASNRawImza();
		imza.decode(buffer, false, elemLength.value);
		length = buffer.getByteCount() - startCount;
		if (length != elemLength.value && elemLength.value != Asn1Type.INDEFINITE_LENGTH)
			throw new Asn1InvalidLengthException();
		if (flag)
			throw new Asn1MissingRequiredException(buffer, strings[4]);
		// Leftover content is rejected only if it starts with [0] or [1], a repeated or misordered
		// component; any other trailing tag is left unread.
		if (!(context.expired())) {
			tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
					|| tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
				throw new Asn1SeqOrderException();
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		// when set, an encoded component is reported as missing
		boolean flag = (KokSertifikaTipi.controlFlag);
		int length;
		int total;
		total = 0;
		// imza is written first because the encode buffer fills from its end, so [1] lands after
		// [0] in the output.
		if (imza != null) {
			length = imza.encode(buffer, false);
			total += length
					+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1,
							length);
			if (flag)
				throw new Asn1MissingRequiredException(strings[5]);
			if (imzalanan != null) {
				length = imzalanan.encode(buffer, false);
				total += length
						+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
								0, length);
				if (flag)
					throw new Asn1MissingRequiredException(strings[6]);
			} else
				throw new Asn1MissingRequiredException(strings[6]);
		} else
			throw new Asn1MissingRequiredException(strings[5]);
		if (explicit) {
			// Example: contents of 30 and 10 bytes with 2-byte headers give total 44 before this
			// header is added.
			total += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		}
		return total;

	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[0]);
		if (imzalanan != null)
			imzalanan.print(_out, strings[1], _level + 1);
		if (imza != null)
			imza.print(_out, strings[2], _level + 1);
		indent(_out, _level);
		_out.println("");

	}

}
