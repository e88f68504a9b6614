/*
 * Holds two octet strings, an encrypted key and encrypted data, and converts them to and from a
 * BER SEQUENCE with the asn1j runtime. decode reads an optional SEQUENCE header and then the two
 * OCTET STRING components in a fixed order, and it rejects a repeated third one. encode writes the
 * components back with an optional header and returns the byte count. print writes the fields as
 * an indented tree. Error and label texts are read by index from a static table that decodeString
 * builds once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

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
 * Simetrik anahtarın şifrelenmiş hali ve verinin şifrelenmiş hali saklanır.
 */
public class ESYASifreliVeri extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Both components are required: decode fails when either is absent, and encode throws when
   * either is null.
   */
  public Asn1OctetString sifreliAnahtar;
  public Asn1OctetString sifreliVeri;

  public ESYASifreliVeri() {
    init();
  }

  public ESYASifreliVeri( /**
                           * Asn.1 açıklamasında <code>OCTET STRING</code> olarak açıklanmıştır.
                           */
                          Asn1OctetString sifreliAnahtar_,
                          /**
                           * Asn.1 açıklamasında <code>OCTET STRING</code> olarak açıklanmıştır.
                           */
                          Asn1OctetString sifreliVeri_) {
    sifreliAnahtar = sifreliAnahtar_;
    sifreliVeri = sifreliVeri_;
  }

  /**
   * Wraps each raw array in a new Asn1OctetString, so callers need not build the runtime types
   * themselves.
   */
  public ESYASifreliVeri( /**
                           * Asn.1 açıklamasında <code>OCTET STRING</code> olarak açıklanmıştır.
                           */
                          byte[] sifreliAnahtar_,
                          /**
                           * Asn.1 açıklamasında <code>OCTET STRING</code> olarak açıklanmıştır.
                           */
                          byte[] sifreliVeri_) {
    sifreliAnahtar = new Asn1OctetString(sifreliAnahtar_);
    sifreliVeri = new Asn1OctetString(sifreliVeri_);
  }

  /**
   * Sets both components to null; decode calls this first so that a reused object keeps no values
   * from an earlier decode.
   */
  public void init() {
    sifreliAnahtar = null;
    sifreliVeri = null;

  }

  public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
    int len;

    try {
      // With explicit true, the outer SEQUENCE tag is matched here and its content length
      // returned; otherwise the caller has already read the tag and passes that length in.
      len = (explicit) ? matchTag(decodeBuffer, Asn1Tag.SEQUENCE): implicitLength;
    } catch (Asn1Exception  ex) {
      throw ex;
    }

    init();

    // The context limits tag matching to len content bytes, so the component checks below stay
    // inside this SEQUENCE.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, len);

    IntHolder implicitLenHolder = new IntHolder();
    try {
      // Universal primitive tag 4 is OCTET STRING; if the next element is anything else, decoding
      // fails with a missing-component error rather than leaving the field null, and on a match
      // the content length is placed in implicitLenHolder for the decode call.
      if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, implicitLenHolder, false)) {
        throw new Asn1MissingRequiredException (decodeBuffer, lookupStrings[2]);
      }
      sifreliAnahtar = new Asn1OctetString();
      sifreliAnahtar.decode(decodeBuffer, true, implicitLenHolder.value);
    }     catch (Asn1Exception  ex) {
      throw  ex;
    }

    try {
      if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, implicitLenHolder, false)) {
        throw new Asn1MissingRequiredException (decodeBuffer, lookupStrings[3]);
      }
      sifreliVeri = new Asn1OctetString();
      sifreliVeri.decode(decodeBuffer, true, implicitLenHolder.value);
    }     catch (Asn1Exception  ex) {
      throw  ex;
    }

    // Bytes left inside the SEQUENCE are checked only for another OCTET STRING, which marks a
    // component out of order; any other trailing tag passes without error.
    if (!context.expired()) {
      Asn1Tag tag = decodeBuffer.peekTag();
      try {
        if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) throw new Asn1SeqOrderException(); //Sequence order mismatch
      } catch (Asn1Exception  ex) {
        throw  ex;
      }
    }

  }

  public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
    int len = 0;

    // Components are encoded in the reverse of their decode order, sifreliVeri first, because the
    // buffer fills from its end; a null field throws before any header is written.
    if (sifreliVeri != null) {
      len += sifreliVeri.encode(encodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException (lookupStrings[1]);
    }
    if (sifreliAnahtar != null) {
      len += sifreliAnahtar.encode(encodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException (lookupStrings[0]);
    }

    if (explicit) {
      // The header wraps the summed component length, and its own size is added so that the return
      // value is the full encoded length.
      len += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }

    return len;
  }

  /**
   * Prints the name and a label at _level, each non-null component one level deeper, then an empty
   * line at _level; a null component is skipped rather than reported.
   */
  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    try {
      indent(_out, _level);
      _out.println(_varName + lookupStrings[4]);
      if (sifreliAnahtar != null) {
      sifreliAnahtar.print (_out, lookupStrings[6], _level + 1);
      }
    } catch (Asn1MissingRequiredException  ex) {
      throw ex;
    }
    try {
      if (sifreliVeri != null) {
      sifreliVeri.print (_out, lookupStrings[5], _level + 1);
      }
    } catch (Asn1MissingRequiredException  ex) {
      throw ex;
    }
    indent(_out, _level);
    _out.println("");
  }

  // Each stored text is XORed character by character with a repeating five-value key
  private static String decodeString(String encoded) {
    // Position i uses the mask for i % 5, so for example i = 7 gives 2 and mask 63, while i = 5
    // wraps back to mask 10; the result is interned, so equal texts share one instance.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 10;
          break;
        case 1:
          mask = 49;
          break;
        case 2:
          mask = 63;
          break;
        case 3:
          mask = 15;
          break;
        default:
          mask = 40;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  private static final String[] lookupStrings;

  static {
    // Filled once while the class loads, before any method can index it; decode, encode and print
    // take their texts from these seven entries by fixed index.
    lookupStrings = new String[] {
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString("")
    };
    setKey(a.a);
  }
}
