/*
 * Reads and writes a BER value under application constructed tag 34 that holds a nested
 * NonSelfDescCVC (application tag 33) followed by an application primitive tag 13 octet string
 * header. Decoding requires both parts in that order and rejects a repeated or misplaced element.
 * Encoding writes the header before the cvc because the encode buffer is filled from the end, so
 * the output still reads cvc then header. The skipChecks flag is read by both this class and
 * NonSelfDescCVC.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

// Non-Self-Desc CVC with Header 

public class NonSelfDescCVCwithHeader extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 0x0022);

	static { Asn1Type.setKey (a.a); }
	public NonSelfDescCVC cvc;
	public Asn1OctetString header;

	public NonSelfDescCVCwithHeader () {
		init();
	}

	public NonSelfDescCVCwithHeader
		(NonSelfDescCVC cvc_
		,Asn1OctetString header_
		)
	{
		cvc  = cvc_;
		header  = header_;
	}

	public NonSelfDescCVCwithHeader
		(NonSelfDescCVC cvc_
		,byte[]         header_
		)
	{
		cvc  = cvc_;
		header  = new Asn1OctetString (header_);
	}

	public void init () {

	cvc = null;
	header = null;

	}

	
	/**
	 * With explicit true the outer tag 34 and its length are read here; with false, expectedLen_
	 * is taken as the content length.
	 */
	public void decode
			(Asn1BerDecodeBuffer berDecBuf_
			,boolean explicit
			,int expectedLen_
			)
		throws Asn1Exception, IOException
	{
		int len;
		int consumed;
		int componentLen;
		IntHolder lenHolder;
		boolean skipChecks = tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader.skipChecks;

		len = expectedLen_;
		try {
		if (explicit) len = matchTag (berDecBuf_, TAG);
		} catch (Asn1Exception ex) { throw ex; }

		init ();
		Asn1BerDecodeContext ctxt = 
			new Asn1BerDecodeContext (berDecBuf_, len);
		lenHolder = new IntHolder ();
//		Start decoding sequence
		try {
		// The tag is matched without being consumed, so cvc.decode, called with explicit true,
		// reads tag 33 and its length itself.
		if (ctxt.matchElemTag (Asn1Tag.APPL,Asn1Tag.CONS,0x0021,lenHolder,false)){
		cvc = new NonSelfDescCVC();
		cvc.decode(berDecBuf_, true, lenHolder.value);
		}
		else {
		throw new Asn1MissingRequiredException(berDecBuf_,strings[5]);
		}
		if (skipChecks) {
		throw new Asn1MissingRequiredException(berDecBuf_,strings[5]);
		}
		if (ctxt.matchElemTag (Asn1Tag.APPL,Asn1Tag.PRIM,0x000D,lenHolder,true)) {
			consumed = berDecBuf_.getByteCount ();
			header = new Asn1OctetString ();
			header.decode (berDecBuf_, false, lenHolder.value);
			componentLen = berDecBuf_.getByteCount () - consumed;
			// The bytes consumed must equal the declared length, except when the length is
			// indefinite.
			if (componentLen != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
				throw new Asn1InvalidLengthException (); }
		}
		else {
		throw new Asn1MissingRequiredException(berDecBuf_,strings[6]);
		}
		if (skipChecks) {
		throw new Asn1MissingRequiredException(berDecBuf_,strings[6]);
		}
    	// Check sequence order
		Asn1Tag peekTag;
		// Any remaining element carrying one of the two known tags is a duplicate or out-of-order
		// component.
		if (!ctxt.expired ()) {
		peekTag = berDecBuf_.peekTag ();
		if (peekTag.equals (Asn1Tag.APPL,Asn1Tag.CONS,0x0021) ||
		peekTag.equals (Asn1Tag.APPL,Asn1Tag.PRIM,0x000D))
		{
		throw new Asn1SeqOrderException ();
		}
		}
		} catch (Asn1Exception ex) { throw ex; }
//		Match explicit end-of-contents tag if indefinite decoding was used
		try {
		if (explicit && len == Asn1Type.INDEFINITE_LENGTH) matchTag (berDecBuf_, Asn1Tag.EOC);
		} catch (Asn1Exception ex) { throw ex; }
	}

	
	public int encode
			(Asn1BerEncodeBuffer _enc
			,boolean explicit
			)
		throws Asn1Exception
	{
		int _encLen;
		boolean skipChecks = tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader.skipChecks;
		int totalLen= 0;

		// The buffer is written back to front, so the header, encoded first, ends up after the cvc
		// in the output.
		if (header != null) {
				_encLen = header.encode (_enc, false);
				totalLen += _encLen + _enc.encodeTagAndLength (Asn1Tag.APPL, Asn1Tag.PRIM, 0x000D, _encLen);
		}
		else {
		throw new Asn1MissingRequiredException(strings[0]);
		}
	if (skipChecks) {
		throw new Asn1MissingRequiredException(strings[0]);
	}
		if (cvc != null) {
		// Encoding with explicit true makes cvc write its own tag 33 and length, so its returned
		// length already covers them.
		_encLen = cvc.encode (_enc, true);
			totalLen += _encLen;
		}
	else {
		throw new Asn1MissingRequiredException(strings[1]);
	}
	if (skipChecks) {
		throw new Asn1MissingRequiredException(strings[1]);
	}

			if (explicit) {
			// For example, an 8-byte header gives 8 plus 2 tag and length bytes, 10; with a
			// 50-byte cvc, totalLen is 60, and the two-byte tag 34 plus a one-byte length make 63.
			totalLen += _enc.encodeTagAndLength (TAG, totalLen);
		}
		return totalLen;
	}

	
	@Override
	public void print (PrintStream _out, String _varName, int _level) {
		// Prints the name line, then each non-null part one level deeper, then a closing line at
		// the starting level.
		indent (_out, _level);
		_out.println (_varName + strings[2]);
		try {
		if(cvc != null){
		cvc.print (_out, strings[4], _level + 1); }
		} catch (Asn1MissingRequiredException ex) { throw ex; }
		try{
		if(header != null){
        header.print (_out, strings[3], _level + 1);
    }
		} catch (Asn1MissingRequiredException ex) { throw ex; }
		indent (_out, _level);
		_out.println ("");
	}

	// When set, decode and encode of both CVC types stop after the first element with a missing-required error
	public static boolean skipChecks;
	private final static String[] strings
		= new String[7];

	static {
	a.a(0,"G7V=*o:32!#Y>\'udN\u001EmT;6#S,,a{!7_)VSC14",strings);}
}
