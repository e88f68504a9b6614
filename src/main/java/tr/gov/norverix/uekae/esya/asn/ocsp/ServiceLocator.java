/*
 * Pairs an issuer Name with an AuthorityInfoAccessSyntax locator and converts the pair to and from
 * a BER SEQUENCE. Both fields are required, and either one missing raises
 * Asn1MissingRequiredException. decode reads the issuer and then the locator, while encode writes
 * the locator and then the issuer because the buffer grows from its end. init nulls both fields;
 * the no-argument constructor and the start of decode both run it.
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

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AuthorityInfoAccessSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class ServiceLocator extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public Name issuer;
	public AuthorityInfoAccessSyntax locator;

	/**
	 * Constructor. Sets all fields to null.
	 */
	public ServiceLocator() {
		init();
	}

	/**
	 * Stores the given references directly; a null argument leaves a field that encode will
	 * reject.
	 */
	public ServiceLocator(Name issuer_,
                             AuthorityInfoAccessSyntax locator_) {
		issuer = issuer_;
		locator = locator_;
	}

	/**
	 * Initialize to null
	 */
	public void init() {
		issuer = null;

		locator = null;
	}

	/**
	 * This is the primary decode method.
	 * 
	 */
	public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLen) throws Asn1Exception, IOException {
		int _seqLen;
		if (_explicit) {
			try {
				_seqLen = matchTag(_buf, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		else {
			_seqLen = implicitLen;
		}

		// Resets both fields so that a failed or partial decode keeps no values from an earlier
		// use.
		init();
		Asn1BerDecodeContext subCtxtObj = new Asn1BerDecodeContext(_buf, _seqLen);
		IntHolder subLenObj = new IntHolder();

		try {
			// Both elements carry the same universal SEQUENCE tag 16, so only position tells them
			// apart: the first is the issuer and the second the locator.
			if (subCtxtObj.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, subLenObj, false)) {
				issuer = new Name();


				issuer.decode(_buf, true, subLenObj.value);
				if (_ocspValues.controlFlag != 0) {
					throw new Asn1MissingRequiredException(_buf, messages[6]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(_buf, messages[6]);
			}

			if (subCtxtObj.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, subLenObj, false)) {
				locator = new AuthorityInfoAccessSyntax();


				locator.decode(_buf, true, subLenObj.value);
				if (_ocspValues.controlFlag != 0) {
					throw new Asn1MissingRequiredException(_buf, messages[5]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(_buf, messages[5]);
			}

			// A third SEQUENCE still inside the content counts as an ordering error; trailing
			// elements with other tags pass unchecked.
			if (!subCtxtObj.expired() && _buf.peekTag().equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				throw new Asn1SeqOrderException();
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}


	/**
	 * This is the primary encode method.
	 * 
	 */
	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
		int _bytesEncoded = 0;
		int _totalBytesEncoded = 0;

		// The locator is written before the issuer because the encode buffer is filled backward,
		// which puts the issuer first on the wire.
		if (locator != null) {
			_bytesEncoded = locator.encode(_buf, true);
			_totalBytesEncoded += _bytesEncoded;
			if (_ocspValues.controlFlag != 0) {
				throw new Asn1MissingRequiredException(messages[1]);
			}
		}
		else {
			throw new Asn1MissingRequiredException(messages[1]);
		}

		if (issuer != null) {
			_bytesEncoded = issuer.encode(_buf, true);
			_totalBytesEncoded += _bytesEncoded;
			if (_ocspValues.controlFlag != 0) {
				throw new Asn1MissingRequiredException(messages[0]);
			}
		}
		else {
			throw new Asn1MissingRequiredException(messages[0]);
		}

		// For example, if the locator takes 40 bytes and the issuer 30, the SEQUENCE header
		// carries length 70; the header is two bytes, so the total becomes 72.
		if (_explicit) {
			_bytesEncoded = _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);
			_totalBytesEncoded += _bytesEncoded;
		}

		return _totalBytesEncoded;
	}

	/**
	 * Prints object data in debug format.
	 * 
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		// Null fields are skipped, so printing a half-built object does not fail.
		indent(_out, _level);
		_out.println(_varName + messages[3]);

		if (issuer != null) {
			issuer.print(_out, messages[2], _level + 1);
		}

		if (locator != null) {
			locator.print(_out, messages[4], _level + 1);
		}

		indent(_out, _level); _out.println("");
	}

	/**
	 * Texts indexed by position for exception messages and print labels, built once when the class
	 * loads.
	 */
	private static final String[] messages;
	// Decodes the XOR-obfuscated message strings
	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] x = new String[encoded.length];
		for (int z = 0; z < encoded.length; z++) {
			char[] chars = encoded[z].toCharArray();
			for (int _x = 0; _x < chars.length; _x++) {
				chars[_x] ^= (_x % 5 == 0 ? ']' : _x % 5 == 1 ? 'O' : _x % 5 == 2 ? '+' : _x % 5 == 3 ? 'x' : '\u0018');
			}
			x[z] = new String(chars).intern();
		}
		messages = x;
		setKey(a.a);
	}
}
