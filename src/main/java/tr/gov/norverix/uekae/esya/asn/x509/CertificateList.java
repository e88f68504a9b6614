/*
 * Holds one X.509 certificate revocation list as its three parts (the to-be-signed list body, the
 * signature algorithm and the signature bits) and converts it to and from BER. decode reads the
 * outer SEQUENCE and then each part in a fixed order, and fails when any part is absent. encode
 * writes the parts backwards into the buffer so they come out in order. equals, hashCode and print
 * walk the same three fields and accept null fields, while encode rejects any null field. The
 * message and element names used by the codec and the printer come from a table built once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class CertificateList extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    public TBSCertList tbsCertList;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;
    
    /* #####################################################################
                        Static block for message and element name strings 
    ###################################################################### */

    private static final String[] strings;

    static {
        // literals are kept XOR-masked and unmasked once at class load
        String[] masked = { "", "", "", "", "", "", "", "", "", "" };
        strings = new String[masked.length];
        // Each literal is unmasked on its own, so the resulting array keeps the same length and
        // order as the masked one.
        for (int i = 0; i < masked.length; i++) {
            strings[i] = unmask(masked[i]);
        }
        setKey(a.a);
    }

    /** Reverses the repeating five-value XOR mask of a stored literal */
    private static String unmask(String s)
    {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int k;
            // The mask value depends only on the position modulo 5, so index 7 uses the same value
            // as index 2. XOR is its own inverse, so running this routine on unmasked text would
            // mask it again.
            switch (i % 5) {
                case 0: k = 23; break;
                case 1: k = 65; break;
                case 2: k = 67; break;
                case 3: k = 75; break;
                default: k = 61; break;
            }
            c[i] = (char) (c[i] ^ k);
        }
        // Interning returns the JVM-wide canonical instance, so equal decoded literals share one
        // object.
        return new String(c).intern();
    }

    /* #####################################################################
                        Constructors 
    ###################################################################### */
		
    /** Empty constructor */
    public CertificateList()
    {
        // All three fields start as null, so an object built this way cannot be encoded until
        // every field is assigned.
        init();

    }

    /** Constructor which accepts and sets all member variables */
    public CertificateList (
            TBSCertList tbsCertList_, AlgorithmIdentifier signatureAlgorithm_, Asn1BitString signature_) 
    {
        // The given references are stored directly with no checks; nulls are accepted here and
        // only rejected later by encode.
        tbsCertList = tbsCertList_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
    }

    /**
     * decode calls this first, so fields left from an earlier decode never mix with the new input.
     */
    public void init() 
    {
        tbsCertList = null;
        signatureAlgorithm = null;
        signature = null;
    }

    /* #####################################################################
                        Logical Functions 
    ###################################################################### */

    /** Determines if two objects are logically equal */
    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;

        if ( !(obj instanceof CertificateList) )
            return false;

        // Fields are compared in declaration order. Two nulls count as equal, and a null against a
        // non-null does not.
        CertificateList other = (CertificateList) obj;
        if ( tbsCertList == null )
        {
            if ( other.tbsCertList != null )
                return false;
        }
        else
        {
            if ( !tbsCertList.equals(other.tbsCertList) )
                return false;
        }
        if ( signatureAlgorithm == null )
        {
            if ( other.signatureAlgorithm != null )
                return false;
        }
        else
        {
            if ( !signatureAlgorithm.equals(other.signatureAlgorithm) )
                return false;
        }
        if ( signature == null )
        {
            if ( other.signature != null )
                return false;
        }
        else
        {
            if ( !signature.equals(other.signature) )
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields are skipped rather than mixed in as zero. With only signature set to a value
        // hashing to 5, the result is 31 * 1 + 5 = 36. Equal objects share the same null pattern,
        // so this stays consistent with equals.
        int result = 1;

        if ( tbsCertList != null ) {
            result = 31 * result + tbsCertList.hashCode();
        }

        if ( signatureAlgorithm != null ) {
            result = 31 * result + signatureAlgorithm.hashCode();
        }

        if ( signature != null ) {
            result = 31 * result + signature.hashCode();
        }

        return result;
    }

    /* #####################################################################
                        BER Functions 
    ###################################################################### */

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len )
            throws Asn1Exception, IOException
    {
        // With _explicit set, the outer SEQUENCE tag is read here and its content length is used.
        // Otherwise the caller has already consumed the tag and passes the length in _len.
        int l =    !_explicit ? _len : matchTag(_b, Asn1Tag.SEQUENCE);
        init();
        // The context bounds the following reads to l bytes, so expired() can later tell whether
        // the SEQUENCE content is used up.
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, l);
        IntHolder _lh = new IntHolder();
        // Universal constructed tag 16 is SEQUENCE. The final false leaves the tag in the buffer,
        // so the field's own decode, called with explicit true, reads it again.
        if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lh, false))

        {
            tbsCertList = new TBSCertList();
            tbsCertList.decode(_b, true, _lh.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[9]);
        }

        if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lh, false))

        {
            signatureAlgorithm = new AlgorithmIdentifier();
            signatureAlgorithm.decode(_b, true, _lh.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[8]);
        }

        // Universal primitive tag 3 is BIT STRING.
        if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, _lh, false))

        {
            signature = new Asn1BitString();
            signature.decode(_b, true, _lh.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[7]);
        }

        // Leftover content that starts with a SEQUENCE or BIT STRING tag means a part appears
        // again or out of order, and it is rejected. Leftover content with any other tag is left
        // unread without error.
        if (!_c.expired()) {
            Asn1Tag _t = _b.peekTag();
            if (_t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                    || _t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
                throw new Asn1SeqOrderException();
        } 
    }

    /** BER encodes this class */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit ) 
            throws Asn1Exception
    {
        int totalLen = 0;

        // Asn1BerEncodeBuffer fills from the end toward the start, so the last field is written
        // first. Writing in reverse yields tbsCertList, signatureAlgorithm, signature in the
        // output.
        if (signature != null) {
                totalLen += signature.encode(_b, true);
        }

        else {
            throw new Asn1MissingRequiredException(strings[2]);
        }
        if (signatureAlgorithm != null) {
                totalLen += signatureAlgorithm.encode(_b, true);
        }

        else {
            throw new Asn1MissingRequiredException(strings[0]);
        }
        if (tbsCertList != null) {
                totalLen += tbsCertList.encode(_b, true);
        }

        else {
            throw new Asn1MissingRequiredException(strings[1]);
        }
        // The outer tag and length are written last, which places them before the contents, and
        // their byte count is added so the caller gets the full encoded size.
        if (explicit) {
            totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        }
        return totalLen;
    }

    /* #####################################################################
                        PRINT Function 
    ###################################################################### */

    @Override
    public void print(PrintStream _out, String _varName, int _level )
    {
        indent(_out, _level);
        // Prints a header line at _level, then each non-null field one level deeper, then an
        // indented empty line that closes the block.
        _out.println(_varName + strings[5]);

        if (tbsCertList != null) {
            tbsCertList.print(_out, strings[3], _level + 1);
        }

        if (signatureAlgorithm != null) {
            signatureAlgorithm.print(_out, strings[4], _level + 1);
        }

        if (signature != null) {
            signature.print(_out, strings[6], _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }
}
