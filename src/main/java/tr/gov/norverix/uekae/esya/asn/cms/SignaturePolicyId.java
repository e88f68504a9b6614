/*
 * Holds a three-field SEQUENCE: a required object identifier, a required OtherHashAlgAndValue and
 * an optional SignaturePolicyId_sigPolicyQualifiers list. decode clears the fields with init, then
 * matches each component's universal tag in declaration order within the length-bounded context.
 * encode writes the fields in reverse order, because the BER encode buffer fills from the end, and
 * adds the outer SEQUENCE header last when explicit is true. Both directions throw
 * Asn1MissingRequiredException for an absent required field, using a name from the static label
 * table. SignaturePolicy creates this type for its second alternative and calls it with explicit
 * set to true.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignaturePolicyId extends Asn1Type {

	private final static long serialVersionUID = 55L;
	public Asn1ObjectIdentifier sigPolicyId;
	public OtherHashAlgAndValue sigPolicyHash;
	public SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers;

	/**
	 * Indexes 0 to 3 are used by print, with 1 as the header suffix. Indexes 4 and 5 name the
	 * missing fields in decode, and 6 and 7 name them in encode.
	 */
	private static final String[] sequenceLabels;

	static {
		String[] xorStrings = new String[8];
		xorStrings[0] = decodeLabel("");
		xorStrings[1] = decodeLabel("");
		xorStrings[2] = decodeLabel("");
		xorStrings[3] = decodeLabel("");
		xorStrings[4] = decodeLabel("");
		xorStrings[5] = decodeLabel("");
		xorStrings[6] = decodeLabel("");
		xorStrings[7] = decodeLabel("");
		sequenceLabels = xorStrings;
		setKey(a.a);
	}

	// Each character is XORed with a repeating five-value key.
	private static String decodeLabel(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key position repeats every five characters, so index 5 uses the case-0 key
			// again.
			switch (i % 5) {
				case 0:
					key = 21;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 85;
					break;
				case 3:
					key = 23;
					break;
				default:
					key = 83;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Only this constructor calls init. The others assign all three fields directly.
	 */
	public SignaturePolicyId() {
		super();
		init();
	}

	public SignaturePolicyId(Asn1ObjectIdentifier sigPolicyId, OtherHashAlgAndValue sigPolicyHash, SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers) {
		this.sigPolicyId = sigPolicyId;
		this.sigPolicyHash = sigPolicyHash;
		this.sigPolicyQualifiers = sigPolicyQualifiers;
	}

	/**
	 * A null sigPolicyQualifiers makes encode leave the optional list out.
	 */
	public SignaturePolicyId(Asn1ObjectIdentifier sigPolicyId, OtherHashAlgAndValue sigPolicyHash) {
		this.sigPolicyId = sigPolicyId;
		this.sigPolicyHash = sigPolicyHash;
		this.sigPolicyQualifiers = null;
	}

	public SignaturePolicyId(int[] sigPolicyId, OtherHashAlgAndValue sigPolicyHash, SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers) {
		// Builds the identifier from an array of arcs.
		this.sigPolicyId = new Asn1ObjectIdentifier(sigPolicyId);
		this.sigPolicyHash = sigPolicyHash;
		this.sigPolicyQualifiers = sigPolicyQualifiers;
	}

	public SignaturePolicyId(int[] sigPolicyId, OtherHashAlgAndValue sigPolicyHash) {
		this.sigPolicyId = new Asn1ObjectIdentifier(sigPolicyId);
		this.sigPolicyHash = sigPolicyHash;
		this.sigPolicyQualifiers = null;
	}

	public void init() {
		this.sigPolicyId = null;
		this.sigPolicyHash = null;
		this.sigPolicyQualifiers = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		// With explicit set, the outer SEQUENCE tag is read and checked and its length is
		// returned. Otherwise the caller supplies the content length.
		int valLen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLen;
		// Resets the fields so a reused object keeps nothing from an earlier decode, such as an
		// old qualifiers list.
		init();

		// The context limits matchElemTag and expired to valLen bytes of content.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, valLen);
		IntHolder lenHolder = new IntHolder();
		// sigPolicyId: universal OBJECT IDENTIFIER, required
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
			sigPolicyId = new Asn1ObjectIdentifier();
			sigPolicyId.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, sequenceLabels[4]);
		}
		// sigPolicyHash: universal SEQUENCE, required
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			sigPolicyHash = new OtherHashAlgAndValue();
			sigPolicyHash.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, sequenceLabels[5]);
		}
		// sigPolicyQualifiers: universal SEQUENCE, optional
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			sigPolicyQualifiers = new SignaturePolicyId_sigPolicyQualifiers();
			sigPolicyQualifiers.decode(buffer, true, lenHolder.value);
		}
		// If bytes remain and the next tag is another OID or SEQUENCE, a component is repeated or
		// out of order, so decode throws. Other tags are left unread.
		if (!context.expired()) {
			Asn1Tag tlvTag = buffer.peekTag();
			if (tlvTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || tlvTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int encodeLen = 0;

		// Fields go in reverse order because the buffer is filled from the end. Qualifiers written
		// first end up last in the output.
		if (sigPolicyQualifiers != null) {
			encodeLen += sigPolicyQualifiers.encode(buffer, true);
		}

		if (sigPolicyHash != null) {
			encodeLen += sigPolicyHash.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(sequenceLabels[6]);
		}

		if (sigPolicyId != null) {
			encodeLen += sigPolicyId.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(sequenceLabels[7]);
		}

		if (explicit) {
			// Before this call, encodeLen counts only the content. The header's own length is then
			// added to it.
			encodeLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLen);
		}

		return encodeLen;
	}

	@Override
	public void print(java.io.PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		// The header is followed by each non-null field one level deeper under its label, and then
		// a blank closing line.
		_out.println(_varName + sequenceLabels[1]);

		try {
			if (sigPolicyId != null) {
				sigPolicyId.print(_out, sequenceLabels[0], _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (sigPolicyHash != null) {
				sigPolicyHash.print(_out, sequenceLabels[2], _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (sigPolicyQualifiers != null) {
				sigPolicyQualifiers.print(_out, sequenceLabels[3], _level + 1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent(_out, _level);
		_out.println("");
	}

}
