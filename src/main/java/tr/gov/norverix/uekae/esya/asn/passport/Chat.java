/*
 * Encodes and decodes, with the ASN.1 BER runtime, a constructed value under application tag 76
 * that holds an object identifier followed by an octet string under implicit application tag 19.
 * The static initializer builds the field-name table and TAG and registers PassportCvcKeys.key
 * through setKey when the class is initialized. Both decode and encode read
 * PassportCVCertificateBody.controlFlag on each call. encode writes value before oid because the
 * encode buffer fills from the end. print writes both fields one indent level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Chat ::= [APPLICATION 76] SEQUENCE {
 *    oid OBJECT IDENTIFIER,
 *    value [APPLICATION 19] IMPLICIT OCTET STRING
 * }
 *
 */
public class Chat extends Asn1Type {

   private static final long serialVersionUID = 55L;
   /**
    * Labels for errors and printing: indexes 1 and 0 name oid and value in decode errors, 5 and 6
    * in encode errors, and 2 to 4 are used by print.
    */
   private static final String[] fieldNames;
   /**
    * Application class, constructed, number 76; decode matches it and encode writes it only when
    * explicit is true.
    */
   public static final Asn1Tag TAG;

   public Asn1ObjectIdentifier oid;
   public Asn1OctetString value;

   static {
      String[] data = { "", "", "", "", "", "", "" };
      String[] names = new String[7];
      // Each label is derived by XOR-ing character i with one of five masks chosen by i % 5, so
      // character 7 uses 7 % 5 = 2 and mask 35, and character 10 wraps back to mask 92.
      for (int index = 0; index < names.length; index++) {
         char[] crs = data[index].toCharArray();
         int i = 0;
         // each character is xor-ed with a five-value rolling key
         while (i < crs.length) {
            int mask;
            switch (i % 5) {
               case 0:
                  mask = 92;
                  break;
               case 1:
                  mask = 20;
                  break;
               case 2:
                  mask = 35;
                  break;
               case 3:
                  mask = 94;
                  break;
               default:
                  mask = 63;
                  break;
            }
            crs[i] = (char) (crs[i] ^ mask);
            i++;
         }
         names[index] = new String(crs).intern();
      }
      fieldNames = names;
      TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 76);
      // Runs once, at class initialization, handing the shared PassportCvcKeys key to the runtime
      // base type.
      setKey(PassportCvcKeys.key);
   }

   /**
    * Both fields start null, so encode throws until each is set.
    */
   public Chat() {
      init ();
   }

   public Chat (Asn1ObjectIdentifier oid, Asn1OctetString value) {
      this.oid = oid;
      this.value = value;
   }

   /**
    * Wraps raw arc numbers and bytes in new runtime objects.
    */
   public Chat (int[] oid, byte[] value) {
      this.oid = new Asn1ObjectIdentifier (oid);
      this.value = new Asn1OctetString (value);
   }

   public void init() {
      oid = null;
      value = null;
   }

   /**
    * When explicit is false, tlvByteCnt must already be the content length; when true, it is
    * replaced by the length read after the application-76 tag.
    */
   public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int tlvByteCnt)
         throws Asn1Exception, IOException {

      // Any nonzero value makes decode throw a missing-field error even after that field decoded.
      int controlFlag = PassportCVCertificateBody.controlFlag;

      if (explicit) tlvByteCnt = matchTag(__b, TAG);

      // Clears both fields first, so a failed decode leaves no values from an earlier call.
      init ();

      // The context counts the remaining content bytes, so that matchElemTag and expired know
      // where this sequence ends.
      Asn1BerDecodeContext __context = new Asn1BerDecodeContext(__b, tlvByteCnt);

      IntHolder lenHolder1 = new IntHolder();
      if (__context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder1, false)) {
         oid = new Asn1ObjectIdentifier();
         oid.decode(__b, true, lenHolder1.value);
         if (controlFlag != 0) {
            throw new Asn1MissingRequiredException(__b, fieldNames[1]);
         }
      } else {
         throw new Asn1MissingRequiredException(__b, fieldNames[1]);
      }


      IntHolder lenHolder2 = new IntHolder();
      // The tag is implicit, so the octet string is decoded with explicit false and the length
      // already read with the tag.
      if (__context.matchElemTag (Asn1Tag.APPL, Asn1Tag.PRIM, 19, lenHolder2, true)) {
         int tlvLen2 = lenHolder2.value;
         int startPos = __b.getByteCount();
         value = new Asn1OctetString ();
         value.decode(__b, false, tlvLen2);
         int endPos = __b.getByteCount();
         // The bytes consumed must equal the declared length unless it was indefinite; for
         // example, with a declared length of 8, reading 7 bytes throws.
         if ((endPos - startPos) != tlvLen2 && lenHolder2.value != Asn1Type.INDEFINITE_LENGTH)
            throw new Asn1InvalidLengthException();
         if (controlFlag != 0) {
            throw new Asn1MissingRequiredException(__b, fieldNames[0]);
         }
      } else {
         throw new Asn1MissingRequiredException(__b, fieldNames[0]);
      }


      // Leftover content that starts with either field's tag is a repeated or out-of-order field.
      if (!__context.expired()) {
         Asn1Tag __t = __b.peekTag();
         if (__t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6) ||
             __t.equals (Asn1Tag.APPL, Asn1Tag.PRIM, 19)) {
            throw new Asn1SeqOrderException();
         }
      }

      // An indefinite outer length ends with an end-of-contents marker, which is consumed here.
      if (explicit && tlvByteCnt == Asn1Type.INDEFINITE_LENGTH)
         matchTag(__b, Asn1Tag.EOC);
   }



   /**
    * Returns the number of bytes written; fields go in last to first because each write lands in
    * front of the previous one.
    */
   public int encode(Asn1BerEncodeBuffer reverseBuf, boolean explicit)
         throws Asn1Exception {

      int controlFlag = PassportCVCertificateBody.controlFlag;

      int encodingLength = 0;

      if (value != null) {
         encodingLength += value.encode(reverseBuf, false);
         // At this point encodingLength holds only the octet-string content length, which becomes
         // the length in the application-19 header.
         encodingLength += reverseBuf.encodeTagAndLength(
               Asn1Tag.APPL, Asn1Tag.PRIM, 19, encodingLength);
         if (controlFlag != 0)
            throw new Asn1MissingRequiredException(fieldNames[6]);
      } else
         throw new Asn1MissingRequiredException(fieldNames[6]);

      if (oid != null) {
         encodingLength += oid.encode(reverseBuf, true);
         if (controlFlag != 0)
            throw new Asn1MissingRequiredException(fieldNames[5]);
      } else
         throw new Asn1MissingRequiredException(fieldNames[5]);

      // The outer header's length covers both fields, and the header is added only when explicit
      // is true.
      if (explicit) encodingLength += reverseBuf.encodeTagAndLength(TAG, encodingLength);

      return encodingLength;
   }

   @Override
   public void print (PrintStream __ps, String varName, int indent) {
      indent (__ps, indent);
      __ps.println (varName + fieldNames[4]);
      if (oid != null) oid.print (__ps, fieldNames[2], indent+1);
      if (value != null) value.print (__ps, fieldNames[3], indent+1);
      indent (__ps, indent);
      __ps.println ("");
   }

}
