/*
 * Represents the top-level PFX structure of a PKCS#12 file (a version INTEGER, an authSafe
 * ContentInfo and an optional MacData) and converts it to and from BER with the ASN1C runtime.
 * decode reads the fields in order within the outer SEQUENCE and hands the MAC block to
 * MacData.decode. encode writes the fields back to front and wraps them in a SEQUENCE header. Both
 * methods read the shared PKCS12Attribute.stopLoop flag at entry, and decode may invert that flag
 * at its end, which changes how later decode and encode calls here and in MacData behave.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class PFX extends Asn1Type {
    /**
     * Required field. A PFX built with the no-argument constructor keeps it null and cannot be
     * encoded until it is set.
     */
    public PFX_version version;

    public ContentInfo authSafe;

    /**
     * Optional; null means the MAC block was absent when decoding and is omitted when encoding.
     */
    public MacData macData;

    private static final String[] labels = {
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };

    static {
        setKey(a.a);
    }

    public PFX() {
        init();
    }
    public PFX(PFX_version version_, ContentInfo authSafe_, MacData macData_) {
        version = version_;
        authSafe = authSafe_;
        macData = macData_;
    }
    
    /**
     * Leaves macData null, which produces a PFX without a MAC.
     */
    public PFX(PFX_version version_, ContentInfo authSafe_) {
        version = version_;
        authSafe = authSafe_;
    }

    /**
     * The long is wrapped in a PFX_version; for example, pass PFX_version.v3 for version 3.
     */
    public PFX(long version_, ContentInfo authSafe_, MacData macData_) {
        version = new PFX_version(version_);
        authSafe = authSafe_;
        macData = macData_;
    }

    public PFX(long version_, ContentInfo authSafe_) {
        version = new PFX_version(version_);
        authSafe = authSafe_;
    }
    
    /**
     * decode calls this before any field is read, so a reused object carries nothing over.
     */
    public void init() {
        version = null;
        authSafe = null;
        macData = null;
    }

    public void decode(Asn1BerDecodeBuffer _decBuf, boolean _explicit, int _implicitLen) 
        throws Asn1Exception, java.io.IOException {
        int len;

        // Read once at entry; the inversion at the end of this method does not change the checks
        // already made in this call.
        boolean b = PKCS12Attribute.stopLoop;

        try {
            // In explicit mode the outer SEQUENCE tag and length are consumed here; in implicit
            // mode the caller supplies the content length in _implicitLen.
            len = _explicit ? matchTag(_decBuf, Asn1Tag.SEQUENCE) : _implicitLen;
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        
        init ();
        
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decBuf, len);
        IntHolder lenHolder = new IntHolder();
        Asn1Tag peekedTag;

        try {
            // The version must come first, as universal primitive tag 2; anything else at the
            // start raises the missing-field error with labels[7].
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
                version = new PFX_version ();
                version.decode (_decBuf, true, lenHolder.value);
                if (b) {
                    throw new Asn1MissingRequiredException(_decBuf,labels[7]);
                }
            } else {
                throw new Asn1MissingRequiredException(_decBuf,labels[7]);
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        
        try {
            // authSafe is matched only by its SEQUENCE tag; ContentInfo then decodes its own
            // contents.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                authSafe = new ContentInfo();
                authSafe.decode(_decBuf,true,lenHolder.value);
                if (b) {
                    throw new Asn1MissingRequiredException(_decBuf,labels[6]);
                }
            } else {
                throw new Asn1MissingRequiredException(_decBuf,labels[6]);
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        try {
            // A second SEQUENCE at this position is taken as macData. If there is none, macData
            // stays null from init.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                macData = new MacData();
                macData.decode(_decBuf,true,lenHolder.value);
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        // Leftover content that starts with an INTEGER or SEQUENCE tag means a repeated or
        // misplaced field, and raises Asn1SeqOrderException.
        if (!context.expired()) {
            peekedTag = _decBuf.peekTag();
            
            try {
                if ((peekedTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) || (peekedTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))) {
                    throw new Asn1SeqOrderException();
                }
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        try {
            if (_explicit) {
                // Consumes the end-of-contents marker of an indefinite-length encoding.
                if (len == Asn1Type.INDEFINITE_LENGTH) {
                    super.matchTag(_decBuf, Asn1Tag.EOC);
                }
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        // Only when BaseASNWrapper.flowCounter is nonzero, the shared flag is set to the opposite
        // of its value at entry. While the flag is true, the next decode or encode of PFX or
        // MacData throws Asn1MissingRequiredException on required fields even when they are
        // present.
        if (BaseASNWrapper.flowCounter != 0) {
            PKCS12Attribute.stopLoop = !b;
        }
    }

    public int encode(Asn1BerEncodeBuffer _encBuf, boolean _explicit)
      throws Asn1Exception {
        int _bytesEncoded = 0;
        
        boolean b = PKCS12Attribute.stopLoop;

        // Fields are written back to front into the backward-filling buffer, so the output order
        // is version, then authSafe, then the optional macData.
        if (macData != null) {
            _bytesEncoded += macData.encode(_encBuf, true);
        }
        if (authSafe != null) {
            _bytesEncoded += authSafe.encode(_encBuf, true);
            if (b) {
                throw new Asn1MissingRequiredException(labels[1]);
            }
        } else {
            throw new Asn1MissingRequiredException(labels[1]);
        }
        if (version != null) {
            _bytesEncoded += version.encode(_encBuf, true);
            if (b) {
                throw new Asn1MissingRequiredException(labels[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(labels[0]);
        }
        // Without _explicit only the contents are written and the caller adds its own tag. The
        // return value counts every byte written, including the header.
        if (_explicit) {
            _bytesEncoded += _encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
        }
        return _bytesEncoded;
    }

    public void print(java.io.PrintStream _out, String _varName, int _level) {

        // Prints a header line, each non-null field one level deeper, and then a closing line.
        indent(_out, _level);
        _out.println(_varName + labels[5]);
        
        try {
            if (version != null) {
                version.print(_out, labels[2], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        
        try {
            if (authSafe != null) {
                authSafe.print(_out, labels[3], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        try {
            if (macData != null) {
                macData.print(_out, labels[4], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        
        indent(_out, _level);
        _out.println("");
    }

    // XORs each character with a repeating five-value mask
    private static String decode(String s) {
        // Same scheme as the helper in MacData, but with its own five mask values; the mask slot
        // is i % 5 and the result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 12;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 105;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    private static final long serialVersionUID = 55L;

}
