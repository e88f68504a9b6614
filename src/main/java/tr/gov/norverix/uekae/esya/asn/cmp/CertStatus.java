/*
 * Represents one certificate status entry and converts it to and from BER: a certificate hash, the
 * integer request ID it answers, and an optional status block. decode reads the three elements in
 * their fixed order from a bounded decode context. The first two are required, the third is
 * accepted when its SEQUENCE tag appears, and a repeated element is rejected afterwards. encode
 * writes into a buffer that fills from its end, so it emits the elements in reverse order and adds
 * the SEQUENCE header last. print walks the elements top-down for debugging. The static names
 * table supplies the labels used by print and by missing-element errors.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

import java.io.IOException;
import java.io.PrintStream;

/**
 * CertStatus ::= SEQUENCE {
 *    certHash    OCTET STRING,
 *    certReqId   INTEGER,
 *    statusInfo  PKIStatusInfo OPTIONAL
 * }
 */
public class CertStatus extends Asn1Type
{
    private static final String[] names;
    private static final long serialVersionUID = 55;
    static
    {
        // Element names used in error and print output, stored XOR-masked
        String[] encoded = { "", "", "", "", "", "", "", "" };
        String[] arr = new String[encoded.length];
        for (int ix = 0; ix < encoded.length; ix++)
        {
            char[] strch = encoded[ix].toCharArray();
            // The mask cycles every five characters, picked by position modulo 5, so positions 0,
            // 5 and 10 share one mask and position 7 uses the case-2 mask.
            for (int n = 0; n < strch.length; n++)
            {
                int mask;
                switch (n % 5)
                {
                    case 0:
                        mask = 55;
                        break;
                    case 1:
                        mask = 28;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                strch[n] = (char) (strch[n] ^ mask);
            }
            arr[ix] = new String(strch).intern();
        }
        names = arr;
        setKey(a.a);
    }
    public Asn1OctetString certHash;
    public Asn1Integer certReqId;
    public PKIStatusInfo statusInfo;

    public CertStatus()
    {
        init();
    }

    public CertStatus(Asn1OctetString certHash_, Asn1Integer certReqId_, PKIStatusInfo statusInfo_)
    {
        certHash = certHash_;
        certReqId = certReqId_;
        statusInfo = statusInfo_;
    }

    /**
     * Leaves statusInfo null, which encode treats as the absent optional element.
     */
    public CertStatus(Asn1OctetString certHash_, Asn1Integer certReqId_)
    {
        certHash = certHash_;
        certReqId = certReqId_;
    }

    /**
     * Convenience form that wraps the raw hash bytes and the numeric ID in their ASN.1 types, so
     * callers need not build those objects themselves.
     */
    public CertStatus(byte certHash_[], long certReqId_, PKIStatusInfo statusInfo_)
    {
        certHash = new Asn1OctetString(certHash_);
        certReqId = new Asn1Integer(certReqId_);
        statusInfo = statusInfo_;
    }

    public CertStatus(byte certHash_[], long certReqId_)
    {
        certHash = new Asn1OctetString(certHash_);
        certReqId = new Asn1Integer(certReqId_);
    }

    /**
     * Clears every element so a reused instance starts empty; decode calls it first, so statusInfo
     * cannot keep a value from an earlier decode when the new input omits it.
     */
    public void init()
    {
        certHash = null;
        certReqId = null;
        statusInfo = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException
    {
        boolean _matchedTags = PKIStatusInfo.flag;
        int dataLength;
        Asn1BerDecodeContext _context;
        IntHolder _lenHolder;
        Asn1Tag _t;
        
        try
        {
            // With explicit set, the outer SEQUENCE tag is read here and its content length is
            // returned; otherwise the caller has already consumed the tag and supplies the length.
            dataLength = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
        }
        catch (Asn1Exception _e)
        {
            throw _e;
        }
        init();
        // The context limits element matching to dataLength bytes, so data after this SEQUENCE is
        // never taken as one of its members.
        _context = new Asn1BerDecodeContext(_b, dataLength);
        _lenHolder = new IntHolder();
        
        try
        {
            // Universal primitive tag 4 is OCTET STRING; certHash must come first, so any other
            // tag here means the required element is absent.
            if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _lenHolder, false))
            {
                certHash = new Asn1OctetString();
                certHash.decode(_b, true, _lenHolder.value);
            }
            else
            {
                throw new Asn1MissingRequiredException(_b, names[6]);
            }
            
            if (_matchedTags)
                throw new Asn1MissingRequiredException(_b, names[6]);
        }
        catch (Asn1Exception _e)
        {
            throw _e;
        }
        
        try
        {
            // Universal primitive tag 2 is INTEGER; certReqId is required and must directly follow
            // certHash.
            if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false))
            {
                certReqId = new Asn1Integer();
                certReqId.decode(_b, true, _lenHolder.value);
            }
            else
            {
                throw new Asn1MissingRequiredException(_b, names[7]);
            }
            
            if (_matchedTags)
                throw new Asn1MissingRequiredException(_b, names[7]);
        }
        catch (Asn1Exception _e)
        {
            throw _e;
        }
        
        try
        {
            // Universal constructed tag 16 is SEQUENCE, the form PKIStatusInfo takes; if the next
            // tag differs, the optional element counts as absent and statusInfo stays null from
            // init().
            if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false))
            {
                statusInfo = new PKIStatusInfo();
                statusInfo.decode(_b, true, _lenHolder.value);
            }
        }
        catch (Asn1Exception _e)
        {
            throw _e;
        }
        
        // Bytes still left that carry one of the three element tags mean an element was repeated
        // or out of order, so decoding fails with Asn1SeqOrderException; a tag of any other kind
        // raises no error here.
        if (!_context.expired())
        {
            _t = _b.peekTag();
            
            try
            {
                if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
                    throw new Asn1SeqOrderException();
                if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2))
                    throw new Asn1SeqOrderException();
                if (_t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                    throw new Asn1SeqOrderException();
            }
            catch (Asn1Exception _e)
            {
                throw _e;
            }
        }
    }

    /**
     * Returns the total bytes written. Example: a 20-byte certHash takes 22 bytes and certReqId 0
     * takes 3. With no statusInfo that gives 25 content bytes, and the explicit SEQUENCE header
     * adds 2, for a total of 27.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception
    {
        boolean flag = PKIStatusInfo.flag;
        int _totalBytesEncoded = 0;
        int _seqBytesEncoded;
        
        // The buffer grows from its end, so the last element is written first and the elements
        // still come out in declaration order.
        if (statusInfo != null)
        {
            _seqBytesEncoded = statusInfo.encode(_b, true);
            _totalBytesEncoded += _seqBytesEncoded;
        }
        
        // certReqId is required; a null value aborts the encode with an error naming the element.
        if (certReqId != null)
        {
            _seqBytesEncoded = certReqId.encode(_b, true);
            _totalBytesEncoded += _seqBytesEncoded;
        }
        else
        {
            throw new Asn1MissingRequiredException(names[1]);
        }
        
        try
        {
            if (flag)
                throw new Asn1MissingRequiredException(names[1]);
        }
        catch (Asn1Exception _e)
        {
            throw _e;
        }
        
        if (certHash != null)
        {
            _seqBytesEncoded = certHash.encode(_b, true);
            _totalBytesEncoded += _seqBytesEncoded;
        }
        else
        {
            throw new Asn1MissingRequiredException(names[0]);
        }
        
        try
        {
            if (flag)
                throw new Asn1MissingRequiredException(names[0]);
        }
        catch (Asn1Exception _e)
        {
            throw _e;
        }
        
        // The header length is the sum of all element bytes already counted, which is why it can
        // only be written after every element.
        if (explicit)
            _totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);

        return _totalBytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        try
        {
            // Prints a header line at the current indent, then each present element one level
            // deeper, then a closing line back at the current indent; null elements are skipped.
            indent(_out, _level);
            _out.println(_varName + names[4]);
            if (certHash != null)
                certHash.print(_out, names[5], _level + 1);
        }
        catch (Asn1MissingRequiredException _e)
        {
            throw _e;
        }
        
        try
        {
            if (certReqId != null)
                certReqId.print(_out, names[3], _level + 1);
        }
        catch (Asn1MissingRequiredException _e)
        {
            throw _e;
        }
        
        try
        {
            if (statusInfo != null)
                statusInfo.print(_out, names[2], _level + 1);
        }
        catch (Asn1MissingRequiredException _e)
        {
            throw _e;
        }
        indent(_out, _level);
        _out.println("");
    }
}
