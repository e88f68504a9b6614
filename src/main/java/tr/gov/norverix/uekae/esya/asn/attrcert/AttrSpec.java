/*
 * Models a SEQUENCE OF OBJECT IDENTIFIER as a plain array. decode collects identifiers into a list
 * until the enclosing length is used up, then copies them into the array. encode turns the array
 * back into one SEQUENCE, and print writes one line per element, named after its index.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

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

/**
 * AttrSpec ::= SEQUENCE OF OBJECT IDENTIFIER
 */

public class AttrSpec extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public Asn1ObjectIdentifier[] elements;

    static {
        setKey(KeyHolder.SecretKeyHolder);
    }

    /**
     * elements stays null here, so getLength and encode need an array assigned first.
     */
    public AttrSpec() {
        elements = null;
    }

    /**
     * Slots start null, and encode calls encode on every slot, so each one must be filled first.
     */
    public AttrSpec(int numRecords) {
        elements = new Asn1ObjectIdentifier[numRecords];
    }

    public AttrSpec(Asn1ObjectIdentifier[] elements_){
        elements = elements_;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int i = implicitLength;
        if (explicit)
            try {
                i = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        // The element count is unknown until the content ends, so identifiers are gathered in a
        // list first.
        LinkedList linkedList = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, i);

        do {
            // The loop stops once the context has consumed the sequence length; empty content
            // gives a zero-length array.
            if (context.expired())
                break;
            Asn1ObjectIdentifier identifier = new Asn1ObjectIdentifier();
            // Each identifier reads its own tag, which supplies its length.
            identifier.decode(buffer, true, 0);
            linkedList.add(identifier);
            if (IssuerSerial.controlFlag)
                break;
        } while (true);
        elements = new Asn1ObjectIdentifier[linkedList.size()];
        linkedList.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int i = 0;
        // BER content is built backwards, so elements are encoded last to first
        for (int j = elements.length - 1; j >= 0; j--) {
            i += elements[j].encode(buffer, true);
            if (IssuerSerial.controlFlag)
                break;
        }
        // With explicit tagging, a SEQUENCE header is added around the summed element sizes.
        if (explicit)
            i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        String s = null;
        boolean b = IssuerSerial.controlFlag;
        if (elements != null) {
            int i = 0;
            do {
                if (i >= elements.length)
                    break;
                // For a _varName of "attrs", the names are "attrs[0]", "attrs[1]" and so on, all
                // printed at the same indent level.
                s = (new StringBuilder()).append(_varName).append("[").append(i).append("]").toString();
                elements[i].print(_out, s, _level);
                i++;
            } while ( !b );
        }
    }
}
