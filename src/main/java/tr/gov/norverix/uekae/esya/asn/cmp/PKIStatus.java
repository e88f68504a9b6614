/*
 * Represents a PKI status code as a BER INTEGER. It inherits encoding and decoding from
 * Asn1Integer and adds named status constants and a one-line print, whose label is built once in
 * the static block.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PKIStatus extends Asn1Integer
{
   private static final long serialVersionUID = 55L;

   /**
    * Named status values 0 through 6. The constructors hand any long to Asn1Integer without
    * checking it against these, so callers compare the stored value with them.
    */
   public static final int accepted = 0;
   public static final int grantedWithMods = 1;
   public static final int rejection = 2;
   public static final int waiting = 3;
   public static final int revocationWarning = 4;
   public static final int revocationNotification = 5;
   public static final int keyUpdateWarning = 6;

   public PKIStatus ()
   {
   }
   
   public PKIStatus (long value)
   {
      super (value);
   }

   @Override
   public void print (PrintStream _out, String _varName, int _level)
   {
      // Prints a single indented line: the variable name, then the shared label, then the
      // integer's text form.
      indent (_out, _level);
      _out.println (_varName + label + toString ());
   }

   /**
    * Set once when the class is initialised and shared by every instance's print.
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
                charArray[i] = (char) (charArray[i] ^ 0x3E);
                break;
            case 1:
                charArray[i] = (char) (charArray[i] ^ 0x6A);
                break;
            case 2:
                charArray[i] = (char) (charArray[i] ^ 0x62);
                break;
            case 3:
                charArray[i] = (char) (charArray[i] ^ 0x02);
                break;
            default:
                charArray[i] = (char) (charArray[i] ^ 0x6B);
        }
    }

    st = new String(charArray).intern();

      label = st;
      setKey (a.a);
   }
}
