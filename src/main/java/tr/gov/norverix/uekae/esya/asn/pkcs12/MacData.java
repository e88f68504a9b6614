/*
 * Holds the MAC block of a PKCS#12 file (a DigestInfo, a salt octet string and an iteration count)
 * and converts it to and from BER through the ASN1C runtime. decode reads the three components in
 * SEQUENCE order, within a context bounded by the outer length. encode writes them in reverse,
 * because the encode buffer fills from its end, and print writes them as an indented tree.
 * iterations falls back to 1 whenever it is absent. decode and encode both read the shared
 * PKCS12Attribute.stopLoop flag at entry; when it is true, each required component that is present
 * still raises Asn1MissingRequiredException.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.cms.DigestInfo;

public class MacData extends Asn1Type {
    
    /**
     * Required field, matched as universal constructed tag 16 (SEQUENCE). It is encoded last, so
     * it ends up first in the output.
     */
    public DigestInfo mac;
    /**
     * Required salt, matched as universal primitive tag 4 (OCTET STRING).
     */
    public Asn1OctetString macSalt;
    /**
     * Optional in the encoding. init and the two-argument constructors set it to 1, so a decoded
     * MacData without an INTEGER still reports one iteration.
     */
    public Asn1Integer iterations;

    /**
     * Names used in exception messages and in print output; each one is passed once through the
     * local decode helper when the class loads.
     */
    private static final String[] labels = {
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };

    static {
        setKey(a.a);
    }
 
    /**
     * Leaves mac and macSalt null, so encode throws until both are set.
     */
    public MacData() {
        init();
    }

    /**
     * Stores the given objects as they are; if iterations_ is null, encode simply leaves that
     * field out.
     */
    public MacData(DigestInfo mac_, Asn1OctetString macSalt_, Asn1Integer iterations_) {
        mac = mac_;
        macSalt = macSalt_;
        iterations = iterations_;
    }

    public MacData(DigestInfo mac_, Asn1OctetString macSalt_) {
        mac = mac_;
        macSalt = macSalt_;
        iterations = new Asn1Integer(1L);
    }

    /**
     * Wraps raw values. For example, iterations_ 2048 later encodes as INTEGER 02 02 08 00, which
     * is four bytes.
     */
    public MacData(DigestInfo mac_, byte[] macSalt_, long iterations_) {
        mac = mac_;
        macSalt = new Asn1OctetString(macSalt_);
        iterations = new Asn1Integer(iterations_);
    }

    public MacData(DigestInfo mac_, byte[] macSalt_) {
        mac = mac_;
        macSalt = new Asn1OctetString(macSalt_);
        iterations = new Asn1Integer(1L);
    }
    
    /**
     * decode calls this before reading, so values from an earlier decode never carry over into a
     * new one.
     */
    public void init() {
        mac = null;
        macSalt = null;
        iterations = new Asn1Integer(1L);
    }

    public void decode(Asn1BerDecodeBuffer _decBuf, boolean _explicit, int _implicitLen) 
        throws Asn1Exception, java.io.IOException {
        int len;

        // Snapshot of the shared flag; a change that PFX.decode makes later does not affect this
        // call.
        boolean b = PKCS12Attribute.stopLoop;

        try {
            // In explicit mode the outer SEQUENCE tag and its length are consumed here. Otherwise
            // the caller has already read the tag and passes the content length in _implicitLen.
            len = _explicit ? matchTag(_decBuf, Asn1Tag.SEQUENCE) : _implicitLen;
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        
        init ();
        
        // The context limits element matching to this SEQUENCE's content, including an
        // indefinite-length body, so the matches below never read past it.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decBuf, len);
        IntHolder lenHolder = new IntHolder();
        Asn1Tag peekedTag;

        try {
            // The first element must be a SEQUENCE; any other tag raises the missing-field error
            // with labels[7].
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                mac = new DigestInfo ();
                mac.decode (_decBuf, true, lenHolder.value);
                // When the flag captured at entry is true, a mac that decoded successfully is
                // still reported as missing.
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
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
                macSalt = new Asn1OctetString ();
                macSalt.decode (_decBuf, true, lenHolder.value);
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
            // There is no else branch: without an INTEGER here, iterations keeps the 1 that init
            // set.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
                iterations = new Asn1Integer ();
                iterations.decode (_decBuf, true, lenHolder.value);
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        // Content left after the last field is rejected only if it starts with one of this
        // sequence's own tags, meaning a repeated or out-of-order component; any other tag passes
        // this check.
        if (!context.expired()) {
            peekedTag = _decBuf.peekTag();
            
            try {
                if ((peekedTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) || (peekedTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
                    || (peekedTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)))
                {
                    throw new Asn1SeqOrderException();
                }
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        try {
            if (_explicit) {
                // An indefinite-length SEQUENCE ends with an end-of-contents marker, which must be
                // consumed so the caller's buffer is positioned after it.
                if (len == Asn1Type.INDEFINITE_LENGTH) {
                    super.matchTag(_decBuf, Asn1Tag.EOC);
                }
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer _encBuf, boolean _explicit)
      throws Asn1Exception {
        int _bytesEncoded = 0;
        
        boolean b = PKCS12Attribute.stopLoop;

        // Components are written last to first because the buffer fills backward, so iterations
        // ends up after macSalt and mac in the output.
        if (iterations != null) {
            _bytesEncoded += iterations.encode(_encBuf, true);
        }
        if (macSalt != null) {
            _bytesEncoded += macSalt.encode(_encBuf, true);
            if (b) {
                throw new Asn1MissingRequiredException(labels[1]);
            }
        } else {
            throw new Asn1MissingRequiredException(labels[1]);
        }
        if (mac != null) {
            _bytesEncoded += mac.encode(_encBuf, true);
            if (b) {
                throw new Asn1MissingRequiredException(labels[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(labels[0]);
        }
        // The header length is the sum of the component sizes. For example, a 20-byte salt (22
        // bytes with tag and length), the default iterations (3 bytes) and a 35-byte mac give 60
        // content bytes plus a 2-byte header, 62 bytes in total.
        if (_explicit) {
            _bytesEncoded += _encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
        }
        return _bytesEncoded;
    }

    public void print(java.io.PrintStream _out, String _varName, int _level) {

        // Prints the name line at _level and each non-null component one level deeper, then a
        // closing line back at _level.
        indent(_out, _level);
        _out.println(_varName + labels[3]);
        
        try {
            if (mac != null) {
                mac.print(_out, labels[4], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        
        try {
            if (macSalt != null) {
                macSalt.print(_out, labels[2], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        
        try {
            if (iterations != null) {
                iterations.print(_out, labels[5], _level + 1);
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
        // Character i takes mask slot i % 5, so the sixth character reuses the first mask. Because
        // XOR undoes itself, running the routine on its own output restores the input. The result
        // is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 119;
                    break;
                default:
                    mask = 124;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final long serialVersionUID = 55L;

    
}
