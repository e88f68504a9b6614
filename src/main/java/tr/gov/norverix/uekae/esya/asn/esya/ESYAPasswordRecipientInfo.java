/*
 * Represents a password-based recipient record as an ASN.1 SEQUENCE of five fields: version, an
 * optional [0]-tagged key derivation algorithm, the key encryption algorithm, the encrypted key
 * and a key hash digest. decode resets all fields through init, then reads them in sequence order,
 * matching each tag before handing off to the field's own decoder. encode writes them in reverse
 * order because the BER encode buffer grows from its end. Error texts and printed labels come from
 * the static fieldNames table, which decryptKey builds once at class load. decode and encode also
 * read the shared static flag ESYAYeniSertifikaDurumu_durum.flag, which changes their control flow
 * when set.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.DigestInfo;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ESYAPasswordRecipientInfo extends Asn1Type {

  private static final long serialVersionUID = 55L;
  /**
   * encode requires version, keyEncryptionAlgorithm, encryptedKey and keyHash, while
   * keyDerivationAlgorithm may be null and is then left out of the encoding.
   */
  public Asn1Integer version;
  public AlgorithmIdentifier keyDerivationAlgorithm;
  public AlgorithmIdentifier keyEncryptionAlgorithm;
  public Asn1OctetString encryptedKey;
  public DigestInfo keyHash;

  static {
    setKey(a.a);
  }
  

  public ESYAPasswordRecipientInfo() {
    init();
  }
  

  public ESYAPasswordRecipientInfo(Asn1Integer version_,
                                AlgorithmIdentifier keyDerivationAlgorithm_,
                                AlgorithmIdentifier keyEncryptionAlgorithm_,
                                Asn1OctetString encryptedKey_,
                                DigestInfo keyHash_) {
    version = version_;
    keyDerivationAlgorithm = keyDerivationAlgorithm_;
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = encryptedKey_;
    keyHash = keyHash_;
  }
  
  /**
   * The four-argument forms leave keyDerivationAlgorithm null, so encode writes no [0] element for
   * them.
   */
  public ESYAPasswordRecipientInfo(Asn1Integer version_,
                                AlgorithmIdentifier keyEncryptionAlgorithm_,
                                Asn1OctetString encryptedKey_,
                                DigestInfo keyHash_) {
    version = version_;
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = encryptedKey_;
    keyHash = keyHash_;
  }
  
  /**
   * Wraps the raw version number and key bytes in their ASN.1 types and stores the other arguments
   * as given.
   */
  public ESYAPasswordRecipientInfo(long version_,
                                AlgorithmIdentifier keyDerivationAlgorithm_,
                                AlgorithmIdentifier keyEncryptionAlgorithm_,
                                byte[] encryptedKey_,
                                DigestInfo keyHash_) {
    version = new Asn1Integer(version_);
    keyDerivationAlgorithm = keyDerivationAlgorithm_;
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = new Asn1OctetString(encryptedKey_);
    keyHash = keyHash_;
  }
  
  public ESYAPasswordRecipientInfo(long version_,
                                AlgorithmIdentifier keyEncryptionAlgorithm_,
                                byte[] encryptedKey_,
                                DigestInfo keyHash_) {
    version = new Asn1Integer(version_);
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = new Asn1OctetString(encryptedKey_);
    keyHash = keyHash_;
  }
  

  /**
   * Clears every field, so a decode into a reused object cannot keep values from an earlier
   * message.
   */
  public void init() {
    version = null;
    keyDerivationAlgorithm = null;
    keyEncryptionAlgorithm = null;
    encryptedKey = null;
    keyHash = null;
  }
  

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
    throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {

    // The flag is read once here, so a change to it during the decode has no effect on this call.
    boolean yeniKural = ESYAYeniSertifikaDurumu_durum.flag;
    int len;

    if (explicit) {
      try {
        len = matchTag(buffer, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception _ex) {
        throw _ex;
      }
    }
    else {
      len = implLen;
    }

    // Clearing first means an optional element that is absent from the input ends up null.
    init();

    Asn1BerDecodeContext _ctxt = new Asn1BerDecodeContext(buffer, len);
    IntHolder _lenHolder = new IntHolder();
    // start position and content length of the tagged field, to check its length
    int _bufStart, _contLen;
    try {
      // Each required element is matched by its universal tag number (2 for INTEGER, 16 for
      // SEQUENCE, 4 for OCTET STRING), and a mismatch raises a missing-required error carrying an
      // entry from fieldNames.
      if (!_ctxt.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM, 2, _lenHolder, false))
      throw new Asn1MissingRequiredException(buffer, fieldNames[0]);
      version = new Asn1Integer();
      version.decode (buffer, true, _lenHolder.value);
      if(yeniKural) {
        BaseASNWrapper.flowCounter++;
        throw new Asn1MissingRequiredException(buffer, fieldNames[0]);
      }
      // The key derivation algorithm is optional and sits under a context [0] constructed tag, so
      // when the tag does not match, the element is skipped and decoding moves on.
      if (_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS,
    0, _lenHolder,
      true)) {
        // The bytes used by the inner decode are measured and compared with the [0] length, so a
        // [0] length of 13 must consume exactly 13 bytes unless the length is indefinite.
        _bufStart = buffer.getByteCount();
        keyDerivationAlgorithm = new AlgorithmIdentifier();
        keyDerivationAlgorithm.decode (buffer, true, _lenHolder.value);
        _contLen = buffer.getByteCount() - _bufStart;
        if (!((_contLen == _lenHolder.value) ||
    (_lenHolder.value == Asn1Type.INDEFINITE_LENGTH)))
          throw new Asn1InvalidLengthException();
      }
      if (!_ctxt.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS,16, _lenHolder, false))
      throw new Asn1MissingRequiredException(buffer, fieldNames[1]);
      keyEncryptionAlgorithm = new AlgorithmIdentifier();
      keyEncryptionAlgorithm.decode (buffer, true, _lenHolder.value);
      if(yeniKural) throw new Asn1MissingRequiredException(buffer, fieldNames[1]);
      if (!_ctxt.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,4, _lenHolder, false))
      throw new Asn1MissingRequiredException(buffer, fieldNames[3]);
      encryptedKey = new Asn1OctetString();
      encryptedKey.decode (buffer, true, _lenHolder.value);
      if(yeniKural) throw new Asn1MissingRequiredException(buffer, fieldNames[3]);
      if (!_ctxt.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS,16, _lenHolder, false))
      throw new Asn1MissingRequiredException(buffer, fieldNames[2]);
      keyHash = new DigestInfo();
      keyHash.decode (buffer, true, _lenHolder.value);
      if(yeniKural) throw new Asn1MissingRequiredException(buffer, fieldNames[2]);
      // Leftover content is accepted only if its next tag is none of the four field tags, because
      // such a tag here means a field appeared again or out of order.
      if (!_ctxt.expired()) {
        Asn1Tag _tag = buffer.peekTag();
        if (_tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,2) ||
    _tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS,0) ||
    _tag.equals(Asn1Tag.UNIV,Asn1Tag.CONS,16) ||
    _tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,4) ) {
         throw new Asn1SeqOrderException();
        }
      }
    }
    catch (Asn1Exception _ex) {
      throw _ex;
    }
  }
  

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws com.objsys.asn1j.runtime.Asn1Exception {

    boolean yeniKural = ESYAYeniSertifikaDurumu_durum.flag;
    int _bytes = 0;

    // Fields are written last to first because the buffer fills from its end, and the nested null
    // checks make the first missing required field, checked from keyHash backwards, end the encode
    // with an exception.
    if (keyHash != null) {
      _bytes += keyHash.encode (buffer, true);
      if(yeniKural) throw new Asn1MissingRequiredException(fieldNames[4]);
      if (encryptedKey != null) {
        _bytes += encryptedKey.encode (buffer, true);
        if(yeniKural) throw new Asn1MissingRequiredException(fieldNames[6]);
        if (keyEncryptionAlgorithm != null) {
          _bytes += keyEncryptionAlgorithm.encode (buffer, true);
          if(yeniKural) throw new Asn1MissingRequiredException(fieldNames[7]);
          if (keyDerivationAlgorithm != null) {
            // The [0] header needs the inner length _len, so it is written after the inner
            // encoding, and both byte counts go into _bytes.
            int _len = keyDerivationAlgorithm.encode (buffer, true);
            _bytes += _len + buffer.encodeTagAndLength
              (Asn1Tag.CTXT, Asn1Tag.CONS,
    0, _len);
          }
          if (version != null) {
            _bytes += version.encode (buffer, true);
            if(yeniKural) throw new Asn1MissingRequiredException(fieldNames[5]);
          }
          else {
            throw new Asn1MissingRequiredException(fieldNames[5]);
          }
        }
        else {
          throw new Asn1MissingRequiredException(fieldNames[7]);
        }
      }
      else {
        throw new Asn1MissingRequiredException(fieldNames[6]);
      }
    }
    else {
      throw new Asn1MissingRequiredException(fieldNames[4]);
    }

    // The outer SEQUENCE length is the sum of all field bytes, including the [0] header when
    // present.
    if (explicit) {
      _bytes += buffer.encodeTagAndLength
        (Asn1Tag.SEQUENCE, _bytes);
    }

    return _bytes;
  }

  /**
   * Holds fourteen entries that are filled once when the class loads, and decode, encode and print
   * read them by index for error texts and labels.
   */
  private static final String[] fieldNames;
  static {
    String[] nameHolder = new String[14];

    decryptKey("",nameHolder,0);
    decryptKey("",nameHolder,1);
    decryptKey("",nameHolder,2);
    decryptKey("",nameHolder,3);
    decryptKey("",nameHolder,4);
    decryptKey("",nameHolder,5);
    decryptKey("",nameHolder,6);
    decryptKey("",nameHolder,7);
    decryptKey("",nameHolder,8);
    decryptKey("",nameHolder,9);
    decryptKey("",nameHolder,10);
    decryptKey("",nameHolder,11);
    decryptKey("",nameHolder,12);
    decryptKey("",nameHolder,13);
    fieldNames = nameHolder;
  }

  // field names are stored XOR-masked with a repeating five-value mask
  private static void decryptKey(String encoded, String[] holder, int index) {
    // Each character is XORed with a mask picked by its position modulo 5, so positions 0 and 5
    // share a mask, and applying the same masks again restores the input.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 56;
          break;
        case 1:
          mask = 90;
          break;
        case 2:
          mask = 93;
          break;
        case 3:
          mask = 87;
          break;
        default:
          mask = 16;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // Interning lets equal labels share one String instance.
    holder[index] = new String(chars).intern();
  }
  

  @Override
  public void print (java.io.PrintStream _out, String _varName, int _level)  {

    // Prints the record label at the current indent and each present field one level deeper in
    // sequence order, skipping null fields, so print also works on partly filled objects.
    try {
      indent(_out, _level);
      _out.println(_varName + fieldNames[11]);
      if (version != null) {
        version.print(_out, fieldNames[12], _level + 1);
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }

    try {
      if (keyDerivationAlgorithm != null) {
        keyDerivationAlgorithm.print(_out, fieldNames[9], _level + 1);
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }

    try {
      if (keyEncryptionAlgorithm != null) {
        keyEncryptionAlgorithm.print(_out, fieldNames[13], _level + 1);
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }

    try {
      if (encryptedKey != null) {
        encryptedKey.print(_out, fieldNames[10], _level + 1);
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }

    try {
      if (keyHash != null) {
        keyHash.print(_out, fieldNames[8], _level + 1);
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }
    // Ends the record with an indented blank line.
    indent(_out, _level);
    _out.println("");
  }
}
