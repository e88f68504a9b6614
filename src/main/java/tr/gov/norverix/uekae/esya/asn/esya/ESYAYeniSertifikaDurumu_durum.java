/*
 * Models a two-value ASN.1 ENUMERATED whose values 0 and 1 are each backed by one instance built
 * in the static initializer. valueOf turns a decoded integer into that instance. encode checks
 * that the value is one of the two before handing off to the runtime's enumerated encoder. The
 * nested Decoder lets generic decoding code build instances without knowing this class.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAYeniSertifikaDurumu_durum extends Asn1Enumerated
{
	private static final long serialVersionUID = 55L;
	
	public static final int _ASKIDA = 0;
	public static final int _GECERLI = 1;
	protected static final ESYAYeniSertifikaDurumu_durum _askida;
	protected static final ESYAYeniSertifikaDurumu_durum _gecerli;
	/**
	 * Protected, so callers obtain instances through valueOf, askida or gecerli rather than
	 * constructing their own.
	 */
	protected ESYAYeniSertifikaDurumu_durum (int _value)
	{
		super (_value);
	}
	public static ESYAYeniSertifikaDurumu_durum askida ()
	{
		return _askida;
	}
	public static ESYAYeniSertifikaDurumu_durum gecerli ()
	{
		return _gecerli;
	}
	/**
	 * Returns the same shared instance on every call for a given value; for example, valueOf(1)
	 * yields gecerli(). Any other value, such as 2 or -1, throws Asn1InvalidEnumException.
	 */
	public static ESYAYeniSertifikaDurumu_durum valueOf (int _value)
		throws Asn1InvalidEnumException
	{
		switch (_value)
		{
			case _ASKIDA:
				return askida ();
			case _GECERLI:
				return gecerli ();
		}
		throw new Asn1InvalidEnumException(_value);
	}
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
		throws Asn1Exception
	{
		try 
		{
			// Rejects a value outside the two constants before super.encode runs, so nothing is
			// written for it.
			switch (value)
			{
				case _ASKIDA:
				case _GECERLI:
					break;
				default:
					throw new Asn1InvalidEnumException (value);
			}
		}
		catch (Asn1Exception _e) { throw _e; }
		return super.encode (_b, _explicit);
	}
	public static class Decoder implements Asn1BerDecoder
	{
		public Asn1Type decode(Asn1BerDecodeBuffer _b, boolean _explicit, 
			int _tlvByteCount)
			throws Asn1Exception, IOException
		{
			// Decodes the raw integer with the caller's tag mode and length, then maps it through
			// valueOf, so unknown values fail here as well.
			return ESYAYeniSertifikaDurumu_durum.valueOf (_b.decodeEnumValue
				(_explicit, _tlvByteCount));
		}
	}
	public static final Decoder DECODER;
	public static boolean flag;
	/**
	 * Values other than 0 and 1 get a fallback label instead of an exception, so print still works
	 * on an out-of-range value.
	 */
	public String toString()
	{
		switch (value)
		{
			case _ASKIDA:
				return strings[3];
			case _GECERLI:
				return strings[1];
			default:
				return strings[2];
		}
	}
	public void print (PrintStream _out, String _varName,
		int _level)
	{
		indent (_out, _level);
		_out.println (_varName + strings[0] + toString());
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
		// These are created after strings is filled; valueOf and the factory methods hand out
		// these two objects.
		_askida = new ESYAYeniSertifikaDurumu_durum (_ASKIDA);
		_gecerli = new ESYAYeniSertifikaDurumu_durum (_GECERLI);
		DECODER = new Decoder ();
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
					key = 35;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 50;
					break;
				default:
					key = 16;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
