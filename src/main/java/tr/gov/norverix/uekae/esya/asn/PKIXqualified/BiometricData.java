/*
 * Maps a four-element ASN.1 SEQUENCE onto public fields and converts it to and from BER through
 * the runtime's Asn1Type methods. decode reads the elements in a fixed order (type, hash
 * algorithm, hash, then an optional URI) and fails on any missing required one. encode writes them
 * in the opposite order and finishes with the SEQUENCE header. init clears all four fields and
 * runs before every decode, so a reused instance never keeps a value from an earlier message;
 * print walks the same fields for an indented dump.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class BiometricData extends Asn1Type {

  public BiometricData() {
    init();
  }

  public BiometricData(TypeOfBiometricData typeOfBiometricData_, AlgorithmIdentifier hashAlgorithm_, Asn1OctetString biometricDataHash_, Asn1IA5String sourceDataUri_) {
    typeOfBiometricData = typeOfBiometricData_;
    hashAlgorithm = hashAlgorithm_;
    biometricDataHash = biometricDataHash_;
    sourceDataUri = sourceDataUri_;
  }

  /**
   * Leaves sourceDataUri null, so encode omits the optional element and print skips it.
   */
  public BiometricData(TypeOfBiometricData typeOfBiometricData_, AlgorithmIdentifier hashAlgorithm_, Asn1OctetString biometricDataHash_) {
    typeOfBiometricData = typeOfBiometricData_;
    hashAlgorithm = hashAlgorithm_;
    biometricDataHash = biometricDataHash_;
  }

  /**
   * Wraps the raw hash bytes and the URI text in their ASN.1 runtime types; the three-argument
   * byte[] form below does the same without the URI.
   */
  public BiometricData(TypeOfBiometricData typeOfBiometricData_, AlgorithmIdentifier hashAlgorithm_, byte[] biometricDataHash_, String sourceDataUri_) {
    typeOfBiometricData = typeOfBiometricData_;
    hashAlgorithm = hashAlgorithm_;
    biometricDataHash = new Asn1OctetString(biometricDataHash_);
    sourceDataUri = new Asn1IA5String(sourceDataUri_);
  }

  public BiometricData(TypeOfBiometricData typeOfBiometricData_, AlgorithmIdentifier hashAlgorithm_, byte[] biometricDataHash_) {
    typeOfBiometricData = typeOfBiometricData_;
    hashAlgorithm = hashAlgorithm_;
    biometricDataHash = new Asn1OctetString(biometricDataHash_);
  }

  public void init() {
    typeOfBiometricData = null;
    hashAlgorithm = null;
    biometricDataHash = null;
    sourceDataUri = null;
  }

  public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
    throws Asn1Exception, IOException {
    int _seqlen;
    try {
      // With _explicit, the SEQUENCE tag and length are read from the buffer and that length
      // becomes the content size; otherwise the caller has already consumed the header and passes
      // the size as _implicitLen.
      _seqlen = _explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : _implicitLen;
    } catch (Asn1Exception _e) {
      throw _e;
    }

    init();

    // The context bounds reading to _seqlen bytes, so expired() reports when the sequence contents
    // are used up, which is why an empty sequence fails at once below.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, _seqlen);

    IntHolder l = new IntHolder();
    Asn1Tag _tag;
    if (_context.expired())
      throw new Asn1MissingRequiredException(_b, BiometricData.strings[10]);

    _tag = _b.peekTag();
    try {
      // The first element is accepted under universal tag 2 (INTEGER) or 6 (OBJECT IDENTIFIER);
      // the tag is only peeked here, and any other tag means the required element is missing.
      if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) || _tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
      {
        typeOfBiometricData = new TypeOfBiometricData();
        typeOfBiometricData.decode(_b, true, l.value);
      }
      else
        throw new Asn1MissingRequiredException(_b, BiometricData.strings[9]);
    } catch (Asn1Exception _e) {
      throw _e;
    }

    try {
      // Universal constructed tag 16 is SEQUENCE, the form AlgorithmIdentifier takes; without it
      // decoding stops, because the element is required.
      if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false))
      {
        hashAlgorithm = new AlgorithmIdentifier();
        hashAlgorithm.decode(_b, true, l.value);
      }
      else
        throw new Asn1MissingRequiredException(_b, BiometricData.strings[11]);
    } catch (Asn1Exception _e) {
      throw _e;
    }

    try {
      if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, l, false))
      {
        biometricDataHash = new Asn1OctetString();
        biometricDataHash.decode(_b, true, l.value);
      }
      else
        throw new Asn1MissingRequiredException(_b, BiometricData.strings[8]);
    } catch (Asn1Exception _e) {
      throw _e;
    }

    // The URI is optional: when the next element is not an IA5String (tag 22), the field stays
    // null from init and no error is raised.
    try {
      if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 22, l, false))
      {
        sourceDataUri = new Asn1IA5String();
        sourceDataUri.decode(_b, true, l.value);
      }
    } catch (Asn1Exception _e) {
      throw _e;
    }

    // Bytes left after the last element are checked only for a repeat of a known tag; other tags
    // are not rejected here.
    if (!_context.expired())
    {
      _tag = _b.peekTag();
      try {
        // a known element appearing again here means the sequence is out of order
        if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || _tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4) || _tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 22))
        {
          throw new Asn1SeqOrderException();
        }
      } catch (Asn1Exception _e) {
        throw _e;
      }
    }
  }

  public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception {
    int _totallen = 0;

    // The encode buffer fills back to front, so the last element is written first; each encode
    // call returns the byte count it added to the running total.
    if (sourceDataUri != null)
    {
      _totallen += sourceDataUri.encode(_b, true);
    }

    if (biometricDataHash != null)
    {
      _totallen += biometricDataHash.encode(_b, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(BiometricData.strings[1]);
    }

    if (hashAlgorithm != null)
    {
      _totallen += hashAlgorithm.encode(_b, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(BiometricData.strings[0]);
    }

    if (typeOfBiometricData != null)
    {
      _totallen += typeOfBiometricData.encode(_b, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(BiometricData.strings[2]);
    }

    // Example: if the type takes 3 bytes, the algorithm 15 and the hash 22, with no URI, the
    // content is 40 bytes, and the header adds a one-byte tag and a one-byte length, so 42 is
    // returned.
    if (_explicit)
    {
      _totallen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallen);
    }

    return _totallen;
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {
    try
    {
      indent(_out, _level);
      // Prints the name with a label from the string table, then each non-null field one level
      // deeper; null fields print nothing.
      _out.println(_varName + BiometricData.strings[7]);
      if (typeOfBiometricData != null)
      {
        typeOfBiometricData.print(_out, BiometricData.strings[5], _level+1);
      }
    }
    catch (Asn1MissingRequiredException _e)
    {
      throw _e;
    }
    try
    {
      if (hashAlgorithm != null)
      {
        hashAlgorithm.print(_out, BiometricData.strings[3], _level+1);
      }
    }
    catch (Asn1MissingRequiredException _e)
    {
      throw _e;
    }
    try
    {
      if (biometricDataHash != null)
      {
        biometricDataHash.print(_out, BiometricData.strings[4], _level+1);
      }
    }
    catch (Asn1MissingRequiredException _e)
    {
      throw _e;
    }
    try
    {
      if (sourceDataUri != null)
      {
        sourceDataUri.print(_out, BiometricData.strings[6], _level+1);
      }
    }
    catch (Asn1MissingRequiredException _e)
    {
      throw _e;
    }
    // The blank line at the original indent closes the block opened above.
    indent(_out, _level);
    _out.println("");
  }

  /**
   * Required; decode accepts it only as INTEGER or OBJECT IDENTIFIER.
   */
  public TypeOfBiometricData typeOfBiometricData;
  public AlgorithmIdentifier hashAlgorithm;
  public Asn1OctetString biometricDataHash;
  /**
   * Optional; null means the element is absent from the encoding.
   */
  public Asn1IA5String sourceDataUri;
  private static final long serialVersionUID = 55L;

  private static final String[] strings;

  // string table; each entry is XOR-decoded with a rotating five-value key
  static {
    // Entries are reached by index: some serve as messages for missing-element exceptions, others
    // as labels in print.
    final String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
    final String[] out2 = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      char[] cs = encoded[i].toCharArray();
      for (int j = 0; j < cs.length; j++)
      {
        int key;
        switch (j % 5)
        {
          case 0 :
            key = 73;
            break;
          case 1 :
            key = 92;
            break;
          case 2 :
            key = 1;
            break;
          case 3 :
            key = 10;
            break;
          default :
            key = 25;
            break;
        }
        cs[j] = (char)(cs[j] ^ key);
      }
      // intern() makes equal decoded texts share one String instance.
      out2[i] = new String(cs).intern();
    }
    strings = out2;
    setKey(a.a);
  }
}
