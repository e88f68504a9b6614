/*
 * Converts an archive time-stamp structure between Java objects and BER. The structure is a
 * SEQUENCE of three optional members with context tags ([0] digest algorithm, [1] attributes, [2]
 * reduced hash tree), followed by a required ContentInfo time stamp. decode reads the members in
 * that fixed order and checks each tagged member's declared length against the bytes its inner
 * decoder used. encode writes the members in reverse order because the buffer grows from its end.
 * print walks the same four fields and skips null ones.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ArchiveTimeStamp extends Asn1Type {

	//
	// Constants
	//

	private static final long serialVersionUID = 55L;

	//
	// Public Constructors
	//

	public ArchiveTimeStamp() {
		// Every field starts out null, so encode fails until timeStamp has been set.
		init ();
	}

	/**
	 * Construct and initialize all the records of this type
	 */
	public ArchiveTimeStamp
		(AlgorithmIdentifier digestAlgorithm_, Attributes attributes_, _SeqOfPartialHashtree reducedHashtree_, ContentInfo timeStamp_) {

		// References are stored as given; passing null for any of the first three leaves that
		// optional member out of the encoding.
		digestAlgorithm = digestAlgorithm_;
		attributes = attributes_;
		reducedHashtree = reducedHashtree_;
		timeStamp = timeStamp_;
	}

	/**
	 * Construct and initialize the required records of this type
	 */
	public ArchiveTimeStamp
		(ContentInfo timeStamp_) {

		// Only the required member is set; the optional fields keep their default null and are
		// omitted when encoding.
		timeStamp = timeStamp_;
	}

	//
	// Public Methods
	//

	// Initialize
	public void init () {

		digestAlgorithm = null;
		attributes = null;
		reducedHashtree = null;
		timeStamp = null;
	}

	// Decode
	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength) throws Asn1Exception, IOException
	{
		try {
			int _len;
			if (_explicit) {
				_len = matchTag (_b, Asn1Tag.SEQUENCE);
			} else {
				_len = _implicitLength;
			}
			// Fields are cleared before reading, so a reused object does not keep an optional
			// member that the new input lacks.
			init ();
			Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, _len);
			IntHolder _lenHolder = new IntHolder ();
			// Each optional member is wrapped in an explicit context tag, and the inner decode
			// then reads the member's own tag. For example, a [0] header that declares 15 bytes
			// must be followed by exactly 15 bytes of AlgorithmIdentifier, or the length check
			// below throws. An indefinite-length header skips that check.
			if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _lenHolder, true)) {
				int _startCount = _b.getByteCount();
				digestAlgorithm = new AlgorithmIdentifier ();
				digestAlgorithm.decode (_b, true, _lenHolder.value);
				int _endCount = _b.getByteCount();
				if (_endCount - _startCount != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException ();
				}
			}
			if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _lenHolder, true)) {
				int _startCount = _b.getByteCount();
				attributes = new Attributes ();
				attributes.decode (_b, true, _lenHolder.value);
				int _endCount = _b.getByteCount();
				if (_endCount - _startCount != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException ();
				}
			}
			if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, _lenHolder, true)) {
				int _startCount = _b.getByteCount();
				reducedHashtree = new _SeqOfPartialHashtree ();
				reducedHashtree.decode (_b, true, _lenHolder.value);
				int _endCount = _b.getByteCount();
				if (_endCount - _startCount != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException ();
				}
			}
			// The time stamp has no context tag and is recognised by the universal SEQUENCE tag
			// (16); without it the sequence is incomplete and decoding fails.
			if ( ! _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false)) {
				throw new Asn1MissingRequiredException (_b, messages[5]);
			}
			timeStamp = new ContentInfo ();
			timeStamp.decode (_b, true, _lenHolder.value);
			if (CMSVersion.controlFlag != 0) {
				throw new Asn1MissingRequiredException (_b, messages[5]);
			}
			// Bytes left after the time stamp are rejected only when they start with one of the
			// four member tags; other trailing elements are left unread.
			if ( ! _context.expired()) {
				// Any known element following timeStamp is out of order
				Asn1Tag _nextTag = _b.peekTag ();
				if (_nextTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
					_nextTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
					_nextTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2) ||
					_nextTag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
					throw new Asn1SeqOrderException ();
				}
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		} catch (Asn1Exception _e) {
			throw _e;
		}
	}

	// Encode
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {

		int _totalLen = 0;

		try {
			// Content is written before its tag, and later members before earlier ones, so the
			// final byte order is [0], [1], [2], then the time stamp.
			if (timeStamp != null) {
				int _seqLen = 0;
				_seqLen += timeStamp.encode (_b, true);
				if (CMSVersion.controlFlag != 0) {
					throw new Asn1MissingRequiredException (messages[6]);
				}
				if (reducedHashtree != null) {
					int _len = reducedHashtree.encode (_b, true);
					_seqLen += _len;
					// The context header goes in front of the member's own encoding. With a
					// 10-byte hash tree the [2] header adds two bytes, so _seqLen grows by 12.
					_seqLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, _len);
				}
				if (attributes != null) {
					int _len = attributes.encode (_b, true);
					_seqLen += _len;
					_seqLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _len);
				}
				if (digestAlgorithm != null) {
					int _len = digestAlgorithm.encode (_b, true);
					_seqLen += _len;
					_seqLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _len);
				}
				// Without _explicit the caller writes the outer SEQUENCE header, which matches
				// decode's use of _implicitLength.
				if (_explicit) {
					_seqLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _seqLen);
				}
				_totalLen += _seqLen;
			} else {
				throw new Asn1MissingRequiredException (messages[6]);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}
		return _totalLen;
	}

	// Print
	@Override
	public void print(PrintStream _out, String _varName, int _level) {

		// Prints the name line, then each present member one level deeper, then an empty line at
		// the original indent.
		indent(_out, _level);
		_out.println(_varName + messages[2]);
		if (digestAlgorithm != null) {
			digestAlgorithm.print(_out, messages[1], _level + 1);
		}
		if (attributes != null) {
			attributes.print(_out, messages[4], _level + 1);
		}
		if (reducedHashtree != null) {
			reducedHashtree.print(_out, messages[0], _level + 1);
		}
		if (timeStamp != null) {
			timeStamp.print(_out, messages[3], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	//
	// Private Constants
	//

	private static final String[] messages = { "", "", "", "", "", "", "" };
	static {
		setKey (a.a);
	}

	//
	// Public Variables
	//

	public AlgorithmIdentifier digestAlgorithm;
	public Attributes attributes;
	public _SeqOfPartialHashtree reducedHashtree;
	/**
	 * Required member; null makes encode throw.
	 */
	public ContentInfo timeStamp;
}
