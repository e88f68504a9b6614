/*
 * Models an ASN.1 SEQUENCE of a required OBJECT IDENTIFIER, sigPolicyQualifierId, followed by an
 * optional open-type qualifier. decode insists on an OID tag first and throws
 * Asn1MissingRequiredException otherwise. If bytes remain, it takes the next element as the
 * qualifier without checking its tag, and then rejects a further OID tag as out of order. encode
 * writes the qualifier, then the OID, then the optional SEQUENCE header, and throws if the OID is
 * null. Constructors taking int[] build the OID from that array of arcs.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class SigPolicyQualifierInfo extends Asn1Type
{
   private static final long serialVersionUID = 55L;
   public Asn1ObjectIdentifier sigPolicyQualifierId;
   public Asn1OpenType qualifier;

   public SigPolicyQualifierInfo ()
   {
      init ();
   }

   public SigPolicyQualifierInfo (Asn1ObjectIdentifier sigPolicyQualifierId_,
      Asn1OpenType qualifier_)
   {
      sigPolicyQualifierId = sigPolicyQualifierId_;
      qualifier = qualifier_;
   }

   /**
    * Leaves qualifier null, so encode omits it.
    */
   public SigPolicyQualifierInfo (Asn1ObjectIdentifier sigPolicyQualifierId_)
   {
      sigPolicyQualifierId = sigPolicyQualifierId_;
   }

   public SigPolicyQualifierInfo (int[] sigPolicyQualifierId_, Asn1OpenType qualifier_)
   {
      sigPolicyQualifierId = new Asn1ObjectIdentifier (sigPolicyQualifierId_);
      qualifier = qualifier_;
   }

   public SigPolicyQualifierInfo (int[] sigPolicyQualifierId_)
   {
      sigPolicyQualifierId = new Asn1ObjectIdentifier (sigPolicyQualifierId_);
   }

   public void init ()
   {
      sigPolicyQualifierId = null;
      qualifier = null;
   }

   public void decode (Asn1BerDecodeBuffer _b_, boolean _explicit_, int _tlen_)
      throws Asn1Exception, java.io.IOException 
   {
      int len = (_explicit_) ? matchTag (_b_, Asn1Tag.SEQUENCE) : _tlen_;
      init ();
      Asn1BerDecodeContext _b_context_ = new Asn1BerDecodeContext (_b_, len);
      IntHolder _lenHolder_ = new IntHolder();
      try {
      // Universal primitive tag 6 is OBJECT IDENTIFIER; an absent or different first tag aborts
      // decoding with the label strings[4].
      if (_b_context_.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _lenHolder_, false))
      {
         sigPolicyQualifierId = new Asn1ObjectIdentifier();
         sigPolicyQualifierId.decode (_b_, true, _lenHolder_.value);
      }
      else throw new Asn1MissingRequiredException (_b_, strings [4]);
      }
      catch (Asn1Exception e) {
         throw e;
      }

      if (!_b_context_.expired ())
      {
         qualifier = new Asn1OpenType();
         // No tag is peeked beforehand, so any element in this position is taken as the qualifier.
         qualifier.decode (_b_, true, 0);         
      }

      if (!_b_context_.expired ())
      {
         Asn1Tag peek_0_ = _b_.peekTag ();
            try {
               // A second OID after the qualifier means the members arrived out of order.
               if (peek_0_.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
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

      // Encoding runs last member first, so the qualifier is written before the OID.
      if (qualifier != null) {
         _enclen_0_ += qualifier.encode (_b_, true);      
      }

      try {
      if (sigPolicyQualifierId != null) {
         _enclen_0_ += sigPolicyQualifierId.encode (_b_, true);      
      }
      else throw new Asn1MissingRequiredException (strings [0]);
      }
      catch (Asn1Exception e) {
         throw e;
      }

      if (_explicit_) {
        // For example, the OID 1.2.3 encodes as 06 02 2A 03, or 4 bytes; with no qualifier, the
        // header 30 04 makes the total 6.
        _enclen_0_ += _b_.encodeTagAndLength (Asn1Tag.SEQUENCE, _enclen_0_);
      }

      return _enclen_0_;
   }

   @Override
   public void print (java.io.PrintStream _out_, String _varName_, int _level_)
    
   {
     try {
     indent (_out_, _level_);
      // The header line uses strings[2], and the children use strings[3] for the OID and
      // strings[1] for the qualifier.
      _out_.println (_varName_ + strings [2]);
      if (sigPolicyQualifierId != null) {
         sigPolicyQualifierId.print (_out_, strings [3], _level_ + 1);
      }
     }
    catch (Asn1MissingRequiredException e) {
      throw e;
     }

     try {
     if (qualifier != null) {
         qualifier.print (_out_, strings [1], _level_ + 1);
      }
     }
    catch (Asn1MissingRequiredException e) {
      throw e;
     }

    indent (_out_, _level_);
    _out_.println ("");
   }
   private static final String strings[];

   static {
    // each entry is stored XOR-masked with a repeating five-character key
    char[] mask = { 13, 115, 10, 18, 89 };
    // Five masked labels, unmasked at class load by XORing character i with mask[i % 5].
    String[] tmp = { "", "", "", "", "" };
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
