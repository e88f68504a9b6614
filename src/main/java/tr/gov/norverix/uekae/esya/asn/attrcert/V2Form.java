/*
 * Holds the V2Form structure of an attribute certificate issuer and converts it to and from BER.
 * It has three optional components: a GeneralNames value under its own universal SEQUENCE tag, a
 * baseCertificateID under context tag [0] and an objectDigestInfo under [1], both [0] and [1]
 * implicitly tagged. decode clears all three with init, then tries each tag in that fixed order
 * inside one length-bounded context, so an absent component stays null. encode writes into the
 * buffer from the back, last component first, and adds the outer SEQUENCE header only when asked.
 * print walks the non-null fields using labels from a static table filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class V2Form 
extends Asn1Type
{
    public tr.gov.norverix.uekae.esya.asn.x509.GeneralNames issuerName;
    public tr.gov.norverix.uekae.esya.asn.attrcert.IssuerSerial baseCertificateID;
    public tr.gov.norverix.uekae.esya.asn.attrcert.ObjectDigestInfo objectDigestInfo;
    


    /**
     * Leaves all three components null, the same state that decode starts from.
     */
    public V2Form ()
    {
        init ();
    }
    public V2Form (
          tr.gov.norverix.uekae.esya.asn.x509.GeneralNames issuerName_,
         tr.gov.norverix.uekae.esya.asn.attrcert.IssuerSerial baseCertificateID_,
         tr.gov.norverix.uekae.esya.asn.attrcert.ObjectDigestInfo objectDigestInfo_)
    {
        issuerName = issuerName_;
        baseCertificateID = baseCertificateID_;
        objectDigestInfo = objectDigestInfo_;
    }

    /**
     * decode calls this first so that a component missing from the input does not keep a value
     * from an earlier decode into the same object.
     */
    public void init ()
    {
        issuerName = null;
        baseCertificateID = null;
        objectDigestInfo = null;
    }

    /**
     * With explicit false the caller has already consumed the SEQUENCE tag and passes its length
     * in implicitLength.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
                       int implicitLength)
    throws Asn1Exception, java.io.IOException
    {
        int sequenceLength;

        if (explicit)
            sequenceLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        else
            sequenceLength = implicitLength;
        

        init ();

        Asn1BerDecodeContext context =
            new Asn1BerDecodeContext(buffer, sequenceLength);

        IntHolder lenHolder = new IntHolder();

        // issuerName is matched by universal tag 16 and decoded with explicit=true, so
        // GeneralNames reads its own tag and length.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            issuerName = new tr.gov.norverix.uekae.esya.asn.x509.GeneralNames ();
            issuerName.decode(buffer, true, lenHolder.value);
        }

        
         // [0] is implicit: IssuerSerial is decoded with explicit=false, and its content length is
         // taken from the context tag that was just matched.
         if (context.matchElemTag(Asn1Tag.CTXT,
                   Asn1Tag.CONS, 0, lenHolder, true)) {
            int startOfDecode;

            // Comparing the byte count before and after decoding checks that the component used
            // exactly the length in its tag. For example, a [0] length of 20 with 18 bytes
            // consumed throws Asn1InvalidLengthException, while an indefinite length skips the
            // check.
            startOfDecode = buffer.getByteCount ();

            baseCertificateID = new IssuerSerial ();
            baseCertificateID.decode(buffer, false, lenHolder.value);
            
            int bytesDetected = buffer.getByteCount () - startOfDecode;
            if (bytesDetected != lenHolder.value
               && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
               throw new Asn1InvalidLengthException();
            }
         }
         
 
 
         // Same pattern for [1]. It is tried only after [0], which enforces the order issuer, base
         // certificate, digest info.
         if (context.matchElemTag(Asn1Tag.CTXT,
                   Asn1Tag.CONS, 1, lenHolder, true)) {
            int startOfDecode;

            startOfDecode = buffer.getByteCount ();

            objectDigestInfo = new ObjectDigestInfo ();
            objectDigestInfo.decode(buffer, false, lenHolder.value);
            
            int bytesDetected = buffer.getByteCount () - startOfDecode;
            if (bytesDetected != lenHolder.value
               && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
               throw new Asn1InvalidLengthException();
            }
         }
         
     // If bytes remain and the next tag belongs to one of the three components, that component
     // came out of order (for example [0] after [1]). This is reported as a sequence order error;
     // other leftover tags are not rejected here.
     if (!context.expired ()) {
         Asn1Tag tag = buffer.peekTag();

         if (tag.equals(Asn1Tag.UNIV,
                        Asn1Tag.CONS, 16) ||
             tag.equals(Asn1Tag.CTXT,
                        Asn1Tag.CONS, 0) ||
             tag.equals(Asn1Tag.CTXT,
                        Asn1Tag.CONS, 1))
           throw new Asn1SeqOrderException();
     }     
      
      
    }

    /**
     * The BER encode buffer fills from the end, so [1] is written first and the final byte order
     * is issuerName, [0], [1]. The return value counts every byte written, tags included.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
    {
        int total_encoded_len = 0;
        int encoded_len = 0;

       if (objectDigestInfo != null) {
            encoded_len = objectDigestInfo.encode(buffer, false);
            total_encoded_len += encoded_len;
            // The context tag is encoded after the content because of the backward fill, which
            // puts it in front; encoded_len is the content length it carries.
            total_encoded_len += buffer.encodeTagAndLength
                (Asn1Tag.CTXT, Asn1Tag.CONS, 1, encoded_len);
        }
      
        
      if (baseCertificateID != null) {
            encoded_len = baseCertificateID.encode(buffer, false);
            total_encoded_len += encoded_len;
            total_encoded_len += buffer.encodeTagAndLength
                (Asn1Tag.CTXT, Asn1Tag.CONS, 0, encoded_len);
        }
        
            
        // issuerName writes its own SEQUENCE tag, so no header is added for it here.
        if (issuerName != null)
            total_encoded_len += issuerName.encode(buffer, true);

        // The header length is the sum of all component bytes. If the components take 42 bytes
        // including their tags, the header carries 42 and the return adds the header's own bytes.
        // With explicit false the caller writes its own tag.
        if (explicit) {
            total_encoded_len +=
                buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total_encoded_len);
        }

        return total_encoded_len;
    }

    /**
     * Prints the variable name with a label, then each present component one level deeper, then an
     * empty line at the original indentation.
     */
    public void print (java.io.PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        _out.println (_varName + V2Form.strings [1]);

        if (issuerName != null)
            issuerName.print (_out, strings[0], _level + 1);

        if (baseCertificateID != null)
            baseCertificateID.print (_out, strings[3], _level + 1);
        if (objectDigestInfo != null)
            objectDigestInfo.print (_out, strings[2], _level + 1);
        indent (_out, _level);
        _out.println ("");
    }

    private static final long serialVersionUID = 55L;
	private static final String [] strings = new String [4];


    static {
        // Each entry is transformed character by character into the matching slot of strings.
        // print indexes that table by position, so the order of entries matters.
        String [] data_spaces = { "", "", "", "" };

        // XOR-decodes each label with the repeating key 0x31 0x65 0x61 0x63 0x36
        for (int _state_machine = 0; _state_machine < data_spaces.length; _state_machine++) {
			char [] _decoder_chars = data_spaces[_state_machine].toCharArray();
			for (int _pos = 0; _pos < _decoder_chars.length; _pos++)
			{				
				int _xor_val = 0;				
				switch (_pos % 0x05) {
					case 0x00:
						_xor_val = 0x31;
						break;
					case 0x01:				
						_xor_val = 0x65;
						break;
					case 0x02:				
						_xor_val = 0x61;
						break;
					case 0x03:			
						_xor_val = 0x63;
						break;
					default:	
						_xor_val = 0x36;
				}
				_decoder_chars[_pos] ^= _xor_val;			
			}	
			
			// intern() keeps one shared instance per distinct label.
			strings[_state_machine] = new String(_decoder_chars).intern();
        }
        // Passes the KeyHolder value to the runtime's setKey once, at class load, before any
        // instance is used.
        V2Form.setKey (KeyHolder.SecretKeyHolder);
    }
} // V2Form
