/*
 * Holds a sequence of one to four TeletexDomainDefinedAttribute entries in the public elements
 * array and converts it to and from BER as a SEQUENCE OF. decode reads entries until the enclosing
 * length runs out and then checks the count; encode checks the count and writes the entries.
 * equals, hashCode and print walk the array element by element.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class TeletexDomainDefinedAttributes extends Asn1Type {

   /**
    * Leaves elements null; getLength and encode need it set, by decode or by direct assignment.
    */
   public TeletexDomainDefinedAttributes()
   {
      this.elements = null;
   }

   /**
    * Creates an array of size null slots that must all be filled before encode, which calls encode
    * on each element.
    */
   public TeletexDomainDefinedAttributes(int size)
   {
      this.elements = new TeletexDomainDefinedAttribute[size];
   }

   public TeletexDomainDefinedAttributes(TeletexDomainDefinedAttribute[] elements)
   {
      this.elements = elements;
   }

   /**
    * Returns the array size, so it requires elements to be non-null.
    */
   public int getLength()
   {
      return this.elements.length;
   }

   /**
    * Arrays are equal when both are null, or when they have the same length and each slot is null
    * on both sides or equal by TeletexDomainDefinedAttribute.equals.
    */
   public boolean equals(Object o)
   {
      if (this == o)
          return true;
      if (!(o instanceof TeletexDomainDefinedAttributes))
          return false;
     TeletexDomainDefinedAttribute[] it = 
         ((TeletexDomainDefinedAttributes)o).elements;
     if (this.elements == null) {
         if (it != null)
              return false;
     }
     else if (it == null) 
           return false;
     else if (this.elements.length != it.length)
           return false;
     else for(int _i=0;_i<this.elements.length;_i++) {
        if (this.elements[_i] == null) {
            if (it[_i] != null)
                 return false;
        }
        else if (it[_i] == null) 
              return false;
        else if (!this.elements[_i].equals(it[_i]))
              return false;
     }
     return true;
   }

   public int hashCode()
   {
      // Null slots are skipped, so arrays [a, null] and [null, a] hash alike while equals still
      // tells them apart.
      int _hash = 1;
      if (this.elements != null)
          for(int _i=0;_i<this.elements.length;_i++) 
             if (this.elements[_i] != null)
                  _hash = 31 * _hash + this.elements[_i].hashCode();
      return _hash;
   }

   public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean explicit, int implicitLen)
       throws Asn1Exception, IOException
   {
      Asn1BerDecodeContext _decodeCtxt = null;
      int len = implicitLen;
      if (explicit) {
          len = matchTag(_decodeBuf, Asn1Tag.SEQUENCE);
      }
      LinkedList _list = new LinkedList();
      _decodeCtxt = new Asn1BerDecodeContext(_decodeBuf, len);
      // Each entry is decoded with its own SEQUENCE tag, and the loop runs until the byte budget
      // taken from len is used up.
      while (_decodeCtxt.expired() == false) {
         TeletexDomainDefinedAttribute _elem = null;
         _elem = new TeletexDomainDefinedAttribute();
         _elem.decode(_decodeBuf, true, 0);
         _list.add(_elem);
      }
      this.elements = 
          new TeletexDomainDefinedAttribute[_list.size()];
      _list.toArray(this.elements);
      // The size limit is checked only after every entry is read, so an empty sequence or a fifth
      // entry fails after the bytes are consumed.
      if (elements.length < 1 || elements.length > 4)
          throw new Asn1ConsVioException(messages[1], elements.length);
   }

   public int encode(Asn1BerEncodeBuffer _codeBuf, boolean explicit)
      throws Asn1Exception
   {
      int _encodeLen = 0;
      if (this.elements.length < 1 || this.elements.length > 4)
          throw new Asn1ConsVioException(messages[0], this.elements.length);
      // Entries go last to first because the encode buffer grows backward, leaving element 0 first
      // in the output.
      for(int _i=(this.elements.length-1);_i>=0;_i--) {
         _encodeLen += this.elements[_i].encode(_codeBuf, true);
      }
      if (explicit)
          _encodeLen += _codeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _encodeLen);
      return _encodeLen;
   }

   public void print(PrintStream _ps, String name, int indentLevel)
   {
      if (this.elements != null) {
          String _nm = null;
          for(int _i=0;_i<this.elements.length;_i++) {
             // Each entry is labelled with name plus its index, so name attrs gives attrs0, attrs1
             // and so on.
             _nm = (name + "" + _i) + "";
             this.elements[_i].print(_ps, _nm, indentLevel);
          }
      }
   }

   public TeletexDomainDefinedAttribute[] elements;

   private static final long serialVersionUID = 55L;
   /**
    * Exception text by index: 0 for the size error in encode, 1 for the size error in decode.
    */
   private static final String[] messages;
   static {
       String[] _m = new String[2];
       String _s = "";
       byte[] _k = a.a;
       char[] _chars;
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 83 : _i % 5 == 1 ? 21 : _i % 5 == 2 ? 101 : _i % 5 == 3 ? 76 : 76)), _i++)
               ;
       _m[0] = (new String(_chars)).intern();
       _s = "";
       _chars = _s.toCharArray();
       for (int _i = 0, j = _chars.length; 
               _i < j;
                _chars[_i] = (char) (_chars[_i] ^ (_i % 5 == 0 ? 83 : _i % 5 == 1 ? 21 : _i % 5 == 2 ? 101 : _i % 5 == 3 ? 76 : 76)), _i++)
               ;
       _m[1] = (new String(_chars)).intern();
       messages = _m;
       setKey(_k);
   }

}
