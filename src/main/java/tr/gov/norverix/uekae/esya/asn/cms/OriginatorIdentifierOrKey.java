/*
 * Decodes and encodes a BER CHOICE among three alternatives that are told apart on input by tag
 * alone. A universal SEQUENCE holds an IssuerAndSerialNumber, a context [0] primitive tag an
 * implicitly tagged octet string subject key identifier, and a context [1] constructed tag an
 * implicitly tagged OriginatorPublicKey. The chosen alternative and its value are stored through
 * setElement and read back through choiceID and getElement. decode reads one tag and length,
 * dispatches on the tag and then checks the declared length against the bytes consumed; encode
 * writes the value, then its context tag for the implicit alternatives. print and getElemName
 * label the stored value by its choiceID.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class OriginatorIdentifierOrKey extends Asn1Choice
{
  private static final long serialVersionUID = 55L;

  /**
   * Choice IDs passed to setElement and matched by the switches in getElemName and encode; the
   * three must stay distinct.
   */
  public static final byte _ISSUERANDSERIALNUMBER = 1;
  public static final byte _SUBJECTKEYIDENTIFIER = 2;
  public static final byte _ORIGINATORKEY = 3;

  public OriginatorIdentifierOrKey()
  {
  }
  public OriginatorIdentifierOrKey(byte choiceId_, Asn1Type element_)
  {
    setElement(choiceId_, element_);
  }
  /**
   * An ID outside 1 to 3 falls past the switch and gets the table entry at index 2.
   */
  public String getElemName()
  {
    try {
      switch (choiceID)
      {
        case _ISSUERANDSERIALNUMBER:
        return _STRINGS[0];

        case _SUBJECTKEYIDENTIFIER:
        return _STRINGS[3];

        case _ORIGINATORKEY:
        return _STRINGS[1];

        default:
      }
    } catch (Asn1InvalidChoiceOptionException ex) {
      throw ex;
    }
    return _STRINGS[2];
  }
  public void set_issuerAndSerialNumber(IssuerAndSerialNumber val)
  { setElement(_ISSUERANDSERIALNUMBER, val); }
  public void set_subjectKeyIdentifier(Asn1OctetString val)
  { setElement(_SUBJECTKEYIDENTIFIER, val); }
  public void set_originatorKey(OriginatorPublicKey val)
  { setElement(_ORIGINATORKEY, val); }
  public void decode(
    Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen)
    throws
      Asn1Exception,
      IOException
  {
    boolean dce = CMSVersion.controlFlag == 0;
    Asn1Tag tag = new Asn1Tag();
    int len = 0;
    int startCount;
    // The mark lets reset rewind to before the tag, which the SEQUENCE alternative needs.
    buffer.mark(8);
    len = buffer.decodeTagAndLength(tag);
    startCount = buffer.getByteCount();
    do {
      if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 0x10)) {
        // IssuerAndSerialNumber is decoded with explicit true, so it must see its own SEQUENCE tag
        // again rather than start at its contents.
        buffer.reset();
        IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
        issuerAndSerialNumber.decode(buffer, true, len);
        setElement(_ISSUERANDSERIALNUMBER, issuerAndSerialNumber);
        if (dce) {
          break;
        }
      }
      if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x00)) {
        Asn1OctetString subjectKeyIdentifier = new Asn1OctetString();
        // Under implicit tagging the [0] tag replaced the octet string's own tag, so only the
        // contents are decoded, using the length already read.
        subjectKeyIdentifier.decode(buffer, false, len);
        setElement(_SUBJECTKEYIDENTIFIER, subjectKeyIdentifier);
        if (dce) {
          break;
        }
      }
      if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0x01)) {
        OriginatorPublicKey originatorKey = new OriginatorPublicKey();
        // As with [0], the [1] tag stands in for the public key's own tag, so decoding starts
        // directly at its contents.
        originatorKey.decode(buffer, false, len);
        setElement(_ORIGINATORKEY, originatorKey);
        // indefinite length form ends with an end-of-contents tag
        if (len == Asn1Type.INDEFINITE_LENGTH) {
          matchTag(buffer, Asn1Tag.EOC);
        }
        if (dce) {
          break;
        }
      }
      // Control reaches here when the tag matches none of the three alternatives.
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    } while (false);
    int consumedLen;
    consumedLen = buffer.getByteCount() - startCount;
    try {
      // An indefinite length carries no count to check, so only a definite length is compared with
      // the bytes read after the header; for example, a declared length of 20 with 18 bytes
      // consumed throws.
      if (len != Asn1Type.INDEFINITE_LENGTH && len != consumedLen) {
        throw new Asn1InvalidLengthException();
      }
    } catch (Asn1Exception e) {
      throw e;
    }
  }
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    boolean dce = CMSVersion.controlFlag == 0;
    int bytesEncoded = 0;
    int valueLen = 0;
    switch (choiceID)
    {
      case _ISSUERANDSERIALNUMBER:
      bytesEncoded += ((IssuerAndSerialNumber)getElement()).encode(buffer, true);
      if (dce) {
        break;
      }

      case _SUBJECTKEYIDENTIFIER:
      // The octet string is encoded without its own tag, and its returned length becomes the
      // length field of the [0] tag placed in front of it.
      bytesEncoded += (valueLen = ((Asn1OctetString)getElement()).encode(buffer, false));
      bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0x00, valueLen);
      if (dce) {
        break;
      }

      case _ORIGINATORKEY:
      // The [1] tag is constructed, unlike [0], matching the constructed tag the decoder expects
      // for this alternative.
      bytesEncoded += (valueLen = ((OriginatorPublicKey)getElement()).encode(buffer, false));
      bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0x01, valueLen);
      if (dce) {
        break;
      }

      default:
      // Reached for a choiceID that names no alternative.
      throw new Asn1InvalidChoiceOptionException();
    }
    return bytesEncoded;
  }
  public void print(PrintStream _out, String _varName, int _level)
  {
    try {
      indent(_out, _level);
      _out.println(_varName + _STRINGS[4]);
      // A null element prints only the header and closing lines.
      if (element != null) {
        element.print(_out, getElemName(), _level + 1);
      }
     
    } catch (Asn1InvalidChoiceOptionException e) {
      throw e;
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
          key = 8;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 100;
          break;
        case 3:
          key = 41;
          break;
        default:
          key = 70;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
