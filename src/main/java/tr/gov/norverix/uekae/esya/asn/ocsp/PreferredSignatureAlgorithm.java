/*
 * Represents a BER SEQUENCE of two algorithm identifiers: a required signature algorithm and an
 * optional certificate algorithm that share the same universal SEQUENCE tag. Because the tags are
 * identical, decode tells them apart only by position, reading the second only after the first
 * succeeds, and it rejects a leftover third SEQUENCE. encode writes them back to front so the
 * signature identifier comes first in the output, then optionally adds the outer header. print
 * shows whichever fields are set.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PreferredSignatureAlgorithm extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	/**
	 * Required: encode throws Asn1MissingRequiredException if it is null, and decode throws if the
	 * first element is not a SEQUENCE.
	 */
	public AlgorithmIdentifier sigIdentifier = null;
	/**
	 * Null when absent; init() clears it before each decode so an earlier value cannot survive.
	 */
	public AlgorithmIdentifier certIdentifier;	// optional or default value

	
	public PreferredSignatureAlgorithm ()
	{
				init ();
	}

	/**
	 * No validation is done; a null sigIdentifier surfaces only when encode is called.
	 */
	public PreferredSignatureAlgorithm (AlgorithmIdentifier sigIdentifier_, AlgorithmIdentifier certIdentifier_)
	{
		sigIdentifier = sigIdentifier_;
		certIdentifier = certIdentifier_;
	}

	// Initializing constructor - sets only non-optional, non-default
	// fields.
	public PreferredSignatureAlgorithm (AlgorithmIdentifier sigIdentifier_)
	{
		sigIdentifier = sigIdentifier_;
	}

	public void init ()
	{
		sigIdentifier = null;
		certIdentifier = null;
	}

	/**
	 * With explicit_ false, implicitLength_ is taken as the content length of a SEQUENCE whose tag
	 * the caller already consumed.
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

		init ();
		context = new Asn1BerDecodeContext(buffer, implicitLength);

		// >>> Decode component # 0 : type AlgorithmIdentifier (required)
		if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {
			{
				sigIdentifier = new AlgorithmIdentifier ();
				sigIdentifier.decode (buffer, true, l.value);
			}
			// A nonzero _ocspValues.controlFlag makes decoding fail as if the required field were
			// missing, even after it decoded.
			if (_ocspValues.controlFlag != 0) {
				throw new Asn1MissingRequiredException(buffer, strings[0]);
			}

			// >>> Decode component # 1 : type AlgorithmIdentifier (optional)
			try {
				// Reached only once sigIdentifier has decoded, so a single SEQUENCE always fills
				// sigIdentifier and never certIdentifier.
				if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {
					{
						certIdentifier = new AlgorithmIdentifier ();
						certIdentifier.decode (buffer, true, l.value);
					}
				}
			} catch (Asn1Exception ex1) {
				throw ex1;
			}
		}
		else {
											throw new Asn1MissingRequiredException(buffer, strings[0]);
		}
		// A known element left over is out of order; unknown trailing elements are ignored
		if (!context.expired ()) {
			{
				Asn1Tag peekedTag ;
				try {
					peekedTag = buffer.peekTag ();
					// Three SEQUENCE elements in a row fail here: the first two fill the fields
					// and the third triggers Asn1SeqOrderException.
					if (peekedTag.equals(Asn1Tag.UNIV,Asn1Tag.CONS, 16)) {
						throw new Asn1SeqOrderException();
					}
				} catch (Asn1Exception ex1) {
					throw ex1;
				}
			}
		}
	}

	/**
	 * The buffer is filled back to front, so certIdentifier is written first to land after
	 * sigIdentifier in the final bytes; the return value counts every byte, for example 15 + 13
	 * content bytes plus a two-byte header gives 30.
	 */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit_) throws Asn1Exception
	{
		int encodedLength = 0;
		// Encode content of sequence
		if (certIdentifier != null) {
			encodedLength += certIdentifier.encode (buffer, true);
		}		if (sigIdentifier != null) {
		encodedLength += sigIdentifier.encode (buffer, true);
			// As in decode, a nonzero controlFlag is reported as a missing required field.
			if (_ocspValues.controlFlag != 0) {
				throw new Asn1MissingRequiredException(strings[4]);
			}
		} else {
											throw new Asn1MissingRequiredException(strings[4]);
		}
		if (explicit_) {
			encodedLength += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, encodedLength);
		}
		return encodedLength;
	}

	/**
	 * Prints the header line, then each non-null identifier one level deeper, then a blank line at
	 * the original indent.
	 */
	public void print (PrintStream _out, String _varName, int _level)
	{
		indent (_out, _level);
		_out.println (_varName + strings[1]);
		if (sigIdentifier != null) {
			sigIdentifier.print (_out, strings[2], _level + 1);
		}
		if (certIdentifier != null) {
			certIdentifier.print (_out, strings[3], _level + 1);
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
		// XORs each character with one of five masks chosen by index modulo 5 (index 6 uses mask
		// 106) and interns the result.
		char[] chars = encoded.toCharArray ();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 73;
				break;
			case 1:
				mask = 106;
				break;
			case 2:
				mask = 102;
				break;
			case 3:
				mask = 3;
				break;
			default:
				mask = 27;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String (chars).intern ();
	}
}
