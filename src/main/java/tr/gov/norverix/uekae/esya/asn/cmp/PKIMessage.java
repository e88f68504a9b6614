/*
 * Holds a four-part ASN.1 message (header, body, optional protection and optional extra
 * certificates) and converts it to and from BER using the asn1j runtime. decode reads the parts in
 * sequence order from a bounded decode context and rejects a missing header or body. encode writes
 * the parts in reverse order and adds the enclosing SEQUENCE tag last. print writes an indented
 * tree of the parts that are present. A table of strings built once at class load supplies the
 * names used in exception messages and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PKIMessage extends Asn1Type {
	private static final long serialVersionUID = 55L;
	/**
	 * Required: encode throws Asn1MissingRequiredException when this is null.
	 */
	public PKIHeader header;
	/**
	 * Required like header, and encoded before it.
	 */
	public PKIBody body;
	/**
	 * Optional; null means the [0] element is left out on encode and was absent on decode.
	 */
	public Asn1BitString protection;
	/**
	 * Optional; null means the element is left out.
	 */
	public PKIMessage_extraCerts extraCerts;
	/**
	 * Filled once in the static initializer and only read afterwards, as field labels for print
	 * and exception messages.
	 */
	private static final String[] decodedStrings;

	static {
		String[] encodedStrings = { "", "", "", "", "", "", "", "", "", "" };
		String[] strings = new String[encodedStrings.length];
		// Entries keep their positions, so each index that decode, encode and print use names the
		// same label.
		for (int index = 0; index < encodedStrings.length; index++) {
			strings[index] = decodeString(encodedStrings[index]);
		}
		decodedStrings = strings;
		setKey(a.a);
	}

	// Each character is XORed with a key value cycling through five entries
	private static String decodeString(String encoded) {
		// index % 5 picks the mask, so characters 0 and 5 share mask 53, and the pattern repeats
		// every five characters. An empty input returns an empty interned string.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 53;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 35;
					break;
				default:
					mask = 105;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		// Interning lets equal decoded labels share one instance.
		return new String(chars).intern();
	}

	public PKIMessage() {
		init();
	}

	/**
	 * Any argument may be null; header and body must be set before encode is called.
	 */
	public PKIMessage(PKIHeader header_, PKIBody body_,
			Asn1BitString protection_, PKIMessage_extraCerts extraCerts_) {
		header = header_;
		body = body_;
		protection = protection_;
		extraCerts = extraCerts_;
	}

	/**
	 * protection and extraCerts stay null, so encode leaves both optional elements out.
	 */
	public PKIMessage(PKIHeader header_, PKIBody body_) {
		header = header_;
		body = body_;
	}

	/**
	 * Clearing every field keeps a reused instance from carrying optional parts from an earlier
	 * decode.
	 */
	public void init() {
		header = null;
		body = null;
		protection = null;
		extraCerts = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {
		boolean controlFlag = PKIStatusInfo.flag;

		try {
			if (explicit) {
				// With an explicit tag, the SEQUENCE tag is consumed here and its content length
				// replaces implicitLength, so the context below is bounded by that length.
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		this.init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder elemLength = new IntHolder();

		// The header must be the first element and must carry a universal constructed tag 16
		// (SEQUENCE); anything else there counts as a missing header.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength,
				false)) {
			throw new Asn1MissingRequiredException(buffer, decodedStrings[8]);
		}
		this.header = new PKIHeader();
		this.header.decode(buffer, true, elemLength.value);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(buffer, decodedStrings[8]);
		}

		// If the content ends right after the header, the body is missing.
		if (context.expired()) {
			throw new Asn1MissingRequiredException(buffer, decodedStrings[9]);
		}

		Asn1Tag tag = buffer.peekTag();

		// The body is one of the context-specific tags 0..27
		bodyTag: {
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 6)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 7)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 8)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 9)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 10)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 11)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 12)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 13)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 14)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 15)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 16)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 17)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 18)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 19)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 20)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 21)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 22)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 23)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 24)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 25)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 26)) {
				break bodyTag;
			}
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 27)) {
				break bodyTag;
			}
			throw new Asn1MissingRequiredException(buffer, decodedStrings[7]);
		}

		this.body = new PKIBody();
		this.body.decode(buffer, true, elemLength.value);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(buffer, decodedStrings[7]);
		}

		if (controlFlag) {
			throw new Asn1MissingRequiredException(buffer, decodedStrings[9]);
		}

		// protection is wrapped in an explicit constructed [0] tag, so the inner bit string is
		// decoded with its own tag.
		try {
			if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0,
					elemLength, true)) {
				this.protection = new Asn1BitString();
				this.protection.decode(buffer, true, elemLength.value);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		try {
			if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1,
					elemLength, false)) {
				this.extraCerts = new PKIMessage_extraCerts();
				this.extraCerts.decode(buffer, true, elemLength.value);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		// Leftover content is rejected only when its tag belongs to an element that was already
		// handled. Other tags are left unread without an error.
		if (!context.expired()) {
			Asn1Tag nextTag = buffer.peekTag();

			if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
					|| nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
					|| nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean controlFlag = PKIStatusInfo.flag;
		int length = 0;
		// The encode buffer is filled from its end, so the last element goes in first. The bytes
		// come out as header, body, protection, extraCerts.
		if (this.extraCerts != null) {
			length += this.extraCerts.encode(buffer, true);
		}

		if (this.protection != null) {
			// The explicit [0] wrapper is written after the inner bit string and takes its length.
			// For example, a 10-byte bit string encoding gets a 2-byte tag-and-length prefix,
			// which adds 12 to length.
			int protectionLength = this.protection.encode(buffer, true);
			length += protectionLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0,
					protectionLength);
		}

		if (this.body == null) {
			throw new Asn1MissingRequiredException(decodedStrings[0]);
		}
		length += this.body.encode(buffer, true);

		if (controlFlag) {
			throw new Asn1MissingRequiredException(decodedStrings[0]);
		}

		if (this.header == null) {
			throw new Asn1MissingRequiredException(decodedStrings[1]);
		}
		length += this.header.encode(buffer, true);

		if (controlFlag) {
			throw new Asn1MissingRequiredException(decodedStrings[1]);
		}

		// The SEQUENCE header is written last so that it can hold the total length of every
		// element before it.
		if (explicit) {
			length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
		}

		return length;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + decodedStrings[3]);
		if (this.header != null) {
			this.header.print(_out, decodedStrings[5], _level + 1);
		}

		if (this.body != null) {
			this.body.print(_out, decodedStrings[6], _level + 1);
		}

		if (this.protection != null) {
			this.protection.print(_out, decodedStrings[4], _level + 1);
		}

		if (this.extraCerts != null) {
			this.extraCerts.print(_out, decodedStrings[2], _level + 1);
		}

		// Closes the block at the caller's indent level.
		indent(_out, _level);
		_out.println("");
	}

}
