/*
 * Decodes and encodes one BER value tagged application-constructed 73, holding an object
 * identifier, optional octet strings under context tags 1 to 5, a required octet string y under
 * context tag 6 and an optional integer under context tag 7. decode clears the fields with init
 * and then reads the members in tag order, while encode writes them from last to first into a
 * buffer that grows backwards and then adds the outer tag. Both methods read the static counter in
 * PassportCVCertificateBody, and a non-zero value makes their required-member checks throw. print
 * writes an indented tree of the members that are present. A static initializer fills the private
 * string table used for labels and error names, then calls setKey.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class ElcPuK extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Outer tag: application class, constructed, number 73. decode matches it and encode writes it
	 * only when their explicit argument is true.
	 */
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 73);

	/**
	 * Required. decode and encode both throw Asn1MissingRequiredException when it is absent.
	 */
	public Asn1ObjectIdentifier oid;

	/**
	 * Optional, like a, b_2, g, r and f. It stays null after decode when context tag 1 is missing,
	 * and encode omits it while null.
	 */
	public Asn1OctetString p;

	public Asn1OctetString a;

	public Asn1OctetString b_2;

	public Asn1OctetString g;

	public Asn1OctetString r;

	/**
	 * Required member under context tag 6. Both directions throw when it is absent.
	 */
	public Asn1OctetString y;

	public Asn1Integer f;

	/**
	 * Leaves every member null, ready for decode to fill.
	 */
	public ElcPuK() {
		init();
	}

	/**
	 * Stores the given references as they are. Any optional argument passed as null is skipped by
	 * encode and print.
	 */
	public ElcPuK(Asn1ObjectIdentifier oidValue, Asn1OctetString pValue, Asn1OctetString aValue, Asn1OctetString bParam,
			Asn1OctetString gValue, Asn1OctetString rValue, Asn1OctetString yValue, Asn1Integer fValue) {
		oid = oidValue;
		p = pValue;
		a = aValue;
		b_2 = bParam;
		g = gValue;
		r = rValue;
		y = yValue;
		f = fValue;
	}

	/**
	 * Sets only the two required members. The optional ones keep their null default, so the
	 * encoding carries just the OID and y.
	 */
	public ElcPuK(Asn1ObjectIdentifier oidValue, Asn1OctetString yValue) {
		oid = oidValue;
		y = yValue;
	}

	/**
	 * Wraps raw arrays and a long in runtime objects, so all eight members are present and encode
	 * writes every tag from 1 to 7.
	 */
	public ElcPuK(int oidValue[], byte pValue[], byte aValue[], byte bParam[], byte gValue[], byte rValue[],
			byte yValue[], long fValue) {
		oid = new Asn1ObjectIdentifier(oidValue);
		p = new Asn1OctetString(pValue);
		a = new Asn1OctetString(aValue);
		b_2 = new Asn1OctetString(bParam);
		g = new Asn1OctetString(gValue);
		r = new Asn1OctetString(rValue);
		y = new Asn1OctetString(yValue);
		f = new Asn1Integer(fValue);
	}

	public ElcPuK(int oidValue[], byte yValue[]) {
		oid = new Asn1ObjectIdentifier(oidValue);
		y = new Asn1OctetString(yValue);
	}

	/**
	 * decode calls this first, so optional values from an earlier decode of the same object cannot
	 * survive when their tags are missing from the new input.
	 */
	public void init() {
		oid = null;
		p = null;
		a = null;
		b_2 = null;
		g = null;
		r = null;
		y = null;
		f = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
			IOException {
		// Shared control flag; a non-zero value diverts to the error paths
		int controlFlag = PassportCVCertificateBody.controlFlag;
		int decodedLength = 0;
		try {
			if (explicit) {
				decodedLength = matchTag(buffer, TAG);
			} else {
				decodedLength = implicitLength;
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		init();
		// The context bounds member matching to decodedLength bytes, and expired() later reports
		// whether any of them remain.
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, decodedLength);
		IntHolder _lengthHolder = new IntHolder();
		try {
			// The final argument false leaves the tag unread, so oid.decode with explicit true
			// consumes the universal OID tag itself. The context-tagged members below pass true
			// and decode only the content.
			if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 0x06, _lengthHolder, false)) {
				oid = new Asn1ObjectIdentifier();
				oid.decode(buffer, true, _lengthHolder.value);
				if (controlFlag != 0) {
					throw new Asn1MissingRequiredException(buffer, decoded[3]);
				}
			} else {
				throw new Asn1MissingRequiredException(buffer, decoded[3]);
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			// When the next tag is not [1], p stays null and matching moves on. For example, input
			// holding only an OID followed by [6] leaves p, a, b_2, g, r and f null.
			if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x01, _lengthHolder, true)) {
				int _startAbsOffset = buffer.getByteCount();
				p = new Asn1OctetString();
				p.decode(buffer, false, _lengthHolder.value);
				int bytesDecoded = buffer.getByteCount() - _startAbsOffset;
				// The INDEFINITE_LENGTH exemption is needed because an indefinite-length member has no
				// declared length to compare against. For definite lengths, a member that reads
				// more or fewer bytes than its tag announced is rejected.
				if (bytesDecoded != _lengthHolder.value && _lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException();
				}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x02, _lengthHolder, true)) {
				int _startAbsOffset = buffer.getByteCount();
				a = new Asn1OctetString();
				a.decode(buffer, false, _lengthHolder.value);
				int bytesDecoded = buffer.getByteCount() - _startAbsOffset;
				if (bytesDecoded != _lengthHolder.value && _lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException();
				}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x03, _lengthHolder, true)) {
				int _startAbsOffset = buffer.getByteCount();
				b_2 = new Asn1OctetString();
				b_2.decode(buffer, false, _lengthHolder.value);
				int bytesDecoded = buffer.getByteCount() - _startAbsOffset;
				if (bytesDecoded != _lengthHolder.value && _lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException();
				}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x04, _lengthHolder, true)) {
				int _startAbsOffset = buffer.getByteCount();
				g = new Asn1OctetString();
				g.decode(buffer, false, _lengthHolder.value);
				int bytesDecoded = buffer.getByteCount() - _startAbsOffset;
				if (bytesDecoded != _lengthHolder.value && _lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException();
				}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x05, _lengthHolder, true)) {
				int _startAbsOffset = buffer.getByteCount();
				r = new Asn1OctetString();
				r.decode(buffer, false, _lengthHolder.value);
				int bytesDecoded = buffer.getByteCount() - _startAbsOffset;
				if (bytesDecoded != _lengthHolder.value && _lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException();
				}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x06, _lengthHolder, true)) {
				int _startAbsOffset = buffer.getByteCount();
				y = new Asn1OctetString();
				y.decode(buffer, false, _lengthHolder.value);
				int bytesDecoded = buffer.getByteCount() - _startAbsOffset;
				if (bytesDecoded != _lengthHolder.value && _lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException();
				}
				// Unlike the optional members, y has an else branch, so input lacking tag [6] at
				// this position fails even when every optional member was skipped.
				if (controlFlag != 0) {
					throw new Asn1MissingRequiredException(buffer, "y");
				}
			} else {
				throw new Asn1MissingRequiredException(buffer, "y");
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x07, _lengthHolder, true)) {
				int _startAbsOffset = buffer.getByteCount();
				f = new Asn1Integer();
				f.decode(buffer, false, _lengthHolder.value);
				int bytesDecoded = buffer.getByteCount() - _startAbsOffset;
				if (bytesDecoded != _lengthHolder.value && _lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException();
				}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		// Bytes left over that carry one of this type's own member tags mean a member came out of
		// order or twice. For example, a [1] after y throws Asn1SeqOrderException. Other tags are
		// left unread.
		if (!_context.expired()) {
			Asn1Tag _tag = buffer.peekTag();
			try {
				if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 0x06)
						|| _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x01)
						|| _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x02)
						|| _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x03)
						|| _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x04)
						|| _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x05)
						|| _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x06)
						|| _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x07)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		try {
			// INDEFINITE_LENGTH marks indefinite-length encoding, where the content has no byte count and ends
			// with an end-of-contents marker. That marker must be consumed here, or the parent
			// decoder would start reading at it.
			if (explicit && decodedLength == Asn1Type.INDEFINITE_LENGTH) {
				matchTag(buffer, Asn1Tag.EOC);
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		// After a decode that reaches this point, a non-zero BaseASNWrapper.flowCounter raises the shared
		// static counter by one. Every later decode or encode in any instance then reads a
		// non-zero value and fails on its required members, so this state outlives the call.
		if (BaseASNWrapper.flowCounter != 0) {
			controlFlag++;
			PassportCVCertificateBody.controlFlag = controlFlag;
		}
	}

	/**
	 * The BER encode buffer fills from its end, so members are written from f down to oid, and
	 * each tag and length goes in after its content. The return value is the total byte count,
	 * which includes the outer tag only when explicit is true.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int controlFlag = PassportCVCertificateBody.controlFlag;
		int _bytesEncoded = 0;
		try {
			if (f != null) {
				// Passing false writes only the content. The context tag [7] and its length are
				// prepended right after, so for a one-byte integer the member adds 1 + 2 = 3
				// bytes.
				int _length_ = f.encode(buffer, false);
				_bytesEncoded += _length_;
				_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x07, _length_);
			}
			if (y != null) {
				int _length_ = y.encode(buffer, false);
				_bytesEncoded += _length_;
				_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x06, _length_);
				if (controlFlag != 0) {
					throw new Asn1MissingRequiredException("y");
				}
			} else {
				throw new Asn1MissingRequiredException("y");
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (r != null) {
				int _length_ = r.encode(buffer, false);
				_bytesEncoded += _length_;
				_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x05, _length_);
			}
			if (g != null) {
				int _length_ = g.encode(buffer, false);
				_bytesEncoded += _length_;
				_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x04, _length_);
			}
			if (b_2 != null) {
				int _length_ = b_2.encode(buffer, false);
				_bytesEncoded += _length_;
				_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x03, _length_);
			}
			if (a != null) {
				int _length_ = a.encode(buffer, false);
				_bytesEncoded += _length_;
				_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x02, _length_);
			}
			if (p != null) {
				int _length_ = p.encode(buffer, false);
				_bytesEncoded += _length_;
				_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x01, _length_);
			}
			if (oid != null) {
				// Passing true makes the OID write its own universal tag, so no extra tag is
				// prepended here.
				int _length_ = oid.encode(buffer, true);
				_bytesEncoded += _length_;
				if (controlFlag != 0) {
					throw new Asn1MissingRequiredException(decoded[0]);
				}
			} else {
				throw new Asn1MissingRequiredException(decoded[0]);
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		if (explicit) {
			// _bytesEncoded now holds the length of every member together, which becomes the
			// content length of the outer tag 73.
			_bytesEncoded += buffer.encodeTagAndLength(TAG, _bytesEncoded);
		}
		return _bytesEncoded;
	}

	/**
	 * Prints a header line made of the variable name plus a table entry, then each present member
	 * one level deeper, then a closing brace back at _level.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			_out.println(_varName + decoded[2]);
			if (oid != null) {
				oid.print(_out, decoded[1], _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (p != null) {
				p.print(_out, "p", _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (a != null) {
				a.print(_out, "a", _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (b_2 != null) {
				b_2.print(_out, "b", _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (g != null) {
				g.print(_out, "g", _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (r != null) {
				r.print(_out, "r", _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (y != null) {
				y.print(_out, "y", _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (f != null) {
				f.print(_out, "f", _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		indent(_out, _level);
		_out.println("}");
	}

	/**
	 * Filled by the static block below. Entries 0 and 3 name the missing OID in encode and decode
	 * errors, entry 1 labels the OID in print, and entry 2 ends the header line of print.
	 */
	private static final String[] decoded = new String[4];
	// Deobfuscates the string table, then registers the runtime key
	static {
		String[] buf = decoded;
		// Each pass of the loop transforms s, stores the result at the slot chosen by state, then
		// loads the next source. The default branch fills slot 0, then states 0, 1 and 2 fill
		// slots 1, 2 and 3, and state 2 leaves the loop.
		String s = "pg.";
		int state = -1;
		strings: for (;;) {
			char[] cs = s.toCharArray();
			int n = cs.length;
			int i, it;
			for (i = 0, it = n; it > i; ++i) {
				// The position modulo 5 picks one of five XOR masks, so characters at positions 0
				// and 5 use the same mask.
				switch (i % 5) {
				case 0:
					cs[i] = (char) (cs[i] ^ 0x1f);
					break;
				case 1:
					cs[i] = (char) (cs[i] ^ 0xe);
					break;
				case 2:
					cs[i] = (char) (cs[i] ^ 0x4a);
					break;
				case 3:
					cs[i] = (char) (cs[i] ^ 0x69);
					break;
				default:
					cs[i] = (char) (cs[i] ^ 0x17);
				}
			}
			// Interning lets equal results share one String instance.
			String t = new String(cs).intern();
			switch (state) {
			case 0:
				buf[1] = t;
				s = "?u";
				state = 1;
				break;
			case 1:
				buf[2] = t;
				s = "pg.";
				state = 2;
				break;
			case 2:
				buf[3] = t;
				break strings;
			default:
				buf[0] = t;
				s = "pg.";
				state = 0;
			}
		}
		// The key is set once at class load, after the string table is filled.
		setKey(PassportCvcKeys.key);
	}

}
