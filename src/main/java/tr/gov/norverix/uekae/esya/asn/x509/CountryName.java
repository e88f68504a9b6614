/*
 * Models a CHOICE wrapped in application tag 1 that holds either a 3-character NumericString or a
 * 2-character PrintableString. Decoding peeks at the inner tag to pick the alternative, rewinds,
 * lets that string type decode itself, and then enforces the exact length. Encoding checks the
 * same length on the stored element before writing it, and writes the outer tag only if explicit
 * is set. The chosen alternative lives in the inherited choiceID and element, which getElemName
 * and print also read.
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

public class CountryName extends Asn1Choice {
    private static final long serialVersionUID = 55L;
private static final String errorMessages[];
   // Strings are stored XOR-masked with this repeating key
   private static final int[] STRING_MASK = { 38, 115, 16, 13, 60 };
   /**
    * Outer tag, matched on decode and written on encode only when explicit is true.
    */
   public static final Asn1Tag TAG = new Asn1Tag (Asn1Tag.APPL, 
                                            Asn1Tag.CONS, 
                                            1 /* tagNumber */);

   /**
    * Values stored in choiceID; any other value makes encode throw and makes getElemName fall back
    * to errorMessages[2].
    */
   public static final byte _X121_DCC_CODE = 1;
   public static final byte _ISO_3166_ALPHA2_CODE = 2;

   static {
      String strings[] = new String[ 8 ];
      strings[0] = decodeString("");
      strings[1] = decodeString("");
      strings[2] = decodeString("");
      strings[3] = decodeString("");
      strings[4] = decodeString("");
      strings[5] = decodeString("");
      strings[6] = decodeString("");
      strings[7] = decodeString("");
      errorMessages = strings;
          setKey(a.a);
   }

   private static String decodeString(String masked) {
      char[] chars = masked.toCharArray();
      for (int index = 0; index < chars.length; index++)
         chars[index] = (char)(chars[index] ^ STRING_MASK[index % STRING_MASK.length]);
      return new String(chars).intern();
   }

   public CountryName () {
   }

   /**
    * Stores the element without a length check; the 2- or 3-character rule is enforced only in
    * encode.
    */
   public CountryName (byte choiceId_, Asn1Type element_) {
      setElement(choiceId_, element_);
   }

   /**
    * Gives the label that print uses for the nested element.
    */
   public String getElemName ()
   {
      try {
         switch (choiceID) {
           case CountryName._X121_DCC_CODE :
           return errorMessages[4];
           case CountryName._ISO_3166_ALPHA2_CODE :
           return errorMessages[3];
           default :
           return errorMessages[2];
         }
      }
      catch (Asn1ConsVioException e) {
         throw e;
      }
   }

   /**
    * These setters do not check length either, so a wrong-length string fails later in encode.
    */
   public void set_x121_dcc_code (Asn1NumericString value) {
      setElement (_X121_DCC_CODE, value);
   }

   public void set_iso_3166_alpha2_code (Asn1PrintableString value) {
      setElement (_ISO_3166_ALPHA2_CODE, value);
   }

   public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
      boolean isDefinite = true;

      try {
         if (explicit)
           matchTag (decodeBuffer, TAG);
      }
      catch (Asn1Exception e) {
         throw e;
      }

      Asn1Tag tag = new Asn1Tag();
      // Marking before reading the header lets reset() rewind to the tag, so the chosen string
      // type can decode its own tag and length with explicit set to true.
      decodeBuffer.mark(8);
      int len = decodeBuffer.decodeTagAndLength(tag);
      isDefinite = (len != Asn1Type.INDEFINITE_LENGTH);
      int elemLen;

      int bytesDecodedSoFar = decodeBuffer.getByteCount();
      // Universal primitive tag 18 selects the NumericString alternative and tag 19 the
      // PrintableString one; any other tag throws Asn1InvalidChoiceOptionException.
      if(tag.equals(Asn1Tag.UNIV ,Asn1Tag.PRIM ,18)) {
        decodeBuffer.reset(); 
        Asn1NumericString X121_DCC_CODENumericString = new Asn1NumericString();
        try {
          X121_DCC_CODENumericString.decode(decodeBuffer, true, len);
          // Exactly 3 characters are required: "123" passes, while "12" throws with
          // errorMessages[1] and the length 2.
          if(X121_DCC_CODENumericString.getLength() != 3)
             throw new Asn1ConsVioException(errorMessages[1], X121_DCC_CODENumericString.getLength());
        }
        catch (Asn1Exception e) {
          throw e;
        }
        
          setElement(_X121_DCC_CODE, X121_DCC_CODENumericString);
        
      } 
      else if(tag.equals(Asn1Tag.UNIV ,Asn1Tag.PRIM ,19)) {
        decodeBuffer.reset(); 
        Asn1PrintableString ISO_3166_ALPHA2_CODEPrintableString = new Asn1PrintableString();
        try {
          ISO_3166_ALPHA2_CODEPrintableString.decode(decodeBuffer, true, len);
          // Exactly 2 characters are required: a 3-character value such as "ABC" throws with
          // errorMessages[0] and the length 3.
          if(ISO_3166_ALPHA2_CODEPrintableString.getLength() != 2)
             throw new Asn1ConsVioException(errorMessages[0], ISO_3166_ALPHA2_CODEPrintableString.getLength());
        }
        catch (Asn1Exception e) {
          throw e;
        }
        
          setElement(_ISO_3166_ALPHA2_CODE, ISO_3166_ALPHA2_CODEPrintableString);
        
      } 
      else {
            try {
              throw new Asn1InvalidChoiceOptionException(decodeBuffer, tag);
            }
            catch (Asn1Exception e) {
              throw e;
            }
      }
      
        elemLen = decodeBuffer.getByteCount() - bytesDecodedSoFar;

        // elemLen is the growth in byte count since just after the header was first read; for a
        // definite length it must equal len, and an indefinite length skips this test.
        if (isDefinite && (len != elemLen))
          throw new Asn1InvalidLengthException ();

   }

   public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
      throws Asn1Exception 
   {
      int bytesEncoded = 0;

      switch (choiceID) {
        case _X121_DCC_CODE:
         // The cast expects the element stored under this choiceID to be an Asn1NumericString, as
         // set_x121_dcc_code stores.
         Asn1NumericString X121_DCC_CODENumericString = (Asn1NumericString)getElement();
         try {
            if(X121_DCC_CODENumericString.getLength() != 3)
               throw new Asn1ConsVioException(errorMessages[7], X121_DCC_CODENumericString.getLength());
         }
         catch (Asn1Exception e) {
            throw e;
         }

         // The inner string writes its own universal tag and length, and its byte count becomes
         // the content length of the outer tag.
         bytesEncoded += X121_DCC_CODENumericString.encode (encodeBuffer, true);
           break;
        case _ISO_3166_ALPHA2_CODE:
         Asn1PrintableString ISO_3166_ALPHA2_CODEPrintableString = (Asn1PrintableString)getElement();
         try {
            if(ISO_3166_ALPHA2_CODEPrintableString.getLength() != 2)
               throw new Asn1ConsVioException(errorMessages[6], ISO_3166_ALPHA2_CODEPrintableString.getLength());
         }
         catch (Asn1Exception e) {
            throw e;
         }

         bytesEncoded += ISO_3166_ALPHA2_CODEPrintableString.encode (encodeBuffer, true);
           break;
        default:
	   throw new Asn1InvalidChoiceOptionException ();
      }
      if (explicit) {
        // Written after the content because its length field needs bytesEncoded; the returned
        // total then covers the outer tag, its length and the content.
        bytesEncoded += encodeBuffer.encodeTagAndLength (TAG, bytesEncoded);
      }

      return bytesEncoded;
   }


   /**
    * Prints the variable name with a fixed suffix, then the chosen element one level deeper under
    * its alternative name, then an indented blank line.
    */
   public void print(PrintStream _out, String _varName, int _level)
   {
    try {
      indent(_out, _level);
      _out.println (_varName + errorMessages[5]);

      if (element != null)
        element.print (_out, getElemName(), _level + 1);
      indent(_out, _level);
      _out.println ("");
    }
    catch (Asn1ConsVioException e) {
       throw e;
    }
  }

}
