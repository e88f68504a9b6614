package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

//--------------------------------------------------------------------------------
/**
 * The ASN.1 type SecretBag
 */
public class SecretBag extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1ObjectIdentifier secretTypeId;
  public Asn1OpenType secretValue;

  /**
   * Constructor.
   */
  public SecretBag() {
    init();
  }

  public SecretBag(Asn1ObjectIdentifier secretTypeId_, Asn1OpenType secretValue_) {
    secretTypeId = secretTypeId_;
    secretValue = secretValue_;
  }

  public SecretBag(int[] secretTypeId_, Asn1OpenType secretValue_) {
    secretTypeId = new Asn1ObjectIdentifier(secretTypeId_);
    secretValue = secretValue_;
  }

  public void init() {
    secretTypeId = null;
    secretValue = null;
  }

  /**
   * Decode the BER encoding into ASN.1 values.
   * @param buffer  The buffer containing the BER encoding.
   * @param explicit  Whether the type tag is explicit or implicit.
   * @param implicitLength  The length of the type if the tag is implicit.
   * @throws IOException
   * @throws Asn1Exception  If there is a decoding error.
   */
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    boolean _b = PKCS12Attribute.stopLoop;
    int len = 0;
    try {
      if (explicit) {
        len = matchTag(buffer, Asn1Tag.SEQUENCE);
      }
      else {
        len = implicitLength;
      }
    }
    catch (Asn1Exception e) { throw e; }

    init();

    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, len);
    IntHolder elemLen = new IntHolder();

    try {
      if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
        secretTypeId = new Asn1ObjectIdentifier();
        secretTypeId.decode(buffer, true, elemLen.value);
      }
      else {
        throw new Asn1MissingRequiredException(buffer, strings[5]);
      }
      if (_b) throw new Asn1MissingRequiredException(buffer, strings[5]);
    }
    catch (Asn1Exception e) { throw e; }

    try {
      if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
        secretValue = new Asn1OpenType();
        secretValue.decode(buffer, true, 0);
        if (elemLen.value == Asn1Type.INDEFINITE_LENGTH) {
          matchTag(buffer, Asn1Tag.EOC);
          if (_b) throw new Asn1MissingRequiredException(buffer);
        }
      }
      else {
        throw new Asn1MissingRequiredException(buffer);
      }
    }
    catch (Asn1Exception e) { throw e; }

    if (!_context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      try {
        if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) throw new Asn1SeqOrderException();
      }
      catch (Asn1Exception ex) { throw ex; }
    }

    try {
      if (explicit && len == Asn1Type.INDEFINITE_LENGTH)
        matchTag(buffer, Asn1Tag.EOC);
    }
    catch (Asn1Exception e) { throw e; }
  }


  /**
   * Reverse encode the ASN.1 values.
   * Based on the type definition, the values are encoded in reverse order.
   * @param buffer  The buffer where the value is encoded.
   * @param explicit  Whether the type tag is explicit or implicit.
   * @throws Asn1Exception  If there is an encoding error.
   */
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    boolean _b = PKCS12Attribute.stopLoop;
    int totalLength = 0;

    try {
      if (secretValue != null) {
        int sublen = secretValue.encode(buffer, true);
        totalLength += sublen;
        totalLength += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, sublen);
      }
      else {
        throw new Asn1MissingRequiredException(strings[0]);
      }
      if (_b) throw new Asn1MissingRequiredException(strings[0]);
    }
    catch (Asn1Exception e) { throw e; }
    try {
      if (secretTypeId != null) {
        totalLength += secretTypeId.encode(buffer, true);
      }
      else {
        throw new Asn1MissingRequiredException(strings[1]);
      }
      if (_b) throw new Asn1MissingRequiredException(strings[1]);
    }
    catch (Asn1Exception e) { throw e; }

    if (explicit) {
      totalLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
    }
    return totalLength;
  }

  /**
   * Print a textual representation of the contents.
   *
   * @param _out  PrintStream for debugging output.
   * @param _varName  If not null a variable name for the module type to be displayed.
   * @param _level  Indentation level for pretty printing.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    try {
      indent(_out, _level);
      _out.println(_varName + strings[3]);

      if (secretTypeId != null) {
        secretTypeId.print(_out, strings[2], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException ex) { throw ex; }
    try {
      if (secretValue != null) {
        secretValue.print(_out, strings[4], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException ex) { throw ex; }

    indent(_out, _level);
    _out.println("");
  }
  private static final String[] strings;

  // XOR-decodes the string table
  static {
    String[] values = new String[6];
    int i = 0;
    int j = -1;

    String s = "";
    while (true) {
      j++;
      char chars[] = s.toCharArray();
      int n = chars.length;
      for (int k = 0; k < n; k++) {
        chars[k] = (char)(chars[k] ^ ((k % 5 == 0) ? 37 : (k % 5 == 1) ? 106 : (k % 5 == 2) ? 33 : (k % 5 == 3) ? 46 : 25));
      }
      s = (new String(chars)).intern();
      switch(j) {
        case 0:
          values[i] = s;
          i = 1;
          s = "";
          continue;
        case 1:
          values[i] = s;
          i = 2;
          s = "";
          continue;
        case 2:
          values[i] = s;
          i = 3;
          s = "";
          continue;
        case 3:
          values[i] = s;
          i = 4;
          s = "";
          continue;
        case 4:
          values[i] = s;
          i = 5;
          s = "";
          continue;
        case 5:
          values[i] = s;
          break;
      }
      break;
    }
    strings = values;
    setKey(a.a);
  }
}
