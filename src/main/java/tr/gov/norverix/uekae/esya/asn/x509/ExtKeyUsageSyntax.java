/*
 * Models a BER SEQUENCE OF object identifiers that must hold at least one element, kept in the
 * public elements array. decode collects identifiers into a list until the sequence's content
 * length is used up, then copies them into the array. encode writes them last to first and adds
 * the SEQUENCE header after the content. equals and hashCode work element by element, and print
 * prints each element under an indexed name.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;
import java.util.LinkedList;

public class ExtKeyUsageSyntax extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Null until set by a constructor or by decode; getLength and encode read elements.length
     * without a null check.
     */
    public Asn1ObjectIdentifier[] elements = null;

    public ExtKeyUsageSyntax() {
    }

    /**
     * Creates numRecords null slots that the caller must fill before encoding, since encode calls
     * each element.
     */
    public ExtKeyUsageSyntax(int numRecords) {
        elements = new Asn1ObjectIdentifier[numRecords];
    }

    public ExtKeyUsageSyntax(Asn1ObjectIdentifier[] elements_) {
        elements = elements_;
    }

    public int getLength() {
        return elements.length;
    }

    public boolean equals(Object obj) {
		try {
			if (this == obj)
				return true;
			if (!(obj instanceof ExtKeyUsageSyntax))
				return false;
			ExtKeyUsageSyntax other = (ExtKeyUsageSyntax) obj;
			Asn1ObjectIdentifier[] this_elements = this.elements;
			Asn1ObjectIdentifier[] other_elements = other.elements;

			// Two null arrays count as equal; a null array against a non-null one does not.
			if ((this_elements == null) && (other_elements != null))
				return false;
			if ((this_elements != null) && (other_elements == null))
				return false; //(aynı değişkenlerin kontrolu)
			if ((this_elements == null) && (other_elements == null))
				return true;

			if (this_elements.length != other_elements.length)
				return false;
			int length = this_elements.length;
			for (int i_ = 0; i_ < length; i_++) {
				if ((this_elements[i_] == null) && (other_elements[i_] != null))
					return false;
				if ((this_elements[i_] != null) && (other_elements[i_] == null))
					return false; //(aynı değişkenlerin kontrolu)
				// Slots that are null on both sides are skipped, so [null, x] equals [null, x] but
				// not [y, x].
				if ((this_elements[i_] == null) && (other_elements[i_] == null))
					continue;

				if (!this_elements[i_].equals(other_elements[i_]))
					return false;
			}
        } catch (Asn1ConsVioException ex) {
			throw ex;
		}
        return true;
    }

    public int hashCode() {
		try {
			int result = 1;
			if (this.elements != null) {
				int length = this.elements.length;
				// Null slots are skipped rather than mixed in. For element hashes 5 and 7 the
				// result is 31*(31*1+5)+7 = 1123, and a null slot between them leaves it
				// unchanged.
				for (int i_ = 0; i_ < length; i_++) {
					if (elements[i_] != null)
						result = 31 * result + elements[i_].hashCode();
				}
			}
			return result;
        } catch (Asn1ConsVioException ex) {
			throw ex;
		}
    }

    private static final String[] errorMessages;
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implength) throws Asn1Exception, java.io.IOException {
		try {
			int elen = -1;
			// When explicit is set, the SEQUENCE tag is matched here and its length is used;
			// otherwise the caller has already read the tag and passes the content length in
			// implength.
			if (explicit) {
				elen = matchTag(buf, Asn1Tag.SEQUENCE);
			} else {
				elen = implength;
			}
			LinkedList v = new LinkedList();
			Asn1BerDecodeContext context_ = new Asn1BerDecodeContext(buf, elen);
			// The context expires once elen content bytes are consumed, so the loop reads exactly
			// the sequence's identifiers. Each identifier carries its own OBJECT IDENTIFIER tag,
			// hence decode(buf, true, 0).
			while (!context_.expired()) {
				Asn1ObjectIdentifier element_ = new Asn1ObjectIdentifier();
				element_.decode(buf, true, 0);
				v.add(element_);
			}
			elements = new Asn1ObjectIdentifier[v.size()];
			v.toArray(elements);
			// The minimum-size rule is checked only after all elements are read, so an empty
			// sequence is consumed and then rejected.
			if (elements.length < 1)
				throw new Asn1ConsVioException(errorMessages[1], elements.length);
		} catch (Asn1Exception ex) {
			throw ex;
		}
    }

    public int encode(Asn1BerEncodeBuffer b, boolean explicit)
            throws Asn1Exception {
		try {
			int alen_ = 0;
			if (elements.length < 1)
				throw new Asn1ConsVioException(errorMessages[0], elements.length);
			int length = elements.length;
			// Content is written before its tag, so the buffer fills from the end. Walking
			// backwards therefore leaves elements[0] first in the output, and each element writes
			// its own tag.
			for (int i_ = length - 1; i_ >= 0; i_--) {
				alen_ += elements[i_].encode(b, true);
			}
			// Without explicit, only the content length is returned and the caller writes the
			// outer tag.
			if (explicit) {
				alen_ += b.encodeTagAndLength(Asn1Tag.SEQUENCE, alen_);
			}
			return alen_;
        } catch (Asn1Exception ex) {
			throw ex;
		}
    }

    public void print(PrintStream _out, String _varName, int _level) {
		try {
			if (elements != null) {
				int length = elements.length;
				for (int i_ = 0; i_ < length; i_++) {
					// Each element is printed under the variable name followed by its index, so
					// varName "oids" and index 2 give "oids2".
					String elem_ = _varName + "" + i_ + "";
					elements[i_].print(_out, elem_, _level);
				}
			}
        } catch (Asn1ConsVioException ex) {
			throw ex;
		}
    }

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 121;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 78;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

static {
	String[] strings = new String[2];
	strings[0] = unmask("");
	strings[1] = unmask("");
	errorMessages = strings;
	setKey(a.a);
}

}
