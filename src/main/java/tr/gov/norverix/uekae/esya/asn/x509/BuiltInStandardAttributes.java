/*
 * Holds one ASN.1 SEQUENCE of nine optional fields and converts it to and from BER using the ASN.1
 * runtime's buffers. decode fills the public fields in one fixed tag order, checking string length
 * bounds and nested byte counts, and rejects a known tag that arrives after its turn has passed.
 * encode writes the same fields last to first, each tag and length after its content, then the
 * outer SEQUENCE header, and returns the byte count. A field left null is treated as absent by
 * decode, encode, print, equals and hashCode alike. Exception messages and print labels come from
 * a string table that the static initializer builds once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class BuiltInStandardAttributes extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Each field is optional, and null means absent; decode sets only those whose tag it finds,
	 * and encode skips every null one.
	 */
	public CountryName country_name;
	public AdministrationDomainName administration_domain_name;
	public Asn1NumericString network_address;
	public Asn1PrintableString terminal_identifier;
	public PrivateDomainName private_domain_name;
	public Asn1PrintableString organization_name;
	public Asn1NumericString numeric_user_identifier;
	public PersonalName personal_name;
	public OrganizationalUnitNames organizational_unit_names;

	/**
	 * init() leaves every field null, so encoding this object as it stands yields an empty
	 * SEQUENCE when explicit is true and zero bytes when it is false.
	 */
	public BuiltInStandardAttributes() {
		init();
	}

	/**
	 * Stores the given references as they are, so the caller and this object share the same field
	 * objects.
	 */
	public BuiltInStandardAttributes(
			CountryName country_name,
			AdministrationDomainName administration_domain_name,
			Asn1NumericString network_address,
			Asn1PrintableString terminal_identifier,
			PrivateDomainName private_domain_name,
			Asn1PrintableString organization_name,
			Asn1NumericString numeric_user_identifier,
			PersonalName personal_name,
			OrganizationalUnitNames organizational_unit_names) {

		this.country_name = country_name;
		this.administration_domain_name = administration_domain_name;
		this.network_address = network_address;
		this.terminal_identifier = terminal_identifier;
		this.private_domain_name = private_domain_name;
		this.organization_name = organization_name;
		this.numeric_user_identifier = numeric_user_identifier;
		this.personal_name = personal_name;
		this.organizational_unit_names = organizational_unit_names;
	}

	/**
	 * Each String is wrapped with new, so these four fields are never null after this constructor,
	 * even when the String is; their length bounds are enforced only when encode runs.
	 */
	public BuiltInStandardAttributes(
			CountryName country_name,
			AdministrationDomainName administration_domain_name,
			String network_address,
			String terminal_identifier,
			PrivateDomainName private_domain_name,
			String organization_name,
			String numeric_user_identifier,
			PersonalName personal_name,
			OrganizationalUnitNames organizational_unit_names) {

		this.country_name = country_name;
		this.administration_domain_name = administration_domain_name;
		this.network_address = new Asn1NumericString(network_address);
		this.terminal_identifier = new Asn1PrintableString(terminal_identifier);
		this.private_domain_name = private_domain_name;
		this.organization_name = new Asn1PrintableString(organization_name);
		this.numeric_user_identifier = new Asn1NumericString(numeric_user_identifier);
		this.personal_name = personal_name;
		this.organizational_unit_names = organizational_unit_names;
	}

	/**
	 * decode calls this before reading so that no field keeps a value from an earlier use of the
	 * same object.
	 */
	public void init() {
		country_name = null;
		administration_domain_name = null;
		network_address = null;
		terminal_identifier = null;
		private_domain_name = null;
		organization_name = null;
		numeric_user_identifier = null;
		personal_name = null;
		organizational_unit_names = null;
	}

	/**
	 * Compares the nine fields in order and treats two nulls as equal; one null field against a
	 * non-null one makes the objects unequal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (! (obj instanceof BuiltInStandardAttributes)) return false;

		BuiltInStandardAttributes val = (BuiltInStandardAttributes)obj;

		if (country_name == null) {
			if (val.country_name != null) return false;
		}
		else if(!country_name.equals(val.country_name)) return false;

		if (administration_domain_name == null) {
			if (val.administration_domain_name != null) return false;
		}
		else if(!administration_domain_name.equals(val.administration_domain_name)) return false;

		if (network_address == null) {
			if (val.network_address != null) return false;
		}
		else if(!network_address.equals(val.network_address)) return false;

		if (terminal_identifier == null) {
			if (val.terminal_identifier != null) return false;
		}
		else if(!terminal_identifier.equals(val.terminal_identifier)) return false;

		if (private_domain_name == null) {
			if (val.private_domain_name != null) return false;
		}
		else if(!private_domain_name.equals(val.private_domain_name)) return false;

		if (organization_name == null) {
			if (val.organization_name != null) return false;
		}
		else if(!organization_name.equals(val.organization_name)) return false;

		if (numeric_user_identifier == null) {
			if (val.numeric_user_identifier != null) return false;
		}
		else if(!numeric_user_identifier.equals(val.numeric_user_identifier)) return false;

		if (personal_name == null) {
			if (val.personal_name != null) return false;
		}
		else if(!personal_name.equals(val.personal_name)) return false;

		if (organizational_unit_names == null) {
			if (val.organizational_unit_names != null) return false;
		}
		else if(!organizational_unit_names.equals(val.organizational_unit_names)) return false;

		return true;
	}

	/**
	 * Null fields are skipped rather than mixed in; with only country_name set and a hash of h,
	 * the result is 31*1 + h.
	 */
	public int hashCode() {
		int result = 1;
		if (country_name != null)			result = 31*result + country_name.hashCode();
		if (administration_domain_name!= null)			result = 31*result + administration_domain_name.hashCode();
		if (network_address != null)			result = 31*result + network_address.hashCode();
		if (terminal_identifier != null)			result = 31*result + terminal_identifier.hashCode();
		if (private_domain_name != null)			result = 31*result + private_domain_name.hashCode();
		if (organization_name != null)			result = 31*result + organization_name.hashCode();
		if (numeric_user_identifier != null)			result = 31*result + numeric_user_identifier.hashCode();
		if (personal_name != null)			result = 31*result + personal_name.hashCode();
		if (organizational_unit_names != null)			result = 31*result + organizational_unit_names.hashCode();
		return result;
	}

	/**
	 * With explicit true the SEQUENCE tag is read here and its length replaces content_length;
	 * with false the caller has already consumed the tag and passes the length.
	 */
	public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int content_length)
			throws Asn1Exception, IOException {

		if (explicit) {
			content_length = matchTag(__b, Asn1Tag.SEQUENCE);
		}

		init();

		// The context stops the matches below at the end of this SEQUENCE's contents, so a tag
		// belonging to the next element is not taken as one of these fields.
		Asn1BerDecodeContext __bc = new Asn1BerDecodeContext(__b, content_length);
		IntHolder element_length = new IntHolder();

		// The nested value is decoded with explicit true because it reads its own application tag,
		// just as encode writes it with no outer tag.
		if (__bc.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 1, element_length, false)) {
			country_name = new CountryName();
			country_name.decode(__b, true, element_length.value);
		}

		if (__bc.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 2, element_length, false)) {
			administration_domain_name = new AdministrationDomainName();
			administration_domain_name.decode(__b, true, element_length.value);
		}

		if (__bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, element_length, true)) {
			network_address = new Asn1NumericString();
			network_address.decode(__b, false, element_length.value);
			// Enforced after decoding, so a value of 17 digits is rejected while one of 1 to 16 is
			// kept.
			if (network_address.getLength() < 1 || network_address.getLength() > 16)
				throw new Asn1ConsVioException(strings[17], network_address.getLength());
		}

		if (__bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, element_length, true)) {
			terminal_identifier = new Asn1PrintableString();
			terminal_identifier.decode(__b, false, element_length.value);
			if (terminal_identifier.getLength() < 1 || terminal_identifier.getLength() > 24)
				throw new Asn1ConsVioException(strings[15], terminal_identifier.getLength());
		}

		// The [2] tag wraps a complete encoding of the nested type, which is why its decode is
		// called with explicit true.
		if (__bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, element_length, true)) {
			int __start = __b.getByteCount();
			private_domain_name = new PrivateDomainName();
			private_domain_name.decode(__b, true, element_length.value);
			int __end = __b.getByteCount();
			// The bytes the nested decode consumed must equal the length in the [2] header; the
			// check is skipped when that header gave indefinite length, since no count was stated.
			if (__end - __start != element_length.value && element_length.value != Asn1Type.INDEFINITE_LENGTH)
				throw new Asn1InvalidLengthException();
		}

		if (__bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 3, element_length, true)) {
			organization_name = new Asn1PrintableString();
			organization_name.decode(__b, false, element_length.value);
			if (organization_name.getLength() < 1 || organization_name.getLength() > 256)
				throw new Asn1ConsVioException(strings[14], organization_name.getLength());
		}

		if (__bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 4, element_length, true)) {
			numeric_user_identifier = new Asn1NumericString();
			numeric_user_identifier.decode(__b, false, element_length.value);
			if (numeric_user_identifier.getLength() < 1 || numeric_user_identifier.getLength() > 32)
				throw new Asn1ConsVioException(strings[16], numeric_user_identifier.getLength());
		}

		// Here decode is called with explicit false, so [5] replaces the nested type's own tag,
		// and the byte count is checked the same way as for [2].
		if (__bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 5, element_length, true)) {
			int __start = __b.getByteCount();
			personal_name = new PersonalName();
			personal_name.decode(__b, false, element_length.value);
			int __end = __b.getByteCount();
			if (__end - __start != element_length.value && element_length.value != Asn1Type.INDEFINITE_LENGTH)
				throw new Asn1InvalidLengthException();
		}

		if (__bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 6, element_length, true)) {
			int __start = __b.getByteCount();
			organizational_unit_names = new OrganizationalUnitNames();
			organizational_unit_names.decode(__b, false, element_length.value);
			int __end = __b.getByteCount();
			if (__end - __start != element_length.value && element_length.value != Asn1Type.INDEFINITE_LENGTH)
				throw new Asn1InvalidLengthException();
		}

		// Every field consumed, or the contents ended early; either way the fields not seen stay
		// null.
		if (__bc.expired()) {
			return;
		}

		// The tag is only peeked at, so any tag not listed below remains unread in the buffer when
		// the method returns.
		Asn1Tag __t = __b.peekTag();

		// A known tag showing up now means it followed a field that comes later. For example [3]
		// then [0]: the [0] check is skipped, [3] is read, and the [0] left over is found here and
		// raises the order exception.
		if (__t.equals(Asn1Tag.APPL, Asn1Tag.CONS, 1))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.APPL, Asn1Tag.CONS, 2))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 3))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 4))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5))
			throw new Asn1SeqOrderException();

		if (__t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 6))
			throw new Asn1SeqOrderException();
	}

	/**
	 * Returns the total number of bytes written; fields are written in reverse order with each tag
	 * and length placed after its content, which shows that the buffer is filled from the back.
	 */
	public int encode(Asn1BerEncodeBuffer __b, boolean explicit)
			throws Asn1Exception {

		// Sums each field's content plus its tag and length bytes, so the outer SEQUENCE header
		// below receives the correct content length.
		int __length = 0;

		if (organizational_unit_names != null) {
			int enclen = organizational_unit_names.encode(__b, false);
			__length += enclen + __b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 6, enclen);
		}

		if (personal_name != null) {
			int enclen = personal_name.encode(__b, false);
			__length += enclen + __b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 5, enclen);
		}

		// The same bounds that decode checks are enforced before any bytes are written, so an
		// out-of-range value aborts encoding rather than producing output decode would reject.
		if (numeric_user_identifier != null) {
			if (numeric_user_identifier.getLength() < 1 || numeric_user_identifier.getLength() > 32)
				throw new Asn1ConsVioException(strings[3], numeric_user_identifier.getLength());
			int enclen = numeric_user_identifier.encode(__b, false);
			__length += enclen + __b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 4, enclen);
		}

		if (organization_name != null) {
			if (organization_name.getLength() < 1 || organization_name.getLength() > 256)
				throw new Asn1ConsVioException(strings[1], organization_name.getLength());
			int enclen = organization_name.encode(__b, false);
			__length += enclen + __b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 3, enclen);
		}

		// Encoded with explicit true so the nested type's own tag sits inside the [2] wrapper,
		// matching the explicit decode.
		if (private_domain_name != null) {
			int enclen = private_domain_name.encode(__b, true);
			__length += enclen + __b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, enclen);
		}

		if (terminal_identifier != null) {
			if (terminal_identifier.getLength() < 1 || terminal_identifier.getLength() > 24)
				throw new Asn1ConsVioException(strings[2], terminal_identifier.getLength());
			int enclen = terminal_identifier.encode(__b, false);
			__length += enclen + __b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, enclen);
		}

		if (network_address != null) {
			if (network_address.getLength() < 1 || network_address.getLength() > 16)
				throw new Asn1ConsVioException(strings[0], network_address.getLength());
			int enclen = network_address.encode(__b, false);
			__length += enclen + __b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, enclen);
		}

		// These two nested types write their own application tags, so no tag and length is added
		// around them here.
		if (administration_domain_name != null) {
			__length += administration_domain_name.encode(__b, true);
		}

		if (country_name != null) {
			__length += country_name.encode(__b, true);
		}

		// With explicit false only the contents are written, and the caller must supply the tag
		// and length.
		if (explicit) {
			__length += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __length);
		}

		return __length;
	}

	/**
	 * Writes a header line of the variable name and a label from the table, then each non-null
	 * field one level deeper in field order, then a closing line at the original indent.
	 */
	public void print(PrintStream _ps, String _varName, int _level) {

		indent(_ps, _level);
		_ps.println(_varName + strings[11]);

		if (country_name != null) {
			country_name.print(_ps, strings[13], _level+1);
		}

		if (administration_domain_name != null) {
			administration_domain_name.print(_ps, strings[10], _level+1);
		}

		if (network_address != null) {
			network_address.print(_ps, strings[6], _level+1);
		}

		if (terminal_identifier != null) {
			terminal_identifier.print(_ps, strings[12], _level+1);
		}

		if (private_domain_name != null) {
			private_domain_name.print(_ps, strings[5], _level+1);
		}

		if (organization_name != null) {
			organization_name.print(_ps, strings[8], _level+1);
		}

		if (numeric_user_identifier != null) {
			numeric_user_identifier.print(_ps, strings[4], _level+1);
		}

		if (personal_name != null) {
			personal_name.print(_ps, strings[9], _level+1);
		}

		if (organizational_unit_names != null) {
			organizational_unit_names.print(_ps, strings[7], _level+1);
		}

		indent(_ps, _level);
		_ps.println("");
	}

	/**
	 * Filled once when the class loads; decode, encode and print index it for exception messages
	 * and field labels.
	 */
	private static final String[] strings;
	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		// The decoded values collect in tmp and are assigned to strings only after every entry has
		// been processed.
		String[] tmp = new String[encoded.length];
		// Each character is XOR-masked with a five-value rotating key.
		for (int i = 0; i < encoded.length; i++) {
			char ac[] = encoded[i].toCharArray();
			for (int k = 0; k < ac.length; k++) {
				char c1;
				switch(k % 5){
				case 0:
					c1 = '*';
					break;

				case 1:
					c1 = '?';
					break;

				case 2:
					c1 = 'D';
					break;

				case 3:
					c1 = 'x';
					break;

				default:
					c1 = '\021';
					break;
				}
				ac[k] = (char)(ac[k] ^ c1);
			}
			// intern returns the pooled instance for each decoded value, so equal labels share one
			// String.
			tmp[i] = new String(ac).intern();
		}
		strings = tmp;
		setKey(a.a);
	}

}
