/*
 * Models a three-valued ASN.1 ENUMERATED (0, 1, 2) as three shared instances built in the static
 * block. valueOf maps an integer to one of them and rejects any other integer. The nested Decoder
 * reads a BER enumerated value and passes it through valueOf, so every decoded object is one of
 * those instances and can be compared with ==. encode checks the value again before delegating to
 * the base class, and toString and print take their labels from the strings table.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class HowCertAttribute extends Asn1Enumerated {

   private static final long serialVersionUID = 55L;
   public static final int _CLAIMEDATTRIBUTE = 0;
   public static final int _CERTIFIEDATTRIBTES = 1;
   public static final int _EITHER = 2;
   protected static final HowCertAttribute _claimedAttribute;
   protected static final HowCertAttribute _certifiedAttribtes;
   protected static final HowCertAttribute _either;
   public static final Decoder DECODER;
   private static final String[] strings;


   /**
    * Protected, so outside this class and its subclasses the only instances are the three created
    * in the static block.
    */
   protected HowCertAttribute(int value_) {
      super(value_);
   }

   public static HowCertAttribute claimedAttribute() {
      return _claimedAttribute;
   }

   public static HowCertAttribute certifiedAttribtes() {
      return _certifiedAttribtes;
   }

   public static HowCertAttribute either() {
      return _either;
   }

   /**
    * Any integer other than 0, 1 or 2 throws Asn1InvalidEnumException; for example valueOf(3)
    * fails rather than returning null.
    */
   public static HowCertAttribute valueOf(int _value) throws Asn1InvalidEnumException {
      switch(_value) {
      case _CLAIMEDATTRIBUTE:
         return claimedAttribute();
      case _CERTIFIEDATTRIBTES:
         return certifiedAttribtes();
      case _EITHER:
         return either();
      default:
         throw new Asn1InvalidEnumException(_value);
      }
   }

   /**
    * The inherited value field is a plain int and can hold anything, so it is checked here. An
    * out-of-range value throws before any bytes reach the buffer.
    */
   public int encode(Asn1BerEncodeBuffer _berbuf, boolean _explicit) throws Asn1Exception {
      switch(this.value) {
      case _CLAIMEDATTRIBUTE:
      case _CERTIFIEDATTRIBTES:
      case _EITHER:
         return super.encode(_berbuf, _explicit);
      default:
         throw new Asn1InvalidEnumException(this.value);
      }
   }

   /**
    * Label indexes do not follow the enum order: 0 uses index 4, 1 uses 2, 2 uses 1 and anything
    * else uses 3. Index 0 is the separator that print puts between the variable name and this
    * label.
    */
   public String toString() {
      switch(this.value) {
      case _CLAIMEDATTRIBUTE:
         return strings[4];
      case _CERTIFIEDATTRIBTES:
         return strings[2];
      case _EITHER:
         return strings[1];
      default:
         return strings[3];
      }
   }

   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      _out.println(_varName + strings[0] + this.toString());
   }

   // XORs each character with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
         case 0:
            key = 43;
            break;
         case 1:
            key = 89;
            break;
         case 2:
            key = 23;
            break;
         case 3:
            key = 98;
            break;
         default:
            key = 125;
         }
         chars[i] = (char)(chars[i] ^ key);
      }

      // Interning makes equal decoded labels share one String instance.
      return (new String(chars)).intern();
   }

   static {
      // The table is filled before the instances and DECODER exist, so toString and print never
      // see a null table.
      strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
      setKey(a.a);
      _claimedAttribute = new HowCertAttribute(_CLAIMEDATTRIBUTE);
      _certifiedAttribtes = new HowCertAttribute(_CERTIFIEDATTRIBTES);
      _either = new HowCertAttribute(_EITHER);
      DECODER = new Decoder();
   }

   public static class Decoder implements Asn1BerDecoder {

      public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
         // decodeEnumValue reads the raw integer, and valueOf turns an unknown value into
         // Asn1InvalidEnumException.
         return HowCertAttribute.valueOf(_buf.decodeEnumValue(_explicit, _implicitLen));
      }
   }
}
