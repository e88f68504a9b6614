/*
 * Models an ASN.1 CHOICE of five string types (UTF8String, PrintableString, TeletexString,
 * UniversalString, BMPString), with BER decode, encode and print. A class-load block fills a table
 * of element names and error messages that the other methods index into. decode picks the
 * alternative from the universal tag it peeks, encode dispatches on the stored choice ID, and both
 * reject an empty string with a constraint-violation error. Both read a shared flag from
 * AlgorithmIdentifier that changes what happens after an alternative is handled.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class DirectoryString extends Asn1Choice
{
	private static final long serialVersionUID = 55L;

	/** Choice ID for utf8String */
	public final static byte _UTF8STRING = 1;
	/** Choice ID for printableString */
	public final static byte _PRINTABLESTRING = 2;
	/** Choice ID for teletexString */
	public final static byte _TELETEXSTRING = 3;
	/** Choice ID for universalString */
	public final static byte _UNIVERSALSTRING = 4;
	/** Choice ID for bmpString */
	public final static byte _BMPSTRING = 5;

	/** Element names and error messages, decoded once at class load. */
	private static final String[] STRINGS;

	static {
		// Each pass of the outer loop transforms one input string character by character, interns
		// it and stores it at the current index. The switch on the step then picks the next index.
		// Starting at index 0 with step -1, the default case moves to index 1, and each later step
		// advances one slot until step 15 stores entry 16 and leaves the loop.
		String[] table = new String[17];
		int index = 0;
		String encoded = "";
		int step = -1;
		decoding: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			// A one-character input starts with the transform still pending; for longer inputs the
			// first pass goes to the end-of-string check.
			boolean maskDone = length != 1;
			while (true) {
				if (!maskDone) {
					int at = pos;
					while (true) {
						int mask;
						// The mask cycles with the character position modulo 5, so positions 0 and
						// 5 get the same value.
						switch (pos % 5) {
						case 0:
							mask = 52;
							break;
						case 1:
							mask = 55;
							break;
						case 2:
							mask = 15;
							break;
						case 3:
							mask = 56;
							break;
						default:
							mask = 122;
							break;
						}
						chars[at] = (char) (chars[at] ^ mask);
						pos++;
						if (length != 0)
							break;
						at = length;
					}
					maskDone = true;
					continue;
				}
				// Once every position has been processed, the string is complete and the step
				// switch decides which slot is filled next.
				if (length <= pos) {
					String decoded = new String(chars).intern();
					table[index] = decoded;
					switch (currentStep) {
					case 0:
						index = 2;
						encoded = "";
						step = 1;
						continue decoding;
					case 1:
						index = 3;
						encoded = "";
						step = 2;
						continue decoding;
					case 2:
						index = 4;
						encoded = "";
						step = 3;
						continue decoding;
					case 3:
						index = 5;
						encoded = "";
						step = 4;
						continue decoding;
					case 4:
						index = 6;
						encoded = "";
						step = 5;
						continue decoding;
					case 5:
						index = 7;
						encoded = "";
						step = 6;
						continue decoding;
					case 6:
						index = 8;
						encoded = "";
						step = 7;
						continue decoding;
					case 7:
						index = 9;
						encoded = "";
						step = 8;
						continue decoding;
					case 8:
						index = 10;
						encoded = "";
						step = 9;
						continue decoding;
					case 9:
						index = 11;
						encoded = "";
						step = 10;
						continue decoding;
					case 10:
						index = 12;
						encoded = "";
						step = 11;
						continue decoding;
					case 11:
						index = 13;
						encoded = "";
						step = 12;
						continue decoding;
					case 12:
						index = 14;
						encoded = "";
						step = 13;
						continue decoding;
					case 13:
						index = 15;
						encoded = "";
						step = 14;
						continue decoding;
					case 14:
						index = 16;
						encoded = "";
						step = 15;
						continue decoding;
					case 15:
						break decoding;
					default:
						index = 1;
						encoded = "";
						step = 0;
						continue decoding;
					}
				}
				maskDone = false;
			}
		}
		// The table is published only after all 17 slots are filled.
		STRINGS = table;
		setKey(a.a);
	}

	/**
	 * Leaves no alternative selected, so getElemName falls to its default entry and encode throws
	 * until a setter is called.
	 */
	public DirectoryString() {
		super();
	}

	/**
	 * The caller must pair the ID with the matching runtime type, because encode casts the element
	 * by choice ID.
	 */
	public DirectoryString(byte id, Asn1Type element) {
		setElement(id, element);
	}

    /**
     * Choice IDs do not map to the same table slot: ID 1 reads entry 3, ID 4 reads entry 0, and an
     * unset or unknown ID reads entry 4.
     */
    @Override
    public String getElemName() {
		try {
			String ret;
			switch (choiceID) {
			case _UTF8STRING:
				ret = STRINGS[3];
				break;
			case _PRINTABLESTRING:
				ret = STRINGS[2];
				break;
			case _TELETEXSTRING:
				ret = STRINGS[1];
				break;
			case _UNIVERSALSTRING:
				ret = STRINGS[0];
				break;
			case _BMPSTRING:
				ret = STRINGS[5];
				break;
			default:
				ret = STRINGS[4];
				break;
			}
			return ret;
		} catch (Asn1ConsVioException e) {
			throw e;
		}
	}

	public void set_utf8String(Asn1UTF8String value) {
		setElement(_UTF8STRING, value);
	}

	public void set_printableString(Asn1PrintableString value) {
		setElement(_PRINTABLESTRING, value);
	}

	public void set_teletexString(Asn1T61String value) {
		setElement(_TELETEXSTRING, value);
	}

	public void set_universalString(Asn1UniversalString value) {
		setElement(_UNIVERSALSTRING, value);
	}

	public void set_bmpString(Asn1BMPString value) {
		setElement(_BMPSTRING, value);
	}

	/**
	 * The alternative is chosen only from the peeked tag, and the explicit and implicitLength
	 * arguments are not consulted. Any tag other than the five universal string tags raises
	 * Asn1InvalidChoiceOptionException.
	 */
	public void decode(Asn1BerDecodeBuffer decodeBuffer,
	boolean explicit,
	int implicitLength)
		throws Asn1Exception, IOException {
		boolean flag = AlgorithmIdentifier.flag;
		Asn1Tag lastTag = new Asn1Tag();
		// Marks the position so reset can rewind past the tag and length just read. The chosen
		// element then decodes its own header with explicit set to true.
		decodeBuffer.mark(8);
		int len = decodeBuffer.decodeTagAndLength(lastTag);
		int startCount = decodeBuffer.getByteCount();
		// Universal primitive tag 12 is UTF8String; the later branches test 19 PrintableString, 20
		// T61String, 28 UniversalString and 30 BMPString.
		if (lastTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
			Asn1UTF8String elem;
			decodeBuffer.reset();
			elem = new Asn1UTF8String();
			try {
				elem.decode(decodeBuffer, true, len);
				// Validate SIZE constraints on string-choice
				if (elem.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[77 - 65],
							elem.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			try {
				setElement(_UTF8STRING, elem);
				// When the shared flag is set, the element is already stored but the call still
				// ends with an invalid-choice exception.
				if (flag)
					throw new Asn1InvalidChoiceOptionException(decodeBuffer,
							lastTag);

			} catch (Asn1Exception e) {

				throw e;
			}
		} else

		if (lastTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
			Asn1PrintableString elem;
			decodeBuffer.reset();
			elem = new Asn1PrintableString();
			try {
				elem.decode(decodeBuffer, true, len);
				// Validate SIZE constraints on string-choice
				if (elem.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[80 - 65],
							elem.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			try {
				setElement(_PRINTABLESTRING, elem);
				if (flag)
					throw new Asn1InvalidChoiceOptionException(decodeBuffer,
							lastTag);

			} catch (Asn1Exception e) {

				throw e;
			}
		} else

		if (lastTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20)) {
			Asn1T61String elem;
			decodeBuffer.reset();
			elem = new Asn1T61String();
			try {
				elem.decode(decodeBuffer, true, len);
				// Validate SIZE constraints on string-choice
				if (elem.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[81 - 65],
							elem.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			try {
				setElement(_TELETEXSTRING, elem);
				if (flag)
					throw new Asn1InvalidChoiceOptionException(decodeBuffer,
							lastTag);

			} catch (Asn1Exception e) {

				throw e;
			}
		} else

		if (lastTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 28)) {
			Asn1UniversalString elem;
			decodeBuffer.reset();
			elem = new Asn1UniversalString();
			try {
				elem.decode(decodeBuffer, true, len);
				// Validate SIZE constraints on string-choice
				if (elem.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[79 - 65],
							elem.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			try {
				setElement(_UNIVERSALSTRING, elem);
				if (flag)
					throw new Asn1InvalidChoiceOptionException(decodeBuffer,
							lastTag);

			} catch (Asn1Exception e) {

				throw e;
			}
		} else

		if (lastTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
			Asn1BMPString elem;
			decodeBuffer.reset();
			elem = new Asn1BMPString();
			try {
				elem.decode(decodeBuffer, true, len);
				// Validate SIZE constraints on string-choice
				if (elem.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[78 - 65],
							elem.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			try {
				setElement(_BMPSTRING, elem);
				if (flag)
					throw new Asn1InvalidChoiceOptionException(decodeBuffer,
							lastTag);

			} catch (Asn1Exception e) {

				throw e;
			}
		} else
			try {
				throw new Asn1InvalidChoiceOptionException(decodeBuffer,
						lastTag);
			} catch (Asn1Exception e) {

				throw e;
			}
		// The bytes consumed since the header must equal the header length, unless the length was
		// indefinite. For example, a header declaring 5 bytes with 4 consumed raises
		// Asn1InvalidLengthException.
		int resultLength = decodeBuffer.getByteCount() - startCount;
		try {
			if (!(len != Asn1Type.INDEFINITE_LENGTH
					&& len != resultLength)) {
			} else
				throw new Asn1InvalidLengthException();
		} catch (Asn1Exception e) {

			throw e;
		}
	}

	/**
	 * The explicit argument is not used; each alternative always encodes with its own universal
	 * tag.
	 */
	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
		throws Asn1Exception {
		// With the flag clear, each case returns its byte count right after encoding. With it set,
		// control falls through into the next case's cast.
		boolean flag = AlgorithmIdentifier.flag;
		int size = 0;
		switch (choiceID) {
		case _UTF8STRING:
			// A ClassCastException results if the stored element does not match the type implied
			// by choiceID, for example after setElement with a mismatched pair.
			Asn1UTF8String elem = (Asn1UTF8String) getElement();
			try {
				// An empty value fails the SIZE (1..MAX) rule before any bytes are written, so
				// nothing partial reaches the buffer.
				if (elem.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[74 - 65],
							elem.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			size += elem.encode(encodeBuffer, true);
			if (!flag)
				return size;

		case _PRINTABLESTRING:
			Asn1PrintableString printableElem = (Asn1PrintableString) getElement();
			try {
				if (printableElem.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[72 - 65],
							printableElem.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			size += printableElem.encode(encodeBuffer, true);
			if (!flag)
				return size;

		case _TELETEXSTRING:
			Asn1T61String elem1 = (Asn1T61String) getElement();
			try {
				if (elem1.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[73 - 65],
							elem1.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			size += elem1.encode(encodeBuffer, true);
			if (!flag)
				return size;

		case _UNIVERSALSTRING:
			Asn1UniversalString elem2 = (Asn1UniversalString) getElement();
			try {
				if (elem2.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[75 - 65],
							elem2.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			size += elem2.encode(encodeBuffer, true);
			if (!flag)
				return size;

		case _BMPSTRING:
			Asn1BMPString elem3 = (Asn1BMPString) getElement();
			try {
				if (elem3.getLength() < 1)
					throw new Asn1ConsVioException(STRINGS[71 - 65],
							elem3.getLength());
			} catch (Asn1Exception ex) {
				throw ex;
			}
			size += elem3.encode(encodeBuffer, true);
			if (!flag)
				return size;

		// Reached for an unset or unknown choice ID, so encoding a freshly constructed instance
		// always throws here.
		default:
			try {
				throw new Asn1InvalidChoiceOptionException();
			} catch (Asn1Exception e) {

				throw e;
			}
		}
	}

	/**
	 * Writes the label followed by table entry 11 at the given indent. If an element is present,
	 * it is printed one level deeper under the name from getElemName. A line at the original
	 * indent closes the block.
	 */
	@Override
	public void print(PrintStream ps, String label, int level) {
		try

		{
			indent(ps, level);
			ps.println(label + STRINGS[76 - 65]);
			// With no alternative selected, only the header and closing lines are printed.
			if (element != null)
				element.print(ps, getElemName(), level + 1);
		}

		catch (Asn1ConsVioException e) {

			throw e;
		}
		indent(ps, level);
		ps.println("");

	}
}
