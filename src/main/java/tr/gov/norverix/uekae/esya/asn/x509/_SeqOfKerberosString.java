/*
 * Wraps a SEQUENCE OF GeneralString in a public array and converts it to and from BER. decode
 * keeps reading tagged GeneralString elements until the length runs out, so an empty sequence
 * decodes to a zero-length array. That length comes from the outer tag, or from the caller for an
 * implicit tag. encode writes the elements last to first, because the buffer fills from its end,
 * then puts the SEQUENCE header in front when the tag is explicit. Unlike the SET types here, the
 * elements keep the order they were given in.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

/** SEQUENCE OF KerberosString, KerberosString ::= GeneralString (RFC 4120, name-string of PrincipalName). */
public class _SeqOfKerberosString extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public Asn1GeneralString elements[];

	public _SeqOfKerberosString() {
		this.elements = null;
	}

	public _SeqOfKerberosString(int length) {
		this.elements = new Asn1GeneralString[length];
	}

	public _SeqOfKerberosString(Asn1GeneralString[] value) {
		elements = value;
	}

	public boolean equals(Object obj) {
		return obj instanceof _SeqOfKerberosString && Arrays.equals(elements, ((_SeqOfKerberosString) obj).elements);
	}

	public int hashCode() {
		return Arrays.hashCode(elements);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
			IOException {
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		LinkedList<Asn1GeneralString> list = new LinkedList<>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		// The context is built from the buffer and the length before any element is read. The loop
		// stops once that many bytes have been consumed.
		while (!context.expired()) {
			Asn1GeneralString element = new Asn1GeneralString();
			element.decode(buffer, true, 0);
			list.add(element);
		}
		elements = list.toArray(new Asn1GeneralString[0]);
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int size = 0;
		// The sizes returned by the elements add up to the content length, which the SEQUENCE
		// header below then records.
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
