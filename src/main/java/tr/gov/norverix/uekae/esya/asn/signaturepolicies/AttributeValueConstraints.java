/*
 * Holds a list of AttributeTypeAndValue items and converts it to and from a BER SEQUENCE OF, with
 * a text dump through print. decode takes the content length from the SEQUENCE tag or from the
 * caller, then decodes items until those bytes are used up. encode writes the same array back and
 * returns the total byte count. The public elements array is the only state, and the no-argument
 * constructor leaves it null until decode runs or a caller assigns it.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;

public class AttributeValueConstraints extends Asn1Type {

   private static final long serialVersionUID = 55;

   /**
    * Null after the no-argument constructor; getLength and encode then throw NullPointerException,
    * while print just prints nothing.
    */
   public AttributeTypeAndValue[] elements;

   static {
      setKey(a.a);
   }

   public AttributeValueConstraints() {
      elements = null;
   }


   /**
    * Every slot starts null and has to be set before encode or print touch it.
    */
   public AttributeValueConstraints(int n) {
      elements = new AttributeTypeAndValue[n];
   }


   public AttributeValueConstraints(AttributeTypeAndValue[] elements) {
      this.elements = elements;
   }

   
   public int getLength() {
      return elements.length;
   }
   

   public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implicitTagLength)
         throws Asn1Exception, IOException {

      Asn1BerDecodeContext context;
      int _length;

      boolean halt = SignPolExtensions.guardFlag;

      try {
         if (explicitTagging) {
            // matchTag checks for the SEQUENCE tag and returns the content length; without
            // explicit tagging the caller supplies that length after reading its own tag.
            _length = matchTag(buffer, Asn1Tag.SEQUENCE);
         } else {
            _length = implicitTagLength;
         }
      } catch (Asn1Exception ex) {
         throw ex;
      }

      // Items are gathered in a list because their number is only known at the end; an empty
      // SEQUENCE yields a zero-length array.
      java.util.List v_elements = new LinkedList();

      // Limits the loop to _length content bytes starting at the current buffer position.
      context = new Asn1BerDecodeContext(buffer, _length);

      while (!context.expired()) {
         AttributeTypeAndValue element = null;
         element = new AttributeTypeAndValue();
         // Each item is decoded with its own tag, so explicit tagging is passed and the implicit
         // length is unused.
         element.decode(buffer, true, 0);
         v_elements.add(element);
         if (halt)
            break;
      }
      elements = new AttributeTypeAndValue[v_elements.size()];
      v_elements.toArray(elements);
   }


   public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging) throws Asn1Exception {

      int tlvByteCount;

      boolean halt = SignPolExtensions.guardFlag;

      tlvByteCount = 0;

      // Encoding runs last to first because the buffer grows toward the front, which leaves the
      // items in array order.
      for (int i = (elements.length - 1); i >= 0; i--) {
         tlvByteCount += elements[i].encode(buffer, true);
         if (halt)
            break;
      }

      // Example: three items of 10 bytes each give 30 content bytes; tag and length add 2, and 32
      // is returned.
      if (explicitTagging)
         tlvByteCount += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, tlvByteCount);
      return tlvByteCount;
   }


   public void print(PrintStream ps, String varName, int indent) {

      boolean halt = SignPolExtensions.guardFlag;
      if (elements != null) {
         for (int i = 0; i < elements.length; i++) {
            String elementName = varName + "[" + i + "]";
            // Items print as varName[0], varName[1] and so on, all at the caller's indent.
            elements[i].print(ps, elementName, indent);
            if (halt)
               break;
         }
      }
   }

}
