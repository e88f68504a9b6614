/*
 * Models a three-valued ASN.1 ENUMERATED status (codes 0, 1 and 2) for BER, extending
 * Asn1Enumerated. Three shared instances are created in the static initializer, and valueOf and
 * the named accessors always hand out those same objects. The nested Decoder turns a decoded
 * integer into one of them through valueOf. encode checks the held code first, so codes outside
 * 0..2 raise Asn1InvalidEnumException on both the reading and the writing path. Display text for
 * toString and print comes from a names table that is filled before the instances are built.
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

public class ESYACAStatus_crlServiceStatus extends Asn1Enumerated
{

  /**
   * These codes are the integers written to and read from the BER ENUMERATED value.
   */
  public static final int _NOTSTARTED = 0;
  public static final int _STARTED = 1;
  public static final int _STOPPED = 2;
  /**
   * Since only these objects are ever returned, callers may compare statuses with ==.
   */
  protected static final ESYACAStatus_crlServiceStatus _notstarted;
  protected static final ESYACAStatus_crlServiceStatus _started;
  protected static final ESYACAStatus_crlServiceStatus _stopped;
  public static final Decoder DECODER;
  private static final long serialVersionUID = 55L;
  /**
   * Entries are selected by fixed position, not by the numeric code.
   */
  private static final String names[];

  /**
   * The constructor is protected, so valueOf and the accessors are the way to get an instance.
   */
  protected ESYACAStatus_crlServiceStatus(int value_)
  {
    super(value_);
  }

  public static ESYACAStatus_crlServiceStatus notstarted()
  {
    return _notstarted;
  }

  public static ESYACAStatus_crlServiceStatus started()
  {
    return _started;
  }

  public static ESYACAStatus_crlServiceStatus stopped()
  {
    return _stopped;
  }

  /**
   * For example, valueOf(2) yields the object from stopped(), and valueOf(5) throws.
   */
  public static ESYACAStatus_crlServiceStatus valueOf(int _value)
      throws Asn1InvalidEnumException
  {
    switch (_value)
    {
      case _NOTSTARTED:
        return notstarted(); 
      case _STARTED:
        return started(); 
      case _STOPPED:
        return stopped(); 
    }
    throw new Asn1InvalidEnumException(_value);
  }

  /**
   * The held code is validated before the superclass writes anything, so a code outside 0..2 fails
   * here and leaves the buffer untouched by this call.
   */
  public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception
  {
    switch (value)
    {
      case _NOTSTARTED:
        break;

      case _STARTED:
        break;

      case _STOPPED:
        break;

      default:
        throw new Asn1InvalidEnumException(value);
    }
    return super.encode(_buf, explicit);
  }

  /**
   * The mapping is 0 to names[2], 1 to names[4] and 2 to names[3], with names[1] returned for any
   * other code.
   */
  public String toString()
  {
    switch (value)
    {
      case _NOTSTARTED:
        return names[2];

      case _STARTED:
        return names[4];

      case _STOPPED:
        return names[3];
    }
    return names[1];
  }

  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    // One line is printed at the given indent: the variable name, the names[0] separator, then
    // toString.
    _out.println(_varName + names[0] + toString());
  }

  public static class Decoder implements Asn1BerDecoder
  {
    public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
      // An integer outside 0..2 read from the buffer makes valueOf throw, so decode never returns
      // an unlisted status.
      return ESYACAStatus_crlServiceStatus.valueOf(buffer.decodeEnumValue(explicit, implicitLength));
    }
  }

  /**
   * The names table is filled first, then setKey is called, then the singletons and the decoder
   * are created, in that order.
   */
  static 
  {
    String al[] = new String[5];
    StringBuilder bld = new StringBuilder();
    char ac[];
    int j = (ac = "".toCharArray()).length;
    // The XOR constant cycles every five characters by bld.length() % 5, which matches the loop
    // index. Character 1 uses 0x27, character 3 uses 0x42, and character 6 uses 0x27 again.
    for (int i = 0; i < j; i++)
    {
      char c = ac[i];
      switch (bld.length() % 5)
      {
        case 0: // '\0'
          c = (char)(c ^ 0x20);
          break;

        case 1: // '\001'
          c = (char)(c ^ 0x27);
          break;

        case 2: // '\002'
          c = (char)(c ^ 0x74);
          break;

        case 3: // '\003'
          c = (char)(c ^ 0x42);
          break;

        default:
          c = (char)(c ^ 0x43);
          break;
      }
      bld.append(c);
    }

    // Each finished entry is interned into the string pool.
    al[0] = bld.toString().intern();
    bld = new StringBuilder();
    char ac1[];
    // This loop and the three after it apply the same per-position transform to produce names[1]
    // through names[4].
    int l = (ac1 = "".toCharArray()).length;
    for (int k = 0; k < l; k++)
    {
      char c1 = ac1[k];
      switch (bld.length() % 5)
      {
        case 0: // '\0'
          c1 = (char)(c1 ^ 0x20);
          break;

        case 1: // '\001'
          c1 = (char)(c1 ^ 0x27);
          break;

        case 2: // '\002'
          c1 = (char)(c1 ^ 0x74);
          break;

        case 3: // '\003'
          c1 = (char)(c1 ^ 0x42);
          break;

        default:
          c1 = (char)(c1 ^ 0x43);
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
          c2 = (char)(c2 ^ 0x20);
          break;

        case 1: // '\001'
          c2 = (char)(c2 ^ 0x27);
          break;

        case 2: // '\002'
          c2 = (char)(c2 ^ 0x74);
          break;

        case 3: // '\003'
          c2 = (char)(c2 ^ 0x42);
          break;

        default:
          c2 = (char)(c2 ^ 0x43);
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
          c3 = (char)(c3 ^ 0x20);
          break;

        case 1: // '\001'
          c3 = (char)(c3 ^ 0x27);
          break;

        case 2: // '\002'
          c3 = (char)(c3 ^ 0x74);
          break;

        case 3: // '\003'
          c3 = (char)(c3 ^ 0x42);
          break;

        default:
          c3 = (char)(c3 ^ 0x43);
          break;
      }
      bld.append(c3);
    }

    al[3] = bld.toString().intern();
    bld = new StringBuilder();
    char ac4[];
    int m1 = (ac4 = "".toCharArray()).length;
    for (int n1 = 0; n1 < m1; n1++)
    {
      char c4 = ac4[n1];
      switch (bld.length() % 5)
      {
        case 0: // '\0'
          c4 = (char)(c4 ^ 0x20);
          break;

        case 1: // '\001'
          c4 = (char)(c4 ^ 0x27);
          break;

        case 2: // '\002'
          c4 = (char)(c4 ^ 0x74);
          break;

        case 3: // '\003'
          c4 = (char)(c4 ^ 0x42);
          break;

        default:
          c4 = (char)(c4 ^ 0x43);
          break;
      }
      bld.append(c4);
    }

    al[4] = bld.toString().intern();
    names = al;
    // This is called only once the names table is assigned and before any instance is constructed.
    setKey(a.a);
    _notstarted = new ESYACAStatus_crlServiceStatus(_NOTSTARTED);
    _started = new ESYACAStatus_crlServiceStatus(_STARTED);
    _stopped = new ESYACAStatus_crlServiceStatus(_STOPPED);
    // DECODER is set last, once valueOf can already return every singleton.
    DECODER = new Decoder();
  }
}
