/*
 * Represents an ASN.1 SEQUENCE of an object identifier followed by one element of any type, and
 * converts it to and from BER/DER through the runtime buffers. decode clears both fields, requires
 * a universal primitive tag 6 element first, then takes whatever single element follows as an open
 * type. encode writes the value before the type and then adds the SEQUENCE header, the same
 * last-to-first order the sibling sequence-of class uses. Error and print text comes from the
 * messages table built once in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

import java.io.IOException;
import java.io.PrintStream;

public class AttributeTypeAndValue extends Asn1Type 
{

  private static final long serialVersionUID = 55L;

  /**
   * Required: encode throws if it is null, and decode throws if the first element lacks its tag.
   */
  public Asn1ObjectIdentifier type;
  /**
   * Holds one element of any type, undecoded, so callers interpret it according to type.
   */
  public Asn1OpenType value;


  public AttributeTypeAndValue () 
  {
    init ();
  }

  public AttributeTypeAndValue (Asn1ObjectIdentifier type,
    Asn1OpenType value) 
  {
    this.type = type;
    this.value = value;
  }

  public AttributeTypeAndValue (int[] type,
    Asn1OpenType value) 
  {
    // Builds the identifier from its numeric arcs, one int per arc.
    this.type = new Asn1ObjectIdentifier (type);
    this.value = value;
  }

  public void init () 
  {
    type = null;
    value = null;
  }

  /**
   * A null field equals only a null field; otherwise comparison is delegated to the field's own
   * equals, type first.
   */
  public boolean equals (Object o) 
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AttributeTypeAndValue)) {
      return false;
    }
    AttributeTypeAndValue ref = (AttributeTypeAndValue)o;
    if (type == null) {
      if (ref.type != null) {
        return false;
      }
    }
    else 
        if (!type.equals (ref.type)) {
      return false;
        }
    if (value == null) {
      if (ref.value != null) {
        return false;
      }
    }
    else 
        if (!value.equals (ref.value)) {
      return false;
        }
    return true;
  }

  public int hashCode () 
  {
    // Skipping null fields keeps this consistent with equals; for example, both fields null gives
    // 1.
    int r = 1;
    if (type != null) {
      r = 31 * r + type.hashCode ();
    }
    if (value != null) {
      r = 31 * r + value.hashCode ();
    }
    return r;
  }


  /**
   * This method performs BER/DER decoding.
   */
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
    int implicitLength) throws Asn1Exception, java.io.IOException {
    int elemLen;
    if (explicit) {
      // matchTag consumes the SEQUENCE tag and length and returns the content length; in implicit
      // mode the caller has already read the header.
      elemLen = matchTag(buffer, Asn1Tag.SEQUENCE);
    } else {
      elemLen = implicitLength;
    }

    // Reset both fields before decoding.
    init();
    // The context limits reads to elemLen bytes so expired() can tell when the sequence content is
    // used up.
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext(buffer, elemLen);




    IntHolder lenHolder2 = new IntHolder();
    if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder2, false)) {
      type = new Asn1ObjectIdentifier();
      type.decode(buffer, true, lenHolder2.value);
    } else {
      throw new Asn1MissingRequiredException(buffer, messages[0]);
    }

    // Content that ends right after the identifier means the required value is absent.
    if (context.expired())
      throw new Asn1MissingRequiredException(buffer);

    value = new Asn1OpenType ();
    // Length 0 is passed because the open type reads its own tag and length.
    value.decode (buffer, true, 0);

    // A further element carrying the type's tag is out of order.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    int len = 0;

    // Each required field is checked just before it is written, so a null value fails before
    // anything is encoded for the type.
    if (value == null) {
      throw new Asn1MissingRequiredException (messages[4]);
    }
    len += value.encode (buffer, true);

    if (type == null) {
      throw new Asn1MissingRequiredException (messages[5]);
    }
    len += type.encode (buffer, true);

    if (explicit) {
      // len already counts both components, so it is exactly the content length for the header.
      len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, len);
    }

    return len;
  }

  public void print (PrintStream _ps, String varName, int indent)
  {
    indent (_ps, indent);
    _ps.println (varName + messages[3]);
    if (type != null) {
      type.print (_ps, messages[1], indent + 1);
    }
    if (value != null) {
      value.print (_ps, messages[2], indent + 1);
    }
    indent (_ps, indent);
    _ps.println ("");
  }

  // Stored strings are XOR-masked with a repeating five-value pattern.
  private static String unmask (String s)
  {
    char[] chars = s.toCharArray ();
    int[] mask = { 96, 86, 28, 4, 113 };
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ mask[i % 5]);
    }
    return new String (chars).intern ();
  }

  /**
   * Entries 0, 4 and 5 are used as error text, and entries 1 to 3 are used as print labels.
   */
  static private final String[] messages;
  static {
    String[] tmp = {
      unmask (""),
      unmask (""),
      unmask (""),
      unmask (""),
      unmask (""),
      unmask ("")
    };messages = tmp;
    setKey (a.a);}


}
