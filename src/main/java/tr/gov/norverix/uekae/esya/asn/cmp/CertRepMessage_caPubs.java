/*
 * Holds the caPubs field of a CMP certificate response as an array of certificates and converts it
 * to and from BER. Decoding collects certificates until the enclosing SEQUENCE length runs out and
 * then rejects an empty result. Encoding rejects an empty array up front, writes the elements back
 * to front, and wraps them in a SEQUENCE header. It adds the context tag [1] around that header
 * only when explicit is true.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

/**
 * caPubs [1] SEQUENCE SIZE (1..MAX) OF CMPCertificate  -- of CertRepMessage
 */
public class CertRepMessage_caPubs extends Asn1Type
{
   private static final long serialVersionUID = 55L;

   /**
    * Context-specific constructed tag number 1, written around the SEQUENCE only when explicit
    * tagging is requested.
    */
   public static final Asn1Tag TAG = new Asn1Tag (Asn1Tag.CTXT, Asn1Tag.CONS, 1);

   static
   {
      setKey (a.a);
   }

   public CMPCertificate[] elements;

   public CertRepMessage_caPubs ()
   {
      elements = null;
   }

   public CertRepMessage_caPubs (int size)
   {
      elements = new CMPCertificate [size];
   }

   public CertRepMessage_caPubs (CMPCertificate[] value)
   {
      elements = value;
   }

   /**
    * Throws a NullPointerException while elements is still null, as it is after the no-argument
    * constructor.
    */
   public int  getLength ()
   {
      return elements.length;
   }

   public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int lenImplicit)
                         throws Asn1Exception, IOException
   {
      if (explicit) matchTag (buffer, TAG);

      // The inner SEQUENCE header is read whatever explicit says, and its length bounds the loop
      // below.
      int llen = matchTag (buffer, Asn1Tag.SEQUENCE);
      LinkedList<CMPCertificate> list = new LinkedList<CMPCertificate> ();

      Asn1BerDecodeContext ctx = new Asn1BerDecodeContext (buffer, llen);
      while (!ctx.expired ())
      {
         CMPCertificate elm = new CMPCertificate ();
         elm.decode (buffer, true, 0);
         list.add (elm);
      }

      elements = list.toArray (new CMPCertificate [list.size ()]);
      // SIZE (1..MAX) means a SEQUENCE with no certificates fails here, after elements has already
      // been replaced by the empty array.
      if (elements.length < 1)
         throw new Asn1ConsVioException ("caPubs.elements.length", elements.length);
   }

   public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
                         throws Asn1Exception
   {
      if (elements.length < 1)
         throw new Asn1ConsVioException ("caPubs.elements.length", elements.length);

      int totalCount = 0;
      // The encode buffer fills from its end toward its start, so walking the array backwards
      // leaves element 0 first in the output; each element adds its own byte count to the total.
      for (int i = elements.length - 1; i >= 0; i--)
         totalCount += elements [i].encode (buffer, true);

      totalCount += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalCount);

      if (explicit)
         totalCount += buffer.encodeTagAndLength (TAG, totalCount);

      return  totalCount;
   }

   @Override
   public void print (PrintStream _out, String _varName, int _level)
   {
      if (elements != null)
         for (int i = 0; i < elements.length; i++)
            elements [i].print (_out, _varName + "[" + i + "]", _level);
   }
}
