/*
 * Reads and writes the BER form of a ContentHints SEQUENCE, an optional UTF8String description
 * followed by a required object identifier. Decoding takes the description only when its tag comes
 * first, then requires the identifier, and rejects any repeated member among the remaining bytes.
 * Both decode and encode reject an empty description, so a present description is never zero
 * length. The labels and error names come from lookupStrings, which is decoded once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1Tag;

public class ContentHints extends com.objsys.asn1j.runtime.Asn1Type 
{
  private static final long serialVersionUID = 55L;
  
  /**
   * Optional: null means the element is omitted from the encoding, but when present it must hold
   * at least one character.
   */
  public com.objsys.asn1j.runtime.Asn1UTF8String contentDescription;
  /**
   * Required: encode throws Asn1MissingRequiredException when this is null.
   */
  public com.objsys.asn1j.runtime.Asn1ObjectIdentifier contentType;

  public ContentHints () {
    init ();
  }


  public ContentHints (final com.objsys.asn1j.runtime.Asn1UTF8String contentDescription_,final com.objsys.asn1j.runtime.Asn1ObjectIdentifier contentType_) {
    contentDescription = contentDescription_;
    contentType = contentType_;
  }


  /**
   * Leaves contentDescription at its default null, so the encoding carries only the identifier.
   */
  public ContentHints (final com.objsys.asn1j.runtime.Asn1ObjectIdentifier contentType_) {
    contentType = contentType_;
  }


  /**
   * Builds both members from plain values: the text and the identifier's arc numbers.
   */
  public ContentHints (String contentDescription_,final int[] contentType_) {
    contentDescription = new com.objsys.asn1j.runtime.Asn1UTF8String (contentDescription_);
    contentType = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier (contentType_);
  }


  public ContentHints (final int[] contentType_) {
    contentType = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier (contentType_);
  }

  public void init () {
    contentDescription = null;
    contentType = null;
  }

  /**
   * The explicit and implicitLength arguments behave as in the other sequence decoders: explicit
   * reads the outer SEQUENCE header here, and otherwise implicitLength bounds the contents.
   */
  public void decode (com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
                                                                                                        throws com.objsys.asn1j.runtime.Asn1Exception,
                                                                                                               java.io.IOException {
    int seqLen;
    if (explicit) {
      try {
        seqLen = matchTag (buf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
      }
      catch (com.objsys.asn1j.runtime.Asn1Exception e) {
        throw e;
      }
    }
    else
      seqLen = implicitLength;

    init ();
    com.objsys.asn1j.runtime.Asn1BerDecodeContext elemContext =
      new com.objsys.asn1j.runtime.Asn1BerDecodeContext (buf, seqLen);
    com.objsys.asn1j.runtime.IntHolder lenHolder =
      new com.objsys.asn1j.runtime.IntHolder ();

    try {
      // Universal tag 12 is UTF8String. A mismatch is not an error here, because the description
      // is optional and the identifier is tried next.
      if (elemContext.matchElemTag (Asn1Tag.UNIV,
                                    Asn1Tag.PRIM,
                                    12, lenHolder, false)) {
        contentDescription = new com.objsys.asn1j.runtime.Asn1UTF8String ();
        contentDescription.decode (buf, true, lenHolder.value);
        // Enforces the size constraint of at least one character, so an empty string is rejected
        // with Asn1ConsVioException rather than accepted.
        if (contentDescription.getLength () < 1)
          throw new com.objsys.asn1j.runtime.Asn1ConsVioException (lookupStrings[2], contentDescription.getLength ());
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1Exception e) {
      throw e;
    }


    try {
      // Universal tag 6 is OBJECT IDENTIFIER; unlike the description, its absence fails the
      // decode.
      if (elemContext.matchElemTag (Asn1Tag.UNIV,
                                    Asn1Tag.PRIM,
                                    6, lenHolder, false)) {
        contentType = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier ();
        contentType.decode (buf, true, lenHolder.value);
      }
      else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf, lookupStrings[3]);
    }
    catch (com.objsys.asn1j.runtime.Asn1Exception e) {
      throw e;
    }


    try {
      // Remaining bytes that start with either member tag mean a duplicate or out-of-order member,
      // and the decode fails.
      if (!elemContext.expired ()) {
        com.objsys.asn1j.runtime.Asn1Tag nextTag = buf.peekTag ();
        if (nextTag.equals (Asn1Tag.UNIV,
                            Asn1Tag.PRIM,
                            12) ||
            nextTag.equals (Asn1Tag.UNIV,
                            Asn1Tag.PRIM,
                            6)) {
          throw new com.objsys.asn1j.runtime.Asn1SeqOrderException ();
        }
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1Exception e) {
      throw e;
    }
    // Consumes the end-of-contents octets that close an indefinite-length encoding read by this
    // method.
    if (explicit && seqLen == com.objsys.asn1j.runtime.Asn1Type.INDEFINITE_LENGTH) {
      matchTag (buf, Asn1Tag.EOC);
    }
  }

  /**
   * The identifier is encoded first because the buffer fills from the back, which leaves the
   * description in front of it in the output.
   */
  public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buf, boolean explicit)
                                                                                         throws com.objsys.asn1j.runtime.Asn1Exception {
    int totalLen = 0;

    if (contentType != null) {
      totalLen +=
      contentType.encode (buf, true);

    }
    else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (lookupStrings[0]);

    if (contentDescription != null ) {
      // An empty description is rejected rather than dropped, matching the check in decode.
      if (contentDescription.getLength () >= 1)
      totalLen +=
      contentDescription.encode (buf, true);

      else throw new com.objsys.asn1j.runtime.Asn1ConsVioException (lookupStrings[1], contentDescription.getLength ());
    }

    if (explicit) {
      totalLen +=
        buf.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE,
                                totalLen);
    }
    return totalLen;
  }

  /**
   * Prints each non-null member one level deeper than the header line.
   */
  @Override
  public void print (java.io.PrintStream out_xx, String var, int level) {
    try {
      indent (out_xx, level);
      out_xx.println (var + lookupStrings[5]);
      if (contentDescription != null) contentDescription.print (out_xx, lookupStrings[4], level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1ConsVioException e) {
      throw e;
    }

    try {
      if (contentType != null)
        contentType.print (out_xx, lookupStrings[6], level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1ConsVioException e) {
      throw e;
    }

    indent (out_xx, level);
    out_xx.println ("");
  }

  // Reverses the XOR masking applied to the embedded strings.
  private static String decodeString (String encoded) {
    char[] chars = encoded.toCharArray ();
    for (int jj = 0; jj < chars.length; jj++) {
      int mask;
      switch (jj % 5) {
        case 0: mask = 58; break;
        case 1: mask = 105; break;
        case 2: mask = 105; break;
        case 3: mask = 39; break;
        default: mask = 73; break;
      }
      chars[jj] = (char) (chars[jj] ^ mask);
    }
    return new String (chars).intern ();
  }

  /**
   * Indices 0 and 1 serve encode, 2 and 3 decode, and 4 to 6 print.
   */
  private static final String lookupStrings[];
  static {
    String[] _lookup_data = {
      "",
      "",
      "",
      "",
      "",
      "",
      "",
    };

        // Each entry is replaced by its decoded form during class initialization.
        for (int ii = 0; ii < _lookup_data.length; ii++)
            _lookup_data[ii] = decodeString (_lookup_data[ii]);

        lookupStrings = _lookup_data;
        setKey(a.a);
    }
}
