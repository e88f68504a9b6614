/*
 * Represents a BER CHOICE between an OCTET STRING (id _SHA1HASH) and an OtherHashAlgAndValue
 * SEQUENCE (id _OTHERHASH). It uses choiceID and element from Asn1Choice, which are set through
 * setElement. decode looks at the next tag to pick the alternative and hands the whole element,
 * header included, to that type's decoder. encode dispatches on choiceID and writes no tag of its
 * own, so its explicit flag is not used. getElemName supplies the label that print uses for the
 * chosen element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class OtherHash extends Asn1Choice {
	private static final long serialVersionUID = 55L;

	/** Identifier for the element sha1Hash */
	public static final byte _SHA1HASH = 1;
	/** Identifier for the element otherHash */
	public static final byte _OTHERHASH = 2;


	/** Constructor */

	public OtherHash () {
	}

	/**
	 * Sets the alternative directly; element must match chosenId, because encode casts element by
	 * choiceID.
	 */
	public OtherHash (byte chosenId, Asn1Type element) {
		setElement (chosenId, element);
	}

	public String getElemName ()
	{
		// An unset or unknown choiceID falls to the default label instead of failing.
		switch (choiceID)
		{
		case _SHA1HASH:
			return strings[3];

		case _OTHERHASH:
			return strings[1];

		default:
			return strings[2];
		}
	}


	public void set_sha1Hash (Asn1OctetString element)
	{
		setElement (_SHA1HASH, element);
	}


	public void set_otherHash (OtherHashAlgAndValue element)
	{
		setElement (_OTHERHASH, element);
	}





	/** Decode the specified data stream buffer */
	public void decode (Asn1BerDecodeBuffer buffer,
			boolean explicit,
			int implicitLength)
					throws Asn1Exception, IOException
	{
		int elemLen = 0;
		int contentsLen = 0;

		Asn1Tag lookahead = new Asn1Tag();
		// Marks the position so the buffer can be rewound after the tag and length are read for
		// inspection.
		buffer.mark (8);
		elemLen = buffer.decodeTagAndLength (lookahead);
		int startCount = buffer.getByteCount();
		// Universal primitive tag 4 is OCTET STRING and universal constructed tag 16 is SEQUENCE,
		// one for each alternative.
		if (lookahead.equals (Asn1Tag.UNIV,Asn1Tag.PRIM,4))
		{
			// Rewinds so the alternative reads its own tag and length through explicit decoding.
			buffer.reset();
			Asn1OctetString sha1Hash = new Asn1OctetString();
			sha1Hash.decode(buffer, true, elemLen);
			setElement(_SHA1HASH, sha1Hash);
		}
		else if(lookahead.equals (Asn1Tag.UNIV,Asn1Tag.CONS,16))
		{
			buffer.reset();
			OtherHashAlgAndValue otherHash = new OtherHashAlgAndValue();
			otherHash.decode (buffer, true, elemLen);
			setElement(_OTHERHASH, otherHash);
		}
		else
		{
			// Any other tag matches neither alternative.
			throw new Asn1InvalidChoiceOptionException (buffer, lookahead);
		}

		// For a definite length, the bytes counted since startCount must equal elemLen;
		// indefinite-length input skips this check.
		contentsLen = buffer.getByteCount() - startCount;
		if ((elemLen != INDEFINITE_LENGTH) && (contentsLen != elemLen))
			throw new Asn1InvalidLengthException();
	}



	/** Encode the data buffer */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception

			{
		int contentLen = 0;


		// The cast follows choiceID, so element must be of the type that id names; with no choice
		// set, Asn1InvalidChoiceOptionException is thrown.
		switch (choiceID) {
		case _SHA1HASH:
			contentLen += ((Asn1OctetString)element).encode (buffer, true);
			break;
		case _OTHERHASH:
			contentLen += ((OtherHashAlgAndValue)element).encode (buffer, true);
			break;
		default:
			throw new Asn1InvalidChoiceOptionException();
		}

		return contentLen;

			}



	/** Print the ASN.1 type */
	public void print (PrintStream out, String varName, int indentLevel)

	{
		indent(out, indentLevel);
		out.println(varName + strings[0]);
		// With no element chosen, only the header and closing lines are printed.
		if (element != null) {
			element.print (out, getElemName(), indentLevel + 1);
		}
		indent(out, indentLevel);
		out.println("");
	}
	/**
	 * Holds the labels for print and getElemName, built once when the class loads.
	 */
	private static final String []strings;
	static {
		String[] masked = { "", "", "", "" };
		String[] table = new String[masked.length];
		for (int i = 0; i < masked.length; i++) {
			table[i] = unmask(masked[i]);
		}
		strings = table;
		setKey(a.a);
	}

	/** Reverses the XOR masking applied to the string table */
	private static String unmask(String str) {
		// XORs each char with one of five keys chosen by its index modulo 5, then interns the
		// result.
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 114;
				break;
			case 3:
				key = 85;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
