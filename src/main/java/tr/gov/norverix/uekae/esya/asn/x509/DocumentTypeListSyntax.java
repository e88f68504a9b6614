/*
 * Holds a SEQUENCE of two required components, an INTEGER version and a SET of document types, and
 * converts it to and from BER. decode reads the version first and then the set, and fails when
 * either is missing or appears again afterwards. encode writes the two in reverse and puts the
 * SEQUENCE header last. equals, hashCode and print treat a null field as absent.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class DocumentTypeListSyntax extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public DocumentTypeListVersion version;
	public _SetOfDocumentType docTypeList;

	public DocumentTypeListSyntax() {
		init();
	}

	public DocumentTypeListSyntax(DocumentTypeListVersion version_,
			_SetOfDocumentType docTypeList_) {
		this.version = version_;
		this.docTypeList = docTypeList_;
	}

	/**
	 * Wraps the raw number in a new DocumentTypeListVersion; the set is stored as the reference
	 * passed in.
	 */
	public DocumentTypeListSyntax(long version_, _SetOfDocumentType docTypeList_) {
		this.version = new DocumentTypeListVersion(version_);
		this.docTypeList = docTypeList_;
	}

	/**
	 * decode calls this first, so a reused instance keeps no field from an earlier decode.
	 */
	public void init() {
		version = null;
		docTypeList = null;
	}

	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

		if (!(obj instanceof DocumentTypeListSyntax)) {
			return false;
		}

		DocumentTypeListSyntax rhs = (DocumentTypeListSyntax) obj;
		if (version == null) {
            if (rhs.version != null) {
                return false;
            }
        } else if (!version.equals(rhs.version)) {
            return false;
        }
        if (docTypeList == null) {
            if (rhs.docTypeList != null) {
                return false;
            }
        } else if (!docTypeList.equals(rhs.docTypeList)) {
            return false;
        }

		return true;
	}

	/**
	 * Only non-null fields are folded in, so both null hashes to 1 and version alone gives 31 +
	 * version.hashCode().
	 */
	public int hashCode() {
		int result = 1;

		if (version != null) {
			result = 31 * result + version.hashCode();
		}
		if (docTypeList != null) {
			result = 31 * result + docTypeList.hashCode();
		}

		return result;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int elemLen) throws Asn1Exception, IOException {
		// With explicit true the SEQUENCE tag is matched here and its content length used;
		// otherwise the caller has already read the tag and passes the length in elemLen.
		int len = explicit ? this.matchTag(buffer, Asn1Tag.SEQUENCE) : elemLen;

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);

		IntHolder elemLenHolder = new IntHolder();
		// Universal primitive tag 2 is INTEGER; the version then decodes with explicit true,
		// reading its own tag.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2,
				elemLenHolder, false)) {
			version = new DocumentTypeListVersion();
			version.decode(buffer, true, elemLenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, strings[1]);
		}

		// Universal constructed tag 0x11 (17) is SET, required right after the version.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 0x11,
				elemLenHolder, false)) {
			docTypeList = new _SetOfDocumentType();
			docTypeList.decode(buffer, true, elemLenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, strings[0]);
		}

		// Leftover content starting with another INTEGER or SET means a repeated or reordered
		// component; other trailing tags are not rejected here.
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
					|| tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 0x11)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	/**
	 * The set is written before the version because the buffer fills from the end, so the version
	 * lands in front and the SEQUENCE header, added last, precedes both.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		int encodedLength = 0;
		if (docTypeList != null) {
			encodedLength += docTypeList.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(strings[2]);
		}

		if (version != null) {
			encodedLength += version.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(strings[3]);
		}

		if (explicit) {
			encodedLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
					encodedLength);
		}

		return encodedLength;
	}

	public void print(PrintStream ps, String varName, int indent) {
		indent(ps, indent);
		ps.println(varName + strings[4]);

		if (version != null) {
			version.print(ps, strings[6], indent + 1);
		}

		if (docTypeList != null) {
			docTypeList.print(ps, strings[5], indent + 1);
		}

		indent(ps, indent);
		ps.println("");
	}

	private static final String[] strings;

	static {
		String[] string = new String[7];
		for (int i = 0; i < string.length; i++) {
			string[i] = unmask("");
		}
		strings = string;
		setKey(a.a);
	}

	// Strings are stored XOR-masked with a five-value rolling key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		// Each character is XORed with the value chosen by its position modulo 5, so position 7
		// uses the case 2 value; XOR with the same value restores the input.
		for (int k = 0; k < chars.length; k++) {
			int val;
			switch (k % 5) {
			case 0:
				val = 0x15;
				break;
			case 1:
				val = 0x7F;
				break;
			case 2:
				val = 0x67;
				break;
			case 3:
				val = 0x16;
				break;
			default:
				val = 0x42;
				break;
			}
			chars[k] = (char) (chars[k] ^ val);
		}
		return new String(chars).intern();
	}
}
