/*
 * Pairs a required OBJECT IDENTIFIER with an optional open-type value and converts the pair to and
 * from a BER SEQUENCE. decode clears both fields, requires the identifier first and takes whatever
 * element follows as the value without interpreting it. encode writes the value, then the
 * identifier, before the optional outer header. A set PKIStatusInfo.flag makes the identifier
 * count as missing in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class InfoTypeAndValue extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	
	public InfoTypeAndValue ()
	{
		init ();
	}

	/**
	 * Both references are stored as given; a null infoValue_ is simply omitted by encode.
	 */
	public InfoTypeAndValue (
	  Asn1ObjectIdentifier infoType_,
	  Asn1OpenType infoValue_
	)
	{
		infoType = infoType_;
		infoValue = infoValue_;
	}

	public InfoTypeAndValue (
	  Asn1ObjectIdentifier infoType_
	)
	{
		infoType = infoType_;
	}

	/**
	 * The int array holds the identifier's arcs and is wrapped in a new Asn1ObjectIdentifier; the
	 * one-argument forms leave infoValue null.
	 */
	public InfoTypeAndValue (
	  int [] infoType_,
	  Asn1OpenType infoValue_
	)
	{
		infoType = new Asn1ObjectIdentifier (infoType_);
		infoValue = infoValue_;
	}

	public InfoTypeAndValue (
	  int [] infoType_
	)
	{
		infoType = new Asn1ObjectIdentifier (infoType_);
	}

	private static final String[] messages;
	
	public Asn1ObjectIdentifier infoType;

	public Asn1OpenType infoValue;

	/**
	 * decode runs this first so that a pair without a value decodes with infoValue null rather
	 * than a leftover value.
	 */
	public void init ()
	{
		infoType = null;
		infoValue = null;
	}

	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int implicitLength) throws Asn1Exception, IOException
	{
		Asn1BerDecodeContext context;
		Asn1Tag             tag;

		if (_explicit)
			try { implicitLength = matchTag (_b, Asn1Tag.SEQUENCE); } catch (Asn1Exception ae1) { throw ae1; }

		init ();
		context = new Asn1BerDecodeContext (_b, implicitLength);
		IntHolder lenHolder = new IntHolder ();

		try
		{
			// The first element must carry the OBJECT IDENTIFIER tag (universal, primitive, 6);
			// any other tag ends decoding with messages[1].
			if (! context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 0x6, lenHolder, false))
				throw new Asn1MissingRequiredException (_b, messages [1]);
			infoType = new Asn1ObjectIdentifier ();
			infoType.decode (_b, true, lenHolder.value);
			if (PKIStatusInfo.flag) throw new Asn1MissingRequiredException (_b, messages [1]);
		}
		catch (Asn1Exception ae1) { throw ae1; }

		try
		{
			// Whatever remains in the bound becomes the value: Asn1OpenType takes the next
			// complete element regardless of its tag, so infoValue is null only when nothing
			// follows the identifier.
			if (! context.expired ())
			{
				infoValue = new Asn1OpenType ();
				infoValue.decode (_b, true, 0);
			}
		}
		catch (Asn1Exception ae1) { throw ae1; }

		// Only a second OBJECT IDENTIFIER after the value is rejected as out of order; any other
		// leftover element is left unread without error.
		if (! context.expired ())
		{
			tag = _b.peekTag ();
      try { if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 0x6)) throw new Asn1SeqOrderException (); } catch (Asn1Exception ae1) { throw ae1; }
		}
	}

	/**
	 * The value is written before the identifier because the buffer grows from its end. The
	 * returned count covers only the contents unless _explicit adds the SEQUENCE header.
	 */
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		int totalLen = 0;
  if (infoValue != null) totalLen += infoValue.encode (_b, true);
  // A null infoType, or a set PKIStatusInfo.flag, throws a missing-required error with
  // messages[0].
  try { if (infoType != null) totalLen += infoType.encode (_b, true); else throw new Asn1MissingRequiredException (messages [0]); if (PKIStatusInfo.flag) throw new Asn1MissingRequiredException (messages [0]); } catch (Asn1Exception ae1) { throw ae1; }
		if (! _explicit) return (totalLen);
		totalLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
		return (totalLen);
	}

	// decodes the XOR-masked message strings
	static {
String[] encoded = { "", "", "", "", "" };
String[] s = new String [encoded.length];
for (int next = 0; next < encoded.length; next++)
  {
  char[] c = encoded [next].toCharArray ();
  for (int j = 0; j < c.length; j++)
    c [j] ^= j % 5 == 0 ? 69 : j % 5 == 1 ? 4 : j % 5 == 2 ? 86 : j % 5 == 3 ? 34 : 70;
  s [next] = new String (c).intern ();
  }
messages = s;
setKey (a.a);
	}

	/**
	 * Prints the name with a label, then the identifier and the value one level deeper when
	 * present, and ends with an indented blank line.
	 */
	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		try
		{
			indent (_out, _level);
			_out.println (_varName + messages [2]);
			if (infoType != null) infoType.print (_out, messages [4], _level + 1);
		} catch (Asn1MissingRequiredException ae1) { throw ae1; }
		try
		{
			if (infoValue != null) infoValue.print (_out, messages [3], _level + 1);
		} catch (Asn1MissingRequiredException ae1) { throw ae1; }
		indent (_out, _level);
		_out.println ("");
	}

}
