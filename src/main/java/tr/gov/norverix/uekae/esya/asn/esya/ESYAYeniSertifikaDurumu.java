/*
 * Represents a BER SEQUENCE holding one required ENUMERATED component, durum, and converts it to
 * and from BER through the ASN.1 runtime. decode reads the outer SEQUENCE header when asked, then
 * the enumerated element, and maps its integer to a shared ESYAYeniSertifikaDurumu_durum instance.
 * encode writes that component and, when asked, prefixes the SEQUENCE tag and length. print writes
 * an indented text dump.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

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

public class ESYAYeniSertifikaDurumu extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	
	/**
	 * Required on encode: if it is still null, encode throws Asn1MissingRequiredException.
	 */
	public ESYAYeniSertifikaDurumu_durum durum;
	{
		durum = null;
	}
	public ESYAYeniSertifikaDurumu()
	{
		init();
	}
	/**
	 * Stores the argument as is; a null value is only rejected later, by encode.
	 */
	public ESYAYeniSertifikaDurumu(ESYAYeniSertifikaDurumu_durum durum_)
	{
		durum = durum_;
	}
	public void init()
	{
		durum = null;
	}
	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, 
		int _len)
		throws Asn1Exception, IOException
	{
		// With _explicit false the caller has already consumed the SEQUENCE header and passes the
		// content length in _len.
		if (_explicit) 
		{
			try { _len = matchTag (_b, Asn1Tag.SEQUENCE); }
			catch (Asn1Exception _e)
			{
				throw _e;
			}
		}
		// Clears durum first, so a decode that fails part way leaves no value from an earlier
		// call.
		init();
		Asn1BerDecodeContext _c =
			new Asn1BerDecodeContext (_b, _len);
		IntHolder _l = new IntHolder();
		// Universal tag 10 is ENUMERATED; because the field is required, any other first element
		// ends decoding with a missing-component error.
		if (_c.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 10, _l, false))
		{
			int durumValue = _b.decodeEnumValue(ESYAYeniSertifikaDurumu_durum.TAG, true, _l.value);
			try { durum = ESYAYeniSertifikaDurumu_durum.valueOf (durumValue); if (ESYAYeniSertifikaDurumu_durum.flag) throw new Asn1MissingRequiredException (_b, strings[0]); }
			catch (Asn1Exception _e)
			{
				throw _e;
			}
		}
		else
		{
			throw new Asn1MissingRequiredException (_b, strings[0]);
		}
		// Content left in the SEQUENCE is tolerated unless it starts with another ENUMERATED,
		// which is reported as an element out of order.
		if (!_c.expired()) 
		{
			Asn1Tag _t = _b.peekTag();
			try 
			{
				if (_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 10)) 
				{
					throw new Asn1SeqOrderException(); 
				}
			}
			catch (Asn1Exception _e) 
			{ throw _e; }
		}
	}
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
		throws Asn1Exception
	{
		int _size = 0;	
		if (durum != null)
		{
			_size += durum.encode (_b, true); if (ESYAYeniSertifikaDurumu_durum.flag) throw new Asn1MissingRequiredException (strings[1]);
		}
		else
		{
			throw new Asn1MissingRequiredException (strings[1]);
		}
		// The SEQUENCE length is the content size just accumulated, so the header can only be
		// added once durum is encoded; the returned size then covers header plus content.
		if (_explicit) 
		{ _size += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _size); }
		return _size;
	}
	public void print (PrintStream _out, String _varName,
		int _level)
	{
		indent (_out, _level);
		_out.println (_varName + strings[2]);
		if (durum != null)
		{
			durum.print(_out, strings[3], _level+1);
		}
		indent(_out, _level); _out.println ("");
	}
	private final static String[] strings;
	static
	{
		String[] pp = new String[4];
		pp[0] = decodeString("");
		pp[1] = decodeString("");
		pp[2] = decodeString("");
		pp[3] = decodeString("");
		strings = pp;
		setKey(a.a);
	}
	// XOR-decodes an obfuscated string constant
	private static String decodeString(String s)
	{
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 12;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 42;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 8;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
