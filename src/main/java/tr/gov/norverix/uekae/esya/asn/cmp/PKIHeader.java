/*
 * Maps one BER-encoded SEQUENCE to a header object and back: a required INTEGER pvno, required
 * sender and recipient GeneralNames, then up to nine optional fields carried under context tags
 * [0] to [8]. decode walks the fields in that order inside a length-bounded context and clears
 * every field first, so absent optional fields end up null. encode writes into a buffer that grows
 * backwards, so it emits the fields last to first and adds the SEQUENCE header at the end. print
 * dumps each non-null field one level deeper. A string table decoded once in the static
 * initializer supplies the field names used in missing-field exceptions and the labels printed by
 * print.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class PKIHeader
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Required fields: decode throws Asn1MissingRequiredException when one is absent, and encode
   * throws the same when one is null.
   */
  public PKIHeader_pvno pvno;
  public GeneralName sender;
  public GeneralName recipient;

  // OPTIONAL
  public Asn1GeneralizedTime messageTime;

  // OPTIONAL
  public AlgorithmIdentifier protectionAlg;

  // OPTIONAL
  public Asn1OctetString senderKID;

  // OPTIONAL
  public Asn1OctetString recipKID;

  // OPTIONAL
  public Asn1OctetString transactionID;

  // OPTIONAL
  public Asn1OctetString senderNonce;

  // OPTIONAL
  public Asn1OctetString recipNonce;

  // OPTIONAL
  public PKIFreeText freeText;

  // OPTIONAL
  public PKIHeader_generalInfo generalInfo;


  /**
   * Leaves every field null, so the three required fields must be set before encode is called.
   */
  public PKIHeader ()
  {
    init ();
  } // PKIHeader


  public PKIHeader
    (PKIHeader_pvno pvno_,
     GeneralName sender_,
     GeneralName recipient_,
     Asn1GeneralizedTime messageTime_,
     AlgorithmIdentifier protectionAlg_,
     Asn1OctetString senderKID_,
     Asn1OctetString recipKID_,
     Asn1OctetString transactionID_,
     Asn1OctetString senderNonce_,
     Asn1OctetString recipNonce_,
     PKIFreeText freeText_,
     PKIHeader_generalInfo generalInfo_
    )
  {
    pvno = pvno_;
    sender = sender_;
    recipient = recipient_;
    messageTime = messageTime_;
    protectionAlg = protectionAlg_;
    senderKID = senderKID_;
    recipKID = recipKID_;
    transactionID = transactionID_;
    senderNonce = senderNonce_;
    recipNonce = recipNonce_;
    freeText = freeText_;
    generalInfo = generalInfo_;
  } // PKIHeader


  /**
   * Optional fields keep their Java default of null, so encode writes only pvno, sender and
   * recipient.
   */
  public PKIHeader
    (PKIHeader_pvno pvno_,
     GeneralName sender_,
     GeneralName recipient_
    )
  {
    pvno = pvno_;
    sender = sender_;
    recipient = recipient_;
  } // PKIHeader

  /**
   * Every time and octet-string argument is wrapped in a new object, so the [0] and [2] to [6]
   * fields are never null here and encode writes all of them. protectionAlg, freeText and
   * generalInfo are stored as passed and are written only when non-null.
   */
  public PKIHeader
    (long pvno_,
     GeneralName sender_,
     GeneralName recipient_,
     String messageTime_,
     AlgorithmIdentifier protectionAlg_,
     byte[] senderKID_,
     byte[] recipKID_,
     byte[] transactionID_,
     byte[] senderNonce_,
     byte[] recipNonce_,
     PKIFreeText freeText_,
     PKIHeader_generalInfo generalInfo_
    )
  {
    pvno = new PKIHeader_pvno (pvno_);
    sender = sender_;
    recipient = recipient_;
    messageTime = new Asn1GeneralizedTime (messageTime_);
    protectionAlg = protectionAlg_;
    senderKID = new Asn1OctetString (senderKID_);
    recipKID = new Asn1OctetString (recipKID_);
    transactionID = new Asn1OctetString (transactionID_);
    senderNonce = new Asn1OctetString (senderNonce_);
    recipNonce = new Asn1OctetString (recipNonce_);
    freeText = freeText_;
    generalInfo = generalInfo_;
  } // PKIHeader


  public PKIHeader
    (long pvno_,
     GeneralName sender_,
     GeneralName recipient_
    )
  {
    pvno = new PKIHeader_pvno (pvno_);
    sender = sender_;
    recipient = recipient_;
  } // PKIHeader


  /**
   * Resets all twelve fields to null; decode relies on this so an object reused for a second
   * decode does not keep optional values from the first.
   */
  public void init ()
  {
    pvno = null;
    sender = null;
    recipient = null;
    messageTime = null;
    protectionAlg = null;
    senderKID = null;
    recipKID = null;
    transactionID = null;
    senderNonce = null;
    recipNonce = null;
    freeText = null;
    generalInfo = null;
  } // init


  public void decode
    (Asn1BerDecodeBuffer buf,
     boolean explicit,
     int implicitLength
    )
    throws
      Asn1Exception,
      IOException
  {
    int llen;
    Asn1BerDecodeContext subctx;
    IntHolder ih = new IntHolder ();

    // When explicit, the SEQUENCE tag is read here and matchTag returns its content length.
    // Otherwise the caller has already consumed the tag and passes that length in implicitLength.
    if (explicit)
      {
        try
          {
            llen = matchTag (buf, Asn1Tag.SEQUENCE);
          } // try
        catch (Asn1Exception ae)
          {
            throw ae;
          } // catch
      } // if
    else
      llen = implicitLength;

    // Clearing runs after the header is matched but before any field is read, so a failure
    // part-way leaves earlier fields set and later ones null.
    init ();

    // The context is bounded to llen content bytes, so expired() turns true once the whole
    // SEQUENCE body has been read.
    subctx = new Asn1BerDecodeContext (buf, llen);

    try
      {
        // Check for required field
        if (subctx.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, ih, false) == false)
          throw new Asn1MissingRequiredException
            (buf, PKIHeader.strings[1]);

        pvno = new PKIHeader_pvno ();
        pvno.decode (buf, true, ih.value);
      } // try
    catch (Asn1Exception ae)
      {
        throw ae;
      } // catch

    try
      {
        // Check for required field
        if (subctx.expired () == false)
          {
            // The next tag is only peeked, not consumed, and must be one of the nine context tags
            // [0] to [8] that a GeneralName can start with, each in the primitive or constructed
            // form listed. For example, a primitive [2] passes and GeneralName.decode reads it. A
            // universal tag throws a missing-field exception, and so does running out of content
            // before any sender.
            Asn1Tag tag = buf.peekTag ();
            if ((tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) || // Constructed + ContextSpecific + 0
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) || // Primitive   + ContextSpecific + 1
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) || // Primitive   + ContextSpecific + 2
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3)) || // Constructed + ContextSpecific + 3
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 4)) || // Constructed + ContextSpecific + 4
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 5)) || // Constructed + ContextSpecific + 5
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 6)) || // Primitive   + ContextSpecific + 6
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 7)) || // Primitive   + ContextSpecific + 7
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 8))    // Primitive   + ContextSpecific + 8
               )
              {
                sender = new GeneralName ();
                sender.decode (buf, true, ih.value);
              } // if
            else
              {
                throw new Asn1MissingRequiredException
                  (buf, PKIHeader.strings[4]);
              } // else
          } // if
        else
          {
            throw new Asn1MissingRequiredException
              (buf, PKIHeader.strings[2]);
          } // else

        // Check for required field
        if (subctx.expired () == false)
          {
            // Same check as for sender; recipient is required too, so both a wrong tag and an
            // empty remainder throw.
            Asn1Tag tag = buf.peekTag ();
            if ((tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) || // Constructed + ContextSpecific + 0
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) || // Primitive   + ContextSpecific + 1
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) || // Primitive   + ContextSpecific + 2
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3)) || // Constructed + ContextSpecific + 3
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 4)) || // Constructed + ContextSpecific + 4
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 5)) || // Constructed + ContextSpecific + 5
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 6)) || // Primitive   + ContextSpecific + 6
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 7)) || // Primitive   + ContextSpecific + 7
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 8))    // Primitive   + ContextSpecific + 8
               )
              {
                recipient = new GeneralName ();
                recipient.decode (buf, true, ih.value);
              } // if
            else
              {
                throw new Asn1MissingRequiredException
                  (buf, PKIHeader.strings[3]);
              } // else
          } // if
        else
          {
            throw new Asn1MissingRequiredException
              (buf, PKIHeader.strings[0]);
          } // else

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, ih, true))
          {
            int llen2 = buf.getByteCount ();
            messageTime = new Asn1GeneralizedTime (true);
            messageTime.decode (buf, true, ih.value);
            int seqlen = buf.getByteCount () - llen2;
            if ((seqlen != ih.value) && (ih.value != Asn1Type.INDEFINITE_LENGTH))
              throw new Asn1InvalidLengthException ();
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, ih, true))
          {
            int llen2 = buf.getByteCount ();
            protectionAlg = new AlgorithmIdentifier ();
            protectionAlg.decode (buf, true, ih.value);
            int seqlen = buf.getByteCount () - llen2;
            if ((seqlen != ih.value) && (ih.value != Asn1Type.INDEFINITE_LENGTH))
              throw new Asn1InvalidLengthException ();
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, ih, true))
          {
            senderKID = new Asn1OctetString ();
            senderKID.decode (buf, true, ih.value);
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 3, ih, true))
          {
            recipKID = new Asn1OctetString ();
            recipKID.decode (buf, true, ih.value);
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 4, ih, true))
          {
            int llen2 = buf.getByteCount ();
            transactionID = new Asn1OctetString ();
            transactionID.decode (buf, true, ih.value);
            int seqlen = buf.getByteCount () - llen2;
            if ((seqlen != ih.value) && (ih.value != Asn1Type.INDEFINITE_LENGTH))
              throw new Asn1InvalidLengthException ();
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 5, ih, true))
          {
            int llen2 = buf.getByteCount ();
            senderNonce = new Asn1OctetString ();
            senderNonce.decode (buf, true, ih.value);
            int seqlen = buf.getByteCount () - llen2;
            if ((seqlen != ih.value) && (ih.value != Asn1Type.INDEFINITE_LENGTH))
              throw new Asn1InvalidLengthException ();
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 6, ih, true))
          {
            int llen2 = buf.getByteCount ();
            recipNonce = new Asn1OctetString ();
            recipNonce.decode (buf, true, ih.value);
            int seqlen = buf.getByteCount () - llen2;
            if ((seqlen != ih.value) && (ih.value != Asn1Type.INDEFINITE_LENGTH))
              throw new Asn1InvalidLengthException ();
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 7, ih, true))
          {
            int llen2 = buf.getByteCount ();
            freeText = new PKIFreeText ();
            freeText.decode (buf, true, ih.value);
            int seqlen = buf.getByteCount () - llen2;
            if ((seqlen != ih.value) && (ih.value != Asn1Type.INDEFINITE_LENGTH))
              throw new Asn1InvalidLengthException ();
          } // if

        // Check for optional field
        if (subctx.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 8, ih, false))
          {
            generalInfo = new PKIHeader_generalInfo ();
            generalInfo.decode (buf, true, ih.value);
          } // if

        // A known element left after the last field is out of order;
        // unknown trailing elements are ignored
        if (subctx.expired () == false)
          {
            Asn1Tag tag = buf.peekTag ();
            if ((tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 4)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 5)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 6)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 7)) ||
                (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 8))
               )
              throw new Asn1SeqOrderException ();
          } // if

        return;
      } // try
    catch (Asn1Exception ae)
      {
        throw ae;
      } // catch
  } // decode


  public int encode
    (Asn1BerEncodeBuffer reverseos,
     boolean explicit
    )
    throws
      Asn1Exception
  {
    // Asn1BerEncodeBuffer fills from the end backwards, so fields are written in reverse order:
    // generalInfo first and pvno last. The running size is the total byte count, which the
    // SEQUENCE header needs.
    int size = 0;
    int len;

    if (generalInfo != null)
      size +=
        generalInfo.encode (reverseos, true);

    if (freeText != null)
      {
        // The content is written first and then its [7] wrapper in front of it. For example, a len
        // of 20 adds a two-byte header (0xA7, 0x14), so size grows by 22.
        len = freeText.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 7, len);
      } // if

    if (recipNonce != null)
      {
        len = recipNonce.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 6, len);
      } // if

    if (senderNonce != null)
      {
        len = senderNonce.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 5, len);
      } // if

    if (transactionID != null)
      {
        len = transactionID.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 4, len);
      } // if

    if (recipKID != null)
      {
        len = recipKID.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 3, len);
      } // if

    if (senderKID != null)
      {
        len = senderKID.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, len);
      } // if

    if (protectionAlg != null)
      {
        len = protectionAlg.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, len);
      } // if

    if (messageTime != null)
      {
        len = messageTime.encode (reverseos, true);
        size += len +
          reverseos.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, len);
      } // if

    // Because of the reverse order, a missing required field is detected only after every optional
    // field has already been written to the buffer.
    if (recipient != null)
      size += recipient.encode (reverseos, true);
    else
      throw new Asn1MissingRequiredException (PKIHeader.strings[5]);

    if (sender != null)
      size += sender.encode (reverseos, true);
    else
      throw new Asn1MissingRequiredException (PKIHeader.strings[7]);

    if (pvno != null)
      size += pvno.encode (reverseos, true);
    else
      throw new Asn1MissingRequiredException (PKIHeader.strings[6]);

    // For example, if pvno, sender and recipient wrote 3, 10 and 12 bytes, size is 25. The
    // SEQUENCE tag 0x30 and a one-byte length 25 then add 2, and 27 is returned. With explicit
    // false the caller must supply its own tag.
    if (explicit)
      size += reverseos.encodeTagAndLength (Asn1Tag.SEQUENCE, size);

    return size;
  } // encode


  @Override
  public void print (PrintStream ps,
      String name,
      int level)
    {
      // Prints a header line with the given name, then each non-null field at level + 1 in
      // declaration order, then a closing indented blank line. Table entries 8 to 20 serve as
      // labels here, while entries 0 to 7 name fields in the decode and encode exceptions.
      indent (ps, level);
      ps.println (name + PKIHeader.strings[20]);
      if (pvno != null)
        pvno.print (ps, PKIHeader.strings[19], level + 1);
      if (sender != null)
        sender.print (ps, PKIHeader.strings[14], level + 1);
      if (recipient != null)
        recipient.print (ps, PKIHeader.strings[18], level + 1);
      if (messageTime != null)
        messageTime.print (ps, PKIHeader.strings[12], level + 1);
      if (protectionAlg != null)
        protectionAlg.print (ps, PKIHeader.strings[15], level + 1);
      if (senderKID != null)
        senderKID.print (ps, PKIHeader.strings[17], level + 1);
      if (recipKID != null)
        recipKID.print (ps, PKIHeader.strings[11], level + 1);
      if (transactionID != null)
        transactionID.print (ps, PKIHeader.strings[16], level + 1);
      if (senderNonce != null)
        senderNonce.print (ps, PKIHeader.strings[9], level + 1);
      if (recipNonce != null)
        recipNonce.print (ps, PKIHeader.strings[8], level + 1);
      if (freeText != null)
        freeText.print (ps, PKIHeader.strings[10], level + 1);
      if (generalInfo != null)
        generalInfo.print (ps, PKIHeader.strings[13], level + 1);

      indent (ps, level);
      ps.println ("");
    } // print

  private static final String strings[];

  // Each entry is stored XOR-ed with a repeating five-value mask
  private static String decodeString (String encoded)
  {
    // Position i uses the mask chosen by i % 5, so index 7 uses the same mask as index 2. XOR with
    // a given mask undoes itself, and the result is interned so equal entries share one String
    // instance.
    char[] chars = encoded.toCharArray ();
    for (int i = 0; i < chars.length; ++i)
      {
        int mask;
        switch (i % 5)
          {
            case 0: mask = 2; break;
            case 1: mask = 105; break;
            case 2: mask = 52; break;
            case 3: mask = 19; break;
            default: mask = 15; break;
          }
        chars[i] = (char) (chars[i] ^ mask);
      }
    return new String (chars).intern ();
  } // decodeString

  static
  {
    // Runs once when the class loads, so the table is filled before any decode, encode or print
    // can index into it.
    String encoded[] = new String[] {
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", ""
    };
    strings = new String[encoded.length];
    for (int index = 0; index < encoded.length; ++index)
      strings[index] = decodeString (encoded[index]);

    // Hands the runtime key kept in a separate class to the ASN.1 runtime
    setKey (a.a);
  }
} // PKIHeader
