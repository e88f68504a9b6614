/*
 * Converts a four-field recipient record to and from BER: a version number, a key-encryption-key
 * identifier, an algorithm identifier and the encrypted key bytes. Decode requires every field in
 * order and fails on the first one missing, encode checks all four before writing anything, and
 * print shows the fields that are set. KEKIdentifier and AlgorithmIdentifier decode and encode
 * their own nested SEQUENCEs.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 *  KEKRecipientInfo ::= SEQUENCE {
 *    version CMSVersion,  -- always set to 4
 *    kekid KEKIdentifier,
 *    keyEncryptionAlgorithm KeyEncryptionAlgorithmIdentifier,
 *    encryptedKey EncryptedKey }
 */
public class KEKRecipientInfo extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public CMSVersion version;

	public KEKIdentifier kekid;

	public AlgorithmIdentifier keyEncryptionAlgorithm;

	public Asn1OctetString encryptedKey;

	static {
		setKey(a.a);
	}

	public KEKRecipientInfo() {
		init();
	}

	public KEKRecipientInfo(CMSVersion version_, KEKIdentifier kekid_, AlgorithmIdentifier keyEncryptionAlgorithm_,
			Asn1OctetString encryptedKey_) {
		version = version_;
		kekid = kekid_;
		keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
		encryptedKey = encryptedKey_;
	}

	/**
	 * Wraps the version number in CMSVersion and the key bytes in an octet string; kekid and the
	 * algorithm are stored as given.
	 */
	public KEKRecipientInfo(long version_, KEKIdentifier kekid_, AlgorithmIdentifier keyEncryptionAlgorithm_,
			byte[] encryptedKey_) {
		version = new CMSVersion(version_);
		kekid = kekid_;
		keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
		encryptedKey = new Asn1OctetString(encryptedKey_);
	}

	public void init() {
		version = null;
		kekid = null;
		keyEncryptionAlgorithm = null;
		encryptedKey = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		// Clearing first means a failed decode leaves the later fields null instead of holding
		// values from an earlier decode.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		IntHolder lenHolder = new IntHolder();

		// Universal tag 2 is INTEGER; the version is kept as decoded, with no check of its value
		// in this class.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
			version = new CMSVersion();
			version.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, "version");
		}

		// kekid and keyEncryptionAlgorithm both carry SEQUENCE tag 16, so only their order tells
		// them apart; swapping these two blocks would decode each into the wrong type.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			kekid = new KEKIdentifier();
			kekid.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, "kekid");
		}

		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			keyEncryptionAlgorithm = new AlgorithmIdentifier();
			keyEncryptionAlgorithm.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, "keyEncryptionAlgorithm");
		}

		// Universal primitive tag 4 is OCTET STRING, holding the encrypted key bytes.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
			encryptedKey = new Asn1OctetString();
			encryptedKey.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, "encryptedKey");
		}

		// An indefinite-length SEQUENCE ends with an end-of-contents marker, consumed here only
		// when this call matched the tag itself.
		if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
			matchTag(buffer, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		// All four fields are checked up front, so a missing one throws before any byte is
		// written, and the exception names the record rather than the field.
		if (version == null || kekid == null || keyEncryptionAlgorithm == null || encryptedKey == null) {
			throw new Asn1MissingRequiredException("KEKRecipientInfo");
		}
		// Fields are written in reverse order because the buffer fills from the end; len
		// accumulates each field's full encoded size, tag and length included.
		int len = encryptedKey.encode(buffer, true);
		len += keyEncryptionAlgorithm.encode(buffer, true);
		len += kekid.encode(buffer, true);
		len += version.encode(buffer, true);
		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + " {");
		if (version != null) {
			version.print(out, "version", level + 1);
		}
		if (kekid != null) {
			kekid.print(out, "kekid", level + 1);
		}
		if (keyEncryptionAlgorithm != null) {
			keyEncryptionAlgorithm.print(out, "keyEncryptionAlgorithm", level + 1);
		}
		if (encryptedKey != null) {
			encryptedKey.print(out, "encryptedKey", level + 1);
		}
		indent(out, level);
		out.println("}");
	}
}
