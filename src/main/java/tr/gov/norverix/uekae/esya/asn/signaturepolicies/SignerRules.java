/*
 * Holds one SignerRules ASN.1 SEQUENCE, converts it to and from BER, and prints it as an indented
 * tree. decode reads the components in a fixed order: an optional BOOLEAN, two required CMSAttrs
 * sequences, then three optional context-tagged elements [0], [1] and [2]. encode writes the same
 * components in reverse order, because each tag and length is written after its contents. The two
 * certificate fields default to CertRefReq.signerOnly() and CertInfoReq.none() through init, and
 * encode omits them when they hold those defaults, so an absent element decodes back to the same
 * value. The static table strs supplies the labels used by print and the exception messages.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignerRules extends Asn1Type {

  /**
   * Optional; null means the BOOLEAN element is left out of the encoding.
   */
  public Asn1Boolean externalSignedData;
  /**
   * Required together with mandatedUnsignedAttr; encode throws Asn1MissingRequiredException when
   * either of them is null.
   */
  public CMSAttrs mandatedSignedAttr;
  public CMSAttrs mandatedUnsignedAttr;
  /**
   * The null initializers are replaced in every constructor, either through init, by the
   * arguments, or by the defaults.
   */
  public CertRefReq mandatedCertificateRef = null;
  public CertInfoReq mandatedCertificateInfo = null;
  public SignPolExtensions signPolExtensions;


  /**
   * Starts from the defaults set by init, so the two required attribute fields stay null until
   * they are assigned or decoded.
   */
  public SignerRules () {
    init();
  }

  /**
   * Stores each argument as given; encode omits a null certificate field, and a null required
   * attribute field makes encode throw.
   */
  public SignerRules (
    Asn1Boolean externalSignedData_,
    CMSAttrs mandatedSignedAttr_,
    CMSAttrs mandatedUnsignedAttr_,
    CertRefReq mandatedCertificateRef_,
    CertInfoReq mandatedCertificateInfo_,
    SignPolExtensions signPolExtensions_)
  {

    externalSignedData = externalSignedData_;
    mandatedSignedAttr = mandatedSignedAttr_;
    mandatedUnsignedAttr = mandatedUnsignedAttr_;
    mandatedCertificateRef = mandatedCertificateRef_;
    mandatedCertificateInfo = mandatedCertificateInfo_;
    signPolExtensions = signPolExtensions_;
  }

  /**
   * Leaves externalSignedData and signPolExtensions null and sets the certificate fields to the
   * same defaults init uses.
   */
  public SignerRules (CMSAttrs mandatedSignedAttr_, CMSAttrs mandatedUnsignedAttr_)
  {

      mandatedSignedAttr = mandatedSignedAttr_;
      mandatedUnsignedAttr = mandatedUnsignedAttr_;
      mandatedCertificateRef = CertRefReq.signerOnly();
      mandatedCertificateInfo = CertInfoReq.none();
  }
  
  public SignerRules(
		    boolean externalSignedData_,
		    CMSAttrs mandatedSignedAttr_,
		    CMSAttrs mandatedUnsignedAttr_,
		    CertRefReq mandatedCertificateRef_,
		    CertInfoReq mandatedCertificateInfo_,
		    SignPolExtensions signPolExtensions_)
		  {

		  // Wraps the primitive flag, so encode writes the BOOLEAN element unless the field is
		  // later set to null.
		  externalSignedData = new Asn1Boolean(externalSignedData_);
	    mandatedSignedAttr = mandatedSignedAttr_;
	    mandatedUnsignedAttr = mandatedUnsignedAttr_;
	    mandatedCertificateRef = mandatedCertificateRef_;
	    mandatedCertificateInfo = mandatedCertificateInfo_;
	    signPolExtensions = signPolExtensions_;
 }

  /**
   * Sets all the components to unused states.
   */
  public void init()
  {
externalSignedData = null;
mandatedSignedAttr = null;
mandatedUnsignedAttr = null;
mandatedCertificateRef = CertRefReq.signerOnly();
mandatedCertificateInfo = CertInfoReq.none();
signPolExtensions = null;

  }


  /**
   * Decodes the SignerRules object
   */
  public void decode (Asn1BerDecodeBuffer __b, boolean explicit, int implicitLen) throws Asn1Exception, IOException
  {
    boolean b = SignPolExtensions.guardFlag;int decodedLength = 0;
    try {
      if (explicit) decodedLength = matchTag(__b, Asn1Tag.SEQUENCE);
      else decodedLength = implicitLen;
    }catch (Asn1Exception __ex) {
      throw __ex;
    }

    // Resetting here means an optional element missing from the input keeps its default, not a
    // value left over from an earlier decode on the same object.
    init();

    // The context limits element matching to the decodedLength bytes of this sequence.
    Asn1BerDecodeContext __if_ctxt = new Asn1BerDecodeContext (__b, decodedLength);

    IntHolder elmLen = new IntHolder();
    try {
      // Universal elements are decoded with explicit set to true, so each component's own decode
      // reads its tag and length.
      if(__if_ctxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 1, elmLen, false)) {
        externalSignedData = new Asn1Boolean();
        externalSignedData.decode (__b, true, elmLen.value);
      }
    }catch (Asn1Exception __ex) {
      throw __ex;
    }

    try {
      // Both attribute sets carry the SEQUENCE tag, so only their position tells them apart: the
      // first is the signed set and the second is the unsigned set.
      if(__if_ctxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, elmLen, false)) {
        mandatedSignedAttr = new CMSAttrs();
        mandatedSignedAttr.decode (__b, true, elmLen.value);
        if (b) throw new Asn1MissingRequiredException (__b, strs[8]);
      }
      else throw new Asn1MissingRequiredException (__b, strs[8]);
    }catch (Asn1Exception __ex) {
      throw __ex;
    }

    try {
      if(__if_ctxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, elmLen, false)) {
        mandatedUnsignedAttr = new CMSAttrs();
        mandatedUnsignedAttr.decode (__b, true, elmLen.value);
        if (b) throw new Asn1MissingRequiredException (__b, strs[7]);
      }
      else throw new Asn1MissingRequiredException (__b, strs[7]);
    }catch (Asn1Exception __ex) {
      throw __ex;
    }


    // Each context tag wraps a complete inner encoding, which is decoded explicitly and then
    // measured against the wrapper's length.
    if (__if_ctxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, elmLen, true)) { // contextual tag
      int origPos = __b.getByteCount();
      mandatedCertificateRef = CertRefReq.valueOf(__b.decodeEnumValue (CertRefReq.TAG, true, elmLen.value));
      // Counts the bytes the inner value consumed. For example, a wrapper of length 3 holding a
      // one-byte tag, a one-byte length and one content byte gives actLen 3 and passes.
      int actLen = __b.getByteCount() - origPos;

      try {
        // An indefinite-length wrapper has no fixed length to compare against, so the check is
        // skipped for it.
        if (actLen !=  elmLen.value  && elmLen.value != Asn1Type.INDEFINITE_LENGTH) {  //  check for Tag length
          throw new Asn1InvalidLengthException();
        }
      }catch (Asn1Exception __ex) {
        throw __ex;
      }
    }

    if (__if_ctxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, elmLen, true)) { // contextual tag
      int origPos = __b.getByteCount();
      mandatedCertificateInfo = CertInfoReq.valueOf(__b.decodeEnumValue (CertInfoReq.TAG, true, elmLen.value));
      int actLen = __b.getByteCount() - origPos;

      try {
        if (actLen !=  elmLen.value  && elmLen.value != Asn1Type.INDEFINITE_LENGTH) {  //  check for Tag length
          throw new Asn1InvalidLengthException();
        }
      }catch (Asn1Exception __ex) {
        throw __ex;
      }
    }

    if (__if_ctxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, elmLen, true)) { // contextual tag
      int origPos = __b.getByteCount();
      signPolExtensions = new SignPolExtensions();
      signPolExtensions.decode (__b, true, elmLen.value);
      int actLen = __b.getByteCount() - origPos;

      try {
        if (actLen !=  elmLen.value  && elmLen.value != Asn1Type.INDEFINITE_LENGTH) {  //  check for Tag length
          throw new Asn1InvalidLengthException();
        }
      }catch (Asn1Exception __ex) {
        throw __ex;
      }
    }
    // Bytes left after the last optional element are checked only for known tags; an unknown tag
    // is left unread without error.
    if (!__if_ctxt.expired()) {
      Asn1Tag nt = __b.peekTag();
      try {
        // a known element tag here means the elements were out of order
        if (nt.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 1) ||
            nt.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
            nt.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
            nt.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
            nt.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
          throw new Asn1SeqOrderException();
        }
      }catch (Asn1Exception __ex) {
        throw __ex;
      }
    }


  }

  /**
   * Returns the total number of bytes written, including the outer SEQUENCE header when explicit
   * is true.
   */
  public int encode (Asn1BerEncodeBuffer __b, boolean explicit) throws Asn1Exception
  {
    boolean b = SignPolExtensions.guardFlag;int encodedLength = 0;

    // Components are written last to first, so in call order each tag and length follows its
    // contents.
    if (signPolExtensions != null) {
      int bytesEncoded = signPolExtensions.encode(__b, true);
      encodedLength += bytesEncoded;
      // Adds the header bytes of the [2] wrapper. For example, 10 content bytes plus a one-byte
      // tag and a one-byte length give 12.
      encodedLength +=
       __b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, bytesEncoded);

    }

    try {
// The default none is not written. This matches decode, which keeps the default when [1] is
// absent.
if (mandatedCertificateInfo != null && !mandatedCertificateInfo.equals(CertInfoReq.none())) {

int bytesEncoded = mandatedCertificateInfo.encode(__b,true);
encodedLength += bytesEncoded;
encodedLength += __b.encodeTagAndLength
(Asn1Tag.CTXT, Asn1Tag.CONS, 1,bytesEncoded);
}
    }catch (Asn1Exception __ex) {
      throw __ex;
    }

    try {
      // The same default rule applies to [0]: signerOnly is left out.
      if (mandatedCertificateRef != null && !mandatedCertificateRef.equals(CertRefReq.signerOnly())) {

        int bytesEncoded = mandatedCertificateRef.encode(__b,true);
        encodedLength += bytesEncoded;
        encodedLength += __b.encodeTagAndLength
             (Asn1Tag.CTXT, Asn1Tag.CONS, 0,bytesEncoded);
      }
    }catch (Asn1Exception __ex) {
      throw __ex;
    }

    try {
      if (mandatedUnsignedAttr != null) {
        encodedLength += mandatedUnsignedAttr.encode(__b, true);

        if (b) throw new Asn1MissingRequiredException (strs[10]);
      }
      else throw new Asn1MissingRequiredException (strs[10]);
    }catch (Asn1Exception __ex) {
      throw __ex;
    }

    try {
      if (mandatedSignedAttr != null) {
        encodedLength += mandatedSignedAttr.encode(__b, true);

        if (b) throw new Asn1MissingRequiredException (strs[9]);
      }
      else throw new Asn1MissingRequiredException (strs[9]);
    }catch (Asn1Exception __ex) {
      throw __ex;
    }

    try {
      if (externalSignedData != null) {
        encodedLength += externalSignedData.encode(__b, true);
      }
    }catch (Asn1Exception __ex) {
      throw __ex;
    }


    // The explicit SEQUENCE header is computed over everything written so far, so it must come
    // after all the components.
    if (explicit) {
      encodedLength += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, encodedLength);
    }

    return encodedLength;
  }

  /**
   * Prints the variable name with its label, then each non-null component one level deeper, then
   * an indented line break at the outer level.
   */
  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {

    indent (_out, _level);
    _out.println (_varName + strs[4]);

    try {
      if (externalSignedData != null)
        externalSignedData.print(_out, strs[1], _level + 1);
    }catch (Asn1MissingRequiredException __ex) {
      throw __ex;
    }

    try {
      if (mandatedSignedAttr != null)
        mandatedSignedAttr.print(_out, strs[6], _level + 1);
    }catch (Asn1MissingRequiredException __ex) {
      throw __ex;
    }

    try {
      if (mandatedUnsignedAttr != null)
        mandatedUnsignedAttr.print(_out, strs[2], _level + 1);
    }catch (Asn1MissingRequiredException __ex) {
      throw __ex;
    }

    try {
      if (mandatedCertificateRef != null)
        mandatedCertificateRef.print(_out, strs[0], _level + 1);
    }catch (Asn1MissingRequiredException __ex) {
      throw __ex;
    }

    try {
      if (mandatedCertificateInfo != null)
        mandatedCertificateInfo.print(_out, strs[3], _level + 1);
    }catch (Asn1MissingRequiredException __ex) {
      throw __ex;
    }

    try {
      if (signPolExtensions != null)
        signPolExtensions.print(_out, strs[5], _level + 1);
    }catch (Asn1MissingRequiredException __ex) {
      throw __ex;
    }


    indent (_out, _level);
    _out.println ("");
  }
//***************************************************************************
//
// D A T A
//
//***************************************************************************

  private static final long serialVersionUID = 55L;
  /**
   * Holds the label and message strings used by print and by the missing-required exceptions. The
   * static block fills it once.
   */
  private static final String[] strs;
  // decodes the string table: each char is XORed with a key chosen by its position modulo 5
  static
  {
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
    String[] strs0 = new String[11];
    // Each of the eleven entries is transformed character by character before it is stored.
    for (int i = 0; i < strs0.length; i++) {
      char[] charArray = encoded[i].toCharArray();
      for (int offset = 0; offset < charArray.length; offset++) {
        int key;
        switch (offset % 5)
        {
        case 0:
          key = 27;
          break;
        case 1:
          key = 88;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 33;
          break;
        default:
          key = 44;
        }
        charArray[offset] ^= key;
      }
      // Interning makes identical strings share one instance.
      strs0[i] = new String(charArray).intern();
    }
    // The final field is assigned only after every entry has been built.
    strs = strs0;
    setKey(a.a);
  }

}
