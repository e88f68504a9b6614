/*
 * Holds the RFC 3739 TypeOfBiometricData CHOICE: either a predefined biometric type carried as an
 * INTEGER, or an object identifier. decode reads the next tag to pick the alternative, rewinds,
 * and lets the chosen type read its own tag and content. encode switches on the stored choice id
 * and writes the alternative with its own universal tag. The _explicit flag is not used in either
 * direction, as this CHOICE has no tag of its own.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

// TypeOfBiometricData ::= CHOICE {
//     predefinedBiometricType  PredefinedBiometricType,
//     biometricDataOid         OBJECT IDENTIFIER }          (RFC 3739)
public class TypeOfBiometricData extends Asn1Choice {
  private static final long serialVersionUID = 55L;
  /**
   * These two ids are the values setElement stores in choiceID; getElemName, encode and decode all
   * switch on them.
   */
  public static final byte _PREDEFINEDBIOMETRICTYPE = 1;
  public static final byte _BIOMETRICDATAOID = 2;

  public TypeOfBiometricData() {
  }

  public TypeOfBiometricData(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  public String getElemName() {
    switch (choiceID) {
      case _PREDEFINEDBIOMETRICTYPE:
        return "predefinedBiometricType";
      case _BIOMETRICDATAOID:
        return "biometricDataOid";
      default:
        return "UNDEFINED";
    }
  }

  public void set_predefinedBiometricType(PredefinedBiometricType value) {
    setElement(_PREDEFINEDBIOMETRICTYPE, value);
  }

  public void set_biometricDataOid(Asn1ObjectIdentifier value) {
    setElement(_BIOMETRICDATAOID, value);
  }

  public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
    throws Asn1Exception, IOException {
    Asn1Tag tag = new Asn1Tag();
    // The mark lets reset() rewind to just before the tag once the alternative is known, so the
    // chosen type can read the tag again itself with explicit set to true.
    _b.mark(8);
    int len = _b.decodeTagAndLength(tag);
    // Records the position after the tag and length for the length check at the end.
    int start = _b.getByteCount();

    // UNIV PRIM 2 is the INTEGER tag of predefinedBiometricType, and UNIV PRIM 6 below is the
    // OBJECT IDENTIFIER tag. Any other tag is rejected as an invalid choice.
    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
      _b.reset();
      PredefinedBiometricType value = new PredefinedBiometricType();
      value.decode(_b, true, len);
      setElement(_PREDEFINEDBIOMETRICTYPE, value);
    }
    else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) {
      _b.reset();
      Asn1ObjectIdentifier value = new Asn1ObjectIdentifier();
      value.decode(_b, true, len);
      setElement(_BIOMETRICDATAOID, value);
    }
    else
      throw new Asn1InvalidChoiceOptionException(_b, tag);

    // An indefinite length skips the check; otherwise a mismatch between the declared length and
    // the bytes counted since start throws Asn1InvalidLengthException.
    if (len != Asn1Type.INDEFINITE_LENGTH && len != _b.getByteCount() - start)
      throw new Asn1InvalidLengthException();
  }

  public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception {
    // With no element set, choiceID matches neither id, so encoding throws rather than writing
    // nothing.
    switch (choiceID) {
      case _PREDEFINEDBIOMETRICTYPE:
        return ((PredefinedBiometricType) getElement()).encode(_b, true);
      case _BIOMETRICDATAOID:
        return ((Asn1ObjectIdentifier) getElement()).encode(_b, true);
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    // An unset choice prints as an empty brace pair.
    if (element != null)
      element.print(_out, getElemName(), _level + 1);
    indent(_out, _level);
    _out.println("}");
  }

  static {
    // Passes the byte array held by class a to setKey when the class loads.
    setKey(a.a);
  }
}
