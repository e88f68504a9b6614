/*
 * Wraps a certificate body and its signature bytes as one BER value under application tag 33.
 * decode reads the CertContentTemplate (application 78) and then the signature (application 55,
 * primitive), both required, and then rejects either tag appearing again. encode writes the
 * signature first and the body second into the back-to-front encode buffer and returns the byte
 * total. Both methods read the skipChecks flag of NonSelfDescCVCwithHeader at the start, and print
 * outputs the two members for debugging.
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
 * SelfDescCVC ::= [APPLICATION 33] IMPLICIT SEQUENCE {
 *        certContentTemplate
 *            [APPLICATION 78] CertContentTemplate, 
 *        signature
 *            [APPLICATION 55] IMPLICIT OCTET STRING
 *        }</pre></blockquote>
 *
 */
public class SelfDescCVC extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Application 33, constructed; BER writes it in long form as 7F 21.
	 */
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 0x21);

	/**
	 * The ASN.1 
	 * <pre>
	 * [APPLICATION 78] CertContentTemplate
	 * </pre>             
	 */
	public CertContentTemplate certContentTemplate;

	/**
	 * The ASN.1 
	 * <pre>
	 * [APPLICATION 55] IMPLICIT OCTET STRING
	 * </pre>                        
	 */
	public Asn1OctetString signature;

	/**
	 * Constructs a SelfDescCVC.
	 */
	public SelfDescCVC()
	{
		// Both members start null, so encode throws until each is set.
		init();
	}

	/**
	 * Constructs a SelfDescCVC using explicit field initialization.

	 */
	public SelfDescCVC (CertContentTemplate certContentTemplate_,
			Asn1OctetString signature_) {
		// Neither argument is checked for null here; a null member surfaces later as
		// Asn1MissingRequiredException from encode.
		certContentTemplate=certContentTemplate_;
		signature=signature_;
	}
	/**
	 * Constructs a SelfDescCVC using explicit field initialization.

	 */
	public SelfDescCVC (CertContentTemplate certContentTemplate_,
			byte[] signature_) {
		certContentTemplate=certContentTemplate_;
		this.signature= new Asn1OctetString(signature_);
	}

	/**
	 * Initializes the fields of this ASN.1 Java Object.
	 */
	public void init()
	{
		// decode calls this first, so neither member carries over from an earlier value.
		certContentTemplate = null;
		signature = null;
	}

	/**
	 * Decodes a SelfDescCVC from an ASN.1 encoded input stream.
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
				// With an explicit header, matchTag checks for application 33 and returns the
				// content length; otherwise the caller supplies the length of an already-read tag.
				implLen = matchTag (_b, TAG);
			}
			else {
				implLen = _implicitLength;
			}

			init();

			Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, implLen);
			IntHolder _lenHolder = new IntHolder();
			do{

				// The body is decoded with explicit true, so CertContentTemplate handles its own
				// application 78 tag and length, and no consumed-byte check follows here.
				if (_context.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 78, _lenHolder,false)) {
					certContentTemplate = new CertContentTemplate();
					certContentTemplate.decode (_b, true, _lenHolder.value);
					if (b)
						throw new Asn1MissingRequiredException (_b, strings[0]);
				}
				else
					throw new Asn1MissingRequiredException (_b, strings[0]);

			} while (false);

			do{

				// The signature bytes are taken as they stand, with the same
				// consumed-versus-declared length check used for the RsaPuK members.
				if (_context.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 55, _lenHolder,true)) {
					int _lenRead = _b.getByteCount();
					signature = new Asn1OctetString();
					signature.decode (_b, false, _lenHolder.value);
					if ( (_b.getByteCount() - _lenRead) != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
						throw new Asn1InvalidLengthException ();
					if (b)
						throw new Asn1MissingRequiredException (_b, strings[1]);
				}
				else
					throw new Asn1MissingRequiredException (_b, strings[1]);

			} while (false);

			// If bytes remain and the next tag is 78 or 55, a member is repeated or misordered and
			// decoding fails; other tags are left unread.
			if (!_context.expired()) {
				Asn1Tag _peekTag = _b.peekTag();
				if (false || _peekTag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 78) || _peekTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 55)) throw new Asn1SeqOrderException();
			}

			if (_explicit) {
				// An indefinite-length value must have its end-of-contents marker consumed so the
				// buffer ends up just past it.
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
	 * Encodes a SelfDescCVC to an ASN.1 encoded output stream.
	 */
	public  int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
	throws Asn1Exception
	{
		boolean b = NonSelfDescCVCwithHeader.skipChecks;
		int _totalLen = 0;

		// The buffer is filled back to front, so the signature, which comes last in the schema, is
		// written first.
		if (signature != null) {
			int _seqLen = signature.encode(_b, false);
			_seqLen += _b.encodeTagAndLength (Asn1Tag.APPL, Asn1Tag.PRIM, 55, _seqLen);

			_totalLen += _seqLen;
			if (b)
				throw new Asn1MissingRequiredException (strings[6]);
		}
		else
			throw new Asn1MissingRequiredException (strings[6]);

		if (certContentTemplate != null) {
			// Encoded with explicit true, so the returned size already includes the application 78
			// header and no header is added here.
			int _seqLen = certContentTemplate.encode(_b, true);

			_totalLen += _seqLen;
			if (b)
				throw new Asn1MissingRequiredException (strings[5]);
		}
		else
			throw new Asn1MissingRequiredException (strings[5]);

		if (_explicit) {
			// The outer header wraps both members' total and is counted in the returned length.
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
			_out.println (_varName + strings[2]);
			if (certContentTemplate != null) certContentTemplate.print(_out, strings[3], _level + 1);
			if (signature != null) signature.print(_out, strings[4], _level + 1);
		}
		indent (_out, _level);
		_out.println ("");
	}

	/**
	 * Filled once at class load; its entries supply the names used by print and by the
	 * missing-required exceptions.
	 */
	private static final String[] strings = new String[7];
	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		// Each character is XORed with a rotating five-value mask.
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
				case 0: mask = 37; break;
				case 1: mask = 60; break;
				case 2: mask = 28; break;
				case 3: mask = 9; break;
				default: mask = 8; break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
		setKey(a.a);
	}

}
