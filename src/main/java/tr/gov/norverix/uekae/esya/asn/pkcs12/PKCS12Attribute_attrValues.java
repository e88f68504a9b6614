/*
 * Reads and writes a BER SET OF values in which each member is kept as an Asn1OpenType, so its
 * inner encoding is stored without being interpreted. decode collects members until the bounded
 * content is used up and then copies them into an exactly sized array. encode writes the array
 * from last to first and adds the SET header when explicit is set.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PKCS12Attribute_attrValues extends Asn1Type {
    private static final long serialVersionUID = 55L;
    // Inner type of set-of
    public Asn1OpenType[] elements;

    static {
        setKey(a.a);
    }

    public PKCS12Attribute_attrValues() {
        elements = null;
    }

    /**
     * Entries start null, and each must be assigned before encode, which calls encode on every
     * one.
     */
    public PKCS12Attribute_attrValues(int nrecords) {
        elements = new Asn1OpenType[nrecords];
    }

    public PKCS12Attribute_attrValues(Asn1OpenType[] elements_) {
        elements = elements_;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, //
                       int implicitLength) //
            throws Asn1Exception, IOException {
        int len;

        try {
            len = explicit ? matchTag(buffer, Asn1Tag.SET) : implicitLength;
            // throws Asn1Exception, IOException
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // A list is used because the member count is known only once the content runs out; an
        // empty SET yields a zero-length array, not null.
        LinkedList vct = new LinkedList();
        Asn1BerDecodeContext context =
                new Asn1BerDecodeContext(buffer, len);

        while (!context.expired()) {
            Asn1OpenType element = new Asn1OpenType();
            element.decode(buffer, true, 0);

            // Add object to list
            vct.add(element);
            if (PKCS12Attribute.stopLoop) break;
        }

        try {
            elements = new Asn1OpenType[vct.size()];
            vct.toArray(elements);
            if (explicit && len == Asn1Type.INDEFINITE_LENGTH)
                matchTag(buffer, Asn1Tag.EOC);
            // throws Asn1Exception, IOException
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int size = 0;

        // Members are written from the last index down, as the sequence components are in
        // PKCS12Attribute, and size totals their encoded lengths for the SET header.
        for (int i = elements.length - 1; i >= 0; i--) {
            size += elements[i].encode(buffer, true);
            if (PKCS12Attribute.stopLoop) break;
        }

        if (explicit)
            size += buffer.encodeTagAndLength(Asn1Tag.SET, size);

        return size;
    }

    /**
     * Each member prints at the caller's level under the name varName[i], for example values[0]
     * and then values[1]; nothing prints when elements is null.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        if (elements != null) {
            String elementName;
            for (int i = 0; i < elements.length; i++) {
                elementName = _varName + "[" + i + "]";
                elements[i].print(_out, elementName, _level);
                if (PKCS12Attribute.stopLoop) return;
            }
        }
    }

}
