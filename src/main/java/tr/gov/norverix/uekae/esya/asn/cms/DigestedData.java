/*
 * Models the CMS DigestedData sequence shown in the class comment and converts it to and from BER.
 * decode reads the four elements in a fixed order from a decode buffer into the public fields,
 * encode writes them back out, and print dumps whichever fields are set. The public fields are the
 * shared state: constructors or callers fill them before encode, and decode clears and refills
 * them. Error messages and print labels come from the static fieldNames array, which is built once
 * when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * 
 * DigestedData ::= SEQUENCE {
				 version CMSVersion,
				 digestAlgorithm DigestAlgorithmIdentifier,
				 encapContentInfo EncapsulatedContentInfo,
				 digest Digest }

	Digest ::= OCTET STRING
 */

public class DigestedData extends Asn1Type
{

  /**
	 * Base constructor. Initializes the instance. 
	 */
  public DigestedData () {
    // Leaves every field null via init, so an instance built this way must have all four fields
    // set before encode, or encode throws Asn1MissingRequiredException.
    super();
    init();
  }

  public DigestedData (CMSVersion version, AlgorithmIdentifier digestAlgorithm,
      EncapsulatedContentInfo encapContentInfo, Asn1OctetString digest) {
    // Stores the given objects as they are; a null argument is caught only later, when encode
    // reaches that field.
    this.version = version;
    this.digestAlgorithm = digestAlgorithm;
    this.encapContentInfo = encapContentInfo;
    this.digest = digest;
  }
  
  public DigestedData (long version, AlgorithmIdentifier digestAlgorithm,
      EncapsulatedContentInfo encapContentInfo, byte[] digest) {
    // Wraps the plain version number and digest bytes in their ASN.1 types, so callers need not
    // build those objects.
    this.version = new CMSVersion(version);
    this.digestAlgorithm = digestAlgorithm;
    this.encapContentInfo = encapContentInfo;
    this.digest = new Asn1OctetString(digest);
  }  

  /**
	 * Initializes the internal members.
	 */
  public void init() {
    // decode calls this first, so a failed or repeated decode never keeps values from an earlier
    // message in the fields.
    version = null;
    digestAlgorithm = null;
    encapContentInfo = null;
    digest = null;
  }

  /**
	 * Implements the decoding procedure for tagged types.
	 * 
	 * @param buffer The encoder/decoder buffer.
	 * @param explicit Signifies if tag should be checked.
	 * @param implicitLength Implicit length to decode.
	 * @exception Asn1Exception
	 * @exception IOException
	 */
  public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException
  {
    int _dataLen;
    Asn1BerDecodeContext _tmpContext;
    IntHolder lenHolder = new IntHolder();

    try {
      // With explicit set, matchTag consumes the outer SEQUENCE tag and length and yields the
      // content length, which can be INDEFINITE_LENGTH; otherwise the caller has already read the
      // tag and passes the length in.
      _dataLen = (explicit?this.matchTag(buffer, Asn1Tag.SEQUENCE):implicitLength);
      init();

      // The context limits the element tag checks below to this sequence's content, so
      // matchElemTag reports a missing element instead of reading past the end.
      _tmpContext = new Asn1BerDecodeContext(buffer, _dataLen);

      // Decode version
      if (_tmpContext.matchElemTag(
          Asn1Tag.UNIV, Asn1Tag.PRIM, 0x02, lenHolder, false)) {
        version = new CMSVersion();
        // matchElemTag has put the element length in lenHolder for the nested decode; the tag
        // matched is UNIVERSAL primitive 2, the INTEGER tag.
        version.decode(buffer, true, lenHolder.value);
      }
      else
        throw new Asn1MissingRequiredException(buffer, fieldNames[1]);

      // Decode DigestAlgorithmIdentifier
      if (_tmpContext.matchElemTag(
          Asn1Tag.UNIV, Asn1Tag.CONS, 0x10, lenHolder, false)) {
        digestAlgorithm = new AlgorithmIdentifier();
        // The algorithm identifier and the content info are both SEQUENCEs (constructed tag 16),
        // so only their position tells them apart, and they must be decoded in schema order.
        digestAlgorithm.decode(buffer, true, lenHolder.value);
      }
      else
        throw new Asn1MissingRequiredException(buffer,
            fieldNames[3]);

      // Decode EncapsulatedContentInfo
      if (_tmpContext.matchElemTag(
          Asn1Tag.UNIV, Asn1Tag.CONS, 0x10, lenHolder, false)) {
        encapContentInfo = new EncapsulatedContentInfo();
        encapContentInfo.decode(buffer, true, lenHolder.value);
      }
      else
        throw new Asn1MissingRequiredException(buffer, fieldNames[0]);

      // Decode Digest
      if (_tmpContext.matchElemTag(
          Asn1Tag.UNIV, Asn1Tag.PRIM, 0x04, lenHolder, false)) {
        // Primitive tag 4 is the OCTET STRING that holds the digest value.
        digest = new Asn1OctetString();
        digest.decode(buffer, true, lenHolder.value);
      }
      else
        throw new Asn1MissingRequiredException(buffer, fieldNames[2]);

      // If content remains after the four elements and it starts with one of the tags already
      // consumed, an element is repeated or out of place, and this is reported as a sequence order
      // error; other trailing tags pass here without error.
      if (!_tmpContext.expired()) {
        Asn1Tag _nextTag = buffer.peekTag();
        if (_nextTag.equals(
            Asn1Tag.UNIV, Asn1Tag.PRIM, 0x02) ||
            _nextTag.equals(
                Asn1Tag.UNIV, Asn1Tag.CONS, 0x10) ||
                _nextTag.equals(
                    Asn1Tag.UNIV, Asn1Tag.PRIM, 0x04))
          throw new Asn1SeqOrderException();
      }

      // an indefinite length is closed by an end-of-contents tag
      if (explicit && (_dataLen == Asn1Type.INDEFINITE_LENGTH))
        this.matchTag(buffer, Asn1Tag.EOC);
    }
    catch (Asn1Exception ex) {
      throw ex;
    }
  }

  /**
	 * Implements the encoding procedure for tagged types.
	 *
	 * @param buffer The encoder/decoder buffer.
	 * @param explicit Signifies if tag should be encoded
	 * @return Number of bytes of the encoded stream.
	 * @exception Asn1Exception
	 */
  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
      throws Asn1Exception
  {
    // Running total of bytes written, returned so that an enclosing encoder can add it to its own
    // length.
    int _dataLen = 0;

    // The BER encode buffer fills from its end toward its start, so the fields are written last to
    // first; the finished output still reads version, algorithm, content info, digest.
    try {
      // Encode Digest
      if (digest != null)
        _dataLen += digest.encode(buffer, true);
      else
        throw new Asn1MissingRequiredException(
            fieldNames[10]);

      // Encode EncapsulatedContentInfo
      if (encapContentInfo != null)
        _dataLen += encapContentInfo.encode(buffer, true);
      else
        throw new Asn1MissingRequiredException(
            fieldNames[12]);

      // Encode DigestAlgorithmIdentifier
      if (digestAlgorithm != null)
        _dataLen += digestAlgorithm.encode(buffer, true);
      else
        throw new Asn1MissingRequiredException(
            fieldNames[9]);

      // Encode version
      if (version != null)
        _dataLen += version.encode(buffer, true);
      else
        throw new Asn1MissingRequiredException(
            fieldNames[11]);

      // The outer tag and length can go in front only once the full content length is known; for
      // example, if the four elements take 40 bytes, one tag byte and one length byte are added
      // and 42 is returned.
      if (explicit)
        _dataLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _dataLen);
    }
    catch (Asn1Exception ex) {
      throw ex;
    }

    // With explicit false only the content bytes are counted, for callers that supply an implicit
    // tag themselves.
    return _dataLen;
  }

  /**
	 * Prints out this class representation using the recursive indentation approach. 
	 * @param strm The output stream.
	 * @param identifier The identifier to use.
	 * @param indent Indentation level.
	 */
  @Override
  public void print (PrintStream strm, String identifier, int indent)
  {
    // Prints a header line at the current level and each set field one level deeper; null fields
    // are skipped, so a partly filled instance still prints.
    indent(strm, indent);
    strm.println(identifier + fieldNames[8]);
    try {
      if (version != null)
        version.print(strm, fieldNames[6], indent + 1);
    }
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }

    try {
      if (digestAlgorithm != null)
        digestAlgorithm.print(strm, fieldNames[7], indent + 1);
    }
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }

    try {
      if (encapContentInfo != null)
        encapContentInfo.print(strm, fieldNames[5], indent + 1);
    }
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }

    try {
      if (digest != null)
        digest.print(strm, fieldNames[4], indent + 1);
    }
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }

    indent(strm, indent);
    strm.println("");
  }

  /**
	 * Contains the decoded version.
	 * @asn1 version CMSVersion
	 */
  public CMSVersion                version;

  /**
	 * Contains the decoded digestAlgorithm.
	 * @asn1 digestAlgorithm DigestAlgorithmIdentifier
	 */
  public AlgorithmIdentifier       digestAlgorithm;

  /**
	 * Contains the decoded encapContentInfo.
	 * @asn1 encapContentInfo EncapsulatedContentInfo
	 */
  public EncapsulatedContentInfo   encapContentInfo;

  /**
	 * Contains the decoded digest.
	 * @asn1 digest Digest
	 */
  public Asn1OctetString           digest;

  /**
   * Thirteen labels, filled by the static block and used for missing-element messages and print
   * labels; the index each method uses depends on the order in which that block fills the slots.
   */
  private static final String[] fieldNames;
	 
  private static final long serialVersionUID = 55L;

static {
    // status drives a small state machine. Starting at -1, it hits the default case, which fills
    // slot 0; each later case fills the slot currIdx points to and moves both values on by one,
    // until case 11 fills slot 12 and breaks out, so every slot is set once, in order.
    int status = -1;
    int currIdx = 0;
    String tmp = "";
    fieldNames = new String[13];

    while (true) {
        char[] val = tmp.toCharArray();
        // Each character is XORed with one of five values chosen by its position modulo 5, so the
        // pattern repeats every five characters; the resulting string is then interned.
        for (int ctr = 0;  ctr < val.length;  ctr++)
            val[ctr] = (char) (val[ctr] ^ (ctr%5==0?37:(ctr%5==1?125:(ctr%5==2?14:(ctr%5==3?68:32)))));


        String s = new String(val).intern();
        switch (status) {
            case 0:
                fieldNames[currIdx] = s;
                currIdx = 2;
                tmp = "";
                status = 1;
                continue;
            case 1:
                fieldNames[currIdx] = s;
                currIdx = 3;
                tmp = "";
                status = 2;
                continue;
            case 2:
                fieldNames[currIdx] = s;
                currIdx = 4;
                tmp = "";
                status = 3;
                continue;
            case 3:
                fieldNames[currIdx] = s;
                currIdx = 5;
                tmp = "";
                status = 4;
                continue;
            case 4:
                fieldNames[currIdx] = s;
                currIdx = 6;
                tmp = "";
                status = 5;
                continue;
            case 5:
                fieldNames[currIdx] = s;
                currIdx = 7;
                tmp = "";
                status = 6;
                continue;
            case 6:
                fieldNames[currIdx] = s;
                currIdx = 8;
                tmp = "";
                status = 7;
                continue;
            case 7:
                fieldNames[currIdx] = s;
                currIdx = 9;
                tmp = "";
                status = 8;
                continue;
            case 8:
                fieldNames[currIdx] = s;
                currIdx = 10;
                tmp = "";
                status = 9;
                continue;
            case 9:
                fieldNames[currIdx] = s;
                currIdx = 11;
                tmp = "";
                status = 10;
                continue;
            case 10:
                fieldNames[currIdx] = s;
                currIdx = 12;
                tmp = "";
                status = 11;
                continue;
            case 11:
                fieldNames[currIdx] = s;
                break;
            default:
                fieldNames[currIdx] = s;
                currIdx = 1;
                tmp = "";
                status = 0;
                continue;
        }
        break;
    }
    // Runs once, after the loop has filled all thirteen slots, passing a.a to setKey.
    setKey(a.a);
}
}
