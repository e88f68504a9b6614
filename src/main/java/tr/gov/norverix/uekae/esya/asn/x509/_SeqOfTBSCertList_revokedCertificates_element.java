/*
 * Holds the revoked-certificate entries of a CRL's TBSCertList in a public array and converts them
 * to and from BER as a SEQUENCE. decode creates a fresh entry for each element and lets it decode
 * itself, stopping when the outer length is used up. encode asks each entry to encode with its own
 * tag, last to first, and sums their sizes. The order of entries is kept, and no minimum count is
 * checked, so a list with zero entries both decodes and encodes.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

/** revokedCertificates SEQUENCE OF SEQUENCE { userCertificate, revocationDate, crlEntryExtensions } (RFC 5280 TBSCertList). */
public class _SeqOfTBSCertList_revokedCertificates_element extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public TBSCertList_revokedCertificates_element elements[];

	public _SeqOfTBSCertList_revokedCertificates_element() {
		this.elements = null;
	}

	public _SeqOfTBSCertList_revokedCertificates_element(int length) {
		this.elements = new TBSCertList_revokedCertificates_element[length];
	}

	public _SeqOfTBSCertList_revokedCertificates_element(TBSCertList_revokedCertificates_element[] value) {
		elements = value;
	}

	public boolean equals(Object obj) {
		return obj instanceof _SeqOfTBSCertList_revokedCertificates_element && Arrays.equals(elements, ((_SeqOfTBSCertList_revokedCertificates_element) obj).elements);
	}

	public int hashCode() {
		return Arrays.hashCode(elements);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
			IOException {
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		LinkedList<TBSCertList_revokedCertificates_element> list = new LinkedList<>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		while (!context.expired()) {
			TBSCertList_revokedCertificates_element element = new TBSCertList_revokedCertificates_element();
			// true because each entry is itself a tagged SEQUENCE and must match its own tag and
			// length before its fields.
			element.decode(buffer, true, 0);
			list.add(element);
		}
		elements = list.toArray(new TBSCertList_revokedCertificates_element[0]);
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int size = 0;
		// Summing the sizes the entries return gives the content length without measuring the
		// buffer.
		for (int i = elements.length - 1; i >= 0; i--)
			size += elements[i].encode(buffer, true);

		if (explicit)
			size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		return size;
	}

	/**
	 * Prints a brace block in which the entries are named element0, element1 and so on, one level
	 * deeper. A null array prints only the braces.
	 */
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
