/*
 * Holds a SET OF RecipientInfo as an array and converts it to and from BER. Decoding optionally
 * matches the SET tag, then reads RecipientInfo items until the content length is used up,
 * collects them in a list and copies them into elements, rejecting an empty result. Encoding
 * writes the elements and then prepends the SET tag and total length.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 *  RecipientInfos ::= SET OF RecipientInfo<br />
 */
public class RecipientInfos
	extends Asn1Type
{
	/** Serial version UID */
	private static final long serialVersionUID = 55;

	/**
	 * Must be set before encode, which reads its length without a null check.
	 */
	public tr.gov.norverix.uekae.esya.asn.cms.RecipientInfo [] elements;

	private static final String[] errorMessages;

	// The messages are kept masked and are unmasked when the class is loaded.
	static
	{
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int _i = 0; _i < encoded.length; _i++)
		{
			char[] chars = encoded[_i].toCharArray();
			for (int _j = 0; _j < chars.length; _j++)
			{
				int mask;
				switch (_j % 5)
				{
				case 0:
					mask = 84;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 66;
					break;
				case 3:
					mask = 24;
					break;
				default:
					mask = 102;
					break;
				}
				chars[_j] = (char) (chars[_j] ^ mask);
			}
			decoded[_i] = new String(chars).intern();
		}
		errorMessages = decoded;
		setKey(a.a);
	}

	public RecipientInfos ()
	{
		elements = null;
	}

	/**
	 * Creates n empty slots; each must be filled before encode or print, which call methods on
	 * every element.
	 */
	public RecipientInfos (int n)
	{
		elements = new RecipientInfo [n];
	}

	public RecipientInfos (tr.gov.norverix.uekae.esya.asn.cms.RecipientInfo [] elements_)
	{
		elements = elements_;
	}

	public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLen)
		throws Asn1Exception, IOException
	{
		int flag = CMSVersion.controlFlag;
		int _bytes = implicitLen;

		if (_explicit)
		{

			try
			{
				// When explicit, the length read from the SET tag replaces implicitLen as the
				// bound on the contents.
				_bytes = matchTag (_buf, Asn1Tag.SET);
			}
			catch (Asn1Exception _e)
			{
				throw _e;
			}
		}

		java.util.LinkedList _vec = new java.util.LinkedList();
		Asn1BerDecodeContext _lcontext =
			new Asn1BerDecodeContext(_buf, _bytes);
		while (! _lcontext.expired())
		{
			RecipientInfo _element = new RecipientInfo();

			// Each RecipientInfo reads its own tag and length, so the 0 passed here is overwritten
			// inside its decode.
			_element.decode(_buf, true, 0);
			_vec.add(_element);
			if (flag != 0)
		break;
		}

		try
		{
			elements = new RecipientInfo[_vec.size()];
			_vec.toArray(elements);
			// An empty set, such as one with zero-length contents, fails this size check with a
			// count of 0.
			if (elements.length < 1)
			{
				throw new Asn1ConsVioException(errorMessages[0], elements.length);
			}
		}
		catch (Asn1Exception _e)
		{
			throw _e;
		}

		try
		{
			// An indefinite-length SET ends with end-of-contents octets, which must be consumed
			// here.
			if (_explicit && _bytes == Asn1Type.INDEFINITE_LENGTH)
				matchTag (_buf, Asn1Tag.EOC);

		}
		catch (Asn1Exception _e)
		{
			throw _e;
		}
	}

	public int encode (Asn1BerEncodeBuffer _buf, boolean _explicit)
		throws Asn1Exception
	{
		int flag = CMSVersion.controlFlag;
		int _bytes = 0;

		try
		{
			if (elements.length < 1)
			{
				throw new Asn1ConsVioException(errorMessages[1], elements.length);
			}
		}
		catch (Asn1Exception _e)
		{
			throw _e;
		}

		// The BER encode buffer fills from the end backwards, so writing the last element first
		// keeps array order in the output.
		for (int _j = elements.length-1; _j >= 0; _j--)
		{
			_bytes += elements[_j].encode(_buf, true);
		if (flag != 0)
		break;
		}

		// The length is the sum of the element sizes; elements of 40 and 60 bytes give a SET
		// length of 100.
		if (_explicit)
			_bytes += _buf.encodeTagAndLength(Asn1Tag.SET, _bytes);

		return _bytes;
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		int flag = CMSVersion.controlFlag;
		if (elements != null)
		{
		for (int _j = 0; _j < elements.length; ++_j)
		{
			// Each element is printed at the same level, with its index added to the variable
			// name.
			elements[_j].print(_out, _varName + "" + _j + "", _level);
		if (flag != 0)
		break;
		}
		}
	}
}
