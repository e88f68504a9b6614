/*
 * Holds a BER SEQUENCE of an optional hash algorithm identifier, a required hash octet string and
 * an optional issuer-and-serial value, and converts it to and from BER. decode resets the fields
 * with init and then reads them in order from a buffer. encode writes them last to first, so the
 * SEQUENCE tag and length can follow once the content length has been summed. print walks the
 * fields that are set, one indent level deeper. Field names and error messages come from the
 * static strings table, which is filled once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

    public class ESSCertIDv2
        extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Optional; null leaves this field out of the encoding.
     */
    public AlgorithmIdentifier hashAlgorithm;

    /**
     * Required: encode throws when it is null, and decode throws when its OCTET STRING tag is not
     * found.
     */
    public Asn1OctetString certHash;

    /**
     * Optional like hashAlgorithm; null omits it when encoding.
     */
    public IssuerSerial issuerSerial;

    /*
     * Constructors
     */

    public ESSCertIDv2 ()
    {
        init ();
    }

    public ESSCertIDv2
    (
        AlgorithmIdentifier hashAlgorithm_,
        Asn1OctetString certHash_,
        IssuerSerial issuerSerial_
    )
    {
        hashAlgorithm = hashAlgorithm_;
        certHash = certHash_;
        issuerSerial = issuerSerial_;
    }

    /**
     * Leaves hashAlgorithm and issuerSerial null, so both are omitted when encoded.
     */
    public ESSCertIDv2 (Asn1OctetString certHash_)
    {
        certHash = certHash_;
    }

    public ESSCertIDv2
    (
        AlgorithmIdentifier hashAlgorithm_,
        byte[] certHash_,
        IssuerSerial issuerSerial_
    )
    {
        hashAlgorithm = hashAlgorithm_;
        certHash = new Asn1OctetString(certHash_);
        issuerSerial = issuerSerial_;
    }

    public ESSCertIDv2 (byte[] certHash_)
    {
        certHash = new Asn1OctetString(certHash_);
    }

    /**
     * decode calls this first, so optional values from an earlier decode do not remain when the
     * next message omits them.
     */
    public void init ()
    {
        hashAlgorithm = null;
        certHash = null;
        issuerSerial = null;
    }

    /*
     * Decode method
     */

    public void decode
        (
            Asn1BerDecodeBuffer _bd,
            boolean _explicit, 
            int _len
        )
        throws Asn1Exception, IOException
        
    {
        int _datalen = 0;
        
        // With an explicit tag, the outer SEQUENCE header is consumed here and its content length
        // bounds the fields; otherwise the caller has already read the header and passes the
        // length in.
        if (_explicit) _datalen = matchTag (_bd, Asn1Tag.SEQUENCE);
        else _datalen = _len;
        init ();
        // The context tracks how much of _datalen remains, so optional fields are matched only
        // while content is left.
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext (_bd, _datalen);
        IntHolder _lenh = new IntHolder ();

        // Universal constructed tag 16 is SEQUENCE; if the next element carries it, that element
        // is taken as hashAlgorithm, otherwise the field stays null.
        if (_bc.matchElemTag
                (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenh, false))
        {
            hashAlgorithm = new AlgorithmIdentifier ();
            hashAlgorithm.decode (_bd, true, _lenh.value);
        }

        // Universal primitive tag 4 is OCTET STRING, and the hash must be present at this point.
        if (_bc.matchElemTag
                (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _lenh, false))
        {
            certHash = new Asn1OctetString ();
            certHash.decode (_bd, true, _lenh.value);
        }
        else throw new Asn1MissingRequiredException(_bd, strings[0]);

        if (_bc.matchElemTag
                (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenh, false))
        {
            issuerSerial = new IssuerSerial ();
            issuerSerial.decode (_bd, true, _lenh.value);
        }

        // A SEQUENCE or OCTET STRING still left after the three fields means elements came out of
        // order, so decoding fails rather than skipping them.
        if (!_bc.expired ())
            if (_bd.peekTag().equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16)
             || _bd.peekTag().equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 4)
               )
                throw new Asn1SeqOrderException ();

        // An indefinite-length SEQUENCE ends with an end-of-contents marker, which must be
        // consumed to leave the buffer after this value.
        if (_explicit && _datalen == Asn1Type.INDEFINITE_LENGTH) matchTag (_bd, Asn1Tag.EOC);

    }

    public int encode
        (
            Asn1BerEncodeBuffer _bb,
            boolean _explicit
        )
        throws Asn1Exception
    {
        // Fields are encoded last to first, because each call returns its byte count and the
        // SEQUENCE header written at the end needs the summed length.
        int _totallen = 0;

        if (issuerSerial != null)
        {
            _totallen += 
                issuerSerial.encode (_bb, true);
        }

        if (certHash != null)
        {
            _totallen += 
                certHash.encode (_bb, true);
        }
        else throw new Asn1MissingRequiredException (strings[1]);

        if (hashAlgorithm != null)
        {
            _totallen += 
                hashAlgorithm.encode (_bb, true);
        }

        if (_explicit)
        {
            // Example: fields of 5, 22 and 15 bytes give _totallen 42, and a tag plus a one-byte
            // length add 2, so 44 is returned.
            _totallen += _bb.encodeTagAndLength (Asn1Tag.SEQUENCE, _totallen);
        }

        return (_totallen);
    }

    /*
     * Print method
     */

    @Override
    public void print (PrintStream _out, String _varName, int _level)
    {
	// The name line is printed first and the fields follow, then a blank line at the original
	// indent closes the block.
	indent (_out, _level);
	_out.println (_varName + strings[4]);
	if (hashAlgorithm != null)
	    hashAlgorithm.print (_out, strings[2], _level + 1);
	if (certHash != null)
	    certHash.print (_out, strings[5], _level + 1);
	if (issuerSerial != null)
	    issuerSerial.print (_out, strings[3], _level + 1);

        indent (_out, _level); _out.println ("");
    }

    /* Message and field-name strings, stored XOR-encoded. */
    private static final String strings[];

    static {
        // Each entry is XORed once at class load with the five-value key, cycling by character
        // position, and then interned.
        String encoded[] = { "", "", "", "", "", "" };
        char key[] = { 94, 100, 71, 31, 123 };
        String s[] = new String[encoded.length];
        for (int j = 0; j < encoded.length; j++) {
            char r[] = encoded[j].toCharArray();
            for (int i = 0; i < r.length; i++) {
                r[i] ^= key[i % 5];
            }
            s[j] = new String(r).intern();
        }
        strings = (s);
        setKey(a.a);
    }
}
