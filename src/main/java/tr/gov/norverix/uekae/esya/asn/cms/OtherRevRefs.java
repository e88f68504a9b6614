/*
 * Holds an ASN.1 SEQUENCE of two required parts, an OBJECT IDENTIFIER type field and a nested
 * SEQUENCE value, and converts it to and from BER with the objsys runtime. decode reads the
 * identifier and then the nested SEQUENCE, in that order, and rejects a repeated element. encode
 * writes them in reverse because the buffer is filled from the back. print writes an indented
 * dump, and the static initializer fills the label table that errors and print use.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherRevRefs extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public Asn1ObjectIdentifier otherRevRefType;

	public OtherRevRefs_otherRevRefs otherRevRefs;

	/**
	 * Leaves both fields null, so encode throws until both are assigned.
	 */
	public OtherRevRefs(){
		init();
	}

	public OtherRevRefs(Asn1ObjectIdentifier otherRevRefType_,
			OtherRevRefs_otherRevRefs otherRevRefs_){
		otherRevRefType = otherRevRefType_;
		otherRevRefs = otherRevRefs_;
	}

	public OtherRevRefs(int[] otherRevRefType_,
			OtherRevRefs_otherRevRefs otherRevRefs_){
		// The int array is taken as the identifier's arcs and wrapped in a new
		// Asn1ObjectIdentifier.
		otherRevRefType = new Asn1ObjectIdentifier(otherRevRefType_);
		otherRevRefs = otherRevRefs_;
	}

	/**
	 * decode calls this so that a reused object keeps no values from an earlier decode.
	 */
	public void init(){
		otherRevRefType = null;
		otherRevRefs = null;
	}

	/**
	 * Decodes the SEQUENCE: the OBJECT IDENTIFIER type followed by the
	 * constructed SEQUENCE value; both are required.
	 */
	public void decode(Asn1BerDecodeBuffer _bb, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		int len;
		{
	try{
			// When explicit, matchTag consumes the SEQUENCE tag and returns its content length,
			// which may be indefinite; otherwise the caller has already read the tag and passes
			// the length.
			len = explicit ? matchTag (_bb, Asn1Tag.SEQUENCE) : implicitLength;

	}catch(Asn1Exception ex){
	throw ex;
	}
		}

		init();

		// The context limits element matching to this SEQUENCE's len bytes, so expired() reports
		// when its content is used up.
		Asn1BerDecodeContext _dc = new Asn1BerDecodeContext (_bb, len);
		IntHolder _lenHolder = new IntHolder();
		{
	try{
			// universal, primitive, OBJECT IDENTIFIER
			if (_dc.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6,
				_lenHolder, false))
			{
				// Created only after the tag matches; a missing identifier throws, labelled with
				// _strings[6].
				otherRevRefType = new Asn1ObjectIdentifier();
				otherRevRefType.decode (_bb, true, _lenHolder.value);
			}
			else
				throw new Asn1MissingRequiredException (_bb, _strings[6]);

	}catch(Asn1Exception ex){
	throw ex;
	}
		}

		{
	try{
			// universal, constructed, SEQUENCE
			if (_dc.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16,
				_lenHolder, false))
			{
				otherRevRefs = new OtherRevRefs_otherRevRefs();
				otherRevRefs.decode (_bb, true, _lenHolder.value);
			}
			else
				throw new Asn1MissingRequiredException (_bb, _strings[5]);

	}catch(Asn1Exception ex){
	throw ex;
	}
		}

		// If content remains and the next tag is another identifier or SEQUENCE, an element is
		// repeated and Asn1SeqOrderException is thrown; any other trailing tag passes without
		// error.
		if (!_dc.expired())
		{
	try{
			Asn1Tag _tag = _bb.peekTag();
			if (_tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
				throw new Asn1SeqOrderException ();

			if (_tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				throw new Asn1SeqOrderException ();

	}catch(Asn1Exception ex){
	throw ex;
	}
		}

		// An indefinite-length explicit SEQUENCE ends with an end-of-contents marker, which must
		// be consumed so the buffer sits past this value.
		if (explicit && len == Asn1Type.INDEFINITE_LENGTH)
			matchTag (_bb, Asn1Tag.EOC);
	}

	/**
	 * Encodes the SEQUENCE backwards into the buffer: the value first,
	 * then the type, then the outer tag if explicit.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
		throws Asn1Exception
	{
		// Byte count returned to an enclosing encoder for its own length field; for example, a
		// 20-byte value plus an 11-byte identifier gives 31, and an explicit tag adds a one-byte
		// tag and a one-byte short-form length, giving 33.
		int _totalLen = 0;

	try{
		if (otherRevRefs != null)
			_totalLen += otherRevRefs.encode (_b, true);
		else
			throw new Asn1MissingRequiredException (_strings[0]);

	}catch(Asn1Exception ex){
	throw ex;
	}

	try{
		if (otherRevRefType != null)
			_totalLen += otherRevRefType.encode (_b, true);
		else
			throw new Asn1MissingRequiredException (_strings[1]);

	}catch(Asn1Exception ex){
	throw ex;
	}

		// Implicit callers write their own tag, so only the content length is returned.
		if (explicit)
			_totalLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _totalLen);

		return _totalLen;
	}

	@Override
	public void print(PrintStream _out, String _tagName, int _indent)
	{
	try{
		indent (_out, _indent);
		_out.println (_tagName + _strings[3]);

		if (otherRevRefType != null)
			otherRevRefType.print (_out, _strings[4], _indent + 1);

	}catch(Asn1MissingRequiredException ex){
	throw ex;
	}

	try{
		if (otherRevRefs != null)
			otherRevRefs.print (_out, _strings[2], _indent + 1);

	}catch(Asn1MissingRequiredException ex){
	throw ex;
	}

		indent (_out, _indent);
		_out.println ("");
	}


	/**
	 * Labels indexed by role, passed to missing-field exceptions and print.
	 */
	private static final String _strings[];

	// Strings are stored XOR-masked with a repeating five-value mask.
	private static String unmask(String _s) {
		// Each char is XORed with a mask chosen by its index mod 5; index 7, for example, falls in
		// case 2 and uses 72. The result is interned.
		char[] _cs = _s.toCharArray();
		for (int _i = 0; _i < _cs.length; _i++) {
			int _mask;
			switch (_i % 5) {
				case 0: _mask = 10; break;
				case 1: _mask = 92; break;
				case 2: _mask = 72; break;
				case 3: _mask = 29; break;
				default: _mask = 49; break;
			}
			_cs[_i] = (char) (_cs[_i] ^ _mask);
		}
		return new String(_cs).intern();
	}

	static {
		// All seven entries are filled before the array is published to _strings.
		String _sa[] = new String[7];
		_sa[0] = unmask("");
		_sa[1] = unmask("");
		_sa[2] = unmask("");
		_sa[3] = unmask("");
		_sa[4] = unmask("");
		_sa[5] = unmask("");
		_sa[6] = unmask("");
		_strings = _sa;
		setKey(a.a);
	}
}
