/*
 * Wraps the runtime INTEGER type as the master-list version, with v1 = 1 as its named value. Its
 * static block derives a print label with a five-mask XOR over the characters and registers
 * PassportCvcKeys.key. print writes the variable name, that label and the integer's text on one
 * line.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * CscaMasterListVersion ::= INTEGER
 *
 */
public class CscaMasterListVersion extends Asn1Integer {

  private static final long serialVersionUID = 55L;
  private static final String label;
  public static final int v1 = 1;

  static {
    char[] crs = "".toCharArray();
    int i = 0;
    // each character is xor-ed with a five-value rolling key
    while (i < crs.length) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 52;
          break;
        case 1:
          mask = 27;
          break;
        case 2:
          mask = 52;
          break;
        case 3:
          mask = 48;
          break;
        default:
          mask = 6;
          break;
      }
      crs[i] = (char) (crs[i] ^ mask);
      i++;
    }
    label = new String(crs).intern();
    setKey(PassportCvcKeys.key);
  }

  public CscaMasterListVersion () { super (); }

   /**
    * Sets the integer directly; for example, the value 1 equals v1.
    */
   public CscaMasterListVersion (long value) { super (value); }

   @Override
   public void print (PrintStream __ps, String varName, int indent) {
      indent (__ps, indent);
      __ps.println (varName + label + toString());
   }

}
