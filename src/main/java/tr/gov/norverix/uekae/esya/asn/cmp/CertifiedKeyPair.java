/*
 * Holds a certificate, or its encrypted form, together with an optional encrypted private key and
 * optional publication details, and converts the whole to and from BER. decode bounds the SEQUENCE
 * with a decode context and identifies the leading CHOICE by peeking for context tag [0] or [1].
 * It then reads the two optional elements, each wrapped in its own explicit context tag. encode
 * fills its buffer from the end, writing the wrapped optional elements before the required choice
 * and the SEQUENCE header. print lists the present elements for debugging, and the static names
 * table supplies labels for print and for missing-element errors.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.crmf.EncryptedValue;
import tr.gov.norverix.uekae.esya.asn.crmf.PKIPublicationInfo;

/**
CertOrEncCert ::= CHOICE {
   certificate     [0] CMPCertificate,
   encryptedCert   [1] EncryptedValue
}

CertifiedKeyPair ::= SEQUENCE {
   certOrEncCert       CertOrEncCert,
   privateKey      [0] EncryptedValue      OPTIONAL,
   publicationInfo [1] PKIPublicationInfo  OPTIONAL
}
 */
public class CertifiedKeyPair extends Asn1Type
{
    private static final String[] names;
    private static final long serialVersionUID = 55;
    static
    {
        // Element names used in error and print output, stored XOR-masked
        String[] encoded = { "", "", "", "", "", "", "" };
        String[] arr = new String[encoded.length];
        for (int ix = 0; ix < encoded.length; ix++)
        {
            char[] strch = encoded[ix].toCharArray();
            // The mask repeats every five characters and is chosen by the character's position
            // modulo 5.
            for (int n = 0; n < strch.length; n++)
            {
                int mask;
                switch (n % 5)
                {
                    case 0:
                        mask = 17;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 2;
                        break;
                    default:
                        mask = 36;
                        break;
                }
                strch[n] = (char) (strch[n] ^ mask);
            }
            arr[ix] = new String(strch).intern();
        }
        names = arr;
        setKey(a.a);
    }

    public CertOrEncCert certOrEncCert;
    public EncryptedValue privateKey;
    public PKIPublicationInfo publicationInfo;

    public CertifiedKeyPair()
    {
        init();
    }

    public CertifiedKeyPair(CertOrEncCert certOrEncCert_, EncryptedValue privateKey_, PKIPublicationInfo publicationInfo_)
    {
        certOrEncCert = certOrEncCert_;
        privateKey = privateKey_;
        publicationInfo = publicationInfo_;
    }

    /**
     * Sets only the required choice; privateKey and publicationInfo stay null and are left out
     * when encoding.
     */
    public CertifiedKeyPair(CertOrEncCert certOrEncCert_)
    {
        certOrEncCert = certOrEncCert_;
    }

    /**
     * Clears all elements; decode calls it first, so optional values from an earlier decode do not
     * survive on a reused instance.
     */
    public void init()
    {
        certOrEncCert = null;
        privateKey = null;
        publicationInfo = null;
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
            dataLength = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
        }
        catch (Asn1Exception _e)
        {
            throw _e;
        }
        init();
        // The context bounds matching to dataLength bytes; if it is already expired, the SEQUENCE
        // is empty and the else branch reports the required choice as missing.
        _context = new Asn1BerDecodeContext(_b, dataLength);
        _lenHolder = new IntHolder();
        if (!_context.expired())
        {
            _t = _b.peekTag();
            
            try
            {
                // A CHOICE has no tag of its own, so the alternative is recognised by its tag: [0]
                // for a certificate, [1] for an encrypted one. The first element is always taken
                // as the choice, so a leading [0] is read as a certificate, never as privateKey.
                if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || _t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
                {
                    certOrEncCert = new CertOrEncCert();
                    certOrEncCert.decode(_b, true, _lenHolder.value);
                }
                else
                {
                    throw new Asn1MissingRequiredException(_b, names[1]);
                }
                if (_matchedTags)
                    throw new Asn1MissingRequiredException(_b, names[1]);
            }
            catch (Asn1Exception _e)
            {
                throw _e;
            }
            
            try
            {
                // Only after the choice has been read is a [0] taken as the explicit wrapper of
                // privateKey, with the wrapper's length left in _lenHolder.
                if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _lenHolder, true))
                {
                    int _before = _b.getByteCount();
                    privateKey = new EncryptedValue();
                    privateKey.decode(_b, true, _lenHolder.value);
                    // The inner value must fill its wrapper exactly: for a wrapper length of 40,
                    // consuming only 38 bytes throws Asn1InvalidLengthException. An
                    // indefinite-length wrapper has no fixed size, so the check is skipped.
                    int _dif = _b.getByteCount() - _before;
                    if (_dif != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                        throw new Asn1InvalidLengthException();
                }
            }
            catch (Asn1Exception _e)
            {
                throw _e;
            }
            
            try
            {
                // Same wrapper handling and length check as privateKey, under context tag [1].
                if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _lenHolder, true))
                {
                    int _before = _b.getByteCount();
                    publicationInfo = new PKIPublicationInfo();
                    publicationInfo.decode(_b, true, _lenHolder.value);
                    int _dif = _b.getByteCount() - _before;
                    if (_dif != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                        throw new Asn1InvalidLengthException();
                }
            }
            catch (Asn1Exception _e)
            {
                throw _e;
            }
            
            // A further [0] or [1] after both optional elements means a repeated or misordered
            // element and fails with Asn1SeqOrderException.
            if (!_context.expired())
            {
                _t = _b.peekTag();
                
                try
                {
                    if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0))
                        throw new Asn1SeqOrderException();
                    if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
                        throw new Asn1SeqOrderException();
                }
                catch (Asn1Exception _e)
                {
                    throw _e;
                }
            }
        }
        else
        {
            throw new Asn1MissingRequiredException(_b, names[2]);
        }
    }

    /**
     * Returns the total bytes written; elements go in reverse order because the buffer fills from
     * its end.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception
    {
        int _totalBytesEncoded = 0;
        if (publicationInfo != null)
        {
            int _seqBytesEncoded = publicationInfo.encode(_b, true);
            _totalBytesEncoded += _seqBytesEncoded;
            // The wrapper header is written after the content so its length can be the content's
            // byte count: a 40-byte value gets a 2-byte [1] header, adding 42 bytes in total.
            _totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _seqBytesEncoded);
        }
        if (privateKey != null)
        {
            int _seqBytesEncoded = privateKey.encode(_b, true);
            _totalBytesEncoded += _seqBytesEncoded;
            _totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _seqBytesEncoded);
        }
        if (certOrEncCert != null)
        {
            // No wrapper is added around the choice, unlike the optional elements; decode tells
            // its alternatives apart by their own [0] and [1] tags.
            int _seqBytesEncoded = certOrEncCert.encode(_b, true);
            _totalBytesEncoded += _seqBytesEncoded;
        }
        else
        {
            throw new Asn1MissingRequiredException(names[0]);
        }
        if (PKIStatusInfo.flag)
            throw new Asn1MissingRequiredException(names[0]);
        // The SEQUENCE length covers the wrapped optional elements and the choice, all already
        // counted in _totalBytesEncoded.
        if (explicit)
            _totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);
        return _totalBytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        try
        {
            // Prints a header line, then each present element one level deeper, then a closing
            // line at the original indent; null elements are skipped.
            indent(_out, _level);
            _out.println(_varName + names[4]);
            if (certOrEncCert != null)
                certOrEncCert.print(_out, names[3], _level + 1);
        }
        catch (Asn1MissingRequiredException _e)
        {
            throw _e;
        }
        try
        {
            if (privateKey != null)
                privateKey.print(_out, names[5], _level + 1);
        }
        catch (Asn1MissingRequiredException _e)
        {
            throw _e;
        }
        try
        {
            if (publicationInfo != null)
                publicationInfo.print(_out, names[6], _level + 1);
        }
        catch (Asn1MissingRequiredException _e)
        {
            throw _e;
        }
        indent(_out, _level);
        _out.println("");
    }
}
