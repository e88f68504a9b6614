/*
 * Represents the revocation-checking requirement as a BER ENUMERATED with six allowed values, 0 to
 * 5. The static block creates one shared instance per value, and the named accessors, valueOf and
 * the nested Decoder all return those shared instances instead of new objects. The range checks in
 * valueOf and encode stop any value outside 0 to 5 from being decoded or written out, while
 * toString maps such a value to UNDEFINED.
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

/**
 * EnuRevReq ::= ENUMERATED { clrCheck (0), ocspCheck (1), bothCheck (2),
 *                            eitherCheck (3), noCheck (4), other (5) }
 */
public class EnuRevReq extends Asn1Enumerated {

   private static final long serialVersionUID = 55L;
   public static final int _CLRCHECK = 0;
   public static final int _OCSPCHECK = 1;
   public static final int _BOTHCHECK = 2;
   public static final int _EITHERCHECK = 3;
   public static final int _NOCHECK = 4;
   public static final int _OTHER = 5;
   /**
    * Indexed by enum value, so its order must match the constants above; its length also sets the
    * size of values and the valid range.
    */
   private static final String[] names = { "clrCheck", "ocspCheck", "bothCheck", "eitherCheck", "noCheck", "other" };
   /**
    * Filled in the static block. Static initializers run in text order, so names and this array
    * exist before that loop runs.
    */
   private static final EnuRevReq[] values = new EnuRevReq[names.length];
   public static final Decoder DECODER;

   /**
    * Protected, so code outside this package and its subclasses gets instances only from the
    * shared array.
    */
   protected EnuRevReq(int value_) {
      super(value_);
   }

   /**
    * Returns the shared instance, so the same value from these accessors, valueOf or DECODER is
    * the same object.
    */
   public static EnuRevReq clrCheck() { return values[_CLRCHECK]; }
   public static EnuRevReq ocspCheck() { return values[_OCSPCHECK]; }
   public static EnuRevReq bothCheck() { return values[_BOTHCHECK]; }
   public static EnuRevReq eitherCheck() { return values[_EITHERCHECK]; }
   public static EnuRevReq noCheck() { return values[_NOCHECK]; }
   public static EnuRevReq other() { return values[_OTHER]; }

   public static EnuRevReq valueOf(int _value) throws Asn1InvalidEnumException {
      // Bounds come from values.length: valueOf(5) returns other(), while 6 or -1 throws
      // Asn1InvalidEnumException.
      if (_value < 0 || _value >= values.length) {
         throw new Asn1InvalidEnumException(_value);
      }
      return values[_value];
   }

   public int encode(Asn1BerEncodeBuffer _berbuf, boolean _explicit) throws Asn1Exception {
      // Repeats the range check for a value set through the base class, so nothing outside 0 to 5
      // is written.
      if (this.value < 0 || this.value >= values.length) {
         throw new Asn1InvalidEnumException(this.value);
      }
      return super.encode(_berbuf, _explicit);
   }

   public String toString() {
      // Falls back to UNDEFINED instead of throwing, so print still works on an out-of-range
      // value.
      return (this.value >= 0 && this.value < names.length) ? names[this.value] : "UNDEFINED";
   }

   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      _out.println(_varName + " = " + this.toString());
   }

   static {
      setKey(a.a);
      // Creates exactly one instance per name, with index i holding value i.
      for (int i = 0; i < values.length; i++) {
         values[i] = new EnuRevReq(i);
      }
      // Created after values is filled, since the decoder returns entries from it.
      DECODER = new Decoder();
   }

   public static class Decoder implements Asn1BerDecoder {

      public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
         // Reads the raw enumerated number and maps it through valueOf, so an unknown value fails
         // with Asn1InvalidEnumException and no new object is made.
         return EnuRevReq.valueOf(_buf.decodeEnumValue(_explicit, _implicitLen));
      }
   }
}
