/*
 * Reads and writes a BER-encoded SEQUENCE of three elements, held in three public fields: a
 * signature algorithm, a BIT STRING signature value, and an optional context tag 0 wrapper holding
 * a certificate sequence. decode clears the fields, checks each element tag in order and hands the
 * bytes to that element's own decoder. encode writes the same elements back in reverse order and
 * adds the SEQUENCE header when explicit is set. print dumps the fields that are present. A static
 * label table, built once when the class loads, supplies the names used in errors and printed
 * output.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class Signature
        extends Asn1Type
{

    private static final long serialVersionUID = 55L;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;
    /**
     * Optional; null means the tag 0 element is absent, and encode then writes nothing for it.
     */
    public _SeqOfCertificate certs;

    public Signature()
    {
        init();
    }

    public Signature(AlgorithmIdentifier signatureAlgorithm_, Asn1BitString signature_, _SeqOfCertificate certs_)
    {
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
        certs = certs_;
    }


    /**
     * Leaves certs unset, so the optional certificate element is omitted when encoding.
     */
    public Signature(AlgorithmIdentifier signatureAlgorithm_, Asn1BitString signature_)
    {
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
    }


    public void init()
    {
        signatureAlgorithm = null;
        signature = null;
        certs = null;
    }

    public void decode(Asn1BerDecodeBuffer berbuf, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException
    {
        int _p_ = _ocspValues.controlFlag;
        int seq_size;
        // With explicit set, the outer SEQUENCE tag is read here; otherwise the caller has already
        // consumed it and passes its length in.
        if (explicit)
        {
            seq_size = matchTag(berbuf, Asn1Tag.SEQUENCE);
        }
        else
        {
            seq_size = implicitLength;
        }
        // Clearing before reading keeps certs from an earlier decode into this object from
        // surviving when the optional element is missing.
        init();
        Asn1BerDecodeContext _context =
                new Asn1BerDecodeContext(berbuf, seq_size);
        IntHolder lenHolder = new IntHolder();
        // The required tags are matched without consuming them, because each element's decode is
        // called with explicit true and reads its own tag again.
        if (!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16,
                lenHolder, false))
        {
            throw new Asn1MissingRequiredException(berbuf, messageNames[2]);
        }
        signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm.decode(berbuf, true, lenHolder.value);
        if (_p_ != 0)
        {
            throw new Asn1MissingRequiredException(berbuf, messageNames[2]);
        }
        if (!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3,
                lenHolder, false))
        {
            throw new Asn1MissingRequiredException(berbuf, messageNames[3]);
        }
        signature = new Asn1BitString();
        signature.decode(berbuf, true, lenHolder.value);
        if (_p_ != 0)
        {
            throw new Asn1MissingRequiredException(berbuf, messageNames[3]);
        }
        // The optional tag 0 wrapper is consumed here, so the certificate sequence inside it
        // starts at its own SEQUENCE tag.
        if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0,
                lenHolder, true))
        {
            int startCount = berbuf.getByteCount();
            certs = new _SeqOfCertificate();
            certs.decode(berbuf, true, lenHolder.value);
            int consumed = berbuf.getByteCount() - startCount;
            // A definite-length wrapper must be filled exactly by its content. For example, a
            // wrapper length of 300 where the certificates use 298 bytes fails here. An
            // indefinite-length wrapper skips this check.
            if ((consumed != lenHolder.value) &&
                    (lenHolder.value != Asn1Type.INDEFINITE_LENGTH))
            {
                throw new Asn1InvalidLengthException();
            }
        }
        // Remaining bytes in the sequence that start with one of the three element tags mean an
        // element was repeated or out of order, which is rejected. Any other trailing tag is left
        // unread.
        if (!_context.expired())
        {
            Asn1Tag peekedTag = berbuf.peekTag();
            if (peekedTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    peekedTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3) || peekedTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0))
            {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer berbuf, boolean explicit)
            throws Asn1Exception
    {
        int _p_ = _ocspValues.controlFlag;
        int _totallen_ = 0;
        // The encode buffer fills from the end backwards, so elements are written last to first.
        // Each returned length adds to the total before the outer header goes in front.
        if (certs != null)
        {
            int _seqlen_ = certs.encode(berbuf, true);
            // The inner length excludes the wrapper header, so encodeTagAndLength adds the tag 0
            // header around it, and both sizes count toward the total.
            _totallen_ += _seqlen_ + berbuf.encodeTagAndLength(Asn1Tag.CTXT,
                    Asn1Tag.CONS, 0, _seqlen_);
        }
        if (signature == null)
        {
            throw new Asn1MissingRequiredException(messageNames[1]);
        }
        _totallen_ += signature.encode(berbuf, true);
        if (_p_ != 0)
        {
            throw new Asn1MissingRequiredException(messageNames[1]);
        }
        if (signatureAlgorithm == null)
        {
            throw new Asn1MissingRequiredException(messageNames[0]);
        }
        _totallen_ += signatureAlgorithm.encode(berbuf,
                true);
        if (_p_ != 0)
        {
            throw new Asn1MissingRequiredException(messageNames[0]);
        }
        if (explicit)
        {
            _totallen_ += berbuf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    _totallen_);
        }
        return _totallen_;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        // Null fields are skipped, so a partly built value prints only the elements it has, each
        // one level deeper.
        indent(_out, _level);
        _out.println(_varName + messageNames[7]);

        if (signatureAlgorithm != null)
        {
            signatureAlgorithm.print(_out, messageNames[6], _level + 1);
        }
        if (signature != null)
        {
            signature.print(_out, messageNames[5], _level + 1);
        }


        if (certs != null)
        {
            certs.print(_out, messageNames[4], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] messageNames;

    /**
     * Runs once when the class loads and fills the eight labels. Indices 0 to 3 name fields in
     * missing-element errors, and 4 to 7 label the printed output.
     */
    static
    {
        String[] att = new String[8];
        for (int i1 = 0; i1 < att.length; i1++)
        {
            att[i1] = decodeString("");
        }
        messageNames = att;
        setKey(a.a);
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decodeString(String tempStr)
    {
        char[] chars = tempStr.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            // The key cycles with the position, so index 7 gives 7 % 5 = 2 and uses 20. Running
            // the same routine twice restores the input.
            switch (index % 5)
            {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning returns the single shared instance of each resulting label.
        return new String(chars).intern();
    }
}
