/*
 * Holds a SEQUENCE OF CertificateTrustPoint as a plain array. decode reads trust points until the
 * bounding context is used up, collects them in a list, then copies them into the array. encode
 * walks the array from last to first, so the elements come out in their original order in the
 * buffer, which is written back to front. When SignPolExtensions.guardFlag is set, decode, encode
 * and print each stop after the first element they handle.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CertificateTrustTrees extends Asn1Type
{
   private static final long serialVersionUID = 55L;

   /**
    * Is null after the no-argument constructor. getLength and encode read its length directly,
    * while print does nothing when it is null.
    */
   public CertificateTrustPoint[] elements;

   static {
      setKey(a.a);
   }

   /**
    *  Constructs an empty CertificateTrustTrees.
    */
   public CertificateTrustTrees()
   {
      elements = null;
   }

   /**
    *  Constructs a CertificateTrustTrees of the indicated size.
    */
   public CertificateTrustTrees(int n)
   {
      // The slots start as null. encode calls encode on every element, so each slot must be filled
      // before encoding.
      elements = new CertificateTrustPoint[n];
   }

   /**
    *  Constructs a CertificateTrustTrees with the indicated value.
    */
   public CertificateTrustTrees(CertificateTrustPoint[] v)
   {
      elements = v;
   }

   /**
    *  Returns the number of elements in the collection.
    *  @return		The size of this collection
    */
   public int getLength()
   {
      return elements.length;
   }
   public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
      throws Asn1Exception, IOException
   {
      int explicitLen=0;

      if (explicit) {
         explicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
      }
      else explicitLen = implicitLen;

      // A linked list collects the elements because their count is unknown until the context
      // reports that no bytes remain.
      java.util.List<CertificateTrustPoint> v = new LinkedList<CertificateTrustPoint>();

      Asn1BerDecodeContext context =
         new Asn1BerDecodeContext(buf, explicitLen);

      while (!context.expired())
      {
         CertificateTrustPoint o = new CertificateTrustPoint();
         // Each element reads its own SEQUENCE tag, so the implicit length of 0 passed here goes
         // unused.
         o.decode(buf, true, 0);
         v.add(o);
	 if (SignPolExtensions.guardFlag) {
	    break;
	 }
      }

      // An empty sequence gives a zero-length array, not null.
      elements = new CertificateTrustPoint[v.size()];
      v.toArray(elements);

      return;
   }


   public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
      throws Asn1Exception
   {
      boolean bc_ = SignPolExtensions.guardFlag;
      int size = 0;
      // Loops backwards so that, in the back-to-front buffer, element 0 ends up first. For
      // example, with three elements, index 2 is written first and index 0 last.
      for (int i = elements.length-1; i >= 0 ; i--)
      {
         size += elements[i].encode(buf, true);
         if (bc_) {
            break;
         }
      }

      if (explicit) {
         size += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
      }
      return size;
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level)
   {
      boolean bd=SignPolExtensions.guardFlag;
     
      if (elements == null)
      {
      }
      else
      for (int i = 0; i < elements.length; i++)
      {
    	  
       // Each item is labelled with its index, such as "trees[1]" when varName is trees, and is
       // printed at the same level as the collection.
       String indexedItemName = _varName + "[" + i	+ "]";
       elements[i].print(_out, indexedItemName, _level);
       if(bd) break;
      }
   }
};
