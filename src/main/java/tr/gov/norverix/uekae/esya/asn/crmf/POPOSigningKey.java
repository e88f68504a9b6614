/*
 * Models a proof-of-possession signing-key value as a BER sequence of an optional [0]-tagged input
 * block, an algorithm identifier and a bit-string signature, and converts it to and from BER.
 * decode fills the three public fields from a buffer, encode writes them back, and print dumps
 * them as an indented tree, each handing every field to that field's own type.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class POPOSigningKey extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Null when absent, in which case encode omits the [0] element and decode leaves it null.
	 */
	public POPOSigningKeyInput poposkInput; // optional
	public AlgorithmIdentifier algorithmIdentifier;
	public Asn1BitString signature;
	public POPOSigningKey() { init(); }
	public POPOSigningKey(POPOSigningKeyInput poposkInput_, AlgorithmIdentifier algorithmIdentifier_, Asn1BitString	signature_) {
		poposkInput = poposkInput_;
		algorithmIdentifier = algorithmIdentifier_;
		signature = signature_;
	}
	/**
	 * Leaves the optional input null, so encode emits only the algorithm identifier and the
	 * signature.
	 */
	public POPOSigningKey(AlgorithmIdentifier algorithmIdentifier_, Asn1BitString signature_) {
		algorithmIdentifier = algorithmIdentifier_;
		signature = signature_;
	}
	public void init() {
		poposkInput = null;
		algorithmIdentifier = null;
		signature = null;
	}
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit,
					   int implicitLen)
			throws Asn1Exception, java.io.IOException {
		IntHolder lenHolder;
		int elemLen;
		int startByteCount;
		Asn1BerDecodeContext context;
		if (explicit)
			elemLen = matchTag (buf, Asn1Tag.SEQUENCE);
		else
			elemLen = implicitLen;
		// Reset before reading so that an optional field missing from this input cannot keep a
		// value from an earlier decode on the same object.
		init();
		context = new Asn1BerDecodeContext (buf, elemLen);
		lenHolder = new IntHolder();
		// The optional input carries an implicit [0] constructed tag in place of its own SEQUENCE
		// tag, so it is decoded with explicit false, using the length read from the [0] header.
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true )) {
			startByteCount = buf.getByteCount();
			poposkInput = new POPOSigningKeyInput();
			poposkInput.decode (buf, false, lenHolder.value);
			// For a definite length, the bytes consumed must equal the [0] header's length: a
			// header of 12 with only 10 bytes read throws. An indefinite length skips this check.
			elemLen = (buf.getByteCount() - startByteCount);
			if ((elemLen != lenHolder.value) &&
					(lenHolder.value != Asn1Type.INDEFINITE_LENGTH))
				throw new Asn1InvalidLengthException();
		}
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false )) {
			algorithmIdentifier = new AlgorithmIdentifier();
			algorithmIdentifier.decode (buf, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException (buf, decoded[5]);
		}
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false )) {
			signature = new Asn1BitString();
			signature.decode (buf, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException (buf, decoded[4]);
		}
		// Leftover content is rejected only when its next tag is one of this sequence's own
		// element tags, which means a repeated or out-of-order field; any other trailing tag
		// passes.
		if (!context.expired()) {
			Asn1Tag tagPeek = buf.peekTag();
			if (tagPeek.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
					tagPeek.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
					tagPeek.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
				throw new Asn1SeqOrderException ();
		}
		return;
	}
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception {
		// The BER encode buffer fills from its end, so fields are written last to first
		// (signature, algorithm identifier, then the optional input) and come out in sequence
		// order.
		int ret_len = 0;
		if (signature != null) {
			ret_len += signature.encode (buf, true);
		} else {
			throw new Asn1MissingRequiredException (decoded[7]);
		}
		if (algorithmIdentifier != null) {
			ret_len += algorithmIdentifier.encode (buf, true);
		} else {
			throw new Asn1MissingRequiredException (decoded[6]);
		}
		if (poposkInput != null) {
			int curr_len;
			curr_len = poposkInput.encode (buf, false);
			// Implicit tagging writes the input's content without its SEQUENCE header and wraps it
			// in a [0] constructed header. With 10 content bytes and a one-byte tag and length,
			// this adds 2, so curr_len becomes 12.
			curr_len += buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, curr_len);
			ret_len += curr_len;
		}
		// The SEQUENCE header's length covers every field written above it.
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
	 * Children print one level deeper in sequence order, and null fields are skipped.
	 */
	public void print (java.io.PrintStream _out, String _varName, int _level) {
		indent (_out, _level);
		_out.println (_varName + decoded[2]);
		if (poposkInput != null) poposkInput.print (_out, decoded[0], _level + 1);
		if (algorithmIdentifier != null) algorithmIdentifier.print (_out, decoded[1], _level + 1);
		if (signature != null) signature.print (_out, decoded[3], _level + 1);
		indent (_out, _level);
		_out.println ("");
	}
}
