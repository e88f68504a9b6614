/*
 * Models a four-part time span as a BER SEQUENCE of four INTEGERs in seconds, minutes, hours, days
 * order. decode clears the fields through init, then requires each INTEGER in turn inside a
 * context bounded by the sequence length. encode writes the fields backwards into the buffer and
 * adds the SEQUENCE header last, and print dumps whichever fields are set. All four fields are
 * required on both paths, so an object from the no-argument constructor needs every field assigned
 * before encode.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN definition:
 * <pre>
 * DeltaTime ::= SEQUENCE {
 *  deltaSeconds INTEGER,
 *  deltaMinutes INTEGER,
 *  deltaHours INTEGER,
 *  deltaDays INTEGER }
 * </pre>
 */
public class DeltaTime extends Asn1Type {

   private static final long serialVersionUID = 55L;
   /**
    * Required on encode; null only after init or the no-argument constructor until it is assigned
    * or decoded.
    */
   public Asn1Integer deltaSeconds;
   public Asn1Integer deltaMinutes;
   public Asn1Integer deltaHours;
   public Asn1Integer deltaDays;

   static {
      // Runs once when the class loads, handing this package's shared byte array to the Asn1Type
      // base through setKey.
      setKey(a.a);
   }

   public DeltaTime() {
      // Starts with all four fields null, so encode throws until each one has been set.
      this.init();
   }

   public DeltaTime(Asn1Integer deltaSeconds_, Asn1Integer deltaMinutes_, Asn1Integer deltaHours_, Asn1Integer deltaDays_) {
      this.deltaSeconds = deltaSeconds_;
      this.deltaMinutes = deltaMinutes_;
      this.deltaHours = deltaHours_;
      this.deltaDays = deltaDays_;
   }

   /**
    * Wraps each long in its own Asn1Integer as given; for example (90, 0, 0, 1) keeps 90 in
    * deltaSeconds and does not carry it into minutes.
    */
   public DeltaTime(long deltaSeconds_, long deltaMinutes_, long deltaHours_, long deltaDays_) {
      this.deltaSeconds = new Asn1Integer(deltaSeconds_);
      this.deltaMinutes = new Asn1Integer(deltaMinutes_);
      this.deltaHours = new Asn1Integer(deltaHours_);
      this.deltaDays = new Asn1Integer(deltaDays_);
   }

   public void init() {
      this.deltaSeconds = null;
      this.deltaMinutes = null;
      this.deltaHours = null;
      this.deltaDays = null;
   }

   public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
      if(_explicit) {
         // With an explicit tag the SEQUENCE tag is matched here and its content length replaces
         // the passed-in length; otherwise the caller has already read the tag and supplies the
         // length.
         _implicitLen = this.matchTag(_buf, Asn1Tag.SEQUENCE);
      }

      // Clears earlier values so stale fields never sit beside newly decoded ones if decoding
      // stops part-way.
      this.init();
      // Bounds the element search to the sequence's content, so matching stops at its end instead
      // of running into the data that follows.
      Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _implicitLen);
      IntHolder var_len = new IntHolder();
      // Universal primitive tag 2 is INTEGER. All four fields share it, so only their order tells
      // them apart, and a missing one is reported under the name expected at that position.
      if(!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, var_len, false)) {
         throw new Asn1MissingRequiredException(_buf, "deltaSeconds");
      }
      this.deltaSeconds = new Asn1Integer();
      this.deltaSeconds.decode(_buf, true, var_len.value);

      if(!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, var_len, false)) {
         throw new Asn1MissingRequiredException(_buf, "deltaMinutes");
      }
      this.deltaMinutes = new Asn1Integer();
      this.deltaMinutes.decode(_buf, true, var_len.value);

      if(!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, var_len, false)) {
         throw new Asn1MissingRequiredException(_buf, "deltaHours");
      }
      this.deltaHours = new Asn1Integer();
      this.deltaHours.decode(_buf, true, var_len.value);

      if(!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, var_len, false)) {
         throw new Asn1MissingRequiredException(_buf, "deltaDays");
      }
      this.deltaDays = new Asn1Integer();
      this.deltaDays.decode(_buf, true, var_len.value);

      // Content left over that starts with another INTEGER means a fifth value and is rejected;
      // any other trailing element is not checked here.
      if(!_context.expired()) {
         Asn1Tag var_tag = _buf.peekTag();
         if(var_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
            throw new Asn1SeqOrderException();
         }
      }
   }

   public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
      int _bytes = 0;
      // The buffer is filled from the back, so fields are encoded last to first and the output
      // reads seconds, minutes, hours, days.
      if(this.deltaDays == null) {
         throw new Asn1MissingRequiredException("deltaDays");
      }
      _bytes += this.deltaDays.encode(_buf, true);

      if(this.deltaHours == null) {
         throw new Asn1MissingRequiredException("deltaHours");
      }
      _bytes += this.deltaHours.encode(_buf, true);

      if(this.deltaMinutes == null) {
         throw new Asn1MissingRequiredException("deltaMinutes");
      }
      _bytes += this.deltaMinutes.encode(_buf, true);

      if(this.deltaSeconds == null) {
         throw new Asn1MissingRequiredException("deltaSeconds");
      }
      _bytes += this.deltaSeconds.encode(_buf, true);

      if(_explicit) {
         // Runs after the fields, so _bytes already holds the content length. For (30, 0, 1, 2)
         // each INTEGER takes three bytes (tag, length, one value byte), giving 12 content bytes
         // plus a two-byte header, 14 in all.
         _bytes += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytes);
      }

      // Counts the SEQUENCE header only when explicit is true.
      return _bytes;
   }

   public void print(PrintStream _out, String _varName, int _level) {
      // Prints only the non-null fields, each one level deeper than the braces.
      indent(_out, _level);
      _out.println(_varName + " {");
      if(this.deltaSeconds != null) {
         this.deltaSeconds.print(_out, "deltaSeconds", _level + 1);
      }
      if(this.deltaMinutes != null) {
         this.deltaMinutes.print(_out, "deltaMinutes", _level + 1);
      }
      if(this.deltaHours != null) {
         this.deltaHours.print(_out, "deltaHours", _level + 1);
      }
      if(this.deltaDays != null) {
         this.deltaDays.print(_out, "deltaDays", _level + 1);
      }
      indent(_out, _level);
      _out.println("}");
   }
}
