/*
 * Models an enumeration limited to the integers 0, 1 and 2 for BER encoding, decoding and
 * printing. The static initializer first fills texts through unmask, then creates one shared
 * instance per value, so valueOf, the three accessors and the Decoder always hand out those same
 * objects. valueOf and encode both reject any other integer with Asn1InvalidEnumException.
 * toString and print take their labels from texts according to the value.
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

public class CertInfoReq extends Asn1Enumerated {

   private static final long serialVersionUID = 55;

   public static final int _NONE = 0;
   public static final int _SIGNERONLY = 1;
   public static final int _FULLPATH = 2;

   final protected static CertInfoReq _none;
   final protected static CertInfoReq _signerOnly;
   final protected static CertInfoReq _fullPath;

   public static final Decoder DECODER;

   /**
    * Labels for toString and print; the static block fills this before creating any instance.
    */
   private static final String[] texts;

   static {
      String[] encoded = { "", "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
         decoded[i] = unmask(encoded[i]);
      }
      texts = decoded;
      setKey(a.a);
      // The constructor is protected, so outside subclasses these are the only instances and
      // results of valueOf can be compared with ==.
      _none = new CertInfoReq(_NONE);
      _signerOnly = new CertInfoReq(_SIGNERONLY);
      _fullPath = new CertInfoReq(_FULLPATH);
      DECODER = new Decoder();
   }

   // Reverses the XOR masking of the stored texts
   private static String unmask(String s) {
      // Each character is XORed with a mask picked by position modulo 5, e.g. index 7 gives 7 % 5
      // = 2 and mask 46; XOR with the same mask twice restores a character, so one function serves
      // both ways, and the result is interned.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
         case 0:
            mask = 116;
            break;
         case 1:
            mask = 78;
            break;
         case 2:
            mask = 46;
            break;
         case 3:
            mask = 2;
            break;
         default:
            mask = 98;
            break;
         }
         chars[i] = (char) (chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

   protected CertInfoReq(int value) {
      super(value);
   }

   public static CertInfoReq none() {
      return _none;
   }

   public static CertInfoReq signerOnly() {
      return _signerOnly;
   }

   public static CertInfoReq fullPath() {
      return _fullPath;
   }

   /**
    * Maps an integer to its shared instance: 2 returns fullPath(), while 3 or -1 throws
    * Asn1InvalidEnumException, which the catch passes on unchanged.
    */
   public static CertInfoReq valueOf(int value) throws Asn1InvalidEnumException {

      try {
         switch (value) {
         case _NONE:
            return none();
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
         // Checks the value before the superclass writes anything, so a value outside 0 to 2 fails
         // with no bytes added to the buffer.
         switch (value) {
         case _NONE:
            break;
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
      // The texts index does not follow the value: 0 uses texts[3], 1 uses texts[2], 2 uses
      // texts[0], and any other value falls back to texts[1].
      switch (value) {
      case _NONE:
         return texts[3];
      case _SIGNERONLY:
         return texts[2];
      case _FULLPATH:
         return texts[0];
      default:
         return texts[1];
      }
   }

   public void print(PrintStream ps, String varName, int indent) {
      indent(ps, indent);
      // Prints one line made of varName, the separator held in texts[4] and the label from
      // toString.
      ps.println(varName + texts[4] + toString());
   }

   public static class Decoder implements Asn1BerDecoder {
      public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implicitLength)
            throws Asn1Exception, IOException {

         // Reads the enumerated integer with the given tagging and passes it to valueOf, so an
         // unknown value makes the decode fail instead of creating a new instance.
         return CertInfoReq.valueOf(buffer.decodeEnumValue(explicitTagging, implicitLength));
      }
   }
}
