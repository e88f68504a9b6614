/*
 * Holds one extension attribute as a SEQUENCE of an integer type code tagged [0], limited to 0 to
 * 256, and an open-type value tagged [1], with BER decoding, encoding, printing and value equality
 * over those two fields. Decode clears both fields through init before reading them, and encode
 * needs both to be set and checks the type range again. The labels table built when the class
 * loads supplies the names used in exception messages and in the printout.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ExtensionAttribute
	extends Asn1Type
{	

/**
 * Leaves both components null, so they must be set before encode, which throws if either is
 * missing.
 */
public ExtensionAttribute() { init(); }

public ExtensionAttribute(Asn1Integer extension_attribute_type_,Asn1OpenType extension_attribute_value_) {
	extension_attribute_type = extension_attribute_type_;
	extension_attribute_value = extension_attribute_value_;
}
/**
 * Wraps the primitive type code in a new Asn1Integer; the 0 to 256 range is checked only by encode
 * and decode, not here.
 */
public ExtensionAttribute(long extension_attribute_type_,Asn1OpenType extension_attribute_value_) {
	extension_attribute_type = new Asn1Integer(extension_attribute_type_);
	extension_attribute_value = extension_attribute_value_;
}
/**
 * Decode calls this first so that components from an earlier decode into the same object are
 * cleared before new ones are read.
 */
public void init() {
	extension_attribute_type = null;
	extension_attribute_value = null;
}
public boolean equals(Object obj)
{
	if (this == obj)
		return true;
	if (!(obj instanceof ExtensionAttribute))
		return false;

	ExtensionAttribute other = (ExtensionAttribute)obj;
	// Two null components count as equal, while a null on only one side makes the objects differ.
	if (extension_attribute_type == null) {
		if (other.extension_attribute_type != null)
			return false;
	} else if (!extension_attribute_type.equals(other.extension_attribute_type))
		return false;
	if (extension_attribute_value == null) {
		if (other.extension_attribute_value != null)
			return false;
	} else if (!extension_attribute_value.equals(other.extension_attribute_value))
		return false;
	return true;
}
public int hashCode()
{
	// Starts at 1 and folds in each non-null component with multiplier 31; a null component adds
	// nothing, which keeps equal objects with null fields hashing alike.
	int _result = 1;
	if (extension_attribute_type != null)
		_result = 31 * _result + extension_attribute_type.hashCode();
	if (extension_attribute_value != null)
		_result = 31 * _result + extension_attribute_value.hashCode();
	return _result;
}
public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength)
	throws Asn1Exception, IOException
{
	int _length;
	// With _explicit the universal SEQUENCE tag is matched and its length used; otherwise the
	// caller has already read the tag and passes the content length.
	if (_explicit) {
		_length = matchTag(_b, Asn1Tag.SEQUENCE);
	}
	else {
		_length = _implicitLength;
	}
	init();
	// The context limits reads to _length bytes, so the element matches below stop at the end of
	// this SEQUENCE.
	Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, _length);
	IntHolder _elemLen = new IntHolder();
	// The [0] tag is implicit, so the integer is decoded without its own tag using the element
	// length just read.
	if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, _elemLen, true)) {

		int _startLen = _b.getByteCount();

		extension_attribute_type = new Asn1Integer();
		extension_attribute_type.decode(_b, false, _elemLen.value);
		// Example: a decoded type of 300 is rejected here, while 0 and 256 are both accepted.
		if ((extension_attribute_type.value < 0L) || (extension_attribute_type.value > 256L))
			throw new Asn1ConsVioException(labels[6], extension_attribute_type.value);

		// The bytes consumed must equal the declared element length unless that length was
		// indefinite.
		int _actualLen = _b.getByteCount() - _startLen;
		if (_actualLen != _elemLen.value) {
			if (_elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
				throw new Asn1InvalidLengthException();
			}
		}
	}
	else {
		throw new Asn1MissingRequiredException(_b, labels[7]);
	}
	// The [1] tag is constructed and wraps a complete inner element, which the open type reads
	// whole, tag included.
	if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _elemLen, true)) {

		extension_attribute_value = new Asn1OpenType();
		extension_attribute_value.decode(_b, true, 0);
	}
	else {
		throw new Asn1MissingRequiredException(_b);
	}
	// Leftover content that starts with another [0] tag means the components arrived out of order.
	if (!_context.expired()) {
		if (_b.peekTag().equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0))
			throw new Asn1SeqOrderException();
	}
}
public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
	throws Asn1Exception
{
	// The encode buffer fills from its end toward its start, so the value is written before the
	// type and the SEQUENCE header comes last; the total counts every byte written.
	int _totalLen = 0;
	if (extension_attribute_value != null) {
		int _len = extension_attribute_value.encode(_b, true);
		_totalLen += _len + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _len);
	}
	else {
		throw new Asn1MissingRequiredException(labels[2]);
	}
	if (extension_attribute_type != null) {
		if ((extension_attribute_type.value < 0L) || (extension_attribute_type.value > 256L))
			throw new Asn1ConsVioException(labels[0], extension_attribute_type.value);

		int _len = extension_attribute_type.encode(_b, false);
		_totalLen += _len + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, _len);
	}
	else {
		throw new Asn1MissingRequiredException(labels[1]);
	}
	// Without _explicit the caller writes the outer tag, so only the content length is returned.
	if (_explicit) {
		_totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
	}
	return _totalLen;
}

public void print(PrintStream _out, String _varName, int _level)
{
	// Prints the variable name, then each non-null component one level deeper, then a blank line
	// at the original level.
	indent(_out, _level);
	_out.println(_varName + labels[4]);
	if (extension_attribute_type != null) {
		extension_attribute_type.print(_out, labels[3], _level + 1);
	}
	if (extension_attribute_value != null) {
		extension_attribute_value.print(_out, labels[5], _level + 1);
	}
	indent(_out, _level);
	_out.println("");
}
/**
 * Required type code tagged [0]; encode and decode reject values outside 0 to 256.
 */
public Asn1Integer extension_attribute_type;
/**
 * Required value tagged [1], held as an open type.
 */
public Asn1OpenType extension_attribute_value;


	private static final long serialVersionUID = 55L;
	private static final String[] labels;
	static {
		// the strings are stored XOR-masked and unmasked when the class loads
		String[] masked = { "", "", "", "", "", "", "", "" };
		labels = new String[masked.length];
		for (int n = 0; n < masked.length; n++) {
			char[] chars = masked[n].toCharArray();
			// Each character is XORed with a mask picked by its position mod 5, cycling through
			// five fixed values; intern shares the result with equal strings.
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
				case 0:
					mask = 89;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 117;
					break;
				case 3:
					mask = 91;
					break;
				default:
					mask = 6;
					break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			labels[n] = new String(chars).intern();
		}
		setKey(a.a);
	}
}
