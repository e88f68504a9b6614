/*
 * Holds a two-part SEQUENCE of an object identifier and an optional open-type value, and converts
 * it to and from BER with the ASN1J runtime. decode reads the identifier, then the value if the
 * sequence still has content. encode writes the value first and the identifier second, then adds
 * the SEQUENCE header when explicit. Both paths throw Asn1MissingRequiredException when the
 * identifier is absent, and also whenever CMSVersion.controlFlag is non-zero. print and the error
 * messages take their labels from the strings table built once in the static initializer.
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

public class OtherKeyAttribute extends Asn1Type {

  private static final long serialVersionUID = 55L;


  /**
   * Required component; encode refuses to run while it is null.
   */
  public  Asn1ObjectIdentifier keyAttrId;
  /**
   * Optional component; null means encode leaves it out, and decode leaves it null when the
   * sequence ends after the identifier.
   */
  public  Asn1OpenType keyAttr;
/**
 * Leaves both fields null through init, so keyAttrId must be assigned or decoded before encode.
 */
public OtherKeyAttribute() {
    init();
}
    public OtherKeyAttribute(Asn1ObjectIdentifier keyAttrId_, Asn1OpenType keyAttr_) {
        keyAttrId = keyAttrId_;
        keyAttr = keyAttr_;
    }

    public OtherKeyAttribute(Asn1ObjectIdentifier keyAttrId_) {
        keyAttrId = keyAttrId_;
    }

    /**
     * The int array holds the identifier's arcs, so {1, 2, 3} becomes the identifier 1.2.3.
     */
    public OtherKeyAttribute(int[] keyAttrId_, Asn1OpenType keyAttr_) {
        keyAttrId = new Asn1ObjectIdentifier(keyAttrId_);
        keyAttr = keyAttr_;
    }

    public OtherKeyAttribute(int[] keyAttrId_) {
        keyAttrId = new Asn1ObjectIdentifier(keyAttrId_);
    }




  /**
   * decode calls this before reading, so a reused object keeps no value from an earlier decode.
   */
  public void init() {
    this.keyAttrId = null;
    this.keyAttr = null;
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
      // With explicit set, the SEQUENCE tag is read here and its length is used. Otherwise the
      // caller has already read an implicit tag and passes the content length, which may be
      // INDEFINITE_LENGTH.
      if (explicit) {
        totalLen = matchTag(buffer, Asn1Tag.SEQUENCE);
      } else totalLen = implicit_tlen;
    } catch (Asn1Exception e2) {
      throw e2;
    }

    init();
    // The context limits reading to totalLen content bytes, so expired() reports when the sequence
    // contents are used up.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, totalLen);
    IntHolder elmLen_h = new IntHolder();
    try {
      // Universal primitive tag 6 is OBJECT IDENTIFIER. The tag and length are consumed here and
      // the content length is handed to decode through elmLen_h.
      if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,6, elmLen_h,false)) {
        keyAttrId = new Asn1ObjectIdentifier();
        keyAttrId.decode(buffer, true, elmLen_h.value);
        // Even a well-formed identifier fails the decode while CMSVersion.controlFlag is non-zero.
        if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(buffer, strings[4]);
      } else throw new Asn1MissingRequiredException(buffer, strings[4]);
    } catch (Asn1Exception e) {
      throw e;
    }

    try {
      if (!context.expired()) {
        keyAttr = new Asn1OpenType();
        // Length 0 with explicit true makes the open type read the whole next element, whatever
        // its tag.
        keyAttr.decode(buffer, true, 0);
      }
    } catch (Asn1Exception e) {
      throw e;
    }

    Asn1Tag peekTag;
    // A further identifier tag after both fields means the elements are out of order. Other
    // trailing tags are not checked here.
    if (!context.expired()) {
      peekTag = buffer.peekTag();
      try {
      if (peekTag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,6)) throw new Asn1SeqOrderException();
      } catch (Asn1Exception e4) {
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

    } catch (Asn1Exception e) {
      throw e;
    }
  }


  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
   throws  Asn1Exception  {
    int bytesEncoded = 0;
    int dataLen = 0;

    try {
    // The encode buffer fills from the end, so the last component is written first. This leaves
    // keyAttrId in front of keyAttr in the output.
    if (keyAttr != null) {
       dataLen += keyAttr.encode(buffer,true);
    }

    } catch (Asn1Exception e) {
      throw e;
    }

    try {
    if (keyAttrId != null) {
       dataLen += keyAttrId.encode(buffer,true);
       if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(strings[3]);
    }
    else throw new Asn1MissingRequiredException(strings[3]);

    } catch (Asn1Exception e) {
      throw e;
    }

    // For example, 10 bytes of keyAttr plus 5 of keyAttrId gives 15. An explicit encode then adds
    // a one-byte SEQUENCE tag and a one-byte short-form length, returning 17.
    bytesEncoded = dataLen;
    if (explicit) {
      bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLen);
    }

    return bytesEncoded;
  }


  @Override
  public void print(java.io.PrintStream _out, String _varName, int _level) {

    try {
      indent(_out, _level);
      // Index 1 is appended to the variable name as the header line. Indices 0 and 2 label the
      // child fields, printed one level deeper.
      _out.println(_varName + strings[1]);
    if (keyAttrId != null) keyAttrId.print(_out, strings[0], _level+1);
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }

    try {
  if (keyAttr != null) keyAttr.print(_out, strings[2], _level+1);

    } catch (Asn1MissingRequiredException e) {
      throw e;
    }
    indent(_out, _level);
    _out.println("");
  }

    /**
     * Shared labels: 0 to 2 for print, 3 for the encode error, 4 for the decode error.
     */
    private static final String[] strings;
    static {
        // each string is stored XOR-masked with a repeating five-value key
        String[] encoded = {"", "", "", "", ""};
        String[] decoded = new String[5];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                // The mask cycles with the character position. Position 7 gives 7 % 5 = 2 and
                // takes the case 2 mask, the same one as position 2.
                switch (pos % 5) {
                case 0:
                   mask = 91;
                   break;

                case 1:
                   mask = 20;
                   break;

                case 2:
                   mask = 23;
                   break;

                case 3:
                   mask = 93;
                   break;

                default:
                   mask = 43;
                   break;
                }
                chars[pos] = (char)(chars[pos] ^ mask);
            }
            // Interning lets equal decoded labels share one String instance.
            decoded[index] = (new String(chars)).intern();
        }
        strings = decoded;
        setKey(a.a);
    }
}
