/*
 * Reads and writes in BER a SEQUENCE whose single required member, crls, is itself a SEQUENCE
 * handled by _SeqOfCrlValidatedID. decode clears the field with init, checks the outer header only
 * when explicit, then requires the inner SEQUENCE and rejects a second SEQUENCE right after it.
 * encode writes crls and then, if explicit, the outer header, returning the byte count.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class CRLListID extends Asn1Type {

	private static final long serialVersionUID = 55L;

	 /**
	  * Required member: encode throws Asn1MissingRequiredException while this is null, and a
	  * successful decode always replaces it.
	  */
	 public _SeqOfCrlValidatedID crls;

	public CRLListID(){
		init();
	}

	public CRLListID( _SeqOfCrlValidatedID crls_)
	{

		crls = crls_;
	}

	public void init()
	{

		crls = null;
	 }


	// Decode the base type field elements
	public void decode(Asn1BerDecodeBuffer _b,
					boolean _explicit, int implicitLen)
			throws Asn1Exception, java.io.IOException
	{

		int _decLen = 0;
		Asn1BerDecodeContext _berCtx;
		IntHolder _lenHolder;
		Asn1Tag _tmpTag;

		if (_explicit) {
			try {
			    _decLen = matchTag(_b, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
		else {
			// With implicit tagging the caller has already read the outer header, so the length it
			// passes is used as given.
			_decLen = implicitLen;
		}

		init();

		// Bounds the element checks to the _decLen bytes of this SEQUENCE, so expired() reports
		// when they are used up.
		_berCtx = new Asn1BerDecodeContext(_b, _decLen);

		_lenHolder = new IntHolder();

		if (!_berCtx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false)) {
			throw new Asn1MissingRequiredException(_b,
				lookupStrings[0]);
		}

		crls = new _SeqOfCrlValidatedID();
		// Passing explicit=true makes the nested decode read the inner SEQUENCE header itself.
		crls.decode(_b, true, _lenHolder.value);

		// A further element with the same tag is out of order
		if (!_berCtx.expired()) {
			_tmpTag = _b.peekTag();
			if (_tmpTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
				throw new Asn1SeqOrderException();
			}
		}

	}

	// Encode the base type field elements
	public int encode(Asn1BerEncodeBuffer _b,
					boolean _explicit)
			throws Asn1Exception
	{
		int _dataLen = 0;


		if ( crls == null)
	 	{
			throw new Asn1MissingRequiredException(lookupStrings[3]);
		}

		// The content goes in before the outer header because the header's length field needs
		// _dataLen; for example, 10 content bytes plus a two-byte SEQUENCE tag and length give 12.
		_dataLen += crls.encode(_b, true);


		if (_explicit) {
			_dataLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _dataLen);
		}

		return _dataLen;

	}

	@Override
	public void print(java.io.PrintStream _out, String _varName,
		int _level)
	{

		indent(_out, _level);
		_out.println(_varName + lookupStrings[2]);

		if ( crls != null)
			crls.print(_out, lookupStrings[1], _level+1);

		indent(_out, _level);
		_out.println("");

	}

	private static final String[] lookupStrings;
	static {
		String[] s = new String[4];
		String[] encoded = { "", "", "", "" };
		// Each string is stored XOR-scrambled with a repeating five-value key
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				// The key index is the character position modulo 5, so position 7 uses the third
				// key, 103.
				switch (j % 5) {
				case 0:
					key = 10;
					break;
				case 1:
					key = 60;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 121;
					break;
				default:
					key = 59;
					break;
				}
				chars[j] = (char)(chars[j] ^ key);
			}
			s[n] = new String(chars).intern();
		}
		lookupStrings = s;
		setKey(a.a);
	}



}
