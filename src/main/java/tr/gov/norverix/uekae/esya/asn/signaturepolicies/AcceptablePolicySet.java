/*
 * Holds a BER SEQUENCE OF OBJECT IDENTIFIER as a public array and converts it with the asn1j
 * runtime. decode replaces the array with the identifiers read, encode writes them back, and print
 * lists each one under an indexed name. encode and getLength need a non-null array; print skips a
 * null one.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class AcceptablePolicySet extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier elements[];

    static {
        setKey(a.a);
    }

    public AcceptablePolicySet() {
        elements = null;
    }

    /**
     * Slots start null and must all be filled before encode, which calls encode on every element.
     */
    public AcceptablePolicySet(int nelements) {
        elements = new Asn1ObjectIdentifier[nelements];
    }

    public AcceptablePolicySet(Asn1ObjectIdentifier elements[]) {
        this.elements = elements;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen)
            throws Asn1Exception, IOException {

        int msgLen;

        // When explicit, the outer SEQUENCE tag is read here and its length bounds the loop;
        // otherwise the caller has consumed the tag and passes its length.
        if (explicit) {
            try {
                msgLen = matchTag(buf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ase) {
                throw ase;
            }
        } else {
            msgLen = implLen;
        }

        Asn1ObjectIdentifier value;
        LinkedList valuesList = new LinkedList();
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buf, msgLen);
        // Each element carries its own OID tag, so it is decoded explicitly until the length runs
        // out; an empty SEQUENCE gives a zero-length array.
        while (!ctxt.expired()) {
            value = new Asn1ObjectIdentifier();
            value.decode(buf, true, 0);
            valuesList.add(value);
        }

        elements = new Asn1ObjectIdentifier[valuesList.size()];
        valuesList.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        int dataLength = 0;

        // The buffer fills toward the front, as writing the tag after the content shows, so
        // elements go last to first to come out in order.
        for (int i = elements.length - 1; i >= 0; i--) {
            dataLength += elements[i].encode(buf, true);
        }

        if (explicit) {
            dataLength += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLength);
        }
        return dataLength;
    }

    @Override
    public void print(PrintStream _out, String name, int level) {

        String iname;

        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                iname = name + "[" + i + "]";
                elements[i].print(_out, iname, level);
            }
        }

    }
}
