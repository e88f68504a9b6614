/*
 * Holds one of five certificate forms as a BER CHOICE and maps each form to its tag on the wire.
 * An ordinary certificate appears as a bare universal SEQUENCE. The extended, version 1 attribute,
 * version 2 attribute and other formats are wrapped in context-specific constructed tags [0] to
 * [3], with their own content tagged implicitly. decode reads the leading tag to pick the form and
 * stores it through setElement; encode switches on choiceID to write the matching tag, and print
 * labels the element through getElemName.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.attrcert.AttributeCertificate;
import tr.gov.norverix.uekae.esya.asn.attrcert.AttributeCertificateV1;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class CertificateChoices extends Asn1Choice {

	private static final long serialVersionUID = 55L;

	/**
	 * Choice IDs run from 1 to 5; IDs 2 to 5 line up with context tags [0] to [3] in decode and
	 * encode.
	 */
	public static final byte _CERTIFICATE = 0X01; 
	public static final byte _EXTENDEDCERTIFICATE = 0X02; 
	public static final byte _V1ATTRCERT = 0X03; 
	public static final byte _V2ATTRCERT = 0X04; 
	public static final byte _OTHER = 0X05; 

	public CertificateChoices()
	{
	}
	
	/**
	 * The ID and element are taken separately, so the caller must keep them consistent, because
	 * encode casts getElement() to the type the ID names.
	 */
	public CertificateChoices(byte choiceId_, Asn1Type element_)
	{
		setElement(choiceId_, element_);
	}

	/**
	 * Returns the label print uses for the held element; any choiceID outside 1 to 5 gets
	 * lookupStrings[3].
	 */
	public String  getElemName()
	{
		switch (choiceID) {

		case _CERTIFICATE:
			return lookupStrings[4];
		case _EXTENDEDCERTIFICATE:
			return lookupStrings[1];
		case _V1ATTRCERT:
			return lookupStrings[5];
		case _V2ATTRCERT:
			return lookupStrings[6];
		case _OTHER:
			return lookupStrings[2];
		default:
			return lookupStrings[3];
		}
	}
	
	public void set_certificate(Certificate value)
	{
		setElement(_CERTIFICATE, value);
	}

	public void set_extendedCertificate(ExtendedCertificate value)
	{
		setElement(_EXTENDEDCERTIFICATE, value);
	}

	public void set_v1AttrCert(AttributeCertificateV1 value)
	{
		setElement(_V1ATTRCERT, value);
	}

	public void set_v2AttrCert(AttributeCertificate value)
	{
		setElement(_V2ATTRCERT, value);
	}

	public void set_other(OtherCertificateFormat value)
	{
		setElement(_OTHER, value);
	}

	public void decode(Asn1BerDecodeBuffer _b,
					boolean _explicit, int implicitLen)
			throws Asn1Exception, java.io.IOException
	{

		int _decLen = 0;
		int _dataStartPos;
		int _dataEndPos;
		Asn1Tag _t_ = new Asn1Tag();

		// The mark lets the Certificate branch rewind over the header read next, allowing up to 8
		// bytes of read-ahead before reset.
		_b.mark(8);
		_decLen = _b.decodeTagAndLength(_t_);
		// Byte count after the header, used at the end to check that the content took exactly
		// _decLen bytes.
		_dataStartPos = _b.getByteCount();


		if (_t_.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
			// Certificate is decoded explicitly, so it must see its own SEQUENCE header again.
			_b.reset();
			Certificate certificate = new Certificate(); 
			try {
				certificate.decode(_b, true, _decLen);
				setElement(_CERTIFICATE, certificate);
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
		}
		else if (_t_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
			ExtendedCertificate extendedCertificate = new ExtendedCertificate(); 
			try {
				// Implicit decode: the [0] header stands in place of the element's own tag, so
				// only the content length is passed.
				extendedCertificate.decode(_b, false, _decLen);
				setElement(_EXTENDEDCERTIFICATE, extendedCertificate);
				// With indefinite length the content is closed by an end-of-contents marker, which
				// is matched here after the element.
				if (_decLen == Asn1Type.INDEFINITE_LENGTH)
					matchTag(_b, Asn1Tag.EOC);
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
		}
		else if (_t_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
			AttributeCertificateV1 v1AttrCert = new AttributeCertificateV1(); 
			try {
				v1AttrCert.decode(_b, false, _decLen);
				setElement(_V1ATTRCERT, v1AttrCert);
				if (_decLen == Asn1Type.INDEFINITE_LENGTH)
					matchTag(_b, Asn1Tag.EOC);
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
		}
		else if (_t_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
			AttributeCertificate v2AttrCert = new AttributeCertificate(); 
			try {
				v2AttrCert.decode(_b, false, _decLen);
				setElement(_V2ATTRCERT, v2AttrCert);
				if (_decLen == Asn1Type.INDEFINITE_LENGTH)
					matchTag(_b, Asn1Tag.EOC);
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
		}
		else if (_t_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
			OtherCertificateFormat otherCert = new OtherCertificateFormat(); 
			try {
				otherCert.decode(_b, false, _decLen);
				setElement(_OTHER, otherCert);
				if (_decLen == Asn1Type.INDEFINITE_LENGTH)
					matchTag(_b, Asn1Tag.EOC);
			} catch (Asn1Exception _ex) {
				throw _ex;
			}
		}
		else {
			// Any other leading tag, such as a universal tag other than SEQUENCE or a context tag
			// above 3, is not a valid option.
			throw new Asn1InvalidChoiceOptionException(_b, _t_);
		}

		_dataEndPos = _b.getByteCount();

		try {
			 // This check is skipped for indefinite length, where no count was declared; for
			 // example, a declared length of 40 with 38 bytes consumed throws
			 // Asn1InvalidLengthException.
			 if ((_decLen != Asn1Type.INDEFINITE_LENGTH) &&
						(_decLen != (_dataEndPos - _dataStartPos)))
				throw new Asn1InvalidLengthException();
		} catch (Asn1Exception _ex) {
			throw _ex;
		}
	}

	public int encode(Asn1BerEncodeBuffer _b,
					boolean _explicit)
			throws Asn1Exception
	{
		int _dataLen = 0;

		try {
			switch (choiceID) {

			case _CERTIFICATE:
				// Certificate writes its own SEQUENCE header, so no extra tag is added.
				_dataLen += ((Certificate)getElement()).encode(_b, true);
				break;
			case _EXTENDEDCERTIFICATE:
				int _len_0 = ((ExtendedCertificate)getElement()).encode(_b, false);
				// The content is written before its [0] header since the length must be known
				// first; for example, 20 content bytes get the header bytes A0 14, for 22 in all.
				_dataLen += _len_0 + _b.encodeTagAndLength(
						Asn1Tag.CTXT, Asn1Tag.CONS, 0,
						_len_0);

				break;
			case _V1ATTRCERT:
				int _len_1 = ((AttributeCertificateV1)getElement()).encode(_b, false);
				_dataLen += _len_1 + _b.encodeTagAndLength(
						Asn1Tag.CTXT, Asn1Tag.CONS, 1,
						_len_1);

				break;
			case _V2ATTRCERT:
				int _len_2 = ((AttributeCertificate)getElement()).encode(_b, false);
				_dataLen += _len_2 + _b.encodeTagAndLength(
						Asn1Tag.CTXT, Asn1Tag.CONS, 2,
						_len_2);

				break;
			case _OTHER:
				int _len_3 = ((OtherCertificateFormat)getElement()).encode(_b, false);
				_dataLen += _len_3 + _b.encodeTagAndLength(
						Asn1Tag.CTXT, Asn1Tag.CONS, 3,
						_len_3);

				break;
			default:
				// Reached when choiceID is none of the five constants, so nothing is written.
				throw new Asn1InvalidChoiceOptionException();
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		return _dataLen;
	}

	@Override
	public void print(java.io.PrintStream _out, String _varName,
		int _level)
	{

		indent(_out, _level);
		_out.println(_varName + lookupStrings[0]);
		// A choice with no element prints only its header line and a blank line.
		if (element != null)
			element.print(_out, getElemName(), _level + 1);


		indent(_out, _level);
		_out.println("");

	}

	private static final String[] lookupStrings;
	static {
		String[] s = new String[7];
		String[] encoded = { "", "", "", "", "", "", "" };
		// Each string is stored XOR-scrambled with a repeating five-value key
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				// Same positional scheme as in CRLListID, with this class's own five keys;
				// position 5 wraps back to the first key, 38.
				switch (j % 5) {
				case 0:
					key = 38;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 17;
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
