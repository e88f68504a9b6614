package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 *  This CHOICE item contains information about recipient. <br />
 * <br />The following types are defined:<br />
 * {@link tr.gov.norverix.uekae.esya.asn.cms.RecipientInfo#set_ktri(KeyTransRecipientInfo)}<br />
 * {@link tr.gov.norverix.uekae.esya.asn.cms.RecipientInfo#set_kari(KeyAgreeRecipientInfo)}<br />
 * {@link tr.gov.norverix.uekae.esya.asn.cms.RecipientInfo#set_kekri(KEKRecipientInfo)}<br />
 * {@link tr.gov.norverix.uekae.esya.asn.cms.RecipientInfo#set_pwri(PasswordRecipientInfo)}<br />
 * {@link tr.gov.norverix.uekae.esya.asn.cms.RecipientInfo#set_ori(OtherRecipientInfo)}<br />
 * <br /><br />
 */
public class RecipientInfo
	extends Asn1Choice
{
	/** Serial version UID */
	private static final long serialVersionUID = 55;

	/** Value of the ktri choice item */
	public static final byte _KTRI = 1;

	/** Value of the kari choice item */
	public static final byte _KARI = 2;

	/** Value of the kekri choice item */
	public static final byte _KEKRI = 3;

	/** Value of the pwri choice item */
	public static final byte _PWRI = 4;

	/** Value of the ori choice item */
	public static final byte _ORI = 5;

	private static final String[] choiceLabels;

	// The labels are kept masked and are unmasked when the class is loaded.
	static
	{
		String[] encoded = { "", "", "", "", "", "", "" };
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
					mask = 33;
					break;
				case 1:
					mask = 114;
					break;
				case 2:
					mask = 84;
					break;
				case 3:
					mask = 75;
					break;
				default:
					mask = 14;
					break;
				}
				chars[_j] = (char) (chars[_j] ^ mask);
			}
			decoded[_i] = new String(chars).intern();
		}
		choiceLabels = decoded;
		setKey(a.a);
	}

	/** Create and initialize an object of this class.
	*/
	public RecipientInfo ()
	{
	}

	/** Create and initialize an object of this class.
	*/
	public RecipientInfo (byte choiceId_, Asn1Type element_)
	{
		setElement(choiceId_, element_);
	}

	/** Returns the name of the chosen item.
	*/
	public String getElemName ()
	{
		switch(choiceID)
		{
		case _KTRI:
			return choiceLabels[1];
		case _KARI:
			return choiceLabels[3];
		case _KEKRI:
			return choiceLabels[4];
		case _PWRI:
			return choiceLabels[0];
		case _ORI:
			return choiceLabels[5];

			default:
				return choiceLabels[2];
		}
	}

	/** Set the appropriate data field of this object.
	*/
	public void set_ktri (KeyTransRecipientInfo value_)
	{
		setElement(_KTRI, value_);
	}

	/** Set the appropriate data field of this object.
	*/
	public void set_kari (KeyAgreeRecipientInfo value_)
	{
		setElement(_KARI, value_);
	}

	/** Set the appropriate data field of this object.
	*/
	public void set_kekri (KEKRecipientInfo value_)
	{
		setElement(_KEKRI, value_);
	}

	/** Set the appropriate data field of this object.
	*/
	public void set_pwri (PasswordRecipientInfo value_)
	{
		setElement(_PWRI, value_);
	}

	/** Set the appropriate data field of this object.
	*/
	public void set_ori (OtherRecipientInfo value_)
	{
		setElement(_ORI, value_);
	}

	public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLen)
		throws Asn1Exception, IOException
	{
		int flag = CMSVersion.controlFlag;
		int _bytes = implicitLen;
		Asn1Tag _tag = new Asn1Tag();

		_buf.mark(8);
		_bytes = _buf.decodeTagAndLength(_tag);
		int _startingCount = _buf.getByteCount();

		try
		{
		decodeChoice:
		{

// Check for ktri choice

		if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
		{
			_buf.reset();

			KeyTransRecipientInfo _element = new KeyTransRecipientInfo();

			_element.decode(_buf, true, _bytes);
			setElement(_KTRI, _element);
			if (flag == 0)
		break decodeChoice;
		}// ktri
// Check for kari choice

		if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
		{
			KeyAgreeRecipientInfo _element = new KeyAgreeRecipientInfo();

			_element.decode(_buf, false, _bytes);
			setElement(_KARI, _element);
			if (_bytes == Asn1Type.INDEFINITE_LENGTH)
				matchTag (_buf, Asn1Tag.EOC);

			if (flag == 0)
		break decodeChoice;
		}// kari
// Check for kekri choice

		if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2))
		{
			KEKRecipientInfo _element = new KEKRecipientInfo();

			_element.decode(_buf, false, _bytes);
			setElement(_KEKRI, _element);
			if (_bytes == Asn1Type.INDEFINITE_LENGTH)
				matchTag (_buf, Asn1Tag.EOC);

			if (flag == 0)
		break decodeChoice;
		}// kekri
// Check for pwri choice

		if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3))
		{
			PasswordRecipientInfo _element = new PasswordRecipientInfo();

			_element.decode(_buf, false, _bytes);
			setElement(_PWRI, _element);
			if (_bytes == Asn1Type.INDEFINITE_LENGTH)
				matchTag (_buf, Asn1Tag.EOC);

			if (flag == 0)
		break decodeChoice;
		}// pwri
// Check for ori choice

		if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4))
		{
			OtherRecipientInfo _element = new OtherRecipientInfo();

			_element.decode(_buf, false, _bytes);
			setElement(_ORI, _element);
			if (_bytes == Asn1Type.INDEFINITE_LENGTH)
				matchTag (_buf, Asn1Tag.EOC);

			if (flag == 0)
		break decodeChoice;
		}// ori
		throw new Asn1InvalidChoiceOptionException(_buf, _tag);
		}
		}
		catch (Asn1Exception _e)
		{
			throw _e;
		}
		int _bytesDecoded = _buf.getByteCount() - _startingCount;

		if ((_bytes != Asn1Type.INDEFINITE_LENGTH) && (_bytes != _bytesDecoded) ) 
			throw new Asn1InvalidLengthException();
	}

	public int encode (Asn1BerEncodeBuffer _buf, boolean _explicit)
		throws Asn1Exception
	{
		int flag = CMSVersion.controlFlag;
		int _bytes = 0;

		try
		{
			switch (choiceID)
			{
// Encode ktri choice

			case _KTRI:
			{
				_bytes += ((KeyTransRecipientInfo)getElement()).encode(_buf, true);
				if (flag == 0)
		break;
			}// case ktri
// Encode kari choice

			case _KARI:
			{
				int _explicitSize = ((KeyAgreeRecipientInfo)getElement()).encode(_buf, false);
				_explicitSize += _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _explicitSize);
				_bytes += _explicitSize;
				if (flag == 0)
		break;
			}// case kari
// Encode kekri choice

			case _KEKRI:
			{
				int _explicitSize = ((KEKRecipientInfo)getElement()).encode(_buf, false);
				_explicitSize += _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, _explicitSize);
				_bytes += _explicitSize;
				if (flag == 0)
		break;
			}// case kekri
// Encode pwri choice

			case _PWRI:
			{
				int _explicitSize = ((PasswordRecipientInfo)getElement()).encode(_buf, false);
				_explicitSize += _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3, _explicitSize);
				_bytes += _explicitSize;
				if (flag == 0)
		break;
			}// case pwri
// Encode ori choice

			case _ORI:
			{
				int _explicitSize = ((OtherRecipientInfo)getElement()).encode(_buf, false);
				_explicitSize += _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 4, _explicitSize);
				_bytes += _explicitSize;
				if (flag == 0)
		break;
			}// case ori
			default:
				 throw new Asn1InvalidChoiceOptionException();
			}
		}
		catch (Asn1Exception _e)
		{
			throw _e;
		}
		return _bytes;
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		try
		{
			indent(_out, _level);
			_out.println( _varName + choiceLabels[6] );
			if (element != null)
				element.print(_out, getElemName(), _level + 1); 

		}
		catch (Asn1InvalidChoiceOptionException _e)
		{
			throw _e;
		}
		indent(_out, _level);
		_out.println( "" );
	}
}
