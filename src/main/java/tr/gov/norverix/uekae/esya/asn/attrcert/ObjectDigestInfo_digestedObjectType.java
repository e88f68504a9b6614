/*
 * Models an ASN.1 ENUMERATED with three defined values (0, 1 and 2) on top of the Asn1Enumerated
 * runtime base class, keeping one shared instance per value. Callers get instances through the
 * static accessors or through valueOf, which maps an int to the matching shared instance. The
 * nested Decoder reads a raw enumerated number from a BER buffer and passes it through valueOf, so
 * decoding an undefined number throws Asn1InvalidEnumException. Encoding checks the stored value
 * against the same three constants before delegating to the base class, and toString and print
 * render the value through a static name table filled in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ObjectDigestInfo_digestedObjectType extends Asn1Enumerated
{
  public static final int _PUBLICKEY = 0;

  public static final int _PUBLICKEYCERT = 1;

  public static final int _OTHEROBJECTTYPES = 2;

  /**
   * Shared instances created once in the static initializer; valueOf and the three accessors
   * always hand out these same objects rather than new ones.
   */
  protected static final ObjectDigestInfo_digestedObjectType _publicKey;

  protected static final ObjectDigestInfo_digestedObjectType _publicKeyCert;

  protected static final ObjectDigestInfo_digestedObjectType _otherObjectTypes;

  /**
   * One decoder object serves all calls because it holds no state; it is built in the static block
   * after the three instances.
   */
  public static final Decoder DECODER;

  public static ObjectDigestInfo_digestedObjectType publicKey() {
    return _publicKey;
  }

  public static ObjectDigestInfo_digestedObjectType publicKeyCert() {
    return _publicKeyCert;
  }

  public static ObjectDigestInfo_digestedObjectType otherObjectTypes() {
    return _otherObjectTypes;
  }

  /**
   * Performs no range check, unlike valueOf, so an instance built here through a subclass can hold
   * a value outside 0 to 2.
   */
  protected ObjectDigestInfo_digestedObjectType(int value_)
  {
    super(value_);
  }

  /**Returns an instance of <code>ObjectDigestInfo_digestedObjectType</code> with the appropriate
   * value. Note that if the <code>value</code> is not a defined enumeration value, <code>Asn1InvalidEnumException</code>
   * will be thrown.
   */
  public static ObjectDigestInfo_digestedObjectType
    valueOf(int value)
    throws Asn1InvalidEnumException
  {
    // Maps a number to its shared instance, e.g. 2 returns otherObjectTypes(), while 3 or -1
    // reaches the default branch and throws.
    switch (value)
    {
      case _PUBLICKEY:
        return publicKey();
      case _PUBLICKEYCERT:
        return publicKeyCert();
      case _OTHEROBJECTTYPES:
        return otherObjectTypes();
      default:
        throw new Asn1InvalidEnumException(value);
    }
  }

  /**
   * Re-checks the value before writing any bytes, so an instance holding an undefined value such
   * as 3 throws Asn1InvalidEnumException instead of producing an encoding.
   */
  public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit)
    throws Asn1Exception
  {
    switch (value)
    {
      case _PUBLICKEY:
      case _PUBLICKEYCERT:
      case _OTHEROBJECTTYPES:
        return super.encode(encBuf, explicit);
      default:
        throw new Asn1InvalidEnumException(value);
    }
  }

  private static final String[] typeNames;

  /**
   * Unknown values do not throw here; they fall through to entry 3 of the name table.
   */
  public String toString()
  {
    switch (value)
    {
      case _PUBLICKEY:
        return typeNames[2];
      case _PUBLICKEYCERT:
        return typeNames[1];
      case _OTHEROBJECTTYPES:
        return typeNames[0];
      default:
        return typeNames[3];
    }
  }

  /**
   * Writes one indented line made of the variable name, a separator taken from the name table, and
   * the text from toString.
   */
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    _out.println(_varName + typeNames[4] + toString());
  }

  // Reverses the XOR scrambling applied to the string constants.
  private static String unscramble(String text)
  {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 15;
          break;
        case 1:
          mask = 60;
          break;
        case 2:
          mask = 84;
          break;
        case 3:
          mask = 41;
          break;
        default:
          mask = 26;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  /**
   * The name table is filled before the instances are built, and everything here runs once when
   * the class is first used, so toString and DECODER are ready before any caller can reach them.
   */
  static
  {
    typeNames = new String[] {
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble("")
              };
                
    setKey(KeyHolder.SecretKeyHolder);

    _publicKey = new ObjectDigestInfo_digestedObjectType(_PUBLICKEY);
    _publicKeyCert = new ObjectDigestInfo_digestedObjectType(_PUBLICKEYCERT);
    _otherObjectTypes = new ObjectDigestInfo_digestedObjectType(_OTHEROBJECTTYPES);
    DECODER = new Decoder();
  }

  public static class Decoder implements Asn1BerDecoder {
    public Asn1Type decode(Asn1BerDecodeBuffer decBuf,
                           boolean explicit, int expectedLen) throws Asn1Exception, IOException {
      // decodeEnumValue reads the raw integer and valueOf maps it, e.g. 1 becomes publicKeyCert()
      // while 5 throws Asn1InvalidEnumException.
      return valueOf(decBuf.decodeEnumValue(explicit, expectedLen));
    }    
  }

  private static final long serialVersionUID = 55L;
}
