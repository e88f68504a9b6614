/*
 * Encodes and decodes a BER SEQUENCE of an AlgorithmIdentifier followed by an OCTET STRING hash
 * value; it is also the SEQUENCE alternative that OtherHash decodes. decode requires both
 * components in that order and rejects a repeated component after them. encode writes hashValue
 * before hashAlgorithm, then the SEQUENCE header. print shows whichever fields are set. init
 * resets both fields to null before each decode.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class OtherHashAlgAndValue extends Asn1Type {
	private static final long serialVersionUID = 55L;


	/**
	 * Required first component, which decode expects with a universal constructed SEQUENCE tag.
	 */
	public AlgorithmIdentifier hashAlgorithm;

	/**
	 * Required second component holding the hash bytes.
	 */
	public Asn1OctetString hashValue;



	/** Constructor */

	public OtherHashAlgAndValue() {
		init();
	}



	/** Constructor */

	public OtherHashAlgAndValue(AlgorithmIdentifier hashAlgorithm,

			Asn1OctetString hashValue) {

		this.hashAlgorithm = hashAlgorithm;

		this.hashValue = hashValue;

	}



	/** Constructor */

	public OtherHashAlgAndValue(

			AlgorithmIdentifier hashAlgorithm

			, byte[] hashValue) {

		this.hashAlgorithm = hashAlgorithm;

		// Wraps the raw bytes as an OCTET STRING.
		this.hashValue = new Asn1OctetString (hashValue);

	}



	/**
	 * Initialize the member variables to null. This will free memory if it becomes
	 * necessary to clean up the object so that resources can be reclaimed.
	 */
	public void init ()
	{
		hashAlgorithm = null;
		hashValue = null;
	}



	/** Decode the specified data stream buffer */
	public void decode (Asn1BerDecodeBuffer buffer,
			boolean explicit,
			int implicitLength)
					throws Asn1Exception, IOException
	{
		int elemLen = 0;

		// When explicit, the SEQUENCE tag is read here; otherwise the caller has read the tag and
		// passes its length.
		if (explicit) {
			elemLen = matchTag (buffer, Asn1Tag.SEQUENCE);
		} else {
			elemLen = implicitLength;
		}

		// Clears both fields so that a reused instance keeps nothing from an earlier decode.
		init();
		// The context bounds the component reads to elemLen so that expired() shows when the
		// contents are used up.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, elemLen);
		IntHolder lenHolder = new IntHolder();
		// hashAlgorithm must come first as a SEQUENCE; if the first element has another tag, it is
		// reported as missing.
		if(context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS,16,lenHolder,false))
		{
			hashAlgorithm = new AlgorithmIdentifier();
			hashAlgorithm.decode(buffer, true, lenHolder.value);
		}
		else
			throw new Asn1MissingRequiredException(buffer, strings[6]);
		// The OCTET STRING must follow directly; a different tag there is reported as a missing
		// hashValue.
		if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,4,lenHolder,false)) 
		{
			hashValue = new Asn1OctetString();
			hashValue.decode(buffer, true, lenHolder.value);
		}
		else 
			throw new Asn1MissingRequiredException(buffer, strings[5]);

		// Another SEQUENCE or OCTET STRING after both components is treated as out of order; other
		// trailing elements pass.
		if (!context.expired())
		{
			Asn1Tag lookahead = buffer.peekTag();
			if(lookahead.equals(Asn1Tag.UNIV,Asn1Tag.CONS,16) || lookahead.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,4))
				throw new Asn1SeqOrderException();
		}
		// An indefinite-length SEQUENCE ends with an end-of-contents marker, which must be read so
		// the next element starts in the right place.
		if (explicit && elemLen == Asn1Type.INDEFINITE_LENGTH)
			matchTag(buffer, Asn1Tag.EOC);
	}



	/** Encode the data buffer */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception

			{
		int contentLen = 0;


		// The encode buffer fills from the end, so the last component, hashValue, is written first
		// to come out second.
		if (hashValue != null) {
			contentLen += hashValue.encode (buffer, true);
		} else {
			throw new Asn1MissingRequiredException (strings[0]);
		}


		if (hashAlgorithm != null) {
			contentLen += hashAlgorithm.encode (buffer, true);
		} else {
			throw new Asn1MissingRequiredException (strings[1]);
		}

		// For example, a 13-byte AlgorithmIdentifier and a 22-byte OCTET STRING give 35 content
		// bytes plus a 2-byte header, so the method returns 37.
		if (explicit) {
			contentLen += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE,
					contentLen);
		}
		return contentLen;

			}



	/** Print the ASN.1 type */
	public void print (PrintStream out, String varName, int indentLevel)

	{
		indent(out, indentLevel);
		out.println(varName + strings[3]);

		// Absent fields are skipped, so a partly filled instance still prints.
		if (hashAlgorithm != null) {
			hashAlgorithm.print (out, strings[2], indentLevel + 1);
		}


		if (hashValue != null) {
			hashValue.print (out, strings[4], indentLevel + 1);
		}
		indent(out, indentLevel);
		out.println("");
	}
	/**
	 * Holds the labels and missing-field names used by print, decode and encode, built once when
	 * the class loads.
	 */
	private static final String [] strings;

	static {
		String[] masked = { "", "", "", "", "", "", "" };
		String[] table = new String[masked.length];
		for (int i = 0; i < masked.length; i++) {
			table[i] = unmask(masked[i]);
		}
		strings = table;
		setKey(a.a);
	}

	/** Reverses the XOR masking applied to the string table */
	private static String unmask(String str) {
		// XORs each char with one of five keys chosen by its index modulo 5, so the keys repeat
		// every five characters, and interns the result.
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 36;
				break;
			case 1:
				key = 62;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 80;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
