/*
 * Holds a SEQUENCE OF IetfAttrSyntax_values_element as an array and converts it to and from BER.
 * decode reads elements one after another until the SEQUENCE length is used up. encode writes them
 * in reverse index order, so the output keeps array order. The class adds no checks on element
 * count or content.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class _SeqOfIetfAttrSyntax_values_element 
extends Asn1Type
{
    public tr.gov.norverix.uekae.esya.asn.attrcert.IetfAttrSyntax_values_element[] elements;

    /**
     * Starts with a null array; getLength and encode dereference it, so an array must be assigned
     * or decoded before they are called.
     */
    public _SeqOfIetfAttrSyntax_values_element () { elements = null; }
    /**
     * The array has num null entries, and encode calls encode on each, so all must be set first.
     */
    public _SeqOfIetfAttrSyntax_values_element (int num) {elements =
      new tr.gov.norverix.uekae.esya.asn.attrcert.IetfAttrSyntax_values_element [num]; }
    public _SeqOfIetfAttrSyntax_values_element (tr.gov.norverix.uekae.esya.asn.attrcert.IetfAttrSyntax_values_element[] elements_) {
        elements = elements_;
    }

    public int getLength() { return elements.length; } // returns the # of contained elements

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
                       int implicitLength)
    throws Asn1Exception, java.io.IOException
    {
        int sequenceLength;

        // When explicit is false, implicitLength is the content length already read by the caller
        // from its own tag.
        if (explicit)
            sequenceLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        else
            sequenceLength = implicitLength;
        
        java.util.LinkedList list =
            new java.util.LinkedList ();

        Asn1BerDecodeContext context =
            new Asn1BerDecodeContext(buffer, sequenceLength);

        // Elements are taken until the bounded context is exhausted. Each element is decoded with
        // explicit=true, so it reads its own tag, and the elements keep their input order.
        while (!context.expired ()) {
            tr.gov.norverix.uekae.esya.asn.attrcert.IetfAttrSyntax_values_element elem = new tr.gov.norverix.uekae.esya.asn.attrcert.IetfAttrSyntax_values_element ();

            elem.decode(buffer, true, 0);

            list.add(elem);
        }

        // The list is copied into a newly sized array, which replaces whatever elements held
        // before.
        elements = new tr.gov.norverix.uekae.esya.asn.attrcert.IetfAttrSyntax_values_element[list.size ()];

        list.toArray (elements);

    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
    {
        int total_encoded_len = 0;
        int encoded_len = 0;

        // Because the buffer is filled backward, encoding index n-1 first leaves index 0 at the
        // front of the result.
        for (int i=elements.length - 1; i>=0; i--) {
            encoded_len = elements[i].encode(buffer, true);
            total_encoded_len += encoded_len;
        }
        // The optional SEQUENCE header is written last, which places it before the elements. The
        // returned count covers header and elements.
        if (explicit) {
            total_encoded_len +=
                buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, total_encoded_len);
        }

        return total_encoded_len;
    }

    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        if (elements != null) {
            for (int i=0; i<elements.length; i++)
                elements[i].print(_out, _varName + "[" + i + "]", _level);
        }
    }

    private static final long serialVersionUID = 55L;
	
    static {
		Asn1Type.setKey (KeyHolder.SecretKeyHolder);
	}    
} // _SeqOfIetfAttrSyntax_values_element
