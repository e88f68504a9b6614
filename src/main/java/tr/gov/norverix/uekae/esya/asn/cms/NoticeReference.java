/*
 * Holds a two-field ASN.1 SEQUENCE (a DisplayText followed by a noticeNumbers sequence) and
 * converts it to and from BER with the ASN1C runtime. decode reads the optional outer SEQUENCE
 * tag, then each required component in order, and throws Asn1MissingRequiredException when one is
 * absent. encode writes the same components and rejects null fields the same way. The message
 * texts used by decode, encode and print come from the static strings table, which the static
 * initializer fills when the class loads, before any instance method runs.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;

public class NoticeReference extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Required; decode sets it only when the next tag is universal primitive 12, 26 or 30
	 * (UTF8String, VisibleString or BMPString), and encode throws if it is null.
	 */
	public DisplayText organization;
	/**
	 * Required; decode sets it only from a universal constructed tag 16 (a SEQUENCE) that follows
	 * organization.
	 */
	public NoticeReference_noticeNumbers noticeNumbers;

	/**
	 * Leaves both fields null, so the instance must be decoded or filled in before encode can
	 * succeed.
	 */
	public NoticeReference() {
		init();
	}

	/**
	 * Stores the given references without checking them; a null argument only fails later, in
	 * encode.
	 */
	public NoticeReference(DisplayText organization_, NoticeReference_noticeNumbers noticeNumbers_) {
		organization = organization_;
		noticeNumbers = noticeNumbers_;
	}

	public void init() {
		organization = null;
		noticeNumbers = null;
	}

	public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
		int len;

		try {
			// With explicit true the SEQUENCE tag and length are read here; otherwise the caller
			// has already consumed them and passes in the content length.
			if (explicit) {
				len = matchTag(buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
			}
			else {
				len = implicitLength;
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
			throw ex;
		}

		// Fields are cleared before reading, so a decode never keeps components left over from an
		// earlier call on the same object.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		com.objsys.asn1j.runtime.IntHolder elemLen = new com.objsys.asn1j.runtime.IntHolder();
		// A zero-length body means the required organization is absent, which is reported with
		// message slot 7.
		if (context.expired()) {
			throw new Asn1MissingRequiredException(buffer, strings[7]);
		}

		com.objsys.asn1j.runtime.Asn1Tag tag = buffer.peekTag();

		try {
			// DisplayText is decoded with explicit true, so it reads its own tag; elemLen has not
			// been filled by any match yet and is not used as a length here.
			if ((tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) || (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 26)) || (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30))) {
				organization = new DisplayText();
				organization.decode(buffer, true, elemLen.value);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
			throw ex;
		}

		try {
			if (organization == null) {
				throw new Asn1MissingRequiredException(buffer, strings[6]);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
			throw ex;
		}

		try {
			// When the SEQUENCE tag matches, matchElemTag stores that element's content length in
			// elemLen, and the length is passed on to the nested decode.
			if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) {
				noticeNumbers = new NoticeReference_noticeNumbers();
				noticeNumbers.decode(buffer, true, elemLen.value);
			}
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
			throw ex;
		}

		if (noticeNumbers == null) {
			throw new Asn1MissingRequiredException(buffer, strings[5]);
		}

		// Leftover content is rejected only when it starts with another SEQUENCE tag, such as a
		// second noticeNumbers; any other trailing element is left unread.
		if (!context.expired()) {
			com.objsys.asn1j.runtime.Asn1Tag tag2 = buffer.peekTag();
			try {
				if ((tag2.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))) {
					throw new Asn1SeqOrderException();
				}
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
				throw ex;
			}
		}
	}

	public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buffer, boolean explicit) throws com.objsys.asn1j.runtime.Asn1Exception {
		int _enclen = 0;

		// The encode buffer fills from the end backwards, so the last component is written first.
		// For example, a 10-byte noticeNumbers and a 6-byte organization give 16, and explicit
		// adds a 1-byte tag and a 1-byte short length, returning 18.
		if (noticeNumbers != null) {
			_enclen += noticeNumbers.encode(buffer, true);
		}
		else {
			throw new Asn1MissingRequiredException(strings[4]);
		}

		if (organization != null) {
			_enclen += organization.encode(buffer, true);
		}
		else {
			throw new Asn1MissingRequiredException(strings[3]);
		}

		if (explicit) {
			_enclen += buffer.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _enclen);
		}

		return _enclen;
	}

	/**
	 * Prints the variable name with a heading, then each non-null component one level deeper, then
	 * a blank line at the outer indent; null components are skipped silently.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			_out.println(_varName + strings[2]);
			if (organization != null) {
				organization.print(_out, strings[1], _level+1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (noticeNumbers != null) {
				noticeNumbers.print(_out, strings[0], _level+1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}

		indent(_out, _level);
		_out.println("");
	}

	/**
	 * Eight message texts indexed by number: print uses 0 to 2, encode uses 3 and 4, and decode
	 * uses 5 to 7.
	 */
	private static final String[] strings;

	// Decodes the XOR-obfuscated output strings, then sets the runtime key
	static {
		{
			String s[] = { "", "", "", "", "", "", "", "" };
			strings = s;
		}
		// Starting at -1 makes the first pass take the default branch and fill slot 0; each later
		// pass fills the next slot, so eight passes fill slots 0 to 7 in order.
		int i = -1;
		String ss = "";
		loop: for (;;) {
			char chars[] = ss.toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int j1;
				// The key repeats every five positions (38, 55, 55, 47, 85); for example,
				// character 7 uses 7 % 5 = 2 and so key 55.
				switch (j % 5) {
					case 0: // '\0'
						j1 = 38;
						break;

					case 1: // '\001'
						j1 = 55;
						break;

					case 2: // '\002'
						j1 = 55;
						break;

					case 3: // '\003'
						j1 = 47;
						break;

					default:
						j1 = 85;
						break;
				}
				chars[j] = (char)(chars[j] ^ j1);
			}
			// Interning makes every slot hold the canonical shared instance of its text.
			String s1 = new String(chars).intern();
			switch (i) {
				case 0: // '\0'
					strings[1] = s1;
					ss = "";
					i = 1;
					break;

				case 1: // '\001'
					strings[2] = s1;
					ss = "";
					i = 2;
					break;

				case 2: // '\002'
					strings[3] = s1;
					ss = "";
					i = 3;
					break;

				case 3: // '\003'
					strings[4] = s1;
					ss = "";
					i = 4;
					break;

				case 4: // '\004'
					strings[5] = s1;
					ss = "";
					i = 5;
					break;

				case 5: // '\005'
					strings[6] = s1;
					ss = "";
					i = 6;
					break;

				case 6: // '\006'
					strings[7] = s1;
					// The key is set once, only after the last slot has been filled, and the loop
					// then ends.
					setKey(a.a);
					break loop;

				default:
					strings[0] = s1;
					ss = "";
					i = 0;
					break;
			}
		}
	}
}
