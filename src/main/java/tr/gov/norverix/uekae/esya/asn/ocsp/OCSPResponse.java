/*
 * Maps a two-field BER SEQUENCE: a required enumerated response status and an optional
 * response-bytes element wrapped in explicit context tag [0]. decode reads the status, then the
 * tagged bytes if present, then rejects a leftover element whose tag matches either known
 * component. encode writes the components back to front so the status ends up first, then
 * optionally adds the SEQUENCE header. print walks the same two fields one indent level deeper,
 * taking its labels from a static string table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

public class OCSPResponse extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	/**
	 * Required on both paths: encode throws Asn1MissingRequiredException when it is null, and
	 * decode throws when the ENUMERATED tag is absent.
	 */
	public OCSPResponseStatus responseStatus = null;
	/**
	 * Null means the [0] element is absent; encode skips it, and decode leaves it null after
	 * init().
	 */
	public ResponseBytes responseBytes;	// optional or default value

	
	public OCSPResponse ()
	{
				init ();
	}

	/**
	 * Arguments are not checked; a null status is only caught when encode runs.
	 */
	public OCSPResponse (OCSPResponseStatus responseStatus_, ResponseBytes responseBytes_)
	{
		responseStatus = responseStatus_;
		responseBytes = responseBytes_;
	}

	// Initializing constructor - sets only non-optional, non-default
	// fields.
	public OCSPResponse (OCSPResponseStatus responseStatus_)
	{
		responseStatus = responseStatus_;
	}

	public void init ()
	{
		responseStatus = null;
		responseBytes = null;
	}

	/**
	 * When explicit_ is true the SEQUENCE tag is read here and its length bounds the context;
	 * otherwise implicitLength_ is taken as the content length of a tag the caller already read.
	 */
	public void decode (Asn1BerDecodeBuffer buffer, boolean explicit_, int implicitLength_) throws Asn1Exception, java.io.IOException
	{
		int implicitLength;
		Asn1BerDecodeContext context;
		IntHolder l = new IntHolder ();

		if (explicit_) {
			try {
				implicitLength = matchTag (buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex ;
			}
		} else {
			implicitLength = implicitLength_;
		}

		// Clears both fields before decoding so a reused instance carries no responseBytes from an
		// earlier message.
		init ();
		context = new Asn1BerDecodeContext(buffer, implicitLength);

		// >>> Decode component # 0 : type OCSPResponseStatus (required)
		if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 10, l, false)) {
			try {
				// valueOf maps the decoded integer to a shared instance; a value such as 4,
				// outside 0-3, 5 and 6, raises Asn1InvalidEnumException.
				responseStatus = OCSPResponseStatus.valueOf (buffer.decodeEnumValue (OCSPResponseStatus.TAG, true, l.value));
				// A nonzero _ocspValues.controlFlag aborts decoding as a missing required status,
				// even though the status was just read.
				if (_ocspValues.controlFlag != 0) {
					throw new Asn1MissingRequiredException(buffer, strings[4]);
				}
			} catch (Asn1Exception ex1) {
				throw ex1;
			}
		}
		else {
											throw new Asn1MissingRequiredException(buffer, strings[4]);
		}

		// >>> Decode component # 1 : type ResponseBytes (optional)
		if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, l, true)) {
			{
				// The byte counts before and after the nested decode give how much it consumed;
				// for example, a [0] length of 120 with 118 bytes consumed throws
				// Asn1InvalidLengthException, while an indefinite length skips the check.
				int startCount = buffer.getByteCount ();
				responseBytes = new ResponseBytes ();
				responseBytes.decode (buffer, true, l.value);
				int consumed = buffer.getByteCount () - startCount;
				if ((consumed != l.value) && (l.value != Asn1Type.INDEFINITE_LENGTH)) {
					throw new Asn1InvalidLengthException();
				}
			}
		}
		// A known element left over is out of order; unknown trailing elements are ignored
		if (!context.expired ()) {
			{
				Asn1Tag peekedTag ;
				try {
					// peekTag leaves the buffer position unchanged, so a tolerated trailing
					// element is not consumed by this decode.
					peekedTag = buffer.peekTag ();
					if (peekedTag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM, 10) || peekedTag.equals(Asn1Tag.CTXT,Asn1Tag.CONS, 0)) {
						throw new Asn1SeqOrderException();
					}
				} catch (Asn1Exception ex1) {
					throw ex1;
				}
			}
		}
	}

	/**
	 * Returns the total bytes written. The BER encode buffer fills from the end backwards, so
	 * responseBytes is written first and the status, written after it, appears first in the
	 * output.
	 */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit_) throws Asn1Exception
	{
		int encodedLength = 0;
		// Encode content of sequence
		if (responseBytes != null) {
		int explicitLength = responseBytes.encode (buffer, true);
		// The [0] wrapper's length is the inner encoding's length; for example, 50 inner bytes
		// plus a two-byte tag-and-length header adds 52.
		encodedLength += explicitLength + buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, explicitLength);
		}		if (responseStatus != null) {
		encodedLength += responseStatus.encode (buffer, true);
			if (_ocspValues.controlFlag != 0) {
				throw new Asn1MissingRequiredException(strings[3]);
			}
		} else {
											throw new Asn1MissingRequiredException(strings[3]);
		}
		if (explicit_) {
			// The SEQUENCE header comes last because its length must cover all content already
			// counted in encodedLength.
			encodedLength += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, encodedLength);
		}
		return encodedLength;
	}

	/**
	 * Prints the name line, each present field one level deeper, then a blank line at the original
	 * level; absent fields are skipped.
	 */
	public void print (PrintStream _out, String _varName, int _level)
	{
		indent (_out, _level);
		_out.println (_varName + strings[0]);
		if (responseStatus != null) {
			responseStatus.print (_out, strings[2], _level + 1);
		}
		if (responseBytes != null) {
			responseBytes.print (_out, strings[1], _level + 1);
		}
		indent (_out, _level);
		_out.println ("");
	}

	static private final String[] strings;
	
	static
	{
		strings = new String[] {
			decodeString (""),
			decodeString (""),
			decodeString (""),
			decodeString (""),
			decodeString ("")
		};
		setKey (a.a);
	}

	// Reverses the XOR encoding of the string table
	private static String decodeString (String encoded)
	{
		// Each character is XORed with a mask picked by its index modulo 5, so index 7 uses mask
		// 15; the result is interned so equal strings share one instance.
		char[] chars = encoded.toCharArray ();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 80;
				break;
			case 1:
				mask = 51;
				break;
			case 2:
				mask = 15;
				break;
			case 3:
				mask = 14;
				break;
			default:
				mask = 39;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String (chars).intern ();
	}
}
