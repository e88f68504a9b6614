/*
 * Holds a non-empty SEQUENCE of InfoTypeAndValue entries carried under the context-specific
 * constructed tag [8], and converts it to and from BER. The [8] tag wraps a complete SEQUENCE
 * header. So decode reads [8] only when explicit and then always reads the SEQUENCE tag, while
 * encode always writes the SEQUENCE header and adds [8] only when explicit. Empty arrays are
 * rejected in both directions with Asn1ConsVioException, and print hands each entry to its own
 * print.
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

public class PKIHeader_generalInfo extends Asn1Type
{
   private static final long serialVersionUID = 55L;

   /**
    * Public, and replaced wholesale by the constructors and decode. It is null after the
    * no-argument constructor; then getLength and encode throw NullPointerException, while print
    * writes nothing.
    */
   public InfoTypeAndValue[] elements;

   public PKIHeader_generalInfo ()
   {
      elements = null;
   }

   /**
    * Slots start out null and must all be filled before encode, which calls encode on every entry.
    */
   public PKIHeader_generalInfo (int size)
   {
      elements = new InfoTypeAndValue [size];
   }

   public PKIHeader_generalInfo (InfoTypeAndValue[] value)
   {
      // Keeps a reference to the given array, not a copy.
      elements = value;
   }

   public int  getLength ()
   {
      return elements.length;
   }

   public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int lenImplicit)
                         throws Asn1Exception, IOException
   {
      int llen;

      try {
         // When explicit is false, the value taken from lenImplicit is not used, because the next
         // line overwrites llen with the length of the inner SEQUENCE, which must always be
         // present.
         llen = (explicit) ? matchTag (buffer, TAG) : lenImplicit;
      }
      catch (Asn1Exception exc)
      {
         throw exc;
      }

      llen = matchTag (buffer, Asn1Tag.SEQUENCE);
      LinkedList list = new LinkedList ();

      Asn1BerDecodeContext ctx = new Asn1BerDecodeContext (buffer, llen);
      // Entries are decoded with explicit true, each reading its own tag, until llen content bytes
      // have been consumed.
      while (!ctx.expired ())
      {
         InfoTypeAndValue elm = new InfoTypeAndValue ();
         elm.decode (buffer, true, 0);
         list.add (elm);
         if (PKIStatusInfo.flag) break;
      }

      try
      {
         elements = new InfoTypeAndValue [list.size ()];
         list.toArray (elements);

         // An empty inner SEQUENCE leaves elements as a zero-length array and is then rejected
         // with the first message.
         if (elements.length < 1) throw
            new Asn1ConsVioException (errorMessages [0], elements.length);
      }
      catch (Asn1Exception exc)
      {
         throw exc;
      }
   }

   public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
                         throws Asn1Exception
   {
      int i;
      int totalCount = 0;

      try
      {
         // The size check runs before any bytes are written, so a rejected empty array adds
         // nothing to the buffer.
         if (elements.length < 1) throw
            new Asn1ConsVioException (errorMessages [1], elements.length);
      }
      catch (Asn1Exception exc)
      {
         throw exc;
      }

      // The buffer is filled back to front, so entries go last to first, then the SEQUENCE header,
      // then the optional [8] header. Example: entries of 5 and 7 bytes give 12, SEQUENCE 30 0C
      // brings it to 14, and explicit A8 0E brings the result to 16.
      for (i = elements.length - 1; (i >= 0) | false; i--)
      {
         totalCount += elements [i].encode (buffer, true);
         if (PKIStatusInfo.flag) break;
      }

      totalCount += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalCount);

      if (explicit)
         totalCount += buffer.encodeTagAndLength (TAG, totalCount);

      return  totalCount;
   }

   @Override
   public void print (PrintStream _out, String _varName, int _level)
   {
      if (elements != null)
      {
         for (int i = 0; i < elements.length; i++)
         {
            // Child names are the variable name with the index appended, all printed at the
            // caller's level.
            String idxName = _varName + "" + i + "";
            elements [i].print (_out, idxName, _level);
            if (PKIStatusInfo.flag) break;
         }
      }
   }

   private static final String[] errorMessages;
   /**
    * Context-specific constructed tag number 8, which encodes as the single byte A8.
    */
   public static final Asn1Tag TAG;

   static
   {
      String[] strings;

      strings = new String[2];

    // XOR-decodes the message literals
    char[] charArray = ("").toCharArray();
    for (int i = 0; i < charArray.length; i++)
    {
        switch (i % 5)
        {
            case 0:
                charArray[i] = (char) (charArray[i] ^ 0x79);
                break;
            case 1:
                charArray[i] = (char) (charArray[i] ^ 0x1A);
                break;
            case 2:
                charArray[i] = (char) (charArray[i] ^ 0x6E);
                break;
            case 3:
                charArray[i] = (char) (charArray[i] ^ 0x66);
                break;
            default:
                charArray[i] = (char) (charArray[i] ^ 0x4B);
        }
    }

    strings[0] = new String(charArray);
charArray = ("").toCharArray();
    for (int i = 0; i < charArray.length; i++)
    {
        switch (i % 5)
        {
            case 0:
                charArray[i] = (char) (charArray[i] ^ 0x79);
                break;
            case 1:
                charArray[i] = (char) (charArray[i] ^ 0x1A);
                break;
            case 2:
                charArray[i] = (char) (charArray[i] ^ 0x6E);
                break;
            case 3:
                charArray[i] = (char) (charArray[i] ^ 0x66);
                break;
            default:
                charArray[i] = (char) (charArray[i] ^ 0x4B);
        }
    }

    strings[1] = new String(charArray);

      strings[0] = strings[0].intern ();
      strings[1] = strings[1].intern ();

      errorMessages = strings;
      TAG = new Asn1Tag (Asn1Tag.CTXT, Asn1Tag.CONS, 8);
      setKey (a.a);
   }
}
