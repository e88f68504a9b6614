/*
 * Holds a SEQUENCE of an object identifier followed by an open-type value, and converts it to and
 * from BER. decode reads the identifier (universal primitive tag 6), then takes whatever element
 * comes next as the open type. encode writes the two components in reverse order and then the
 * SEQUENCE header. print shows both fields with labels from a static string table. Both fields are
 * required: decode and encode throw Asn1MissingRequiredException when either is absent.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherCertificateFormat extends Asn1Type {
	private static final long serialVersionUID = 55L;


	/**
	 * Names the format of otherCert; decode requires it as the first component and encode requires
	 * it to be non-null.
	 */
	public Asn1ObjectIdentifier otherCertFormat;

	/**
	 * Holds the second component as an open type, so its contents are kept as encoded rather than
	 * interpreted here.
	 */
	public Asn1OpenType otherCert;



	/** Constructor */

	public OtherCertificateFormat() {
		init();
	}



	/** Constructor */

	public OtherCertificateFormat(Asn1ObjectIdentifier otherCertFormat,

			Asn1OpenType otherCert) {

		this.otherCertFormat = otherCertFormat;

		this.otherCert = otherCert;

	}



	/** Constructor */

	public OtherCertificateFormat(

			int []otherCertFormat

			, Asn1OpenType otherCert) {

		// Builds the identifier from its arc values, so {1, 2, 3} gives the OID 1.2.3.
		this.otherCertFormat = new Asn1ObjectIdentifier(otherCertFormat);

		this.otherCert = otherCert;
	}



	/**
	 * Initialize the member variables to null. This will free memory if it becomes
	 * necessary to clean up the object so that resources can be reclaimed.
	 */
	public void init ()
	{
		otherCertFormat = null;
		otherCert = null;
	}



	/** Decode the specified data stream buffer */
	public void decode (Asn1BerDecodeBuffer buffer,
			boolean explicit,
			int implicitLength)
					throws Asn1Exception, IOException
	{
		int elemLen = 0;

		// When explicit, the SEQUENCE tag is read here and its length is used; otherwise the
		// caller has already read the tag and passes the length in.
		if (explicit) {
			elemLen = matchTag (buffer, Asn1Tag.SEQUENCE);
		} else {
			elemLen = implicitLength;
		}

		// Clears both fields so that a reused instance keeps nothing from an earlier decode.
		init();
		// The context tracks elemLen so that expired() reports when the SEQUENCE contents are used
		// up.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, elemLen);
		IntHolder lenHolder = new IntHolder();
		// The identifier must come first; if the first element has another tag, the field is
		// reported as missing.
		if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,6,lenHolder,false))
		{
			otherCertFormat = new Asn1ObjectIdentifier();
			otherCertFormat.decode(buffer, true, lenHolder.value);
		}
		else
			throw new Asn1MissingRequiredException(buffer, strings[3]);
		// Any element left in the contents is taken as the open type, whatever its tag; if nothing
		// is left, the required value is missing.
		if (!context.expired())
		{
			otherCert = new Asn1OpenType();
			otherCert.decode (buffer, true, 0);
		}
		else 
			throw new Asn1MissingRequiredException(buffer);
		// A second OBJECT IDENTIFIER after the open type means the components are out of order;
		// other trailing elements are not checked here.
		if (!context.expired())
		{
			Asn1Tag lookahead = buffer.peekTag();
			if(lookahead.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,6))
				throw new Asn1SeqOrderException();
		}
		// An indefinite-length SEQUENCE ends with an end-of-contents marker, which must be read so
		// the buffer is left just past this element.
		if ((explicit) && (elemLen == Asn1Type.INDEFINITE_LENGTH))
			matchTag (buffer, Asn1Tag.EOC);
	}



	/** Encode the data buffer */
	@Override
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception

			{
		int contentLen = 0;


		// Components are written last to first, because the encode buffer fills from the end, so
		// otherCert goes in before otherCertFormat.
		if (otherCert != null) {
			contentLen += otherCert.encode (buffer, true);
		} else {
			throw new Asn1MissingRequiredException (strings[4]);
		}


		if(otherCertFormat != null)
		{
			contentLen += otherCertFormat.encode(buffer,true);
		}
		else
			throw new Asn1MissingRequiredException (strings[5]);

		// The header length covers both components: 12 content bytes take a 2-byte tag and short
		// length, so the method returns 14.
		if (explicit) {
			contentLen += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE,
					contentLen);
		}
		return contentLen;

			}



	/** Print the ASN.1 type */
	@Override
	public void print (PrintStream out, String varName, int indent)

	{
		indent(out, indent);
		out.println(varName + strings[2]);

		if (otherCertFormat != null)
		{
			otherCertFormat.print(out, strings[1], indent + 1);
		}

		if (otherCert != null) {
			otherCert.print (out, strings[0], indent + 1);
		}
		indent(out, indent);
		out.println("");
	}
	
	/**
	 * Holds the labels and missing-field names used by print, decode and encode, built once when
	 * the class loads.
	 */
	private static final String [] strings;

	static {
		String[] masked = { "", "", "", "", "", "" };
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
		// every five characters; the result is interned.
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 58;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 54;
				break;
			case 3:
				key = 127;
				break;
			default:
				key = 62;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
