/*
 * Models an enumeration with only the integers 1 and 2, encoding, decoding and printing it through
 * the BER runtime. The static initializer fills texts through unmask, then builds one shared
 * instance per value, which valueOf, the two accessors and the Decoder return. There is no value
 * 0, so valueOf and encode reject 0 along with every integer other than 1 and 2. toString and
 * print choose their labels from texts by value.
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

public class CertRefReq extends Asn1Enumerated {

   private static final long serialVersionUID = 55;

   public static final int _SIGNERONLY = 1;
   public static final int _FULLPATH = 2;

   final protected static CertRefReq _signerOnly;
   final protected static CertRefReq _fullPath;

   public static final Decoder DECODER;

   /**
    * Label table read by toString and print; filled in the static block before either instance is
    * built.
    */
   private static final String[] texts;

   static {
      String[] encoded = { "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
         decoded[i] = unmask(encoded[i]);
      }
      texts = decoded;
      setKey(a.a);
      // The constructor is protected, so outside subclasses these two objects are the only
      // instances and values from valueOf compare equal with ==.
      _signerOnly = new CertRefReq(_SIGNERONLY);
      _fullPath = new CertRefReq(_FULLPATH);
      DECODER = new Decoder();
   }

   // Reverses the XOR masking of the stored texts
   private static String unmask(String s) {
      // Each character is XORed with a mask cycling through five values by position; index 9 gives
      // 9 % 5 = 4 and the default mask 124. Repeating the XOR restores the character, and the
      // result is interned.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
         case 0:
            mask = 74;
            break;
         case 1:
            mask = 16;
            break;
         case 2:
            mask = 45;
            break;
         case 3:
            mask = 125;
            break;
         default:
            mask = 124;
            break;
         }
         chars[i] = (char) (chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

   protected CertRefReq(int value) {
      super(value);
   }

   public static CertRefReq signerOnly() {
      return _signerOnly;
   }

   public static CertRefReq fullPath() {
      return _fullPath;
   }

   /**
    * Maps 1 to signerOnly() and 2 to fullPath(); 0, 3 or any other integer throws
    * Asn1InvalidEnumException, rethrown unchanged by the catch.
    */
   public static CertRefReq valueOf(int value) throws Asn1InvalidEnumException {

      try {
         switch (value) {
         case _SIGNERONLY:
            return signerOnly();
         case _FULLPATH:
            return fullPath();
         default:
            throw new Asn1InvalidEnumException(value);
         }
      } catch (Asn1InvalidEnumException ex) {
         throw ex;
      }
   }

   public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging) throws Asn1Exception {

      try {
         // The value is checked first, so an invalid one fails before the superclass writes any
         // bytes.
         switch (value) {
         case _SIGNERONLY:
            break;
         case _FULLPATH:
            break;
         default:
            throw new Asn1InvalidEnumException(value);
         }
      } catch (Asn1Exception ex) {
         throw ex;
      }
      return super.encode(buffer, explicitTagging);
   }

   public String toString() {
      // Labels are not stored in value order: 1 uses texts[1], 2 uses texts[0], and anything else
      // falls back to texts[2].
      switch (value) {
      case _SIGNERONLY:
         return texts[1];
      case _FULLPATH:
         return texts[0];
      default:
         return texts[2];
      }
   }

   public void print(PrintStream ps, String varName, int indent) {
      indent(ps, indent);
      // Writes varName, the separator in texts[3] and the label on one indented line.
      ps.println(varName + texts[3] + toString());
   }

   public static class Decoder implements Asn1BerDecoder {
      public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implicitLength)
            throws Asn1Exception, IOException {

         // The decoded integer goes through valueOf, so an unknown value fails the decode rather
         // than yielding a new instance.
         return CertRefReq.valueOf(buffer.decodeEnumValue(explicitTagging, implicitLength));
      }
   }
}
