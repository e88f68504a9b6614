/*
 * Holds a time-stamp response, made of a required PKIStatusInfo and an optional ContentInfo token,
 * and converts it to and from BER. decode clears both fields with init, requires a SEQUENCE for
 * status and takes a following SEQUENCE as the token. encode writes the token before the status so
 * that the output reads status first, and it throws when status is null.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class TimeStampResp extends Asn1Type {

	private static final long serialVersionUID = 55L;
	
	public PKIStatusInfo status;
	public ContentInfo timeStampToken;
	
	public TimeStampResp () {
		init ();
	}
	
	public TimeStampResp
		(
			PKIStatusInfo status_,
			ContentInfo timeStampToken_
		) 
	{
		status = status_;
		timeStampToken = timeStampToken_;
	}
	
	/**
	 * Leaves timeStampToken null, so encode writes only the status.
	 */
	public TimeStampResp(PKIStatusInfo status_) {
		status = status_;
	}
	
	
	public void init () {
		status = null;
		timeStampToken = null;
	}
	
	public void decode
		(Asn1BerDecodeBuffer _berbuf, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException 
	{
		int vlen;
		
		if ( explicit ) {
			try {
				vlen = matchTag (_berbuf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ae) {
				throw ae;
			}
		} else vlen = implicitLength;
	
		// Clearing first makes a missing token decode as null instead of keeping an earlier value.
		init ();
		
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_berbuf, vlen);
	
		IntHolder vlenh = new IntHolder();
		
		try {
			if ( _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, vlenh, false) ) {
				status = new PKIStatusInfo ();
				status.decode (_berbuf, true, vlenh.value);
			} else {
				throw new Asn1MissingRequiredException (_berbuf, labels [4]);
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}

		// Both fields are SEQUENCEs, so any second SEQUENCE in the content is taken as the token;
		// when it is absent the token stays null.
		try {
			if ( _context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, vlenh, false) ) {
				timeStampToken = new ContentInfo ();
				timeStampToken.decode (_berbuf, true, vlenh.value);
			} 
		} catch (Asn1Exception ae) {
			throw ae;
		}
				
		// decoding of sequence ends here
		if (_context.expired()) return;
		
		// A further SEQUENCE here would be a third one, which this type does not allow, so it is
		// rejected; other trailing tags are left unread.
		Asn1Tag _tag = _berbuf.peekTag();
	
		if ( _tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16) ) 
		{
			throw new Asn1SeqOrderException();
		}
	}
	
	public int encode
		(Asn1BerEncodeBuffer _berbuf, boolean explicit)
		throws Asn1Exception 
	{
	
		int _totlen = 0;
		
		if ( timeStampToken != null ) _totlen += timeStampToken.encode(_berbuf, true);
		
		// A null status throws only after the token, if present, has already been written to the
		// buffer.
		if ( status != null ) _totlen += status.encode(_berbuf, true);
		else throw new Asn1MissingRequiredException (labels [3]);

		
		// The SEQUENCE tag and length are added only when explicit, and the returned count
		// includes them.
		if ( explicit ) _totlen += _berbuf.encodeTagAndLength (Asn1Tag.SEQUENCE, _totlen);
		return _totlen;
	}

	/**
	 * Prints status and then the token, each one level deeper, skipping null fields.
	 */
	public void print (PrintStream _out, String _varName, int _level) {
		try {
			indent (_out, _level);
			_out.println (_varName + labels [0]);
			
			if ( status != null ) status.print(_out, labels [1], _level + 1);
			
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}
	
		try {
			if ( timeStampToken != null ) timeStampToken.print(_out, labels [2], _level + 1);
		} catch ( Asn1MissingRequiredException m ) {
			throw m;
		}
		
		indent (_out, _level);
		_out.println ("");
	}

	private static final String[] labels=new String[5];
	static{
		labels[0]=decodeLabel("");
		labels[1]=decodeLabel("");
		labels[2]=decodeLabel("");
		labels[3]=decodeLabel("");
		labels[4]=decodeLabel("");
		setKey(KeyHolder.KEY);
	}

	// each char is XORed with a repeating five-value mask
	private static String decodeLabel(String encoded) {
		char[] chars=encoded.toCharArray();
		for (int i=0; i<chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask=76; break;
				case 1: mask=92; break;
				case 2: mask=59; break;
				case 3: mask=42; break;
				default: mask=98; break;
			}
			chars[i]=(char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
