/*
 * Encodes and decodes the CMS RecipientEncryptedKey SEQUENCE, which pairs a key-agreement
 * recipient identifier with an encrypted key held as an OCTET STRING. Decode clears both fields,
 * reads rid and then encryptedKey, and rejects a missing component or a second OCTET STRING.
 * Encode writes the same components into a BER buffer, and print writes them as an indented tree.
 * A static block builds the message strings through unscramble once, when the class loads, and
 * decode, encode and print look them up by index.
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

/**
 * Asn1 type sequence RecipientEncryptedKey
 *
 * RecipientEncryptedKey ::= SEQUENCE
 *   {
 *     rid 	KeyAgreeRecipientIdentifier,
 *     encryptedKey 	OCTET STRING
 *   }
 *
 */
public class RecipientEncryptedKey extends Asn1Type {
  private static final long serialVersionUID = 55L;
  /** Asn1 Element */
  public KeyAgreeRecipientIdentifier rid;
  /** Asn1 Element */
  public Asn1OctetString encryptedKey;

  private static final String[] messages;

  static {
    // Indexes into this array are fixed: decode uses 0–2, encode uses 3–4, and print uses 5–7.
    messages = new String[] {
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
    };
    setKey(a.a);
  }

  // Reverses the XOR scrambling of the string constants
  private static String unscramble (String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key depends on the position modulo 5, so index 7 gives 7 % 5 = 2, key 72. XOR is its
      // own inverse, so the same key recovers the character.
      switch (i % 5) {
        case 0:
          key = 35;
          break;
        case 1:
          key = 53;
          break;
        case 2:
          key = 72;
          break;
        case 3:
          key = 80;
          break;
        default:
          key = 52;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning lets equal results share a single String instance.
    return new String(chars).intern();
  } // unscramble

  public RecipientEncryptedKey ()
  {
    // Both components start out null, so encode throws until rid and encryptedKey are both set.
    init ();
  } // RecipientEncryptedKey ()

  public RecipientEncryptedKey (
    KeyAgreeRecipientIdentifier rid_,
    Asn1OctetString encryptedKey_)
  {
    rid = rid_; 
    encryptedKey = encryptedKey_; 
  } // RecipientEncryptedKey ()

  public RecipientEncryptedKey (
    KeyAgreeRecipientIdentifier rid_,
    byte[] encryptedKey_)
  {
    rid = rid_; 
    encryptedKey = new Asn1OctetString (encryptedKey_); 
  } // RecipientEncryptedKey ()

  // Component initializer
  public void init ()
  {
    rid = null;
    encryptedKey = null;
  } // init

  // Decode
  public void decode (
    Asn1BerDecodeBuffer buffer,
    boolean explicit,
    int elemLen)
    throws Asn1Exception, IOException
  {

    int len = elemLen;
    
    if ( explicit )  {
      try {
        len = matchTag (buffer, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex)  {
        throw ex;
      }
    }

    // Clearing the fields first keeps values from an earlier decode on this object from surviving
    // a failed or partial decode.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
    IntHolder lenHolder = new IntHolder();

    // Empty content means the required rid is absent.
    if (context.expired()) {
      throw new Asn1MissingRequiredException (buffer, messages[1]);
    }

    Asn1Tag tag = buffer.peekTag();
    // Only a universal constructed SEQUENCE (tag 16) or a context-specific constructed [0] is
    // accepted as the start of rid. rid then reads its own tag because it is decoded with explicit
    // set to true.
    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
      try {
        rid = new KeyAgreeRecipientIdentifier();
        rid.decode (buffer, true, lenHolder.value);
      } catch (Asn1Exception ex)  {
        throw ex;
      }
    }
    else {
      throw new Asn1MissingRequiredException (buffer, messages[2]);
    }

    try {
      // Matches a universal primitive OCTET STRING (tag 4) at the current position and stores its
      // content length in lenHolder for the decode that follows.
      if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
        encryptedKey = new Asn1OctetString ();
        encryptedKey.decode (buffer, true, lenHolder.value);
      }
      else {
        throw new Asn1MissingRequiredException (buffer, messages[0]);
      }
    } catch (Asn1Exception ex) {
      throw ex;
    }

    // A second OCTET STRING after encryptedKey is reported as an ordering error. Other trailing
    // content is not inspected here.
    if (!context.expired()) {
      tag = buffer.peekTag();
      if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
        throw new Asn1SeqOrderException ();
      }
    }
    
    try  {
      // Discard optional end of contents octets when length
      // is indefinite.
      if ( explicit && len == Asn1Type.INDEFINITE_LENGTH )  {
        matchTag (buffer, Asn1Tag.EOC);
      }
    } catch (Asn1Exception ex)  {
      throw ex;
    }
    
   } // decode
    
  // Encode
  public int encode (
    Asn1BerEncodeBuffer buffer,
    boolean explicit)
    throws Asn1Exception
  {
    int totalBytes = 0;
    
    // The BER encode buffer fills from the end, so the last component, encryptedKey, is written
    // first and rid is written before it.
    if (encryptedKey != null) {
      totalBytes += encryptedKey.encode (buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException (messages[3]);
    }

    if (rid != null) {
      totalBytes += rid.encode (buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException (messages[4]);
    }


    if ( explicit )  {
      // The SEQUENCE length covers both components. For example, rid of 30 bytes plus encryptedKey
      // of 18 bytes gives a length of 48, a 2-byte header, and a return value of 50.
      totalBytes += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalBytes);
    }

    return totalBytes;
  } // encode

  @Override
  public void print (
    PrintStream _out,
    String _varName,
    int _level)
  {
    try {
    indent (_out, _level);
    // Prints the header line, then each non-null component one level deeper. Null components are
    // skipped rather than reported.
    _out.println (_varName + messages[6]);
    if (rid != null) {
      rid.print (_out, messages[5] , _level + 1);
    }
	}
	catch (Asn1MissingRequiredException ex) { throw ex; }
    try {
    if (encryptedKey != null) {
      encryptedKey.print (_out, messages[7], _level + 1);
    }
	}
	catch (Asn1MissingRequiredException ex) { throw ex; }
    indent (_out, _level);
    _out.println ("");
  } // print


} // RecipientEncryptedKey
