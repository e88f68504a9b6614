/*
 * Holds a BER SEQUENCE of a required PKIStatusInfo, an optional INTEGER error code and an optional
 * PKIFreeText, and converts it to and from the public fields. decode clears the fields with init,
 * then reads the elements in order within the outer length. encode writes them in reverse and adds
 * the SEQUENCE header only when explicit. A set static PKIStatusInfo.flag makes the status count
 * as missing in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ErrorMsgContent extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	
	public ErrorMsgContent ()
	{
		init ();
	}

	/**
	 * Stores the three references as given; a null errorCode_ or errorDetails_ leaves that
	 * optional element out of encode.
	 */
	public ErrorMsgContent (
	  PKIStatusInfo pKIStatusInfo_,
	  Asn1Integer errorCode_,
	  PKIFreeText errorDetails_
	)
	{
		pKIStatusInfo = pKIStatusInfo_;
		errorCode = errorCode_;
		errorDetails = errorDetails_;
	}

	public ErrorMsgContent (
	  PKIStatusInfo pKIStatusInfo_
	)
	{
		pKIStatusInfo = pKIStatusInfo_;
	}

	public ErrorMsgContent (
	  PKIStatusInfo pKIStatusInfo_,
	  long errorCode_,
	  PKIFreeText errorDetails_
	)
	{
		pKIStatusInfo = pKIStatusInfo_;
		errorCode = new Asn1Integer (errorCode_);
		errorDetails = errorDetails_;
	}

	private static final String[] messages;
	
	public PKIStatusInfo pKIStatusInfo;

	public Asn1Integer errorCode;

	public PKIFreeText errorDetails;

	/**
	 * decode calls this first so that optional elements absent from the input end up null instead
	 * of keeping values from an earlier decode.
	 */
	public void init ()
	{
		pKIStatusInfo = null;
		errorCode = null;
		errorDetails = null;
	}

	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int implicitLength) throws Asn1Exception, IOException
	{
		Asn1BerDecodeContext context;
		Asn1Tag             tag;

		// With _explicit, matchTag consumes the outer SEQUENCE tag and length, and that length
		// replaces implicitLength as the context's bound.
		if (_explicit)
			try { implicitLength = matchTag (_b, Asn1Tag.SEQUENCE); } catch (Asn1Exception ae1) { throw ae1; }

		init ();
		context = new Asn1BerDecodeContext (_b, implicitLength);
		IntHolder lenHolder = new IntHolder ();

		try
		{
			// The status must come first with the SEQUENCE tag (universal, constructed, 16);
			// otherwise decoding stops with messages[4].
			if (! context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 0x10, lenHolder, false))
				throw new Asn1MissingRequiredException (_b, messages [4]);
			pKIStatusInfo = new PKIStatusInfo ();
			pKIStatusInfo.decode (_b, true, lenHolder.value);
			if (PKIStatusInfo.flag) throw new Asn1MissingRequiredException (_b, messages [4]);
		}
		catch (Asn1Exception ae1) { throw ae1; }

		try
		{
			// A non-matching tag is not an error here: errorCode stays null and the same element
			// is then tried as errorDetails, which also uses the SEQUENCE tag.
			if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 0x2, lenHolder, false))
			{
				errorCode = new Asn1Integer ();
				errorCode.decode (_b, true, lenHolder.value);
			}
		}
		catch (Asn1Exception ae1) { throw ae1; }

		try
		{
			if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 0x10, lenHolder, false))
			{
				errorDetails = new PKIFreeText ();
				errorDetails.decode (_b, true, lenHolder.value);
			}
		}
		catch (Asn1Exception ae1) { throw ae1; }

		// A leftover SEQUENCE or INTEGER tag means an element out of order. For example, input
		// status, details, code decodes the details and then throws Asn1SeqOrderException on the
		// trailing INTEGER. Other leftover tags pass.
		if (! context.expired ())
		{
			tag = _b.peekTag ();
      try { if (tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 0x10) || tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 0x2)) throw new Asn1SeqOrderException (); } catch (Asn1Exception ae1) { throw ae1; }
		}
	}

	/**
	 * Fields go last to first (details, code, status) because the BER encode buffer fills from its
	 * end. The sum is the content length, plus the header when _explicit.
	 */
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		int totalLen = 0;
  if (errorDetails != null) totalLen += errorDetails.encode (_b, true);
  if (errorCode != null) totalLen += errorCode.encode (_b, true);
  // A null status, or a set PKIStatusInfo.flag, throws a missing-required error with messages[5].
  try { if (pKIStatusInfo != null) totalLen += pKIStatusInfo.encode (_b, true); else throw new Asn1MissingRequiredException (messages [5]); if (PKIStatusInfo.flag) throw new Asn1MissingRequiredException (messages [5]); } catch (Asn1Exception ae1) { throw ae1; }
		if (! _explicit) return (totalLen);
		totalLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
		return (totalLen);
	}

	// decodes the XOR-masked message strings
	static {
String[] encoded = { "", "", "", "", "", "" };
String[] s = new String [encoded.length];
for (int next = 0; next < encoded.length; next++)
  {
  char[] c = encoded [next].toCharArray ();
  for (int j = 0; j < c.length; j++)
    c [j] ^= j % 5 == 0 ? 127 : j % 5 == 1 ? 99 : j % 5 == 2 ? 120 : j % 5 == 3 ? 88 : 95;
  s [next] = new String (c).intern ();
  }
messages = s;
setKey (a.a);
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		try
		{
			indent (_out, _level);
			_out.println (_varName + messages [1]);
			if (pKIStatusInfo != null) pKIStatusInfo.print (_out, messages [0], _level + 1);
		} catch (Asn1MissingRequiredException ae1) { throw ae1; }
		try
		{
			if (errorCode != null) errorCode.print (_out, messages [2], _level + 1);
		} catch (Asn1MissingRequiredException ae1) { throw ae1; }
		try
		{
			if (errorDetails != null) errorDetails.print (_out, messages [3], _level + 1);
		} catch (Asn1MissingRequiredException ae1) { throw ae1; }
		indent (_out, _level);
		_out.println ("");
	}

}
