/*
 * Holds a SEQUENCE OF SigPolicyQualifierInfo whose size must be at least one. decode reads
 * elements until the length-bounded context is used up, collects them in a LinkedList and then
 * copies them into the array. encode writes the elements last to first, so they come out in order
 * from the backward-filled buffer, then adds the SEQUENCE header when explicit is true. Both
 * directions throw Asn1ConsVioException for an empty list.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class SignaturePolicyId_sigPolicyQualifiers extends Asn1Type {

	private final static long serialVersionUID = 55L;
	public SigPolicyQualifierInfo[] elements;
	private static final String[] listLabels;

	static {
		String[] xorStrings = new String[2];
		xorStrings[0] = decodeLabel("");
		xorStrings[1] = decodeLabel("");
		listLabels = xorStrings;
		setKey(a.a);
	}

	// Each character is XORed with a repeating five-value key.
	private static String decodeLabel(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 68;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * With elements null, getLength and encode throw NullPointerException until decode runs or an
	 * array is assigned.
	 */
	public SignaturePolicyId_sigPolicyQualifiers() {
		this.elements = null;
	}

	/**
	 * The slots start null, and encode fails on any slot left unfilled.
	 */
	public SignaturePolicyId_sigPolicyQualifiers(int size) {
		this.elements = new SigPolicyQualifierInfo[size];
	}

	/**
	 * Stores the given array itself, so later changes to that array show up in this object.
	 */
	public SignaturePolicyId_sigPolicyQualifiers(SigPolicyQualifierInfo[] elements) {
		this.elements = elements;
	}

	public int getLength() {
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		SigPolicyQualifierInfo lNewElement = null;
		int valLen = -1;
		valLen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLen;
		LinkedList<SigPolicyQualifierInfo> vec = new LinkedList<>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, valLen);
		while (!context.expired()) {
			// Each element reads its own tag and length, because explicit is true.
			lNewElement = new SigPolicyQualifierInfo();
			lNewElement.decode(buffer, true, 0);
			vec.add(lNewElement);
		}
		// The array is sized to exactly the number of decoded elements. A zero count is then
		// rejected below.
		this.elements = new SigPolicyQualifierInfo[vec.size()];
		vec.toArray(this.elements);
		// SIZE (1..MAX)
		if (elements.length < 1) {
			throw new Asn1ConsVioException(listLabels[0], elements.length);
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int encodeLen = 0;
		if (elements.length < 1) {
			throw new Asn1ConsVioException(listLabels[1], elements.length);
		}

		// Reverse iteration suits the backward-filled buffer. For three elements, the calls go 2,
		// 1, 0 and the output reads 0, 1, 2.
		for (int i = elements.length - 1; i >= 0; i--) {
			encodeLen += elements[i].encode(buffer, true);
		}

		if (explicit) {
			encodeLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLen);
		}

		return encodeLen;
	}

	@Override
	public void print(java.io.PrintStream _out, String _varName, int _level) {
		// Prints no header of its own. Each element goes at the same level under the variable name
		// plus its index, so for "q" the names are q0, q1 and so on.
		if (this.elements != null) {
			for (int i = 0; i < this.elements.length; ++i) {
				String lIndex = "" + i + "";
				elements[i].print(_out, _varName + lIndex, _level);
			}
		}
	}

}
