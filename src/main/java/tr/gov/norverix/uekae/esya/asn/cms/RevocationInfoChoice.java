/*
 * Reads and writes, in BER, a choice between a CertificateList and an OtherRevocationInfoFormat.
 * The choice taken is kept in choiceID and the value in the inherited element. decode picks the
 * option from the first tag it reads, and encode picks it from choiceID and writes the matching
 * tag. set_crl and set_other fill both choiceID and the value at once, and getElemName maps the
 * current choiceID to a display name for print.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class RevocationInfoChoice extends Asn1Choice {
  private static final long serialVersionUID = 55L;
  
  public static final byte _CRL = 1;
  public static final byte _OTHER = 2;
  
  public RevocationInfoChoice() {
  }
  
  /**
   * encode handles only _CRL or _OTHER; any other ID reaches its default branch and throws.
   */
  public RevocationInfoChoice(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }
  
  /**
   * Any choiceID other than the two options, including the unset state, gets the name at index 2.
   */
  public String getElemName() {
    try {
      switch (choiceID) {
        case _CRL:
          return elementNames[0];
        case _OTHER:
          return elementNames[1];
        default:
          return elementNames[2];
      }
    }
    catch (Asn1InvalidChoiceOptionException ex) { throw ex; }
  }
  
  public void set_crl(CertificateList value) {
    setElement(_CRL, value);
  }
  
  public void set_other(OtherRevocationInfoFormat value) {
    setElement(_OTHER, value);
  }

  
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)         
                            throws Asn1Exception, IOException {
    int controlFlag = CMSVersion.controlFlag;
    
    Asn1Tag tag = new Asn1Tag();
    
    // Marking before the header is read lets the CertificateList branch rewind and decode that
    // header itself.
    buffer.mark(8);
    int tempLen = buffer.decodeTagAndLength(tag);
    // Byte position just after the header, used as the base for the length check at the end.
    int startCount = buffer.getByteCount();

    // A universal SEQUENCE tag selects CertificateList, which is decoded with explicit=true after
    // the reset so that it reads its own tag and length.
    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
      buffer.reset();
      CertificateList element = new CertificateList();
      try {
        element.decode(buffer, true, tempLen);
        setElement(_CRL, element);
      }
      catch (Asn1Exception ex) { throw ex; }
      if (controlFlag != 0) {
        throw new Asn1InvalidChoiceOptionException(buffer, tag);
      }
      
    }
    
    else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
      OtherRevocationInfoFormat element = new OtherRevocationInfoFormat();
      try {
        element.decode(buffer, false, tempLen);
        setElement(_OTHER, element);
        
        // With an indefinite length, the [1] wrapper ends in an end-of-contents marker that
        // belongs to this choice and not to the inner value.
        if (tempLen == Asn1Type.INDEFINITE_LENGTH) {
          matchTag(buffer, Asn1Tag.EOC);
        }
        
      }
      catch (Asn1Exception ex) { throw ex; }
      if (controlFlag != 0) {
        throw new Asn1InvalidChoiceOptionException(buffer, tag);
      }
      
    }
    
    else {
      // A first tag that matches neither option is rejected, and the exception carries the tag
      // that was found.
      try {
        throw new Asn1InvalidChoiceOptionException(buffer, tag);
      }
      catch (Asn1Exception ex) { throw ex; }
    }
    
    int consumed = buffer.getByteCount() - startCount;
    
    try {
      // A definite length must equal the bytes actually read; for example, a [1] header declaring
      // 30 bytes whose content decodes in 28 raises Asn1InvalidLengthException. Indefinite lengths
      // skip this check because the end-of-contents marker bounds them.
      if (tempLen != Asn1Type.INDEFINITE_LENGTH && tempLen != consumed) {
        throw new Asn1InvalidLengthException();
      }
    }
    catch (Asn1Exception ex) { throw ex; }
  }
    
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)         
                            throws Asn1Exception {
    int controlFlag = CMSVersion.controlFlag;
    int length = 0;
    
    try {
      switch (choiceID) {
        case _CRL:
          // CertificateList writes its own SEQUENCE tag, so nothing is added around it.
          length += ((CertificateList)getElement()).encode(buffer, true);
          
          if (controlFlag == 0) {
            break;
          }
          // otherwise continues into the _OTHER encoding
          
        case _OTHER:
          // The value is written without its own tag, and valueLen then goes into the [1]
          // constructed header placed in front of it, so the total is valueLen plus the header
          // size.
          int valueLen = ((OtherRevocationInfoFormat)getElement()).encode(buffer, false);
          length += valueLen;
          
          length += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, valueLen);
          
          if (controlFlag == 0) {
            break;
          }
          // otherwise continues into the invalid choice error
          
        default:
          throw new Asn1InvalidChoiceOptionException();
      }
      
      return length;
    }
    catch (Asn1Exception ex) {
      throw ex;             
    }
  }
  
  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    try {
      indent(_out, _level);
      _out.println(_varName + elementNames[3]);
      
      // An unset choice prints only the header line and the closing blank line.
      if (element != null) {
        element.print(_out, getElemName(), _level+1);
      }
    }
    catch (Asn1InvalidChoiceOptionException ex) { throw ex; }
    indent(_out, _level);
    _out.println("");
  }
  
  private static final String[] elementNames = new String[4];
  static {
    String[] encoded = { "", "", "", "" };
    for (int j = 0; j < elementNames.length; j++) {
      char[] chars = encoded[j].toCharArray();
      int i = 0;
      // each character is XOR-masked with a five-value cycle
      while (i < chars.length) {
        int mask;
        switch (i % 5) {
          case 0:
            mask = 20;
            break;
          case 1:
            mask = 99;
            break;
          case 2:
            mask = 43;
            break;
          case 3:
            mask = 45;
            break;
          default:
            mask = 10;
            break;
        }
        chars[i] = (char) (chars[i] ^ mask);
        i++;
      }
      elementNames[j] = new String(chars).intern();
    }
    setKey(a.a);
  }
}
