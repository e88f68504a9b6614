/*
 * Holds the unsigned content of an extended certificate, a CMSVersion integer, a Certificate and a
 * set of attributes, all required, and converts it to and from BER as an ASN.1 SEQUENCE.
 * ExtendedCertificate decodes and encodes it as that structure's first member. decode reads the
 * members in a fixed order within a context bounded by the sequence length, and fails if one is
 * missing or out of place. encode writes the members last to first and returns the total byte
 * count. print dumps the non-null members as an indented tree.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class ExtendedCertificateInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * All three public fields are required: encode throws if any of them is null, and decode
     * replaces each one with a freshly decoded object.
     */
    public CMSVersion version;
    public Certificate certificate;
    public UnauthAttributes attributes;

    /**
     * Shared table of texts, used for the exception messages in decode and encode and as the
     * labels in print; the static initializer fills it once.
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
     * XORs each char with one of five keys chosen by its position modulo 5; because XOR is its own
     * inverse, applying this twice gives the input back; the result is interned so equal texts
     * share one pooled instance.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 121;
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
    public ExtendedCertificateInfo() {
        init();
    }

    public ExtendedCertificateInfo(CMSVersion version_,
                                   Certificate certificate_,
                                   UnauthAttributes attributes_) {
        version = version_;
        certificate = certificate_;
        attributes = attributes_;
    }

    /**
     * Wraps the plain number in a new CMSVersion and stores the other two references unchanged.
     */
    public ExtendedCertificateInfo(long version_,
                          Certificate certificate_,
                          UnauthAttributes attributes_) {
        version = new CMSVersion(version_);
        certificate = certificate_;
        attributes = attributes_;
    }

    public void init() {
        version = null;
        certificate = null;
        attributes = null;
    }

    /**
     * With _explicit true this consumes the SEQUENCE tag and reads the length from it; otherwise
     * implicitLen must hold the content length of a tag the caller has already read.
     */
    public void decode(Asn1BerDecodeBuffer  _buf, boolean _explicit, int implicitLen)
        throws Asn1Exception, IOException
    {
        int _seqLen;
        IntHolder  _lenH = new IntHolder();
        Asn1BerDecodeContext _bc;

        _seqLen = _explicit ? (matchTag(_buf, Asn1Tag.SEQUENCE)) : implicitLen;
        
        // Resets the fields, so the null checks below always create new member objects.
        init();
        _bc = new Asn1BerDecodeContext(_buf, _seqLen);
                
            // The version must come first and carry universal primitive tag 2 (INTEGER); its
            // length goes through _lenH into the member's decode.
            if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenH, false))
                
            {                    
            if (version == null) {
                version = new CMSVersion();
            }
            version.decode(_buf, true, _lenH.value);
            
            }                    

            else {
                throw new Asn1MissingRequiredException(_buf, messages[5]);
            }
            
        // The certificate must carry universal constructed tag 16 (SEQUENCE).
        if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenH, false))
                
            {                    
            if (certificate == null) {
                certificate = new Certificate();
            }
            certificate.decode(_buf, true, _lenH.value);
            
            }                    

            else {
                throw new Asn1MissingRequiredException(_buf, messages[6]);
            }
            
        // The attributes must carry universal constructed tag 17 (SET); they are required here, so
        // an encoding that ends after the certificate fails.
        if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 17, _lenH, false))
                
            {                    
            if (attributes == null) {
                attributes = new UnauthAttributes();
            }
            attributes.decode(_buf, true, _lenH.value);
            
            }                    

            else {
                throw new Asn1MissingRequiredException(_buf, messages[4]);
            }
            
        // If bytes remain and the next tag is INTEGER, SEQUENCE or SET, a member is repeated or
        // out of order, so decoding fails; any other trailing tag is left in the buffer unread.
        if (!_bc.expired()) {
            Asn1Tag _tag = _buf.peekTag();
            if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
            || _tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
            || _tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 17))
            throw new Asn1SeqOrderException();
        }
        
        // an indefinite-length encoding ends with an EOC tag
        if (_explicit && _seqLen == Asn1Type.INDEFINITE_LENGTH)
            matchTag(_buf, Asn1Tag.EOC);
    }

    /**
     * The members are written last to first because the BER encode buffer fills from its end, so
     * the output reads version, certificate, attributes; the byte count of each member is added to
     * _seqLen.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit)  throws Asn1Exception {
        int _seqLen = 0;
        if (attributes == null) {
                throw new Asn1MissingRequiredException(messages[7]);
            }
        else {
            _seqLen +=attributes.encode(_buf, true);
            }
            
        if (certificate == null) {
                throw new Asn1MissingRequiredException(messages[8]);
            }
        else {
            _seqLen +=certificate.encode(_buf, true);
            }
            
        if (version == null) {
                throw new Asn1MissingRequiredException(messages[9]);
            }
        else {
            _seqLen +=version.encode(_buf, true);
            }
            
        // For example, members of 20, 900 and 3 bytes give 923 content bytes; 923 needs a
        // long-form length of three bytes, and with one tag byte 927 is returned.
        if (_explicit) {
            _seqLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqLen);
        }
        return _seqLen;
    }

    /**
     * Prints the name line, then version, certificate and attributes one level deeper when they
     * are non-null, and closes with an indented empty line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
	

        indent(_out, _level);
        _out.println(_varName+messages[3]);
	
        if (version != null) { 
            version.print(_out, messages[2],  _level+1);
        }
		
        if (certificate != null) { 
            certificate.print(_out, messages[0],  _level+1);
        }
		
        if (attributes != null) { 
            attributes.print(_out, messages[1],  _level+1);
        }
		
        indent(_out, _level);
        _out.println("");
    }
}
