/*
 * Reads and writes a BER-encoded SEQUENCE made of a header followed by a body, held in the public
 * fields header and body. Decoding clears both fields, then hands each component's bytes to the
 * nested PKIHeader and PKIBody decoders in order. Encoding asks the nested types to write
 * themselves and then optionally adds the outer SEQUENCE tag. A static array of eight label
 * strings, unmasked once at class load, supplies the texts for missing-component errors and for
 * print.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

public class ProtectedPart extends Asn1Type {
	private static final long serialVersionUID = 55L;
	/**
	 * Required by encode, which throws if either header or body is null; decode replaces both
	 * fields.
	 */
	public PKIHeader header;
	public PKIBody body;

	public ProtectedPart() {
		init();
	}
	public ProtectedPart(PKIHeader header_, PKIBody body_) {
		header = header_;
		body = body_;
	}
	public void init() {
		header = null;
		body = null;
	}
	/**
	 * With explicit true the outer SEQUENCE tag is consumed here and its length bounds the
	 * content; otherwise the caller's implicitLength is used as the content length.
	 */
	public void decode(Asn1BerDecodeBuffer aDecBuf, boolean explicit, int implicitLength) throws Asn1Exception,
			IOException {
		Asn1Tag aTag;
		int elemLen = implicitLength;

		// Matching of the ProtectedPart::tag
		if (explicit == true) {
			try {
				elemLen = matchTag(aDecBuf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}

		// Clearing both fields first means a decode that fails partway leaves nulls rather than
		// values from an earlier decode.
		init();
		// The context tracks how many of the elemLen content bytes remain, and expired() reports
		// when they are used up.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(aDecBuf, elemLen);
		IntHolder tvh = new IntHolder();

		// Decoding of component header
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, tvh, false)) {
			header = new PKIHeader();
			header.decode(aDecBuf, true, tvh.value);
		} else
			throw new Asn1MissingRequiredException(aDecBuf, strings[4]);

		// Decoding of component body
		if (context.expired() == false) {
			aTag = aDecBuf.peekTag();
			// Only context-specific constructed tags [0] through [27] are accepted, and every
			// branch does the same thing. For example, [5] matches the sixth branch and decodes a
			// new PKIBody, while a universal SEQUENCE tag here throws with strings[5].
			if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 6)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 7)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 8)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 9)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 10)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 11)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 12)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 13)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 14)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 15)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 16)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 17)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 18)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 19)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 20)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 21)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 22)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 23)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 24)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 25)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 26)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else if (aTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 27)) {
				body = new PKIBody();
				body.decode(aDecBuf, true, tvh.value);
			} else
				throw new Asn1MissingRequiredException(aDecBuf, strings[5]);
		} else
			throw new Asn1MissingRequiredException(aDecBuf, strings[3]);

		// If bytes remain after the body and the next tag is a SEQUENCE, a sequence-order error is
		// raised. Other trailing elements pass without error.
		if (context.expired() == false) {
			aTag = aDecBuf.peekTag();
			if (aTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
				throw new Asn1SeqOrderException();
			}

		}
		return;
	}

	/**
	 * Returns the total number of bytes written, including the outer tag and length when explicit
	 * is true.
	 */
	public int encode(Asn1BerEncodeBuffer aEncBuf, boolean explicit)
			throws Asn1Exception {
		int sizeVal = 0;

		// The body is written before the header, and the outer tag after both, because this BER
		// buffer is filled from its end backwards. The header therefore ends up first in the
		// output.
		if (body != null) {
			sizeVal += body.encode(aEncBuf, true);
		}
		else
			throw new Asn1MissingRequiredException(strings[7]);

		if (header != null) {
			sizeVal += header.encode(aEncBuf, true);
		}
		else
			throw new Asn1MissingRequiredException(strings[6]);

		if (explicit == true) {
			// For example, a 20-byte header and a 30-byte body give sizeVal 50. A short-form
			// length adds one tag byte and one length byte, so the method returns 52.
			sizeVal += aEncBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, sizeVal);
		}
		return sizeVal;
	}
	/**
	 * Holds eight labels indexed 0 to 7. Indexes 0 to 2 are used by print, and indexes 3 to 7 name
	 * the missing components in exceptions.
	 */
	private static final String[] strings;
	static {
		// Strings are stored XOR-masked and unmasked once at class load
		String[] strs = { "", "", "", "", "", "", "", "" };
		for (int i = 0; i < strs.length; i++) {
			strs[i] = unmask(strs[i]);
		}
		strings = strs;
		setKey(a.a);
	}
	/**
	 * XORs each character with one of five key values picked by its position mod 5. For example,
	 * index 7 uses key 98 because 7 % 5 = 2. The result is interned.
	 */
	private static String unmask(String str)
	{
		char[] arr = str.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 33; break;
				case 1: key = 5; break;
				case 2: key = 98; break;
				case 3: key = 12; break;
				default: key = 100; break;
			}
			arr[i] = (char) (arr[i] ^ key);
		}
		return new String(arr).intern();
	}


	/**
	 * Writes the variable name line, then the header and body one indent level deeper, skipping
	 * whichever is null, and ends with an indented blank line.
	 */
	@Override
	public void print(PrintStream out, String varName, int indent) {
		try {
			indent(out, indent);
			out.println(varName + strings[0]);
			if (header != null) {
				header.print(out, strings[1], indent + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (body != null) {
				body.print(out, strings[2], indent + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		indent(out, indent); out.println();
	}
}
