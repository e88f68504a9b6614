/*
 * Holds one signature policy information record as an ASN.1 SEQUENCE and converts it to and from
 * BER. decode reads the fields in a fixed order: an OBJECT IDENTIFIER, a GeneralizedTime, a
 * GeneralNames sequence, a DirectoryString choice, a SignatureValidationPolicy sequence and an
 * optional SignPolExtensions sequence. encode writes the same fields last to first, then adds the
 * SEQUENCE header, so the buffer is filled from its end. print dumps the non-null fields as
 * indented text. Error and label texts come from the STRINGS table, which is unmasked once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class SignPolicyInfo extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public Asn1ObjectIdentifier signPolicyIdentifier;

	public Asn1GeneralizedTime dateOfIssue;

	public GeneralNames policyIssuerName;

	public DirectoryString fieldOfApplication;

	/**
	 * Required: encode throws if this is null, while signPolExtensions is the only field encode
	 * may skip.
	 */
	public SignatureValidationPolicy signatureValidationPolicy;

	public SignPolExtensions signPolExtensions;

	/** Texts used for error messages and printing, stored masked. */
	private static final String[] STRINGS = new String[18];

	/**
	 * Runs once at class load, so every STRINGS slot is filled before decode, encode or print
	 * reads it. The masked array must have the same 18 entries: fewer leaves slots null, and more
	 * overruns STRINGS.
	 */
	static
	{
		String[] masked = {
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		for (int i = 0; i < masked.length; i++)
			STRINGS[i] = unmask(masked[i]);
	}

	/** Reverses the character masking applied to the stored texts. */
	private static String unmask(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			// The mask cycles with period five by character position. For example, index 7 gives 7
			// % 5 = 2, so mask 13, and index 10 wraps back to mask 22.
			switch (i % 5)
			{
				case 0:
					mask = 22;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 13;
					break;
				case 3:
					mask = 90;
					break;
				default:
					mask = 115;
					break;
			}
			// XOR with the same mask is its own inverse, so applying this loop again would restore
			// the masked form.
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}


	/** Creates a new instance of SignPolicyInfo */
	public SignPolicyInfo()
	{
		// Starts with every field null; callers must assign the five required fields before
		// encode.
		init();
	}

	/** Constructor using fields */
	public SignPolicyInfo(
		Asn1ObjectIdentifier signPolicyIdentifier_,
		Asn1GeneralizedTime dateOfIssue_,
		GeneralNames policyIssuerName_,
		DirectoryString fieldOfApplication_,
		SignatureValidationPolicy signatureValidationPolicy_,
		SignPolExtensions signPolExtensions_)
	{
		signPolicyIdentifier = signPolicyIdentifier_;
		dateOfIssue = dateOfIssue_;
		policyIssuerName = policyIssuerName_;
		fieldOfApplication = fieldOfApplication_;
		signatureValidationPolicy = signatureValidationPolicy_;
		signPolExtensions = signPolExtensions_;

	}
	
	/** Constructor using fields */
	public SignPolicyInfo(
		Asn1ObjectIdentifier signPolicyIdentifier_,
		Asn1GeneralizedTime dateOfIssue_,
		GeneralNames policyIssuerName_,
		DirectoryString fieldOfApplication_,
		SignatureValidationPolicy signatureValidationPolicy_)
	{
		// Leaves signPolExtensions unset, so encode omits the optional extensions.
		signPolicyIdentifier = signPolicyIdentifier_;
		dateOfIssue = dateOfIssue_;
		policyIssuerName = policyIssuerName_;
		fieldOfApplication = fieldOfApplication_;
		signatureValidationPolicy = signatureValidationPolicy_;

	}

	public SignPolicyInfo(
		int[] signPolicyIdentifier_,
		String dateOfIssue_,
		GeneralNames policyIssuerName_,
		DirectoryString fieldOfApplication_,
		SignatureValidationPolicy signatureValidationPolicy_,
		SignPolExtensions signPolExtensions_)
	{
		// Builds the runtime types from raw object identifier arcs and a time string, instead of
		// taking ready-made objects.
		signPolicyIdentifier = new Asn1ObjectIdentifier(signPolicyIdentifier_);
		dateOfIssue = new Asn1GeneralizedTime(dateOfIssue_);
		policyIssuerName = policyIssuerName_;
		fieldOfApplication = fieldOfApplication_;
		signatureValidationPolicy = signatureValidationPolicy_;
		signPolExtensions = signPolExtensions_;

	}

	public SignPolicyInfo(
		int[] signPolicyIdentifier_,
		String dateOfIssue_,
		GeneralNames policyIssuerName_,
		DirectoryString fieldOfApplication_,
		SignatureValidationPolicy signatureValidationPolicy_)
	{
		signPolicyIdentifier = new Asn1ObjectIdentifier(signPolicyIdentifier_);
		dateOfIssue = new Asn1GeneralizedTime(dateOfIssue_);
		policyIssuerName = policyIssuerName_;
		fieldOfApplication = fieldOfApplication_;
		signatureValidationPolicy = signatureValidationPolicy_;

	}

	/**
	 * decode calls this first, so a reused instance keeps no field from an earlier decode.
	 */
	public void init()
	{
		signPolicyIdentifier = null;
		dateOfIssue = null;
		policyIssuerName = null;
		fieldOfApplication = null;
		signatureValidationPolicy = null;
		signPolExtensions = null;

	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicit_val) throws Asn1Exception, IOException
	{
		// When explicit, this reads and checks the SEQUENCE tag and takes the content length from
		// it. Otherwise the caller has already consumed the tag and passes the content length.
		int vlen = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicit_val;

		init();
		// Bounds the element scan to vlen bytes, so expired() reports when the sequence contents
		// are used up.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_b, vlen);
		IntHolder lenHolder = new IntHolder();

		// Universal primitive tag 6 is OBJECT IDENTIFIER. A missing or different first element
		// fails the whole decode.
		if (!(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)))
			throw new Asn1MissingRequiredException(_b, STRINGS[9]);
		signPolicyIdentifier = new Asn1ObjectIdentifier();
		signPolicyIdentifier.decode(_b, true, lenHolder.value);

		// Universal primitive tag 24 is GeneralizedTime.
		if (!(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, lenHolder, false)))
			throw new Asn1MissingRequiredException(_b, STRINGS[7]);
		dateOfIssue = new Asn1GeneralizedTime(true);
		dateOfIssue.decode(_b, true, lenHolder.value);

		// Universal constructed tag 16 is SEQUENCE, the outer form of GeneralNames.
		if (!(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)))
			throw new Asn1MissingRequiredException(_b, STRINGS[8]);
		policyIssuerName = new GeneralNames();
		policyIssuerName.decode(_b, true, lenHolder.value);

		// A DirectoryString is a choice with no single tag, so the next tag is peeked rather than
		// matched. Universal tags 12, 19, 20, 28 and 30 are UTF8String, PrintableString,
		// TeletexString, UniversalString and BMPString. Contents ending here also count as a
		// missing required field.
		if (!(context.expired())) {
			final Asn1Tag anElementTag = _b.peekTag();

			if (!((anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12) ||
					anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19) ||
					anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20) ||
					anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 28) ||
					anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30))))
				throw new Asn1MissingRequiredException(_b, STRINGS[12]);
			fieldOfApplication = new DirectoryString();
			fieldOfApplication.decode(_b, true, lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException(_b, STRINGS[11]);
		}

		if (!(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)))
			throw new Asn1MissingRequiredException(_b, STRINGS[10]);
		signatureValidationPolicy = new SignatureValidationPolicy();
		signatureValidationPolicy.decode(_b, true, lenHolder.value);

		// The extensions are optional: if the next element is not a SEQUENCE, this field stays
		// null and nothing is consumed.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
		{
			signPolExtensions = new SignPolExtensions();
			signPolExtensions.decode(_b, true, lenHolder.value);

		}

		// After the last field, a leftover element that carries the tag of an earlier field means
		// the order was wrong. Elements with any other tag are left unread.
		if (!(context.expired())){
			final Asn1Tag anElementTag = _b.peekTag();

			if (anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) ||
					anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24) ||
					anElementTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				throw new Asn1SeqOrderException();
		}
	}

	/**
	 * Returns the total number of bytes written, including the SEQUENCE header when explicit.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception
	{
		int size = 0;

		// The optional extensions are written first because the buffer grows backwards, so they
		// end up last in the output.
		if (signPolExtensions != null)

				size += signPolExtensions.encode(_b, true);

		// Each required field either adds its encoded length or aborts the encode. Encoding can
		// therefore stop partway, after earlier fields are already in the buffer.
		if (signatureValidationPolicy != null)

				size += signatureValidationPolicy.encode(_b, true);
		else
			throw new Asn1MissingRequiredException(STRINGS[17]);

		if (fieldOfApplication != null)

				size += fieldOfApplication.encode(_b, true);
		else
			throw new Asn1MissingRequiredException(STRINGS[13]);

		if (policyIssuerName != null)

				size += policyIssuerName.encode(_b, true);
		else
			throw new Asn1MissingRequiredException(STRINGS[14]);

		if (dateOfIssue != null)

				size += dateOfIssue.encode(_b, true);
		else
			throw new Asn1MissingRequiredException(STRINGS[16]);

		if (signPolicyIdentifier != null)

				size += signPolicyIdentifier.encode(_b, true);
		else
			throw new Asn1MissingRequiredException(STRINGS[15]);

		// The header comes after the contents because the length must be known first. For example,
		// 120 content bytes get a one-byte tag and a one-byte length, giving 122.
		if (explicit)
			size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, size);

		return size;
	}

	/**
	 * Prints the variable name line, then each non-null field one level deeper, in sequence order.
	 */
	public void print(PrintStream _out, String _varName, int _level)
	{
		indent(_out,_level);
		_out.println(_varName + STRINGS[2]);
		if (signPolicyIdentifier != null)
		{
			signPolicyIdentifier.print(_out, STRINGS[6], _level + 1);
		}
		if (dateOfIssue != null)
		{
			dateOfIssue.print(_out, STRINGS[4], _level + 1);
		}
		if (policyIssuerName != null)
		{
			policyIssuerName.print(_out, STRINGS[1], _level + 1);
		}
		if (fieldOfApplication != null)
		{
			fieldOfApplication.print(_out, STRINGS[3], _level + 1);
		}
		if (signatureValidationPolicy != null)
		{
			signatureValidationPolicy.print(_out, STRINGS[0], _level + 1);
		}
		if (signPolExtensions != null)
		{
			signPolExtensions.print(_out, STRINGS[5], _level + 1);
		}
		// Closes the block with an indented empty line.
		indent(_out,_level);
		_out.println("");
	}

}
