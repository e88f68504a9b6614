/*
 * Models an ASN.1 SEQUENCE made of a BIT STRING called seed followed by an INTEGER called
 * pgenCounter, converted to and from BER through the asn1j runtime. decode reads the two elements
 * in that fixed order and rejects a trailing repeat of either tag. encode writes them in reverse
 * order because the runtime's BER encode buffer fills from the end, then adds the SEQUENCE header.
 * Both read _algorithmsValues.checkFlag, and every exception and print label comes from the
 * fieldNames table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 SEQUENCE type
 */
public class ValidationParms
    extends Asn1Type
{

    private static final long serialVersionUID = 55L;
    


  
  // Fields
    
    public Asn1BitString seed;
    public Asn1Integer pgenCounter;

    
  /**
   * Construtor
   */
  public ValidationParms () {
    // init leaves both fields null, so an instance built this way must have both set before
    // encode, or encode throws a missing-required exception.
    init ();
  }


    /**
     * Construtor
     */
    public ValidationParms (Asn1BitString seed_,Asn1Integer pgenCounter_) {
        seed = seed_;
        pgenCounter = pgenCounter_;
    }

    /**
     * Construtor
     */
    public ValidationParms (Asn1BitString seed_, long pgenCounter_) {
        seed = seed_;
        pgenCounter = new Asn1Integer (pgenCounter_);
    }
    public void init () {
    seed = null;
    pgenCounter = null;
  }

    /**
     * Decodes a ASN.1 ValidationParms from a BER buffer.
     */
  public void decode (Asn1BerDecodeBuffer _buf, boolean explicit, int implicitLen)
    throws IOException, Asn1Exception
  {
    int flag = _algorithmsValues.checkFlag;
    int elemLen;

    if (explicit) {
      // matchTag consumes the SEQUENCE tag and length and returns the content length; in the
      // implicit case the caller has already read the header and passes that length in.
      elemLen = matchTag(_buf, Asn1Tag.SEQUENCE);
    } else {
      elemLen = implicitLen;
    }
    
    // Clears both fields so that a reused instance cannot keep values from an earlier decode if
    // this one fails partway.
    init ();

    // The context is bounded to elemLen, which lets expired() report when the sequence contents
    // are used up.
    Asn1BerDecodeContext _decodeContext =
      new Asn1BerDecodeContext (_buf, elemLen);
    
    IntHolder implicitLenHolder = new IntHolder ();
        
    
    // Universal primitive tag 3 is BIT STRING; it is required and must come first, so any other
    // leading tag fails at once.
    if (_decodeContext.matchElemTag
        (Asn1Tag.UNIV, Asn1Tag.PRIM, 3, implicitLenHolder, false)) {
      seed = new Asn1BitString ();
      seed.decode (_buf, true, implicitLenHolder.value);
                                                
      if (flag != 0) throw new Asn1MissingRequiredException (_buf, fieldNames[3]);
                                                
    } else {
      throw new Asn1MissingRequiredException (_buf, fieldNames[3]);
    }

    // Universal primitive tag 2 is INTEGER, the second required element.
    if (_decodeContext.matchElemTag
        (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, implicitLenHolder, false)) {
      pgenCounter = new Asn1Integer ();
      pgenCounter.decode (_buf, true, implicitLenHolder.value);
                                                
      if (flag != 0) throw new Asn1MissingRequiredException (_buf, fieldNames[2]);
                                                
    } else {
      throw new Asn1MissingRequiredException (_buf, fieldNames[2]);
    }


    // Content left after both fields is accepted unless its next tag repeats one already read; in
    // that case it is an ordering error, and any other trailing element is left unread.
    if (!_decodeContext.expired()) {
      Asn1Tag tag = _buf.peekTag();
      if ((tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3)) || (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2))) {
        throw new Asn1SeqOrderException ();
    }

    }

  }

    /**
     * Encodes a ASN.1 ValidationParms into a BER buffer.
     */
  public int encode (Asn1BerEncodeBuffer _buf, boolean explicit)
    throws Asn1Exception
  {
    int flag = _algorithmsValues.checkFlag;
    int _bytesEncoded = 0;

      // pgenCounter is written before seed because the buffer is filled backwards, so seed ends up
      // first in the output, matching decode.
      if (pgenCounter != null) {
      _bytesEncoded += pgenCounter.encode (_buf, true);
      if (flag != 0) throw new Asn1MissingRequiredException (fieldNames[1]);
    } else {
      throw new Asn1MissingRequiredException (fieldNames[1]);
    }
                                            

      if (seed != null) {
      _bytesEncoded += seed.encode (_buf, true);
      if (flag != 0) throw new Asn1MissingRequiredException (fieldNames[0]);
    } else {
      throw new Asn1MissingRequiredException (fieldNames[0]);
    }
                                            

                                            

    // The length in the header is the sum of both encoded fields; with explicit false the caller
    // must write the tag itself.
    if (explicit) {
      _bytesEncoded += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                                               _bytesEncoded);
    }

    return _bytesEncoded;
  }

    /**
     * Prints this ASN.1 ValidationParms into the given stream.
     */
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    try {
      indent (_out, _level);
      _out.println (_varName + fieldNames[5]);

      if (seed != null) {
      seed.print (_out, fieldNames[6], _level + 1);
    }

    } catch (Asn1MissingRequiredException _ex) { throw _ex; }   try {
      if (pgenCounter != null) {
      pgenCounter.print (_out, fieldNames[4], _level + 1);
    }

    } catch (Asn1MissingRequiredException _ex) { throw _ex; }   
    indent (_out, _level);
    _out.println ("");
  }

    private static final String[] fieldNames;

  static {
    // Entries are looked up by position elsewhere in this class, so reordering them changes which
    // label each exception or print line uses.
    fieldNames = new String[] {
      unscramble (""),
      unscramble (""),
      unscramble (""),
      unscramble (""),
      unscramble (""),
      unscramble (""),
      unscramble (""),
    };
    setKey (b.a);
  }

  // Reverses the per-character XOR applied to the stored field names.
  private static String unscramble (String name) {
    char[] chars = name.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int code;
      // The XOR key repeats every five characters; for example index 7 gives 7 % 5 = 2 and key 11.
      // XOR is its own inverse, so the same routine both scrambles and unscrambles.
      switch (i % 5) {
      case 0: code = 23; break;
      case 1: code = 78; break;
      case 2: code = 11; break;
      case 3: code = 114; break;
      default: code = 93; break;
      }
      chars[i] = (char) (chars[i] ^ code);
    }
    // intern makes equal names share one canonical String instance.
    return new String (chars).intern ();
  }
}
