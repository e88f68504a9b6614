/*
 * Models an ASN.1 SEQUENCE with two optional members, noticeRef and explicitText, both public and
 * nullable. decode clears both and then works inside the sequence's length window: it reads
 * noticeRef when a universal SEQUENCE tag comes first and explicitText when the next tag is one of
 * three string types. After that it rejects a further SEQUENCE tag as out of order. encode writes
 * explicitText before noticeRef and then the optional SEQUENCE header, so the finished output
 * holds noticeRef first and omits null members.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class SPUserNotice extends Asn1Type
{
   private static final long serialVersionUID = 55L;
   public NoticeReference noticeRef;
   public DisplayText explicitText;

   public SPUserNotice ()
   {
      init ();
   }

   /**
    * Stores the given references without calling init, so either may be null and will then be left
    * out of the encoding.
    */
   public SPUserNotice (NoticeReference noticeRef_,
      DisplayText explicitText_)
   {
      noticeRef = noticeRef_;
      explicitText = explicitText_;
   }

   public void init ()
   {
      noticeRef = null;
      explicitText = null;
   }

   public void decode (Asn1BerDecodeBuffer _b_, boolean _explicit_, int _tlen_)
      throws Asn1Exception, java.io.IOException 
   {
      // With _explicit_ the SEQUENCE header is read here; otherwise the caller has already read it
      // and passes its length in _tlen_.
      int len = (_explicit_) ? matchTag (_b_, Asn1Tag.SEQUENCE) : _tlen_;
      init ();
      Asn1BerDecodeContext _b_context_ = new Asn1BerDecodeContext (_b_, len);
      IntHolder _lenHolder_ = new IntHolder();
      try {
         if (_b_context_.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder_, false)) {
            noticeRef = new NoticeReference();
            noticeRef.decode (_b_, true, _lenHolder_.value);
         }
      }
      catch (Asn1Exception e) {
         throw e;
      }

      if (!_b_context_.expired ())
      {
         // The tag is only peeked, not consumed, so DisplayText.decode can read it; tags 12, 26
         // and 30 are UTF8String, VisibleString and BMPString, and any other tag leaves
         // explicitText null.
         Asn1Tag peek_1_ = _b_.peekTag ();
         try {
            // explicitText is present only for one of the DisplayText string tags
            if (peek_1_.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 12) ||
                peek_1_.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 26) ||
                peek_1_.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 30))
            {
               explicitText = new DisplayText();
               explicitText.decode (_b_, true, _lenHolder_.value);
            }
         }
         catch (Asn1Exception e) {
            throw e;
         }
      }

      if (!_b_context_.expired ())
      {
         Asn1Tag peek_0_ = _b_.peekTag ();
            try {
               // A SEQUENCE tag here can only be an element out of place, because the noticeRef
               // position has already been passed.
               if (peek_0_.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                  throw new Asn1SeqOrderException(); 
         } catch (Asn1Exception e) {
            throw e;
         }

      }
   }

   public int encode (Asn1BerEncodeBuffer _b_, boolean _explicit_)
      throws Asn1Exception
   {
      int _enclen_0_ = 0;

      // Members are encoded last to first, so explicitText goes before noticeRef here.
      if (explicitText != null) {
         _enclen_0_ += explicitText.encode (_b_, true);      
      }

      if (noticeRef != null) {
         _enclen_0_ += noticeRef.encode (_b_, true);      
      }

      if (_explicit_) {
        // For example, a 20-byte noticeRef and a 7-byte explicitText give 27 content bytes, and
        // the header 0x30 0x1B makes 29.
        _enclen_0_ += _b_.encodeTagAndLength (Asn1Tag.SEQUENCE, _enclen_0_);
      }

      return _enclen_0_;
   }

   @Override
   public void print (java.io.PrintStream _out_, String _varName_, int _level_)
    
   {
     try {
     indent (_out_, _level_);
      // Child labels come from strings[0] and strings[1], and the header from strings[2].
      _out_.println (_varName_ + strings [2]);
      if (noticeRef != null) {
         noticeRef.print (_out_, strings [0], _level_ + 1);
      }
     }
    catch (Asn1SeqOrderException e) {
      throw e;
     }

     try {
     if (explicitText != null) {
         explicitText.print (_out_, strings [1], _level_ + 1);
      }
     }
    catch (Asn1SeqOrderException e) {
      throw e;
     }

    indent (_out_, _level_);
    _out_.println ("");
   }
   private static final String strings[];

   static {
    // each entry is stored XOR-masked with a repeating five-character key
    char[] mask = { 113, 41, 119, 26, 31 };
    // Three masked labels, unmasked the same way: character i is XORed with mask[i % 5].
    String[] tmp = { "", "", "" };
    for (int n = 0; n < tmp.length; n++) {
      char[] tmpChars = tmp[n].toCharArray();
      for (int i = 0; i < tmpChars.length; i++) {
        tmpChars[i] = (char) (tmpChars[i] ^ mask[i % 5]);
      }
      tmp[n] = new String(tmpChars).intern();
    }
    strings = tmp;
    setKey (a.a);
  }
}
