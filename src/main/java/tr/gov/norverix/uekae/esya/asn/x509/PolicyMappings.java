/*
 * Represents a BER-coded ASN.1 SEQUENCE of PolicyMappings_element values that must hold at least
 * one entry. decode reads the outer tag or takes a length from the caller, then decodes one
 * element at a time until that length is used up, and stores the results in elements. encode
 * writes the entries back and checks the same lower bound. equals and hashCode compare the array
 * index by index, treating null arrays and null slots as values, and print hands each entry its
 * own name.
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
import java.util.LinkedList;

public class PolicyMappings extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Holds the entries in encoding order; it is null after the no-argument constructor and is
	 * replaced as a whole by decode.
	 */
	public PolicyMappings_element elements[];

	private static final String[] stringTable;

	// Decodes the XOR-masked string table, then hands the runtime key to setKey
	static {
		String table[] = new String[2];
		int index = 0;
		String encoded = "";
		int state = -1;
		decoding: do {
			char chars[] = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			char current[] = chars;
			for (boolean first = length == 1; first || end > pos; first = false) {
				char buf[] = current;
				int at = pos;
				for (;;) {
					char c = buf[at];
					int mask;
					switch (pos % 5) {
					default:
						mask = 106;
						break;

					case 0:
						mask = 41;
						break;

					case 1:
						mask = 43;
						break;

					case 2:
						mask = 55;
						break;

					case 3:
						mask = 67;
						break;
					}
					buf[at] = (char) (c ^ mask);
					pos++;
					if (end != 0)
						break;
					at = end;
				}
				current = buf;
			}
			String decoded = new String(current);
			switch (state) {
			default:
				encoded = decoded.intern();
				state = 0;
				table[index] = encoded;
				index = 1;
				encoded = "";
				break;

			case 0:
				table[index] = decoded.intern();
				break decoding;
			}
		} while (true);
		stringTable = table;
		setKey(a.a);
	}

	public PolicyMappings() {
		this.elements = null;
	}

	/**
	 * Allocates numRecords slots that all start null; each one must be filled before encode, which
	 * calls encode on every slot.
	 */
	public PolicyMappings(int numRecords) {
		this.elements = new PolicyMappings_element[numRecords];
	}

	public PolicyMappings(PolicyMappings_element elements_[]) {
		this.elements = elements_;
	}

	/**
	 * Throws NullPointerException when elements is null, as it is after the no-argument
	 * constructor.
	 */
	public int getLength() {
		return this.elements.length;
	}

	@Override
	public boolean equals(Object obj) {
		boolean breakLoops = AlgorithmIdentifier.flag;
		if (this == obj)
			return true;
		if (!(obj instanceof PolicyMappings))
			return false;
		PolicyMappings other = (PolicyMappings) obj;
		// Two null arrays are equal; a null array and a non-null array are not.
		if (elements == null && other.elements != null)
			return false;
		if (elements != null && other.elements == null)
			return false;
		if (elements == null && other.elements == null)
			return true;
		if (elements.length != other.elements.length)
			return false;
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] == null && other.elements[i] != null
					|| other.elements[i] == null
					&& elements[i] != null)
				return false;
			// Reached only when both slots are null or both are non-null, so the equals call runs
			// only on a non-null slot.
			if (!(other.elements[i] == null && elements[i] == null)
					&& !elements[i].equals(other.elements[i]))
				return false;
			if (breakLoops)
				break;
		}
		return true;
	}

	@Override
	public int hashCode() {
		boolean breakLoops = AlgorithmIdentifier.flag;
		// Starts at 1 and folds in each non-null entry: for entry hashes 5 and 7 the result is
		// 31*(31*1+5)+7 = 1123, and a null or empty array gives 1.
		int i = 1;
		if (elements != null)
			for (int j = 0; j < elements.length; j++) {
				if (elements[j] != null)
					i = 31 * i + elements[j].hashCode();
				if (breakLoops)
					break;
			}
		return i;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitLength) throws Asn1Exception, IOException {
		boolean breakLoops = AlgorithmIdentifier.flag;
		try {
			int length;
			// With explicit set, the SEQUENCE tag and its length are read from the buffer;
			// otherwise the caller has already consumed them and passes the content length.
			if (explicit)
				length = matchTag(buffer, Asn1Tag.SEQUENCE);
			else
				length = implicitLength;
			LinkedList list = new LinkedList();
			// The context tracks how much of length has been read, so the loop ends exactly at the
			// end of the SEQUENCE contents; each entry carries its own SEQUENCE tag, hence
			// explicit true.
			for (Asn1BerDecodeContext context = new Asn1BerDecodeContext(
					buffer, length); !context.expired();) {
				PolicyMappings_element element = new PolicyMappings_element();
				element.decode(buffer, true, 0);
				list.add(element);
				if (breakLoops)
					break;
			}
			elements = new PolicyMappings_element[list.size()];
			list.toArray(elements);
			// Enforces the lower bound of one entry; an empty SEQUENCE is read fully and then
			// rejected, leaving elements as an empty array.
			if (elements.length < 1)
				throw new Asn1ConsVioException(stringTable[0], elements.length);
		} catch (Asn1Exception e) {
			throw e;
		}
		return;
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean breakLoops = AlgorithmIdentifier.flag;
		int i = 0;
		try {
			// Applies the same lower bound as decode, checked before anything is written to the
			// buffer.
			if (elements.length < 1)
				throw new Asn1ConsVioException(stringTable[1], elements.length);
		} catch (Asn1Exception e) {
			throw e;
		}
		// Entries are written last to first and the outer tag comes after the contents, because
		// the encode buffer builds its output from the end backward; i sums the byte counts so the
		// SEQUENCE length covers every entry.
		for (int j = elements.length - 1; j >= 0; j--) {
			i += elements[j].encode(buffer, true);
			if (!breakLoops)
				continue;
			break;
		}

		if (explicit)
			i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		// Returns the total bytes written, including the tag and length only when explicit is set.
		return i;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		boolean breakLoops = AlgorithmIdentifier.flag;
		if (elements != null)
			for (int j = 0; j < elements.length; j++) {
				// Each entry is printed under the given name with its index appended, at the same
				// indentation level.
				String name = (new StringBuilder()).append(_varName).append("")
						.append(j).append("").toString();
				elements[j].print(_out, name, _level);
				if (!breakLoops)
					continue;
				break;
			}

	}

}
