/*
 * Models the CMS KeyTransRecipientInfo SEQUENCE and converts it to and from BER with the ASN.1
 * runtime. decode reads version, rid, keyEncryptionAlgorithm and encryptedKey in that order and
 * requires each of them. encode writes them in reverse order, because the runtime's encode buffer
 * fills from its end. print writes the non-null fields as an indented tree. Error messages and
 * print labels come from a shared string table that the static initializer builds once, before any
 * instance exists.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

public class KeyTransRecipientInfo extends Asn1Type {

	private static final long serialVersionUID = 0x37L;

	public CMSVersion version = null;
	public RecipientIdentifier rid = null;
	public AlgorithmIdentifier keyEncryptionAlgorithm = null;
	public Asn1OctetString encryptedKey = null;
	/**
	 * Indices 0 to 4 name missing fields during decode, 5 to 8 during encode, 9 to 12 label the
	 * fields in print, and 13 follows the variable name in the print header.
	 */
	private static final String[] strings;

	/**
	 * All fields start null, so encode throws until every one of them is set.
	 */
	public KeyTransRecipientInfo() {
		init();
	}

	public KeyTransRecipientInfo(final CMSVersion version_,
			final RecipientIdentifier rid_,
			final AlgorithmIdentifier keyEncryptionAlgorithm_,
			final Asn1OctetString encryptedKey_) {
		version = version_;
		rid = rid_;
		keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
		encryptedKey = encryptedKey_;
	}

	/**
	 * Wraps a plain number and raw key bytes in their ASN.1 types.
	 */
	public KeyTransRecipientInfo(final long version_,
			final RecipientIdentifier rid_,
			final AlgorithmIdentifier keyEncryptionAlgorithm_,
			final byte[] encryptedKey_) {
		version = new CMSVersion(version_);
		rid = rid_;
		keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
		encryptedKey = new Asn1OctetString(encryptedKey_);
	}

	/**
	 * decode calls this before reading anything, so a reused object drops the fields of any
	 * earlier decode.
	 */
	public void init() {
		version = null;
		rid = null;
		keyEncryptionAlgorithm = null;
		encryptedKey = null;
	}

	public void decode(final Asn1BerDecodeBuffer __b, final boolean explicit,
			int implicitLength) throws Asn1Exception, IOException {
		try {
			// /// tag and length
			if (explicit) {
				// In explicit mode the SEQUENCE header is consumed here, and its length replaces
				// implicitLength, which then bounds the decode context for every field.
				implicitLength = matchTag(__b, Asn1Tag.SEQUENCE);
			}

			// /// decode fields
			init();
			final Asn1BerDecodeContext __c = new Asn1BerDecodeContext(__b,
					implicitLength);
			final IntHolder __ih = new IntHolder();

			// version must be the first element and carry the universal INTEGER tag; otherwise
			// decoding stops with a missing-field error.
			if (__c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, __ih, false)) {
				version = new tr.gov.norverix.uekae.esya.asn.cms.CMSVersion();
				version.decode(__b, true, __ih.value);
			} else {
				throw new Asn1MissingRequiredException(__b, strings[4]);
			}
			// If the context is already used up after version, no rid follows, and the else branch
			// at the end reports that.
			if (!__c.expired()) {
				final Asn1Tag peekTag = __b.peekTag();
				// rid is only peeked here: a universal SEQUENCE or a primitive context tag 0
				// selects it, and RecipientIdentifier decodes the chosen form itself.
				if (peekTag.equals(Asn1Tag.UNIV,
						Asn1Tag.CONS, 16)
						|| peekTag.equals(Asn1Tag.CTXT,
								Asn1Tag.PRIM, 0)) {
					rid = new tr.gov.norverix.uekae.esya.asn.cms.RecipientIdentifier();
					rid.decode(__b, true, __ih.value);
				} else {
					throw new Asn1MissingRequiredException(__b,
							strings[2]);
				}
				if (__c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, __ih, false)) {
					keyEncryptionAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
					keyEncryptionAlgorithm.decode(__b, true, __ih.value);
				} else {
					throw new Asn1MissingRequiredException(__b,
							strings[0]);
				}
				if (__c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, __ih, false)) {
					encryptedKey = new Asn1OctetString();
					encryptedKey.decode(__b, true, __ih.value);
				} else {
					throw new Asn1MissingRequiredException(__b,
							strings[3]);
				}
				// Leftover elements are allowed unless their tag repeats one of this sequence's
				// field tags, which means the fields are out of order; any other trailing element
				// is left unread here.
				if (!__c.expired()) {
					final Asn1Tag nextTag = __b.peekTag();
					if (nextTag.equals(Asn1Tag.UNIV,
							Asn1Tag.PRIM, 2)
							|| nextTag.equals(Asn1Tag.UNIV,
									Asn1Tag.CONS, 16)
							|| nextTag.equals(Asn1Tag.UNIV,
									Asn1Tag.PRIM, 4)) {
						throw new Asn1SeqOrderException();
					}
				}
				// /// check for end-of-contents octets
				if (explicit && implicitLength == Asn1Type.INDEFINITE_LENGTH) {
					matchTag(__b, Asn1Tag.EOC);
				}
			} else {
				throw new Asn1MissingRequiredException(__b, strings[1]);
			}
		} catch (final Asn1Exception __ex) {
			throw __ex;
		}
	}

	public int encode(final Asn1BerEncodeBuffer __b, final boolean explicit)
			throws Asn1Exception {
		int __l = 0;

		try {
			// The buffer is written back to front, so encryptedKey goes in first and version last,
			// which yields the correct forward order.
			if (encryptedKey != null) {
				__l += encryptedKey.encode(__b, true);
			} else {
				throw new Asn1MissingRequiredException(strings[7]);
			}
			if (keyEncryptionAlgorithm != null) {
				__l += keyEncryptionAlgorithm.encode(__b, true);
			} else {
				throw new Asn1MissingRequiredException(strings[6]);
			}
			if (rid != null) {
				__l += rid.encode(__b, true);
			} else {
				throw new Asn1MissingRequiredException(strings[5]);
			}
			if (version != null) {
				__l += version.encode(__b, true);
			} else {
				throw new Asn1MissingRequiredException(strings[8]);
			}
			// /// tag and length
			if (explicit) {
				// For example, if the four fields take 100 bytes, the short-form tag and length
				// add 2 bytes and 102 is returned.
				__l += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __l);
			}
			return __l;
		} catch (final Asn1Exception __ex) {
			throw __ex;
		}
	}

	@Override
	public void print(final PrintStream _out, final String _varName,
			final int _level) {
		// Null fields are skipped, and the fields that are present print one indentation level
		// deeper than the header.
		try {
			indent(_out, _level);
			_out.println(_varName + strings[13]);

			try {
				if (version != null) {
					version.print(_out, strings[11], _level + 1);
				}
			} catch (final Asn1MissingRequiredException __mre) {
				throw __mre;
			}

			try {
				if (rid != null) {
					rid.print(_out, strings[10], _level + 1);
				}
			} catch (final Asn1MissingRequiredException __mre) {
				throw __mre;
			}

			try {
				if (keyEncryptionAlgorithm != null) {
					keyEncryptionAlgorithm.print(_out, strings[9],
							_level + 1);
				}
			} catch (final Asn1MissingRequiredException __mre) {
				throw __mre;
			}

			try {
				if (encryptedKey != null) {
					encryptedKey.print(_out, strings[12], _level + 1);
				}
			} catch (final Asn1MissingRequiredException __mre) {
				throw __mre;
			}

			// The closing line is printed at the header's indentation level.
			indent(_out, _level);
			_out.println("");

		} catch (final Asn1MissingRequiredException __mre) {
			throw __mre;
		}
	}

	// XOR-decodes an obfuscated string literal
	private static String decodeString(final String s) {
		// Each character is XORed with a mask chosen by its position modulo 5, so the five masks
		// repeat every five characters; interning lets equal results share a single instance.
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 38;
				break;
			case 1:
				mask = 49;
				break;
			case 2:
				mask = 45;
				break;
			case 3:
				mask = 37;
				break;
			default:
				mask = 91;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		final String[] encoded = { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "" };
		final String[] decoded = new String[14];
		// All fourteen entries are converted before strings is assigned, so every later lookup
		// sees the complete table.
		for (int i = 0; i < decoded.length; i++) {
			decoded[i] = decodeString(encoded[i]);
		}
		strings = decoded;

		setKey(a.a);
	}

}
