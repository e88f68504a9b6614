/*
 * Represents a two-field BER SEQUENCE: an object identifier followed by an octet string of raw
 * bytes. decode requires both fields in that order and rejects a leftover element carrying either
 * field tag. encode writes them back in reverse, since the encode buffer grows from the end.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

//----------------------------
//CRLResponse_responseBytes ::= SEQUENCE {
//	responseType	OBJECT IDENTIFIER,
//	response	OCTET STRING
//}
//----------------------------
public class CRLResponse_responseBytes extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public Asn1ObjectIdentifier responseType;
	public Asn1OctetString response;

	public CRLResponse_responseBytes()
	{
		init();
	}
	public CRLResponse_responseBytes(Asn1ObjectIdentifier responseType_, Asn1OctetString response_)
	{
		responseType = responseType_;
		response = response_;
	}
	/**
	 * This convenience form wraps an arc array and raw bytes in their ASN.1 types.
	 */
	public CRLResponse_responseBytes(int[] responseType_, byte[] response_)
	{
		responseType = new Asn1ObjectIdentifier(responseType_);
		response = new Asn1OctetString(response_);
	}
	public void init()
	{
		responseType = null;
		response = null;
	}
	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
		throws Asn1Exception, IOException
	{
		// When _explicit is false, the caller has already consumed the SEQUENCE tag and _len is
		// the content length.
		if (_explicit)
			_len = matchTag (_b, Asn1Tag.SEQUENCE);
		init();
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, _len);
		IntHolder _l = new IntHolder();
		// Universal tag 6 is OBJECT IDENTIFIER and tag 4 is OCTET STRING. Passing false leaves the
		// tag unread, so each field's own decode is called with explicit true to read it.
		if (_c.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _l, false))
		{
			responseType = new Asn1ObjectIdentifier();
			responseType.decode (_b, true, _l.value);
		}
		else
			throw new Asn1MissingRequiredException (_b, "responseType");
		if (_c.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _l, false))
		{
			response = new Asn1OctetString();
			response.decode (_b, true, _l.value);
		}
		else
			throw new Asn1MissingRequiredException (_b, "response");
		// Bytes may remain in the sequence with the next tag being one of the two field tags. That
		// means a field is repeated or out of order, and Asn1SeqOrderException is thrown; other
		// leftover tags are not checked.
		if (!_c.expired())
		{
			Asn1Tag _t = _b.peekTag();
			if (_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || _t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
				throw new Asn1SeqOrderException();
		}
	}
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
		throws Asn1Exception
	{
		int _size = 0;
		// response is encoded before responseType because the buffer is filled from the end, so
		// responseType comes first in the output.
		if (response != null)
			_size += response.encode (_b, true);
		else
			throw new Asn1MissingRequiredException ("response");
		if (responseType != null)
			_size += responseType.encode (_b, true);
		else
			throw new Asn1MissingRequiredException ("responseType");
		if (_explicit)
			_size += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _size);
		return _size;
	}
	public void print (PrintStream _out, String _varName, int _level)
	{
		indent (_out, _level);
		_out.println (_varName + " {");
		if (responseType != null)
			responseType.print(_out, "responseType", _level+1);
		if (response != null)
			response.print(_out, "response", _level+1);
		indent(_out, _level); _out.println ("}");
	}
	static
	{
		setKey(a.a);
	}
}
