/*
 * Represents a CHOICE between a DepoASNEklenecekKokSertifika under context tag [0] (choice id 1)
 * and a DepoASNSilinecekKokSertifika under context tag [1] (choice id 2). decode reads one tag and
 * length, picks the alternative by tag, stores it with setElement, then compares consumed bytes
 * with the length. encode dispatches on choiceID, writes the stored element with its [n] header
 * and returns the byte count. The choice id chosen by a setter or by decode is what encode,
 * getElemName and print later depend on.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class DepoASNKokSertifika extends Asn1Choice {

	//Static Initialization
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			// each character is XOR-ed with a key chosen by its position
			for (int position = 0; position < chars.length; position++) {
				char key;
				switch (position % 5) {

					case 0:
						key = 61;
						break;
					case 1:
						key = 113;
						break;
					case 2:
						key = 29;
						break;
					case 3:
						key = 95;
						break;
					default:
						key = 17;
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
	 * Choice ids: tag [0] maps to id 1 and tag [1] to id 2.
	 */
	public static final byte _EKLENECEKSERTIFIKA = 1;
	public static final byte _SILINECEKSERTIFIKA = 2;

	/**
	 * Selects no alternative; a setter or decode must choose one before encode.
	 */
	public DepoASNKokSertifika() {
	}

	public DepoASNKokSertifika(byte choiceId_, Asn1Type element_) {
		setElement(choiceId_, element_);
	}

	/**
	 * Any id other than 1 or 2 gets the label strings[1].
	 */
	public String getElemName() {
		switch (choiceID) {
			case _EKLENECEKSERTIFIKA:
				return strings[3];
			case _SILINECEKSERTIFIKA:
				return strings[2];
			default:
				return strings[1];
		}
	}

	/**
	 * Each setter ties an element type to its choice id, which is how encode knows which cast to
	 * make.
	 */
	public void set_eklenecekSertifika(DepoASNEklenecekKokSertifika value) {
		setElement(_EKLENECEKSERTIFIKA, value);
	}

	public void set_silinecekSertifika(DepoASNSilinecekKokSertifika value) {
		setElement(_SILINECEKSERTIFIKA, value);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean mustMatch,
			int elemLen) throws Asn1Exception, IOException {
		// when set, a decoded option falls through to the next tag check
		boolean flag = (KokSertifikaTipi.controlFlag);
		int consumed;
		Asn1Tag tag;
		int length;
		int startCount;
		tag = new Asn1Tag();
		// Marks the position before the tag; nothing in this method resets to it.
		buffer.mark(8);
		// Reads tag and content length together; since the tag is consumed here, the length is
		// passed on as elemLen.
		length = buffer.decodeTagAndLength(tag);
		startCount = buffer.getByteCount();
		decoded: {
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
				DepoASNEklenecekKokSertifika sertifika = new DepoASNEklenecekKokSertifika();
				sertifika.decode(buffer, false, length);
				setElement(_EKLENECEKSERTIFIKA, sertifika);
				if (!flag)
					break decoded;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
				DepoASNSilinecekKokSertifika sertifika = new DepoASNSilinecekKokSertifika();
				sertifika.decode(buffer, false, length);
				setElement(_SILINECEKSERTIFIKA, sertifika);
				if (!flag)
					break decoded;
			}
			// A tag other than [0] or [1] ends here, with that tag carried in the exception.
			throw new Asn1InvalidChoiceOptionException(buffer, tag);
		}
		// Example: a [1] option of length 12 whose element used 12 bytes passes; 10 consumed
		// throws, unless the length is indefinite.
		consumed = buffer.getByteCount() - startCount;
		if (length != Asn1Type.INDEFINITE_LENGTH && length != consumed)
			throw new Asn1InvalidLengthException();

	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		// when set, encoding falls through to the next option
		boolean flag = (KokSertifikaTipi.controlFlag);
		int total = 0;
		int length;
		// Each cast relies on the stored element matching its choice id, as the setters and decode
		// ensure.
		switch (choiceID) {
			case _EKLENECEKSERTIFIKA:
				length = ((DepoASNEklenecekKokSertifika) getElement())
						.encode(buffer, false);
				total += length
						+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
								0, length);
				if (!flag)
					return total;
			case _SILINECEKSERTIFIKA:
				length = ((DepoASNSilinecekKokSertifika) getElement())
						.encode(buffer, false);
				total += length
						+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
								1, length);
				if (!flag)
					return total;
				break;
			default:
				break;
		}

		// An id other than 1 or 2 reaches this throw, so a choice with no alternative selected
		// cannot be encoded.
		throw new Asn1InvalidChoiceOptionException();

	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[0]);
		if (element != null)
			element.print(_out, getElemName(), _level + 1);
		indent(_out, _level);
		_out.println("");

	}

}
