/*
 * Holds a time-stamp request as six fields and converts it to and from BER using the ASN.1
 * runtime's buffers. decode reads the fields in sequence order: it requires the first two and
 * takes each of the rest only when its tag appears. encode writes the fields last-to-first and
 * skips certReq when it is false. init returns every field to its starting state and runs from the
 * no-arg constructor and at the start of decode, so a reused object keeps nothing from an earlier
 * decode.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class TimeStampReq extends Asn1Type {

	private static final long serialVersionUID = 55L;
	
	public TimeStampReq_version version;
	public MessageImprint messageImprint;
	/**
	 * reqPolicy, nonce and extensions are optional: null means absent, and encode leaves them out.
	 */
	public Asn1ObjectIdentifier reqPolicy;
	public Asn1BigInteger nonce;
	/**
	 * certReq defaults to false; encode never writes a false value, and a decode that finds no
	 * BOOLEAN leaves it false through init.
	 */
	public Asn1Boolean certReq;
	public Extensions extensions;
	
	public TimeStampReq () {
		init ();
	}
	
	/**
	 * Stores the given objects as they are without calling init, so a null certReq stays null
	 * rather than false; encode and print then skip it.
	 */
	public TimeStampReq
		(
		TimeStampReq_version version_,
		MessageImprint messageImprint_,
		Asn1ObjectIdentifier reqPolicy_,
		Asn1BigInteger nonce_,
		Asn1Boolean certReq_,
		Extensions extensions_
		) 
	{
		version = version_;
		messageImprint = messageImprint_;
		reqPolicy = reqPolicy_;
		nonce = nonce_;
		certReq = certReq_;
		extensions = extensions_;
	}
	
	/**
	 * Wraps the primitive arguments in runtime types; reqPolicy_ is the arc array of the object
	 * identifier, and a false certReq_ is stored but not encoded.
	 */
	public TimeStampReq (long version_, MessageImprint messageImprint_, int[] reqPolicy_, Asn1BigInteger nonce_, boolean certReq_, Extensions extensions_) {
		version = new TimeStampReq_version(version_);
		messageImprint = messageImprint_;
		reqPolicy = new Asn1ObjectIdentifier(reqPolicy_);
		nonce = nonce_;
		certReq = new Asn1Boolean(certReq_);
		extensions = extensions_;
	}
	
	/**
	 * Sets only the two required fields, so reqPolicy, nonce and extensions keep the Java default
	 * of null and encode emits just version and messageImprint.
	 */
	public TimeStampReq(long version_, MessageImprint messageImprint_) {
		version = new TimeStampReq_version(version_);
		messageImprint = messageImprint_;
		certReq = new Asn1Boolean(false);
	}
	
	public TimeStampReq(TimeStampReq_version version_, MessageImprint messageImprint_) {
		version = version_;
		messageImprint = messageImprint_;
		certReq = new Asn1Boolean(false);
	}

	
	
	public void init () {
		version = null;
		messageImprint = null;
		reqPolicy = null;
		nonce = null;
		certReq = new Asn1Boolean(false);
		extensions = null;
	}
	
	public void decode
		(Asn1BerDecodeBuffer _berbuf, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException 
	{
		int vlen;
		
		// With explicit set, the SEQUENCE tag and length are read here; otherwise the caller has
		// already consumed them and passes the content length.
		if ( explicit ) {
			try {
				vlen = matchTag (_berbuf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ae) {
				throw ae;
			}
		} else vlen = implicitLength;
	
		init ();
		
		// The context tracks the vlen content bytes so matchElemTag and expired know where this
		// sequence ends.
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_berbuf, vlen);
	
		IntHolder vlenh = new IntHolder();
		
		try {
			// Tag 2 is INTEGER, which nonce shares, so the first INTEGER found is always taken as
			// version and only a second one can become nonce.
			if ( _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, vlenh, false) ) {
				version = new TimeStampReq_version ();
				version.decode (_berbuf, true, vlenh.value);
			} else {
				throw new Asn1MissingRequiredException (_berbuf, labels [1]);
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}

		try {
			if ( _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, vlenh, false) ) {
				messageImprint = new MessageImprint ();
				messageImprint.decode (_berbuf, true, vlenh.value);
			} else {
				throw new Asn1MissingRequiredException (_berbuf, labels [0]);
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		
		// Each optional field is decoded only when the next tag matches, in the order OBJECT
		// IDENTIFIER (6), INTEGER (2), BOOLEAN (1); a skipped one keeps its init value.
		try {
			if ( _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, vlenh, false) ) {
				reqPolicy = new Asn1ObjectIdentifier ();
				reqPolicy.decode (_berbuf, true, vlenh.value);
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		
		try {
			if ( _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, vlenh, false) ) {
				nonce = new Asn1BigInteger ();
				nonce.decode (_berbuf, true, vlenh.value);
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		
		try {
			if ( _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 1, vlenh, false) ) {
				certReq = new Asn1Boolean ();
				certReq.decode (_berbuf, true, vlenh.value);
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}

		
		// extensions sits under context tag [0] constructed, and its content is decoded implicitly
		// using the [0] length.
		if ( _context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, vlenh, true) ) {
			int vlenh_value = vlenh.value;
			
			extensions = new Extensions();

			// Counting consumed bytes checks that Extensions used exactly the [0] length: a length
			// of 20 with 18 bytes decoded throws, while an indefinite length skips the check.
			int startpos = _berbuf.getByteCount();
			extensions.decode (_berbuf, false, vlenh.value);
			int totalDecoded = _berbuf.getByteCount() - startpos;

			if ( (totalDecoded != vlenh_value) &&
			     (vlenh_value != Asn1Type.INDEFINITE_LENGTH) )
			{
				throw new Asn1InvalidLengthException();
			}
		}

		// decoding of sequence ends here
		if (_context.expired()) return;
		
		// Bytes remain in the sequence: a tag belonging to any known field means a field is out of
		// order or repeated and is rejected, while any other tag is left unread without error.
		Asn1Tag _tag = _berbuf.peekTag();
	
		if ( _tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
		     _tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16) || 
		     _tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6) ||
		     _tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 1) ||
		     _tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0) )
		{
			throw new Asn1SeqOrderException();
		}
	}
	
	public int encode
		(Asn1BerEncodeBuffer _berbuf, boolean explicit)
		throws Asn1Exception 
	{
	
		// Fields are written from last to first, and each tag follows its content, because the
		// encode buffer fills backwards; the finished output reads version first.
		int _totlen = 0;
		
		if ( extensions != null ) {
			// Extensions is encoded without its own tag, and its length seqlen is then wrapped in
			// the [0] constructed tag.
			int seqlen = extensions.encode(_berbuf, false);
			_totlen += seqlen +
					   _berbuf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, seqlen);
		}
		
		// A false certReq is left out, and a decoder then falls back to false.
		if ( certReq != null && !certReq.equals(false) ) _totlen += certReq.encode(_berbuf, true);
		
		if ( nonce != null ) _totlen += nonce.encode(_berbuf, true);
		
		if ( reqPolicy != null ) _totlen += reqPolicy.encode(_berbuf, true);
		
		// The required fields throw when null, but only after any optional fields have already
		// been written to the buffer.
		if ( messageImprint != null ) _totlen += messageImprint.encode(_berbuf, true);
		else throw new Asn1MissingRequiredException (labels [2]);
		
		if ( version != null ) _totlen += version.encode(_berbuf, true);
		else throw new Asn1MissingRequiredException (labels [3]);
		
		// The returned count covers every byte written, including the SEQUENCE tag and length only
		// when explicit.
		if ( explicit ) _totlen += _berbuf.encodeTagAndLength (Asn1Tag.SEQUENCE, _totlen);
		return _totlen;
	}

	/**
	 * Each non-null field is printed one indent level below the heading line, followed by an
	 * indented empty line.
	 */
	public void print (PrintStream _out, String _varName, int _level) {
		try {
			indent (_out, _level);
			_out.println (_varName + labels [4]);
			
			if ( version != null ) version.print(_out, labels [10], _level + 1);
			
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}
	
		try {
			if ( messageImprint != null ) messageImprint.print(_out, labels [8], _level + 1);
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}
		
		try {
			if ( reqPolicy != null ) reqPolicy.print(_out, labels [9], _level + 1);
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}
		
		try {
			if ( nonce != null ) nonce.print(_out, labels [5], _level + 1);
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}

		try {
			if ( certReq != null ) certReq.print(_out, labels [7], _level + 1);
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}		
		
		try {
			if ( extensions != null ) extensions.print(_out, labels [6], _level + 1);
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}		
		indent (_out, _level);
		_out.println ("");
	}

	/**
	 * Labels for print headings and missing-field exceptions, filled once by the static block.
	 */
	private static final String[] labels=new String[11];
	static{
		labels[0]=decodeLabel("");
		labels[1]=decodeLabel("");
		labels[2]=decodeLabel("");
		labels[3]=decodeLabel("");
		labels[4]=decodeLabel("");
		labels[5]=decodeLabel("");
		labels[6]=decodeLabel("");
		labels[7]=decodeLabel("");
		labels[8]=decodeLabel("");
		labels[9]=decodeLabel("");
		labels[10]=decodeLabel("");
		setKey(KeyHolder.KEY);
	}

	// each char is XORed with a repeating five-value mask
	private static String decodeLabel(String encoded) {
		char[] chars=encoded.toCharArray();
		for (int i=0; i<chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask=43; break;
				case 1: mask=6; break;
				case 2: mask=62; break;
				case 3: mask=16; break;
				default: mask=81; break;
			}
			chars[i]=(char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
