/*
 * Represents a choice among five ASN.1 string types: UTF8, Printable, Teletex (T61), Universal and
 * BMP. Each alternative must have a length from 1 to 128. decode reads one tag and length, picks
 * the alternative by its universal primitive tag number, rewinds, lets that string type decode
 * itself, checks the bounds and stores it through setElement. encode switches on choiceID, applies
 * the same bounds and writes the element with its own tag. Messages and element names come from
 * the static strings table filled in the class initializer.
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

/**
 * Holds at most one selected alternative: choiceID holds one of the five ids declared below, and
 * element holds the string object of the matching class.
 */
public class X520Title extends Asn1Choice {

	private static final long serialVersionUID = 55L;

	public X520Title() {
	}

	/**
	 * The caller must pair choiceId_ with an element of the class that id names, because encode
	 * casts getElement() to that class and a mismatch throws ClassCastException.
	 */
	public X520Title(byte choiceId_, Asn1Type element_) {
		setElement(choiceId_, element_);
	}

	/**
	 * Gives the label print uses for the nested element; any id outside 1..5, including a choice
	 * never set, gets the default entry 12.
	 */
	public String getElemName() {
		try {
			switch (choiceID) {
			case _UTF8STRING:
				return strings[13];
			case _PRINTABLESTRING:
				return strings[16];
			case _TELETEXSTRING:
				return strings[15];
			case _UNIVERSALSTRING:
				return strings[14];
			case _BMPSTRING:
				return strings[11];
			default:
				return strings[12];
			}
		} catch (Asn1ConsVioException e) {
			throw e;
		}
	}

	/**
	 * Each setter pairs a fixed id with its string class, so encode's casts always match.
	 */
	public void set_utf8String(Asn1UTF8String value_) {
		setElement(_UTF8STRING, value_);
	}

	public void set_printableString(Asn1PrintableString value_) {
		setElement(_PRINTABLESTRING, value_);
	}

	public void set_teletexString(Asn1T61String value_) {
		setElement(_TELETEXSTRING, value_);
	}

	public void set_universalString(Asn1UniversalString value_) {
		setElement(_UNIVERSALSTRING, value_);
	}

	public void set_bmpString(Asn1BMPString value_) {
		setElement(_BMPSTRING, value_);
	}

	public void decode(Asn1BerDecodeBuffer buffer_, boolean explicit_,
			int totalLength_) throws Asn1Exception, IOException {
		int __length = Asn1Type.INDEFINITE_LENGTH;
		Asn1Tag __tag = new Asn1Tag();
		int __bytCnt1 = 0;

		// tag and length
		buffer_.mark(8);
		// mark(8) before this read lets reset() rewind in each branch, so the element decoder,
		// called with explicit true, reads the same tag and length again itself.
		__length = buffer_.decodeTagAndLength(__tag);

		// Byte count after the header, the start point for the final length check.
		__bytCnt1 = buffer_.getByteCount();

		// Universal tag numbers 12, 19, 20, 28 and 30 select UTF8, Printable, Teletex, Universal
		// and BMP strings; constructed forms fail these PRIM comparisons and reach the
		// invalid-option branch.
		if (__tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
			buffer_.reset();
			Asn1UTF8String element_ = new Asn1UTF8String();
			element_.decode(buffer_, true, __length);
			// A length of 0 or 129 throws here carrying that length, before setElement, so this
			// call does not store the decoded value.
			if (element_.getLength() < 1) {
				throw new Asn1ConsVioException(strings[5], element_
						.getLength());
			}
			if (element_.getLength() > 128) {
				throw new Asn1ConsVioException(strings[5], element_
						.getLength());
			}
			setElement(_UTF8STRING, element_);
		} else if (__tag
				.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
			buffer_.reset();
			Asn1PrintableString element_ = new Asn1PrintableString();
			element_.decode(buffer_, true, __length);
			if (element_.getLength() < 1) {
				throw new Asn1ConsVioException(strings[1], element_
						.getLength());
			}
			if (element_.getLength() > 128) {
				throw new Asn1ConsVioException(strings[1], element_
						.getLength());
			}
			setElement(_PRINTABLESTRING, element_);
		} else if (__tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20)) {
			buffer_.reset();
			Asn1T61String element_ = new Asn1T61String();
			element_.decode(buffer_, true, __length);
			if (element_.getLength() < 1) {
				throw new Asn1ConsVioException(strings[3], element_
						.getLength());
			}
			if (element_.getLength() > 128) {
				throw new Asn1ConsVioException(strings[3], element_
						.getLength());
			}
			setElement(_TELETEXSTRING, element_);
		} else if (__tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM,
				28)) {
			buffer_.reset();
			Asn1UniversalString element_ = new Asn1UniversalString();
			element_.decode(buffer_, true, __length);
			if (element_.getLength() < 1) {
				throw new Asn1ConsVioException(strings[2], element_
						.getLength());
			}
			if (element_.getLength() > 128) {
				throw new Asn1ConsVioException(strings[2], element_
						.getLength());
			}
			setElement(_UNIVERSALSTRING, element_);
		} else if (__tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
			buffer_.reset();
			Asn1BMPString element_ = new Asn1BMPString();
			element_.decode(buffer_, true, __length);
			if (element_.getLength() < 1) {
				throw new Asn1ConsVioException(strings[4], element_
						.getLength());
			}
			if (element_.getLength() > 128) {
				throw new Asn1ConsVioException(strings[4], element_
						.getLength());
			}
			setElement(_BMPSTRING, element_);
		} else {
			// Any tag outside the five listed ends decoding with an invalid choice option.
			throw new Asn1InvalidChoiceOptionException(buffer_, __tag);
		}

		// check the length
		int __bytCnt2 = buffer_.getByteCount() - __bytCnt1;

		// The check runs only when the header length is definite; with indefinite length any byte
		// count passes.
		if (__length != Asn1Type.INDEFINITE_LENGTH && __length != __bytCnt2) {
			throw new Asn1InvalidLengthException();
		}

	}

	/**
	 * Returns the number of bytes the chosen element writes, tag and length included, since each
	 * alternative is encoded with explicit true.
	 */
	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit_)
			throws Asn1Exception {
		int bytCnt = 0;
		try {
			switch (choiceID) {
			case _UTF8STRING:
				Asn1UTF8String element_1 = (Asn1UTF8String) getElement();
				// The same 1..128 bound as in decode, checked before the element writes anything,
				// so an out-of-range value adds no bytes for this call.
				if (element_1.getLength() < 1) {
					throw new Asn1ConsVioException(strings[9], element_1
							.getLength());
				}
				if (element_1.getLength() > 128) {
					throw new Asn1ConsVioException(strings[9], element_1
							.getLength());
				}
				bytCnt += element_1.encode(_buf, true);
				break;
			case _PRINTABLESTRING:
				Asn1PrintableString element_2 = (Asn1PrintableString) getElement();
				if (element_2.getLength() < 1) {
					throw new Asn1ConsVioException(strings[8], element_2
							.getLength());
				}
				if (element_2.getLength() > 128) {
					throw new Asn1ConsVioException(strings[8], element_2
							.getLength());
				}
				bytCnt += element_2.encode(_buf, true);
				break;
			case _TELETEXSTRING:
				Asn1T61String element_3 = (Asn1T61String) getElement();
				if (element_3.getLength() < 1) {
					throw new Asn1ConsVioException(strings[7], element_3
							.getLength());
				}
				if (element_3.getLength() > 128) {
					throw new Asn1ConsVioException(strings[7], element_3
							.getLength());
				}
				bytCnt += element_3.encode(_buf, true);
				break;
			case _UNIVERSALSTRING:
				Asn1UniversalString element_4 = (Asn1UniversalString) getElement();
				if (element_4.getLength() < 1) {
					throw new Asn1ConsVioException(strings[6], element_4
							.getLength());
				}
				if (element_4.getLength() > 128) {
					throw new Asn1ConsVioException(strings[6], element_4
							.getLength());
				}
				bytCnt += element_4.encode(_buf, true);
				break;
			case _BMPSTRING:
				Asn1BMPString element_5 = (Asn1BMPString) getElement();
				if (element_5.getLength() < 1) {
					throw new Asn1ConsVioException(strings[10], element_5
							.getLength());
				}
				if (element_5.getLength() > 128) {
					throw new Asn1ConsVioException(strings[10], element_5
							.getLength());
				}
				bytCnt += element_5.encode(_buf, true);
				break;
			default:
				// Reached when no alternative has been set or choiceID holds an id other than
				// 1..5.
				throw new Asn1InvalidChoiceOptionException();
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		return bytCnt;
	}

	/**
	 * Choice ids start at 1; the setters, the two-argument constructor, getElemName and encode all
	 * depend on these values.
	 */
	public final static byte _UTF8STRING = 1;

	public final static byte _PRINTABLESTRING = 2;

	public final static byte _TELETEXSTRING = 3;

	public final static byte _UNIVERSALSTRING = 4;

	public final static byte _BMPSTRING = 5;

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			_out.println(_varName + strings[0]);
			if (element != null)
				element.print(_out, getElemName(), _level + 1);
		} catch (Asn1ConsVioException e) {
			throw e;
		}
		indent(_out, _level);
		_out.println("");
	}

	/**
	 * Entry 0 serves print, 1..5 decode errors, 6..10 encode errors and 11..16 element names. The
	 * order of alternatives differs between groups: UTF8 uses entry 5 on decode, 9 on encode and
	 * 13 as its name.
	 */
	private final static String[] strings;
	static {
		String[] s = new String[17];
		s[5] = "";
		s[1] = "";
		s[4] = "";
		s[3] = "";
		s[2] = "";
		s[9] = "";
		s[8] = "";
		s[7] = "";
		s[6] = "";
		s[10] = "";
		s[0] = "";
		s[15] = "";
		s[14] = "";
		s[13] = "";
		s[12] = "";
		s[11] = "";
		s[16] = "";
		strings = s;

		// unmask the string table with a repeating 5-character XOR key
		for (int k = 0; k < s.length; k++)
			if (s[k] != null) {
				char[] charArray = s[k].toCharArray();
				for (int i = 0; i < charArray.length; i++)
					charArray[i] ^= (i % 5 == 0) ? 116 : (i % 5 == 1) ? 68 : (i % 5 == 2) ? 62 : (i % 5 == 3) ? 108
							: 18;
				// Interning lets equal messages share one String instance.
				s[k] = new String(charArray).intern();
			}
		setKey(a.a);

	}
}
