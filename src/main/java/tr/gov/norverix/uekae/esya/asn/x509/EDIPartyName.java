/*
 * Models a SEQUENCE with an optional nameAssigner under context tag [0] and a required partyName
 * under [1], each a DirectoryString, and converts it to and from BER. decode accepts [0] only
 * before [1]. It checks that each wrapped value used exactly the bytes its tag announced, and
 * fails when [1] is absent. encode writes partyName, then nameAssigner, then the SEQUENCE header,
 * since the buffer fills backwards. equals, hashCode and print treat null fields as absent.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EDIPartyName extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public DirectoryString nameAssigner;
	public DirectoryString partyName;

	public EDIPartyName() {
		init();
	}

	public EDIPartyName(DirectoryString nameAssigner_, DirectoryString partyName_) {
		this.nameAssigner = nameAssigner_;
		this.partyName = partyName_;
	}

	/**
	 * nameAssigner stays null, so encode leaves [0] out.
	 */
	public EDIPartyName(DirectoryString partyName_) {
		this.partyName = partyName_;
	}

	public void init() {
		nameAssigner = null;
		partyName = null;
	}

	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

		if (!(obj instanceof EDIPartyName)) {
			return false;
		}
		EDIPartyName rhs = (EDIPartyName) obj;
		if (nameAssigner == null) {
            if (rhs.nameAssigner != null) {
                return false;
            }
        } else if (!nameAssigner.equals(rhs.nameAssigner)) {
            return false;
        }
        if (partyName == null) {
            if (rhs.partyName != null) {
                return false;
            }
        } else if (!partyName.equals(rhs.partyName)) {
            return false;
        }

		return true;
	}

	public int hashCode() {
		int result = 1;

		if (nameAssigner != null) {
			result = 31 * result + nameAssigner.hashCode();
		}
		if (partyName != null) {
			result = 31 * result + partyName.hashCode();
		}

		return result;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int elemLen) throws Asn1Exception, IOException {
		// Explicit decoding matches the SEQUENCE tag here; otherwise elemLen is the content length
		// the caller already read.
		int len = explicit ? this.matchTag(buffer, Asn1Tag.SEQUENCE) : elemLen;

		init();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);

		IntHolder elemLenHolder = new IntHolder();
		// The matched [0] tag is consumed, so the DirectoryString decodes with explicit false from
		// the bytes that follow. When the tag is absent, nameAssigner stays null from init.
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLenHolder,
				true)) {
			int initialCount = buffer.getByteCount();

			nameAssigner = new DirectoryString();
			nameAssigner.decode(buffer, false, elemLenHolder.value);

			// For a [0] length of 12, the inner value must consume exactly 12 bytes or the decode
			// throws. An indefinite length skips the check because no count was given.
			int decodeLength = buffer.getByteCount() - initialCount;
			if ((decodeLength != elemLenHolder.value)
					&& (elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {

				throw new Asn1InvalidLengthException();
			}
		}
		// [1] is required even when [0] was absent, so a sequence holding only [0] fails here.
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLenHolder,
				true)) {
			int initialCount = buffer.getByteCount();

			partyName = new DirectoryString();
			partyName.decode(buffer, false, elemLenHolder.value);

			int decodeLength = buffer.getByteCount() - initialCount;
			if ((decodeLength != elemLenHolder.value)
					&& (elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {

				throw new Asn1InvalidLengthException();
			}
		} else {
			throw new Asn1MissingRequiredException(buffer, strings[4]);
		}

		// A leftover [0] or [1] means a repeated or reordered field; any other trailing tag
		// passes.
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
					|| tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		int encodedLength = 0;
		// Keeps each field's content length so its context tag and length can be written in front
		// of it.
		int enodedInnerLength = 0;
		if (partyName != null) {
			enodedInnerLength = partyName.encode(buffer, false);
			encodedLength += enodedInnerLength
					+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1,
							enodedInnerLength);
		} else {
			throw new Asn1MissingRequiredException(strings[0]);
		}

		// When nameAssigner is null nothing is written, and the sequence holds only [1].
		if (nameAssigner != null) {
			enodedInnerLength = nameAssigner.encode(buffer, false);
			encodedLength += enodedInnerLength
					+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0,
							enodedInnerLength);
		}

		if (explicit) {
			encodedLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
					encodedLength);
		}

		return encodedLength;
	}

	/**
	 * Prints a header line, each non-null field one indent deeper, then a closing line at the
	 * original indent.
	 */
	public void print(PrintStream ps, String varName, int indent) {
		indent(ps, indent);
		ps.println(varName + strings[3]);

		if (nameAssigner != null) {
			nameAssigner.print(ps, strings[1], indent + 1);
		}

		if (partyName != null) {
			partyName.print(ps, strings[2], indent + 1);
		}

		indent(ps, indent);
		ps.println("");
	}

	private static final String[] strings;

	static {
		String[] string = new String[5];
		for (int i = 0; i < string.length; i++) {
			string[i] = unmask("");
		}
		strings = string;
		setKey(a.a);
	}

	// Strings are stored XOR-masked with a five-value rolling key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		// Uses the same position-modulo-5 XOR as its sibling classes, but with its own five
		// values.
		for (int k = 0; k < chars.length; k++) {
			int val;
			switch (k % 5) {
			case 0:
				val = 0x53;
				break;
			case 1:
				val = 0x05;
				break;
			case 2:
				val = 0x19;
				break;
			case 3:
				val = 0x19;
				break;
			default:
				val = 0x67;
				break;
			}
			chars[k] = (char) (chars[k] ^ val);
		}
		return new String(chars).intern();
	}
}
