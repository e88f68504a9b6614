/*
 * Holds one OCSP revocation entry and converts it to and from BER. The entry has a required
 * revocation time and an optional CRL reason. decode reads a SEQUENCE holding the GeneralizedTime
 * and then an optional [0]-wrapped reason. encode writes the two fields in reverse order because
 * the buffer grows from its end. init resets both public fields to null, and decode calls it
 * before filling them.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.CRLReason;

public class RevokedInfo extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public Asn1GeneralizedTime revocationTime;
	/**
	 * Optional; when it is null, encode leaves out the [0] element entirely.
	 */
	public CRLReason revocationReason = null;

	/**
	 * Constructor. Sets all fields to null.
	 */
	public RevokedInfo() {
		init();
	}

	public RevokedInfo(Asn1GeneralizedTime revocationTime_, CRLReason revocationReason_) {
		revocationTime = revocationTime_;
		revocationReason = revocationReason_;
	}

	public RevokedInfo(Asn1GeneralizedTime revocationTime_) {
		revocationTime = revocationTime_;
	}

	public RevokedInfo(String revocationTime_, CRLReason revocationReason_) {
		revocationTime = new Asn1GeneralizedTime(revocationTime_);
		revocationReason = revocationReason_;
	}

	/**
	 * The reason keeps its initial null, so encoding writes only the time.
	 */
	public RevokedInfo(String revocationTime_) {
		revocationTime = new Asn1GeneralizedTime(revocationTime_);
	}

	/**
	 * Initialize to null
	 */
	public void init() {
		revocationTime = null;

		revocationReason = null;
	}

	/**
	 * This is the primary decode method.
	 * 
	 */
	public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLen) throws Asn1Exception, IOException {
		int _seqLen;
		if (_explicit) {
			try {
				// On the explicit path the outer SEQUENCE tag must be present, and its content
				// length bounds the sub-context; implicit callers pass that length in instead.
				_seqLen = matchTag(_buf, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		else {
			_seqLen = implicitLen;
		}

		// Clears both fields first, so a reused instance does not keep an earlier reason when the
		// new input has none.
		init();
		Asn1BerDecodeContext subCtxtObj = new Asn1BerDecodeContext(_buf, _seqLen);
		IntHolder subLenObj = new IntHolder();

		try {
			// Tag 24 is universal GeneralizedTime; the time is mandatory, so its absence raises
			// the missing-required error.
			if (subCtxtObj.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, subLenObj, false)) {
				revocationTime = new Asn1GeneralizedTime(true);


				revocationTime.decode(_buf, true, subLenObj.value);
				if (_ocspValues.controlFlag != 0) {
					throw new Asn1MissingRequiredException(_buf, messages[1]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(_buf, messages[1]);
			}

			// The reason sits inside an explicit constructed [0] wrapper whose content is the
			// ENUMERATED value.
			if (subCtxtObj.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, subLenObj, true)) {
				int startByteCnt = _buf.getByteCount();
				revocationReason = CRLReason.valueOf(_buf.decodeEnumValue(CRLReason.TAG, true, subLenObj.value));
				// The bytes the enum consumed must equal the wrapper length: a wrapper of length 3
				// holding a tag, a length of 1 and one value byte gives reasonBytes 3. An
				// indefinite-length wrapper skips this check.
				int reasonBytes = _buf.getByteCount() - startByteCnt;
				if (!(reasonBytes == subLenObj.value || subLenObj.value == Asn1Type.INDEFINITE_LENGTH))
					throw new Asn1InvalidLengthException();
			}

			// Leftover content whose tag this sequence has already consumed means a repeated or
			// misordered field and is rejected; other trailing tags are not checked.
			if (!subCtxtObj.expired()) {
				Asn1Tag nextTag = _buf.peekTag();
				if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24) || nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0))
					throw new Asn1SeqOrderException();
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}


	/**
	 * This is the primary encode method.
	 * 
	 */
	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
		int _bytesEncoded = 0;
		int _totalBytesEncoded = 0;

		// The BER encode buffer fills from the end, so the reason goes in before the time, and its
		// [0] header is added after its content.
		if (revocationReason != null) {
			_bytesEncoded = revocationReason.encode(_buf, true);
			_totalBytesEncoded += _bytesEncoded +
				_buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _bytesEncoded);
		}

		if (revocationTime != null) {
			_bytesEncoded = revocationTime.encode(_buf, true);
			_totalBytesEncoded += _bytesEncoded;
			if (_ocspValues.controlFlag != 0) {
				throw new Asn1MissingRequiredException(messages[0]);
			}
		}
		else {
			throw new Asn1MissingRequiredException(messages[0]);
		}

		// The SEQUENCE header is prepended last, with a length equal to the summed field bytes;
		// when not explicit, the caller supplies its own tag.
		if (_explicit) {
			_bytesEncoded = _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);
			_totalBytesEncoded += _bytesEncoded;
		}

		return _totalBytesEncoded;
	}

	/**
	 * Prints object data in debug format.
	 * 
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + messages[3]);

		if (revocationTime != null) {
			revocationTime.print(_out, messages[2], _level + 1);
		}

		if (revocationReason != null) {
			revocationReason.print(_out, messages[4], _level + 1);
		}

		indent(_out, _level); _out.println("");
	}

	/**
	 * Text table indexed by position, used for exception messages and for the labels and suffixes
	 * in print.
	 */
	private static final String[] messages;
	// Decodes the XOR-obfuscated message strings
	static {
		String[] encoded = { "", "", "", "", "" };
		String[] x = new String[encoded.length];
		for (int z = 0; z < encoded.length; z++) {
			char[] chars = encoded[z].toCharArray();
			for (int _x = 0; _x < chars.length; _x++) {
				chars[_x] ^= (_x % 5 == 0 ? '&' : _x % 5 == 1 ? '\u001e' : _x % 5 == 2 ? 'R' : _x % 5 == 3 ? '}' : 'i');
			}
			x[z] = new String(chars).intern();
		}
		messages = x;
		setKey(a.a);
	}
}
