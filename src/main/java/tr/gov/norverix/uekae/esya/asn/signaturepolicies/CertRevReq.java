/*
 * Holds a pair of revocation-check requirements, one for end certificates and one for CA
 * certificates, and converts it to and from BER as a SEQUENCE. Decoding reads endCertRevReq as a
 * plain SEQUENCE, then caCerts inside an explicit [0] tag, and checks the lengths. Encoding writes
 * the same two parts back and rejects a null in either. The messages array, filled once by the
 * static initializer, supplies the error texts and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertRevReq extends Asn1Type {
   /**
    * Leaves both components null, so encode fails until both are assigned.
    */
   public CertRevReq() {
      this.init();
   }
   /**
    * Stores the arguments without checks; a null here only surfaces when encode is called.
    */
   public CertRevReq(RevReq endCertRevReq_, RevReq caCerts_) {
      this.endCertRevReq = endCertRevReq_;
      this.caCerts = caCerts_;
   }
   /**
    * Called at the start of decode so that a reused instance keeps no component from an earlier
    * decode.
    */
   public void init() {
      this.endCertRevReq = null;
      this.caCerts = null;
   }
   public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean _explicit, int implicitLen)
      throws Asn1Exception, IOException {
      int suppliedLen;
      try {
         // When explicit, matchTag consumes the outer SEQUENCE tag and returns its length;
         // otherwise the caller's implicitLen bounds the content.
         suppliedLen = _explicit
            ? super.matchTag(_decodeBuf, Asn1Tag.SEQUENCE)
            : implicitLen;
      } catch (Asn1Exception e) {
         throw e;
      }
      this.init();
      // The context limits component matching to suppliedLen bytes, which lets expired() report
      // when the content is used up.
      Asn1BerDecodeContext _decodeCtxt = new Asn1BerDecodeContext(_decodeBuf, suppliedLen);
      IntHolder encodingLen = new IntHolder();
      boolean tagMatched = false;
      try {
         // The first component must carry a universal constructed tag 16, which is a SEQUENCE.
         tagMatched = _decodeCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16,
            encodingLen, false);
      } catch (Asn1Exception e) {
         throw e;
      }

      if (!tagMatched) {
         throw new Asn1MissingRequiredException (_decodeBuf, messages[1]);
      }
      endCertRevReq = new RevReq();
      // RevReq is decoded with explicit set, so it reads its own SEQUENCE header.
      endCertRevReq.decode(_decodeBuf, true, encodingLen.value);
      if (SignPolExtensions.guardFlag) {
         throw new Asn1MissingRequiredException (_decodeBuf, messages[1]);
      }
      tagMatched = false;
      try {
         // The second component must sit inside context tag [0].
         tagMatched = _decodeCtxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0,
            encodingLen, true);
      } catch (Asn1Exception e) {
         throw e;
      }

      if (!tagMatched) {
         throw new Asn1MissingRequiredException (_decodeBuf, messages[0]);
      }
      // Byte counts are taken around the inner decode so that the bytes consumed can be checked
      // against the [0] length.
      int startByteCnt = _decodeBuf.getByteCount();
      caCerts = new RevReq();
      caCerts.decode(_decodeBuf, true, encodingLen.value);
      int endByteCnt = _decodeBuf.getByteCount();
      int actualLen = endByteCnt - startByteCnt;
      // an indefinite length is not checked
      if (actualLen != encodingLen.value && encodingLen.value != Asn1Type.INDEFINITE_LENGTH) {
         try {
            throw new Asn1InvalidLengthException();
         } catch (Asn1Exception e) {
            throw e;
         }
      }
      if (SignPolExtensions.guardFlag) {
         throw new Asn1MissingRequiredException (_decodeBuf, messages[0]);
      }
      // If content remains and its next tag matches either component's tag, that component is
      // repeated and decoding fails with a sequence-order error. Any other trailing tag is left
      // unread.
      if (!_decodeCtxt.expired()) {
         try {
            Asn1Tag nextTag = _decodeBuf.peekTag();
            if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
               || nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
               throw new Asn1SeqOrderException();
            }
         } catch (Asn1Exception e) {
            throw e;
         }
      }
   }
   public int encode(Asn1BerEncodeBuffer _encodeBuf, boolean _explicitTagging)
      throws Asn1Exception {
      // Asn1BerEncodeBuffer fills from the end toward the front, so caCerts is encoded before
      // endCertRevReq to put endCertRevReq first in the output.
      int _totalEncodedLength = 0;
      int _lenEnc;
      if (this.caCerts!= null) {
         _lenEnc = this.caCerts.encode(_encodeBuf, true);
         // The [0] header wraps caCerts' own encoding. A 10-byte RevReq with a one-byte length
         // adds 2 bytes, contributing 12.
         _totalEncodedLength += _lenEnc + _encodeBuf.encodeTagAndLength(
            Asn1Tag.CTXT, Asn1Tag.CONS, 0, _lenEnc);
         if (SignPolExtensions.guardFlag) {
            throw new Asn1MissingRequiredException (messages[3]);
         }
      }
      else {
         throw new Asn1MissingRequiredException (messages[3]);
      }
      if (this.endCertRevReq != null) {
         _lenEnc = this.endCertRevReq.encode(_encodeBuf, true);
         _totalEncodedLength += _lenEnc;
         if (SignPolExtensions.guardFlag) {
            throw new Asn1MissingRequiredException (messages[2]);
         }
      }
      else {
         throw new Asn1MissingRequiredException (messages[2]);
      }
      if (_explicitTagging) {
         // The outer SEQUENCE header is added only for explicit tagging; its length is the sum of
         // both components.
         _totalEncodedLength += _encodeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalEncodedLength);
      }
      return _totalEncodedLength;
   }
   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      // Prints the name line, then each non-null component one level deeper, then a blank line at
      // the caller's level.
      indent(_out, _level);
      _out.println(_varName + messages[5]);
      if (this.endCertRevReq != null) {
         this.endCertRevReq.print(_out, messages[6], _level + 1);
      }
      if (this.caCerts != null) {
         this.caCerts.print(_out, messages[4], _level + 1);
      }
      indent(_out, _level);
      _out.println("");
   }
   /**
    * Required; decode always sets it and encode rejects null.
    */
   public RevReq endCertRevReq;
   /**
    * Required and carried inside [0]; encode rejects null.
    */
   public RevReq caCerts;

   private static final long serialVersionUID = 55L;
   /**
    * Seven entries: indices 0 to 3 are error texts, and 4 to 6 are print labels.
    */
   private static final String[] messages;

   static {
    String decoded[] = new String[7];
    // state selects which slot the next pass fills; i is that slot's index in decoded.
    int state = -1;
    int i = 0;
        char chars[] = "".toCharArray();
        // Each message is unmasked by XOR with a key chosen by character position
        unmask:
        do {
            for (int index = 0; index < chars.length; index++) {
                char original = chars[index];
                int key = 0;
                // The key repeats every five characters; for example, position 7 gives 7 % 5 = 2
                // and key 90.
                switch (index % 5) {
                    case 0: // '\000'
                        key = 48; // '0'
                        break;

                    case 1: // '\001'
                        key = 55; // '7'
                        break;

                    case 2: // '\002'
                        key = 90; // 'Z'
                        break;

                    case 3: // '\003'
                        key = 32; // ' '
                        break;

                    default:
                        key = 7;
                        break;
                }
                chars[index] = (char) (original ^ key);
            }

            // Each case stores the current string at i and moves on to the next slot. Case 5
            // stores the seventh entry, then publishes the array and leaves the loop.
            switch (state) {
                case -1:
                    decoded[i] = new String(chars).intern();
                    state = 0;
                    i = 1;
                    chars = "".toCharArray();
                    continue;

                case 0: // '\0'
                    decoded[i] = new String(chars).intern();
                    state = 1;
                    i = 2;
                    chars = "".toCharArray();
                    continue;

                case 1: // '\001'
                    decoded[i] = new String(chars).intern();
                    state = 2;
                    i = 3;
                    chars = "".toCharArray();
                    continue;

                case 2: // '\002'
                    decoded[i] = new String(chars).intern();
                    state = 3;
                    i = 4;
                    chars = "".toCharArray();
                    continue;

                case 3: // '\003'
                    decoded[i] = new String(chars).intern();
                    state = 4;
                    i = 5;
                    chars = "".toCharArray();
                    continue;

                case 4: // '\004'
                    decoded[i] = new String(chars).intern();
                    state = 5;
                    i = 6;
                    chars = "".toCharArray();
                    continue;

                case 5: // '\005'
                    decoded[i] = new String(chars).intern();
                    messages = decoded;
                    setKey(a.a);
                    break unmask;

            }
        } while (true);
    }
}
