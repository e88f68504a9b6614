/*
 * Holds OcspResponsesID entries in the public elements array and codes them as a BER SEQUENCE OF.
 * decode builds a fresh array from the buffer. encode writes the current array and optionally its
 * SEQUENCE header. print emits a nested text form with one child block per entry.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 *  SEQUENCE OF OcspResponsesID
 */
public class _SeqOfOcspResponsesID extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public OcspResponsesID[] elements;

	static {
		setKey(a.a);
	}

	public _SeqOfOcspResponsesID() {
		elements = null;
	}

	public _SeqOfOcspResponsesID(int numRecords) {
		elements = new OcspResponsesID[numRecords];
	}

	public _SeqOfOcspResponsesID(OcspResponsesID[] elements_) {
		elements = elements_;
	}

	public int getLength() {
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {
		// If explicit is true, matchTag reads the SEQUENCE header and returns the content length.
		// If it is false, the header belongs to the caller, who passes implicitLength instead.
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		LinkedList<OcspResponsesID> list = new LinkedList<>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		while (!context.expired()) {
			OcspResponsesID element = new OcspResponsesID();
			element.decode(buffer, true, 0);
			list.add(element);
		}
		elements = new OcspResponsesID[list.size()];
		list.toArray(elements);

		if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
			matchTag(buffer, Asn1Tag.EOC);
		}
	}

	/**
	 * Returns the bytes written for this value, including the header when explicit is true. A
	 * caller encoding an enclosing type adds this to its own length.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int len = 0;
		for (int i = elements.length - 1; i >= 0; i--) {
			len += elements[i].encode(buffer, true);
		}
		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + " {");
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				elements[i].print(out, "element" + i, level + 1);
			}
		}
		indent(out, level);
		out.println("}");
	}
}
