/*
 * Reads and writes the BER form of a card-verifiable certificate body. The body is an
 * application-class constructed element with tag 0x4E holding seven tagged children in a fixed
 * order: an integer, an 8 to 16 byte octet string, an ElcPuK, an octet string, a Chat and two
 * optional octet strings. decode walks the children in that order through an Asn1BerDecodeContext
 * bounded by the outer length. encode writes them in reverse order into the encode buffer, which
 * fills from the end backwards. Both methods read the shared static controlFlag once at entry, and
 * print and the exception messages take their names from the static strings table filled when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class PassportCVCertificateBody extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * decode and encode both require the first five fields. ced and cxd are optional: they stay null
   * when absent, and encode then writes nothing for them.
   */
  public Asn1Integer cpi;
  public Asn1OctetString car;
  public ElcPuK puk;
  public Asn1OctetString chr;
  public Chat chat;
  public Asn1OctetString ced;
  public Asn1OctetString cxd;
  // when non-zero, decoding and encoding fail with a missing element error
  public static int controlFlag = 0;

  public PassportCVCertificateBody()
  {
    init();
  }

  public PassportCVCertificateBody(
        Asn1Integer cpi,
        Asn1OctetString car,
        ElcPuK puk,
        Asn1OctetString chr,
        Chat chat,
        Asn1OctetString ced,
        Asn1OctetString cxd)
  {
    this.cpi = cpi;
    this.car = car;
    this.puk = puk;
    this.chr = chr;
    this.chat = chat;
    this.ced = ced;
    this.cxd = cxd;
  }

  /**
   * Leaves ced and cxd null, so a body built here encodes without the two optional trailing
   * elements. The arrays are wrapped with no length check; car is held to 8 to 16 bytes only when
   * encoding or decoding.
   */
  public PassportCVCertificateBody(
        long cpi,
        byte[] car,
        ElcPuK puk,
        byte[] chr,
        Chat chat)
  {
    this.cpi = new Asn1Integer(cpi);
    this.car = new Asn1OctetString(car);
    this.puk = puk;
    this.chr = new Asn1OctetString(chr);
    this.chat = chat;
  }

  public PassportCVCertificateBody(
        Asn1Integer cpi,
        Asn1OctetString car,
        ElcPuK puk,
        Asn1OctetString chr,
        Chat chat)
  {
    this.cpi = cpi;
    this.car = car;
    this.puk = puk;
    this.chr = chr;
    this.chat = chat;
  }

  public PassportCVCertificateBody(
        long cpi,
        byte[] car,
        ElcPuK puk,
        byte[] chr,
        Chat chat,
        byte[] ced,
        byte[] cxd)
  {
    this.cpi = new Asn1Integer(cpi);
    this.car = new Asn1OctetString(car);
    this.puk = puk;
    this.chr = new Asn1OctetString(chr);
    this.chat = chat;
    this.ced = new Asn1OctetString(ced);
    this.cxd = new Asn1OctetString(cxd);
  }

  /**
   * Nulls every field. decode calls it first, so nothing from an earlier decode survives a failed
   * or partial one.
   */
  public void init()
  {
    cpi = null;
    car = null;
    puk = null;
    chr = null;
    chat = null;
    ced = null;
    cxd = null;
  }
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
       throws Asn1Exception, IOException
  {
    int flag = controlFlag;
    // With explicit set, the outer 0x4E tag is read here and its length bounds the context.
    // Otherwise the caller has already consumed the tag and passes its length in.
    int llen = (explicit) ? matchTag(buffer, TAG) : implicitLength;
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, llen);
    IntHolder lenHolder = new IntHolder();
    int startPos, dlen;

    // Each primitive child has its tag matched and consumed (last argument true) and is then
    // decoded implicitly. The bytes consumed are compared with the length from the tag unless that
    // length is indefinite.
    if (context.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 0x29, lenHolder, true))
    {
      startPos = buffer.getByteCount();
      cpi = new Asn1Integer();
      cpi.decode(buffer, false, lenHolder.value);
      dlen = buffer.getByteCount() - startPos;
      // For a cpi element 5F 29 01 00, the tag gives length 1 and decoding the integer consumes
      // one byte, so dlen is 1 and the check passes.
      if (!(dlen == lenHolder.value || lenHolder.value == Asn1Type.INDEFINITE_LENGTH))
      {
        throw new Asn1InvalidLengthException();
      }

      if (flag == 0)
      {
        if (context.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 0x02, lenHolder, true))
        {
          startPos = buffer.getByteCount();
          car = new Asn1OctetString();
          car.decode(buffer, false, lenHolder.value);
          // A car of 7 bytes fails this check and one of 17 fails the next; 8 through 16 pass, the
          // same range encode enforces.
          if (!(car.getLength() >= 8))
          {
            throw new Asn1ConsVioException(strings[8], car.getLength());
          }
          if (!(car.getLength() <= 16))
          {
            throw new Asn1ConsVioException(strings[8], car.getLength());
          }
          dlen = buffer.getByteCount() - startPos;
          if (!(dlen == lenHolder.value || lenHolder.value == Asn1Type.INDEFINITE_LENGTH))
          {
            throw new Asn1InvalidLengthException();
          }

          // For the constructed puk and chat the tag is only peeked (last argument false), because
          // their own decode runs with explicit true and reads the tag itself.
          if (context.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 0x49, lenHolder, false))
          {
            puk = new ElcPuK();
            puk.decode(buffer, true, lenHolder.value);

            if (context.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 0x20, lenHolder, true))
            {
              startPos = buffer.getByteCount();
              chr = new Asn1OctetString();
              chr.decode(buffer, false, lenHolder.value);
              dlen = buffer.getByteCount() - startPos;
              if (!(dlen == lenHolder.value || lenHolder.value == Asn1Type.INDEFINITE_LENGTH))
              {
                throw new Asn1InvalidLengthException();
              }

              if (context.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 0x4c, lenHolder, false))
              {
                chat = new Chat();
                chat.decode(buffer, true, lenHolder.value);

                // If the next tag is not this one, ced stays null and decoding goes on to cxd; the
                // same holds for cxd.
                if (context.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 0x25, lenHolder, true))
                {
                  startPos = buffer.getByteCount();
                  ced = new Asn1OctetString();
                  ced.decode(buffer, false, lenHolder.value);
                  dlen = buffer.getByteCount() - startPos;
                  if (!(dlen == lenHolder.value || lenHolder.value == Asn1Type.INDEFINITE_LENGTH))
                  {
                    throw new Asn1InvalidLengthException();
                  }
                }

                if (context.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 0x24, lenHolder, true))
                {
                  startPos = buffer.getByteCount();
                  cxd = new Asn1OctetString();
                  cxd.decode(buffer, false, lenHolder.value);
                  dlen = buffer.getByteCount() - startPos;
                  if (!(dlen == lenHolder.value || lenHolder.value == Asn1Type.INDEFINITE_LENGTH))
                  {
                    throw new Asn1InvalidLengthException();
                  }
                }

                // If bytes remain inside the outer length and the next tag repeats any of the
                // seven element tags, the elements are out of order or duplicated. Any other tag
                // is left unread and the method still returns.
                if (!context.expired())
                {
                  Asn1Tag the_tag = buffer.peekTag();
                  if (
                    the_tag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 0x29) ||
                    the_tag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 0x2)	||
                    the_tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 0x49)	||
                    the_tag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 0x20)	||
                    the_tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 0x4c) ||
                    the_tag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 0x25) ||
                    the_tag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 0x24)) {
                    throw new Asn1SeqOrderException();
                  }
                }
                // With an indefinite outer length, the end-of-contents marker must be consumed so
                // the caller's buffer ends up positioned after this element.
                if (explicit && llen == Asn1Type.INDEFINITE_LENGTH)
                  matchTag(buffer, Asn1Tag.EOC);
                return;
              }
              else
              {
                throw new Asn1MissingRequiredException(buffer, strings[9]);
              }
            }
            else
            {
              throw new Asn1MissingRequiredException(buffer, strings[6]);
            }
          }
          else
          {
            throw new Asn1MissingRequiredException(buffer, strings[7]);
          }
        }
        else
        {
          throw new Asn1MissingRequiredException(buffer, strings[10]);
        }
      }
      // Reached only when controlFlag was non-zero, since every path inside the zero branch
      // returns or throws.
      BaseASNWrapper.flowCounter++;
    }
    throw new Asn1MissingRequiredException(buffer, strings[11]);
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
       throws Asn1Exception
    {
	// The flag is copied once, so a change to controlFlag while this call runs does not alter its
	// checks.
	int flag = controlFlag;
	int bytes = 0;
	int ebytes = 0;

	// Elements are written last first, so the output reads cpi, car, puk, chr, chat, ced, cxd, as
	// decode expects. ebytes sums the content, tag and length bytes of each element.
	if (cxd != null) {
	  bytes = cxd.encode(buffer, false);
	  ebytes += bytes;
	  // Tag number 0x24 is above 30, so its tag takes two bytes (0x5F 0x24). A 10 byte cxd adds 10
	  // content bytes plus 3 header bytes, 13 in all.
	  ebytes += buffer.encodeTagAndLength(
	  Asn1Tag.APPL,Asn1Tag.PRIM, 0x24 , bytes);
	}
	if (ced != null) {
	  bytes = ced.encode(buffer, false);
	  ebytes += bytes;
	  ebytes += buffer.encodeTagAndLength(
	  Asn1Tag.APPL,Asn1Tag.PRIM, 0x25 , bytes);
	}
	bytes = 0;
	if (chat != null) {
	  // chat and puk are encoded with explicit true, so they add their own tag and length and none
	  // is added here.
	  bytes = chat.encode(buffer, true);
	  ebytes += bytes;
	  if (flag != 0) {
	    throw new Asn1MissingRequiredException(strings[1]);
	  }
	}
	else {
	  throw new Asn1MissingRequiredException(strings[1]);
	}
	bytes = 0;
	if (chr != null) {
	  bytes = chr.encode(buffer, false);
	  ebytes += bytes;
	  ebytes += buffer.encodeTagAndLength(
	  Asn1Tag.APPL,Asn1Tag.PRIM, 0x20 , bytes);
	  if (flag != 0) {
	    throw new Asn1MissingRequiredException(strings[3]);
	  }
	}
	else {
	  throw new Asn1MissingRequiredException(strings[3]);
	}
	bytes = 0;
	if (puk != null) {
	  bytes = puk.encode(buffer, true);
	  ebytes += bytes;
	  if (flag != 0) {
	    throw new Asn1MissingRequiredException(strings[5]);
	  }
	}
	else {
	  throw new Asn1MissingRequiredException(strings[5]);
	}
	bytes = 0;
	if (car == null) {
	  throw new Asn1MissingRequiredException(strings[2]);
	}
	// The same 8 to 16 byte range decode checks; car is checked before any of its bytes are
	// written.
	if (car.getLength() < 8) {
	  throw new Asn1ConsVioException(strings[0],
	  car.getLength());
	}
	if (car.getLength() > 16) {
	  throw new Asn1ConsVioException(strings[0],
	  car.getLength());
	}
	bytes = car.encode(buffer, false);
	ebytes += bytes;
	// Tag 0x02 fits in one byte (0x42), so an 8 byte car adds 8 + 2 = 10 to ebytes.
	ebytes += buffer.encodeTagAndLength(
	  Asn1Tag.APPL,Asn1Tag.PRIM, 0x2 , bytes);
	if (flag != 0) {
	  throw new Asn1MissingRequiredException(strings[2]);
	}
	bytes = 0;
	if (cpi != null) {
	  bytes = cpi.encode(buffer, false);
	  ebytes += bytes;
	  ebytes += buffer.encodeTagAndLength(
	  Asn1Tag.APPL,Asn1Tag.PRIM, 0x29 , bytes);
	  if (flag != 0) {
	    throw new Asn1MissingRequiredException(strings[4]);
	  }
	}
	else {
	  throw new Asn1MissingRequiredException(strings[4]);
	}
	// The outer tag takes two bytes (0x7F 0x4E) plus its length; the returned count includes them
	// only when explicit is set.
	if (explicit) {
	  ebytes += buffer.encodeTagAndLength(TAG, ebytes);
	}
	return ebytes;
    }

  /**
   * Prints each non-null field one level deeper, in decode order, and skips null ones; it ends
   * with an indented blank line.
   */
  @Override
  public void print(PrintStream out, String varName, int level)
  {
    indent(out, level);
    out.println(varName + strings[12]);
    if ( cpi != null )
      cpi.print(out, strings[16], level + 1);
    if ( car != null )
      car.print(out, strings[13], level + 1);
    if ( puk != null )
      puk.print(out, strings[19], level + 1);
    if ( chr != null )
      chr.print(out, strings[14], level + 1);
    if ( chat != null )
      chat.print(out, strings[17], level + 1);
    if ( ced != null )
      ced.print(out, strings[15], level + 1);
    if ( cxd != null )
      cxd.print(out, strings[18], level + 1);
    indent(out, level); out.println("");
  }

  /**
   * Outer tag of the body. decode matches it, and encode writes it, only when called with explicit
   * set.
   */
  public static final Asn1Tag TAG =
        new Asn1Tag(Asn1Tag.APPL,Asn1Tag.CONS, 0x4e);

  private static final String[] strings;

  // decodes the table of element names and messages
  static {
    // Each character is XORed with a five-value key cycling on its index, and the result is
    // interned. print reads indexes up to 19, so the table needs all 20 entries.
    String[] t = new String[20];
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    for (int i = 0; i < t.length; i++) {
      char[] ch = encoded[i].toCharArray();
      for (int j = 0, k = ch.length; j < k; j++)
        ch[j] = (char) (ch[j] ^
                  (j%5==0?0x7: j%5==1?0x4c: j%5==2?0x2: j%5==3?0x68: 0x37));
      t[i] = new String(ch).intern();
    }
    strings = t;
    setKey(PassportCvcKeys.key);
  }

}
