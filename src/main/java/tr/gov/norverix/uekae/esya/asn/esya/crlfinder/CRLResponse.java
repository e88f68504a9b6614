/*
 * Models an ASN.1 SEQUENCE with a required enumerated status and an optional nested SEQUENCE of
 * response bytes, and BER-encodes and decodes it with the asn1j runtime. decode reads the status
 * first and then reads responseBytes only if the next tag is a constructed SEQUENCE. It fails when
 * either element repeats or comes out of order. encode writes the fields in reverse, responseBytes
 * before responseStatus, because the asn1j BER encode buffer grows from its end, and then prepends
 * the outer tag and length. print writes an indented tree using labels from messages, a table that
 * a static initializer fills once.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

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

public class CRLResponse	extends Asn1Type
{
	public CRLResponse() 
	{
		init();
	}

	/**
	 * Does not validate its arguments, so a null responseStatus is caught only when encode runs.
	 */
	public CRLResponse (
		CRLResponseStatus responseStatus, 
		CRLResponse_responseBytes responseBytes
		) 
	{
		this.responseStatus = responseStatus;
		this.responseBytes = responseBytes;
	}

	/**
	 * Leaves responseBytes null, so encode omits it.
	 */
	public CRLResponse(CRLResponseStatus responseStatus) 
	{
		this.responseStatus = responseStatus;
	}

		
	/**
	 * Required: encode throws Asn1MissingRequiredException while this is null.
	 */
	public CRLResponseStatus responseStatus = null;
	public CRLResponse_responseBytes responseBytes;
	/**
	 * decode calls this first, so a responseBytes left from an earlier decode does not survive
	 * input that lacks it.
	 */
	public void init()
	{
		this.responseStatus = null;
		this.responseBytes = null;
	}

	public void decode (
			Asn1BerDecodeBuffer _bb, 
			boolean _explicit,
			int implicitLength
			) throws Asn1Exception, IOException
	{

		int _length = implicitLength ;	
		// When explicit, the outer SEQUENCE tag is read here and its length replaces
		// implicitLength; otherwise the caller has already consumed the tag.
		if (_explicit) {
			try {
					_length = matchTag(_bb, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception _e) {
				throw _e;
			}
		}
		init();
		//Begin decoding CRLResponse
		Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_bb, _length);

		IntHolder _lenh = new IntHolder();
        
		// Universal primitive tag 10 is ENUMERATED; the status is required, so its absence is an
		// error.
		if (!_bc.matchElemTag(Asn1Tag.UNIV , Asn1Tag.PRIM , 10, _lenh, false)) {
			throw new  Asn1MissingRequiredException(_bb, messages[3]);
		}
		_length = _lenh.value;
		try {
			int decodedEnum;
			// valueOf accepts only codes 0 to 3 and throws Asn1InvalidEnumException for any other
			// code.
			decodedEnum = _bb.decodeEnumValue(CRLResponseStatus.TAG, true, _length);
			this.responseStatus = CRLResponseStatus.valueOf(decodedEnum);                    
			// While CRLResponseStatus.checksDisabled is true, even a valid status ends decoding
			// with Asn1MissingRequiredException.
			if (CRLResponseStatus.checksDisabled)
				throw new  Asn1MissingRequiredException(_bb, messages[3]);
		}
		catch (Asn1Exception _e) {
			throw _e;
		}
		// Universal constructed tag 16 is SEQUENCE; if it is absent, responseBytes stays null from
		// init.
		if (_bc.matchElemTag(Asn1Tag.UNIV , Asn1Tag.CONS , 16, _lenh, false)) {
			_length = _lenh.value;
			try {
					this.responseBytes = new CRLResponse_responseBytes();
					this.responseBytes.decode(_bb, true, _length);
			}
			catch (Asn1Exception _e) {
				throw _e;
			}
		}
		// If bytes remain and the next tag is another status or responseBytes, the input repeats
		// an element or misorders them, so decoding fails; other trailing tags are left unread.
		if (!_bc.expired()) {
			Asn1Tag _tag = _bb.peekTag();
			if (_tag.equals(Asn1Tag.UNIV , Asn1Tag.PRIM , 10) ||
				_tag.equals(Asn1Tag.UNIV , Asn1Tag.CONS , 16)
				) {
				throw new Asn1SeqOrderException();
			}
		 }
	}

	public int encode (final Asn1BerEncodeBuffer _bb, boolean _explicit)
		throws Asn1Exception
	{
		// Counts every byte this call writes, including the outer tag and length when explicit.
		int _totalLength = 0;
		if (responseBytes != null)
			_totalLength += responseBytes.encode(_bb, true);
		if (responseStatus != null)
			_totalLength += responseStatus.encode(_bb, true);
		else
			throw new Asn1MissingRequiredException(messages[4]);
		// This runs after both fields are already in the buffer, so throwing here leaves partial
		// output in _bb.
		if (CRLResponseStatus.checksDisabled)
			throw new Asn1MissingRequiredException(messages[4]);
		if (_explicit)
			_totalLength +=  _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLength );
		return _totalLength;
	}

	/**
	 *  	@param _out the stream to which the data values will be printed to
	 */	
	public void print (PrintStream _out, String _varName, final int _level)
	{
		try {	
			// Children print one level deeper, and absent fields are skipped.
			indent (_out, _level);
			_out.println (_varName + messages[2]);
			if (responseStatus != null)
				responseStatus.print(_out, messages[0], _level + (1));
		}
		catch (Asn1MissingRequiredException e)
		{		
			throw e;
		}


		try {	
			if (responseBytes != null)
				responseBytes.print(_out, messages[1], _level + (1));
		}
		catch (Asn1MissingRequiredException e)
		{		
			throw e;
		}
		// Closes the block at the caller's indentation.
		indent (_out, _level);
		_out.println ("");
	}

	private static final long serialVersionUID = 55L;
	private static final String[] messages;
	// Decodes the XOR-masked message strings
	static
	{
		// Five slots, one for each messages index from 0 to 4.
		String[] strings = new String[5];
		int index = 0;
		// The type state picks the next slot: -1 fills slot 0, types 0 to 2 fill slots 1 to 3, and
		// type 3 fills slot 4 and leaves the loop.
		int type = -1;
		String string = "";
		decoding:
		do
		{
			char[] prepare = string.toCharArray();
			int slen = prepare.length;
			for (int i = 0, step = 0, max = slen, mask = 0; ; i++)
			{
				int flag;
				if (i >= 1 || max == 0)
					flag = 1;
				else
					flag = 0;
				if (flag != 0 ? max <= step : false)
				{
					String assemble = new String(prepare);
					assemble = assemble.intern();
					switch (type)
					{
						case 0:
							strings[index] = assemble;
							index = 2;
							type = 1;
							string = "";
							break;
						case 1:
							strings[index] = assemble;
							index = 3;
							type = 2;
							string = "";
							break;
						case 2:
							strings[index] = assemble;
							index = 4;
							type = 3;
							string = "";
							break;
						case 3:
							strings[index] = assemble;
							break decoding;
						default:
							strings[index] = assemble;
							index = 1;
							type = 0;
							string = "";
							break;
					}
					break;
				}

				char ch = prepare[step];
				// Each character is XORed with a mask chosen by its position mod 5, so position 7
				// uses the case-2 mask 50; XOR with the same mask restores the input.
				switch (step % 5)
				{
					case 0:
						mask = 117;
						break;
					case 1:
						mask = 78;
						break;
					case 2:
						mask = 50;
						break;
					case 3:
						mask = 99;
						break;
					default:
						mask = 72;
						break;
				}
				int point = ch ^ mask;
				prepare[step] = (char)point;
				step = step + 1;
			}
		}
		while (true);
		// Published only after all five slots are set.
		messages = strings;
		setKey(a.a);
	}
}
