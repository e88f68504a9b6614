/*
 * Models an ASN.1 SEQUENCE OF PrintableString that must hold between 1 and 4 elements, each
 * between 1 and 256 characters long. decode gathers elements until the enclosing length runs out,
 * checks each element's length as it goes, and checks the count at the end. encode checks the
 * count before writing anything, then writes the elements in reverse order ahead of the SEQUENCE
 * tag. equals and hashCode compare the array position by position and allow null entries. Messages
 * for limit violations come from a string table built in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class OrganizationalUnitNames extends Asn1Type {

	public Asn1PrintableString elements[];

	private static final long serialVersionUID = 55L;

	/**
	 * Leaves elements null. getLength and encode read elements.length, so the array must be set
	 * before either is called.
	 */
	public OrganizationalUnitNames() {

		elements = null;

	}
	/**
	 * Allocates numRecords null slots, and the caller must fill every one before encode, which
	 * calls getLength on each entry.
	 */
	public OrganizationalUnitNames(int numRecords) {
		elements = new Asn1PrintableString [numRecords];
	}

	public OrganizationalUnitNames(Asn1PrintableString[] elements_) {

		elements = elements_;
		}


	public int getLength() {
		return elements.length;
	}


	/**
	 * Both arrays null counts as equal. Otherwise the arrays must have the same length, and at
	 * each index either both entries are null or they are equal.
	 */
	public boolean equals(Object obj) {
		boolean stop = AlgorithmIdentifier.flag;
		OrganizationalUnitNames copy;

		if (this == obj) {
			return true;
		}

		if (!(obj instanceof OrganizationalUnitNames)) {
			return false;
		}

		copy = (OrganizationalUnitNames) obj;

		if (elements == null && copy.elements != null) {
			return false;
		}

		if (elements != null && copy.elements == null) {
			return false;
		}

		if (elements == null && copy.elements == null) {
			return true;
		}

		if (elements.length != copy.elements.length)
			return false;

		for (int i = 0; i < elements.length; i++) {
			if (elements[i] == null && copy.elements[i] != null ||
					elements[i] != null && copy.elements[i] == null) {
				return false;
			}

			if (copy.elements[i] != null || elements[i] != null) {
				if (!elements[i].equals(copy.elements[i])) {
					return false;
				}
			}
			if (stop) {
				break;
			}
		}

		return true;
	}

	/**
	 * Null entries are skipped, which keeps equal arrays with nulls in the same slots hashing the
	 * same.
	 */
	public int hashCode() {
		boolean stop = AlgorithmIdentifier.flag;
		int i;
		int result = 1;

		if (this.elements != null) {
			for (i = 0; i < this.elements.length; i++) {
				if (this.elements[i] != null) {
					result = 31 * result + this.elements[i].hashCode();
				}
				if (stop) {
					break;
				}
			}
		}

		return result;
	}


	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitLength) throws Asn1Exception, IOException {

		boolean stop = AlgorithmIdentifier.flag;
		int len;

		if (explicit) {
			len = matchTag(buffer, Asn1Tag.SEQUENCE);
		} else {
			len = implicitLength;
		}

		// A list collects the elements because their count is known only once the decode context
		// expires.
		LinkedList list = new LinkedList();
		Asn1BerDecodeContext _bcontext = new Asn1BerDecodeContext(buffer, len);
		while (!_bcontext.expired()) {
			Asn1PrintableString elem = new Asn1PrintableString();
			elem.decode(buffer, true, 0);
			// Each element is checked as soon as it is read, so the first string outside 1 to 256
			// characters stops the decode with its length in the exception.
			if (elem.getLength() >= 1 && elem.getLength() <= 256) {
				list.add(elem);
			} else {
				throw new Asn1ConsVioException(strings[3],
						elem.getLength());
			}
			if (stop) {
				break;
			}
		}

		elements = new Asn1PrintableString[list.size()];
		list.toArray(elements);

		// The count is checked only after the loop. An empty SEQUENCE gives 0 and five elements
		// give 5, and both throw; elements has already been replaced by then.
		if (!(elements.length >= 1 && elements.length <= 4)) {
			throw new Asn1ConsVioException(strings[2],
				elements.length);
		}



	}


	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean stop = AlgorithmIdentifier.flag;
		int len = 0;

		// Checking the count first means an out-of-range array throws before any byte reaches the
		// buffer.
		if (!(elements.length >= 1 && elements.length <= 4)) {
			throw new Asn1ConsVioException(strings[1],
					elements.length);
		}

		// Writes from the last index down to 0, so the encoded bytes come out in index order. A
		// string with a bad length can still throw after later elements have been written.
		for (int i = elements.length - 1; i >= 0; i--) {

			if (elements[i].getLength() >= 1 && elements[i].getLength() <= 256) {
				len += elements[i].encode(buffer, true);
			} else {
				throw new Asn1ConsVioException(strings[0],
						elements[i].getLength());
			}
			if (stop) {
				break;
			}
		}

		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}

		return len;
	}


	/**
	 * Each element is labelled with the variable name plus its index, for example name0 and name1,
	 * at the caller's level. A null array prints nothing.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		boolean stop = AlgorithmIdentifier.flag;

		if (elements != null)
		for (int i = 0; i < elements.length; i++) {
			String newName = _varName+""+i+"";
			elements[i].print(_out, newName, _level);
			if (stop) {
				break;
			}
		}
	}

	private static final String[] strings;

	/**
	 * Builds the message table once per class load. Each character is XORed with one of five key
	 * values, chosen by its position modulo 5, and the result is interned.
	 */
	static
	{
		// Each entry is XOR-decoded with a repeating five-value key
		String[] encoded = { "", "", "", "" };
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
					key = 57;
					break;

				case 1:
					key = 112;
					break;

				case 2:
					key = 82;
					break;

				case 3:
					key = 39;
					break;

				default:
					key = 109;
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
