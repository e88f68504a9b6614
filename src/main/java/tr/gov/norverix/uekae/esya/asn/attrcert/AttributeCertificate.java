/*
 * Reads and writes a three-part attribute certificate in ASN.1 BER: the certificate info, the
 * signature algorithm and the signature bit string, kept in public fields. decode matches an outer
 * SEQUENCE, or takes a length from the caller, then requires the three components in that order.
 * encode writes them in the reverse order and adds the outer header last. print writes a labelled
 * tree of whichever components are set. Labels and error texts come from the static messages table
 * built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * Class for ASN.1 Sequence type AttributeCertificate
 */
public class AttributeCertificate extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * All three components are required: decode throws if any is absent, and encode throws if any
	 * is null.
	 */
	public AttributeCertificateInfo acinfo;
	public AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signatureValue;

	/**
	 * Strings to the data members in the class.
	 * This is used to print out the values
	 */
	private static final String[] messages;

	static {
		// Each entry of messages is built from the entry at the same index here. print uses
		// indexes 0 to 3 as labels, decode uses 4 to 6 and encode uses 7 to 9 as error texts.
		String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			// each character is XOR-ed with a repeating five-value pattern
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 119;
						break;
					case 1:
						mask = 6;
						break;
					case 2:
						mask = 91;
						break;
					case 3:
						mask = 35;
						break;
					default:
						mask = 68;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			// Interned so that equal labels share one String instance.
			decoded[index] = new String(chars).intern();
		}
		messages = decoded;
		setKey(KeyHolder.SecretKeyHolder);
	}


	/**
	 * Leaves every component null, so decode or direct assignment must fill all three before
	 * encode can succeed.
	 */
	public AttributeCertificate() {
		init();
	}

	/**
	 * Constructor which initializes the values
	 */
	public AttributeCertificate( AttributeCertificateInfo acinfo_, AlgorithmIdentifier signatureAlgorithm_, Asn1BitString signatureValue_) {
		acinfo = acinfo_;
		signatureAlgorithm = signatureAlgorithm_;
		signatureValue = signatureValue_;
	}


	/**
	 * Method for initializing the data elements
	 */
	public void init() {
		acinfo = null;
		signatureAlgorithm = null;
		signatureValue = null;
	}

	/**
	 * Method for decoding an Asn1BerDecodeBuffer into this class
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		// Read once, so every component check in this call sees the same value.
		boolean controlFlag = IssuerSerial.controlFlag;
		int length;

		try {
			if( explicit ) {
				// matchTag consumes the outer SEQUENCE tag and length and returns the content
				// length. With implicit tagging the caller has already read the header and passes
				// the length in.
				length = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			else {
				length = implicitLength;
			}
		}
		catch (Asn1Exception ae) {
			throw ae;
		}

		// Clears the fields first, so no component from an earlier decode survives into this one.
		init();
		// Bounds the element matching below to the length bytes of this SEQUENCE.
		Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buffer, length);
		
		IntHolder elemLen = new IntHolder();

		try {
			// UNIV, CONS, 16 is a constructed SEQUENCE. A missing or mismatched tag means a
			// required component is absent, so decode fails.
			if( ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false) ) {
				acinfo = new AttributeCertificateInfo();
				acinfo.decode(buffer, true, elemLen.value);
				if (controlFlag) {
					throw new Asn1MissingRequiredException(buffer, messages[4]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(buffer, messages[4]);
			}

			if( ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false) ) {
				signatureAlgorithm = new AlgorithmIdentifier();
				signatureAlgorithm.decode(buffer, true, elemLen.value);
				if (controlFlag) {
					throw new Asn1MissingRequiredException(buffer, messages[5]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(buffer, messages[5]);
			}

			// UNIV, PRIM, 3 is a primitive BIT STRING. A constructed BIT STRING does not match
			// here and is reported as missing.
			if( ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, elemLen, false) ) {
				signatureValue = new Asn1BitString();
				signatureValue.decode(buffer, true, elemLen.value);
				if (controlFlag) {
					throw new Asn1MissingRequiredException(buffer, messages[6]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(buffer, messages[6]);
			}

			// When bytes remain, a further SEQUENCE or BIT STRING tag is rejected as out of order.
			// Other tags are left unread.
			if (!ctxt.expired()) {
				Asn1Tag tag = buffer.peekTag();
				if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
				tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3)) {
					throw new Asn1SeqOrderException();
				}
			}
		}
		catch (Asn1Exception ae) {
			throw ae;
		}
	}

	/**
	 * Method for encoding this class into an Asn1BerEncodeBuffer
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		boolean controlFlag = IssuerSerial.controlFlag;

		int dataLength = 0;

		try {
			// Components are written last to first and the header after them, which fits a buffer
			// filled from its end. The result is acinfo, then signatureAlgorithm, then
			// signatureValue.
			if (signatureValue != null) {
				dataLength += signatureValue.encode(buffer, true);
				if (controlFlag) {
					throw new Asn1MissingRequiredException(messages[8]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(messages[8]);
			}

			if (signatureAlgorithm != null) {
				dataLength += signatureAlgorithm.encode(buffer, true);
				if (controlFlag) {
					throw new Asn1MissingRequiredException(messages[9]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(messages[9]);
			}

			if (acinfo != null) {
				dataLength += acinfo.encode(buffer, true);
				if (controlFlag) {
					throw new Asn1MissingRequiredException(messages[7]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(messages[7]);
			}

			if (explicit) {
				// With 300 content bytes, this adds a 1-byte tag and the 3-byte long-form length
				// 82 01 2C, so the method returns 304.
				dataLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLength);
			}
		}
		catch (Asn1Exception ae) {
			throw ae;
		}

		// Counts only the bytes written by this call, including the SEQUENCE header when explicit
		// is true.
		return dataLength;
	}

	/**
	 * Method for printing out the data inside this type
	 */
	@Override
	public void print(PrintStream out, String varName, int level) {
		try {
			indent(out, level);
			// Writes the header line at the current level. Each component that is set is then
			// printed one level deeper.
			out.println(varName + messages[3]);

			if(acinfo != null) {
				acinfo.print(out, messages[1], level + 1);
			}
		}
		catch(Asn1MissingRequiredException mre) {
			throw mre;
		}

		try {
			if(signatureAlgorithm != null) {
				signatureAlgorithm.print(out, messages[2], level + 1);
			}
		}
		catch(Asn1MissingRequiredException mre) {
			throw mre;
		}

		try {
			if(signatureValue != null) {
				signatureValue.print(out, messages[0], level + 1);
			}
		}
		catch(Asn1MissingRequiredException mre) {
			throw mre;
		}


		// Ends the block with an indented empty line at the original level.
		indent(out, level);
		out.println("");
	}

}
