/*
 * Represents a BER CHOICE with two alternatives: an ASN.1 NULL for signaturePolicyImplied, or a
 * SignaturePolicyId SEQUENCE. decode reads the outer tag, rewinds, and passes the whole TLV to the
 * alternative that owns that tag, then checks the consumed byte count against the header length.
 * encode switches on choiceID and writes only the chosen element with its own tag. getElemName and
 * print take their names from a static label table that is filled once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class SignaturePolicy extends Asn1Choice {

	private final static long serialVersionUID = 55L;

	public final static byte _SIGNATUREPOLICYIMPLIED = 1;
	public final static byte _SIGNATUREPOLICYID = 2;

	/**
	 * Indexes 0 and 1 name the two alternatives and index 2 is the fallback for any other
	 * choiceID. Index 3 is appended to the variable name in print.
	 */
	private static final String[] choiceLabels;

	static {
		String[] xorStrings = new String[4];
		xorStrings[0] = decodeLabel("");
		xorStrings[1] = decodeLabel("");
		xorStrings[2] = decodeLabel("");
		xorStrings[3] = decodeLabel("");
		choiceLabels = xorStrings;
		setKey(a.a);
	}

	// Each character is XORed with a repeating five-value key.
	private static String decodeLabel(String encoded) {
		// The result is built from the char array that toCharArray returns, so the argument string
		// itself is not changed. Interning makes each decoded label one shared instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key position repeats every five characters, so index 7 uses the case-2 key.
			switch (i % 5) {
				case 0:
					key = 32;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 34;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Leaves the choice to a setter or to decode. encode throws for any choiceID other than the
	 * two constants.
	 */
	public SignaturePolicy() {
	}

	/**
	 * encode casts the element according to choiceID, so a mismatched pair only fails at encode
	 * time, with a ClassCastException.
	 */
	public SignaturePolicy(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	public String getElemName() {
		switch (choiceID) {
			case _SIGNATUREPOLICYIMPLIED:
				return choiceLabels[0];
			case _SIGNATUREPOLICYID:
				return choiceLabels[1];
			default:
				return choiceLabels[2];
		}
	}

	public void set_signaturePolicyImplied() {
		// Uses the shared NULL_VALUE instance instead of creating a new Asn1Null.
		super.setElement(_SIGNATUREPOLICYIMPLIED, Asn1Null.NULL_VALUE);
	}

	public void set_signaturePolicyId(SignaturePolicyId element) {
		super.setElement(_SIGNATUREPOLICYID, element);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		int valLen = -1;
		Asn1Tag tlvTag = new Asn1Tag();

		// The mark lets the reset calls below rewind to before the tag and length, so the chosen
		// alternative decodes its own header with explicit set to true.
		buffer.mark(8);
		valLen = buffer.decodeTagAndLength(tlvTag);
		int startCount = buffer.getByteCount();

		// A universal NULL selects signaturePolicyImplied, a universal SEQUENCE selects signaturePolicyId
		if (tlvTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 5)) {
			buffer.reset();
			Asn1Null lSignaturePolicyImplied;
			lSignaturePolicyImplied = new Asn1Null();
			lSignaturePolicyImplied.decode(buffer, true, valLen);
			super.setElement(_SIGNATUREPOLICYIMPLIED, lSignaturePolicyImplied);
		} else if (tlvTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
			buffer.reset();
			SignaturePolicyId lSignaturePolicyId;
			lSignaturePolicyId = new SignaturePolicyId();
			lSignaturePolicyId.decode(buffer, true, valLen);
			super.setElement(_SIGNATUREPOLICYID, lSignaturePolicyId);
		} else {
			// Any other tag, including context-specific ones, is rejected.
			throw new Asn1InvalidChoiceOptionException(buffer, tlvTag);
		}
		// An indefinite length skips this check. Otherwise the bytes counted since startCount must
		// equal the header length.
		int consumed = buffer.getByteCount() - startCount;
		if (!((valLen == Asn1Type.INDEFINITE_LENGTH) || (valLen == consumed))) {
			throw new Asn1InvalidLengthException();
		}
	}

	/**
	 * The explicit flag is unused because a CHOICE has no tag of its own. Only the alternative's
	 * tagged encoding is written.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int encodeLen = 0;

		switch (choiceID) {
			case _SIGNATUREPOLICYIMPLIED:
				encodeLen += ((Asn1Null) getElement()).encode(buffer, true);
				break;

			case _SIGNATUREPOLICYID:
				encodeLen += ((SignaturePolicyId) getElement()).encode(buffer, true);
				break;

			default:
				throw new Asn1InvalidChoiceOptionException();
		}
		return encodeLen;
	}

	@Override
	public void print(java.io.PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		// Prints a header line, then the element one level deeper under its alternative name. When
		// no element is set, only the header and the closing line appear.
		_out.println(_varName + choiceLabels[3]);

		if (element != null) {
			element.print(_out, getElemName(), _level + 1);
		}

		indent(_out, _level);
		_out.println("");
	}

}
