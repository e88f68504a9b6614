/*
 * Holds the attribute-value pairs of one RDN in a public array and moves them to and from BER and
 * DER as a SET. decode reads whole AttributeTypeAndValue elements until the enclosing length is
 * used up. encode writes each element into its own DER buffer, sorts the resulting byte strings
 * and writes them in that order, as DER requires for a SET OF. Both directions reject an empty
 * set, and equals and hashCode compare the arrays element by element, so the order of elements
 * matters there.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

/** RelativeDistinguishedName ::= SET SIZE (1..MAX) OF AttributeTypeAndValue (RFC 5280). */
public class RelativeDistinguishedName extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public AttributeTypeAndValue[] elements;

	public RelativeDistinguishedName() {
		elements = null;
	}

	public RelativeDistinguishedName(int numRecords) {
		elements = new AttributeTypeAndValue[numRecords];
	}

	public RelativeDistinguishedName(AttributeTypeAndValue[] elements_) {
		elements = elements_;
	}

	public boolean equals(Object obj) {
		return obj instanceof RelativeDistinguishedName
				&& Arrays.equals(elements, ((RelativeDistinguishedName) obj).elements);
	}

	public int hashCode() {
		return Arrays.hashCode(elements);
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength) throws Asn1Exception, IOException {
		// With an explicit tag, the SET tag is matched and its length read here; otherwise the
		// caller has already taken the tag and passes the length in.
		int _len = _explicit ? matchTag(_b, Asn1Tag.SET) : _implicitLength;
		LinkedList<AttributeTypeAndValue> vList = new LinkedList<>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_b, _len);
		while (!context.expired()) {
			AttributeTypeAndValue _v = new AttributeTypeAndValue();
			_v.decode(_b, true, 0);
			vList.add(_v);
		}
		elements = vList.toArray(new AttributeTypeAndValue[0]);
		// The check comes after the loop, so an empty SET is read fully from the buffer before the
		// constraint violation is thrown.
		if (elements.length < 1) {
			throw new Asn1ConsVioException("elements.length", elements.length);
		}
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {
		if (elements.length < 1) {
			throw new Asn1ConsVioException("elements.length", elements.length);
		}
		int _totalLen = 0;

		// DER: the element encodings go out in ascending order
		Asn1DerEncodeBuffer _db = new Asn1DerEncodeBuffer();
		Asn1OctetString[] encodings = new Asn1OctetString[elements.length];
		// Each element is encoded alone so its bytes can be compared. The running total is the
		// same whatever order the elements end up in.
		for (int _i = elements.length - 1; _i >= 0; --_i) {
			_totalLen += elements[_i].encode(_db, true);
			encodings[_i] = new Asn1OctetString(_db.getMsgCopy());
			_db.reset();
		}
		Arrays.sort(encodings);
		// The tag is written after the contents, so the buffer fills from its end. Writing the
		// last sorted encoding first leaves the smallest one at the front.
		for (int _i = elements.length - 1; _i >= 0; --_i) {
			// false because each stored octet string already holds its element's own tag and
			// length, so only those raw bytes are copied.
			encodings[_i].encode(_b, false);
		}
		if (_explicit) {
			_totalLen += _b.encodeTagAndLength(Asn1Tag.SET, _totalLen);
		}
		return _totalLen;
	}

	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + " {");
		if (elements != null)
			for (int _i = 0; _i < elements.length; ++_i)
				elements[_i].print(_out, "element" + _i, _level + 1);
		indent(_out, _level);
		_out.println("}");
	}

	static {
		setKey(a.a);
	}
}
