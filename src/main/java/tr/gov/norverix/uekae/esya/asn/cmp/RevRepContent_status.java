/*
 * Holds a non-empty array of PKIStatusInfo values, encoded as a plain SEQUENCE OF with no context
 * tag around it. decode reads the SEQUENCE header only when explicit is true, then decodes
 * elements until the given length is used up, and rejects an empty result. encode checks the same
 * minimum of one element, writes the elements from last to first, and adds the SEQUENCE header
 * only when explicit is true.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

public class RevRepContent_status extends Asn1Type {
    /**
     * Null until it is set by a constructor or by decode; getLength and encode need it to be
     * non-null.
     */
    public PKIStatusInfo elements[];

    public RevRepContent_status() {
        this.elements = null;
    }

    public RevRepContent_status(int size) {
        // Every slot starts out null and must be filled before encode.
        this.elements = new PKIStatusInfo[size];
    }

    public RevRepContent_status(PKIStatusInfo[] elements) {
        // Stores the caller's array reference as it is.
        this.elements = elements;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int length;
        LinkedList v = new LinkedList();
        Asn1BerDecodeContext context;

        try {
            // Unlike the revCerts and crls lists, there is no wrapper tag: explicit reads the
            // SEQUENCE header itself, and implicitLength is used directly otherwise.
            if (explicit) {
                length = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            } else {
                length = implicitLength;
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }

        context = new Asn1BerDecodeContext(decodeBuffer, length);
        int i = 0;

        // Each PKIStatusInfo reads its own tag; the loop stops once length bytes have been used.
        while (!context.expired()) {
            PKIStatusInfo element = new PKIStatusInfo();
            element.decode(decodeBuffer, true, i);
            v.add(element);
        }

        try {
            elements = new PKIStatusInfo[v.size()];
            v.toArray(elements);
            // A status list with no entries raises Asn1ConsVioException after decoding.
            if (elements.length < 1) {
                throw new Asn1ConsVioException(strings[0], elements.length);
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }
    }

    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        int totalEncodedLength = 0;

        try {
            // The minimum of one entry is checked before anything is written.
            if (elements.length < 1) {
                throw new Asn1ConsVioException(strings[1], elements.length);
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }
        // Backward iteration keeps the entries in array order within the buffer, which is filled
        // from the end.
        for (int i = elements.length - 1; i >= 0; i--) {
            totalEncodedLength += elements[i].encode(encodeBuffer, true);
        }

        if (explicit) {
            // For example, three entries of 5 bytes each give 15, and a two-byte SEQUENCE header
            // makes the result 17.
            totalEncodedLength += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLength);
        }

        return totalEncodedLength;
    }

    /**
     * Entries are printed at the caller's level under varName plus their index; a null array
     * prints nothing.
     */
    public void print(PrintStream out, String varName, int level) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                String name = varName + "" + i + "";
                elements[i].print(out, name, level);

            }
        }
    }

    private static final long serialVersionUID = 55L;

    private static final String[] strings;

    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR with a five-value key; an empty literal is left as it is
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 118;
                        break;
                    case 1:
                        key = 116;
                        break;
                    case 2:
                        key = 124;
                        break;
                    case 3:
                        key = 10;
                        break;
                    default:
                        key = 60;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        setKey(a.a);
    }
}
