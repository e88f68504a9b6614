/*
 * Holds one Teletex domain-defined attribute as a pair of T61String fields, type and value, and
 * converts it to and from BER as a SEQUENCE. decode fills the public fields from a buffer and
 * enforces type length 1 to 8 and value length 1 to 128; encode checks the same limits before
 * writing. equals and hashCode compare the two fields with null treated as a value, and print
 * writes an indented labelled dump. The messages table supplies exception and label text by fixed
 * index.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TeletexDomainDefinedAttribute extends Asn1Type {

   /**
    * Leaves both fields null through init, the state decode expects to fill.
    */
   public TeletexDomainDefinedAttribute()
   {
      init();
   }

   /**
    * Keeps the given objects as they are; their lengths are not checked here, only when encode
    * runs.
    */
   public TeletexDomainDefinedAttribute(Asn1T61String type, Asn1T61String value)
   {
      this.type = type;
      this.value = value;
   }

   /**
    * Wraps each string in a new Asn1T61String, so an out-of-range string is accepted here and
    * rejected only by encode.
    */
   public TeletexDomainDefinedAttribute(String type, String value)
   {
      this.type = new Asn1T61String(type);
      this.value = new Asn1T61String(value);
   }

   /**
    * Clears both fields; decode calls this before reading so a decode that throws part way leaves
    * no field from an earlier decode.
    */
   public void init()
   {
      this.type = null;
      this.value = null;
   }

   /**
    * Two instances are equal when each field is either null on both sides or equal by
    * Asn1T61String.equals.
    */
   public boolean equals(Object o)
   {
      if (this == o)
          return true;
      if (!(o instanceof TeletexDomainDefinedAttribute))
          return false;
     TeletexDomainDefinedAttribute it = (TeletexDomainDefinedAttribute)o;
     if (this.type == null) {
         if (it.type != null)
              return false;
     }
     else if (!this.type.equals(it.type))
           return false;
     if (this.value == null) {
         if (it.value != null)
              return false;
     }
     else if (!this.value.equals(it.value))
           return false;
     return true;
   }

   public int hashCode()
   {
      // Starts at 1 and folds in only non-null fields, so with type null the result is 31 +
      // value.hashCode(), and with both null it stays 1.
      int _hash = 1;
      if (this.type != null)
          _hash = 31 * _hash + this.type.hashCode();
      if (this.value != null)
          _hash = 31 * _hash + this.value.hashCode();
      return _hash;
   }

   public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean explicit, int implicitLen)
       throws Asn1Exception, IOException
   {
      Asn1BerDecodeContext _decodeCtxt = null;
      int len = implicitLen;
      // When explicit, the outer SEQUENCE tag is read here and its length replaces implicitLen,
      // which is used only for implicitly tagged input.
      if (explicit) {
          len = matchTag(_decodeBuf, Asn1Tag.SEQUENCE);
      }
      init();
      // The context bounds the reads below to len bytes so expired can tell when the SEQUENCE
      // contents are used up.
      _decodeCtxt = new Asn1BerDecodeContext(_decodeBuf, len);
      IntHolder l = new IntHolder();
      // Universal primitive tag 20 is the T61String tag; the first element must be the type
      // string, otherwise a missing-field error is raised.
      if (_decodeCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 20, l,
              false)) {
          this.type = new Asn1T61String();
          this.type.decode(_decodeBuf, true, l.value);
          // Length is checked only after the string is decoded; a 9-character type throws even
          // though it was read successfully.
          if (this.type.getLength() < 1)
              throw new Asn1ConsVioException(messages[9], this.type.getLength());
          if (this.type.getLength() > 8)
              throw new Asn1ConsVioException(messages[9], this.type.getLength());
      }
      else {
          throw new Asn1MissingRequiredException(_decodeBuf, messages[8]);
      }
      // The same tag is required again for value, whose allowed length is 1 to 128.
      if (_decodeCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 20, l,
              false)) {
          this.value = new Asn1T61String();
          this.value.decode(_decodeBuf, true, l.value);
          if (this.value.getLength() < 1)
              throw new Asn1ConsVioException(messages[10], this.value.getLength());
          if (this.value.getLength() > 128)
              throw new Asn1ConsVioException(messages[10], this.value.getLength());
      }
      else {
          throw new Asn1MissingRequiredException(_decodeBuf, messages[7]);
      }
      // Bytes left after value with another T61String tag mean a third string in the sequence,
      // reported as an order error; any other trailing tag is left unread.
      if (_decodeCtxt.expired() == false) {
          Asn1Tag chkTag = _decodeBuf.peekTag();
          if (chkTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20)) {
             throw new Asn1SeqOrderException();
          }
      }
   }

   /**
    * Writes value before type because the BER encode buffer is filled from the end backward, so
    * type ends up first in the output; each field is checked for null and length just before it is
    * written, and the return is the byte count added.
    */
   public int encode(Asn1BerEncodeBuffer _codeBuf, boolean explicit)
      throws Asn1Exception
   {
      int _encodeLen = 0;
      if (this.value == null)
          throw new Asn1MissingRequiredException(messages[3]);
      if (this.value.getLength() < 1)
          throw new Asn1ConsVioException(messages[5], this.value.getLength());
      if (this.value.getLength() > 128)
          throw new Asn1ConsVioException(messages[5], this.value.getLength());
      _encodeLen += this.value.encode(_codeBuf, true);
      if (this.type == null)
          throw new Asn1MissingRequiredException(messages[4]);
      if (this.type.getLength() < 1)
          throw new Asn1ConsVioException(messages[6], this.type.getLength());
      if (this.type.getLength() > 8)
          throw new Asn1ConsVioException(messages[6], this.type.getLength());
      _encodeLen += this.type.encode(_codeBuf, true);
      // Only with explicit set is the SEQUENCE tag and the summed content length prepended;
      // otherwise the caller supplies its own tag.
      if (explicit)
          _encodeLen += _codeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _encodeLen);
      return _encodeLen;
   }

   /**
    * Prints the name line, each non-null field one level deeper, then an indented blank line as a
    * closing marker.
    */
   public void print(PrintStream _ps, String name, int indentLevel)
   {
      indent(_ps, indentLevel);
      _ps.println(name + messages[1]);
      if (this.type != null)
          this.type.print(_ps, messages[0], indentLevel + 1);
      if (this.value != null)
          this.value.print(_ps, messages[2], indentLevel + 1);
      indent(_ps, indentLevel);
      _ps.println("");
   }

   /**
    * Public fields read and written directly by callers and by decode; either may be null until
    * set.
    */
   public Asn1T61String type;
   public Asn1T61String value;

   private static final long serialVersionUID = 55L;
   /**
    * Text for exception messages and print labels, looked up by fixed index: 0 to 2 for print, 3
    * to 6 for encode, 7 to 10 for decode.
    */
   private static final String[] messages;
   static {
       String[] _m = new String[11];
       String _s = "";
       byte[] _k = a.a;
       char[] _chars;
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[0] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[1] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[2] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[3] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[4] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[5] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[6] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[7] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[8] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[9] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 87 : _i % 5 == 1 ? 62 : _i % 5 == 2 ? 95 : _i % 5 == 3 ? 90 : 88)), _i++)
               ;
       _m[10] = (new String(_chars)).intern();
       messages = _m;
       setKey(_k);
   }

}
