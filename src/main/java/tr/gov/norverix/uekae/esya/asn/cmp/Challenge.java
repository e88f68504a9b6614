/*
 * Maps an ASN.1 SEQUENCE of an optional algorithm identifier followed by two octet strings,
 * witness then challenge, onto public fields and converts it to and from BER through the runtime's
 * buffers. decode fills the fields in wire order after init clears them. encode writes them last
 * to first and then adds the SEQUENCE header. print writes an indented dump of whichever fields
 * are set. A static block fills the names table, whose entries are used as printed labels and as
 * the field names given to missing-field exceptions.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class Challenge extends Asn1Type {
	private static final long serialVersionUID = 55L;
	/**
	 * owf may be null: encode then skips it, and decode leaves it null when the first element of
	 * the sequence is not a SEQUENCE.
	 */
	public AlgorithmIdentifier owf; //[OPTIONAL]
	public Asn1OctetString witness;
	public Asn1OctetString challenge;
	private static final String[] names;

	public Challenge() {
		init();
	}

	public Challenge(AlgorithmIdentifier owf_, Asn1OctetString witness_,
			Asn1OctetString challenge_) {
		owf = owf_;
		witness = witness_;
		challenge = challenge_;
	}

	/**
	 * Leaves owf null, so encode writes only the two octet strings.
	 */
	public Challenge(Asn1OctetString witness_, Asn1OctetString challenge_) {
		witness = witness_;
		challenge = challenge_;
	}

	/**
	 * Each byte array is wrapped in a new Asn1OctetString.
	 */
	public Challenge(AlgorithmIdentifier owf_, byte[] witness_,
			byte[] challenge_) {
		owf = owf_;
		witness = new Asn1OctetString(witness_);
		challenge = new Asn1OctetString(challenge_);
	}

	public Challenge(byte[] witness_, byte[] challenge_) {
		witness = new Asn1OctetString(witness_);
		challenge = new Asn1OctetString(challenge_);
	}

	public void init() {
		owf = null;
		witness = null;
		challenge = null;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implLen)
			throws Asn1Exception, IOException {
		int len = 0;
		// When explicit is true, the SEQUENCE tag is read here and its length is taken from it.
		// When it is false, the caller has already handled the tag and passes the content length
		// as implLen.
		if (explicit) {
			try {
				len = matchTag(_b, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex2) {
				throw ex2;
			}
		} else {
			len = implLen;
		}
		// Clearing first stops a reused object from keeping an owf from an earlier decode when the
		// current input has none.
		init();
		// The context is bounded by len, so element matching stops at the end of this sequence's
		// contents.
		Asn1BerDecodeContext subCtxt = new Asn1BerDecodeContext(_b, len);
		IntHolder sublen = new IntHolder();
		try {
			if (subCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16,
					sublen, false)) {
				owf = new AlgorithmIdentifier();
				// Passing true makes the nested decode read the element's own tag, as this
				// method's explicit branch does.
				owf.decode(_b, true,
						sublen.value);
			}
		} catch (Asn1Exception ex2) {
			throw ex2;
		}
		try {
			// Witness and challenge both carry the universal OCTET STRING tag (4), so only their
			// position tells them apart: the first octet string is the witness and the second is
			// the challenge.
			if (subCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4,
					sublen, false)) {
				witness = new Asn1OctetString();
				witness.decode(_b, true,
						sublen.value);
			} else {
				throw new Asn1MissingRequiredException(_b, names[1]);
			}
		} catch (Asn1Exception ex2) {
			throw ex2;
		}
		try {
			if (subCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4,
					sublen, false)) {
				challenge = new Asn1OctetString();
				challenge.decode(_b, true,
						sublen.value);
			} else {
				throw new Asn1MissingRequiredException(_b, names[0]);
			}
		} catch (Asn1Exception ex2) {
			throw ex2;
		}
		// If content is left over, a further SEQUENCE or OCTET STRING means an element is repeated
		// or out of order, so it is rejected. Any other tag passes without error.
		if (!subCtxt.expired()) {
			Asn1Tag elemTag = _b.peekTag();
			try {
				if (elemTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
						|| elemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception ex2) {
				throw ex2;
			}
		}
	}

	/**
	 * Fields are written last to first, with the header added after the contents, so the order
	 * depends on the buffer being filled from its end. For example, a 5-byte challenge takes 7
	 * bytes and a 3-byte witness takes 5, and with no owf the total is 12. With _explicit set, a
	 * 2-byte header brings the total to 14. A missing witness is found only after the challenge is
	 * already in the buffer.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
			throws Asn1Exception {
		int _codeLength = 0;
		if (challenge != null) {
			_codeLength += challenge.encode(_b, true);
		} else {
			throw new Asn1MissingRequiredException(names[7]);
		}
		if (witness != null) {
			_codeLength += witness.encode(_b, true);
		} else {
			throw new Asn1MissingRequiredException(names[6]);
		}
		if (owf != null) {
			_codeLength += owf.encode(_b, true);
		}
		if (_explicit) {
			// The header's length is the sum of the contents written so far, which is why it comes
			// after them.
			_codeLength += _b.encodeTagAndLength(Asn1Tag.SEQUENCE,
					_codeLength);
		}
		return _codeLength;
	}

	/**
	 * Prints the heading at _level and each non-null field at _level + 1, then ends with an
	 * indented empty line.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + names[2]);
		try {
			if (owf != null) {
				((AlgorithmIdentifier) owf).print(_out, names[5],
						_level + 1);
			}
		} catch (Asn1MissingRequiredException ex2) {
			throw ex2;
		}
		try {
			if (witness != null) {
				((Asn1OctetString) witness).print(_out, names[4],
						_level + 1);
			}
		} catch (Asn1MissingRequiredException ex2) {
			throw ex2;
		}
		try {
			if (challenge != null) {
				((Asn1OctetString) challenge).print(_out, names[3],
						_level + 1);
			}
		} catch (Asn1MissingRequiredException ex2) {
			throw ex2;
		}
		indent(_out, _level);
		_out.println("");
	}

	static {
		String[] temp = new String[8];
		String[] encoded = { "", "", "", "", "", "", "", "" };
		// each stored string is XOR-masked with a repeating 5-value key
		for (int n = 0; n < temp.length; n++) {
			char[] ac = encoded[n].toCharArray();
			for (int j = 0; j < ac.length; j++) {
				int k;
				// The key is picked by the character's position modulo 5. For example, the
				// character at index 7 gives 7 % 5 = 2 and is XORed with 67.
				switch (j % 5) {
				case 0:
					k = 76;
					break;
				case 1:
					k = 79;
					break;
				case 2:
					k = 67;
					break;
				case 3:
					k = 74;
					break;
				default:
					k = 68;
				}
				ac[j] = (char) (ac[j] ^ k);
			}
			// The decoded strings are interned, so every instance of the class shares one copy of
			// each label.
			temp[n] = (new String(ac)).intern();
		}
		names = temp;
		setKey(a.a);
	}
}
