/*
 * Models elliptic-curve domain parameters as a BER SEQUENCE of version, field identifier, curve,
 * base octets, order and an optional trailing cofactor, all held in public fields. decode clears
 * the fields, then reads each element in that fixed order from one bounded context. It throws
 * Asn1MissingRequiredException when a required element's tag is absent and Asn1SeqOrderException
 * when a known element tag follows the cofactor slot. encode walks the same fields backwards,
 * since the encode buffer grows from its end, and writes the SEQUENCE header last. print dumps the
 * non-null fields, and every error and print label comes from the strings table built in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class ECParameters extends Asn1Type
{

   private static final long serialVersionUID = 55L;

   /**
    * Fifth element, a BER INTEGER; required by both encode and decode.
    */
   public com.objsys.asn1j.runtime.Asn1BigInteger order;

   /**
    * Fourth element, kept as raw octets with no parsing of what is inside them; required.
    */
   public com.objsys.asn1j.runtime.Asn1OctetString base;

   /**
    * Third element, a constructed SEQUENCE that Curve decodes itself; required.
    */
   public tr.gov.norverix.uekae.esya.asn.algorithms.Curve curve;

   /**
    * The only optional element: decode leaves it null when the tag after order is not an INTEGER,
    * and encode omits it when it is null.
    */
   public com.objsys.asn1j.runtime.Asn1BigInteger cofactor;

   /**
    * Second element, a constructed SEQUENCE that FieldID decodes; required.
    */
   public tr.gov.norverix.uekae.esya.asn.algorithms.FieldID fieldID;

   /**
    * First element, an INTEGER wrapped in ECPVer; required.
    */
   public tr.gov.norverix.uekae.esya.asn.algorithms.ECPVer version;

   /**
    * Indexed labels shared by decode, encode and print: entries 0 to 5 name the fields and 6 heads
    * the printout, 7 to 11 go with decode errors, and 12 to 16 go with encode errors.
    */
   private static final String[] strings;

   /**
    * Leaves every field null, so encode fails at the order check until the required fields are
    * set.
    */
   public ECParameters()
   {
      init();
   }
   /**
    * Stores the given references as they are; a null required element only shows up later as an
    * exception from encode.
    */
   public ECParameters(
      tr.gov.norverix.uekae.esya.asn.algorithms.ECPVer version_,
      tr.gov.norverix.uekae.esya.asn.algorithms.FieldID fieldID_,
      tr.gov.norverix.uekae.esya.asn.algorithms.Curve curve_,
      com.objsys.asn1j.runtime.Asn1OctetString base_,
      com.objsys.asn1j.runtime.Asn1BigInteger order_,
      com.objsys.asn1j.runtime.Asn1BigInteger cofactor_)
   {
      version = version_;
      fieldID = fieldID_;
      curve = curve_;
      base = base_;
      order = order_;
      cofactor = cofactor_;
   }

   /**
    * Same as the full constructor, but cofactor stays null, so encode writes a SEQUENCE without
    * it.
    */
   public ECParameters(
      tr.gov.norverix.uekae.esya.asn.algorithms.ECPVer version_,
      tr.gov.norverix.uekae.esya.asn.algorithms.FieldID fieldID_,
      tr.gov.norverix.uekae.esya.asn.algorithms.Curve curve_,
      com.objsys.asn1j.runtime.Asn1OctetString base_,
      com.objsys.asn1j.runtime.Asn1BigInteger order_)
   {
      version = version_;
      fieldID = fieldID_;
      curve = curve_;
      base = base_;
      order = order_;
   }

   /**
    * Convenience form that wraps a plain version number in ECPVer and the base bytes in an
    * Asn1OctetString.
    */
   public ECParameters(
      long version_,
      tr.gov.norverix.uekae.esya.asn.algorithms.FieldID fieldID_,
      tr.gov.norverix.uekae.esya.asn.algorithms.Curve curve_,
      byte[] base_,
      com.objsys.asn1j.runtime.Asn1BigInteger order_,
      com.objsys.asn1j.runtime.Asn1BigInteger cofactor_)
   {
      version = new tr.gov.norverix.uekae.esya.asn.algorithms.ECPVer(version_);
      fieldID = fieldID_;
      curve = curve_;
      base = new com.objsys.asn1j.runtime.Asn1OctetString(base_);
      order = order_;
      cofactor = cofactor_;
   }

   /**
    * Like the form above, but with no cofactor.
    */
   public ECParameters(
      long version_,
      tr.gov.norverix.uekae.esya.asn.algorithms.FieldID fieldID_,
      tr.gov.norverix.uekae.esya.asn.algorithms.Curve curve_,
      byte[] base_,
      com.objsys.asn1j.runtime.Asn1BigInteger order_)
   {
      version = new tr.gov.norverix.uekae.esya.asn.algorithms.ECPVer(version_);
      fieldID = fieldID_;
      curve = curve_;
      base = new com.objsys.asn1j.runtime.Asn1OctetString(base_);
      order = order_;
   }
   /**
    * Resets all six fields to null; decode calls it so that a cofactor from an earlier decode
    * cannot survive into a new result that lacks one.
    */
   public void init()
   {
      version = null;
      fieldID = null;
      curve = null;
      base = null;
      order = null;
      cofactor = null;
   }
   /**
    * Reads the SEQUENCE body. With explicit set, it first consumes the SEQUENCE tag and takes the
    * content length from it; otherwise implVal is used as that length, for callers that already
    * read an implicit tag.
    */
   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implVal) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException 
   {
      int _algorithm_retValue = _algorithmsValues.checkFlag;
      int llen;
      if (explicit)
         try {
            llen = matchTag(buffer, Asn1Tag.SEQUENCE);
         }
         catch (com.objsys.asn1j.runtime.Asn1Exception origExc) {
            throw origExc;
         }
	  else 
         llen = implVal;

      init();

      // The context limits matching to the llen content bytes, so the later tag checks and
      // expired() refer to this SEQUENCE and not to whatever follows it in the buffer.
      com.objsys.asn1j.runtime.Asn1BerDecodeContext context =
         new com.objsys.asn1j.runtime.Asn1BerDecodeContext(buffer, llen);
      com.objsys.asn1j.runtime.IntHolder implLen = new com.objsys.asn1j.runtime.IntHolder();

      try {
         // Universal primitive tag 2 is INTEGER. Each child decode is called with explicit set, so
         // it reads its own tag and length, and implLen is passed along as its length value.
         if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, implLen, false))
         {
            version = new tr.gov.norverix.uekae.esya.asn.algorithms.ECPVer();
            version.decode(buffer, true, implLen.value);
            if(_algorithm_retValue != 0)
            {
               BaseASNWrapper.flowCounter++;
               throw new Asn1MissingRequiredException(buffer, strings[9]);
            }
         }
         else
            throw new Asn1MissingRequiredException(buffer, strings[9]);
	  }
      catch (com.objsys.asn1j.runtime.Asn1Exception origExc) {
         throw origExc;
      }

      try {
         // Universal constructed tag 16 is SEQUENCE; fieldID and curve share this tag, so only
         // their position tells them apart.
         if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, implLen, false))
         {
            fieldID = new tr.gov.norverix.uekae.esya.asn.algorithms.FieldID();
            fieldID.decode(buffer, true, implLen.value);
            if(_algorithm_retValue != 0)
               throw new Asn1MissingRequiredException(buffer, strings[7]);
         }
         else
            throw new Asn1MissingRequiredException(buffer, strings[7]);
	  }
      catch (com.objsys.asn1j.runtime.Asn1Exception origExc) {
         throw origExc;
      }

      try {
         if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, implLen, false))
         {
            curve = new tr.gov.norverix.uekae.esya.asn.algorithms.Curve();
            curve.decode(buffer, true, implLen.value);
            if(_algorithm_retValue != 0)
               throw new Asn1MissingRequiredException(buffer, strings[11]);
         }
         else
            throw new Asn1MissingRequiredException(buffer, strings[11]);
	  }
      catch (com.objsys.asn1j.runtime.Asn1Exception origExc) {
         throw origExc;
      }

      try {
         // Universal primitive tag 4 is OCTET STRING.
         if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, implLen, false))
         {
            base = new com.objsys.asn1j.runtime.Asn1OctetString();
            base.decode(buffer, true, implLen.value);
            if(_algorithm_retValue != 0)
               throw new Asn1MissingRequiredException(buffer, strings[10]);
         }
         else
            throw new Asn1MissingRequiredException(buffer, strings[10]);
	  }
      catch (com.objsys.asn1j.runtime.Asn1Exception origExc) {
         throw origExc;
      }

      try {
         // order reuses the INTEGER tag of version, so position again decides which field is
         // filled.
         if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, implLen, false))
         {
            order = new com.objsys.asn1j.runtime.Asn1BigInteger();
            order.decode(buffer, true, implLen.value);
            if(_algorithm_retValue != 0)
               throw new Asn1MissingRequiredException(buffer, strings[8]);
         }
         else
            throw new Asn1MissingRequiredException(buffer, strings[8]);
	  }
      catch (com.objsys.asn1j.runtime.Asn1Exception origExc) {
         throw origExc;
      }

      try {
         // No exception is thrown when this INTEGER tag is missing, and cofactor then stays null
         // from init.
         if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, implLen, false))
         {
            cofactor = new com.objsys.asn1j.runtime.Asn1BigInteger();
            cofactor.decode(buffer, true, implLen.value);
         }
	  }
      catch (com.objsys.asn1j.runtime.Asn1Exception origExc) {
         throw origExc;
      }
      // Bytes left in the SEQUENCE after the cofactor slot are checked against the three element
      // tags, and any of them there means elements out of order. Any other tag raises no
      // exception, and the remaining bytes are not read here.
      if(!context.expired())
      {
         Asn1Tag tmpTag = buffer.peekTag();
         try {
            if (tmpTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2))
               throw new Asn1SeqOrderException();
            else if (tmpTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
               throw new Asn1SeqOrderException();
            else if (tmpTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
               throw new Asn1SeqOrderException();
         }
         catch (Asn1Exception e) {
            throw e;
         }
      }
   }

   /**
    * Returns the number of bytes written. Fields are encoded last to first because the BER encode
    * buffer fills from its end, so the finished output reads version, fieldID, curve, base, order,
    * cofactor.
    */
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws com.objsys.asn1j.runtime.Asn1Exception 
   {
      int _algorithm_retValue = _algorithmsValues.checkFlag;
      int total = 0;
      // An absent cofactor adds nothing, which is how a SEQUENCE without it is produced.
      if (cofactor != null)
      {
         total += cofactor.encode(buffer, true);
      }
      // Each required field nests the next one's check, so the field reported as missing is the
      // first null one in the sequence order, base, curve, fieldID, version.
      if (order != null)
      {
         total += order.encode(buffer, true);
         if(_algorithm_retValue != 0)
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[14]);
         if (base != null)
         {
            total += base.encode(buffer, true);
            if(_algorithm_retValue != 0)
               throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[16]);
            if (curve != null)
            {
               total += curve.encode(buffer, true);
               if(_algorithm_retValue != 0)
                  throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[15]);
               if (fieldID != null)
               {
                  total += fieldID.encode(buffer, true);
                  if(_algorithm_retValue != 0)
                     throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[12]);
                  if (version != null)
                  {
                     total += version.encode(buffer, true);
                     if(_algorithm_retValue != 0)
                        throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[13]);
                     // With explicit set, the SEQUENCE tag and length go in front of the content;
                     // for 40 content bytes this adds one tag byte and a one-byte length, so 42 is
                     // returned. Without it only the content count is returned, for use under an
                     // outer implicit tag.
                     if (explicit)
                     {
                        total += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
                     }
                     return total;
                  }
                  else
                  {
                     throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[13]);
                  }

               }
               else
               {
                  throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[12]);
               }

            }
            else
            {
               throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[15]);
            }

         }
         else
         {
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[16]);
         }

      }
      else
      {
         throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(strings[14]);
      }

   }

   /**
    * Writes a header line at the given indent and each non-null field one level deeper, in
    * SEQUENCE order; null fields, required ones included, are skipped without error.
    */
   @Override
   public void print(java.io.PrintStream _out, String _fieldName, int _indentLevel)
   {
      indent(_out, _indentLevel);
      _out.println(_fieldName + strings[6] );
      try {
         if (version != null)
            version.print(_out, strings[0], _indentLevel + 1);
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) 
      {
         throw e;
      }
      try {
         if (fieldID != null)
            fieldID.print(_out, strings[3], _indentLevel + 1);
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) 
      {
         throw e;
      }
      try {
         if (curve != null)
            curve.print(_out, strings[1], _indentLevel + 1);
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) 
      {
         throw e;
      }
      try {
         if (base != null)
            base.print(_out, strings[5], _indentLevel + 1);
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) 
      {
         throw e;
      }
      try {
         if (order != null)
            order.print(_out, strings[2], _indentLevel + 1);
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) 
      {
         throw e;
      }
      try {
         if (cofactor != null)
            cofactor.print(_out, strings[4], _indentLevel + 1);
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) 
      {
         throw e;
      }
      // Ends the block with an indented empty line.
      indent(_out, _indentLevel);
      _out.println("");
   }
   static {
      // Builds the label table once at class load; each source entry is transformed character by
      // character into the matching slot of strings.
      String[] encoded = new String[] {
         "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
      };
      String[] decoded = new String[17];

      for (int stringIndex = 0; stringIndex < encoded.length; stringIndex++) {
         char[] chs = encoded[stringIndex].toCharArray();
         int cj = 0;
         // every character is XORed with a repeating five-value key
         while (cj < chs.length) {
            int cha;
            // The key value depends only on the character's position mod 5; position 7, for
            // example, takes the case 2 value.
            switch (cj % 5) {
               case 0:
                  cha = 33;
               break;
               case 1:
                  cha = 80;
               break;
               case 2:
                  cha = 28;
               break;
               case 3:
                  cha = 57;
               break;
               default:
                  cha = 106;
            }
            chs[cj] = (char)(chs[cj] ^ cha);
            ++cj;
         }
         // Interning makes equal labels share one String instance.
         decoded[stringIndex] = new String(chs).intern();
      }
      strings = decoded;
      setKey(b.a);
   }
} // end class ECParameters
