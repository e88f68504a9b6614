/*
 * Represents an ASN.1 SEQUENCE OF Targets as a plain array held in the public elements field.
 * Decoding reads each Targets within the sequence's length into a list and then copies the list
 * into a new array. Encoding walks the array backwards because the BER encode buffer is filled
 * from the end, and it adds the SEQUENCE tag only when explicit is true.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class ProxyInfo extends Asn1Type {
    /**
     * Null after the no-argument constructor; getLength and encode read it without a null check,
     * so it must be set before either is called.
     */
    public Targets[] elements;

    public ProxyInfo() {
        elements = null;
    }

    /**
     * Every slot starts as null and must be filled before encode, which calls encode on each
     * element.
     */
    public ProxyInfo(int size) {
        elements = new Targets[size];
    }

    public ProxyInfo(Targets[] value) {
        elements = value;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int expectedLen) throws Asn1Exception,
            IOException {
        boolean stopLoops = IssuerSerial.controlFlag;
        if (explicit) {
            expectedLen = matchTag(decBuf, Asn1Tag.SEQUENCE);
        }
        LinkedList elementList = new LinkedList();
        // The context tracks how many of the expectedLen bytes remain, so the loop ends exactly at
        // the end of the sequence content.
        Asn1BerDecodeContext seqDecCtx = new Asn1BerDecodeContext(decBuf, expectedLen);
        while (!seqDecCtx.expired()) {
            Targets element = new Targets();
            // Each element carries its own tag inside the sequence, so it is decoded with explicit
            // set to true.
            element.decode(decBuf, true, 0);
            elementList.add(element);
            if (stopLoops)
                break;
        }
        elements = new Targets[elementList.size()];
        elementList.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit) throws Asn1Exception {
        boolean stopLoops = IssuerSerial.controlFlag;
        int len = 0;
        // The last element is written first so that the backward-filling buffer ends up holding
        // the elements in array order.
        for (int i = elements.length - 1; i >= 0; i--) {
            len += elements[i].encode(encBuf, true);
            if (stopLoops)
                break;
        }
        if (explicit) {
            // Tag and length are written after the contents because the total length is known only
            // once every element has been encoded.
            len += encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    public void print(PrintStream _out, String _varName, int _level) {
        boolean stopLoops = IssuerSerial.controlFlag;
        if (elements != null) {
            String _component;
            for (int i = 0; i < elements.length; i++) {
                _component = _varName + "[" + i + "]";
                elements[i].print(_out, _component, _level);
                if (stopLoops)
                    break;
            }
        }
    }

    private static final long serialVersionUID = 55L;

    static {
        setKey(KeyHolder.SecretKeyHolder);
    }
}
