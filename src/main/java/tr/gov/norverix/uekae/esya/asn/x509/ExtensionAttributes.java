/*
 * Holds a SET OF ExtensionAttribute with 1 to 256 members as a plain array, decoding members until
 * the SET's content is used up. Encoding writes each member into its own DER buffer, keeps the
 * bytes, sorts them and only then copies them into the caller's buffer, so output order does not
 * follow array order. Equality compares members position by position, so the same members in
 * another order are unequal.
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

public class ExtensionAttributes
	extends Asn1Type
{	

/**
 * The array stays null until it is set or decoded; encode reads elements.length and so needs an
 * array first.
 */
public ExtensionAttributes() { elements = null; }

/**
 * Creates numRecords null slots that the caller must fill before encode, which calls encode on
 * every slot.
 */
public ExtensionAttributes(int numRecords) {
	elements = new ExtensionAttribute[numRecords];
}
/**
 * The given array is stored as is, so later changes to it show up in this object.
 */
public ExtensionAttributes(ExtensionAttribute[] elements_) {
	elements = elements_;
}
public boolean equals(Object obj)
{
	if (this == obj)
		return true;
	if (!(obj instanceof ExtensionAttributes))
		return false;
	ExtensionAttributes other = (ExtensionAttributes)obj;
	// Arrays match only with equal length and pairwise equal members, where two null slots also
	// match.
	if (elements == null) {
		if (other.elements != null)
			return false;
	} else if (other.elements == null) {
		return false;
	} else {
		if (elements.length != other.elements.length)
			return false;
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] == null) {
				if (other.elements[i] != null)
					return false;
			} else if (other.elements[i] == null) {
				return false;
			} else {
			if (elements[i] != null || other.elements[i] != null)
			if (!this.elements[i].equals(other.elements[i]))
				return false;
			}
		}
	}
	return true;
}
public int hashCode()
{
	int _result = 1;
	// Null slots are skipped and the rest are folded in with multiplier 31, starting from 1.
	if (elements != null) {
		for (int i = 0; i < elements.length; i++) {
		if (elements[i] != null)
			_result = 31 * _result + elements[i].hashCode();
		}
	}
	return _result;
}
public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength)
	throws Asn1Exception, IOException
{
	int _length;
	if (_explicit) {
		_length = matchTag(_b, Asn1Tag.SET);
	}
	else {
		_length = _implicitLength;
	}
	// Members are gathered in a list because their count is known only once the content is used
	// up.
	LinkedList _list = new LinkedList();
	Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, _length);
	while (!_context.expired()) {

		ExtensionAttribute _element = new ExtensionAttribute();
		// Each member carries its own SEQUENCE tag, hence decoding with explicit set to true.
		_element.decode(_b, true, 0);
		_list.add(_element);
	}
	elements = new ExtensionAttribute[_list.size()];
	_list.toArray(elements);
	// The size bound is checked only after decoding, so an empty SET or one with 257 members fails
	// here after elements has already been replaced.
	if ((elements.length < 1) || (elements.length > 256))
		throw new Asn1ConsVioException(labels[1], elements.length);
}
public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
	throws Asn1Exception
{
	int _totalLen = 0;
	// Example: an array of 0 or 257 members is rejected before anything is written.
	if ((elements.length < 1) || (elements.length > 256))
		throw new Asn1ConsVioException(labels[0], elements.length);
	// elements are encoded separately and sorted to get the DER order of a SET OF
	Asn1BerEncodeBuffer callerBuf = _b;
	_b = new Asn1DerEncodeBuffer();
	Asn1OctetString[] encodings = new Asn1OctetString[elements.length];
	// Each member is encoded alone; getMsgCopy takes its bytes, reset clears the buffer for the
	// next member, and _totalLen sums the member lengths for the SET header.
	for (int i = elements.length - 1; i >= 0; i--) {
		_totalLen += elements[i].encode(_b, true);
		encodings[i] = new Asn1OctetString(_b.getMsgCopy());
		_b.reset();
	}
	_b = callerBuf;
	// Sorts the encodings by Asn1OctetString's natural ordering, independent of array position.
	Arrays.sort(encodings);
	// Writing from the last index back into a buffer that fills from its end leaves the first
	// sorted encoding first; encoding without a tag copies just the stored bytes.
	for (int i = elements.length - 1; i >= 0; i--) {
		encodings[i].encode(_b, false);
	}
	// The SET header uses the summed member lengths, which equal the bytes just copied.
	if (_explicit)
		_totalLen += _b.encodeTagAndLength(Asn1Tag.SET, _totalLen);
	return _totalLen;
}
public void print(PrintStream _out, String _varName, int _level)
{
	if (elements != null) {
		for (int i = 0; i < elements.length; i++) {
			// Each member is printed at the same level under the variable name followed by its
			// index.
			String _element_name = _varName + "" + i + "";
			elements[i].print(_out, _element_name, _level);
		}
	}
}
/**
 * Members of the SET; null until built with a size or an array, or decoded.
 */
public ExtensionAttribute[] elements;


	private static final long serialVersionUID = 55L;
	private static final String[] labels;
	static {
		// the strings are stored XOR-masked and unmasked when the class loads
		String[] masked = { "", "" };
		labels = new String[masked.length];
		for (int n = 0; n < masked.length; n++) {
			char[] chars = masked[n].toCharArray();
			// Each character is XORed with a mask picked by its position mod 5, as in the five
			// cases below.
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
				case 0:
					mask = 115;
					break;
				case 1:
					mask = 106;
					break;
				case 2:
					mask = 5;
					break;
				case 3:
					mask = 88;
					break;
				default:
					mask = 61;
					break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			labels[n] = new String(chars).intern();
		}
		setKey(a.a);
	}
}
