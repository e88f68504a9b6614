/*
 * Holds a signed structure of three required parts, an ExtendedCertificateInfo, the
 * AlgorithmIdentifier of the signature and the signature bits, and converts it to and from BER as
 * an ASN.1 SEQUENCE. decode clears the fields and then reads the three members in a fixed order
 * from a context bounded by the sequence length. It fails on a missing, out-of-place or repeated
 * member. encode writes the members back last to first and returns the number of bytes written.
 * print dumps the non-null members as an indented tree, taking its labels from the same message
 * table that supplies the exception texts.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ExtendedCertificate extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * All three public fields are required: encode throws if any of them is null, and decode
     * replaces each one with a freshly decoded object.
     */
    public ExtendedCertificateInfo extendedCertificateInfo;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;

    /**
     * Shared table of texts, used for the exception messages in decode and encode and as the
     * labels in print; the static initializer below fills it once.
     */
    private static final String[] messages = new String[10];

    // Message strings are stored scrambled and restored when the class is loaded.
    static {
        String[] scrambled = {"", "", "", "", "", "", "", "", "", ""};
        for (int index = 0; index < scrambled.length; index++) {
            messages[index] = unscramble(scrambled[index]);
        }
        setKey(a.a);
    }

    /**
     * XORs each char with one of five keys chosen by its position modulo 5, so the key pattern
     * repeats every five chars; because XOR is its own inverse, applying this twice gives the
     * input back; the result is interned so equal texts share one pooled instance.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Leaves every field null, so decode must run or the fields must be assigned before encode can
     * succeed.
     */
    public ExtendedCertificate() {
        init();
    }

    /**
     * Stores the given references without checking them; a null argument only shows up later, as
     * an exception from encode.
     */
    public ExtendedCertificate(ExtendedCertificateInfo extendedCertificateInfo_,
                               AlgorithmIdentifier signatureAlgorithm_,
                               Asn1BitString signature_) {
        extendedCertificateInfo = extendedCertificateInfo_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
    }

    /**
     * decode calls this first, so no value from an earlier decode survives into a new one.
     */
    public void init() {
        extendedCertificateInfo = null;
        signatureAlgorithm = null;
        signature = null;
    }

    /**
     * With _explicit true this consumes the SEQUENCE tag itself and takes the length from it;
     * otherwise the caller has already read the tag and passes the content length in implicitLen.
     */
    public void decode(Asn1BerDecodeBuffer  _buf, boolean _explicit, int implicitLen)
        throws Asn1Exception, IOException
    {
        int _seqLen;
        IntHolder  _lenH = new IntHolder();
        Asn1BerDecodeContext _bc;

        _seqLen = _explicit ? (matchTag(_buf, Asn1Tag.SEQUENCE)) : implicitLen;
        
        init();
        // The context tracks how much of _seqLen has been used, so matchElemTag and expired know
        // where this sequence ends.
        _bc = new Asn1BerDecodeContext(_buf, _seqLen);
                
            // The first member must carry universal constructed tag 16 (SEQUENCE); _lenH receives
            // its length, which is handed on to the member's own decode.
            if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenH, false))
                
            {                    
            // This is always null here because init has just run, so each decode builds a new
            // object.
            if (extendedCertificateInfo == null) {
                extendedCertificateInfo = new ExtendedCertificateInfo();
            }
            extendedCertificateInfo.decode(_buf, true, _lenH.value);
            
            }                    

            else {
                throw new Asn1MissingRequiredException(_buf, messages[9]);
            }
            
        if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenH, false))
                
            {                    
            if (signatureAlgorithm == null) {
                signatureAlgorithm = new AlgorithmIdentifier();
            }
            signatureAlgorithm.decode(_buf, true, _lenH.value);
            
            }                    

            else {
                throw new Asn1MissingRequiredException(_buf, messages[8]);
            }
            
        // The signature must carry universal primitive tag 3, a BIT STRING.
        if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, _lenH, false))
                
            {                    
            if (signature == null) {
                signature = new Asn1BitString();
            }
            signature.decode(_buf, true, _lenH.value);
            
            }                    

            else {
                throw new Asn1MissingRequiredException(_buf, messages[7]);
            }
            
        // If bytes remain and the next tag matches one of this sequence's member tags, that
        // element is out of place or repeated, so decoding fails; any other trailing tag is left
        // in the buffer unread.
        if (!_bc.expired()) {
            Asn1Tag _tag = _buf.peekTag();
            if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
            || _tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
            throw new Asn1SeqOrderException();
        }
        
        // an indefinite-length encoding ends with an EOC tag
        if (_explicit && _seqLen == Asn1Type.INDEFINITE_LENGTH)
            matchTag(_buf, Asn1Tag.EOC);
    }

    /**
     * The members are written last to first because the BER encode buffer grows from its end
     * toward its start, so the output still comes out in declaration order; each member's encode
     * returns its byte count, and these are summed into _seqLen.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit)  throws Asn1Exception {
        int _seqLen = 0;
        if (signature == null) {
                throw new Asn1MissingRequiredException(messages[6]);
            }
        else {
            _seqLen +=signature.encode(_buf, true);
            }
            
        if (signatureAlgorithm == null) {
                throw new Asn1MissingRequiredException(messages[5]);
            }
        else {
            _seqLen +=signatureAlgorithm.encode(_buf, true);
            }
            
        if (extendedCertificateInfo == null) {
                throw new Asn1MissingRequiredException(messages[4]);
            }
        else {
            _seqLen +=extendedCertificateInfo.encode(_buf, true);
            }
            
        // For example, members of 10, 15 and 200 bytes give 225 content bytes; a length of 225
        // needs the two-byte long form, and with one tag byte 228 is returned.
        if (_explicit) {
            _seqLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqLen);
        }
        return _seqLen;
    }

    /**
     * Prints the name line, then each non-null member one level deeper, skipping null members
     * without any output, and ends with an indented empty line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
	

        indent(_out, _level);
        _out.println(_varName+messages[3]);
	
        if (extendedCertificateInfo != null) { 
            extendedCertificateInfo.print(_out, messages[1],  _level+1);
        }
		
        if (signatureAlgorithm != null) { 
            signatureAlgorithm.print(_out, messages[2],  _level+1);
        }
		
        if (signature != null) { 
            signature.print(_out, messages[0],  _level+1);
        }
		
        indent(_out, _level);
        _out.println("");
    }
}
