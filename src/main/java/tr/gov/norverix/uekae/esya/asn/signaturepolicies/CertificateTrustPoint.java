/*
 * Holds a BER-encoded ASN.1 SEQUENCE made of a required certificate and four optional
 * context-tagged parts: a path length constraint [0], an acceptable policy set [1], name
 * constraints [2] and policy constraints [3]. decode reads these parts in that order through a
 * decode context bounded by the sequence length. encode writes them in reverse order, because each
 * write goes in front of the bytes already in the buffer. print writes an indented dump of the
 * parts that are non-null. Labels and error texts come from a static string table built once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class CertificateTrustPoint extends Asn1Type
{
   private static final long serialVersionUID = 55L;

   /**
    * Required: if it is missing, both decode and encode throw Asn1MissingRequiredException.
    */
   public Certificate trustpoint;
   /**
    * Optional, and must be zero or greater: decode checks this, encode checks it again, and a
    * negative value raises Asn1ConsVioException.
    */
   public Asn1Integer pathLenConstraint;
   public  AcceptablePolicySet acceptablePolicySet;
   public  NameConstraints nameConstraints;
   public  PolicyConstraints policyConstraints;

   // string table for CertificateTrustPoint
   private static final String[] __string_table__;

   public CertificateTrustPoint()
   {
      init();
   }

   /**
    * Stores the given references as they are; any optional argument passed as null is left out of
    * the encoding.
    */
   public CertificateTrustPoint(Certificate trustpoint_,
                                Asn1Integer pathLenConstraint_,
                                 AcceptablePolicySet acceptablePolicySet_,
                                 NameConstraints nameConstraints_,
                                 PolicyConstraints policyConstraints_)
   {
      trustpoint = trustpoint_;
      pathLenConstraint = pathLenConstraint_;
      acceptablePolicySet = acceptablePolicySet_;
      nameConstraints = nameConstraints_;
      policyConstraints = policyConstraints_;
   }

   /**
    * Leaves all optional parts null, so encoding writes only the certificate.
    */
   public CertificateTrustPoint(Certificate trustpoint_)
   {
      trustpoint = trustpoint_;
   }

   /**
    * Wraps the primitive in a new Asn1Integer without checking its sign; a negative value only
    * fails later, when encode is called.
    */
   public CertificateTrustPoint(Certificate trustpoint_,
                                long pathLenConstraint_,
                                 AcceptablePolicySet acceptablePolicySet_,
                                 NameConstraints nameConstraints_,
                                 PolicyConstraints policyConstraints_)
   {
      trustpoint = trustpoint_;
      pathLenConstraint = new Asn1Integer(pathLenConstraint_);
      acceptablePolicySet = acceptablePolicySet_;
      nameConstraints = nameConstraints_;
      policyConstraints = policyConstraints_;
   }

	/**
	 * Clears every part. decode calls this first, so values from an earlier decode on the same
	 * object do not carry into the new result.
	 */
	public void init()
	{
      trustpoint = null;
     pathLenConstraint = null;
	 acceptablePolicySet =  null;
	 nameConstraints =  null;
	 policyConstraints =  null;
	}

   public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
      throws Asn1Exception, IOException
   {
      int explicitLen=0;
      int decodedLen = 0;
	  	 String[] strings = CertificateTrustPoint.__string_table__; // Use strings table

      // When explicit is true, the outer SEQUENCE tag is read here and its length bounds the
      // context. Otherwise the caller has already read the tag and passes the length in.
      if (explicit) {
         explicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
      }
      else explicitLen = implicitLen;

      init();

      // The context tracks how many bytes of the sequence remain, so the optional matches below
      // stop at the end of the sequence.
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, explicitLen);
	  	IntHolder ih = new IntHolder();

      // The certificate is recognised only by a universal constructed tag 16; matchElemTag puts
      // the element's length in ih for the nested decode.
      boolean matched = context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, ih, false);
      if (matched) {
         trustpoint = new Certificate();
         trustpoint.decode(buf, true, ih.value);
      }
      // Also fails when SignPolExtensions.guardFlag is set, even if a certificate was read.
      if (!matched || SignPolExtensions.guardFlag)
      {
         throw new Asn1MissingRequiredException(buf, strings[0]);
      }

      // Each optional element is tried once, in tag order 0 to 3; an element that is absent leaves
      // its field null.
      matched = context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, ih, true);
      if (matched)
      {
         pathLenConstraint = new Asn1Integer();
         // The [0] wrapper is explicit, so the inner INTEGER is decoded with its own tag, using
         // the wrapper's length.
         pathLenConstraint.decode(buf, true, ih.value);
         if (pathLenConstraint.value < 0)
            throw new Asn1ConsVioException(strings[1], pathLenConstraint.value);
      }

      matched = context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, ih, true);
      if (matched)
      {
         // The byte count before and after the nested decode shows how many bytes it used. For
         // example, a wrapper that declares 12 bytes but whose content decodes in 10 is rejected,
         // unless the wrapper used indefinite length, where no length is known in advance.
         decodedLen = buf.getByteCount();
         acceptablePolicySet = new AcceptablePolicySet();
         acceptablePolicySet.decode(buf, true, ih.value);
         decodedLen = buf.getByteCount() - decodedLen;
         if (decodedLen != ih.value)
         {
            if (ih.value != Asn1Type.INDEFINITE_LENGTH)
               throw new Asn1InvalidLengthException();
         }
      }

      matched = context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, ih, true);
      if (matched)
      {
         decodedLen = buf.getByteCount();
         nameConstraints = new NameConstraints();
         nameConstraints.decode(buf, true, ih.value);
         decodedLen = buf.getByteCount() - decodedLen;
         if (decodedLen != ih.value)
         {
            if (ih.value != Asn1Type.INDEFINITE_LENGTH)
               throw new Asn1InvalidLengthException();
         }
      }

      matched = context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 3, ih, true);
      if (matched)
      {
         decodedLen = buf.getByteCount();
         policyConstraints = new PolicyConstraints();
         policyConstraints.decode(buf, true, ih.value);
         decodedLen = buf.getByteCount() - decodedLen;
         if (decodedLen != ih.value)
         {
            if (ih.value != Asn1Type.INDEFINITE_LENGTH)
               throw new Asn1InvalidLengthException();
         }
      }

      // After the last optional element, any leftover bytes are checked. A recognised tag means a
      // part came out of order or appeared twice; any other tag is allowed and left unread in the
      // buffer.
      if (!context.expired())
        {
	        Asn1Tag ot = buf.peekTag ();

            // a known element left over means the elements were out of order
            if (ot.equals(Asn1Tag.UNIV,Asn1Tag.CONS,16) ||
				  ot.equals(Asn1Tag.CTXT,Asn1Tag.CONS,0) ||
				  ot.equals(Asn1Tag.CTXT,Asn1Tag.CONS,1) ||
				  ot.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2) ||
				  ot.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3))
               throw new Asn1SeqOrderException();
      }

      return;
   }

   public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
      throws Asn1Exception
   {
      int size = 0;
	  String[] strings = CertificateTrustPoint.__string_table__; // Use strings table

      // Each optional part is encoded first, then gets its context tag, with a length equal to
      // what its own encode returned.
      if (policyConstraints != null)
      {
         int enclen__ = policyConstraints.encode(buf, true);
         size += enclen__ +
            buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3, enclen__) ;

      }
      if (nameConstraints != null)
      {
         int enclen__ = nameConstraints.encode(buf, true);
         size += enclen__ +
            buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, enclen__) ;

      }
      if (acceptablePolicySet != null)
      {
         int enclen__ = acceptablePolicySet.encode(buf, true);
         size += enclen__ +
            buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, enclen__) ;

      }

      if (pathLenConstraint != null)
      {
         // Same non-negative rule as decode, checked before any bytes of this element are written.
         if (pathLenConstraint.value < 0)
            throw new Asn1ConsVioException(strings[8], pathLenConstraint.value);
         int enclen__ = pathLenConstraint.encode(buf, true);
         size += enclen__ +
            buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, enclen__) ;
      }

      if (trustpoint != null)
      {
         // The certificate writes its own SEQUENCE tag, so no wrapper is added around it.
         size += trustpoint.encode(buf, true);
      }
      // This check runs only after the optional parts have been encoded, so a missing certificate
      // is reported after those writes; a set guardFlag also throws here.
      if (trustpoint == null || SignPolExtensions.guardFlag)
         throw new Asn1MissingRequiredException(strings[9]);

      // The returned size covers the contents plus, when explicit is true, the SEQUENCE tag and
      // length. For example, 300 content bytes need a long-form length (0x82 then two bytes), so
      // the header is 4 bytes and the total is 304.
      if (explicit) {
         size += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
      }
      return size;
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level)
   {
	   String[] strings = CertificateTrustPoint.__string_table__; // Use strings table

      // Each part that is present is printed one level deeper, under its label from the string
      // table; absent parts are skipped.
      indent(_out, _level);
      _out.println(_varName + strings[4] );

	  if (trustpoint != null) {
		  trustpoint.print (_out, strings[5], _level+1);
		}
		if (pathLenConstraint != null) {
		  pathLenConstraint.print (_out, strings[2], _level+1);
		}

		if (acceptablePolicySet != null) {
		  acceptablePolicySet.print (_out, strings[6], _level+1);
		}

		if (nameConstraints != null) {
		  nameConstraints.print (_out, strings[7], _level+1);
		}

		if (policyConstraints != null) {
		  policyConstraints.print (_out, strings[3], _level+1);
		}


      // An indented blank line closes the printed block.
      indent(_out, _level);
      _out.println("");
   }

   // entries are stored XOR-encoded and decoded once at class load
   static { 
	   // Each entry goes through decodeString once and is stored at the same index, so the indexes
	   // used above match the positions here.
	   String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
	   String[] table = new String[encoded.length];
	   for (int i = 0; i < encoded.length; i++) {
		   table[i] = decodeString(encoded[i]);
	   }
   	__string_table__ = table; 
		setKey(a.a);
   }

   /**
    * Each character is XORed with one of five key values, chosen by its index modulo 5, so the key
    * repeats every five characters. The result is interned, so equal labels share one instance.
    */
   private static String decodeString(String t)
   {
      char[] c = t.toCharArray();
      for (int i = 0; i < c.length; i++) {
         int k;
         switch (i % 5) {
         case 0:
            k = 107;
            break;
         case 1:
            k = 24;
            break;
         case 2:
            k = 77;
            break;
         case 3:
            k = 127;
            break;
         default:
            k = 85;
         }
         c[i] = (char)(c[i] ^ k);
      }
      return new String(c).intern();
   }
};
