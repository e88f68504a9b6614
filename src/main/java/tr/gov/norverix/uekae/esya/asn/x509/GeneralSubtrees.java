/*
 * Models an ASN.1 SEQUENCE OF GeneralSubtree in BER form, keeping the items in a public array.
 * decode reads items until the byte length from the tag (or the caller) is used up, then rejects
 * an empty result. encode writes the items last to first and then, if asked, adds the SEQUENCE tag
 * and length after them. equals and hashCode work item by item, and the size-violation messages
 * come from a static table built when the class loads.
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

public class GeneralSubtrees extends Asn1Type {

  /**
   * Null after the no-argument constructor until it is assigned or decoded; entries may be null,
   * which equals and hashCode allow for.
   */
  public GeneralSubtree[] elements;

  public GeneralSubtrees () {
    elements = null;
  }

  /**
   * Every slot starts null and must be filled before encode, which calls encode on each entry.
   */
  public GeneralSubtrees (int size) {
    elements = new GeneralSubtree[size];

  }

  /**
   * Keeps the caller's array itself, so later changes to it show up here.
   */
  public GeneralSubtrees (GeneralSubtree[] elements_)
  {
    elements = elements_;
  }

  public int getLength ()
  {
    return elements.length;
  }

  public boolean equals (Object obj)
  {
    if (this == obj) return true;

    if (!(obj instanceof GeneralSubtrees))
      return false;

    GeneralSubtree[] comp = ((GeneralSubtrees)obj).elements;

    // Two null arrays count as equal; otherwise lengths must match and, at each index, a null
    // entry matches only another null.
    if (elements == null && comp != null)
      return false;
    if (elements != null && comp == null)
      return false;
    if (elements == null && comp == null)
      return true;

    if (elements.length != comp.length)
      return false;
    for (int i = 0; i < elements.length; i++) {
      if (elements[i] == null && comp[i] != null)
				return false;
      if (comp[i] == null && elements[i] != null)
				return false;
      if (comp[i] == null && elements[i] == null)
				continue;
      if (!elements[i].equals (comp[i]))
				return false;
    }

    return true;
  }

  public int hashCode()
  {
    // Null entries are skipped, so [x, null] and [x] both hash to 31 + x.hashCode() even though
    // equals tells them apart.
    int result = 1;
    if (elements != null) {
      for (int i=0; i<elements.length; i++) {
				if (elements[i] != null) {
	  			result = 31 * result + elements[i].hashCode ();
				}
      }
    }
    return result;
  }

  public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implicit_len)
    throws Asn1Exception, IOException
  {
    int len = implicit_len;
    
    // With explicit set, the SEQUENCE tag is matched and its length replaces implicit_len.
    if (explicit) {
      len = matchTag(buffer, Asn1Tag.SEQUENCE);
    }

    LinkedList l = new LinkedList ();
    // The context tracks the bytes of len that have been consumed, so the loop needs no item
    // count; each item reads its own tag.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);

    while (!context.expired()) {
      GeneralSubtree o = new GeneralSubtree ();
      o.decode (buffer, true, 0);
      l.add (o);
    }

    elements = new GeneralSubtree[l.size()];
    l.toArray (elements);
    // Rejects a SEQUENCE with no items; by then elements already holds the empty array.
    if (elements.length < 1) {
      throw new Asn1ConsVioException (errorMessages[1], elements.length);
    }
  }

  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    int total_len = 0;
    
    // The same rule of at least one item is enforced before anything is written.
    if (elements.length < 1) {
      throw new Asn1ConsVioException (errorMessages[0], elements.length);
    }

    // Each encode call returns the bytes it wrote, and their sum is the content length that the
    // tag below uses.
    for (int __asn1i__ = elements.length-1; __asn1i__ >= 0; __asn1i__--) {
      
      total_len += elements[__asn1i__].encode (buffer, true);
    }
    if (explicit) {
      // The return value counts the tag and length bytes too.
      total_len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, total_len);
    }
    return total_len;
  }

  public void print (PrintStream __out, String __sp, int level)
  {
    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
	// Labels each item with the prefix followed by its index, so prefix "s" gives "s0", "s1".
	String __elementName__ = __sp + "" + i + "";
	elements[i].print (__out, __elementName__, level);
      }
    }
  }

    /**
     * Index 0 is used by encode and index 1 by decode.
     */
    private static final String[] errorMessages;
    private static final long serialVersionUID = 55L;

    static {
        String[] messages = new String[2];

        messages[0] = blockTwo("").intern();
        messages[1] = blockOne("").intern();

        errorMessages = messages;
        setKey(a.a);
    }

    /**
     * XORs each char with a key picked by its position mod 5: 85, 11, 106, 126, then the backslash
     * char. Running it twice restores the input.
     */
    private static String blockOne(String encryptedPart2) {
        char[] secondEncoded = encryptedPart2.toCharArray();
        for (int i = 0; i <= secondEncoded.length - 1; i++) {
            switch (i % 5) {
                case 0:
                    secondEncoded[i] = (char) (secondEncoded[i] ^ 85);
                    continue;
                case 1:
                    secondEncoded[i] = (char) (secondEncoded[i] ^ 11);
                    continue;
                case 2:
                    secondEncoded[i] = (char) (secondEncoded[i] ^ 106);
                    continue;
                case 3:
                    secondEncoded[i] = (char) (secondEncoded[i] ^ 126);
                    continue;
                default:
                    secondEncoded[i] = (char) (secondEncoded[i] ^ '\\');
            }
        }
        return (new String(secondEncoded)).intern();
    }

    /**
     * Applies the same transform as blockOne, so both helpers return the same output for the same
     * input.
     */
    private static String blockTwo(String firstEncoded) {
        char[] firstDecoded = firstEncoded.toCharArray();
        for (int i = 0; i <= firstDecoded.length - 1; i++) {
            switch (i % 5) {
                case 0:
                    firstDecoded[i] = (char) (firstDecoded[i] ^ 85);
                    continue;
                case 1:
                    firstDecoded[i] = (char) (firstDecoded[i] ^ 11);
                    continue;
                case 2:
                    firstDecoded[i] = (char) (firstDecoded[i] ^ 106);
                    continue;
                case 3:
                    firstDecoded[i] = (char) (firstDecoded[i] ^ 126);
                    continue;
                default:
                    firstDecoded[i] = (char) (firstDecoded[i] ^ '\\');
            }
        }

        return (new String(firstDecoded)).intern();
    }
}
