/*
 * Decodes and encodes a BER SEQUENCE of a required OcspIdentifier followed by an optional
 * OtherHash. decode reads the identifier, which must carry a universal SEQUENCE tag. It then takes
 * the hash only if bytes remain and the next tag is an OCTET STRING or a SEQUENCE, leaving
 * ocspRepHash null otherwise. encode writes the components in reverse order, hash first, because
 * the encode buffer is filled from the end backwards, and it throws when the identifier is null.
 * print nests each present component under the value's name.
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

public class OcspResponsesID extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  public OcspIdentifier ocspIdentifier;
  public OtherHash ocspRepHash;

  public OcspResponsesID()
  {
    init();
  }
  public OcspResponsesID(
    OcspIdentifier ocspIdentifier_,
    OtherHash ocspRepHash_)
  {
    ocspIdentifier = ocspIdentifier_;
    ocspRepHash = ocspRepHash_;
  }
  /**
   * Leaves ocspRepHash at its null default, so the optional hash is omitted when encoding.
   */
  public OcspResponsesID(
    OcspIdentifier ocspIdentifier_)
  {
    ocspIdentifier = ocspIdentifier_;
  }
  public void init()
  {
    ocspIdentifier = null;
    ocspRepHash = null;
  }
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
    // Resetting both fields matters most for the optional hash, which would otherwise survive from
    // a previous decode when absent now.
    init();
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext(buffer, len);
    IntHolder lenHolder = new IntHolder();
    // The do/while(false) wrappers only give each component its own block; each body runs once.
    do {
      if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS,
        0x10, lenHolder, false)) {
        ocspIdentifier = new OcspIdentifier();
        ocspIdentifier.decode(buffer, true, lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException(buffer, _STRINGS[4]);
      }
      if (CMSVersion.controlFlag != 0) {
        throw new Asn1MissingRequiredException(buffer, _STRINGS[4]);
      }
    } while (false);
    do {
      // Peeking leaves the tag in the buffer, so OtherHash.decode, called with explicit true,
      // reads it itself. Either of the two tags marks a hash; any other tag, or a context with no
      // bytes left, leaves the field null.
      if (!context.expired()) {
        Asn1Tag nextTag = buffer.peekTag();
        if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM,
          0x04) ||
          nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS,
          0x10)) {
          ocspRepHash = new OtherHash();
          ocspRepHash.decode(buffer, true, lenHolder.value);
        }
      }
    } while (false);
    // A SEQUENCE still waiting inside the declared length cannot be a third component, so it is
    // reported as out of order.
    if (!context.expired()) {
      Asn1Tag nextTag = buffer.peekTag();
      if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 0x10)) {
        throw new Asn1SeqOrderException();
      }
    }
  }
  /**
   * A null ocspRepHash is simply skipped, while a null ocspIdentifier throws before any outer tag
   * is written.
   */
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    int bytesEncoded = 0;
    if (ocspRepHash != null) {
      bytesEncoded += ocspRepHash.encode(buffer, true);
    }
    if (ocspIdentifier != null) {
      bytesEncoded += ocspIdentifier.encode(buffer, true);
    } else {
      throw new Asn1MissingRequiredException(_STRINGS[3]);
    }
    if (CMSVersion.controlFlag != 0) {
      throw new Asn1MissingRequiredException(_STRINGS[3]);
    }
    if (explicit) {
      bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    _out.println(_varName + _STRINGS[1]);
    if (ocspIdentifier != null) {
      ocspIdentifier.print(_out, _STRINGS[0], _level + 1);
    }
   
    // Absent components print nothing, so an identifier-only value shows a single nested entry.
    if (ocspRepHash != null) {
      ocspRepHash.print(_out, _STRINGS[2], _level + 1);
    }
   
    indent(_out, _level); _out.println("");
  }

  private static final String[] _STRINGS;
  // string table, XOR-decoded when the class is loaded
  static {
    String[] encoded = { "", "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      decoded[i] = decodeString(encoded[i]);
    }
    _STRINGS = decoded;
    setKey(a.a);
  }

  private static String decodeString(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 62;
          break;
        case 1:
          key = 54;
          break;
        case 2:
          key = 93;
          break;
        case 3:
          key = 108;
          break;
        default:
          key = 99;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
