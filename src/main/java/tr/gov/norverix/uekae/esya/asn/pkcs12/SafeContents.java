package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

//--------------------------------------------------------------------------------
/**
 * The ASN.1 type SafeContents
 */
public class SafeContents extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public SafeBag[] elements;

  /**
   * Constructor.
   */
  public SafeContents() {
    elements = null;
  }

  public SafeContents(int numRecords) {
    elements = new SafeBag[numRecords];
  }

  public SafeContents(SafeBag[] elements_) {
    elements = elements_;
  }

  public int getLength() {
    return elements.length;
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
      } else {
        len = implicitLength;
      }
    }
    catch (Asn1Exception e) { throw e; }

    LinkedList _seqOf = new LinkedList();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, len);

    while (true) {
      if (_context.expired())
        break;
      SafeBag _tmp = new SafeBag();
      _tmp.decode(buffer, true, 0);
      _seqOf.add(_tmp);
      if (_b) break;
    }

    try {
      elements = new SafeBag[_seqOf.size()];
      _seqOf.toArray(elements);
    }
    catch (Asn1Exception e) { throw e; }

    try {
      if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
        matchTag(buffer, Asn1Tag.EOC);
      }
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

    for (int _i = elements.length - 1; _i >= 0; _i--) {
      totalLength += elements[_i].encode(buffer, true);
      if (_b) break;
    }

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
    boolean _b = PKCS12Attribute.stopLoop;

    if (elements !=  null) {
      for (int _i = 0; _i < elements.length; _i++) {
        String fname = _varName + ("[" + _i + "]");
        elements[_i].print(_out, fname, _level);
        if (_b) break;
      }
    }
  }
  static {
    setKey(a.a);
  }

}
