/*
 * Holds a BER SEQUENCE of two optional INTEGERs tagged [0] and [1], each required to be
 * non-negative. decode clears both fields, then reads [0] and [1] in order when present. It
 * rejects a negative value with Asn1ConsVioException carrying that value, and rejects a late [0]
 * or [1] tag as out of order. encode applies the same non-negative check and writes back to front:
 * [1] first, then [0], then the SEQUENCE header. Unlike NameConstraints, decode does not compare
 * the bytes consumed with each element's declared length.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PolicyConstraints extends Asn1Type {

   private static final long serialVersionUID = 55L;
   public Asn1Integer requireExplicitPolicy;
   public Asn1Integer inhibitPolicyMapping;
   private static final String[] strings;


   public PolicyConstraints() {
      this.init();
   }

   /**
    * A null argument leaves that field absent, so encode skips it.
    */
   public PolicyConstraints(Asn1Integer requireExplicitPolicy_, Asn1Integer inhibitPolicyMapping_) {
      this.requireExplicitPolicy = requireExplicitPolicy_;
      this.inhibitPolicyMapping = inhibitPolicyMapping_;
   }

   /**
    * This form always sets both fields, so both are encoded. Passing -1 does not fail here; it
    * fails later in encode.
    */
   public PolicyConstraints(long requireExplicitPolicy_, long inhibitPolicyMapping_) {
      this.requireExplicitPolicy = new Asn1Integer(requireExplicitPolicy_);
      this.inhibitPolicyMapping = new Asn1Integer(inhibitPolicyMapping_);
   }

   public void init() {
      this.requireExplicitPolicy = null;
      this.inhibitPolicyMapping = null;
   }

   public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
      if(_explicit) {
         _implicitLen = this.matchTag(_buf, Asn1Tag.SEQUENCE);
      }

      this.init();
      Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _implicitLen);
      IntHolder var_len = new IntHolder();
      // When [0] is missing, requireExplicitPolicy stays null.
      if(_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, var_len, true)) {
         this.requireExplicitPolicy = new Asn1Integer();
         this.requireExplicitPolicy.decode(_buf, true, var_len.value);
         // The check runs only after the integer is fully read: 0 is accepted and -1 throws with
         // -1 as the reported value.
         if(this.requireExplicitPolicy.value < 0L) {
            throw new Asn1ConsVioException(strings[4], this.requireExplicitPolicy.value);
         }
      }

      if(_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, var_len, true)) {
         this.inhibitPolicyMapping = new Asn1Integer();
         this.inhibitPolicyMapping.decode(_buf, true, var_len.value);
         if(this.inhibitPolicyMapping.value < 0L) {
            throw new Asn1ConsVioException(strings[3], this.inhibitPolicyMapping.value);
         }
      }

      // Same ordering rule as the decode in NameConstraints: a [0] or [1] tag still present at
      // this point arrived out of sequence.
      if(!_context.expired()) {
         Asn1Tag var_tag = _buf.peekTag();
         if(var_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || var_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
            throw new Asn1SeqOrderException();
         }
      }

   }

   /**
    * Each field is checked just before it is written. A negative requireExplicitPolicy is found
    * only after inhibitPolicyMapping is already in the buffer, and the exception still propagates.
    */
   public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
      int _bytes = 0;
      if(this.inhibitPolicyMapping != null) {
         if(this.inhibitPolicyMapping.value < 0L) {
            throw new Asn1ConsVioException(strings[6], this.inhibitPolicyMapping.value);
         }

         int var_len = this.inhibitPolicyMapping.encode(_buf, true);
         _bytes += var_len + _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, var_len);
      }

      if(this.requireExplicitPolicy != null) {
         if(this.requireExplicitPolicy.value < 0L) {
            throw new Asn1ConsVioException(strings[5], this.requireExplicitPolicy.value);
         }

         int var_len1 = this.requireExplicitPolicy.encode(_buf, true);
         // The integer's own tag and length are inside var_len1, and the [0] header wraps them.
         _bytes += var_len1 + _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, var_len1);
      }

      if(_explicit) {
         _bytes += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytes);
      }

      return _bytes;
   }

   /**
    * Prints requireExplicitPolicy before inhibitPolicyMapping, the reverse of the order encode
    * writes them.
    */
   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      _out.println(_varName + strings[0]);
      if(this.requireExplicitPolicy != null) {
         this.requireExplicitPolicy.print(_out, strings[2], _level + 1);
      }

      if(this.inhibitPolicyMapping != null) {
         this.inhibitPolicyMapping.print(_out, strings[1], _level + 1);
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
            key = 92;
            break;
         case 1:
            key = 39;
            break;
         case 2:
            key = 45;
            break;
         case 3:
            key = 2;
            break;
         default:
            key = 23;
         }
         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   static {
      // Index 0 is the print header and 1 and 2 are field labels. Indexes 3 and 4 are decode error
      // messages, and 5 and 6 are encode error messages.
      strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
      setKey(a.a);
   }
}
