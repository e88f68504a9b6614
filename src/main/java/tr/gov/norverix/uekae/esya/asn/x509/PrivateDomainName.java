/*
 * Holds one of two string alternatives, a NumericString or a PrintableString, each limited to
 * between 1 and 16 characters, and converts it to and from BER. decode reads the next tag to pick
 * the alternative and stores the element through setElement with the matching choice id. encode
 * switches on that choice id to check and write the stored element, and print uses getElemName to
 * label it.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class PrivateDomainName extends Asn1Choice {
   /**
    * Choice ids kept in choiceID; set_numeric, set_printable and decode set one of them, and
    * encode throws for any other value, including that of an instance with nothing set.
    */
   public static final byte _NUMERIC = 1;
   public static final byte _PRINTABLE = 2;
   private static final long serialVersionUID = 55L;
   /**
    * Indexes 0 to 3 give the constraint-error messages for decode and encode, 4 the suffix of the
    * print header and 5 to 7 the element names.
    */
   private static final String[] strings;

   static {
      strings = new String[] {
         reveal(""),
         reveal(""),
         reveal(""),
         reveal(""),
         reveal(""),
         reveal(""),
         reveal(""),
         reveal("")
      };
      setKey(a.a);
   }

   public PrivateDomainName() {
   }

   /**
    * choiceId_ must match the type of element_, because encode casts getElement() by choice id and
    * a mismatch fails there with ClassCastException.
    */
   public PrivateDomainName(byte choiceId_, Asn1Type element_) {
      this.setElement(choiceId_, element_);
   }

   /**
    * Any choiceID other than the two ids, for example on a freshly built instance, gets the
    * fallback label at index 6.
    */
   public String getElemName() {
      switch (this.choiceID) {
         case _NUMERIC:
            return strings[5];
         case _PRINTABLE:
            return strings[7];
         default:
            return strings[6];
      }
   }

   public void set_numeric(Asn1NumericString value) {
      this.setElement(_NUMERIC, value);
   }

   public void set_printable(Asn1PrintableString value) {
      this.setElement(_PRINTABLE, value);
   }

   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
      Asn1Tag elemTag_ = new Asn1Tag();
      // The mark lets reset rewind to the start of the tag after the header has been read to
      // choose the alternative.
      buffer.mark(8);
      int length_ = buffer.decodeTagAndLength(elemTag_);
      int prevCount_ = buffer.getByteCount();
      // Universal tag 18 is NumericString and 19 is PrintableString, so the tag alone decides the
      // alternative.
      if (elemTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 18)) {
         // Rewinds so that the element reads its own tag and length again in explicit mode.
         buffer.reset();
         Asn1NumericString element = new Asn1NumericString();
         element.decode(buffer, true, length_);
         // Size rule 1..16: a 17-digit string throws Asn1ConsVioException carrying 17, and an
         // empty one throws with 0.
         if (element.getLength() < 1) {
            throw new Asn1ConsVioException(strings[0], element.getLength());
         }

         if (element.getLength() > 16) {
            throw new Asn1ConsVioException(strings[0], element.getLength());
         }

         this.setElement(_NUMERIC, element);
      } else if (elemTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
         buffer.reset();
         Asn1PrintableString element = new Asn1PrintableString();
         element.decode(buffer, true, length_);
         if (element.getLength() < 1) {
            throw new Asn1ConsVioException(strings[1], element.getLength());
         }

         if (element.getLength() > 16) {
            throw new Asn1ConsVioException(strings[1], element.getLength());
         }

         this.setElement(_PRINTABLE, element);
      } else {
         throw new Asn1InvalidChoiceOptionException(buffer, elemTag_);
      }

      int seqCount_ = buffer.getByteCount() - prevCount_;

      // An indefinite length skips this check.
      if (length_ != Asn1Type.INDEFINITE_LENGTH && length_ != seqCount_) {
         throw new Asn1InvalidLengthException();
      }
   }

   /**
    * The explicit flag is not read: each element always writes its own universal tag, so the
    * choice adds no tag. Returns the number of bytes written.
    */
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      int totalCount = 0;

      switch (this.choiceID) {
         case _NUMERIC: {
            Asn1NumericString element = (Asn1NumericString)this.getElement();
            // The same 1..16 bounds as decode are checked before anything is written to the
            // buffer.
            if (element.getLength() < 1) {
               throw new Asn1ConsVioException(strings[2], element.getLength());
            }

            if (element.getLength() > 16) {
               throw new Asn1ConsVioException(strings[2], element.getLength());
            }

            totalCount += element.encode(buffer, true);
            break;
         }
         case _PRINTABLE: {
            Asn1PrintableString element = (Asn1PrintableString)this.getElement();
            if (element.getLength() < 1) {
               throw new Asn1ConsVioException(strings[3], element.getLength());
            }

            if (element.getLength() > 16) {
               throw new Asn1ConsVioException(strings[3], element.getLength());
            }

            totalCount += element.encode(buffer, true);
            break;
         }
         default:
            throw new Asn1InvalidChoiceOptionException();
      }

      return totalCount;
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      // Prints the header line, the element one level deeper, and then an empty line at the
      // starting indent.
      this.indent(_out, _level);
      _out.println(_varName + strings[4]);
      if (this.element != null) {
         this.element.print(_out, this.getElemName(), _level + 1);
      }

      this.indent(_out, _level);
      _out.println("");
   }

   // Decodes an XOR-encoded string table entry.
   private static String reveal(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int mask;
         // Each character is XORed with a mask picked by its position modulo 5. Index 7, for
         // example, gives 7 % 5 = 2 and so mask 32.
         switch (index % 5) {
            case 0:
               mask = 111;
               break;
            case 1:
               mask = 85;
               break;
            case 2:
               mask = 32;
               break;
            case 3:
               mask = 59;
               break;
            default:
               mask = 34;
               break;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      // intern returns the pooled instance, so equal table entries share one object.
      return new String(chars).intern();
   }
}
