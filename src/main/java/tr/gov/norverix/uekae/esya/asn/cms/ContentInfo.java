/*
 * Carries a content-type object identifier together with content held as an undecoded open type
 * inside an explicit [0] wrapper, and converts the pair to and from BER. Decode requires both
 * fields in order and strips the [0] wrapper, encode rebuilds that wrapper around the open type's
 * bytes, and print shows whichever fields are set. The content bytes are not interpreted here, so
 * their meaning is left to whoever reads contentType.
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

/**
 *  ContentInfo ::= SEQUENCE {
 *    contentType ContentType,
 *    content [0] EXPLICIT ANY DEFINED BY contentType }
 */
public class ContentInfo extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public Asn1ObjectIdentifier contentType;

	public Asn1OpenType content;

	static {
		setKey(a.a);
	}

	public ContentInfo() {
		init();
	}

	public ContentInfo(Asn1ObjectIdentifier contentType_, Asn1OpenType content_) {
		contentType = contentType_;
		content = content_;
	}

	public ContentInfo(int[] contentType_, Asn1OpenType content_) {
		contentType = new Asn1ObjectIdentifier(contentType_);
		content = content_;
	}

	public void init() {
		contentType = null;
		content = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {
		int elemLen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		// Clears both fields so values from an earlier decode are not kept.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, elemLen);
		IntHolder lenHolder = new IntHolder();

		// Universal primitive tag 6 is OBJECT IDENTIFIER; a missing identifier aborts the decode.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
			contentType = new Asn1ObjectIdentifier();
			contentType.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, "contentType");
		}

		// The [0] wrapper is matched here, and the open type then reads the complete inner
		// element, tag included; an indefinite-length wrapper leaves its own end-of-contents
		// marker to consume.
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
			content = new Asn1OpenType();
			content.decode(buffer, true, 0);
			if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
				matchTag(buffer, Asn1Tag.EOC);
			}
		} else {
			throw new Asn1MissingRequiredException(buffer, "content");
		}

		// Trailing data that repeats one of the two field tags is reported as an ordering error;
		// other trailing tags are not checked here.
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
				throw new Asn1SeqOrderException();
			}
		}
		if (explicit && elemLen == Asn1Type.INDEFINITE_LENGTH) {
			matchTag(buffer, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int len = 0;

		// Fields are written back to front, content first; a null content fails before anything is
		// written, while a null contentType fails after the content and its [0] header are already
		// in the buffer.
		if (content == null) {
			throw new Asn1MissingRequiredException("content");
		}
		int contentLen = content.encode(buffer, true);
		// Example: 30 content bytes get a 2-byte [0] header, making 32; an 11-byte identifier
		// brings len to 43, and a 2-byte SEQUENCE header makes the result 45.
		len += contentLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, contentLen);

		if (contentType == null) {
			throw new Asn1MissingRequiredException("contentType");
		}
		len += contentType.encode(buffer, true);

		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + " {");
		if (contentType != null) {
			contentType.print(out, "contentType", level + 1);
		}
		if (content != null) {
			content.print(out, "content", level + 1);
		}
		indent(out, level);
		out.println("}");
	}
}
