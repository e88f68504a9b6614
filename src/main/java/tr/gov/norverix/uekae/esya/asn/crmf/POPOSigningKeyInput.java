/*
 * Models the signed input of a signing-key proof of possession, a required authentication-info
 * choice followed by a required subject public key, and converts it to and from BER. decode reads
 * the two fields in order, encode writes them in reverse because the buffer fills backwards, and
 * print dumps them as an indented tree.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;

public class POPOSigningKeyInput extends Asn1Type {

	private static final long serialVersionUID = 55L;
	public POPOSigningKeyInput_authInfo authInfo;
	public SubjectPublicKeyInfo publicKey;
	public POPOSigningKeyInput() { init(); }
	public POPOSigningKeyInput(POPOSigningKeyInput_authInfo authInfo_, SubjectPublicKeyInfo publicKey_) {
		authInfo = authInfo_;
		publicKey = publicKey_;
	}
	public void init() {
		authInfo = null;
		publicKey = null;
	}
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit,
					   int implicitLen)
			throws Asn1Exception, java.io.IOException {
		IntHolder lenHolder;
		int elemLen;
		Asn1BerDecodeContext context;
		if (explicit)
			elemLen = matchTag (buf, Asn1Tag.SEQUENCE);
		else
			elemLen = implicitLen;
		init();
		context = new Asn1BerDecodeContext (buf, elemLen);
		lenHolder = new IntHolder();
		// The auth info is a choice, so its first tag is peeked rather than matched: a universal
		// SEQUENCE or a [0] constructed tag starts it, and its own decode reads that tag. An empty
		// context or any other tag means the required field is missing.
		if (!context.expired()) {
			Asn1Tag tagPeek = buf.peekTag();
			if (tagPeek.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
					tagPeek.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
				authInfo = new POPOSigningKeyInput_authInfo();
				authInfo.decode (buf, true, lenHolder.value);
			} else {
				throw new Asn1MissingRequiredException (buf, decoded[3]);
			}
		} else {
			throw new Asn1MissingRequiredException (buf, decoded[4]);
		}
		// The public key must follow as a universal SEQUENCE. It is decoded with explicit true, so
		// the field's own decode reads its SEQUENCE header.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false )) {
			publicKey = new SubjectPublicKeyInfo();
			publicKey.decode (buf, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException (buf, decoded[5]);
		}
		// Only another SEQUENCE left after the public key is rejected as out of order, and any
		// other trailing tag is left unread.
		if (!context.expired()) {
			Asn1Tag tagPeek = buf.peekTag();
			if (tagPeek.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				throw new Asn1SeqOrderException ();
		}
		return;
	}
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception {
		int ret_len = 0;
		// Fields are written last to first (public key, then auth info) so both land in sequence
		// order. A null in either field aborts encoding.
		if (publicKey != null) {
			ret_len += publicKey.encode (buf, true);
		} else {
			throw new Asn1MissingRequiredException (decoded[6]);
		}
		if (authInfo != null) {
			ret_len += authInfo.encode (buf, true);
		} else {
			throw new Asn1MissingRequiredException (decoded[7]);
		}
		// With explicit false the caller supplies the tag, as POPOSigningKey does with its [0]
		// wrapper.
		if (explicit)
			ret_len += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, ret_len);
		return ret_len;
	}
	private static final String decoded[] = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
	};
	static {
		setKey(a.a);
	}
	/**
	 * Prints auth info, then public key, one level deeper, skipping null fields.
	 */
	public void print (java.io.PrintStream _out, String _varName, int _level) {
		indent (_out, _level);
		_out.println (_varName + decoded[2]);
		if (authInfo != null) authInfo.print (_out, decoded[1], _level + 1);
		if (publicKey != null) publicKey.print (_out, decoded[0], _level + 1);
		indent (_out, _level);
		_out.println ("");
	}
}
