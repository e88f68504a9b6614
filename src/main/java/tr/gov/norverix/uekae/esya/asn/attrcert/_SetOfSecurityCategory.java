/*
 * Holds a SET OF SecurityCategory and converts it to and from BER, writing sorted DER order on
 * encode. decode matches the SET tag and reads elements in input order until the length is used
 * up. encode first encodes each element alone in a scratch DER buffer and captures the bytes of
 * each. It then sorts those byte strings and writes them into the caller's buffer, so the SET
 * contents come out in sorted order whatever the array order.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class _SetOfSecurityCategory 
extends Asn1Type
{
    public tr.gov.norverix.uekae.esya.asn.attrcert.SecurityCategory[] elements;

    /**
     * A null array is accepted by print only; encode reads elements.length directly.
     */
    public _SetOfSecurityCategory () { elements = null; }
    public _SetOfSecurityCategory (int num) {elements =
      new tr.gov.norverix.uekae.esya.asn.attrcert.SecurityCategory [num]; }
    public _SetOfSecurityCategory (tr.gov.norverix.uekae.esya.asn.attrcert.SecurityCategory[] elements_) {
        elements = elements_;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
                       int implicitLength)
    throws Asn1Exception, java.io.IOException
    {
        int setLength;

        if (explicit)
            setLength = matchTag(buffer, Asn1Tag.SET);
        else
            setLength = implicitLength;
        

        java.util.LinkedList list =
            new java.util.LinkedList ();

        Asn1BerDecodeContext context =
            new Asn1BerDecodeContext(buffer, setLength);

        // Decoding neither sorts nor checks for duplicates; the array mirrors the element order
        // found in the input.
        while (!context.expired ()) {
            tr.gov.norverix.uekae.esya.asn.attrcert.SecurityCategory elem = new tr.gov.norverix.uekae.esya.asn.attrcert.SecurityCategory ();

            elem.decode(buffer, true, 0);

            list.add(elem); 
        }

        elements = new tr.gov.norverix.uekae.esya.asn.attrcert.SecurityCategory[list.size ()];

        list.toArray (elements);

    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
    {
        int total_encoded_len = 0;
        int encoded_len = 0;

    //Save the old buffer
        Asn1BerEncodeBuffer old_buffer = buffer;
        // A separate scratch buffer lets each element's encoding be captured on its own before
        // sorting.
        buffer = new com.objsys.asn1j.runtime.Asn1DerEncodeBuffer ();

// Create a Asn1OctetString array
        Asn1OctetString[] oct_array = new Asn1OctetString[elements.length];

        for (int i = elements.length-1; i>=0; i--) {
            encoded_len = elements[i].encode(buffer, true);
            total_encoded_len += encoded_len;
            // getMsgCopy takes just this element's bytes, and reset empties the scratch buffer.
            // Without the reset, each copy would also contain the elements encoded before it.
            oct_array[i] = new Asn1OctetString(buffer.getMsgCopy ());
            buffer.reset ();
        }

        buffer = old_buffer;  // Restore the buffer pointer
         // Sort octetstrings
        java.util.Arrays.sort (oct_array);
        // Each sorted byte string is written with explicit=false so only the element bytes go into
        // the buffer. Going from the last index keeps the smallest first in the output.
        for (int i = elements.length-1; i>=0; i--)
            oct_array[i].encode (buffer, false);
      
        
        // The SET header covers the summed element lengths; with explicit false the caller
        // supplies its own tag.
        if (explicit) {
            total_encoded_len +=
                buffer.encodeTagAndLength(Asn1Tag.SET, total_encoded_len);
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
} // _SetOfSecurityCategory
