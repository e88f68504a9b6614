/*
 * Represents a period bounded by two optional GeneralizedTime values, notBefore and notAfter,
 * carried in a SEQUENCE under context tags [0] and [1]. decode first clears both fields through
 * init, then reads each field only when its tag comes next, in that order. encode writes them in
 * reverse order, because the buffer fills from the end. equals and hashCode treat the fields
 * null-safely, and print lists whichever fields are present.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PrivateKeyUsagePeriod extends Asn1Type {
   private static final long serialVersionUID = 55L;
   /**
    * A null field means the field is absent, and encode then omits it.
    */
   public Asn1GeneralizedTime notBefore;
   public Asn1GeneralizedTime notAfter;
   /**
    * Index 0 labels notAfter and index 1 labels notBefore in print, and index 2 is the header
    * suffix.
    */
   private static final String[] strings;

   static {
      strings = new String[] {
         reveal(""),
         reveal(""),
         reveal("")
      };
      setKey(a.a);
   }

   public PrivateKeyUsagePeriod() {
      this.init();
   }

   public PrivateKeyUsagePeriod(Asn1GeneralizedTime notBefore_, Asn1GeneralizedTime notAfter_) {
      this.notBefore = notBefore_;
      this.notAfter = notAfter_;
   }

   /**
    * Both texts are parsed into GeneralizedTime objects, so this form always sets both fields.
    */
   public PrivateKeyUsagePeriod(String notBefore_, String notAfter_) {
      this.notBefore = new Asn1GeneralizedTime(notBefore_);
      this.notAfter = new Asn1GeneralizedTime(notAfter_);
   }

   /**
    * decode calls this first, so a field from an earlier decode does not survive when the new
    * input omits it.
    */
   public void init() {
      this.notBefore = null;
      this.notAfter = null;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }

      if (!(obj instanceof PrivateKeyUsagePeriod)) {
         return false;
      }

      PrivateKeyUsagePeriod other = (PrivateKeyUsagePeriod)obj;
      // Two nulls match, and a null against a non-null value does not.
      if (this.notBefore == null) {
         if (other.notBefore != null) {
            return false;
         }
      } else if (!this.notBefore.equals(other.notBefore)) {
         return false;
      }

      if (this.notAfter == null) {
         if (other.notAfter != null) {
            return false;
         }
      } else if (!this.notAfter.equals(other.notAfter)) {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Starts at 1 and folds in only the non-null fields with multiplier 31. For example,
      // notBefore with hash a and notAfter with hash b give 31 * (31 + a) + b.
      int result = 1;
      if (this.notBefore != null) {
         result = 31 * result + this.notBefore.hashCode();
      }

      if (this.notAfter != null) {
         result = 31 * result + this.notAfter.hashCode();
      }

      return result;
   }

   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
      int seqCount_ = 0;

      int dataLength;
      // When explicit, the SEQUENCE tag is matched here and its length is used. Otherwise the
      // caller has already consumed the tag and passes the content length.
      if (explicit) {
         dataLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
      } else {
         dataLength = implicitLength;
      }

      this.init();
      // The context tracks the bytes left in the sequence, so matchElemTag stops at its end.
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, dataLength);
      IntHolder lengthHolder = new IntHolder();
      // [0] is implicit, so the time value is decoded without its own tag, using the length taken
      // from the context tag.
      if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, lengthHolder, true)) {
         int prevCount_ = buffer.getByteCount();
         this.notBefore = new Asn1GeneralizedTime(true);
         this.notBefore.decode(buffer, false, lengthHolder.value);
         seqCount_ = buffer.getByteCount() - prevCount_;

         // If the bytes consumed differ from a definite declared length, decoding throws
         // Asn1InvalidLengthException.
         if (seqCount_ != lengthHolder.value && lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
            throw new Asn1InvalidLengthException();
         }
      }

      // [1] is tried only after [0], so the fields must arrive in that order.
      if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, lengthHolder, true)) {
         int prevCount_ = buffer.getByteCount();
         this.notAfter = new Asn1GeneralizedTime(true);
         this.notAfter.decode(buffer, false, lengthHolder.value);
         seqCount_ = buffer.getByteCount() - prevCount_;

         if (seqCount_ != lengthHolder.value && lengthHolder.value != Asn1Type.INDEFINITE_LENGTH) {
            throw new Asn1InvalidLengthException();
         }
      }

      // With bytes still left, a leading [0] or [1] means a field came out of order or twice.
      // Input [1] then [0] matches [1] and then throws Asn1SeqOrderException on the leftover [0].
      // Other trailing tags are left unread.
      if (!context.expired()) {
         Asn1Tag nextElemTag = buffer.peekTag();
         if (nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) {
            throw new Asn1SeqOrderException();
         }
      }
   }

   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      int totalCount = 0;
      int encodeLength;
      // The buffer is filled back to front, so notAfter is written first and ends up after
      // notBefore in the output.
      if (this.notAfter != null) {
         encodeLength = this.notAfter.encode(buffer, false);
         totalCount += encodeLength;
         // The tag and length follow the content, because the length is known only once the
         // content is written.
         totalCount += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, encodeLength);
      }

      if (this.notBefore != null) {
         encodeLength = this.notBefore.encode(buffer, false);
         totalCount += encodeLength;
         totalCount += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, encodeLength);
      }

      if (explicit) {
         // The SEQUENCE header wraps the byte count of both fields and is added only when
         // explicit. An implicit caller writes its own tag.
         totalCount += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalCount);
      }

      return totalCount;
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      // Prints the header, each present field one level deeper, and then an empty line.
      this.indent(_out, _level);
      _out.println(_varName + strings[2]);
      if (this.notBefore != null) {
         this.notBefore.print(_out, strings[1], _level + 1);
      }

      if (this.notAfter != null) {
         this.notAfter.print(_out, strings[0], _level + 1);
      }

      this.indent(_out, _level);
      _out.println("");
   }

   // Decodes an XOR-encoded string table entry.
   private static String reveal(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int mask;
         // The masks cycle through five values by index, so index 5 reuses mask 71 from index 0.
         switch (index % 5) {
            case 0:
               mask = 71;
               break;
            case 1:
               mask = 47;
               break;
            case 2:
               mask = 31;
               break;
            case 3:
               mask = 63;
               break;
            default:
               mask = 12;
               break;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      return new String(chars).intern();
   }
}
