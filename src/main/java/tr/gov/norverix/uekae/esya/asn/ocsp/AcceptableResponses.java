/*
 * Holds a BER SEQUENCE OF object identifiers and converts it to and from its encoded form. decode
 * reads the SEQUENCE header, or takes a caller-given length for implicit tagging, and collects
 * identifiers until that length is used up, then fixes them into elements. encode writes elements
 * back, and print lists them by index.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class AcceptableResponses extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Null after the no-argument constructor; getLength and encode then fail with a
     * NullPointerException, while print just outputs nothing.
     */
    public Asn1ObjectIdentifier[] elements;

    static {
        setKey(a.a);
    }

    public AcceptableResponses() {
        elements = null;
    }

    /**
     * Allocates i empty slots; each must be filled before encode, since a null entry fails there
     * with a NullPointerException.
     */
    public AcceptableResponses(int i) {
        elements = new Asn1ObjectIdentifier[i];
    }

    public AcceptableResponses(Asn1ObjectIdentifier[] xelements) {
        elements = xelements;
    }

    public int getLength() {
        return this.elements.length;
    }

    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int length;
        int i = _ocspValues.controlFlag;
        try {
            if (explicit)
                length = super.matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            else
                length = implicitLength;
        } catch (Asn1Exception x) {
            throw x;
        }
        LinkedList _elements = new LinkedList();
        Asn1ObjectIdentifier tmpElement;

        // Bounds reading to length bytes from the current position, so expired() turns true once
        // the sequence content has been consumed.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);

        while (!context.expired()) {
            tmpElement = new Asn1ObjectIdentifier();
            tmpElement.decode(asn1BerDecodeBuffer, true, 0);
            _elements.add(tmpElement);
            if (i != 0) break;
        }
        // The list is copied into an array sized to the decoded count, so empty content gives a
        // zero-length array rather than null.
        elements = new Asn1ObjectIdentifier[_elements.size()];
        _elements.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int encodedBytes = 0;
        int elementCount;
        int i = _ocspValues.controlFlag;
        // Elements go last to first because the encode buffer grows backwards; the SEQUENCE tag
        // and length are added after the content, once its byte count is known.
        for (elementCount = elements.length - 1; elementCount >= 0; --elementCount) {
            encodedBytes += elements[elementCount].encode(asn1BerEncodeBuffer, true);
            if (i != 0) break;
        }
        if (explicit)
            encodedBytes += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodedBytes);
        return encodedBytes;
    }

    public void print(PrintStream out, String tap, int indent) {
        String name;
        int i = _ocspValues.controlFlag;
        if (elements != null)
            for (int x = 0; x < elements.length; x++) {
                name = tap + '[' + x + ']';
                elements[x].print(out, name, indent);
                if (i != 0) break;
            }
    }

}
