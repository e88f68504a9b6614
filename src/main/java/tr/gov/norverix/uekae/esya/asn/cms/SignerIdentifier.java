/*
 * Holds one of two ways to identify a signer, either an issuer-and-serial-number SEQUENCE or a key
 * identifier octet string tagged [0] implicitly, and converts it to and from BER. Decode reads the
 * next tag to pick the alternative and records it through setElement, encode dispatches on the
 * stored choiceID, and print names the element using getElemName.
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
 * SignerIdentifier ::= CHOICE {
 *   issuerAndSerialNumber IssuerAndSerialNumber,
 *   subjectKeyIdentifier [0] SubjectKeyIdentifier }
 */
public class SignerIdentifier extends Asn1Choice {
  private static final long serialVersionUID = 55L;

  /** Element choice */
  public static final byte _ISSUERANDSERIALNUMBER = 1;
  /** Element choice */
  public static final byte _SUBJECTKEYIDENTIFIER = 2;

  static {
    setKey(a.a);
  }

  public SignerIdentifier ()
  {
  }

  public SignerIdentifier (byte choiceID_, Asn1Type element_)
  {
    setElement (choiceID_, element_);
  }

  public String getElemName () {
    switch (choiceID) {
      case _ISSUERANDSERIALNUMBER:
        return "issuerAndSerialNumber";
      case _SUBJECTKEYIDENTIFIER:
        return "subjectKeyIdentifier";
      default:
        // Any other choiceID, such as when no element has been set, reports UNDEFINED.
        return "UNDEFINED";
    }
  }

  public void set_issuerAndSerialNumber (IssuerAndSerialNumber element)
  {
    setElement (_ISSUERANDSERIALNUMBER, element);
  }

  public void set_subjectKeyIdentifier (Asn1OctetString element)
  {
    setElement (_SUBJECTKEYIDENTIFIER, element);
  }

  public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException
  {
    Asn1Tag tag = new Asn1Tag();
    // The mark lets the SEQUENCE branch step back over the tag and length just read; explicit and
    // implicitLength are not consulted by this method.
    buffer.mark (8);
    int len = buffer.decodeTagAndLength (tag);
    // Position after the header, used below to check that the chosen alternative consumed exactly
    // len bytes.
    int contentStart = buffer.getByteCount();

    if (tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
      // Back at the tag, IssuerAndSerialNumber matches its own SEQUENCE tag because it is decoded
      // with explicit set.
      buffer.reset();
      IssuerAndSerialNumber element = new IssuerAndSerialNumber ();
      element.decode (buffer, true, len);
      setElement (_ISSUERANDSERIALNUMBER, element);
    }
    else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 0)) {
      Asn1OctetString element = new Asn1OctetString ();
      // The [0] tag replaces the OCTET STRING tag, so the contents are decoded implicitly with the
      // length already read.
      element.decode (buffer, false, len);
      setElement (_SUBJECTKEYIDENTIFIER, element);
    }
    else {
      throw new Asn1InvalidChoiceOptionException (buffer, tag);
    }

    // For a definite length, any difference between bytes consumed and the header's length is
    // reported as an invalid length.
    if (len != Asn1Type.INDEFINITE_LENGTH && buffer.getByteCount() != contentStart + len) {
      throw new Asn1InvalidLengthException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    // explicit is not consulted, since a CHOICE adds no tag of its own.
    switch (choiceID) {
      case _ISSUERANDSERIALNUMBER:
        return element.encode (buffer, true);
      case _SUBJECTKEYIDENTIFIER: {
        // Encoded without its universal tag and then given a [0] primitive header; a 20-byte
        // identifier gives 20 plus a 2-byte header, 22.
        int len = element.encode (buffer, false);
        return len + buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, len);
      }
      default:
        throw new Asn1InvalidChoiceOptionException ();
    }
  }

  @Override
  public void print (PrintStream ps, String varName, int level)
  {
    indent (ps, level);
    ps.println (varName + " {");
    if (element != null) {
      element.print (ps, getElemName(), level + 1);
    }
    indent (ps, level);
    ps.println ("}");
  }
}
