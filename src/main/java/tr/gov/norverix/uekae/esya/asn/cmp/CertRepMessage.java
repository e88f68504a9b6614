/*
 * Encodes and decodes a SEQUENCE that holds an optional caPubs field under context tag [1],
 * followed by a required response field that is a universal SEQUENCE. decode clears both fields
 * through init, reads them in that order, and rejects a repeat of either tag afterwards. encode
 * needs response set and writes the fields in reverse order because the buffer fills backwards.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class CertRepMessage extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	
	/**
	 * Indexes 0 to 2 are used by print, 3 by the encode error and 4 by the decode error about a
	 * missing response.
	 */
	private static final String messages[] = new String[5];
	static {
		messages[0] = xorDecode("");
		messages[1] = xorDecode("");
		messages[2] = xorDecode("");
		messages[3] = xorDecode("");
		messages[4] = xorDecode("");
		setKey(a.a);
	}
	
	// Reverses the XOR scrambling of the stored string literals
	private static String xorDecode(String s)
	{
		char[] cs = s.toCharArray();
		// Applies the same period-five XOR as CertOrEncCert, but with this class's own five key
		// values.
		for (int i = 0; i < cs.length; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 31; break;
				case 1: k = 107; break;
				case 2: k = 20; break;
				case 3: k = 92; break;
				default: k = 78; break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}
	
	public CertRepMessage_caPubs caPubs;
	public  _SeqOfCertResponse response;
	
	public CertRepMessage ()
	{
		init();
	}
	
	public CertRepMessage (CertRepMessage_caPubs caPubs, _SeqOfCertResponse response)
	{
		this.caPubs = caPubs;
		this.response = response;
	}
	
	/**
	 * caPubs keeps its default null, so encode omits it.
	 */
	public CertRepMessage (_SeqOfCertResponse response)
	{
		this.response = response;
	}
	
	public void init()
	{
		caPubs = null;
		response = null;
	}
	
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
	{
		int  len = implicitLength;
		Asn1Tag tag;
		
		if (explicit){
			try {
				len = super.matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		
		// Clears both fields so a reused object keeps no value from an earlier decode; for
		// example, an absent caPubs stays null.
		init();
		Asn1BerDecodeContext bctx = new Asn1BerDecodeContext(buffer, len);
		
		
		IntHolder new_len = new IntHolder();
		
		try {
			
			// Optional field: if the next tag is not a constructed [1], nothing is read and caPubs
			// stays null.
			if (bctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, new_len, false)) {
				caPubs = new CertRepMessage_caPubs();
				caPubs.decode(buffer, true, new_len.value);
			}
			
		}
		catch (Asn1Exception e) {
			throw e;
		}
		
		try {
			
			// A constructed tag 16 is a SEQUENCE. response is mandatory, so its absence raises
			// Asn1MissingRequiredException.
			if (bctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, new_len, false)) {
				response = new _SeqOfCertResponse();
				response.decode(buffer, true, new_len.value);
				if (PKIStatusInfo.flag)
					throw new Asn1MissingRequiredException(buffer, messages[4]);
			} 
			else
				throw new Asn1MissingRequiredException(buffer, messages[4]);
		}
		catch (Asn1Exception e) {
			throw e;
		}
		
		// Trailing content is checked only for a second caPubs or response, which would be out of
		// order; any other tag is left unread.
		if (!bctx.expired()) {
			tag = buffer.peekTag();
			try
			{
				
				if ( tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1) || tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) )
					throw new Asn1SeqOrderException();
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
	}
	
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws com.objsys.asn1j.runtime.Asn1Exception
	{
		int totalLen = 0;
		
		// Checked before anything is written, so the buffer gets nothing for a message that lacks
		// its required field.
		if (response == null)
			throw new Asn1MissingRequiredException(messages[3]);
		
		totalLen += response.encode(buffer, true);
		
		if (PKIStatusInfo.flag)
			throw new Asn1MissingRequiredException(messages[3]);
		else {
			
			// Written after response so that it comes before response in the output, matching the
			// order decode expects.
			if (caPubs != null)
				totalLen += caPubs.encode(buffer, true);
			
			if (explicit)
				totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
			
			
		}
		return totalLen;
	}
	
	@Override
	public void print(java.io.PrintStream _out, String _varName, int _level)
	{
		indent(_out, _level); _out.println(_varName + messages[0]);
		
		if (caPubs == null) {;}
		else {
			caPubs.print(_out, messages[1], _level + 1);
		}
		
		if (response == null) {;}
		else {
			response.print(_out, messages[2], _level + 1);
		}
		
		indent(_out, _level); _out.println("");
	}
}
