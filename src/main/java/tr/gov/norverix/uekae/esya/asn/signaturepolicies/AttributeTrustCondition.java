/*
 * Holds an ASN.1 SEQUENCE that starts with two required members, a BOOLEAN and an ENUMERATED
 * value. These are followed by three optional members under context tags [0], [1] and [2], the
 * last of which nests an AttributeConstraints. decode reads the members strictly in that order and
 * rejects a missing required member or an out-of-order one. encode writes them back last-first, as
 * the backward-filling BER buffer needs, and refuses to run if either required member is null.
 * print walks the same members in declaration order, with labels from a strings table filled at
 * class load.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AttributeTrustCondition extends Asn1Type {

	private final static long serialVersionUID = 55L;

	public Asn1Boolean attributeMandated;
	/**
	 * This initializer is overwritten anyway, by init() in the no-argument constructor or by the
	 * argument in the others.
	 */
	public HowCertAttribute  howCertAttribute = null;
	public CertificateTrustTrees  attrCertificateTrustTrees;
	public CertRevReq  attrRevReq;
	public AttributeConstraints  attributeConstraints;

	public AttributeTrustCondition() {
		init();
	}

	public AttributeTrustCondition(Asn1Boolean attributeMandated_, HowCertAttribute howCertAttribute_, CertificateTrustTrees attrCertificateTrustTrees_, CertRevReq attrRevReq_, AttributeConstraints attributeConstraints_) {
		attributeMandated = attributeMandated_;
		howCertAttribute = howCertAttribute_;
		attrCertificateTrustTrees = attrCertificateTrustTrees_;
		attrRevReq = attrRevReq_;
		attributeConstraints = attributeConstraints_;
	}

	/**
	 * The two-argument forms set only the required members and leave the three optional ones null,
	 * so encode omits them.
	 */
	public AttributeTrustCondition(Asn1Boolean attributeMandated_, HowCertAttribute howCertAttribute_) {
		attributeMandated = attributeMandated_;
		howCertAttribute = howCertAttribute_;
	}

	/**
	 * The boolean overloads wrap the flag in a new Asn1Boolean, so callers need not build one.
	 */
	public AttributeTrustCondition(boolean attributeMandated_, HowCertAttribute howCertAttribute_, CertificateTrustTrees attrCertificateTrustTrees_, CertRevReq attrRevReq_, AttributeConstraints attributeConstraints_) {
		attributeMandated = new Asn1Boolean(attributeMandated_);
		howCertAttribute = howCertAttribute_;
		attrCertificateTrustTrees = attrCertificateTrustTrees_;
		attrRevReq = attrRevReq_;
		attributeConstraints = attributeConstraints_;
	}

	public AttributeTrustCondition(boolean attributeMandated_, HowCertAttribute howCertAttribute_) {
		attributeMandated = new Asn1Boolean(attributeMandated_);
		howCertAttribute = howCertAttribute_;
	}
	
	public void init() {
		 attributeMandated = null;
		 howCertAttribute = null;
		 attrCertificateTrustTrees = null;
		 attrRevReq = null;
		 attributeConstraints = null;
	}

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

		// Resets every field before reading, so an absent optional member stays null instead of
		// keeping an earlier value.
		init();
		Asn1BerDecodeContext _context =
			new Asn1BerDecodeContext(_in, _expLen);
		IntHolder elemLenHolder = new IntHolder();

		// The BOOLEAN (universal tag 1) must come first; if it is missing, decoding stops with
		// Asn1MissingRequiredException naming the member from the strings table.
		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 1, elemLenHolder, false)) {
			attributeMandated = new Asn1Boolean();
			attributeMandated.decode(_in, true, elemLenHolder.value);
		}
		else throw new Asn1MissingRequiredException(_in, strings[8]);

		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 10, elemLenHolder, false)) {
			// Reads the integer under HowCertAttribute.TAG, then maps it to the matching constant
			// through valueOf.
			int _enum = _in.decodeEnumValue(HowCertAttribute.TAG, true, elemLenHolder.value);
			howCertAttribute = HowCertAttribute.valueOf(_enum);
		}
		else throw new Asn1MissingRequiredException(_in, strings[9]);

		// Each optional member is tried in tag order [0], [1], [2], and any whose tag is absent is
		// skipped.
		if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLenHolder, true)) {
			int _begPos = _in.getByteCount();
			attrCertificateTrustTrees = new CertificateTrustTrees();
			attrCertificateTrustTrees.decode (_in, true, elemLenHolder.value);
			// The consumed byte count must equal the context tag's length, unless that length is
			// indefinite; otherwise the element is malformed.
			int _curLen = _in.getByteCount() - _begPos;
			if ((_curLen != elemLenHolder.value) &&
				(elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLenHolder, true)) {
			int _begPos = _in.getByteCount();
			attrRevReq = new CertRevReq();
			attrRevReq.decode (_in, true, elemLenHolder.value);
			int _curLen = _in.getByteCount() - _begPos;
			if ((_curLen != elemLenHolder.value) &&
				(elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLenHolder, true)) {
			int _begPos = _in.getByteCount();
			attributeConstraints = new AttributeConstraints();
			attributeConstraints.decode (_in, true, elemLenHolder.value);
			int _curLen = _in.getByteCount() - _begPos;
			if ((_curLen != elemLenHolder.value) &&
				(elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
				throw new Asn1InvalidLengthException();
			}
		}

		// If bytes remain and the next tag is one already handled, including the two universal
		// tags, the member is repeated or out of order, so decoding fails; unknown tags are not
		// rejected here.
		if (!_context.expired()) {
			Asn1Tag nextElemTag;
			nextElemTag = _in.peekTag();
			try {
				if ((nextElemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 1)) || (nextElemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 10)) || (nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) || (nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) || (nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2))) {
					throw new Asn1SeqOrderException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Members are written in reverse, [2], [1], [0], then the enum, then the boolean, because the
	 * buffer grows backwards and they must read in sequence order. For example, a 20-byte
	 * trust-tree encoding plus a two-byte [0] header adds 22 to _totalLen.
	 */
	public int encode(Asn1BerEncodeBuffer _out, boolean _explicit)
		 throws Asn1Exception
	{
		int _totalLen = 0;
		int _seqLen = 0;
		if (attributeConstraints != null) {
			_seqLen = attributeConstraints.encode(_out, true);
			_seqLen += _out.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, _seqLen);
			_totalLen += _seqLen;
		}

		if (attrRevReq != null) {
			_seqLen = attrRevReq.encode(_out, true);
			_seqLen += _out.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _seqLen);
			_totalLen += _seqLen;
		}

		if (attrCertificateTrustTrees != null) {
			_seqLen = attrCertificateTrustTrees.encode(_out, true);
			_seqLen += _out.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _seqLen);
			_totalLen += _seqLen;
		}


        // The enum writes its own universal tag; a null value means the sequence is incomplete, so
        // encoding stops before the header.
        if (howCertAttribute != null) {
                _seqLen = howCertAttribute.encode(_out, true);
                _totalLen += _seqLen;
        }
        else
                throw new Asn1MissingRequiredException(strings[6]);

                // The boolean is written last because it is the first member on the wire.
                if (attributeMandated != null) {
                        _seqLen = attributeMandated.encode(_out, true);
                        _totalLen += _seqLen;
                }
                else
                        throw new Asn1MissingRequiredException(strings[7]);

		// The returned count covers only the content unless _explicit asks for the SEQUENCE tag
		// and length as well.
		if (_explicit) {
			_totalLen += _out.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
		}
		return _totalLen;
	}

	/**
	 * Prints the header line, then each non-null member one level deeper in declaration order,
	 * then a closing blank indented line.
	 */
	public void print(PrintStream _out, String varName, int _level)
	{
		try {
			indent(_out, _level);
			_out.println (varName + strings[5]);
			if (attributeMandated != null) {
				attributeMandated.print (_out, strings[3], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (howCertAttribute != null) {
				howCertAttribute.print (_out, strings[0], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (attrCertificateTrustTrees != null) {
				attrCertificateTrustTrees.print (_out, strings[2], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (attrRevReq != null) {
				attrRevReq.print (_out, strings[1], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (attributeConstraints != null) {
				attributeConstraints.print (_out, strings[4], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent (_out, _level);
		_out.println ("");
	}

	private static final String[] strings;

	static  {
		// strings are stored XOR-masked with a repeating five-value key and unmasked on class load
		final String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		final int[] key = { 7, 68, 46, 29, 97 };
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
