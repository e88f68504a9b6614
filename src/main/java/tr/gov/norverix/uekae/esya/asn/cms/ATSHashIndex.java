/*
 * Represents a SEQUENCE made of an optional algorithm identifier followed by three required
 * sequence fields for certificate, CRL and unsigned-attribute hash indexes, with BER decode,
 * encode and print. decode clears every field, peeks to decide whether the first SEQUENCE is the
 * algorithm, then reads the three required fields in order, throwing a missing-element error when
 * any is absent. encode writes the fields last to first and refuses to run while a required field
 * is null.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ATSHashIndex  extends com.objsys.asn1j.runtime.Asn1Type
{
  private static final long serialVersionUID = 55L;


  public AlgorithmIdentifier hashIndAlgorithm;
  public ATSHashIndex_certificatesHashIndex certificatesHashIndex;
  public ATSHashIndex_crlsHashIndex crlsHashIndex;
  public ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex;
  /**
   * Indexed by position in decode, encode and print for error messages and field labels; built
   * once in the static block and never reassigned.
   */
  private static final String[] _messageStrings;
  // Message strings are stored XOR-encoded and decoded once at class load
  static {
    String[] _encoded = { "", "", "", "", "", "", "", "", "", "", "" };
    String[] _mstr = new String[_encoded.length];
    // Each character is XORed with one of five key characters chosen by its position modulo 5, and
    // each result is interned.
    for (int msgno = 0; msgno < _encoded.length; msgno++) {
      char[] data = _encoded[msgno].toCharArray();
      for (int i = 0; i < data.length; i++) {
        switch(i%5){case 0: data[i] ^=','; break;
        case 1: data[i] ^=';'; break;
        case 2: data[i] ^='q'; break;
        case 3: data[i] ^='C'; break;
        default: data[i] ^='\\'; break;}
      }
      _mstr[msgno] = new String(data).intern();
    }
    _messageStrings = _mstr;
    setKey(a.a);
  }

  public ATSHashIndex()
  {
    init();
  }

  public ATSHashIndex(AlgorithmIdentifier hashIndAlgorithm, ATSHashIndex_certificatesHashIndex certificatesHashIndex, ATSHashIndex_crlsHashIndex crlsHashIndex, ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex)
  {
    this.hashIndAlgorithm = hashIndAlgorithm;
    this.certificatesHashIndex = certificatesHashIndex;
    this.crlsHashIndex = crlsHashIndex;
    this.unsignedAttrsHashIndex = unsignedAttrsHashIndex;
  }

  /**
   * Leaves hashIndAlgorithm null, so encode omits it.
   */
  public ATSHashIndex(ATSHashIndex_certificatesHashIndex certificatesHashIndex, ATSHashIndex_crlsHashIndex crlsHashIndex, ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex)
  {
    this.certificatesHashIndex = certificatesHashIndex;
    this.crlsHashIndex = crlsHashIndex;
    this.unsignedAttrsHashIndex = unsignedAttrsHashIndex;
  }



  /**
   * Runs at the start of each decode so fields from an earlier decode do not survive.
   */
  public void init()
  {
    hashIndAlgorithm = null;
    certificatesHashIndex = null;
    crlsHashIndex = null;
    unsignedAttrsHashIndex = null;
  }

  public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _len)
    throws Asn1Exception, java.io.IOException
  {
    Asn1BerDecodeContext _c;
    if (_explicit) {
      try {
        _c = new Asn1BerDecodeContext(_bb, matchTag(_bb, Asn1Tag.SEQUENCE));
      }
      catch (Asn1Exception _ex) {
        throw _ex;
      }
    }
    else {
      _c = new Asn1BerDecodeContext(_bb, _len);
    }
    init();
    IntHolder _lenHolder = new IntHolder();
    try {
      // hashIndAlgorithm (DEFAULT, so left out of DER when it is SHA-256) is the SEQUENCE that begins with an OID
      _bb.mark(8);
      boolean _algorithmFirst = _c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, true)
        && _bb.peekTag().equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6);
      _bb.reset();
      if ( _algorithmFirst ) {
        hashIndAlgorithm = new AlgorithmIdentifier();
          hashIndAlgorithm.decode(_bb, true, _lenHolder.value);
      }
    }
    catch (Asn1Exception _ex) { throw _ex; }
    try {
      // Each required field must start with a SEQUENCE tag here; otherwise decoding stops with a
      // missing-element exception.
      if ( _c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false) ) {
        certificatesHashIndex = new ATSHashIndex_certificatesHashIndex();
          certificatesHashIndex.decode(_bb, true, _lenHolder.value);
      }
      else {
        throw new Asn1MissingRequiredException(_bb, _messageStrings[4]);
      }
    }
    catch (Asn1Exception _ex) { throw _ex; }
    try {
      if ( _c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false) ) {
        crlsHashIndex = new ATSHashIndex_crlsHashIndex();
          crlsHashIndex.decode(_bb, true, _lenHolder.value);
      }
      else {
        throw new Asn1MissingRequiredException(_bb, _messageStrings[3]);
      }
    }
    catch (Asn1Exception _ex) { throw _ex; }
    try {
      if ( _c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false) ) {
        unsignedAttrsHashIndex = new ATSHashIndex_unsignedAttrsHashIndex();
          unsignedAttrsHashIndex.decode(_bb, true, _lenHolder.value);
      }
      else {
        throw new Asn1MissingRequiredException(_bb, _messageStrings[5]);
      }
    }
    catch (Asn1Exception _ex) { throw _ex; }
    // Content left after the fourth field is accepted unless the next tag is another SEQUENCE,
    // which raises a sequence-order error.
    if (! _c.expired()) {
      Asn1Tag _nextTag = _bb.peekTag();
      try {
        if (_nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
          throw new Asn1SeqOrderException();
      }
      catch (Asn1Exception _ex) { throw _ex; }
    }
  }

  public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)
    throws Asn1Exception
  {
    int _enclen = 0;
    // Fields go in reverse schema order because the buffer fills from the end, so the
    // unsigned-attribute index written first ends up last.
    if (unsignedAttrsHashIndex != null) {
      _enclen += unsignedAttrsHashIndex.encode(_bb, true);
    }
    else {
      throw new Asn1MissingRequiredException(_messageStrings[1]);
    }
    if (crlsHashIndex != null) {
      _enclen += crlsHashIndex.encode(_bb, true);
    }
    else {
      throw new Asn1MissingRequiredException(_messageStrings[2]);
    }
    if (certificatesHashIndex != null) {
      _enclen += certificatesHashIndex.encode(_bb, true);
    }
    else {
      throw new Asn1MissingRequiredException(_messageStrings[0]);
    }
    // A null algorithm is omitted rather than rejected, matching the optional branch in decode.
    if (hashIndAlgorithm != null) {
      _enclen += hashIndAlgorithm.encode(_bb, true);
    }

    if (_explicit) {
      _enclen += _bb.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _enclen);
    }
    return _enclen;
  }

  public void print(java.io.PrintStream _out, String _varName, int _level)
  {
    // Prints the name with a label, each present field one level deeper, then a blank line at the
    // parent's indent.
    indent(_out, _level);
    _out.println(_varName + _messageStrings[6]);
    if (hashIndAlgorithm != null)
      hashIndAlgorithm.print(_out, _messageStrings[8], _level + 1);
    if (certificatesHashIndex != null)
      certificatesHashIndex.print(_out, _messageStrings[7], _level + 1);
    if (crlsHashIndex != null)
      crlsHashIndex.print(_out, _messageStrings[10], _level + 1);
    if (unsignedAttrsHashIndex != null)
      unsignedAttrsHashIndex.print(_out, _messageStrings[9], _level + 1);
    indent(_out, _level);
    _out.println("");
  }

}
