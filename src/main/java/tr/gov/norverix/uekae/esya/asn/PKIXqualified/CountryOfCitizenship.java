/*
 * Restricts a PrintableString to exactly two characters and checks the size on both decode and
 * encode. When the size differs, it raises Asn1ConsVioException carrying the actual length;
 * everything else is inherited.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class CountryOfCitizenship extends Asn1PrintableString  {

  public CountryOfCitizenship()
  {
    super();
  }

  /**
   * The value isn't checked here, so a wrong length is only caught when the object is encoded.
   */
  public CountryOfCitizenship(String value_)
  {
    super(value_);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
    throws Asn1Exception, IOException {
    try
    {
      // The check runs only after the parent has decoded, so on failure this object already holds
      // the rejected value; for example "ABC" reports length 3.
      super.decode(_b, _explicit, _implicitLen);
      if (getLength() != 2) throw new Asn1ConsVioException(strings[1], getLength());
    }
    catch (Asn1Exception _e)
    {
      throw _e;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception {
    try
    {
      // Checking before super.encode means a bad value, such as a single character, throws before
      // any bytes reach the buffer.
      if (getLength() != 2) throw new Asn1ConsVioException(strings[0], getLength());
    }
    catch (Asn1Exception _e)
    {
      throw _e;
    }
    return super.encode(_b, _explicit);
  }

  private static final long serialVersionUID = 55L;

  private static final String[] strings;

  // string table; each entry is XOR-decoded with a rotating five-value key
  static {
    final String[] encoded = {"", ""};
    final String[] out2 = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      char[] cs = encoded[i].toCharArray();
      for (int j = 0; j < cs.length; j++)
      {
        int key;
        switch (j % 5)
        {
          case 0 :
            key = 121;
            break;
          case 1 :
            key = 12;
            break;
          case 2 :
            key = 47;
            break;
          case 3 :
            key = 28;
            break;
          default :
            key = 126;
            break;
        }
        cs[j] = (char)(cs[j] ^ key);
      }
      out2[i] = new String(cs).intern();
    }
    strings = out2;
    setKey(a.a);
  }
}
