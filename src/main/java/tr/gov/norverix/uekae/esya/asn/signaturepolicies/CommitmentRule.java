/*
 * Maps one commitment rule record to and from BER. The record is a SEQUENCE whose first element, a
 * SelectedCommitmentTypes, is required, and whose next six elements are optional and wrapped in
 * context tags [0] through [5]. decode reads the elements in tag order inside a length-bounded
 * context and rejects known tags that appear out of place. encode writes the elements last to
 * first into an encode buffer that grows backward, then adds the SEQUENCE header, and print dumps
 * the present elements as an indented tree. The public fields hold the element values, with null
 * meaning an absent element, and print and the error messages take their labels from the static
 * fieldNames table.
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

public class CommitmentRule extends Asn1Type
{
   private static final long serialVersionUID = 55L;

   /**
    * Required element: encode throws Asn1MissingRequiredException when it is null, and decode
    * throws it when the first tag is not a universal SEQUENCE.
    */
   public SelectedCommitmentTypes selCommitmentTypes;
   /**
    * The optional elements run from here down, each null when absent, and they go inside context
    * tags [0] to [5] in declaration order.
    */
   public SignerAndVerifierRules signerAndVeriferRules;
   public SigningCertTrustCondition signingCertTrustCondition;
   public TimestampTrustCondition timeStampTrustCondition;
   public AttributeTrustCondition attributeTrustCondition;
   public AlgorithmConstraintSet algorithmConstraintSet;
   public SignPolExtensions signPolExtensions;

   /**
    * Leaves every element null, so the object can be encoded only after selCommitmentTypes is set.
    */
   public CommitmentRule ()
   {
      init ();
   }

   /**
    * Stores each argument as given, nulls included, without calling init; a null becomes an
    * omitted optional element or, for the first argument, an encode failure.
    */
   public CommitmentRule (
      SelectedCommitmentTypes selCommitmentTypes_,
      SignerAndVerifierRules signerAndVeriferRules_,
      SigningCertTrustCondition signingCertTrustCondition_,
      TimestampTrustCondition timeStampTrustCondition_,
      AttributeTrustCondition attributeTrustCondition_,
      AlgorithmConstraintSet algorithmConstraintSet_,
      SignPolExtensions signPolExtensions_)
   {
      selCommitmentTypes = selCommitmentTypes_;
      signerAndVeriferRules = signerAndVeriferRules_;
      signingCertTrustCondition = signingCertTrustCondition_;
      timeStampTrustCondition = timeStampTrustCondition_;
      attributeTrustCondition = attributeTrustCondition_;
      algorithmConstraintSet = algorithmConstraintSet_;
      signPolExtensions = signPolExtensions_;
   }

   /**
    * Sets only the required element; the optional ones keep Java's default null and are omitted on
    * encode.
    */
   public CommitmentRule (
      SelectedCommitmentTypes selCommitmentTypes_
   )
   {
      selCommitmentTypes = selCommitmentTypes_;
   }

   /**
    * Also called at the start of decode so that an optional element missing from the input does
    * not keep a value from an earlier decode on the same object.
    */
   public void init ()
   {
      selCommitmentTypes = null;
      signerAndVeriferRules = null;
      signingCertTrustCondition = null;
      timeStampTrustCondition = null;
      attributeTrustCondition = null;
      algorithmConstraintSet = null;
      signPolExtensions = null;
   }

   /**
    * With explicitTag true, the SEQUENCE tag and length are read here; with false, the caller has
    * already consumed them and implicitLength gives the content length.
    */
   public void decode (Asn1BerDecodeBuffer _b, boolean explicitTag, int implicitLength)
      throws Asn1Exception, java.io.IOException
   {
      int vlen, llen;
      if (explicitTag) {
         try {
           vlen = matchTag (_b, Asn1Tag.SEQUENCE);
         }
         catch (Asn1Exception e) {
            throw e;
         }
      } else {
         vlen = implicitLength;
      }
      init();
      // Bounds every following element lookup to the vlen content bytes, so expired() turns true
      // once the SEQUENCE content is used up.
      Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, vlen);

      // Reused by each matchElemTag call to receive the length from the element header it matched.
      IntHolder lengthHolder = new IntHolder();

      // The advance flag is false, so the universal SEQUENCE tag stays in the buffer and
      // SelectedCommitmentTypes.decode, called with explicitTag true, matches that tag itself.
      if (_c.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, lengthHolder, false)) {
         selCommitmentTypes = new SelectedCommitmentTypes ();
         selCommitmentTypes.decode (_b, true, lengthHolder.value);
         if (SignPolExtensions.guardFlag) {
            throw new Asn1MissingRequiredException (_b, fieldNames[0]);
         }
      } else {
         try
         {
            // The first element is required, so any other leading tag or empty content fails here.
            throw new Asn1MissingRequiredException (_b, fieldNames[0]);
         }
         catch (Asn1Exception e) {
            throw e;
         }
      }
      // Optional: signerAndVeriferRules SignerAndVerifierRules [0]
      if (_c.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, lengthHolder, true)) {
         // The byte counts before and after the inner decode give the bytes it consumed. For
         // example, a [0] header declaring 20 bytes whose content decodes in 18 raises
         // Asn1InvalidLengthException, and an indefinite-length wrapper skips the check.
         llen = _b.getByteCount ();
         signerAndVeriferRules = new SignerAndVerifierRules ();
         signerAndVeriferRules.decode (_b, true, lengthHolder.value);
         llen = _b.getByteCount () - llen;
         if ((llen != lengthHolder.value) &&
         (lengthHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
            try
            {
              throw new Asn1InvalidLengthException ();
            }
            catch (Asn1Exception e) {
                throw e;
            }
         }
      }

      // Optional: signingCertTrustCondition SigningCertTrustCondition [1]
      if (_c.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, lengthHolder, true)) {
         llen = _b.getByteCount ();
         signingCertTrustCondition = new SigningCertTrustCondition ();
         signingCertTrustCondition.decode (_b, true, lengthHolder.value);
         llen = _b.getByteCount () - llen;
         if ((llen != lengthHolder.value) &&
         (lengthHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
            try
            {
              throw new Asn1InvalidLengthException ();
            }
            catch (Asn1Exception e) {
                throw e;
            }
         }
      }

      // Optional: timeStampTrustCondition TimestampTrustCondition [2]
      if (_c.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, lengthHolder, true)) {
         llen = _b.getByteCount ();
         timeStampTrustCondition = new TimestampTrustCondition ();
         timeStampTrustCondition.decode (_b, true, lengthHolder.value);
         llen = _b.getByteCount () - llen;
         if ((llen != lengthHolder.value) &&
         (lengthHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
            try
            {
              throw new Asn1InvalidLengthException ();
            }
            catch (Asn1Exception e) {
                throw e;
            }
         }
      }

      // Optional: attributeTrustCondition AttributeTrustCondition [3]
      if (_c.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 3, lengthHolder, true)) {
         llen = _b.getByteCount ();
         attributeTrustCondition = new AttributeTrustCondition ();
         attributeTrustCondition.decode (_b, true, lengthHolder.value);
         llen = _b.getByteCount () - llen;
         if ((llen != lengthHolder.value) &&
         (lengthHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
            try
            {
              throw new Asn1InvalidLengthException ();
            }
            catch (Asn1Exception e) {
                throw e;
            }
         }
      }

      // Optional: algorithmConstraintSet AlgorithmConstraintSet [4]
      if (_c.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 4, lengthHolder, true)) {
         llen = _b.getByteCount ();
         algorithmConstraintSet = new AlgorithmConstraintSet ();
         algorithmConstraintSet.decode (_b, true, lengthHolder.value);
         llen = _b.getByteCount () - llen;
         if ((llen != lengthHolder.value) &&
         (lengthHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
            try
            {
              throw new Asn1InvalidLengthException ();
            }
            catch (Asn1Exception e) {
                throw e;
            }
         }
      }

      // Optional: signPolExtensions SignPolExtensions [5]
      if (_c.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 5, lengthHolder, true)) {
         llen = _b.getByteCount ();
         signPolExtensions = new SignPolExtensions ();
         signPolExtensions.decode (_b, true, lengthHolder.value);
         llen = _b.getByteCount () - llen;
         if ((llen != lengthHolder.value) &&
         (lengthHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
            try
            {
              throw new Asn1InvalidLengthException ();
            }
            catch (Asn1Exception e) {
                throw e;
            }
         }
      }

      // A leftover tag belonging to this type means elements were out of order or repeated. For
      // example, [2] placed after [4] is skipped by the [2] lookup, stays here and raises
      // Asn1SeqOrderException. Other tags are left in the buffer with no error.
      if (!_c.expired ()) {
        Asn1Tag peekTag = _b.peekTag ();
         if (
         peekTag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
         peekTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
         peekTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
         peekTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2) ||
         peekTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3) ||
         peekTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 4) ||
         peekTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 5))
         {
            try
            {
              throw new Asn1SeqOrderException ();
            }
            catch (Asn1Exception e) {
                throw e;
            }
         }
      }
   }

   /**
    * Returns the number of bytes written, and counts the outer SEQUENCE header only when
    * explicitTag is true.
    */
   public int encode (Asn1BerEncodeBuffer _b, boolean explicitTag)
      throws Asn1Exception
   {
      int _bytes = 0;

      // Fields go last to first because the buffer fills from the end backward. Each element's
      // content is written before its [n] tag and length, which need the content size; for
      // example, 30 content bytes plus a 2-byte [5] header add 32 to _bytes.
      if (signPolExtensions != null) {
         int _field_bytes;
         _field_bytes = signPolExtensions.encode (_b, true);
          _bytes += _field_bytes;
          _bytes += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 5, _field_bytes);
      }

      if (algorithmConstraintSet != null) {
         int _field_bytes;
         _field_bytes = algorithmConstraintSet.encode (_b, true);
          _bytes += _field_bytes;
          _bytes += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 4, _field_bytes);
      }

      if (attributeTrustCondition != null) {
         int _field_bytes;
         _field_bytes = attributeTrustCondition.encode (_b, true);
          _bytes += _field_bytes;
          _bytes += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 3, _field_bytes);
      }

      if (timeStampTrustCondition != null) {
         int _field_bytes;
         _field_bytes = timeStampTrustCondition.encode (_b, true);
          _bytes += _field_bytes;
          _bytes += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, _field_bytes);
      }

      if (signingCertTrustCondition != null) {
         int _field_bytes;
         _field_bytes = signingCertTrustCondition.encode (_b, true);
          _bytes += _field_bytes;
          _bytes += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _field_bytes);
      }

      if (signerAndVeriferRules != null) {
         int _field_bytes;
         _field_bytes = signerAndVeriferRules.encode (_b, true);
          _bytes += _field_bytes;
          _bytes += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _field_bytes);
      }
      // Written last so that it comes first in the output, with its own SEQUENCE tag and no
      // context wrapper; a null value stops the whole encode.
      if (selCommitmentTypes != null) {
         _bytes += selCommitmentTypes.encode (_b, true);
         if (SignPolExtensions.guardFlag) {
            throw new Asn1MissingRequiredException (fieldNames[9]);
         }
      } else {
         try
         {
            throw new Asn1MissingRequiredException (fieldNames[9]);
         }
         catch (Asn1Exception e) {
            throw e;
         }
      }
      // The header length covers every element written above; for example, 50 content bytes give a
      // 2-byte header and a return value of 52.
      if (explicitTag) {
         _bytes += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _bytes);
      }
      return _bytes;
   }

   /**
    * Writes a header line at _level and each present element one level deeper, then an indented
    * blank line; absent optional elements print nothing.
    */
   public void print (java.io.PrintStream _out, String _varName, int _level)
   {
      try
      {
         indent (_out, _level);
         // Each label is looked up by its fixed index in fieldNames, so reordering that table
         // changes every printed label and error label.
         _out.println (_varName + fieldNames[2]);
         if (selCommitmentTypes != null) {
            selCommitmentTypes.print (_out, fieldNames[7], _level + 1);
         }
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
         throw e;
      }
  
      try { 
         if (signerAndVeriferRules != null) {
            signerAndVeriferRules.print (_out, fieldNames[1], _level + 1);
         }
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
         throw e;
      }
  
      try { 
         if (signingCertTrustCondition != null) {
            signingCertTrustCondition.print (_out, fieldNames[3], _level + 1);
         }
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
         throw e;
      }
  
      try { 
         if (timeStampTrustCondition != null) {
            timeStampTrustCondition.print (_out, fieldNames[5], _level + 1);
         }
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
         throw e;
      }
  
      try { 
         if (attributeTrustCondition != null) {
            attributeTrustCondition.print (_out, fieldNames[6], _level + 1);
         }
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
         throw e;
      }
  
      try { 
         if (algorithmConstraintSet != null) {
            algorithmConstraintSet.print (_out, fieldNames[8], _level + 1);
         }
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
         throw e;
      }
  
      try { 
         if (signPolExtensions != null) {
            signPolExtensions.print (_out, fieldNames[4], _level + 1);
         }
      }
      catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
         throw e;
      }
      indent (_out, _level);
      _out.println("");
   }

   /**
    * Filled once at class initialisation by passing each literal through unscramble; decode,
    * encode and print refer to its entries by index.
    */
   private static final String[] fieldNames;
   static {
      fieldNames = new String[] {
         unscramble (""), unscramble (""), unscramble (""), unscramble (""), unscramble (""),
         unscramble (""), unscramble (""), unscramble (""), unscramble (""), unscramble ("")
      };
      setKey(a.a);
   }

   // Reverses the XOR scrambling of the stored string literals
   private static String unscramble (String s)
   {
      // toCharArray returns a copy, so the argument string is left unchanged while each char is
      // XORed in place.
      char[] chars = s.toCharArray ();
      for (int i = 0; i < chars.length; i++) {
         int key;
         // The key cycles with a period of five over the character position; for example, position
         // 7 gives 7 % 5 = 2 and key 34. Applying the same XOR twice restores the input.
         switch (i % 5) {
            case 0:
               key = 105;
               break;
            case 1:
               key = 88;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 122;
               break;
            default:
               key = 37;
               break;
         }
         // XOR with a key below 128 stays within the 16-bit char range, so the cast loses nothing.
         chars[i] = (char) (chars[i] ^ key);
      }
      // intern makes equal results share one pooled String instance.
      return new String (chars).intern ();
   }
}
