/*
 * Holds the X.509 version number as an ASN.1 INTEGER, with constants for its three defined values
 * and a print that adds a label built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class Version extends Asn1Integer
{

  private static final long serialVersionUID = 55L;

  static public final int v1 = 0;

  static public final int v2 = 1;

  /**
   * Version values are one less than their names, so v3 is stored as 2.
   */
  static public final int v3 = 2;

  public Version()
  {
  }

  public Version(long value_)
  {
    super(value_);
  }

  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    // Prints the name, the label, and the integer value on one line.
    _out.println(_varName + text + toString());
  }

  private static final String text;
  static
  {
    // XOR each character with a five-byte rotating key
    char[] chars = "".toCharArray();
    // Each character is XORed with a key chosen by its position mod 5, e.g. position 6 gives key
    // 120.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 84;
        break;
      case 1:
        key = 120;
        break;
      case 2:
        key = 110;
        break;
      case 3:
        key = 48;
        break;
      default:
        key = 117;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    text = new String(chars).intern();
    setKey(a.a);
  }
}
