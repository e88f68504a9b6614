/*
 * Models the OCSP response status as a closed ENUMERATED with six allowed values, 0 through 3, 5
 * and 6, each backed by one shared instance created at class load. valueOf and the nested Decoder
 * turn a decoded integer into that instance and reject anything else. encode checks the stored
 * value against the same six before delegating to Asn1Enumerated. toString and print map values to
 * entries of a static string table.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

public class OCSPResponseStatus extends Asn1Enumerated
{
	private static final long serialVersionUID = 55L;

	final static public int _SUCCESSFUL = 0;
	final static public int _MALFORMEDREQUEST = 1;
	final static public int _INTERNALERROR = 2;
	final static public int _TRYLATER = 3;
	/**
	 * Value 4 is not assigned, so valueOf, encode and the Decoder all reject it.
	 */
	final static public int _SIGREQUIRED = 5;
	final static public int _UNAUTHORIZED = 6;

	/**
	 * Set once in the static block; the accessors return these same objects, so results from
	 * valueOf or the accessors can be compared by reference.
	 */
	protected final static OCSPResponseStatus _successful;
	protected final static OCSPResponseStatus _malformedRequest;
	protected final static OCSPResponseStatus _internalError;
	protected final static OCSPResponseStatus _tryLater;
	protected final static OCSPResponseStatus _sigRequired;
	protected final static OCSPResponseStatus _unauthorized;

	static public OCSPResponseStatus successful() { return _successful; }
	static public OCSPResponseStatus malformedRequest() { return _malformedRequest; }
	static public OCSPResponseStatus internalError() { return _internalError; }
	static public OCSPResponseStatus tryLater() { return _tryLater; }
	static public OCSPResponseStatus sigRequired() { return _sigRequired; }
	static public OCSPResponseStatus unauthorized() { return _unauthorized; }

	/**
	 * Protected, so code outside the package that does not subclass this type gets instances only
	 * through valueOf or the accessors.
	 */
	protected OCSPResponseStatus (int value_)
	{
		super (value_);
	}

	/**
	 * Returns the shared instance for a known code; for example, 5 gives sigRequired(), while 4 or
	 * any negative number throws Asn1InvalidEnumException carrying that value.
	 */
	static public OCSPResponseStatus valueOf (int _value)
		throws Asn1InvalidEnumException
	{
		try {
			switch (_value) {
			case _SUCCESSFUL:
				return successful();
			case _MALFORMEDREQUEST:
				return malformedRequest();
			case _INTERNALERROR:
				return internalError();
			case _TRYLATER:
				return tryLater();
			case _SIGREQUIRED:
				return sigRequired();
			case _UNAUTHORIZED:
				return unauthorized();
			default:
				throw new Asn1InvalidEnumException (_value);
			}
		} catch (Asn1InvalidEnumException ex) {
			throw ex ;
		}
	}

	/**
	 * An unknown value is rejected before super.encode runs, so nothing is written to the buffer
	 * in that case.
	 */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit_) throws Asn1Exception
	{
			try {
				if (value != _SUCCESSFUL && value != _MALFORMEDREQUEST && value != _INTERNALERROR && value != _TRYLATER && value != _SIGREQUIRED && value != _UNAUTHORIZED) {
					throw new Asn1InvalidEnumException (value);
				}
			} catch (Asn1Exception ex) {
				throw ex ;
			}
		return super.encode (buffer, explicit_);
	}


	final static public Decoder DECODER;

	/**
	 * Stateless; DECODER is the single shared instance created in the static block.
	 */
	public static class Decoder implements Asn1BerDecoder
	{
		public Asn1Type decode (Asn1BerDecodeBuffer buffer, boolean explicit_, int implicitLength_) throws Asn1Exception, java.io.IOException
		{
			// Reads the raw enumerated integer using the caller's explicit or implicit choice and
			// reuses valueOf, so this path applies the same value check.
			return valueOf (buffer.decodeEnumValue (explicit_, implicitLength_));
		}
	}

	public int getValue ()
	{
		return value;
	}

	/**
	 * Table indices do not follow the numeric codes, and any value outside the six maps to entry
	 * 5.
	 */
	public String toString ()
	{
		switch (value) {
		case _SUCCESSFUL:
			return strings[2];
		case _MALFORMEDREQUEST:
			return strings[3];
		case _INTERNALERROR:
			return strings[6];
		case _TRYLATER:
			return strings[4];
		case _SIGREQUIRED:
			return strings[0];
		case _UNAUTHORIZED:
			return strings[1];
		default:
			return strings[5];
		}
	}

	public void print (java.io.PrintStream _out, String _varName, int _level)
	{
		indent (_out, _level);
		// Entry 7 separates the variable name from the status text.
		_out.println (_varName + strings[7] + toString ());
	}

	static private final String[] strings;
	
	static
	{
		strings = new String[] {
			decodeString (""),
			decodeString (""),
			decodeString (""),
			decodeString (""),
			decodeString (""),
			decodeString (""),
			decodeString (""),
			decodeString ("")
		};
		setKey (a.a);
		// The singletons are created in the same static block right after the string table, so
		// they exist before any outside caller can reach an accessor.
		_successful = new OCSPResponseStatus(_SUCCESSFUL);
		_malformedRequest = new OCSPResponseStatus(_MALFORMEDREQUEST);
		_internalError = new OCSPResponseStatus(_INTERNALERROR);
		_tryLater = new OCSPResponseStatus(_TRYLATER);
		_sigRequired = new OCSPResponseStatus(_SIGREQUIRED);
		_unauthorized = new OCSPResponseStatus(_UNAUTHORIZED);
		DECODER = new Decoder();
	}

	// Reverses the XOR encoding of the string table
	private static String decodeString (String encoded)
	{
		// Uses the same scheme as the other tables with its own five masks: indices 2 and 3 both
		// use 70, and index 5 wraps back to mask 92.
		char[] chars = encoded.toCharArray ();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 92;
				break;
			case 1:
				mask = 15;
				break;
			case 2:
				mask = 70;
				break;
			case 3:
				mask = 70;
				break;
			default:
				mask = 66;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String (chars).intern ();
	}
}
