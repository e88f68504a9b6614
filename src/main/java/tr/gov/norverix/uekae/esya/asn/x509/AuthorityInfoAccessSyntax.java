/*
 * Holds an ASN.1 SEQUENCE OF AccessDescription that must contain at least one element. decode
 * keeps reading AccessDescription elements until the bounded context runs out, then copies the
 * list into the array and rejects an empty result. encode enforces the same minimum and writes the
 * elements from last to first before the optional SEQUENCE header, so they come out in array
 * order. equals and hashCode work element by element over the array.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class AuthorityInfoAccessSyntax extends Asn1Type 
{

  private static final long serialVersionUID = 55L;

  /**
   * Null until set by a constructor or by decode; getLength and encode dereference it, so a null
   * array throws.
   */
  public AccessDescription[] elements;

  public AuthorityInfoAccessSyntax ()
  {

    elements = null;
  }

  public AuthorityInfoAccessSyntax (int length)
  {
    // Every slot starts null and must be filled before encode, which calls each element.
    elements = new AccessDescription[length];
  }

  public AuthorityInfoAccessSyntax (AccessDescription[] init)
  {
    elements = init;
  }

  public int getLength ()
  { 
    return elements.length;
  }

  public boolean equals (Object o) 
  {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AuthorityInfoAccessSyntax)) {
      return false;
    }
    AccessDescription[] ref = ((AuthorityInfoAccessSyntax)o).elements;
    // Two null arrays count as equal, while exactly one null array makes the objects unequal.
    if (elements == null && ref != null) {
      return false;
    }
    if (elements != null && ref == null) {
      return false;
    }
    if (elements == null && ref == null) {
      return true;
    }
    if (elements.length != ref.length) {
      return false;
    }
    for (int i = 0; i < elements.length; i++) {
      // Slots are compared pairwise, so the same elements in a different order are unequal.
      if (elements[i] != null && ref[i] == null) {
        return false;
      }
      if (ref[i] != null && elements[i] == null) {
        return false;
      }
      if (ref[i] == null && elements[i] == null) {
        continue;
      }
      if (!elements[i].equals (ref[i])) {
        return false;
      }
    }
    return true;
  }

  public int hashCode () 
  {
    int r = 1;
    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        if (elements[i] != null) {
          // Null slots add nothing, so [null, x] and [x] hash alike even though equals rejects
          // them on length.
          r = 31 * r + elements[i].hashCode ();
        }
      }
    }
    return r;
  }

  /**
   * This method performs BER/DER decoding.
   */
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
    int implicitLength) throws Asn1Exception, java.io.IOException {
    int elemLen;
      elemLen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    LinkedList list = new LinkedList();
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext(buffer, elemLen);

    // Each AccessDescription reads its own SEQUENCE header, which is why length 0 is passed.
    while (!context.expired()) {
      AccessDescription element = new AccessDescription();
      element.decode(buffer, true, 0);
      list.add(element);
 }

    elements = new AccessDescription[list.size()];
    list.toArray(elements);

    // The size check runs only after every element is decoded, so an empty sequence is reported
    // instead of yielding an empty array.
    if (elements.length < 1) {
      throw new Asn1ConsVioException (messages[0], elements.length);
    }

  }

  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    int len = 0;

    if (elements.length < 1) {
      throw new Asn1ConsVioException (messages[1], elements.length);
    }
    // Elements go in last to first so that the output keeps index order.
    for (int i = elements.length - 1; i >= 0; i--) {
      len += elements[i].encode (buffer, true);
    }
    if (explicit) {
      len +=
        buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, len);
    }
    return len;
  }

  public void print (PrintStream _ps, String varName, int indent)
  {

    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        String subVarName = varName + "" + i + "";
        // Every element is printed at the caller's indent, under a name built from varName and its
        // index.
        elements[i].print (_ps, subVarName, indent);
      }
    }
  }

  // Stored strings are XOR-masked with a repeating five-value pattern.
  private static String unmask (String s)
  {
    // Same scheme as the sibling class, with its own five values.
    char[] chars = s.toCharArray ();
    int[] mask = { 116, 60, 3, 11, 37 };
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ mask[i % 5]);
    }
    return new String (chars).intern ();
  }

  static private final String[] messages;
  static {
    String[] tmp = {
      unmask (""),
      unmask ("")
   };messages = tmp;
    setKey (a.a);}

}
