/*
 * Holds a two-part SEQUENCE of an object identifier and an open-type value, both required, and
 * converts it to and from BER with the ASN1J runtime. decode reads the identifier and then the
 * value, and fails if either is missing. encode writes the value before the identifier and then
 * adds the SEQUENCE header when explicit. Every decode and encode throws
 * Asn1MissingRequiredException while CMSVersion.controlFlag is non-zero. print and the error
 * messages draw on the strings table built in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class OtherRecipientInfo extends Asn1Type {

  private static final long serialVersionUID = 55L;


  /**
   * Required; encode throws if it is null.
   */
  public Asn1ObjectIdentifier oriType;
  /**
   * Also required, unlike an optional open type: decode fails when the sequence ends after
   * oriType, and encode fails when this is null.
   */
  public Asn1OpenType oriValue;

/**
 * Both fields start null, so both must be set or decoded before encode.
 */
public OtherRecipientInfo() {
    init();
}

    public OtherRecipientInfo(Asn1ObjectIdentifier oriType_, Asn1OpenType oriValue_) {
        oriType = oriType_;
        oriValue = oriValue_;
    }

    /**
     * The int array lists the identifier's arcs; {1, 2, 3} yields 1.2.3.
     */
    public OtherRecipientInfo(int[] oriType_, Asn1OpenType oriValue_) {
        oriType = new Asn1ObjectIdentifier(oriType_);
        oriValue = oriValue_;
    }




  /**
   * Called at the start of decode so a failed or repeated decode starts from null fields.
   */
  public void init() {
    this.oriType = null;
    this.oriValue = null;
  }

    /**
     * Decode the component from the input buffer
     * stream. Sub-class objects will automagically be decoded and
     * their values set in this object instantiation.
     * @param buffer The input encoded data buffer stream.
     * @throws com.objsys.asn1j.runtime.Asn1SeqOrderException Components of this constructed type
     * are required to be in order.
     * @throws com.objsys.asn1j.runtime.Asn1MissingRequiredException A required component
     * of this constructed type is missing on encode or decode.
     */
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicit_tlen)
   throws  Asn1Exception, java.io.IOException  {
    int totalLen = 0;

    try {
      // Explicit decoding reads the SEQUENCE tag and its length. Implicit decoding uses the
      // content length the caller passes in, possibly INDEFINITE_LENGTH.
      if (explicit) {
        totalLen = matchTag(buffer, Asn1Tag.SEQUENCE);
      } else totalLen = implicit_tlen;
    } catch (Asn1Exception e2) {
      throw e2;
    }

    init();
    // Bounds reads to totalLen content bytes; expired() turns true once they are consumed.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, totalLen);
    IntHolder _elmLen_h = new IntHolder();
    try {
      // Tag 6 in the universal class is OBJECT IDENTIFIER. On a match, the content length arrives
      // in _elmLen_h for decode.
      if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,6, _elmLen_h,false)) {
        oriType = new Asn1ObjectIdentifier();
        oriType.decode(buffer, true, _elmLen_h.value);
        // A successful read still fails while CMSVersion.controlFlag is non-zero.
        if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(buffer, strings[2]);
      }

      else throw new Asn1MissingRequiredException(buffer, strings[2]);
    } catch (Asn1Exception e) {
      throw e;
    }

    try {
      if (!context.expired()) {
        oriValue = new Asn1OpenType();
        // Length 0 tells the open type to take the next complete element, whatever its tag.
        oriValue.decode(buffer, true, 0);
        if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(buffer);
      }

      else throw new Asn1MissingRequiredException(buffer);
    } catch (Asn1Exception e) {
      throw e;
    }

    Asn1Tag _peekTag2;
    // Another identifier tag after both fields counts as a sequence order error. Other extra
    // elements are left unread here.
    if (!context.expired()) {
    _peekTag2 = buffer.peekTag();
    try {
    if (_peekTag2.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,6)) throw new Asn1SeqOrderException();
   } catch(Asn1Exception e4) {
   throw e4;
   }
    }
    try {
    if (explicit) {
      // indefinite-length encoding is closed by an end-of-contents tag
      if (totalLen == Asn1Type.INDEFINITE_LENGTH) {
         matchTag(buffer, Asn1Tag.EOC);
      }
    }

   } catch(Asn1Exception e) {
   throw e;
   }
  }


  public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
   throws  Asn1Exception  {
    int _totalBytes = 0;

    try {
      // Components are written last to first because the encode buffer grows toward the front.
      // This places oriType before oriValue in the output.
      if (oriValue != null) {
        _totalBytes += oriValue.encode(_buf,true);


        // String index 0 names the oriValue failure and index 1 the oriType failure.
        if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(strings[0]);
      }
      else throw new Asn1MissingRequiredException(strings[0]);
    } catch (Asn1Exception e) {
      throw e;
    }

    try {
      if (oriType != null) {
        _totalBytes += oriType.encode(_buf,true);


        if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(strings[1]);
      }
      else throw new Asn1MissingRequiredException(strings[1]);
    } catch (Asn1Exception e) {
      throw e;
    }

    // For example, 20 bytes of content with explicit set gain a one-byte tag and a one-byte
    // short-form length, giving a return value of 22.
    if (explicit) {
      _totalBytes += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
    }

    return _totalBytes;
  }


  @Override
  public void print(java.io.PrintStream _out, String _varName, int _level) {

    try {
      indent(_out, _level);
      // Index 5 follows the variable name on the header line. Indices 3 and 4 label oriType and
      // oriValue, printed one level deeper.
      _out.println(_varName + strings[5]);
      if (oriType != null)
         oriType.print(_out, strings[3], _level + 1);
    } catch (Asn1MissingRequiredException e) {
    throw e;
    }

    try {
       if (oriValue != null)
          oriValue.print(_out, strings[4], _level + 1);
     } catch (Asn1MissingRequiredException e) {
         throw e;
     }
    indent(_out, _level);
    _out.println("");
  }

    /**
     * Indices 0 and 1 for encode errors, 2 for the decode error, and 3 to 5 for print.
     */
    private static final String[] strings;
    static {
        // each string is stored XOR-masked with a repeating five-value key
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[6];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                // Each character's mask depends on its position modulo 5. Position 9 gives 4 and
                // falls to the default mask, the same one as position 4.
                switch (pos % 5) {
                case 0:
                   mask = 46;
                   break;

                case 1:
                   mask = 47;
                   break;

                case 2:
                   mask = 100;
                   break;

                case 3:
                   mask = 115;
                   break;

                default:
                   mask = 123;
                   break;
                }
                chars[pos] = (char)(chars[pos] ^ mask);
            }
            // Interned so that matching labels resolve to a single shared String.
            decoded[index] = (new String(chars)).intern();
        }
        strings = decoded;
        setKey(a.a);
    }
}
