/*
 * Encodes and decodes, in BER, a two-way ASN.1 CHOICE holding either a PKMACValue, recognised by
 * the universal constructed tag 16 (SEQUENCE), or a GeneralName placed inside a context tag [0].
 * The Asn1Choice base keeps the chosen id and element. The setters, the two-argument constructor
 * and decode fill it through setElement, while encode, getElemName and print read it back by id. A
 * static block fills the name table when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class POPOSigningKeyInput_authInfo
    extends Asn1Choice
{
    private static final long serialVersionUID = 55;

    
    /**
     * These are the choice ids that encode and getElemName switch on; decode stores 1 when it
     * meets the SEQUENCE tag and 2 when it meets [0].
     */
    public static final byte _PUBLICKEYMAC = 1;
    public static final byte _SENDER = 2;

    
    
    public POPOSigningKeyInput_authInfo ()
    {
    }

    /**
     * The element is not checked against the id, but encode casts by id. So id 1 needs a
     * PKMACValue and id 2 a GeneralName, or encoding fails with a ClassCastException.
     */
    public POPOSigningKeyInput_authInfo
        (byte choiceId_,
         Asn1Type element_)
    {
        setElement (choiceId_, element_);
    }

    public String getElemName ()
    {
        switch (this.getChoiceID()) {
          case _PUBLICKEYMAC:
            return strings[1];

          case _SENDER:
            return strings[2];

          default:
            return strings[3];
        
        }
    }

    public void set_publicKeyMAC (PKMACValue value)
    {
        setElement (_PUBLICKEYMAC, value);
    }

    public void set_sender (GeneralName value)
    {
        setElement (_SENDER, value);
    }

    public void decode
        (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, java.io.IOException
    {
        Asn1Tag tag = new Asn1Tag ();
        int explicitLength;

        // The mark lets the PKMACValue branch rewind past the tag and length just read.
        buffer.mark (8);
        explicitLength = buffer.decodeTagAndLength (tag);
        int bytesDecoded = 0;
        int bytesDecodedSave = buffer.getByteCount ();

        if (tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
            
            // Rewinding is needed because PKMACValue decodes with explicit true and must read its
            // own SEQUENCE header itself.
            buffer.reset ();
            PKMACValue element = new PKMACValue ();
            element.decode (buffer, true, explicitLength);
            setElement (_PUBLICKEYMAC, element);
        }
        else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
            
            // The [0] header is already consumed, so GeneralName decodes with explicit false
            // within the length just read.
            GeneralName element = new GeneralName ();
            element.decode (buffer, false, explicitLength);
            setElement (_SENDER, element);
        }
        else throw new Asn1InvalidChoiceOptionException (buffer, tag);

            
        // Unless the length was indefinite, any difference between the declared length and the
        // bytes consumed since the header raises Asn1InvalidLengthException.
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
          case _PUBLICKEYMAC:
            // PKMACValue writes its own SEQUENCE header, so no tag is added here.
            explicitLength = ((PKMACValue)this.getElement ()).encode
                (buffer, true);
            totlen += explicitLength;
            break;

          case _SENDER:
            explicitLength = ((GeneralName)this.getElement ()).encode
                (buffer, false);
            
            // The [0] header is written after the content because its length field needs the
            // content size. For 20 content bytes it adds a two-byte header, so totlen is 22.
            explicitLength += buffer.encodeTagAndLength
                (Asn1Tag.CTXT, Asn1Tag.CONS, 0, explicitLength);
            totlen += explicitLength;
            break;

          default:
            throw (new Asn1InvalidChoiceOptionException ());
        }
            
        return (totlen);
    }

    public void print (java.io.PrintStream _out,
                       String _varName , int _level)
    {
        indent(_out, _level);

        _out.println (_varName + strings[0]);
        if (this.element != null) {
            this.element.print (_out, this.getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println ("");
    }

    
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "" };
        String[] a = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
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
            // The mask repeats every five characters, so index 7 uses 7 % 5 = 2 and mask 125.
            // Because XOR undoes itself, running the same cycle again restores the input.
            switch (n % 5) {
              case 0:
                mask = 61;
                break;

              case 1:
                mask = 45;
                break;

              case 2:
                mask = 125;
                break;

              case 3:
                mask = 25;
                break;

              default:
                mask = 1;
                break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        // Interning makes equal results share one String instance.
        return new String (chars).intern ();
    }
}
