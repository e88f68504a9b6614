/*
 * Restricts a PrintableString to between 1 and 256 characters. Decoding lets the inherited decoder
 * read the value and then rejects an out-of-range length. Encoding checks the same range before
 * writing anything.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

// Java class definition for ASN.1 type "PrintableString"
//

public class CommonName extends Asn1PrintableString {
    private static final long serialVersionUID = 55L;
/**
 * Exception texts, filled once by the static block below before any decode or encode can use them.
 */
private static final String errorMessages[];
   // Strings are stored XOR-masked with this repeating key
   private static final int[] STRING_MASK = { 93, 23, 9, 107, 100 };

   static {
      String strings[] = new String[ 2 ];
      strings[0] = decodeString("");
      strings[1] = decodeString("");
      errorMessages = strings;
          setKey(a.a);
   }

   /**
    * Each character is XORed with the key entry at its position modulo the key length, so position
    * 5 reuses STRING_MASK[0], and the result is interned.
    */
   private static String decodeString(String masked) {
      char[] chars = masked.toCharArray();
      for (int index = 0; index < chars.length; index++)
         chars[index] = (char)(chars[index] ^ STRING_MASK[index % STRING_MASK.length]);
      return new String(chars).intern();
   }

   public CommonName () {
   }

   public CommonName (String value_) {
      super (value_);
   }

   public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
                      int implicitLength)
      throws Asn1Exception, IOException 
   {
      try {
         super.decode (decodeBuffer, explicit, implicitLength);

         // The check runs after the value is read, so an out-of-range string has already been
         // consumed from the buffer; for example, length 0 or 257 throws, while 1 and 256 pass.
         if (getLength() < 1 || getLength() > 256)
           throw new Asn1ConsVioException(errorMessages[0], getLength());
      }
      catch (Asn1Exception e) {
         throw e;
      }
   }

   public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
      throws Asn1Exception 
   {
      try {
         if (getLength() < 1 || getLength() > 256)
           throw new Asn1ConsVioException(errorMessages[1], getLength());

         return super.encode (encodeBuffer, explicit);
      }
      catch (Asn1Exception e) {
         throw e;
      }
   }
}
