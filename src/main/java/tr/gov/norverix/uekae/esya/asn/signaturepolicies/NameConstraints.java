/*
 * Holds a BER SEQUENCE of two optional GeneralSubtrees, tagged with constructed context tags [0]
 * and [1]. decode clears both fields and reads [0] and then [1] when present. For each one it
 * checks that the bytes consumed match the declared definite length, and it rejects a [0] or [1]
 * found after that point as out of order. encode works back to front: each field's contents before
 * its tag, [1] before [0], and the SEQUENCE header last. A null field is absent in both
 * directions, and print shows only the fields that are set.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NameConstraints extends Asn1Type {

   private static final long serialVersionUID = 55L;
   public GeneralSubtrees permittedSubtrees;
   public GeneralSubtrees excludedSubtrees;
   private static final String[] strings;


   public NameConstraints() {
      this.init();
   }

   /**
    * Either argument may be null, and encode then omits that field.
    */
   public NameConstraints(GeneralSubtrees permittedSubtrees_, GeneralSubtrees excludedSubtrees_) {
      this.permittedSubtrees = permittedSubtrees_;
      this.excludedSubtrees = excludedSubtrees_;
   }

   public void init() {
      this.permittedSubtrees = null;
      this.excludedSubtrees = null;
   }

   public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
      // With an explicit call, matchTag consumes the SEQUENCE header and supplies the content
      // length. Otherwise the caller passes that length in _implicitLen.
      if(_explicit) {
         _implicitLen = this.matchTag(_buf, Asn1Tag.SEQUENCE);
      }

      // Clearing first stops a reused object from keeping a field from an earlier decode when the
      // new input leaves that field out.
      this.init();
      Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _implicitLen);
      IntHolder var_len = new IntHolder();
      // Tag [0] is optional, so when it is absent permittedSubtrees stays null and decoding moves
      // on to [1].
      if(_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, var_len, true)) {
         int startPos = _buf.getByteCount();
         this.permittedSubtrees = new GeneralSubtrees();
         this.permittedSubtrees.decode(_buf, true, var_len.value);
         int decoded_len = _buf.getByteCount() - startPos;
         // If the [0] header declares 10 content bytes but GeneralSubtrees consumes only 8, the
         // element is rejected. With an indefinite length there is no count to compare, so the
         // check is skipped.
         if(decoded_len != var_len.value && var_len.value != Asn1Type.INDEFINITE_LENGTH) {
            throw new Asn1InvalidLengthException();
         }
      }

      if(_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, var_len, true)) {
         int startPos = _buf.getByteCount();
         this.excludedSubtrees = new GeneralSubtrees();
         this.excludedSubtrees.decode(_buf, true, var_len.value);
         int decoded_len1 = _buf.getByteCount() - startPos;
         if(decoded_len1 != var_len.value && var_len.value != Asn1Type.INDEFINITE_LENGTH) {
            throw new Asn1InvalidLengthException();
         }
      }

      // Bytes left over after both optional fields are only rejected when they carry a [0] or [1]
      // tag. For example, input with [1] before [0] reads [1], then finds [0] and throws
      // Asn1SeqOrderException. Other leftover tags are not rejected here.
      if(!_context.expired()) {
         Asn1Tag var_tag = _buf.peekTag();
         if(var_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || var_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
            throw new Asn1SeqOrderException();
         }
      }

   }

   /**
    * Returns the total bytes written, including every tag and length header. With both fields
    * null, _bytes stays 0, so an explicit call writes a zero-length SEQUENCE.
    */
   public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
      int _bytes = 0;
      if(this.excludedSubtrees != null) {
         // The GeneralSubtrees is encoded with its own tag and then wrapped in [1], so the context
         // tag is written around it rather than replacing it.
         int var_len = this.excludedSubtrees.encode(_buf, true);
         _bytes += var_len + _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, var_len);
      }

      if(this.permittedSubtrees != null) {
         int var_len1 = this.permittedSubtrees.encode(_buf, true);
         _bytes += var_len1 + _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, var_len1);
      }

      if(_explicit) {
         _bytes += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytes);
      }

      return _bytes;
   }

   /**
    * Prints the header line, then each present field one level deeper, then a closing line at the
    * original indent.
    */
   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      _out.println(_varName + strings[1]);
      if(this.permittedSubtrees != null) {
         this.permittedSubtrees.print(_out, strings[0], _level + 1);
      }

      if(this.excludedSubtrees != null) {
         this.excludedSubtrees.print(_out, strings[2], _level + 1);
      }

      indent(_out, _level);
      _out.println("");
   }

   // XORs each character with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
         case 0:
            key = 10;
            break;
         case 1:
            key = 14;
            break;
         case 2:
            key = 7;
            break;
         case 3:
            key = 17;
            break;
         default:
            key = 16;
         }
         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   static {
      // Index 1 is the header label that print uses, and indexes 0 and 2 label the two fields.
      strings = new String[]{decode(""), decode(""), decode("")};
      setKey(a.a);
   }
}
