/*
 * Holds an RSA public key as raw modulus and exponent bytes, with an optional object identifier
 * and algorithm reference, and converts it to and from BER under application tag 73. decode reads
 * the four members in schema order through one shared decode context, and rejects a repeated or
 * out-of-order member. encode writes the members back to front into the encode buffer and returns
 * the byte count, which the explicit outer header or the caller then uses. Both methods read the
 * skipChecks flag of NonSelfDescCVCwithHeader on entry, and print walks the same members for debug
 * output.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 Type Definition<p>
 *
 * ASN.1<blockquote><pre>
 * RsaPuK ::= [APPLICATION 73] IMPLICIT SEQUENCE {
 *        oid       OBJECT IDENTIFIER OPTIONAL,
 *        algRef    [0] IMPLICIT OCTET STRING OPTIONAL,
 *        modulus   [1] IMPLICIT OCTET STRING,
 *        exponent  [2] IMPLICIT OCTET STRING
 *        }</pre></blockquote>
 *
 */
public class RsaPuK extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Application class, constructed, number 0x49 (73); since 73 is above 30, BER writes this tag
	 * in long form as the two bytes 7F 49.
	 */
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 0x49);

	/**
	 * The ASN.1 
	 * <pre>
	 * OBJECT IDENTIFIER OPTIONAL
	 * </pre>               
	 */
	public Asn1OctetString oid;

	/**
	 * The ASN.1 
	 * <pre>
	 * [0] IMPLICIT OCTET STRING OPTIONAL
	 * </pre>                 
	 */
	public Asn1OctetString algRef;

	/**
	 * The ASN.1 
	 * <pre>
	 * [1] IMPLICIT OCTET STRING 
	 * </pre>                     
	 */
	public Asn1OctetString modulus;

	/**
	 * The ASN.1 
	 * <pre>
	 * [2] IMPLICIT OCTET STRING  
	 * </pre>                     
	 */
	public Asn1OctetString exponent;

	/**
	 * Constructs a RsaPuK.
	 */
	public RsaPuK()
	{
		// Every member starts null, so encode throws until modulus and exponent are set.
		init();
	}

	/**
	 * Constructs a RsaPuK using explicit field initialization.

	 */
	public RsaPuK (Asn1OctetString oid_,
			Asn1OctetString algRef_,
			Asn1OctetString modulus_,
			Asn1OctetString exponent_) {
		// Optional members may be passed as null and encode then omits them, while a null modulus
		// or exponent makes encode throw.
		oid=oid_;
		algRef=algRef_;
		modulus=modulus_;
		exponent=exponent_;
	}
	
	/**
	 * Constructs a RsaPuK using explicit field initialization.

	 */
	public RsaPuK (Asn1OctetString modulus_,
			Asn1OctetString exponent_) {
		// oid and algRef keep their default null, so this key encodes with only the [1] and [2]
		// members.
		modulus=modulus_;
		exponent=exponent_;
	}

	/**
	 * Constructs a RsaPuK using explicit field initialization.

	 */
	public RsaPuK (byte[] oid_,
			byte[] algRef_,
			byte[] modulus_,
			byte[] exponent_) {
		// Wraps each array in a new octet string, including the two optional ones, so all four
		// members are written by encode.
		this.oid= new Asn1OctetString(oid_);
		this.algRef= new Asn1OctetString(algRef_);
		this.modulus= new Asn1OctetString(modulus_);
		this.exponent= new Asn1OctetString(exponent_);
	}

	/**
	 * Constructs a RsaPuK using explicit field initialization.

	 */
	public RsaPuK (byte[] modulus_,
			byte[] exponent_) {
		this.modulus= new Asn1OctetString(modulus_);
		this.exponent= new Asn1OctetString(exponent_);
	}
	
	/**
	 * Initializes the fields of this ASN.1 Java Object.
	 */
	public void init()
	{
		// decode calls this before reading, so an optional member absent from the input ends up
		// null rather than keeping a value from an earlier decode.
		oid = null;
		algRef = null;
		modulus = null;
		exponent = null;
	}

	/**
	 * Decodes a RsaPuK from an ASN.1 encoded input stream.
	 */
	public  void decode(Asn1BerDecodeBuffer _b, boolean _explicit,
			int _implicitLength)
	throws Asn1Exception, IOException
	{
		boolean b = NonSelfDescCVCwithHeader.skipChecks;
		int implLen;

		try
		{

			if (_explicit) {
				// With an explicit header, matchTag checks for application 73 and returns the
				// content length; otherwise the caller has already consumed the tag and passes
				// that length in.
				implLen = matchTag (_b, TAG);
			}
			else {
				implLen = _implicitLength;
			}

			init();

			// The context bounds member matching to implLen bytes, or to the end-of-contents
			// marker for indefinite length, and the four member blocks below consult it in order.
			Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, implLen);
			IntHolder _lenHolder = new IntHolder();
			do{

				// Universal tag 6 is the OBJECT IDENTIFIER tag; its content bytes are kept raw in
				// an octet string rather than parsed into arcs.
				if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _lenHolder,true)) {
					int _lenRead = _b.getByteCount();
					oid = new Asn1OctetString();
					oid.decode (_b, false, _lenHolder.value);
					// Rejects a member whose decoder consumed a different number of bytes than its
					// header declared; e.g. a declared length of 3 with 3 bytes consumed passes, 2
					// consumed throws. Indefinite lengths skip the check.
					if ( (_b.getByteCount() - _lenRead) != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
						throw new Asn1InvalidLengthException ();
				}

			} while (false);

			do{

				// algRef is optional, so a non-matching tag leaves it null and decoding moves on
				// to the modulus.
				if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, _lenHolder,true)) {
					int _lenRead = _b.getByteCount();
					algRef = new Asn1OctetString();
					algRef.decode (_b, false, _lenHolder.value);
					if ( (_b.getByteCount() - _lenRead) != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
						throw new Asn1InvalidLengthException ();
				}

			} while (false);

			do{

				// Unlike the two optional members, a missing [1] tag throws
				// Asn1MissingRequiredException from the else branch.
				if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, _lenHolder,true)) {
					int _lenRead = _b.getByteCount();
					modulus = new Asn1OctetString();
					modulus.decode (_b, false, _lenHolder.value);
					if ( (_b.getByteCount() - _lenRead) != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
						throw new Asn1InvalidLengthException ();
					if (b)
						throw new Asn1MissingRequiredException (_b, strings[0]);
				}
				else
					throw new Asn1MissingRequiredException (_b, strings[0]);

			} while (false);

			do{

				if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, _lenHolder,true)) {
					int _lenRead = _b.getByteCount();
					exponent = new Asn1OctetString();
					exponent.decode (_b, false, _lenHolder.value);
					if ( (_b.getByteCount() - _lenRead) != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
						throw new Asn1InvalidLengthException ();
					if (b)
						throw new Asn1MissingRequiredException (_b, strings[1]);
				}
				else
					throw new Asn1MissingRequiredException (_b, strings[1]);

			} while (false);

			// When content remains after the exponent, a next tag equal to any of this sequence's
			// own four tags means a repeated or misordered member and fails decoding; any other
			// tag is left unread.
			if (!_context.expired()) {
				Asn1Tag _peekTag = _b.peekTag();
				if (false || _peekTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || _peekTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || _peekTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || _peekTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) throw new Asn1SeqOrderException();
			}

			if (_explicit) {
				// An indefinite-length value ends with an end-of-contents marker, which must be
				// consumed so the buffer sits just past this value.
				if (implLen == Asn1Type.INDEFINITE_LENGTH)
					matchTag (_b, Asn1Tag.EOC);
			}

		}
		catch (Asn1Exception _e)
		{
			throw _e;
		}
	}

	/**
	 * Encodes a RsaPuK to an ASN.1 encoded output stream.
	 */
	public  int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
	throws Asn1Exception
	{
		boolean b = NonSelfDescCVCwithHeader.skipChecks;
		int _totalLen = 0;

		// The encode buffer fills from the end toward the start, so members go in reverse schema
		// order, exponent first and oid last, and each content is written before its own tag and
		// length.
		if (exponent != null) {
			int _seqLen = exponent.encode(_b, false);
			_seqLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 2, _seqLen);

			_totalLen += _seqLen;
			if (b)
				throw new Asn1MissingRequiredException (strings[3]);
		}
		else
			throw new Asn1MissingRequiredException (strings[3]);

		if (modulus != null) {
			int _seqLen = modulus.encode(_b, false);
			// encodeTagAndLength returns the header size, so _seqLen becomes the whole member
			// size; e.g. a 256-byte modulus gets tag 81 and length 82 01 00, giving 260.
			_seqLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 1, _seqLen);

			_totalLen += _seqLen;
			if (b)
				throw new Asn1MissingRequiredException (strings[2]);
		}
		else
			throw new Asn1MissingRequiredException (strings[2]);

		// Optional members are skipped when null and add nothing to the total.
		if (algRef != null) {
			int _seqLen = algRef.encode(_b, false);
			_seqLen += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, _seqLen);

			_totalLen += _seqLen;
		}

		if (oid != null) {
			int _seqLen = oid.encode(_b, false);
			// Universal tag 6 makes the raw OID bytes come out as a standard OBJECT IDENTIFIER
			// element.
			_seqLen += _b.encodeTagAndLength (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _seqLen);

			_totalLen += _seqLen;
		}

		if (_explicit) {
			// The outer header covers the sum of all member sizes and is added to the returned
			// length; with _explicit false the caller writes its own tag.
			_totalLen += _b.encodeTagAndLength (TAG, _totalLen);
		}

		return _totalLen;
	}

	/**
	 * Prints out the ASN.1 object in a readable form. This
	 * can be useful for debugging purposes.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		{
			// Prints the name line, then each non-null member one level deeper, then a blank
			// indented line.
			indent (_out, _level);
			_out.println (_varName + strings[7]);
			if (oid != null) oid.print(_out, strings[8], _level + 1);
			if (algRef != null) algRef.print(_out, strings[4], _level + 1);
			if (modulus != null) modulus.print(_out, strings[6], _level + 1);
			if (exponent != null) exponent.print(_out, strings[5], _level + 1);
		}
		indent (_out, _level);
		_out.println ("");
	}

	/**
	 * Filled once at class load; its entries supply the member names used by print and by the
	 * missing-required exceptions.
	 */
	private static final String[] strings = new String[9];
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		// Each character is XORed with a rotating five-value mask.
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
				case 0: mask = 122; break;
				case 1: mask = 76; break;
				case 2: mask = 37; break;
				case 3: mask = 5; break;
				default: mask = 76; break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
		setKey(a.a);
	}

}
