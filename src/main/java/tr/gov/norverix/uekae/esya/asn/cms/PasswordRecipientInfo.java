/*
 * Holds the fields of a BER SEQUENCE and converts them to and from BER: a version INTEGER, an
 * optional [0]-tagged key derivation AlgorithmIdentifier, a key encryption AlgorithmIdentifier and
 * an OCTET STRING key. The constructors or decode fill the public fields. encode writes them back
 * into the buffer from last to first, and print walks them in declaration order. decode calls init
 * first, so each decode starts from all-null fields, and encode requires every field except
 * keyDerivationAlgorithm. A static block builds the fieldNames label table at class load by
 * running xorDecode over each stored string.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class PasswordRecipientInfo extends com.objsys.asn1j.runtime.Asn1Type {

	public tr.gov.norverix.uekae.esya.asn.cms.CMSVersion version;
	public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyDerivationAlgorithm;
	public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm;
	public com.objsys.asn1j.runtime.Asn1OctetString encryptedKey;

	public PasswordRecipientInfo() {
		init();
	}

	public PasswordRecipientInfo(
			tr.gov.norverix.uekae.esya.asn.cms.CMSVersion version,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyDerivationAlgorithm,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm,
			com.objsys.asn1j.runtime.Asn1OctetString encryptedKey
	) {
		this.version = version;
		this.keyDerivationAlgorithm = keyDerivationAlgorithm;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = encryptedKey;
	}

	/**
	 * Leaves keyDerivationAlgorithm null, so encode omits the [0] element entirely.
	 */
	public PasswordRecipientInfo(
			tr.gov.norverix.uekae.esya.asn.cms.CMSVersion version,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm,
			com.objsys.asn1j.runtime.Asn1OctetString encryptedKey
	) {
		this.version = version;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = encryptedKey;
	}

	public PasswordRecipientInfo(
			long version,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyDerivationAlgorithm,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm,
			byte[] encryptedKey
	) {
		// Wraps the plain long and byte array in the runtime's CMSVersion and Asn1OctetString
		// types.
		this.version = new tr.gov.norverix.uekae.esya.asn.cms.CMSVersion(version);
		this.keyDerivationAlgorithm = keyDerivationAlgorithm;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = new com.objsys.asn1j.runtime.Asn1OctetString(encryptedKey);
	}

	public PasswordRecipientInfo(
			long version,
			tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm,
			byte[] encryptedKey
	) {
		this.version = new tr.gov.norverix.uekae.esya.asn.cms.CMSVersion(version);
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = new com.objsys.asn1j.runtime.Asn1OctetString(encryptedKey);
	}

	/**
	 * Clears all four fields; decode relies on this so that an absent optional
	 * keyDerivationAlgorithm ends up null instead of keeping a value from an earlier decode.
	 */
	public void init() {
		version = null;
		keyDerivationAlgorithm = null;
		keyEncryptionAlgorithm = null;
		encryptedKey = null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _decBuf, boolean expl, int implLen) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
		int llen = 0;  // length of data content
		Asn1BerDecodeContext ctx;
		com.objsys.asn1j.runtime.IntHolder lenHolder = new com.objsys.asn1j.runtime.IntHolder();

		try
		{
			// With expl set, the outer SEQUENCE tag is read here and its content length is
			// returned; otherwise the caller has already consumed the tag and passes the length as
			// implLen.
			if (expl)
				llen = matchTag(_decBuf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
			else
				llen = implLen;
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex)
		{
			throw ex;
		}
		finally
		{
		}

		init();

		// The context limits the field reads that follow to the llen content bytes of this
		// SEQUENCE.
		ctx = new Asn1BerDecodeContext(_decBuf, llen);

		// Universal primitive tag 2 is INTEGER; the version is mandatory, so its absence throws.
		if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
			version = new tr.gov.norverix.uekae.esya.asn.cms.CMSVersion();
			version.decode(_decBuf, true, lenHolder.value);
		} else
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_decBuf, fieldNames[0]);

		// Context tag [0] marks the optional key derivation algorithm. It is implicitly tagged, so
		// decode gets expl false and the length already read. An indefinite length needs its
		// end-of-contents octets matched here.
		if (ctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
			keyDerivationAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
			try
			{
				keyDerivationAlgorithm.decode(_decBuf, false, lenHolder.value);
				if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH)
					matchTag(_decBuf, com.objsys.asn1j.runtime.Asn1Tag.EOC);
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception ex)
			{
				throw ex;
			}
			finally
			{
			}
		}

		// Universal constructed tag 16 is SEQUENCE, the AlgorithmIdentifier's own tag; this field
		// is mandatory.
		if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			keyEncryptionAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
			keyEncryptionAlgorithm.decode(_decBuf, true, lenHolder.value);
		} else
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_decBuf, fieldNames[2]);

		// Universal primitive tag 4 is OCTET STRING, holding the mandatory encrypted key.
		if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
			encryptedKey = new com.objsys.asn1j.runtime.Asn1OctetString();
			encryptedKey.decode(_decBuf, true, lenHolder.value);
		} else
			throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_decBuf, fieldNames[1]);

		// If bytes remain after the last field and the next tag is one of the four field tags, the
		// fields arrived out of order and a sequence order error is thrown.
		if (!ctx.expired()) {
			com.objsys.asn1j.runtime.Asn1Tag _seqTag = _decBuf.peekTag();
			// a repeated element after the last one is out of order
			if (_seqTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
					_seqTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
					_seqTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
					_seqTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
				throw new com.objsys.asn1j.runtime.Asn1SeqOrderException();
			}
		}

		// An indefinite-length outer SEQUENCE must end with end-of-contents octets; they are
		// consumed only when this call read the outer tag itself.
		if (expl && llen == Asn1Type.INDEFINITE_LENGTH) {
			try
			{
				matchTag(_decBuf, com.objsys.asn1j.runtime.Asn1Tag.EOC);
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception ex)
			{
				throw ex;
			}
			finally
			{
			}
		}
	}

	@Override
	public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _encBuf, boolean _explTag) throws com.objsys.asn1j.runtime.Asn1Exception {
		int _totLen = 0;
		int _seqLen = 0;

		try
		{

			// Fields are written last to first because each tag and length is encoded after its
			// content, once the content length is known. The missing-field checks therefore run in
			// reverse order as well.
			if (encryptedKey == null)
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(fieldNames[10]);
			_seqLen += encryptedKey.encode(_encBuf, true);

			if (keyEncryptionAlgorithm == null)
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(fieldNames[9]);
			_seqLen += keyEncryptionAlgorithm.encode(_encBuf, true);

			// The [0] tag replaces the AlgorithmIdentifier's own SEQUENCE tag, so the content is
			// written untagged and the [0] constructed tag and length are prepended. For 13
			// content bytes, the short-form tag and length add 2 bytes, so _seqLen grows by 15.
			if (keyDerivationAlgorithm != null) {
				int kdaLen = keyDerivationAlgorithm.encode(_encBuf, false);

				_seqLen += kdaLen + _encBuf.encodeTagAndLength(
						              Asn1Tag.CTXT, Asn1Tag.CONS, 0, kdaLen);
			}

			if (version == null)
				throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(fieldNames[8]);
			_seqLen += version.encode(_encBuf, true);

			// Without _explTag, the caller writes the outer tag, and the returned length counts
			// content only.
			if (_explTag) {
				_totLen = _seqLen +
						    _encBuf.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _seqLen);
			} else
				_totLen = _seqLen;
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex)
		{
			throw ex;
		}
		finally
		{
		}

		return _totLen;
	}

	@Override
	public void print(java.io.PrintStream _out, String _varName, int _level) {
		// Prints a header line, then each non-null field one level deeper, skipping absent ones.
		indent(_out, _level);
		_out.println(_varName + fieldNames[5]);

		try
		{
			if (version != null)
				version.print(_out, fieldNames[4], _level + 1);
		}
		catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException _ex)
		{
			throw _ex;
		}
		finally
		{
		}
		try
		{
			if (keyDerivationAlgorithm != null)
				keyDerivationAlgorithm.print(_out, fieldNames[7], _level + 1);
		}
		catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException _ex)
		{
			throw _ex;
		}
		finally
		{
		}
		try
		{
			if (keyEncryptionAlgorithm != null)
				keyEncryptionAlgorithm.print(_out, fieldNames[6], _level + 1);
		}
		catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException _ex)
		{
			throw _ex;
		}
		finally
		{
		}
		try
		{
			if (encryptedKey != null)
				encryptedKey.print(_out, fieldNames[3], _level + 1);
		}
		catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException _ex)
		{
			throw _ex;
		}
		finally
		{
		}

		indent(_out, _level);
		_out.println("");
	}

	private static final long serialVersionUID = 55L;

	private static final String[] fieldNames;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			decoded[i] = xorDecode(encoded[i]);
		fieldNames = decoded;
		// Each stored label is passed through xorDecode once when the class loads; encode, decode
		// and print index into the resulting table.
		setKey(a.a);
	}

	// reverses the per-character XOR applied to the stored names
	private static String xorDecode(String encoded) {
		// Each character is XORed with one of five masks chosen by its position modulo 5; for
		// example, index 7 uses the mask from case 2. Because XOR undoes itself, the same masks
		// restore the stored text. intern returns the canonical String instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 77;
					break;
				case 1:
					mask = 32;
					break;
				case 2:
					mask = 124;
					break;
				case 3:
					mask = 29;
					break;
				default:
					mask = 26;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
