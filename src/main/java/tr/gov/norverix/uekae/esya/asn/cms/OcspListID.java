/*
 * Decodes and encodes a BER SEQUENCE whose single, required component is a _SeqOfOcspResponsesID
 * held in ocspResponses. decode reads the outer SEQUENCE header or takes the caller's length,
 * clears the field with init, reads the inner SEQUENCE and rejects a further SEQUENCE left inside
 * the declared length. encode writes the component first and then, when explicit, the outer tag
 * and length around it. print writes the value as an indented, nested block.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OcspListID extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  public _SeqOfOcspResponsesID ocspResponses;
  public OcspListID()
  {
    init();
  }
  public OcspListID(_SeqOfOcspResponsesID ocspResponses_)
  {
    ocspResponses = ocspResponses_;
  }
  public void init()
  {
    ocspResponses = null;
  }
  /**
   * When explicit is false the caller has already read the tag and passes the contents length in
   * elemLen.
   */
  public void decode(
    Asn1BerDecodeBuffer buffer, boolean explicit, int elemLen)
    throws
      Asn1Exception,
      IOException
  {
    int len;
    if (explicit) {
      len = matchTag(buffer, Asn1Tag.SEQUENCE);
    } else {
      len = elemLen;
    }
    // Clearing first keeps a reused instance from holding a component left over from an earlier
    // decode.
    init();
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext(buffer, len);
    IntHolder lenHolder = new IntHolder();
    do {
      if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS,
        0x10, lenHolder, false)) {
        ocspResponses = new _SeqOfOcspResponsesID();
        ocspResponses.decode(buffer, true, lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException(buffer, _STRINGS[2]);
      }
      if (CMSVersion.controlFlag != 0) {
        throw new Asn1MissingRequiredException(buffer, _STRINGS[2]);
      }
    } while (false);
    // A second universal constructed 0x10 tag still inside the declared length would be a repeated
    // component, so it is reported as out of order rather than skipped.
    if (!context.expired()) {
      Asn1Tag nextTag = buffer.peekTag();
      if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 0x10)) {
        throw new Asn1SeqOrderException();
      }
    }
  }
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    int bytesEncoded = 0;
    if (ocspResponses != null) {
      bytesEncoded += ocspResponses.encode(buffer, true);
    } else {
      throw new Asn1MissingRequiredException(_STRINGS[3]);
    }
    if (CMSVersion.controlFlag != 0) {
      throw new Asn1MissingRequiredException(_STRINGS[3]);
    }
    // The tag and length are written after the contents because the length is only known once the
    // contents are encoded; bytesEncoded then counts both.
    if (explicit) {
      bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    _out.println(_varName + _STRINGS[0]);
    if (ocspResponses != null) {
      ocspResponses.print(_out, _STRINGS[1], _level + 1);
    }
   
    indent(_out, _level); _out.println("");
  }

  private static final String[] _STRINGS;
  // string table, XOR-decoded when the class is loaded
  static {
    String[] encoded = { "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      decoded[i] = decodeString(encoded[i]);
    }
    _STRINGS = decoded;
    setKey(a.a);
  }

  /**
   * Each character is XORed with a key picked by its index modulo 5, so the five keys repeat:
   * index 7 takes 7 % 5 = 2, key 102. The result is interned so equal table entries share one
   * instance.
   */
  private static String decodeString(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 42;
          break;
        case 1:
          key = 12;
          break;
        case 2:
          key = 102;
          break;
        case 3:
          key = 42;
          break;
        default:
          key = 71;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
