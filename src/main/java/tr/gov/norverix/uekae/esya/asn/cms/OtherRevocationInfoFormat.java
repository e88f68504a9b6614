/*
 * Holds an ASN.1 SEQUENCE of an object identifier naming a revocation-info format and an open-type
 * value carrying that info, and converts it to and from BER. decode reads the identifier first,
 * then the open type, and rejects a second identifier after them. encode writes the two fields in
 * reverse of their decode order and adds the SEQUENCE header last, once the content length is
 * known. print writes the value as indented text.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherRevocationInfoFormat extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Public and null until a constructor, a caller or decode sets it; encode requires it.
	 */
	public com.objsys.asn1j.runtime.Asn1ObjectIdentifier otherRevInfoFormat;
	public Asn1OpenType otherRevInfo;

	public OtherRevocationInfoFormat() {
		init();
	}

	public OtherRevocationInfoFormat(Asn1ObjectIdentifier otherRevInfoFormat_, Asn1OpenType otherRevInfo_) {
		otherRevInfoFormat = otherRevInfoFormat_;
		otherRevInfo = otherRevInfo_;
	}

	/**
	 * Builds the identifier from an array of integer arcs.
	 */
	public OtherRevocationInfoFormat(int otherRevInfoFormat_[], Asn1OpenType otherRevInfo_) {
		otherRevInfoFormat = new Asn1ObjectIdentifier(otherRevInfoFormat_);
		otherRevInfo = otherRevInfo_;
	}

	public void init() {
		otherRevInfoFormat = null;
		otherRevInfo = null;
	}

	/**
	 * With explicit true the SEQUENCE tag is read here and its length replaces implicitLength;
	 * otherwise the caller has already consumed the tag and passes the content length.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		if (explicit)
			implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		// Clears values from an earlier decode so that only fields read from this buffer remain.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder holder = new IntHolder();
		// The first element must carry universal primitive tag 6 (OBJECT IDENTIFIER); its length
		// is returned in holder.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, holder, false))
			throw new Asn1MissingRequiredException(buffer, strings[2]);
		otherRevInfoFormat = new Asn1ObjectIdentifier();
		otherRevInfoFormat.decode(buffer, true, holder.value);
		// The open type is required, so an exhausted context after the identifier fails the
		// decode.
		if (!context.expired()) {
			otherRevInfo = new Asn1OpenType();
			otherRevInfo.decode(buffer, true, 0);
		} else {
			throw new Asn1MissingRequiredException(buffer);
		}
		// An identifier tag after both fields means the elements are out of order; any other
		// trailing tag raises nothing here.
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
				throw new Asn1SeqOrderException();
		}
		// indefinite length form ends with an end-of-contents marker
		if ((explicit) && (implicitLength == Asn1Type.INDEFINITE_LENGTH))
			matchTag(buffer, Asn1Tag.EOC);
		return;
	}

	/**
	 * Returns the number of bytes written; when both fields are null the exception raised is the
	 * one for the open type, since it is checked first.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int len = 0;
		if (otherRevInfo != null) {
			len += otherRevInfo.encode(buffer, true);
			if (otherRevInfoFormat != null)
				len += otherRevInfoFormat.encode(buffer, true);
			else
				throw new Asn1MissingRequiredException(strings[0]);
		} else {
			throw new Asn1MissingRequiredException(strings[1]);
		}
		// The header is added after the content because it needs the summed length; with explicit
		// false only content bytes are written.
		if (explicit)
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		return len;
	}

	/**
	 * Prints the name line, each non-null field one level deeper, then a closing indented blank
	 * line.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[4]);
		if (otherRevInfoFormat != null)
			otherRevInfoFormat.print(_out, strings[5], _level + 1);
		if (otherRevInfo != null)
			otherRevInfo.print(_out, strings[3], _level + 1);
		indent(_out, _level);
		_out.println("");
	}

	private static final String strings[];
	// string table, each entry masked with a five-character cycling XOR key
	static {
		String encoded[] = { "", "", "", "", "", "" };
		char key[] = { 84, 52, 56, 127, 95 };
		String decoded[] = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char chars[] = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++)
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		setKey(a.a);
	}
}
