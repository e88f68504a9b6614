/*
 * Holds one CMS SignerInfo value in seven public fields and converts it to and from BER through
 * the asn1j runtime. decode reads the SEQUENCE elements in a fixed order: version, signer
 * identifier, digest algorithm, optional [0] signed attributes, signature algorithm, signature and
 * optional [1] unsigned attributes, and it throws when a required one is missing. encode walks the
 * same fields in reverse, because each element's content is put into the buffer before its own tag
 * and length. print writes an indented tree, and the static labels array supplies the names used
 * in that output and in the missing-element exceptions.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class SignerInfo extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Required fields (version, sid, digestAlgorithm, signatureAlgorithm, signature) must be
	 * non-null before encode; signedAttrs and unsignedAttrs use null to mean absent.
	 */
	public CMSVersion version;

	public SignerIdentifier sid;

	public AlgorithmIdentifier digestAlgorithm;

	public SignedAttributes signedAttrs;

	public AlgorithmIdentifier signatureAlgorithm;

	public Asn1OctetString signature;

	public UnsignedAttributes unsignedAttrs;

	public SignerInfo() {
		// Every field starts out null, so an object built this way cannot be encoded until the
		// required fields are assigned.
		init();
	}

	public SignerInfo(CMSVersion new_version, SignerIdentifier new_sid, AlgorithmIdentifier new_digestAlgorithm,
			SignedAttributes new_signedAttrs, AlgorithmIdentifier new_signatureAlgorithm, Asn1OctetString new_signature,
			UnsignedAttributes new_unsignedAttrs) {
		version = new_version;
		sid = new_sid;
		digestAlgorithm = new_digestAlgorithm;
		signedAttrs = new_signedAttrs;
		signatureAlgorithm = new_signatureAlgorithm;
		signature = new_signature;
		unsignedAttrs = new_unsignedAttrs;
	}

	/**
	 * signedAttrs and unsignedAttrs keep their default null here, so encode leaves both optional
	 * elements out.
	 */
	public SignerInfo(CMSVersion new_version, SignerIdentifier new_sid, AlgorithmIdentifier new_digestAlgorithm,
			AlgorithmIdentifier new_signatureAlgorithm, Asn1OctetString new_signature) {
		version = new_version;
		sid = new_sid;
		digestAlgorithm = new_digestAlgorithm;
		signatureAlgorithm = new_signatureAlgorithm;
		signature = new_signature;
	}

	/**
	 * Same as the seven-argument constructor, but it wraps the raw number in a CMSVersion and the
	 * raw bytes in an Asn1OctetString.
	 */
	public SignerInfo(long new_version, SignerIdentifier new_sid, AlgorithmIdentifier new_digestAlgorithm,
			SignedAttributes new_signedAttrs, AlgorithmIdentifier new_signatureAlgorithm, byte[] new_signature,
			UnsignedAttributes new_unsignedAttrs) {
		version = new CMSVersion(new_version);
		sid = new_sid;
		digestAlgorithm = new_digestAlgorithm;
		signedAttrs = new_signedAttrs;
		signatureAlgorithm = new_signatureAlgorithm;
		signature = new Asn1OctetString(new_signature);
		unsignedAttrs = new_unsignedAttrs;
	}

	public SignerInfo(long new_version, SignerIdentifier new_sid, AlgorithmIdentifier new_digestAlgorithm,
			AlgorithmIdentifier new_signatureAlgorithm, byte[] new_signature) {
		version = new CMSVersion(new_version);
		sid = new_sid;
		digestAlgorithm = new_digestAlgorithm;
		signatureAlgorithm = new_signatureAlgorithm;
		signature = new Asn1OctetString(new_signature);
	}

	/**
	 * decode calls this first, so values from an earlier decode cannot survive into a new one, and
	 * an optional element missing from the input stays null.
	 */
	public void init() {
		version = null;
		sid = null;
		digestAlgorithm = null;
		signedAttrs = null;
		signatureAlgorithm = null;
		signature = null;
		unsignedAttrs = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
			IOException {
		if (explicit) {
			// With an explicit tag, the outer SEQUENCE tag is consumed here and its length
			// replaces implicitLength; otherwise the caller has already read that tag.
			implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		}

		int seqLength = implicitLength;

		init();

		// ctx limits every later match to seqLength bytes, and expired() reports when they are
		// used up.
		Asn1BerDecodeContext ctx = new Asn1BerDecodeContext(buffer, seqLength);
		IntHolder lenHolder = new IntHolder();

		// A false last argument leaves the tag unread so that version.decode(true) reads it again;
		// the optional attribute sets below pass true and then decode implicitly with the length
		// already read.
		if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
			version = new CMSVersion();
			version.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, labels[8]);
		}

		if (ctx.expired()) {
			throw new Asn1MissingRequiredException(buffer, labels[7]);
		}
		// The signer identifier can be either a SEQUENCE or a primitive [0]. The tag is only
		// peeked at, and sid.decode is called explicitly so it reads the tag itself.
		Asn1Tag tag = buffer.peekTag();

		if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0)) {
			sid = new SignerIdentifier();
			sid.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, labels[6]);
		}
		if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			digestAlgorithm = new AlgorithmIdentifier();
			digestAlgorithm.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, labels[9]);
		}
		if (ctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true) == false) {
			signedAttrs = null;
		} else {
			// The byte count from before the decode is needed to check that the set used exactly
			// its declared length. For example, a declared length of 20 with 18 bytes consumed
			// throws Asn1InvalidLengthException.
			int startLen = buffer.getByteCount();
			signedAttrs = new SignedAttributes();
			signedAttrs.decode(buffer, false, lenHolder.value);
			if (buffer.getByteCount() - startLen != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
				throw new Asn1InvalidLengthException();
			}
			// An indefinite-length [0] wrapper ends with an end-of-contents marker, which is
			// consumed here so the next match starts on signatureAlgorithm.
			if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
				matchTag(buffer, Asn1Tag.EOC);
			}
		}

		if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			signatureAlgorithm = new AlgorithmIdentifier();
			signatureAlgorithm.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, labels[10]);
		}
		if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
			signature = new Asn1OctetString();
			signature.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, labels[5]);
		}
		if (ctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true) == false) {
			unsignedAttrs = null;
		} else {
			int startLen = buffer.getByteCount();
			unsignedAttrs = new UnsignedAttributes();
			unsignedAttrs.decode(buffer, false, lenHolder.value);
			if (buffer.getByteCount() - startLen != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
				throw new Asn1InvalidLengthException();
			}
			if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
				matchTag(buffer, Asn1Tag.EOC);
			}
		}

		// Leftover bytes with a tag of one of this sequence's own elements mean an element is out
		// of order or repeated. Any other tag is left unread.
		if (ctx.expired() == false) {
			tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
					|| tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
					|| tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
					|| tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)
					|| tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
				throw new Asn1SeqOrderException();
			}
		}

		// An explicitly tagged outer SEQUENCE of indefinite length still has its own
		// end-of-contents marker to consume.
		if (explicit && seqLength == Asn1Type.INDEFINITE_LENGTH) {
			matchTag(buffer, Asn1Tag.EOC);
		}
	}

	/**
	 * Returns the total number of bytes written. A required field that is null throws
	 * Asn1MissingRequiredException naming it, which can happen after later fields have already
	 * been written into the buffer.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int encodeLength = 0;
		if (unsignedAttrs != null) {
			// The implicit [1] header wraps the set content. For 30 content bytes,
			// encodeTagAndLength adds one tag byte and one short-form length byte, so encodeLength
			// grows by 32.
			int aal = unsignedAttrs.encode(buffer, false);
			encodeLength += aal;
			encodeLength += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, aal);
		}
		if (signature != null) {
			encodeLength += signature.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(labels[3]);
		}
		if (signatureAlgorithm != null) {
			encodeLength += signatureAlgorithm.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(labels[1]);
		}
		if (signedAttrs != null) {
			int aal = signedAttrs.encode(buffer, false);
			encodeLength += aal;
			encodeLength += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, aal);
		}
		if (digestAlgorithm != null) {
			encodeLength += digestAlgorithm.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(labels[4]);
		}
		if (sid != null) {
			encodeLength += sid.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(labels[2]);
		}
		if (version != null) {
			encodeLength += version.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(labels[0]);
		}
		// When explicit, the SEQUENCE header covers the full encodeLength gathered from all seven
		// fields.
		if (explicit == true) {
			encodeLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLength);
		}
		return encodeLength;
	}

	@Override
	public void print(PrintStream out, final String name, int level) {
		indent(out, level);
		out.println(name + labels[16]);
		{
			try {
				if (version != null) {
					version.print(out, labels[11], level + 1);
				}
			} catch (Asn1MissingRequiredException ex) {
				throw ex;
			}
		}
		{
			try {
				if (sid != null) {
					sid.print(out, labels[18], level + 1);
				}
			} catch (Asn1MissingRequiredException ex) {
				throw ex;
			}
		}
		{
			try {
				if (digestAlgorithm != null) {
					digestAlgorithm.print(out, labels[14], level + 1);
				}
			} catch (Asn1MissingRequiredException ex) {
				throw ex;
			}
		}
		{
			try {
				if (signedAttrs != null) {
					signedAttrs.print(out, labels[12], level + 1);
				}
			} catch (Asn1MissingRequiredException ex) {
				throw ex;
			}
		}
		{
			try {
				if (signatureAlgorithm != null) {
					signatureAlgorithm.print(out, labels[17], level + 1);
				}
			} catch (Asn1MissingRequiredException ex) {
				throw ex;
			}
		}
		{
			try {
				if (signature != null) {
					signature.print(out, labels[15], level + 1);
				}
			} catch (Asn1MissingRequiredException ex) {
				throw ex;
			}
		}
		{
			try {
				if (unsignedAttrs != null) {
					unsignedAttrs.print(out, labels[13], level + 1);
				}
			} catch (Asn1MissingRequiredException ex) {
				throw ex;
			}
		}
		indent(out, level);
		out.println("");
	}

	/**
	 * Nineteen slots, filled once at class load. Indices 0 to 10 name elements in missing-element
	 * exceptions, and 11 to 18 are print headings.
	 */
	static final private String[] labels = new String[19];
	static {
		String[] temp = labels;
		int index = 0;
		String s = "";
		int i = -1;
		// Each pass unscrambles the current s, interns the result and stores it at index. The
		// switch on i then moves to the next slot: i starts at -1, so the default branch fills
		// slot 0, case 0 fills slot 1, and case 17 fills slot 18 and leaves the loop.
		outer: for (;;) {
			char[] c = s.toCharArray();
			int n = c.length;
			int m = 0;
			// labels are stored scrambled with a repeating five-value XOR key
			while (m < n) {
				int p;
				// The key value is chosen by position modulo 5. For example, the character at m =
				// 7 uses the case-2 value, since 7 % 5 = 2.
				switch (m % 5) {
				case 0:
					p = 106;
					break;
				case 1:
					p = 75;
					break;
				case 2:
					p = 49;
					break;
				case 3:
					p = 105;
					break;
				default:
					p = 77;
					break;
				}
				c[m] ^= p;
				m++;
			}
			// Interning makes equal labels share one String instance.
			String t = new String(c).intern();
			switch (i) {
			default:
				temp[index] = t;
				// temp is reset to labels on every pass, so each store goes into the same array.
				temp = labels;
				i = 0;
				index = 1;
				s = "";
				continue;
			case 0:
				temp[index] = t;
				temp = labels;
				i = 1;
				index = 2;
				s = "";
				continue;
			case 1:
				temp[index] = t;
				temp = labels;
				i = 2;
				index = 3;
				s = "";
				continue;
			case 2:
				temp[index] = t;
				temp = labels;
				i = 3;
				index = 4;
				s = "";
				continue;
			case 3:
				temp[index] = t;
				temp = labels;
				i = 4;
				index = 5;
				s = "";
				continue;
			case 4:
				temp[index] = t;
				temp = labels;
				i = 5;
				index = 6;
				s = "";
				continue;
			case 5:
				temp[index] = t;
				temp = labels;
				i = 6;
				index = 7;
				s = "";
				continue;
			case 6:
				temp[index] = t;
				temp = labels;
				i = 7;
				index = 8;
				s = "";
				continue;
			case 7:
				temp[index] = t;
				temp = labels;
				i = 8;
				index = 9;
				s = "";
				continue;
			case 8:
				temp[index] = t;
				temp = labels;
				i = 9;
				index = 10;
				s = "";
				continue;
			case 9:
				temp[index] = t;
				temp = labels;
				i = 10;
				index = 11;
				s = "";
				continue;
			case 10:
				temp[index] = t;
				temp = labels;
				i = 11;
				index = 12;
				s = "";
				continue;
			case 11:
				temp[index] = t;
				temp = labels;
				i = 12;
				index = 13;
				s = "";
				continue;
			case 12:
				temp[index] = t;
				temp = labels;
				i = 13;
				index = 14;
				s = "";
				continue;
			case 13:
				temp[index] = t;
				temp = labels;
				i = 14;
				index = 15;
				s = "";
				continue;
			case 14:
				temp[index] = t;
				temp = labels;
				i = 15;
				index = 16;
				s = "";
				continue;
			case 15:
				temp[index] = t;
				temp = labels;
				i = 16;
				index = 17;
				s = "";
				continue;
			case 16:
				temp[index] = t;
				temp = labels;
				i = 17;
				index = 18;
				s = "";
				continue;
			case 17:
				// This is the nineteenth store, after which every slot of labels is set and the
				// loop ends.
				temp[index] = t;
				break outer;
			}
		}
		// Runs once per class load, after all nineteen labels have been stored.
		setKey(a.a);
	}
}
