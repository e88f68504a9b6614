/*
 * Holds a personal name of a required surname and three optional given-name, initials and
 * generation-qualifier fields as an ASN.1 SET, and converts it to and from BER with the ASN1J
 * runtime. Each field is carried as a context-tagged primitive PrintableString, [0] to [3] in that
 * order, with a length range checked both when decoding and when encoding. Decoding accepts the
 * elements in any order but rejects repeats, unknown tags and a missing surname. Encoding writes
 * the fields last-to-first and each tag after its content, so the buffer is filled from the back.
 * Error messages and printed labels come from a string table built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Allowed lengths, enforced by both decode and encode: surname 1 to 40, given name 1 to 16,
 * initials 1 to 5 and generation qualifier 1 to 3 characters.
 */
public class PersonalName extends Asn1Type {
	private static final long serialVersionUID = 55L;

	/**
	 * Required: decode fails without it and encode throws when it is null, so every instance must
	 * set it before encoding.
	 */
	public Asn1PrintableString surname;
	public Asn1PrintableString given_name;
	public Asn1PrintableString initials;
	public Asn1PrintableString generation_qualifier;

	/**
	 * Leaves all four fields null, so surname must be assigned before encode.
	 */
	public PersonalName() {
		init();
	}

	public PersonalName(Asn1PrintableString surname_,
			Asn1PrintableString given_name_, Asn1PrintableString initials_,
			Asn1PrintableString generation_qualifier_) {
		this.surname = surname_;
		this.given_name = given_name_;
		this.initials = initials_;
		this.generation_qualifier = generation_qualifier_;
	}

	public PersonalName(Asn1PrintableString surname_) {
		this.surname = surname_;
	}

	/**
	 * All four fields become non-null here, so encode later checks every one of them against its
	 * length range.
	 */
	public PersonalName(String surname_, String given_name_, String initials_,
			String generation_qualifier_) {
		 surname = new Asn1PrintableString(surname_);
		 given_name = new Asn1PrintableString(given_name_);
		 initials = new Asn1PrintableString(initials_);
		 generation_qualifier = new Asn1PrintableString(generation_qualifier_);
	}

	public PersonalName(String surname_) {
		 surname = new Asn1PrintableString(surname_);
	}

	public void init() {
		surname = null;
		given_name = null;
		initials = null;
		generation_qualifier = null;
	}

	/**
	 * Compares field by field, and two null fields count as equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof PersonalName))
			return false;
		PersonalName other = (PersonalName) obj;
		if (surname == null) {
			if (other.surname != null)
				return false;
		} else if (!surname.equals(other.surname))
			return false;
		if (given_name == null) {
			if (other.given_name != null)
				return false;
		} else if (!given_name.equals(other.given_name))
			return false;
		if (initials == null) {
			if (other.initials != null)
				return false;
		} else if (!initials.equals(other.initials))
			return false;
		if (generation_qualifier == null) {
			if (other.generation_qualifier != null)
				return false;
		} else if (!generation_qualifier.equals(other.generation_qualifier))
			return false;
		return true;
	}

	/**
	 * Null fields are skipped instead of adding 0, so a surname-only name hashes to 31 +
	 * surname.hashCode(); equal objects share the same null pattern, so this stays consistent with
	 * equals.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		if (surname != null)
			result = prime * result + surname.hashCode();
		if (given_name != null)
			result = prime * result + given_name.hashCode();
		if (initials != null)
			result = prime * result + initials.hashCode();
		if (generation_qualifier != null)
			result = prime * result + generation_qualifier.hashCode();
		return result;
	}

	public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean explicit,
			int total_len) throws Asn1Exception, java.io.IOException {
		// Without explicit, total_len is taken as the length of the SET contents, because the
		// caller has already read the outer tag.
		int len = total_len;

		if (explicit) {
			// Reads the universal SET tag and uses its length as the extent of the contents.
			len = matchTag(_decodeBuf, Asn1Tag.SET);
		}

		// Clears values from any earlier decode, so the missing-surname check at the end sees only
		// this input.
		init();

		// The context tracks how many content bytes remain and which tags have already been seen.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decodeBuf,
				len);
		Asn1Tag _context_tag = new Asn1Tag();

		while (!context.expired()) {
			_decodeBuf.mark(8);
			// len now holds the length of this single element, which is passed to the field
			// decoder.
			len = _decodeBuf.decodeTagAndLength(_context_tag);

			/* Surname ::= PrintableString */

			if (_context_tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0)) {
				// A SET may carry each component only once, so a second [0] is rejected.
				if (context.hasDecoded(_context_tag)) {
					throw new Asn1SetDuplicateException(_decodeBuf,
							_context_tag);
				} else {
					context.addTag(_context_tag);
				}
				surname = new Asn1PrintableString();
				surname.decode(_decodeBuf, false, len);
				// The range is checked only after decoding, because the character count is unknown
				// until then.
				if ((surname.getLength() < 1) || (surname.getLength() > 40)) {
					throw new Asn1ConsVioException(strings[5],
							surname.getLength());
				}
				continue;

			}

			/* Given Name ::= PrintableString */

			if (_context_tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) {
				if (context.hasDecoded(_context_tag)) {
					throw new Asn1SetDuplicateException(_decodeBuf,
							_context_tag);
				} else {
					context.addTag(_context_tag);
				}
				given_name = new Asn1PrintableString();
				given_name.decode(_decodeBuf, false, len);
				if ((given_name.getLength() < 1)
						|| (given_name.getLength() > 16)) {
					throw new Asn1ConsVioException(strings[8],
							given_name.getLength());
				}
				continue;

			}

			/* Initials ::= PrintableString */

			if (_context_tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) {
				if (context.hasDecoded(_context_tag)) {
					throw new Asn1SetDuplicateException(_decodeBuf,
							_context_tag);
				} else {
					context.addTag(_context_tag);
				}
				initials = new Asn1PrintableString();
				initials.decode(_decodeBuf, false, len);
				if ((initials.getLength() < 1) || (initials.getLength() > 5)) {
					throw new Asn1ConsVioException(strings[6],
							initials.getLength());
				}
				continue;

			}

			/*
			 * Generation Qualifier ::= PrintableString
			 */

			if (_context_tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 3)) {
				if (context.hasDecoded(_context_tag)) {
					throw new Asn1SetDuplicateException(_decodeBuf,
							_context_tag);
				} else {
					context.addTag(_context_tag);
				}
				generation_qualifier = new Asn1PrintableString();
				generation_qualifier.decode(_decodeBuf, false, len);
				if ((generation_qualifier.getLength() < 1)
						|| (generation_qualifier.getLength() > 3)) {
					throw new Asn1ConsVioException(strings[7],
							generation_qualifier.getLength());
				}
				continue;

			}

			// Any other tag ends decoding, including a constructed form of [0] to [3], since only
			// the primitive forms match above.
			throw new Asn1NotInSetException(_decodeBuf, _context_tag);

		}

		// Optional fields may be absent, but a SET with no [0] element is invalid.
		if (null == surname) {
			throw new Asn1MissingRequiredException(_decodeBuf);
		}

	} // decode

	/**
	 * Returns the number of bytes added to the buffer, including the SET header when explicit is
	 * true.
	 */
	public int encode(Asn1BerEncodeBuffer _bb, boolean explicit)
			throws Asn1Exception {
		int _aal_len = 0;
		int _totalLen = 0;

		if (generation_qualifier != null) {
			if ((generation_qualifier.getLength() < 1)
					|| (generation_qualifier.getLength() > 3)) {
				throw new Asn1ConsVioException(strings[13],
						generation_qualifier.getLength());
			}
			_aal_len = generation_qualifier.encode(_bb, false);
			// Plain assignment is enough because _totalLen is still 0 at this point.
			_totalLen = _aal_len + _bb.encodeTagAndLength(Asn1Tag.CTXT,
					Asn1Tag.PRIM, 3, _aal_len);
		}

		if (initials != null) {
			if ((initials.getLength() < 1) || (initials.getLength() > 5)) {
				throw new Asn1ConsVioException(strings[11],
						initials.getLength());
			}
			_aal_len = initials.encode(_bb, false);
			_totalLen += _aal_len + _bb.encodeTagAndLength(Asn1Tag.CTXT,
					Asn1Tag.PRIM, 2, _aal_len);
		}

		if (given_name != null) {
			if ((given_name.getLength() < 1) || (given_name.getLength() > 16)) {
				throw new Asn1ConsVioException(strings[9],
						given_name.getLength());
			}
			_aal_len = given_name.encode(_bb, false);
			_totalLen += _aal_len + _bb.encodeTagAndLength(Asn1Tag.CTXT,
					Asn1Tag.PRIM, 1, _aal_len);
		}

		if (surname != null) {
			if ((surname.getLength() < 1) || (surname.getLength() > 40)) {
				throw new Asn1ConsVioException(strings[12],
						surname.getLength());
			}
			_aal_len = surname.encode(_bb, false);
			_totalLen += _aal_len + _bb.encodeTagAndLength(Asn1Tag.CTXT,
					Asn1Tag.PRIM, 0, _aal_len);
		} else {
			// This is reached only after any optional fields have already been written into the
			// buffer.
			throw new Asn1MissingRequiredException(strings[10]);
		}

		if (explicit) {
			// Example: surname "Doe" gives 3 content bytes plus 2 for tag and length, so 5; the
			// SET header adds 2 more, so 7.
			_totalLen += _bb.encodeTagAndLength(Asn1Tag.SET, _totalLen);
		}

		return _totalLen;
	} // encode

	/**
	 * Prints a header line, then each field that is set one level deeper, then an indented blank
	 * line.
	 */
	public void print(java.io.PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[2]);

		if (surname != null) {
			surname.print(_out, strings[4], _level + 1);
		}
		if (given_name != null) {
			given_name.print(_out, strings[0], _level + 1);
		}
		if (initials != null) {
			initials.print(_out, strings[3], _level + 1);
		}
		if (generation_qualifier != null) {
			generation_qualifier.print(_out, strings[1], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	/**
	 * Index-addressed labels shared by the decode and encode error messages and by print.
	 */
	private static final String[] strings;

	static {
		String[] s = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int i = 0; i < s.length; i++) {
			// Each entry is passed through unmask once, when the class is initialized.
			s[i] = unmask(s[i]);
		}
		strings = s;
		setKey(a.a);
	}

	// Strings are stored XOR-masked with a repeating five-value key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 77;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 126;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
