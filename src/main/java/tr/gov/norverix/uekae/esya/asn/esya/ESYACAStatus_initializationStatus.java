/*
 * Models a two-valued ASN.1 ENUMERATED status (codes 0 and 1) for BER, extending Asn1Enumerated.
 * The static initializer builds one shared instance per code, and valueOf and the two accessors
 * return only those. The nested Decoder converts a decoded integer through valueOf, so any other
 * code in the input raises Asn1InvalidEnumException. encode applies the same check before writing.
 * toString and print draw their text from a four-entry names table built ahead of the instances.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAStatus_initializationStatus extends Asn1Enumerated
{

  /**
   * These are the only two codes accepted when encoding, decoding or mapping with valueOf.
   */
  public static final int _NOTINITIALIZED = 0;
  public static final int _INITIALIZED = 1;
  /**
   * These shared objects are built once, so == can tell the two statuses apart.
   */
  protected static final ESYACAStatus_initializationStatus _notinitialized;
  protected static final ESYACAStatus_initializationStatus _initialized;
  public static final Decoder DECODER;
  private static final long serialVersionUID = 55L;
  /**
   * The table has four entries, and both toString and print index it by fixed position.
   */
  private static final String names[];

  protected ESYACAStatus_initializationStatus(int value_)
  {
    super(value_);
  }

  public static ESYACAStatus_initializationStatus notinitialized()
  {
    return _notinitialized;
  }

  public static ESYACAStatus_initializationStatus initialized()
  {
    return _initialized;
  }

  /**
   * valueOf(0) gives the notinitialized() object, while valueOf(2) or any negative value throws.
   */
  public static ESYACAStatus_initializationStatus valueOf(int _value)
      throws Asn1InvalidEnumException
  {
    switch (_value)
    {
      case _NOTINITIALIZED:
        return notinitialized(); 
      case _INITIALIZED:
        return initialized(); 
    }
    throw new Asn1InvalidEnumException(_value);
  }

  /**
   * A code other than 0 or 1 is refused before the superclass encodes anything.
   */
  public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception
  {
    switch (value)
    {
      case _NOTINITIALIZED:
        break;

      case _INITIALIZED:
        break;

      default:
        throw new Asn1InvalidEnumException(value);
    }
    return super.encode(_buf, explicit);
  }

  /**
   * Code 0 maps to names[2] and code 1 to names[0]; any other held value falls back to names[1].
   */
  public String toString()
  {
    switch (value)
    {
      case _NOTINITIALIZED:
        return names[2];

      case _INITIALIZED:
        return names[0];
    }
    return names[1];
  }

  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    // The line combines the variable name, the names[3] separator and toString, after indenting to
    // the given level.
    _out.println(_varName + names[3] + toString());
  }

  public static class Decoder implements Asn1BerDecoder
  {
    public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
      // Unknown codes from the buffer surface as Asn1InvalidEnumException from valueOf, not as a
      // new instance.
      return ESYACAStatus_initializationStatus.valueOf(buffer.decodeEnumValue(explicit, implicitLength));
    }
  }

  /**
   * The names table is built and assigned before setKey runs and before either singleton or
   * DECODER is created.
   */
  static 
  {
    String al[] = new String[4];
    StringBuilder bld = new StringBuilder();
    char ac[];
    int j = (ac = "".toCharArray()).length;
    // The five XOR constants rotate with bld.length() % 5, equal to the loop index here. Character
    // 0 uses 0x7e, character 4 uses 0x7a, and character 5 returns to 0x7e.
    for (int i = 0; i < j; i++)
    {
      char c = ac[i];
      switch (bld.length() % 5)
      {
        case 0: // '\0'
          c = (char)(c ^ 0x7e);
          break;

        case 1: // '\001'
          c = (char)(c ^ 0x72);
          break;

        case 2: // '\002'
          c = (char)(c ^ 0x5a);
          break;

        case 3: // '\003'
          c = (char)(c ^ 0x16);
          break;

        default:
          c = (char)(c ^ 0x7a);
          break;
      }
      bld.append(c);
    }

    // The result is interned, so equal text shares one pooled String.
    al[0] = bld.toString().intern();
    bld = new StringBuilder();
    char ac1[];
    // The next three loops use the same transform for names[1] through names[3].
    int l = (ac1 = "".toCharArray()).length;
    for (int k = 0; k < l; k++)
    {
      char c1 = ac1[k];
      switch (bld.length() % 5)
      {
        case 0: // '\0'
          c1 = (char)(c1 ^ 0x7e);
          break;

        case 1: // '\001'
          c1 = (char)(c1 ^ 0x72);
          break;

        case 2: // '\002'
          c1 = (char)(c1 ^ 0x5a);
          break;

        case 3: // '\003'
          c1 = (char)(c1 ^ 0x16);
          break;

        default:
          c1 = (char)(c1 ^ 0x7a);
          break;
      }
      bld.append(c1);
    }

    al[1] = bld.toString().intern();
    bld = new StringBuilder();
    char ac2[];
    int i1 = (ac2 = "".toCharArray()).length;
    for (int j1 = 0; j1 < i1; j1++)
    {
      char c2 = ac2[j1];
      switch (bld.length() % 5)
      {
        case 0: // '\0'
          c2 = (char)(c2 ^ 0x7e);
          break;

        case 1: // '\001'
          c2 = (char)(c2 ^ 0x72);
          break;

        case 2: // '\002'
          c2 = (char)(c2 ^ 0x5a);
          break;

        case 3: // '\003'
          c2 = (char)(c2 ^ 0x16);
          break;

        default:
          c2 = (char)(c2 ^ 0x7a);
          break;
      }
      bld.append(c2);
    }

    al[2] = bld.toString().intern();
    bld = new StringBuilder();
    char ac3[];
    int k1 = (ac3 = "".toCharArray()).length;
    for (int l1 = 0; l1 < k1; l1++)
    {
      char c3 = ac3[l1];
      switch (bld.length() % 5)
      {
        case 0: // '\0'
          c3 = (char)(c3 ^ 0x7e);
          break;

        case 1: // '\001'
          c3 = (char)(c3 ^ 0x72);
          break;

        case 2: // '\002'
          c3 = (char)(c3 ^ 0x5a);
          break;

        case 3: // '\003'
          c3 = (char)(c3 ^ 0x16);
          break;

        default:
          c3 = (char)(c3 ^ 0x7a);
          break;
      }
      bld.append(c3);
    }

    al[3] = bld.toString().intern();
    names = al;
    // This runs after names is in place and before any instance of this class exists.
    setKey(a.a);
    _notinitialized = new ESYACAStatus_initializationStatus(_NOTINITIALIZED);
    _initialized = new ESYACAStatus_initializationStatus(_INITIALIZED);
    // The decoder is created last, after both singletons.
    DECODER = new Decoder();
  }
}
