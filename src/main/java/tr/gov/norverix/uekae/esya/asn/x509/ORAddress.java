/*
 * Models an ASN.1 SEQUENCE with one required BuiltInStandardAttributes component, followed by an
 * optional BuiltInDomainDefinedAttributes SEQUENCE and an optional ExtensionAttributes SET, held
 * in three public fields. decode reads the components in that order from a BER buffer and rejects
 * a leftover SEQUENCE or SET tag as out of order. encode writes them in reverse order before the
 * outer tag, so each method walks the same field list from opposite ends. A null field means the
 * component is absent, and equals and hashCode treat it that way. print and the error messages
 * take their labels from a string table built in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ORAddress extends Asn1Type {

	public BuiltInStandardAttributes built_in_standard_attributes;
	public BuiltInDomainDefinedAttributes built_in_domain_defined_attributes;
	public ExtensionAttributes extension_attributes;

	private static final long serialVersionUID = 55L;

	public ORAddress() {

		init();
	}

	/**
	 * Any of the three arguments may be null, which marks that component as absent; encode still
	 * throws if the first one is null.
	 */
	public ORAddress(BuiltInStandardAttributes built_in_standard_attributes_,
			BuiltInDomainDefinedAttributes built_in_domain_defined_attributes_,
			ExtensionAttributes extension_attributes_) {

		built_in_standard_attributes = built_in_standard_attributes_;
		built_in_domain_defined_attributes = built_in_domain_defined_attributes_;
		extension_attributes = extension_attributes_;
	}

	/**
	 * The two optional fields keep their default null, so an ORAddress built this way encodes only
	 * the standard attributes.
	 */
	public ORAddress(BuiltInStandardAttributes built_in_standard_attributes_) {

		built_in_standard_attributes = built_in_standard_attributes_;
	}

	public void init() {

		built_in_standard_attributes = null;
		built_in_domain_defined_attributes = null;
		extension_attributes = null;
	}

	/**
	 * Compares field by field, and two null fields count as equal, so two ORAddress objects with
	 * the same present components and the same absent components are equal.
	 */
	public boolean equals(Object obj) {
		ORAddress other;

		if (this == obj)
			return true;
		if (!(obj instanceof ORAddress))
			return false;

		other = (ORAddress) obj;

		if (built_in_standard_attributes == null) {
			if (other.built_in_standard_attributes != null)
				return false;
		} else if (!built_in_standard_attributes.equals(other.built_in_standard_attributes))
			return false;

		if (built_in_domain_defined_attributes == null) {
			if (other.built_in_domain_defined_attributes != null)
				return false;
		} else if (!built_in_domain_defined_attributes.equals(other.built_in_domain_defined_attributes))
			return false;

		if (extension_attributes == null) {
			if (other.extension_attributes != null)
				return false;
		} else if (!extension_attributes.equals(other.extension_attributes))
			return false;

		return true;
	}

	/**
	 * Null fields add nothing, so the result agrees with equals. For example, with only the
	 * standard attributes set and their hash h, the result is 31 * 1 + h.
	 */
	public int hashCode() {
		int result = 1;

		if (built_in_standard_attributes != null)
			result = 31 * result + built_in_standard_attributes.hashCode();
		if (built_in_domain_defined_attributes != null)
			result = 31 * result + built_in_domain_defined_attributes.hashCode();
		if (extension_attributes != null)
			result = 31 * result + extension_attributes.hashCode();

		return result;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitLength) throws Asn1Exception, IOException {

		IntHolder lenHolder = new IntHolder();
		int len;

		if (explicit) {
			len = matchTag(buffer, Asn1Tag.SEQUENCE);
		} else {
			len = implicitLength;
		}

		// Clears all three fields first, so optional components left over from an earlier decode
		// on a reused object do not survive when the new input omits them.
		init();
		Asn1BerDecodeContext _bcontext = new Asn1BerDecodeContext(buffer, len);


		// Tag UNIV CONS 16 is a SEQUENCE. The first component is required, so a mismatch here
		// throws at once instead of leaving the field null.
		if (_bcontext.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			built_in_standard_attributes = new BuiltInStandardAttributes();
			built_in_standard_attributes.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, strings[0]);
		}

		if (_bcontext.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			built_in_domain_defined_attributes = new BuiltInDomainDefinedAttributes();
			built_in_domain_defined_attributes.decode(buffer, true, lenHolder.value);
		}

		// Tag 17 is a SET, which tells the extension attributes apart from the domain-defined
		// SEQUENCE that may come before them.
		if (_bcontext.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 17, lenHolder, false)) {
			extension_attributes = new ExtensionAttributes();
			extension_attributes.decode(buffer, true, lenHolder.value);
		}


		// Bytes left inside the outer length mean some component did not match in its slot. If the
		// standard, extension and domain-defined components arrive in that order, the
		// domain-defined check sees tag 17 and skips, the SET is taken, and the trailing SEQUENCE
		// ends up here and raises Asn1SeqOrderException.
		if (!_bcontext.expired()) {
			Asn1Tag tmpTag = buffer.peekTag();
			if (tmpTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
				||
				tmpTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 17)
			) throw new Asn1SeqOrderException();
		}
	}


	/**
	 * Components are written last first and the SEQUENCE tag and length come after them, which
	 * matches a buffer filled from back to front. len sums every byte written, so the outer length
	 * covers exactly the content.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int len = 0;

		if (extension_attributes != null)
				len += extension_attributes.encode(buffer, true);

		if (built_in_domain_defined_attributes != null)
				len += built_in_domain_defined_attributes.encode(buffer, true);

		if (built_in_standard_attributes != null) {
			len += built_in_standard_attributes.encode(buffer, true);
		}
		else {
			// This check runs after the optional parts have already been written into the buffer,
			// so a failed encode leaves those bytes behind.
			throw new Asn1MissingRequiredException(strings[1]);
		}

		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}

		return len;
	}


	/**
	 * Children are printed one level deeper than the header line and only when present, and a
	 * blank line at the caller's level ends the block.
	 */
	public void print(PrintStream _out, String _varName, int _level) {

		indent(_out, _level);
		_out.println(_varName+strings[5]);

				if (built_in_standard_attributes != null) {
					built_in_standard_attributes.print(_out, strings[3], _level + 1);
				}

				if (built_in_domain_defined_attributes != null) {
					built_in_domain_defined_attributes.print(_out, strings[4], _level + 1);
				}

				if (extension_attributes != null) {
					extension_attributes.print(_out, strings[2], _level + 1);
				}
		indent(_out, _level);
		_out.println("");
	}

	private static final String[] strings;

	/**
	 * Builds the label table once per class load. Each character is XORed with one of five key
	 * values, chosen by its position modulo 5, and the result is interned.
	 */
	static
	{
		// Each entry is XOR-decoded with a repeating five-value key
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++)
			{
				int key;
				switch (pos % 5)
				{
				case 0:
					key = 117;
					break;

				case 1:
					key = 96;
					break;

				case 2:
					key = 48;
					break;

				case 3:
					key = 107;
					break;

				default:
					key = 74;
					break;
				}
				chars[pos] = (char)(chars[pos] ^ key);
			}
			decoded[index] = (new String(chars)).intern();
		}
		strings = decoded;
		setKey(a.a);
	}
}
