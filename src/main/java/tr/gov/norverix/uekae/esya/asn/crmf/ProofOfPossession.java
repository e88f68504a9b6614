/*
 * Encodes and decodes, in BER, a four-way ASN.1 CHOICE: a NULL under primitive context tag [0], a
 * POPOSigningKey under constructed [1], or a POPOPrivKey under constructed [2] or [3]. The last
 * two alternatives share one type, and only their choice id and tag tell them apart. The setters,
 * the constructor and decode store the id and element through the Asn1Choice base, and encode,
 * getElemName and print read them back. Decode reads one tag and length, picks a branch, then
 * checks the consumed bytes against the declared length.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class ProofOfPossession
    extends Asn1Choice
{
    private static final long serialVersionUID = 55;

    
    /**
     * Ids 3 and 4 both hold a POPOPrivKey. Only the id, set from tag [2] or [3] on decode, decides
     * which tag encode writes.
     */
    public static final byte _RAVERIFIED = 1;
    public static final byte _SIGNATURE = 2;
    public static final byte _KEYENCIPHERMENT = 3;
    public static final byte _KEYAGREEMENT = 4;

    
    
    public ProofOfPossession ()
    {
    }

    /**
     * encode casts the element by id, so the element must match it. Id 1 needs an Asn1Null, 2 a
     * POPOSigningKey, and 3 or 4 a POPOPrivKey; otherwise encode throws a ClassCastException.
     */
    public ProofOfPossession
        (byte choiceId_,
         Asn1Type element_)
    {
        setElement (choiceId_, element_);
    }

    public String getElemName ()
    {
        // Table order differs from id order: id 1 reads entry 2 and id 3 reads entry 0. An unset
        // id falls to entry 3 rather than throwing.
        switch (this.getChoiceID()) {
          case _RAVERIFIED:
            return strings[2];

          case _SIGNATURE:
            return strings[1];

          case _KEYENCIPHERMENT:
            return strings[0];

          case _KEYAGREEMENT:
            return strings[4];

          default:
            return strings[3];
        
        }
    }

    public void set_raVerified ()
    {
        // raVerified carries no value, so the shared Asn1Null.NULL_VALUE is stored as its element.
        setElement (_RAVERIFIED, Asn1Null.NULL_VALUE);
    }

    public void set_signature (POPOSigningKey value)
    {
        setElement (_SIGNATURE, value);
    }

    public void set_keyEncipherment (POPOPrivKey value)
    {
        setElement (_KEYENCIPHERMENT, value);
    }

    public void set_keyAgreement (POPOPrivKey value)
    {
        setElement (_KEYAGREEMENT, value);
    }

    public void decode
        (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, java.io.IOException
    {
        Asn1Tag tag = new Asn1Tag ();
        int explicitLength;

        // No branch rewinds to this mark. Each context tag takes the place of the element's own
        // header, so every element decodes only its content, with explicit false and the length
        // just read.
        buffer.mark (8);
        explicitLength = buffer.decodeTagAndLength (tag);
        int bytesDecoded = 0;
        int bytesDecodedSave = buffer.getByteCount ();

        if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 0)) {
            
            Asn1Null element = new Asn1Null ();
            element.decode (buffer, false, explicitLength);
            setElement (_RAVERIFIED, element);
        }
        else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
            
            POPOSigningKey element = new POPOSigningKey ();
            element.decode (buffer, false, explicitLength);
            setElement (_SIGNATURE, element);
        }
        else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
            
            POPOPrivKey element = new POPOPrivKey ();
            element.decode (buffer, false, explicitLength);
            setElement (_KEYENCIPHERMENT, element);
        }
        else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
            
            POPOPrivKey element = new POPOPrivKey ();
            element.decode (buffer, false, explicitLength);
            setElement (_KEYAGREEMENT, element);
        }
        else throw new Asn1InvalidChoiceOptionException (buffer, tag);

            
        // Unless the length was indefinite, a mismatch between the declared length and the bytes
        // consumed after the header raises Asn1InvalidLengthException.
        bytesDecoded = buffer.getByteCount () - bytesDecodedSave;
        if (((explicitLength != Asn1Type.INDEFINITE_LENGTH) &&
             (explicitLength != bytesDecoded))) {
            throw (new Asn1InvalidLengthException ());

        }

    }

    public int encode
        (Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        
        int totlen = 0;
        int explicitLength;

        switch (this.getChoiceID()) {
          case _RAVERIFIED:
            // Each branch encodes the content before its header, because the header's length field
            // needs that byte count. For raVerified the content is zero bytes, so only the
            // two-byte header 0x80 0x00 is written and totlen is 2.
            explicitLength = ((Asn1Null)this.getElement ()).encode
                (buffer, false);
            
            explicitLength += buffer.encodeTagAndLength
                (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, explicitLength);
            totlen += explicitLength;
            break;

          case _SIGNATURE:
            explicitLength = ((POPOSigningKey)this.getElement ()).encode
                (buffer, false);
            
            // Constructed [1] replaces the POPOSigningKey's own header, matching the explicit
            // false used by decode.
            explicitLength += buffer.encodeTagAndLength
                (Asn1Tag.CTXT, Asn1Tag.CONS, 1, explicitLength);
            totlen += explicitLength;
            break;

          case _KEYENCIPHERMENT:
            explicitLength = ((POPOPrivKey)this.getElement ()).encode
                (buffer, false);
            
            explicitLength += buffer.encodeTagAndLength
                (Asn1Tag.CTXT, Asn1Tag.CONS, 2, explicitLength);
            totlen += explicitLength;
            break;

          case _KEYAGREEMENT:
            explicitLength = ((POPOPrivKey)this.getElement ()).encode
                (buffer, false);
            
            // The layout matches keyEncipherment, but tag [3] is what lets decode tell the two
            // alternatives apart.
            explicitLength += buffer.encodeTagAndLength
                (Asn1Tag.CTXT, Asn1Tag.CONS, 3, explicitLength);
            totlen += explicitLength;
            break;

          default:
            // An unset choice makes encode throw instead of writing nothing.
            throw (new Asn1InvalidChoiceOptionException ());
        }
            
        return (totlen);
    }

    public void print (java.io.PrintStream _out,
                       String _varName , int _level)
    {
        indent(_out, _level);

        // Prints the variable name with a table suffix, then the element one level deeper under
        // its alternative name. Nothing nested is printed when no choice is set.
        _out.println (_varName + strings[5]);
        if (this.element != null) {
            this.element.print (_out, this.getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println ("");
    }

    
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "" };
        String[] a = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            // Each entry passes through decodeString once, when the class loads, before strings is
            // assigned.
            a[n] = decodeString (encoded[n]);
        }

        strings = a;
        setKey(tr.gov.norverix.uekae.esya.asn.crmf.a.a);
    }

    // Undoes the repeating five-value XOR mask applied to the embedded strings.
    private static String decodeString (String value)
    {
        char[] chars = value.toCharArray ();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            // For example, index 9 gives 9 % 5 = 4, which takes the default mask 89.
            switch (n % 5) {
              case 0:
                mask = 33;
                break;

              case 1:
                mask = 75;
                break;

              case 2:
                mask = 79;
                break;

              case 3:
                mask = 51;
                break;

              default:
                mask = 89;
                break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        // Interning lets equal results share one String instance.
        return new String (chars).intern ();
    }
}
