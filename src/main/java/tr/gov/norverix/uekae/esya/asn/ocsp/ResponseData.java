/*
 * Holds the fields of an OCSP response body (version, responder identifier, production time, the
 * list of single responses and optional extensions) and converts them to and from BER. decode
 * reads the fields in sequence order through a context bounded by the sequence length, and throws
 * on a missing required field, a wrong inner length or an out-of-order element. encode writes the
 * fields back to front and returns the total byte count. Both read _ocspValues.controlFlag, and a
 * non-zero value makes each of them throw a missing-field error. Error messages and print labels
 * come from the static strings table, built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class ResponseData extends Asn1Type
{
 private static final long serialVersionUID = 55L;

 /**
  * Stays v1 unless decode finds an explicit [0] element; encode leaves it out while it equals v1.
  */
 public Version version;
 public ResponderID responderID;
 public Asn1GeneralizedTime producedAt;
 public _SeqOfSingleResponse responses;
 /**
  * Optional; while null, encode writes no [1] element.
  */
 public Extensions responseExtensions;


 public ResponseData () {
  init();
 }

 public ResponseData(
   Version version,
   ResponderID responderID,
   Asn1GeneralizedTime producedAt,
   _SeqOfSingleResponse responses,
   Extensions responseExtensions)
 {
  this.version = version;
  this.responderID = responderID;
  this.producedAt = producedAt;
  this.responses = responses;
  this.responseExtensions = responseExtensions;
 }

 /**
  * Sets version to v1, which encode omits, and leaves responseExtensions null, so only the three
  * required fields are written.
  */
 public ResponseData(
   ResponderID responderID,
   Asn1GeneralizedTime producedAt,
   _SeqOfSingleResponse responses)
 {
  this.version = new Version(Version.v1);
  this.responderID = responderID;
  this.producedAt = producedAt;
  this.responses = responses;
 }

 /**
  * Asn1GeneralizedTime parses producedAt from its string form, and the long is wrapped in a
  * Version.
  */
 public ResponseData(
   long version,
   ResponderID responderID,
   String producedAt,
   _SeqOfSingleResponse responses,
   Extensions responseExtensions)
 {
  this.version = new Version(version);
  this.responderID = responderID;
  this.producedAt = new Asn1GeneralizedTime(producedAt);
  this.responses = responses;
  this.responseExtensions = responseExtensions;
 }

 public ResponseData(
   ResponderID responderID,
   String producedAt,
   _SeqOfSingleResponse responses)
 {
  this.version = new Version(Version.v1);
  this.responderID = responderID;
  this.producedAt = new Asn1GeneralizedTime(producedAt);
  this.responses = responses;
 }

 /**
  * Gives decode its starting state: version at its v1 default and all other fields null, so a
  * field absent from the input never keeps a value from an earlier decode.
  */
 public void init()
 {
  version = new Version(Version.v1);
  responderID = null;
  producedAt = null;
  responses = null;
  responseExtensions = null;
 }

 public void decode(Asn1BerDecodeBuffer buffer,
                    boolean explicit,
                    int implLen)
   throws Asn1Exception, IOException
 {
  int guard = _ocspValues.controlFlag;
  int allLen;
  Asn1BerDecodeContext context = null;

  // When explicit, the outer SEQUENCE tag is read here and its length bounds the context;
  // otherwise the caller has already read the tag and passes in the length.
  if (explicit) {
   allLen = matchTag(buffer, Asn1Tag.SEQUENCE);
  }
  else {
   allLen = implLen;
  }

  init();

  context = new Asn1BerDecodeContext (buffer, allLen);

  IntHolder len1 = new IntHolder();
  try {
   // The optional version sits in a [0] wrapper, and the bytes Version.decode consumes must equal
   // that wrapper's length: with a length of 3, reading 3 bytes passes and reading 2 throws. An
   // indefinite length skips the check.
   if (context.matchElemTag( Asn1Tag.CTXT ,Asn1Tag.CONS ,0x0, len1, true)) {
    int byteCnt = buffer.getByteCount();
    version = new Version ();
    version.decode(buffer, true, len1.value);
    int byteCnt1 = buffer.getByteCount() - byteCnt;
    if (byteCnt1 == len1.value || len1.value == Asn1Type.INDEFINITE_LENGTH) {
    }
    else {
     throw new Asn1InvalidLengthException();
    }
   }
  }
  catch (Asn1Exception ex1) {
   throw ex1;
  }

  // The next element must carry one of the ResponderID CHOICE tags,
  // otherwise the required field is missing.
  if (context.expired()) {
   throw new Asn1MissingRequiredException(buffer, strings[6]);
  }

  try {
   // peekTag does not consume the tag, so ResponderID.decode can still read it; [1] and [2] are
   // the only tags accepted.
   Asn1Tag tag = buffer.peekTag();
   if ( !tag.equals(Asn1Tag.CTXT ,Asn1Tag.CONS ,0x1)
     && !tag.equals(Asn1Tag.CTXT ,Asn1Tag.CONS ,0x2)) {
    throw new Asn1MissingRequiredException(buffer, strings[5]);
   }
  }
  catch (Asn1Exception ex1) {
   throw ex1;
  }

  try {
   responderID = new ResponderID();
   responderID.decode(buffer, true, len1.value);
   // a non-zero _ocspValues.controlFlag makes the responder ID count as missing
   if (guard != 0) {
    // The counter goes up before the throw, so each decode rejected by the flag is counted.
    BaseASNWrapper.flowCounter++;
    throw new Asn1MissingRequiredException(buffer, strings[5]);
   }
   // Now try matching field producedAt
   for (;;) {

    // producedAt is required and carries universal tag 24, GeneralizedTime.
    if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,0x18,len1, false)) {
     producedAt = new Asn1GeneralizedTime( true );
     producedAt.decode(buffer, true, len1.value);
    }
    else {
     throw new Asn1MissingRequiredException(buffer, strings[4]);
    }

    // Now try matching field responses
    for (;;) {

     // responses is required and carries universal tag 16, SEQUENCE.
     if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS,0x10,len1, false)) {
      responses = new _SeqOfSingleResponse();
      responses.decode(buffer, true, len1.value);
     }
     else {
      throw new Asn1MissingRequiredException(buffer, strings[3]);
     }

     // Now try matching field responseExtensions
     if (context.matchElemTag( Asn1Tag.CTXT ,Asn1Tag.CONS ,0x1, len1, true)) {
      int byteCnt = buffer.getByteCount();
      responseExtensions = new Extensions();
      responseExtensions.decode(buffer, true, len1.value);
      int byteCnt1 = buffer.getByteCount() - byteCnt;
      if (byteCnt1 == len1.value || len1.value == Asn1Type.INDEFINITE_LENGTH) {
      }
      else {
       throw new Asn1InvalidLengthException();
      }
     }

     // Returning here accepts a body that ends after responses or extensions.
     if(context.expired()) return;

     // If the next element belongs to one of the fields, then it was
     // out of order. Otherwise, the next element is something else
     // and is ignored.
     Asn1Tag tag = buffer.peekTag();
     if (tag.equals(Asn1Tag.CTXT ,Asn1Tag.CONS ,0x0)
       || tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,0x18)
       || tag.equals(Asn1Tag.UNIV,Asn1Tag.CONS,0x10)
       || tag.equals(Asn1Tag.CTXT ,Asn1Tag.CONS ,0x1)) {
      throw new Asn1SeqOrderException ();
     }
     // Any other trailing element is left unread and ignored.
     return;

    } // for (;;)
   } // for (;;)
  }
  catch (Asn1Exception ex1) {
   throw ex1;
  }
 }

 public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
   throws Asn1Exception
 {
  int guard = _ocspValues.controlFlag;
  int elemLen;
  int len = 0;
  // Fields are written last to first because the BER encode buffer fills from its end; each call
  // returns the bytes it added, which are summed into len.
  if (responseExtensions != null) { // optional field
   elemLen = responseExtensions.encode (buffer, true);
   len += elemLen + buffer.encodeTagAndLength (Asn1Tag.CTXT ,Asn1Tag.CONS ,0x1 , elemLen);
  }
  if (responses != null) {
   len += responses.encode(buffer, true);
   // a non-zero _ocspValues.controlFlag makes the responses count as missing
   if (guard != 0) {
    throw new Asn1MissingRequiredException(strings[0]);
   }
  }
  else {
   throw new Asn1MissingRequiredException(strings[0]);
  }
  if (producedAt != null) {
   len += producedAt.encode(buffer, true);
  }
  else {
   throw new Asn1MissingRequiredException(strings[1]);
  }
  if (responderID != null) {
   len += responderID.encode(buffer, true);
  }
  else {
   throw new Asn1MissingRequiredException(strings[2]);
  }
  if (version != null) { // optional field
   // v1 is the default and is not written; any other version is encoded and wrapped in an explicit
   // [0] tag and length.
   if (!version.equals(Version.v1)) {
    elemLen = version.encode (buffer, true);
    len += elemLen + buffer.encodeTagAndLength (Asn1Tag.CTXT ,Asn1Tag.CONS ,0x0 , elemLen);
   }
  }
  // The SEQUENCE header is written last so that its length covers every field, and len then counts
  // the header as well.
  if (explicit) len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, len);
  return len;
 }

 @Override
 public void print(PrintStream _p, String _varName, int _level)
 {
  // Prints the name, then each non-null field one level deeper, in sequence order.
  indent(_p, _level);  _p.println (_varName + strings[9]);

  if (version != null) {
   version.print(_p, strings[12], _level + 1);
  }
  if (responderID != null) {
   responderID.print(_p, strings[8], _level + 1);
  }
  if (producedAt != null) {
   producedAt.print(_p, strings[10], _level + 1);
  }
  if (responses != null) {
   responses.print(_p, strings[11], _level + 1);
  }
  if (responseExtensions != null) {
   responseExtensions.print(_p, strings[7], _level + 1);
  }
  indent(_p, _level);  _p.println ("");
 }
 /**
  * Supplies the missing-field messages and print labels; every index used above must stay below
  * its 13 entries.
  */
 private static final String[] strings;
 static {
  String[] strs = new String[13];
  for (int strs_idx = 0; strs_idx < strs.length; strs_idx++) {
   // each entry is stored XOR-encoded with a rolling five-step key
   char[] ca = "".toCharArray();
   // The key byte depends on the position modulo 5: position 7 gives 7 % 5 = 2, so that character
   // is XORed with 111.
   for (int j = 0; j < ca.length; j++) {
    int k;
    switch (j % 5) {
     case 0: k = 21; break;
     case 1: k = 20; break;
     case 2: k = 111; break;
     case 3: k = 52; break;
     default: k = 97; break;
    }
    ca[j] = (char)(ca[j] ^ k);
   }
   strs[strs_idx] = new String(ca).intern();
  }
  strings = strs;
  setKey(a.a);
 }
}
