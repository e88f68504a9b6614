/*
 * Holds the list of policy qualifiers as an array and enforces the SIZE (1..MAX) rule in both
 * directions: an empty list is rejected after decoding and before encoding. Decoding reads
 * PolicyQualifierInfo entries until the sequence content is used up. Encoding writes them from the
 * last to the first, so they appear in array order behind the SEQUENCE header.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

/** policyQualifiers SEQUENCE SIZE (1..MAX) OF PolicyQualifierInfo (RFC 5280 PolicyInformation). */
public class PolicyInformation_policyQualifiers extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public PolicyQualifierInfo elements[];

	public PolicyInformation_policyQualifiers() {
		this.elements = null;
	}

	public PolicyInformation_policyQualifiers(int length) {
		this.elements = new PolicyQualifierInfo[length];
	}

	/**
	 * The array is used as given; encode reads elements.length, so it must be non-null and
	 * non-empty by then.
	 */
	public PolicyInformation_policyQualifiers(PolicyQualifierInfo[] value) {
		elements = value;
	}

	public boolean equals(Object obj) {
		return obj instanceof PolicyInformation_policyQualifiers && Arrays.equals(elements, ((PolicyInformation_policyQualifiers) obj).elements);
	}

	public int hashCode() {
		return Arrays.hashCode(elements);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
			IOException {
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		LinkedList<PolicyQualifierInfo> list = new LinkedList<>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		while (!context.expired()) {
			PolicyQualifierInfo element = new PolicyQualifierInfo();
			// Each entry is decoded with its own SEQUENCE tag; the context bounds the loop to this
			// list's content.
			element.decode(buffer, true, 0);
			list.add(element);
		}
		elements = list.toArray(new PolicyQualifierInfo[0]);
		// A present but empty SEQUENCE, for example one with content length 0, decodes to zero
		// entries and fails here.
		if (elements.length < 1)
			throw new Asn1ConsVioException("elements.length", elements.length);
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int size = 0;
		// Checked before anything is written, so an empty list leaves nothing partial in the
		// buffer.
		if (elements.length < 1)
			throw new Asn1ConsVioException("elements.length", elements.length);
		for (int i = elements.length - 1; i >= 0; i--)
			size += elements[i].encode(buffer, true);

		if (explicit)
			size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		return size;
	}

	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + " {");
		if (elements != null)
			for (int i = 0; i < elements.length; i++)
				elements[i].print(_out, "element" + i, _level + 1);
		indent(_out, _level);
		_out.println("}");
	}

	static {
		setKey(a.a);
	}
}
