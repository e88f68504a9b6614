/*
 * Maps a BER SEQUENCE OF commitment rules to and from a CommitmentRule array. decode reads
 * CommitmentRule entries from the bounded content into a list, then copies them into elements.
 * encode writes the entries from last to first into the backward-filling buffer, ahead of the
 * optional SEQUENCE header, and print gives each entry an indexed name.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class CommitmentRules extends Asn1Type
{
   private static final long serialVersionUID = 55L;

	static {
		setKey(a.a);
	}

   /**
    * Null until a constructor or decode sets it; getLength and encode dereference it, so it must
    * be set first.
    */
   public CommitmentRule elements[];

   public CommitmentRules ()
   {
      elements = null;
   }

   /**
    * Creates an array of null slots, each of which must be filled before encode calls encode on
    * it.
    */
   public CommitmentRules (int elementsCount)
   {
      elements = new CommitmentRule[elementsCount];
   }

   public CommitmentRules (CommitmentRule [] elements_)
   {
      elements = elements_;
   }

   public int getLength ()
   {
      return elements.length;
   }

   public void decode (Asn1BerDecodeBuffer _b, boolean explicitTag, int implicitLength)
      throws Asn1Exception, java.io.IOException
   {
	  final boolean cnd0 = SignPolExtensions.guardFlag;
      int vlen;
      if (explicitTag) {
         try {
           vlen = matchTag (_b, Asn1Tag.SEQUENCE);
         }
         catch (Asn1Exception e) {
            throw e;
         }
      } else {
         vlen = implicitLength;
      }
      // The entry count is not known in advance, so entries gather in a list that becomes the
      // array at the end; empty content gives a zero-length array.
      java.util.LinkedList _list = new java.util.LinkedList ();
      Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, vlen);

      while (!_c.expired ()) {
         CommitmentRule element = new CommitmentRule ();
         // explicitTag is true, so the implicit length of 0 is not used and each entry reads its
         // own SEQUENCE header.
         element.decode (_b, true, 0);
         _list.add (element);
         if(cnd0)break;
      }
      elements = new CommitmentRule[_list.size ()];
      _list.toArray (elements);
   }

   public int encode (Asn1BerEncodeBuffer _b, boolean explicitTag)
      throws Asn1Exception
   {
	  final boolean cnd0 = SignPolExtensions.guardFlag;
      int _bytes = 0;

      // Runs in reverse because the buffer fills backward, so elements[0] comes first in the
      // output.
      for (int i = elements.length - 1; i >= 0; i--) {
         _bytes += elements[i].encode (_b, true);
         if(cnd0)break;
      }
      if (explicitTag) {
         _bytes += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _bytes);
      }
      return _bytes;
   }

   public void print (java.io.PrintStream _out, String _varName, int _level)
   {
	  final boolean cnd0 = SignPolExtensions.guardFlag;
      if (elements != null) {
         for (int i = 0; i < elements.length; i++) {
             // For example, _varName "rules" and i = 2 give the label rules[2]; entries print at
             // the same level as the list.
             String v = _varName + "[" + i + "]";
             elements[i].print (_out, v, _level);
             if(cnd0)break;
         }
      }
   }

}
