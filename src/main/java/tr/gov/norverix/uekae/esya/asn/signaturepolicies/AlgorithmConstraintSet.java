/*
 * Holds up to five optional sets of algorithm constraints and converts them to and from BER as a
 * SEQUENCE whose members carry the context tags [0] through [4] in field order. decode clears
 * every field, then tries each tag in turn, checks each nested AlgorithmConstraints decode against
 * the length in its header, and rejects a known tag that turns up after its slot has passed.
 * encode writes the members from last to first, because each member's contents are written before
 * its tag and length. print walks the non-null members under labels from a static table that is
 * filled once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AlgorithmConstraintSet extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Each field is null when its element is absent, and encode leaves null fields out. The tag
	 * numbers are signer [0], ee [1], ca [2], aa [3] and tsa [4].
	 */
	public AlgorithmConstraints signerAlgorithmConstraints;
	public AlgorithmConstraints eeCertAlgorithmConstraints;
	public AlgorithmConstraints caCertAlgorithmConstraints;
	public AlgorithmConstraints aaCertAlgorithmConstraints;
	public AlgorithmConstraints tsaCertAlgorithmConstraints;

	public AlgorithmConstraintSet() {
		init();
	}

	/**
	 * Stores the given references as they are. Any of them may be null, which leaves that element
	 * out of the encoding.
	 */
	public AlgorithmConstraintSet(
		AlgorithmConstraints signerAlgorithmConstraints_,
		AlgorithmConstraints eeCertAlgorithmConstraints_,
		AlgorithmConstraints caCertAlgorithmConstraints_,
		AlgorithmConstraints aaCertAlgorithmConstraints_,
		AlgorithmConstraints tsaCertAlgorithmConstraints_)
	{
		signerAlgorithmConstraints = signerAlgorithmConstraints_;
		eeCertAlgorithmConstraints = eeCertAlgorithmConstraints_;
		caCertAlgorithmConstraints = caCertAlgorithmConstraints_;
		aaCertAlgorithmConstraints = aaCertAlgorithmConstraints_;
		tsaCertAlgorithmConstraints = tsaCertAlgorithmConstraints_;
	}

	/**
	 * Clearing the fields lets decode reuse an instance: without this, an element missing from new
	 * input would keep the value from an earlier decode.
	 */
	public void init() {
		signerAlgorithmConstraints = null;
		eeCertAlgorithmConstraints = null;
		caCertAlgorithmConstraints = null;
		aaCertAlgorithmConstraints = null;
		tsaCertAlgorithmConstraints = null;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
		 throws Asn1Exception, IOException {
		int _bytesDecoded;
		int decodeLength;
		// When explicit is true, the outer SEQUENCE tag is read here and its length is used.
		// Otherwise the caller has already read the tag and passes the content length in.
		if (explicit) {
			try {
				decodeLength = matchTag(_b, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		} else {
			decodeLength = implicitLength;
		}

		init(); // initialize fields

		// The context limits reads to decodeLength bytes, so matchElemTag and expired can tell
		// where this sequence ends.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_b, decodeLength);

		IntHolder elemLen = new IntHolder();

		// decode signerAlgorithmConstraints
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
			_bytesDecoded = _b.getByteCount();
			signerAlgorithmConstraints = new AlgorithmConstraints();
			signerAlgorithmConstraints.decode(_b, true, elemLen.value);
			// Example: if the [0] header gives length 12 and the inner decode uses 12 bytes, the
			// check passes, but 10 bytes throws Asn1InvalidLengthException. An indefinite length
			// skips the check because it has no byte count to compare.
			_bytesDecoded = _b.getByteCount() - _bytesDecoded;
			try {
				if ((_bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// decode eeCertAlgorithmConstraints
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen, true)) {
			_bytesDecoded = _b.getByteCount();
			eeCertAlgorithmConstraints = new AlgorithmConstraints();
			eeCertAlgorithmConstraints.decode(_b, true, elemLen.value);
			_bytesDecoded = _b.getByteCount() - _bytesDecoded;
			try {
				if ((_bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// decode caCertAlgorithmConstraints
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLen, true)) {
			_bytesDecoded = _b.getByteCount();
			caCertAlgorithmConstraints = new AlgorithmConstraints();
			caCertAlgorithmConstraints.decode(_b, true, elemLen.value);
			_bytesDecoded = _b.getByteCount() - _bytesDecoded;
			try {
				if ((_bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// decode aaCertAlgorithmConstraints
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 3, elemLen, true)) {
			_bytesDecoded = _b.getByteCount();
			aaCertAlgorithmConstraints = new AlgorithmConstraints();
			aaCertAlgorithmConstraints.decode(_b, true, elemLen.value);
			_bytesDecoded = _b.getByteCount() - _bytesDecoded;
			try {
				if ((_bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// decode tsaCertAlgorithmConstraints
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 4, elemLen, true)) {
			_bytesDecoded = _b.getByteCount();
			tsaCertAlgorithmConstraints = new AlgorithmConstraints();
			tsaCertAlgorithmConstraints.decode(_b, true, elemLen.value);
			_bytesDecoded = _b.getByteCount() - _bytesDecoded;
			try {
				if ((_bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// If bytes remain and the next tag is one of [0] to [4], that element is out of order or
		// repeated, for example [0] after [2] has been read, and Asn1SeqOrderException is thrown.
		// Any other tag is left unread and the method returns.
		if (!context.expired()) {
			Asn1Tag tag = _b.peekTag();
			try {
				if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
					throw new Asn1SeqOrderException();
				}
				if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
					throw new Asn1SeqOrderException();
				}
				if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
					throw new Asn1SeqOrderException();
				}
				if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
					throw new Asn1SeqOrderException();
				}
				if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4)) {
					throw new Asn1SeqOrderException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Returns the number of bytes written, including the SEQUENCE header when explicit is true.
	 * Each member's contents go in before its tag and length, and the members run from [4] down to
	 * [0], so they come out in tag order.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
		 throws Asn1Exception {
		int _totalBytesEncoded = 0;
		int encodeLength;
		// encode tsaCertAlgorithmConstraints
		if (tsaCertAlgorithmConstraints != null) {
			encodeLength = tsaCertAlgorithmConstraints.encode(_b, true);
			_totalBytesEncoded += encodeLength;
			// The [4] header takes the inner encoding size as its length. For example, 15 content
			// bytes give a header that covers 15, and the header's own bytes are then added to the
			// total.
			_totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 4, encodeLength);
		}

		// encode aaCertAlgorithmConstraints
		if (aaCertAlgorithmConstraints != null) {
			encodeLength = aaCertAlgorithmConstraints.encode(_b, true);
			_totalBytesEncoded += encodeLength;
			_totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3, encodeLength);
		}

		// encode caCertAlgorithmConstraints
		if (caCertAlgorithmConstraints != null) {
			encodeLength = caCertAlgorithmConstraints.encode(_b, true);
			_totalBytesEncoded += encodeLength;
			_totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, encodeLength);
		}

		// encode eeCertAlgorithmConstraints
		if (eeCertAlgorithmConstraints != null) {
			encodeLength = eeCertAlgorithmConstraints.encode(_b, true);
			_totalBytesEncoded += encodeLength;
			_totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, encodeLength);
		}

		// encode signerAlgorithmConstraints
		if (signerAlgorithmConstraints != null) {
			encodeLength = signerAlgorithmConstraints.encode(_b, true);
			_totalBytesEncoded += encodeLength;
			_totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, encodeLength);
		}

		// The SEQUENCE length counts only the members, because _totalBytesEncoded is passed in
		// before the header's own bytes are added.
		if (explicit) {
			_totalBytesEncoded +=
				_b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);
		}

		return _totalBytesEncoded;
	}

	/**
	 * Print labels, filled once in the static block. Index 0 follows _varName on the header line.
	 */
	private static final String[] names;

	/**
	 * Prints a header line, then each non-null member one level deeper. The label indices do not
	 * follow field order: signer uses 2, ee 4, ca 3, aa 5 and tsa 1.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level) {

		indent(_out, _level);
		_out.println(_varName + names[0]);
		try {
			if ( signerAlgorithmConstraints != null ) {
				signerAlgorithmConstraints.print(_out, names[2], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}
		
		try {
			if ( eeCertAlgorithmConstraints != null ) {
				eeCertAlgorithmConstraints.print(_out, names[4], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}
		
		try {
			if ( caCertAlgorithmConstraints != null ) {
				caCertAlgorithmConstraints.print(_out, names[3], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}
		
		try {
			if ( aaCertAlgorithmConstraints != null ) {
				aaCertAlgorithmConstraints.print(_out, names[5], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}
		
		try {
			if ( tsaCertAlgorithmConstraints != null ) {
				tsaCertAlgorithmConstraints.print(_out, names[1], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}
		// Ends the block with an empty line at the caller's indent.
		indent(_out, _level);
		_out.println("");
		
	}

	// XOR-decodes a stored print label with a repeating five-value key
	private static String decodeName(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on the position mod 5, so the cycle repeats every five characters.
			// For example, index 7 gives 7 % 5 = 2 and uses the case 2 key.
			switch (i % 5) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 99;
					break;
				default:
					key = 7;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal labels share one String instance.
		return new String(chars).intern();
	}

	static {
		String[] encoded = { "", "", "", "", "", "" };
		// names is the same size as encoded, so each label is decoded once, at the same index.
		names = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			names[i] = decodeName(encoded[i]);
		}
		setKey(a.a);
	}

}
