/*
 * Represents the protocol version number as a BER INTEGER. It inherits all encoding and decoding
 * from Asn1Integer and adds named version constants and a one-line print.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PKIHeader_pvno extends Asn1Integer
{
   private static final long serialVersionUID = 55L;

   /**
    * Named values 1 and 2; the constructors pass any value straight to Asn1Integer without
    * limiting it to these.
    */
   public static final int cmp1999 = 1;
   public static final int cmp2000 = 2;

   public PKIHeader_pvno ()
   {
   }
   
   public PKIHeader_pvno (long value)
   {
      super (value);
   }

   @Override
   public void print (PrintStream _out, String _varName, int _level)
   {
      // Writes one indented line made of the variable name, the label built in the static block
      // and the integer's text form.
      indent (_out, _level);
      _out.println (_varName + label + toString ());
   }

   /**
    * Built once in the static block and shared by print in every instance.
    */
   private static final String label;

   static
   {
      String st;

    // XOR-decodes the label literal
    char[] charArray = ("").toCharArray();
    for (int i = 0; i < charArray.length; i++)
    {
        switch (i % 5)
        {
            case 0:
                charArray[i] = (char) (charArray[i] ^ 0x26);
                break;
            case 1:
                charArray[i] = (char) (charArray[i] ^ 0x38);
                break;
            case 2:
                charArray[i] = (char) (charArray[i] ^ 0x24);
                break;
            case 3:
                charArray[i] = (char) (charArray[i] ^ 0x4A);
                break;
            default:
                charArray[i] = (char) (charArray[i] ^ 0x3C);
        }
    }

    st = new String(charArray).intern();

      label = st;
      setKey (a.a);
   }
}
