/*
 * Holds an ASN.1 SEQUENCE with two optional members, type constraints under context tag [0] and
 * value constraints under [1], and converts it to and from BER with the Objective Systems runtime.
 * decode fills the fields from a buffer, encode writes them back, and print dumps them as an
 * indented tree. The labels print uses come from the static strings table, which is filled when
 * the class loads.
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

public class AttributeConstraints extends Asn1Type {

	private final static long serialVersionUID = 55L;

	public AttributeTypeConstraints attributeTypeConstarints;
	public AttributeValueConstraints attributeValueConstarints;

	public AttributeConstraints() {
		init();
	}

	/**
	 * Stores the given references as they are; either may be null to leave that member out of the
	 * encoding.
	 */
	public AttributeConstraints(AttributeTypeConstraints attributeTypeConstarints_, AttributeValueConstraints attributeValueConstarints_) {
		attributeTypeConstarints = attributeTypeConstarints_;
		attributeValueConstarints = attributeValueConstarints_;
	}
	
	public void init() {
		 attributeTypeConstarints = null;
		 attributeValueConstarints = null;
	}

	/**
	 * When _expTag is true, the outer SEQUENCE tag is read here and its length replaces _expLen;
	 * when it is false, the caller has already consumed the tag and passes the content length.
	 */
	public void decode(Asn1BerDecodeBuffer _in, boolean _expTag, int _expLen)
		 throws Asn1Exception, IOException
	{
		try {
			if (_expTag) {
				_expLen = matchTag(_in, Asn1Tag.SEQUENCE);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		// Clears both fields first, so a reused object keeps nothing from an earlier decode when a
		// tag is absent now.
		init();
		Asn1BerDecodeContext _context =
			new Asn1BerDecodeContext(_in, _expLen);
		IntHolder elemLenHolder = new IntHolder();
	
		if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLenHolder, true)) {
			int _begPos = _in.getByteCount();
			attributeTypeConstarints = new AttributeTypeConstraints();
			attributeTypeConstarints.decode (_in, true, elemLenHolder.value);
			// The inner decode must consume exactly the [0] length, so a 12-byte element must use
			// 12 bytes; an indefinite length skips this check.
			int _curLen = _in.getByteCount() - _begPos;
			if ((_curLen != elemLenHolder.value) &&
				(elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLenHolder, true)) {
			int _begPos = _in.getByteCount();
			attributeValueConstarints = new AttributeValueConstraints();
			attributeValueConstarints.decode (_in, true, elemLenHolder.value);
			int _curLen = _in.getByteCount() - _begPos;
			if ((_curLen != elemLenHolder.value) &&
				(elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
				throw new Asn1InvalidLengthException();
			}
		}

		// Leftover bytes that begin with [0] or [1] mean a repeated or out-of-order member and are
		// rejected; any other tag is left unread.
		if (!_context.expired()) {
			Asn1Tag nextElemTag;
			nextElemTag = _in.peekTag();
			try {
				if ((nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) || (nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))) {
					throw new Asn1SeqOrderException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
	}

	/**
	 * The BER encode buffer fills from the end backwards, so members are written last-first, [1]
	 * before [0]. Each member is encoded with its own tag and then wrapped: a 10-byte inner
	 * encoding gains a one-byte [1] tag and a one-byte length, giving 12. The SEQUENCE header is
	 * added only when _explicit is true.
	 */
	public int encode(Asn1BerEncodeBuffer _out, boolean _explicit)
		 throws Asn1Exception
	{
		int _totalLen = 0;
		int _seqLen = 0;
		if (attributeValueConstarints != null) {
			_seqLen = attributeValueConstarints.encode(_out, true);
			_seqLen += _out.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _seqLen);
			_totalLen += _seqLen;
		}

		if (attributeTypeConstarints != null) {
			_seqLen = attributeTypeConstarints.encode(_out, true);
			_seqLen += _out.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _seqLen);
			_totalLen += _seqLen;
		}

		if (_explicit) {
			_totalLen += _out.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
		}
		return _totalLen;
	}

	/**
	 * Prints the header line at _level and each non-null member one level deeper, then a blank
	 * indented line.
	 */
	public void print(PrintStream _out, String varName, int _level)
	{
		try {
			indent(_out, _level);
			_out.println (varName + strings[1]);
			if (attributeTypeConstarints != null) {
				attributeTypeConstarints.print (_out, strings[2], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}

		try {
			if (attributeValueConstarints != null) {
				attributeValueConstarints.print (_out, strings[0], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}

		indent (_out, _level);
		_out.println ("");
	}

	private static final String[] strings;

	static  {
		// strings are stored XOR-masked with a repeating five-value key and unmasked on class load
		final String[] encoded = { "", "", "" };
		final int[] key = { 5, 21, 16, 68, 106 };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ key[j % key.length]);
			}
			// Interning makes equal labels share one String instance.
			strings[i] = new String(chars).intern();
		}
		setKey(a.a);
	}

}
