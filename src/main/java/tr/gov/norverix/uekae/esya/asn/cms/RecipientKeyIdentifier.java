/*
 * Reads and writes, in BER, a SEQUENCE holding a required OCTET STRING key identifier, an optional
 * GeneralizedTime and an optional OtherKeyAttribute, kept in three public fields. decode first
 * resets the fields, then matches the elements in that fixed order within the length of the
 * enclosing SEQUENCE, and leaves absent optional ones null. encode writes the same elements
 * last-first and then adds the SEQUENCE header, so subjectKeyIdentifier must be set before it is
 * called. print dumps whichever fields are non-null, labelled from the static elementNames table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class RecipientKeyIdentifier extends Asn1Type {
  private static final long serialVersionUID = 55L;
  
  /**
   * Starts with all three fields null, so encode throws until subjectKeyIdentifier is set.
   */
  public RecipientKeyIdentifier() {
    init();
  }
  
  public RecipientKeyIdentifier(Asn1OctetString subjectKeyIdentifier_, Asn1GeneralizedTime date_, OtherKeyAttribute other_) {
    subjectKeyIdentifier = subjectKeyIdentifier_;
    date = date_;
    other = other_;
  }
  
  public RecipientKeyIdentifier(Asn1OctetString subjectKeyIdentifier_) {
    subjectKeyIdentifier = subjectKeyIdentifier_;
  }
  
  public RecipientKeyIdentifier(byte[] subjectKeyIdentifier_, String date_, OtherKeyAttribute other_) {
    subjectKeyIdentifier = new Asn1OctetString(subjectKeyIdentifier_);
    date = new Asn1GeneralizedTime(date_);
    other = other_;
  }
  
  /**
   * Leaves date and other null, so encode writes only the identifier.
   */
  public RecipientKeyIdentifier(byte[] subjectKeyIdentifier_) {
    subjectKeyIdentifier = new Asn1OctetString(subjectKeyIdentifier_);
  }
  
  /**
   * Clearing the fields before decoding keeps values from an earlier decode from surviving when an
   * optional element is absent from the new input.
   */
  public void init() {
    subjectKeyIdentifier = null;
    date = null;
    other = null;
  }
  
  public Asn1OctetString subjectKeyIdentifier;
  public Asn1GeneralizedTime date;
  public OtherKeyAttribute other;
  
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) 
                            throws Asn1Exception, IOException {
    // When explicit is false, the caller has already read the SEQUENCE header and passes its
    // content length here.
    int elemLength = implicitLength; 
    
    try {
      if (explicit) {
        elemLength = matchTag(buffer, Asn1Tag.SEQUENCE);
      }
      
    }
    catch (Asn1Exception ex) { throw ex; }
    
    init();
    
    // The context limits every tag match below to elemLength bytes, so optional elements are
    // looked for only inside this SEQUENCE.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, elemLength);
    IntHolder lenHolder = new IntHolder();
    
    try {
      // Universal primitive tag 4 is OCTET STRING; without it the required identifier is missing
      // and decoding stops with an exception.
      if (_context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM, 4, lenHolder, false)) {
        
        subjectKeyIdentifier = new Asn1OctetString();
        subjectKeyIdentifier.decode(buffer, true, lenHolder.value);
        
        if (CMSVersion.controlFlag != 0) {
          throw new Asn1MissingRequiredException(buffer, elementNames[1]);
        }
        
      }
      else {
        throw new Asn1MissingRequiredException(buffer, elementNames[1]);
      }
    }
    catch (Asn1Exception ex) { throw ex; }
    
    try {
      // Universal primitive tag 24 is GeneralizedTime; if the next tag differs, date stays null
      // and the same tag is then tried against the next element.
      if (_context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM, 24, lenHolder, false)) {
        
        date = new Asn1GeneralizedTime(false);
        date.decode(buffer, true, lenHolder.value);
        
      }
    }
    catch (Asn1Exception ex) { throw ex; }
    
    try {
      // A universal constructed tag 16 (SEQUENCE) at this point is decoded as the
      // OtherKeyAttribute.
      if (_context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS, 16, lenHolder, false)) {
        
        other = new OtherKeyAttribute();
        other.decode(buffer, true, lenHolder.value);
        
      }
    }
    catch (Asn1Exception ex) { throw ex; }
    
    // Bytes left in the SEQUENCE that carry one of the three element tags mean an element was
    // repeated or out of order, for example a date after other, so a sequence-order error is
    // raised.
    if (!_context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      
      try {
        if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM, 4) ||
            tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM, 24) ||
            tag.equals(Asn1Tag.UNIV,Asn1Tag.CONS, 16)) {
          throw new Asn1SeqOrderException();
        }
      }
      
      catch (Asn1Exception ex) { throw ex; }
    }
    
    try {
      // An explicit indefinite-length SEQUENCE ends with an end-of-contents marker, which must be
      // consumed here so the buffer is left at the next element.
      if (explicit && elemLength == Asn1Type.INDEFINITE_LENGTH) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      return;
    }
    catch (Asn1Exception ex) {
      throw ex;             
    }
  }
  
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) 
                            throws Asn1Exception {
    // Running byte total, returned so that an enclosing encoder can compute its own length.
    int elementLength = 0;
    
    try {
      
      // Elements go in reverse order because each encode call places its bytes in front of those
      // already in the buffer.
      if (other != null) {
        elementLength += other.encode(buffer, true);
      }
      
      if (date != null) {
        elementLength += date.encode(buffer, true);
      }
      
      if (subjectKeyIdentifier != null) {
        elementLength += subjectKeyIdentifier.encode(buffer, true);
        
        if (CMSVersion.controlFlag != 0) {
          throw new Asn1MissingRequiredException(elementNames[0]);
        }
        
      }
      else {
        throw new Asn1MissingRequiredException(elementNames[0]);
      }
      
      // Example: a 20-byte identifier on its own gives 2+20=22 content bytes, and the SEQUENCE tag
      // plus a one-byte length bring the result to 24.
      if (explicit) {
        elementLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, elementLength);
      }
      return elementLength;
    }
    catch (Asn1Exception ex) {
      throw ex;             
    }
  }
  
  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    try {
      indent(_out, _level);
      _out.println(_varName + elementNames[2]);
      
      if (subjectKeyIdentifier != null) {
        subjectKeyIdentifier.print(_out, elementNames[4], _level+1);
      }
      
    } catch (Asn1MissingRequiredException e) { throw e; }
    
    try {
      
      if (date != null) {
        date.print(_out, elementNames[3], _level+1);
      }
      
    } catch (Asn1MissingRequiredException e) { throw e; }
    
    try {
      
      if (other != null) {
        other.print(_out, elementNames[5], _level+1);
      }
      
    } catch (Asn1MissingRequiredException e) { throw e; }
    
    indent(_out, _level);
    _out.println("");
  }
    
  
  private static final String[] elementNames = new String[6];
  static {
    String[] encoded = { "", "", "", "", "", "" };
    for (int j = 0; j < elementNames.length; j++) {
      char[] chars = encoded[j].toCharArray();
      int i = 0;
      // each character is XOR-masked with a five-value cycle
      while (i < chars.length) {
        int mask;
        switch (i % 5) {
          case 0:
            mask = 25;
            break;
          case 1:
            mask = 60;
            break;
          case 2:
            mask = 65;
            break;
          case 3:
            mask = 70;
            break;
          default:
            mask = 96;
            break;
        }
        chars[i] = (char) (chars[i] ^ mask);
        i++;
      }
      // The names are interned once at class load and are read by index in print and in the
      // missing-element errors.
      elementNames[j] = new String(chars).intern();
    }
    setKey(a.a);
  }
}
