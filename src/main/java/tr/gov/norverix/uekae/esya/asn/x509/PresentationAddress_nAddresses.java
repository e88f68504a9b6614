/*
 * Holds a non-empty SET OF OCTET STRING values and converts it to and from BER/DER, optionally
 * wrapped in a context-specific constructed tag 3. Decoding reads octet strings until the SET's
 * length is used up, then rejects an empty result. Encoding rejects an empty array, encodes each
 * element on its own, sorts those encodings and writes them as the SET body. The public elements
 * array is the only state, and the array-taking constructor stores the caller's array by
 * reference. equals and hashCode work element by element and treat null slots and a null array as
 * values.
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

public class PresentationAddress_nAddresses extends Asn1Type
{
	/**
	 * Serial ID used to determine serialization compatibility.
	 */
	private static final long serialVersionUID = 55L;

    private static final String[] decoded = unmask(new String[]{"", ""}, new int[]{52, 65, 88, 62, 73});
    /**
     * Outer tag written or matched only when encode or decode is called with explicit true; the
     * universal SET tag inside it is always present.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 3);

    /**
     * Null after the no-argument constructor; encode reads its length and each slot, so it must
     * hold a non-empty array of non-null elements before encoding.
     */
    public Asn1OctetString[] elements;

    public PresentationAddress_nAddresses()
    {
        elements = null;
    }

    /**
     * All slots start null and must be filled before encoding.
     */
    public PresentationAddress_nAddresses(int size)
    {
        elements = new Asn1OctetString[size];
    }

    public PresentationAddress_nAddresses(Asn1OctetString[] elements_)
    {
        elements = elements_;
    }

    public boolean equals(Object obj)
    {
		// When this shared static flag is set, the element loop below stops after the first index.
		boolean b = AlgorithmIdentifier.flag;
		try {
            if (this == obj)
            return true;
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		try {
            if (!(obj instanceof PresentationAddress_nAddresses))
            return false;
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		Asn1OctetString[] other = ((PresentationAddress_nAddresses) obj).elements;

        try {
            if (this.elements != null && other == null)
            return false;
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		try {
            if (this.elements == null && other != null)
            return false;
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		try {
            // Two null arrays count as equal; past this point both arrays are non-null.
            if (this.elements == null && other == null) {
                return true;
            }
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		try {
            if (this.elements.length != other.length)
            return false;
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		// Slots are compared by position, so the same values in a different order are unequal even
		// though encode sorts them.
		for (int i = 0; i < elements.length; i += 1) {
            try {
                if (this.elements[i] != null && other[i] == null)
                return false;
            } catch (Asn1ConsVioException ve) {
                throw ve;
            }

			try {
                if (this.elements[i] == null && other[i] != null)
                return false;
            } catch (Asn1ConsVioException ve) {
                throw ve;
            }

			try {
                if (this.elements[i] != null && other[i] != null)
                if (!this.elements[i].equals(other[i]))
                return false;
            } catch (Asn1ConsVioException ve) {
                throw ve;
            }
			if (b)
			break;
		}

        return true;
    }

    public int hashCode()
    {
		boolean b = AlgorithmIdentifier.flag;
		int result = 1;

        if (this.elements != null) {
            for (int i = 0; i < elements.length; i += 1) {
                if (elements[i] != null) {
                    // Null slots are skipped without the multiply, so two elements hashing to 5
                    // and 7 give 31*(31*1+5)+7 = 1123.
                    result = 31 * result + elements[i].hashCode();
				}
				if (b)
				break;
            }
        }

        return result;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int elemLen)
            throws Asn1Exception, IOException
    {
		boolean b = AlgorithmIdentifier.flag;
		try {
            if (explicit)
                elemLen = matchTag(buffer, TAG);
        } catch (Asn1Exception ae) {
            throw ae;
        }

		// The length read with the SET tag bounds the element loop below.
		int l = matchTag(buffer, Asn1Tag.SET);

		LinkedList                 ls    = new LinkedList();
        Asn1BerDecodeContext       _ctxt = new Asn1BerDecodeContext(buffer, l);

        // Each pass decodes one OCTET STRING including its own tag and appends it in input order,
        // ending when the bytes counted by the SET length are consumed.
        while (!_ctxt.expired()) {
            Asn1OctetString element = new Asn1OctetString();

            element.decode(buffer, true, 0);
            ls.add(element);
			if (b)
			break;
        }

        try {
            elements = new Asn1OctetString[ls.size()];
            ls.toArray(elements);

            // An empty SET is rejected only after the array is built, so elements already holds
            // the empty array when this throws.
            if (elements.length < 1)
                throw new Asn1ConsVioException(decoded[0], elements.length);
        } catch (Asn1Exception ae) {
            throw ae;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception
    {
		boolean b = AlgorithmIdentifier.flag;
        int len = 0;
        Asn1BerEncodeBuffer bbuf;
        int i;

		try {
            // Checked before anything is written to the caller's buffer.
            if (elements.length < 1)
            throw new Asn1ConsVioException(decoded[1], elements.length);
        } catch (Asn1Exception ae) {
            throw ae;
        }
		// The caller's buffer is set aside while each element is encoded into a scratch DER
		// buffer, so each element's complete encoding can be captured alone.
		bbuf = buffer;
        buffer = new Asn1DerEncodeBuffer();

        // Encode elements

		Asn1OctetString[] out = new Asn1OctetString[elements.length];
        for (i = elements.length - 1; i >= 0; --i) {
            // getMsgCopy captures this element's tag, length and content bytes, and reset clears
            // the scratch buffer for the next one; len sums these sizes, which match what is later
            // written to the caller's buffer.
            len += elements[i].encode(buffer, true);
            out[i] = new Asn1OctetString(buffer.getMsgCopy());
            buffer.reset();
			if (b)
			break;
        }

		buffer = bbuf;
        // DER requires the encodings inside a SET OF to appear in ascending order, so the captured
        // encodings are sorted before being written.
        Arrays.sort(out);

        // Written last to first because the encode buffer fills from the back; explicit false
        // writes only the stored bytes, which already carry their OCTET STRING tag.
        for (i = elements.length - 1; i >= 0; --i) {
            out[i].encode(buffer, false);
			if (b)
			break;
        }
        // The SET header goes in front of the body; for example, two 4-byte element encodings give
        // len 8, and a 2-byte short-form header brings it to 10.
        len += buffer.encodeTagAndLength(Asn1Tag.SET, len);

        if (explicit)
            len += buffer.encodeTagAndLength(TAG, len);

        return len;
    }

    public void print(PrintStream out, String varName, int indent)
    {
		boolean b = AlgorithmIdentifier.flag;

		if (elements != null) {
            for (int i = 0; i < elements.length; i += 1) {
                String s = varName + "" + i + "";
                // Every element is printed at the same indent, labelled with varName and its
                // index.
                elements[i].print(out, s, indent);
				if (b)
				break;
            }
        }
    }

	// Strings are stored XOR-masked with a repeating key
	private static String[] unmask(String[] masked, int[] key) {
		// Each character is XORed with the key entry at its index modulo the key length, so with
		// this five-entry key the character at index 6 uses key[1]; each result is interned.
		String[] result = new String[masked.length];
		for (int n = 0; n < masked.length; n++) {
			char[] array = masked[n].toCharArray();
			for (int i = 0; i < array.length; i++) {
				array[i] = (char) (array[i] ^ key[i % key.length]);
			}
			result[n] = new String(array).intern();
		}
		return result;
	}

	static {
		setKey(a.a);
	}
}
