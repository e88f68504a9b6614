/*
 * Holds a CMS key-agreement recipient identifier as an ASN.1 CHOICE between an
 * IssuerAndSerialNumber, tagged as a universal SEQUENCE, and a RecipientKeyIdentifier, carried
 * under context tag [0]. Decoding reads the leading tag to pick the alternative, and encoding
 * writes the chosen element, adding a [0] header for the key-identifier case. A name table built
 * when the class loads supplies the labels that getElemName and print use.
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

import java.io.IOException;
import java.io.PrintStream;

public class KeyAgreeRecipientIdentifier extends Asn1Choice {


	private static final long serialVersionUID = 55;

	public static final byte _ISSUERANDSERIALNUMBER	=	1;

	public static final byte _RKEYID	=	2;

	private static final String[] elemNames;

	static {
		// Decodes the element name table; every character is XORed once.
		String tmp[] = new String[4];

			String t = "";
			int k = -1;
			while (true) {
				char a[] = t.toCharArray();
				int b = 0;
				int c = a.length;
				while (c > 0) {
					a[b] ^= (char)((b % 5) == 0 ? 21 :
									(b % 5) == 1 ? 31 :
									(b % 5) == 2 ? 79 :
									(b % 5) == 3 ? 57 :
									53);
					c--; b++;
					if (c == 0) break;
				}
				// Each pass stores one decoded string in the next slot, in the order 0, 1, 2, 3,
				// and the loop ends once slot 3 is filled.
				switch (k) {
					case 0: { tmp[1] = new String(a).intern();t="";k=1;break; }
					case 1: { tmp[2] = new String(a).intern();t="";k=2;break; }
					case 2: { tmp[3] = new String(a).intern();k=3;break; }
					case -1: { tmp[0] = new String(a).intern();t="";k=0;break; }
				}
				if (k == 3) break;
			}
		elemNames = tmp;
		setKey(a.a);
	}

	public KeyAgreeRecipientIdentifier() { }

	public KeyAgreeRecipientIdentifier(byte choiceId_, Asn1Type element_) {
		setElement(choiceId_, element_);
	}

	/**
	 * Slot 0 labels the issuer alternative and slot 2 the key-identifier alternative; slot 1 is
	 * returned when no choice is set.
	 */
	public String getElemName() {
		try {
			switch(choiceID) {
		case _ISSUERANDSERIALNUMBER:
			return elemNames[0];
		case _RKEYID:
			return elemNames[2];
			}
		} catch (Asn1InvalidChoiceOptionException ex) {
			throw ex;
		}
		return elemNames[1];
	}

	public void set_issuerAndSerialNumber(IssuerAndSerialNumber val) {
		setElement(_ISSUERANDSERIALNUMBER, val);
	}

	public void set_rKeyId(RecipientKeyIdentifier val) {
		setElement(_RKEYID, val);
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
			throws Asn1Exception, IOException
	{
		int	expl = CMSVersion.controlFlag;
		int	bytesDecoded = 0;
		int	startCount = 0;
		Asn1Tag	decTag = new Asn1Tag();

		// Marking before the tag lets the SEQUENCE branch rewind, so IssuerAndSerialNumber reads
		// its own tag and length explicitly.
		buf.mark(8);
		int	len = buf.decodeTagAndLength (decTag);
		startCount = buf.getByteCount();
try {
		if(decTag.equals(Asn1Tag.UNIV,
						 Asn1Tag.CONS,
						 16)) {
			buf.reset();
			IssuerAndSerialNumber v = new IssuerAndSerialNumber();
			v.decode (buf, true, len);
			setElement(_ISSUERANDSERIALNUMBER, v);
			if (expl != 0)
				throw new Asn1InvalidChoiceOptionException(buf, decTag);
		}
		else if(decTag.equals(Asn1Tag.CTXT,
						 Asn1Tag.CONS,
						 0)) {
			// The [0] tag is already consumed, so the element decodes implicitly using the length
			// read above.
			RecipientKeyIdentifier v = new RecipientKeyIdentifier();
			v.decode (buf, false, len);
			setElement(_RKEYID, v);
			// An indefinite-length [0] must end with an end-of-contents marker, which is consumed
			// here.
			if (len == Asn1Type.INDEFINITE_LENGTH)
				super.matchTag (buf, Asn1Tag.EOC);
			if (expl != 0)
				throw new Asn1InvalidChoiceOptionException(buf, decTag);
		} else
			throw new Asn1InvalidChoiceOptionException(buf, decTag);

		// A definite length must equal the bytes consumed since the tag; for example, a length of
		// 20 passes only if exactly 20 content bytes were read.
		bytesDecoded = buf.getByteCount() - startCount;
		if (!(len == Asn1Type.INDEFINITE_LENGTH ||
		 len == bytesDecoded))
			throw new Asn1InvalidLengthException();
}
catch (Asn1Exception ex) {
	throw ex;
}

	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception
	{
		int	expl = CMSVersion.controlFlag;
		int totalCodeLen = 0;

try {
		switch(choiceID) {
	case _ISSUERANDSERIALNUMBER:
			totalCodeLen += ((IssuerAndSerialNumber)getElement()).encode(buf, true);
		if (expl == 0) return totalCodeLen;
	case _RKEYID:
		{
			int	saveTotal, rKeyIdLen = 0;
			saveTotal = totalCodeLen;
			// The content is encoded first, so its length is known before the [0] header is
			// written.
			totalCodeLen += ((RecipientKeyIdentifier)getElement()).encode(buf, false);
			rKeyIdLen = totalCodeLen - saveTotal;

			// For 20 content bytes, tag A0 and length 14 (hex) add 2 bytes, giving a total of 22.
			totalCodeLen += buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
			 			0, rKeyIdLen);
		}
		if (expl == 0) return totalCodeLen;
	default:
		throw new Asn1InvalidChoiceOptionException();
		}
}
catch (Asn1Exception ex) {
	throw ex;
}

	}

	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		try {
			indent (_out, _level);
			// Slot 3 is appended to the variable name as the header line, and the chosen element
			// prints one level deeper.
			_out.println(_varName + elemNames[3]);
			if (element != null) {
				element.print(_out, getElemName(), _level + 1);
			}
		} catch (Asn1InvalidChoiceOptionException ex) {
			throw ex;
		}
		indent (_out, _level);
		_out.println("");
	}
}
