/*
 * Holds an ASN.1 SEQUENCE OF GeneralName as a public array and converts it to and from BER through
 * the Asn1 runtime. decode reads nested GeneralName values until the enclosing length runs out,
 * gathering them in a list and then an array. encode writes the elements from last to first, then
 * adds the SEQUENCE tag and length when explicit. Both reject an empty sequence with a
 * constraint-violation message from the table built in the static initializer.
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

public class GeneralNames extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public tr.gov.norverix.uekae.esya.asn.x509.GeneralName elements[];

	public GeneralNames() {
		this.elements = null;
	}

	/**
	 * Leaves length null slots; encode and print call methods on every element, so each slot must
	 * be filled first.
	 */
	public GeneralNames(int length) {
		this.elements = new tr.gov.norverix.uekae.esya.asn.x509.GeneralName[length];
	}

	public GeneralNames(tr.gov.norverix.uekae.esya.asn.x509.GeneralName[] value) {
		elements = value;
	}

	/**
	 * Throws NullPointerException when elements is null, as after the no-argument constructor.
	 */
	public int getLength() {
		return elements.length;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof GeneralNames))
			return false;

		GeneralNames other = (GeneralNames) obj;
		tr.gov.norverix.uekae.esya.asn.x509.GeneralName[] objs = other.elements;

		// A null array equals only another null array.
		if (this.elements == null && objs != null)
			return false;
		if (this.elements != null && objs == null)
			return false;
		if (this.elements == null && objs == null)
			return true;

		if (this.elements.length != objs.length)
			return false;
		for (int i = 0; i < this.elements.length; i++) {
			if (this.elements[i] == null && objs[i] != null)
				return false;
			if (objs[i] == null && this.elements[i] != null)
				return false;
			if (objs[i] == null && this.elements[i] == null)
				continue;
			if (!this.elements[i].equals(objs[i]))
				return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 1;
		// Null entries are skipped, so arrays that differ only by null slots can hash alike;
		// equals still checks length and position.
		if (elements != null)
			for (int i = 0; i < elements.length; i++)
				if(elements[i] != null)
					result = 31 * result + elements[i].hashCode();
		return result;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
			IOException {
		// When explicit, the SEQUENCE tag is matched and its length used; otherwise the caller
		// supplies the content length.
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		LinkedList list = new LinkedList();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		while (!context.expired()) {
			GeneralName element = new GeneralName();
			// Each element is decoded with its own tag, since the context only bounds the total
			// length.
			element.decode(buffer, true, 0);
			list.add(element);
		}

		elements = new tr.gov.norverix.uekae.esya.asn.x509.GeneralName[list.size()];
		list.toArray(elements);
		// The check runs after decoding, so an empty sequence is fully read and then rejected with
		// MESSAGES[1].
		if (elements.length < 1)
			throw new Asn1ConsVioException(MESSAGES[1], elements.length);
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int size = 0;

		if (elements.length < 1)
			throw new Asn1ConsVioException(MESSAGES[0], elements.length);

		// Sizes are summed while encoding, so the SEQUENCE length equals the total bytes of all
		// elements.
		for (int i = elements.length - 1; i >= 0; i--)
			size += elements[i].encode(buffer, true);

		if (explicit)
			size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		return size;
	}

	public void print(PrintStream _out, String _varName, int _level) {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				// Each element is printed under the variable name followed by its index, so
				// "names" gives "names0", "names1".
				String obj = _varName + "" + i + "";
				elements[i].print(_out, obj, _level);
			}
		}
	}

	private static final String[] MESSAGES;
	// Decodes the XOR-masked constraint violation messages.
	static {
		String[] ss = new String[2];
		int index = 0;
		String s1 = "$std:`b\u25be\007]]:\033@6{~SEYT]B~\032M\\\035\023@]]ZK";
		int state = -1;
		decoding: while (true) {
			char[] ac = s1.toCharArray();
			int j = ac.length;
			int k = 0;
			int l;
			if (j <= 1)
				l = 0;
			else
				l = 1;
			while (true) {
				if (l == 0) {
					char c = ac[k];
					char c2;
					// The key character cycles with the position modulo 5, so for example position
					// 7 uses case 2.
					switch (k % 5) {
					case 0:
						c2 = '0';
						break;
					case 1:
						c2 = '3';
						break;
					case 2:
						c2 = '\020';
						break;
					case 3:
						c2 = '\030';
						break;
					default:
						c2 = 'I';
						break;
					}
					ac[k] = (char) (c ^ c2);
					k++;
					l = 1;
					continue;
				}
				int k1 = j;
				if (k1 > k) {
					l = 0;
					continue;
				}
				// State -1 stores the first string at index 0 and loads the second; state 0 stores
				// it at index 1 and leaves the loop.
				String s = new String(ac);
				s = s.intern();
				switch (state) {
				case 0:
					ss[index] = s;
					break decoding;
				default:
					ss[index] = s;
					index = 1;
					s1 = "$std:TL\031|Q\036SJa}\030~8i]]T|_Jf{yVTZU9KqOD]kRL\030X}XEG}bX";
					state = 0;
					break;
				}
				break;
			}
		}
		MESSAGES = ss;
	}

}
