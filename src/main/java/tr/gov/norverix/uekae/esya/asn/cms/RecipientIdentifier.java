/*
 * Encodes and decodes the CMS RecipientIdentifier CHOICE, which selects either an
 * IssuerAndSerialNumber SEQUENCE or a subjectKeyIdentifier carried as an implicitly tagged [0]
 * OCTET STRING. Decode reads the next tag and length to pick the alternative, stores it with
 * setElement together with its choice ID, and then checks that the consumed bytes match a definite
 * length. Encode dispatches on the stored choiceID and casts the stored element to the matching
 * type, so the element must have been set through the matching setter or constructor. The message
 * strings are built once at class load, as in the sibling class, but with a different key cycle.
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

/**
 * Asn1 type choice RecipientIdentifier
 * 
 * RecipientIdentifier   ::= CHOICE
 *   {
 *     issuerAndSerialNumber 	IssuerAndSerialNumber,
 *     subjectKeyIdentifier 	[0]  OCTET STRING
 *   }
 *
 */
public class RecipientIdentifier extends Asn1Choice {
  private static final long serialVersionUID = 55L;

  /** Element choice */
  public static final byte _ISSUERANDSERIALNUMBER = 1;
  /** Element choice */
  public static final byte _SUBJECTKEYIDENTIFIER = 2;

  private static final String[] messages;

  static {
    messages = new String[] {
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
    };
    setKey(a.a);
  }

  // Reverses the XOR scrambling of the string constants
  private static String unscramble (String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Same position-modulo-5 XOR scheme, using this class's own five keys, e.g. index 6 → 6 % 5
      // = 1 → key 49.
      switch (i % 5) {
        case 0:
          key = 106;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 121;
          break;
        case 3:
          key = 65;
          break;
        default:
          key = 114;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  } // unscramble

  public RecipientIdentifier ()
  {
  } // RecipientIdentifier ()

  public RecipientIdentifier (
    byte choiceID_,
    Asn1Type element_)
  {
    setElement (choiceID_, element_);
  } // RecipientIdentifier ()

  /**
   * Maps the selected choiceID to a label for print. Any other value, including a choice that was
   * never set, falls through to messages[0].
   */
  public String getElemName () {
    try {
    switch(choiceID) {
      case _ISSUERANDSERIALNUMBER:
        return messages[1];
      case _SUBJECTKEYIDENTIFIER:
        return messages[2];
      default:
        return messages[0];
    }
	}
	catch (Asn1InvalidChoiceOptionException ex) { throw ex; }

  }
    
  public void set_issuerAndSerialNumber (IssuerAndSerialNumber element)
  {
    setElement (_ISSUERANDSERIALNUMBER, element);
  }

  public void set_subjectKeyIdentifier (Asn1OctetString element)
  {
    setElement (_SUBJECTKEYIDENTIFIER, element);
  }

 
  public void decode (
    Asn1BerDecodeBuffer buffer,
    boolean explicit,
    int implicitEncodingLength)
    throws Asn1Exception, IOException
  {

    int encodingLength;
	  
    Asn1Tag tag = new Asn1Tag();
    // Marks the position before the tag so the SEQUENCE branch can rewind to it.
    buffer.mark (8);
    encodingLength = buffer.decodeTagAndLength (tag);
    // Byte count just after the tag and length, used to check where the content ends.
    int contentStart = buffer.getByteCount();
    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
    // Rewinds because IssuerAndSerialNumber is decoded with explicit set to true and must read its
    // own SEQUENCE tag and length again.
    buffer.reset();
    IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber ();
    try {
    issuerAndSerialNumber.decode (buffer, true, encodingLength);
      setElement (_ISSUERANDSERIALNUMBER, issuerAndSerialNumber);
	} catch (Asn1Exception ex) { throw ex; }

    }
    else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0)) {
    Asn1OctetString subjectKeyIdentifier = new Asn1OctetString ();
    try {
    // [0] replaces the OCTET STRING tag, which has already been consumed, so only the content is
    // decoded, using the length just read.
    subjectKeyIdentifier.decode (buffer, false, encodingLength);
      setElement (_SUBJECTKEYIDENTIFIER, subjectKeyIdentifier);
	} catch (Asn1Exception ex) { throw ex; }

    }
    else {
      throw new Asn1InvalidChoiceOptionException (buffer, tag);
	}

    // For a definite length, the content must end exactly where the length says. For example, a
    // [0] of length 20 starting at byte 2 must leave the buffer at byte 22, or
    // Asn1InvalidLengthException is thrown.
    if (encodingLength != Asn1Type.INDEFINITE_LENGTH) {
      int endOfContent = contentStart + encodingLength;
      int currentPos = buffer.getByteCount();
      if (currentPos != endOfContent)
        throw new Asn1InvalidLengthException ();
    }

   } // decode
    
  public int encode (
    Asn1BerEncodeBuffer buffer,
    boolean explicit)
    throws Asn1Exception
  {
    int totalBytes = 0;

    switch (choiceID) {
      case _ISSUERANDSERIALNUMBER: {
        // The cast holds only if the element was stored with this choice ID.
        IssuerAndSerialNumber element0 = (IssuerAndSerialNumber)getElement();
		totalBytes += element0.encode(buffer, true);
      } // case
      break;

      case _SUBJECTKEYIDENTIFIER: {
        Asn1OctetString element0 = (Asn1OctetString)getElement();
		    int _length0 = element0.encode (buffer, false);
		    // The contents are written without their own tag, and the [0] primitive tag and length
		    // are then prepended. For example, a 20-byte key gives 20 + 2 = 22 bytes.
		    totalBytes += _length0 + buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, _length0);
      } // case
      break;

      default:
        // Reached when no alternative was selected or the choiceID is unknown.
        throw new Asn1InvalidChoiceOptionException ();
    } // switch

    return totalBytes;
  } // encode
    
  @Override
  public void print (
    PrintStream ps,
    String varName,
    int level)
  {
    try {
    indent (ps, level);
    ps.println (varName + messages[3]);
    if (element != null) {
      // Prints the selected alternative one level deeper, labelled by getElemName. An unset
      // element prints only the header line.
      element.print (ps, getElemName(), level + 1);
    }
	}
	catch (Asn1InvalidChoiceOptionException ex) { throw ex; }
	indent (ps, level);
    ps.println ("");
  } // print

} // RecipientIdentifier
