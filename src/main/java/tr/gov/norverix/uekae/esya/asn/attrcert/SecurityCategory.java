/*
 * Represents a two-field ASN.1 SEQUENCE: an object identifier under context tag [0] and an
 * open-type value under context tag [1]. It can decode the sequence from BER, encode it to BER and
 * print it. decode clears both fields, then reads them in order inside a sub-context bounded by
 * the sequence length. encode writes the fields in reverse order because the BER encode buffer
 * fills from the end. Both fields are required in each direction, and exception messages and print
 * labels come from the fieldLabels table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SecurityCategory  extends Asn1Type {

  public Asn1ObjectIdentifier type;

  public Asn1OpenType value;

  public SecurityCategory () { 
    init();
  }

  public SecurityCategory (Asn1ObjectIdentifier type_,Asn1OpenType value_) { 
    type = type_;
    value = value_;
  }

  /**
   * Builds the identifier from its arc numbers, so for example {1, 2, 3} becomes the identifier
   * 1.2.3.
   */
  public SecurityCategory (int[] type_,Asn1OpenType value_) { 
    type = new Asn1ObjectIdentifier(type_);
    value = value_;
  }

  public void init () { 
    type = null;
    value = null;
  }

  public  void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException {
    // When IssuerSerial.controlFlag is true, decoding throws Asn1MissingRequiredException right
    // after the first field is read.
    boolean guard = IssuerSerial.controlFlag;

    int len;
    if (explicit) {
      len = matchTag(buffer, Asn1Tag.SEQUENCE);
    }
    else {
      len = implicitLength;
    }

    // Clears both fields first, so a reused object keeps nothing from an earlier decode if a later
    // step throws.
    init();

    // Bounds the element reads to len bytes, so expired() can tell when the SEQUENCE content is
    // used up.
    Asn1BerDecodeContext subCxt = new Asn1BerDecodeContext (buffer, len);
    IntHolder lenHolder = new IntHolder();

    if (subCxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, lenHolder, true)) {
      int startCount = buffer.getByteCount ();

      type = new Asn1ObjectIdentifier();
      type.decode (buffer, false, lenHolder.value);

      // The byte-count difference must equal the [0] length, so a length of 3 with only 2 bytes
      // read throws. An indefinite length skips this check.
      int consumed = buffer.getByteCount () - startCount;
      if (((consumed != lenHolder.value) && 
        (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)))
        throw new Asn1InvalidLengthException();
    }
    else throw new Asn1MissingRequiredException (buffer, fieldLabels[2]);
    if (guard) throw new Asn1MissingRequiredException (buffer, fieldLabels[2]);
    if (subCxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
      value = new Asn1OpenType();
      // Tag [1] wraps the value explicitly, so the open type is decoded with explicit set and
      // reads its own inner header.
      value.decode (buffer, true, 0);
    }
    else throw new Asn1MissingRequiredException (buffer);
    if (guard) throw new Asn1MissingRequiredException (buffer);
    // Leftover content that starts with another [0] tag means a repeated or misplaced type field,
    // and it is rejected.
    if (!subCxt.expired()) {
      Asn1Tag nextTag = buffer.peekTag();
      if (nextTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0))
        throw new Asn1SeqOrderException();
    }
  }

  public  int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int ret = 0;
    boolean guard = IssuerSerial.controlFlag;

    // The encode buffer grows backwards, so value is written before type in order to come out
    // after it.
    if (value != null) {
      int valueLength = value.encode (buffer, true);
      // ret adds the content bytes plus the header bytes; for example, a 10-byte value with a
      // 2-byte [1] header adds 12.
      ret += ((valueLength + buffer.encodeTagAndLength (
        Asn1Tag.CTXT, Asn1Tag.CONS, 1, valueLength)));
    }
    else  throw new Asn1MissingRequiredException(fieldLabels[1]);
    if (guard) throw new Asn1MissingRequiredException(fieldLabels[1]);
    if (type != null) {
      int typeLength = type.encode (buffer, false);
      ret += ((typeLength + buffer.encodeTagAndLength (
        Asn1Tag.CTXT, Asn1Tag.PRIM, 0, typeLength)));
    }
    else  throw new Asn1MissingRequiredException(fieldLabels[0]);
    if (guard) throw new Asn1MissingRequiredException(fieldLabels[0]);
    if (explicit) {
      // Wraps the running total in a SEQUENCE header; for example, 12 + 5 = 17 content bytes gain
      // a 2-byte header, giving 19.
      ret += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, ret);
    }
    return ret;
  }

  @Override
  public void print (PrintStream _out, String _varName, int _level) {
    indent (_out, _level);
    _out.println (_varName + fieldLabels[4]);
    if (type != null) {
      type.print (_out, fieldLabels[3], _level + 1);
    }
    if (value != null) {
      value.print (_out, fieldLabels[5], _level + 1);
    }
    indent (_out, _level); _out.println ("");
  }

  private static final long serialVersionUID = 55L;
  /**
   * Holds six labels filled by the static block; indices 0 to 2 name missing fields in exceptions,
   * and 3 to 5 label the print output.
   */
  private static final String[] fieldLabels;
  static {
    String[] table = new String[6];
    String[] cipher = table;
    int size = 0;
    int width = -1;
    String block = "";
    strings:
    do {
      char[] temp = block.toCharArray();
      int length = temp.length;
      int cursor = 0;
      // each character is XOR-masked with a repeating five-value key
      while (cursor < length) {
        int mask;
        // The mask repeats with cursor % 5, so positions 0 and 5 use the same key value.
        switch (cursor % 5) {
        case 0: mask = 101; break;
        case 1: mask = 38; break;
        case 2: mask = 1; break;
        case 3: mask = 91; break;
        default: mask = 106; break;
        }
        temp[cursor] ^= mask;
        cursor++;
      }
      String ntStr = new String(temp).intern();
      // width steps from -1 through 0 to 4 while size moves from 0 to 5, and each unmasked string
      // is stored at slot size. After slot 5 is filled, the loop exits through break strings.
      switch (width) {
      case 0: cipher[size] = ntStr; cipher = table; size = 2; block = ""; width = 1; break;
      case 1: cipher[size] = ntStr; cipher = table; size = 3; block = ""; width = 2; break;
      case 2: cipher[size] = ntStr; cipher = table; size = 4; block = ""; width = 3; break;
      case 3: cipher[size] = ntStr; cipher = table; size = 5; block = ""; width = 4; break;
      case 4: cipher[size] = ntStr; break strings;
      default: cipher[size] = ntStr; cipher = table; size = 1; block = ""; width = 0; break;
      }
    } while (true);
    fieldLabels = table;
    setKey(KeyHolder.SecretKeyHolder);
  }
}
