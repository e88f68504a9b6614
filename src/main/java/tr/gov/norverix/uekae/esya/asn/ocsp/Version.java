/*
 * Wraps an ASN.1 INTEGER used as a version number and prints it as name = value.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/** Version ::= INTEGER { v1(0) } */
public class Version extends Asn1Integer
{
  private static final long serialVersionUID = 55L;

  /**
   * TBSRequest treats 0 as the default and omits it when encoding.
   */
  static public final int v1 = 0;

  static
  {
    setKey(a.a);
  }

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
    _out.println(_varName + " = " + toString());
  }
}
