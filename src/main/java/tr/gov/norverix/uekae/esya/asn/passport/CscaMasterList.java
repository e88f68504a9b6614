/*
 * Encodes and decodes, with the ASN.1 BER runtime, a universal SEQUENCE holding a
 * CscaMasterListVersion integer followed by a _SetOfCertificate set. The static block derives the
 * element-name table and registers PassportCvcKeys.key. Those names serve as error labels and as
 * the start and end events sent to the buffer context's event dispatcher around each field. Both
 * directions read PassportCVCertificateBody.controlFlag on each call. encode handles certList
 * before version because the encode buffer fills in reverse.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * CscaMasterList ::= SEQUENCE {
 *    version CscaMasterListVersion,
 *    certList _SetOfCertificate
 * }
 *
 */
public class CscaMasterList extends Asn1Type {

   private static final long serialVersionUID = 55L;
   /**
    * Indexes 6 and 8 label decode errors, 1 and 3 label encode errors, the others name dispatcher
    * events and printed lines.
    */
   private static final String[] elementNames;

   static {
      String[] data = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
      String[] names = new String[15];
      // Same scheme as in Chat but with other masks: element index 3, character 3 uses 3 % 5 = 3
      // and mask 32, and character 5 wraps back to mask 74.
      for (int index = 0; index < names.length; index++) {
         char[] crs = data[index].toCharArray();
         int i = 0;
         // each character is xor-ed with a five-value rolling key
         while (i < crs.length) {
            int mask;
            switch (i % 5) {
               case 0:
                  mask = 74;
                  break;
               case 1:
                  mask = 94;
                  break;
               case 2:
                  mask = 74;
                  break;
               case 3:
                  mask = 32;
                  break;
               default:
                  mask = 103;
                  break;
            }
            crs[i] = (char) (crs[i] ^ mask);
            i++;
         }
         names[index] = new String(crs).intern();
      }
      elementNames = names;
      setKey(PassportCvcKeys.key);
   }

   public CscaMasterListVersion version;
   public _SetOfCertificate certList;

   public CscaMasterList () { this.init(); }

   public void init () {
      version = null;
      certList = null;
   }

   public CscaMasterList(
      CscaMasterListVersion version, _SetOfCertificate certList) {

      this.version = version;
      this.certList = certList;
   }

   public CscaMasterList(
      long version, _SetOfCertificate certList) {

      this.version = new CscaMasterListVersion(version);
      this.certList = certList;
   }

   /**
    * streamDefLen is used as the content length only when explicit is false; otherwise the length
    * comes from the SEQUENCE tag.
    */
   public void decode
   (Asn1BerDecodeBuffer __b, boolean explicit, int streamDefLen)
      throws Asn1Exception, IOException {

      int controlFlag = PassportCVCertificateBody.controlFlag;
      int tlByteCount=0;
      // Decode preamble
      if (explicit)
         tlByteCount = matchTag (__b, Asn1Tag.SEQUENCE);
      else
         tlByteCount = streamDefLen;

      // Clears previous fields so that a partial decode leaves none of the old values.
      init ();

      Asn1BerDecodeContext __context =
         new Asn1BerDecodeContext (__b, tlByteCount);

      int __contentLen = 0;

      IntHolder lenHolder = new IntHolder ();

      // Decode version

      if (__context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM,
         2, lenHolder, false)) {
         // The same IntHolder is reused for both fields, so its value is copied out before the
         // next match overwrites it.
         __contentLen = lenHolder.value;
         // Each field decode is bracketed by start and end events on the buffer's dispatcher, with
         // element names passed as event labels.
         __b.getContext().eventDispatcher.startElement (elementNames[7], -1);
         version = new CscaMasterListVersion ();
         version.decode (__b, true, __contentLen);
         __b.getContext().eventDispatcher.endElement (elementNames[10], -1);
         // A nonzero controlFlag throws here even after the version decoded.
         if (controlFlag != 0) {
            throw new Asn1MissingRequiredException (__b, elementNames[6]);
         }
      }
      else {
         throw new Asn1MissingRequiredException (__b, elementNames[6]);
      }



      // Decode certList

      if (__context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS,
         17, lenHolder, false)) {
         __contentLen = lenHolder.value;
         __b.getContext().eventDispatcher.startElement (elementNames[9], -1);
         certList = new _SetOfCertificate ();
         certList.decode (__b, true, __contentLen);
         __b.getContext().eventDispatcher.endElement (elementNames[11], -1);
         if (controlFlag != 0) {
            throw new Asn1MissingRequiredException (__b, elementNames[8]);
         }
      }
      else {
         throw new Asn1MissingRequiredException (__b, elementNames[8]);
      }

      // Remaining bytes that begin with the INTEGER or SET tag mean a repeated or misplaced field.
      if (!__context.expired()) {
         Asn1Tag __t = __b.peekTag();
         if (__t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
             __t.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 17)) {
            throw new Asn1SeqOrderException ();
         }
      }

   }


   /**
    * Returns the total byte count written to the reverse buffer; a null field or a nonzero
    * controlFlag aborts with a missing-field error.
    */
   public int encode(Asn1BerEncodeBuffer reverseBuf, boolean explicit)
      throws Asn1Exception {

      int controlFlag = PassportCVCertificateBody.controlFlag;
      int length = 0;

      if (certList != null) {
         reverseBuf.getContext().eventDispatcher.startElement (elementNames[5], -1);
         // certList is written first so that it ends up after version in the finished encoding.
         length += certList.encode(reverseBuf, true);
         reverseBuf.getContext().eventDispatcher.endElement (elementNames[0], -1);
         if (controlFlag != 0)
            throw new Asn1MissingRequiredException(elementNames[1]);
      } else
         throw new Asn1MissingRequiredException(elementNames[1]);

      if (version != null) {
         reverseBuf.getContext().eventDispatcher.startElement (elementNames[2], -1);
         length += version.encode(reverseBuf, true);
         reverseBuf.getContext().eventDispatcher.endElement (elementNames[4], -1);
         if (controlFlag != 0)
            throw new Asn1MissingRequiredException(elementNames[3]);
      } else
         throw new Asn1MissingRequiredException(elementNames[3]);

      // The SEQUENCE header wraps the combined length of both fields.
      if (explicit)
         length += reverseBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, length);

      return length;
   }

   @Override
   public void print (PrintStream __ps, String varName, int indent) {
      indent (__ps, indent);
      // Prints the variable name with a label, then each non-null field one level deeper, then an
      // indented blank line.
      __ps.println(varName + elementNames[13]);
      if (version != null) {
         version.print (__ps, elementNames[14], indent + 1);
      }
      if (certList != null) {
         certList.print (__ps, elementNames[12], indent + 1);
      }
      indent (__ps, indent);
      __ps.println ("");
   }

}
