/*
 * Models a BER SEQUENCE OF GeneralName that must hold at least one entry, kept in the public
 * elements array. decode reads the optional outer SEQUENCE tag, then decodes GeneralName values
 * one after another until the enclosing length is used up, and rejects an empty result. encode
 * checks the same lower bound before writing anything, and the messages table supplies the
 * constraint texts.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class NameRegistrationAuthorities extends Asn1Type {

	private static final long serialVersionUID = 55L;
public GeneralName[] elements;

  public NameRegistrationAuthorities() {
    elements = null;
  }

  /**
   * Leaves every slot null, so each one must be filled before encode, which calls encode on every
   * element.
   */
  public NameRegistrationAuthorities(int size) {
    elements = new GeneralName[size];
  }

  public NameRegistrationAuthorities(GeneralName[] elements_) {
    elements = elements_;
  }

  public int getLength() {
    return elements.length;
  }

  public void decode (Asn1BerDecodeBuffer _b,
		                   boolean explicit, int expTaglen_)
		                   throws Asn1Exception, java.io.IOException {
    int indefinite = QCStatement.stop;
    try { 
      if(explicit) {
        expTaglen_ = matchTag(_b, Asn1Tag.SEQUENCE);
      }
    } catch (Asn1Exception e) {
      throw e;
    }

    // declare linked list
    java.util.LinkedList list = new java.util.LinkedList();
    // The context limits the loop to the content length from the outer tag, so decoding stops at
    // the end of this SEQUENCE and not at the end of the buffer.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, expTaglen_);
    int _elemLen_=0;
    while(!_context.expired()) {
      GeneralName e = new GeneralName ( );
      e.decode(_b, true, _elemLen_);
      list.add (e);
      if(indefinite != 0) break;
    }

    // copy list back to array
    try {
      elements = new GeneralName[list.size()];
      list.toArray (elements);
      // A count of zero means the SEQUENCE had no content; this enforces the one-or-more rule
      // after decoding.
      if(!(elements.length >= 1)) {
        throw new Asn1ConsVioException (messages[0], elements.length);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
  }

  public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
		                   throws Asn1Exception {
    int indefinite = QCStatement.stop;
    int _aal_, _sublen_= 0;
    try {
      if(!(elements.length >= 1)) {
        throw new Asn1ConsVioException (messages[1], elements.length);
      }
    } catch (Asn1Exception e) {
      throw e;
    }

    // Elements are written last to first because the buffer fills from the end. The sum is the
    // content length: two names of 10 and 12 bytes give 22, and the outer tag and short length
    // then add 2, for 24 in all.
    for (int i = elements.length -1 ; i >= 0 ; i--) {
      _sublen_ += elements[i].encode (_b, true);
      if(indefinite != 0) break;
    }
    if(explicit) {
      _aal_ = _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _sublen_);
      _sublen_ += _aal_;
    }

    return _sublen_;
  }

  @Override
  public void print (java.io.PrintStream _out, String _varName,
		int _nestingLevel) {
    int indefinite = QCStatement.stop;
    if(elements != null) {
      for (int i = 0; i < elements.length; i ++) {
        // Each element is labelled with the given name plus its index, so "n" gives "n0", "n1",
        // all at the same nesting level.
        String _vn = _varName + "" + i + "";
        elements[i].print (_out, _vn, _nestingLevel);
        if(indefinite != 0) break;
      }
    }
  }

  private static final String[] messages;
  // decodes the message strings, then registers the runtime key
  static
  {
    String[] encoded = { "", "" };
    char[] key = { 0x19, 0x4f, 0x6f, 0x7, 0x35 };
    messages = new String[encoded.length];
    // Each char is XORed with key[j % 5], so position 7 uses key[2]; the results are interned.
    for (int i = 0; i < encoded.length; i++) {
      char[] c = encoded[i].toCharArray();
      for (int j = 0; j < c.length; j++) {
        c[j] ^= key[j % 5];
      }
      messages[i] = new String(c).intern();
    }
    com.objsys.asn1j.runtime.Asn1Type.setKey(a.a);
  }
}
