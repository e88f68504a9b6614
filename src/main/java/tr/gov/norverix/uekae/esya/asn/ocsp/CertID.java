/*
 * Holds an algorithm identifier, two octet strings and a big integer as one four-field BER
 * SEQUENCE, all required. decode clears the fields and then requires each in declared order. It
 * matches tag 16 (constructed SEQUENCE) for the algorithm, 4 (OCTET STRING) for both hashes and 2
 * (INTEGER) for the serial. A missing field throws Asn1MissingRequiredException with its name.
 * encode checks and writes the fields last to first, since the buffer grows from the end, then
 * adds the SEQUENCE header when asked.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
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

/*
 *     CertID ::= SEQUENCE {
 *         hashAlgorithm       AlgorithmIdentifier,
 *         issuerNameHash      OCTET STRING,
 *         issuerKeyHash       OCTET STRING,
 *         serialNumber        CertificateSerialNumber }
 */
public class CertID extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    public AlgorithmIdentifier hashAlgorithm;
    public Asn1OctetString issuerNameHash;
    public Asn1OctetString issuerKeyHash;
    public Asn1BigInteger serialNumber;

    static
    {
        setKey(a.a);
    }

    public CertID()
    {
        init();
    }

    public CertID(
        AlgorithmIdentifier hashAlgorithm_,
        Asn1OctetString issuerNameHash_,
        Asn1OctetString issuerKeyHash_,
        Asn1BigInteger serialNumber_)
    {
        hashAlgorithm = hashAlgorithm_;
        issuerNameHash = issuerNameHash_;
        issuerKeyHash = issuerKeyHash_;
        serialNumber = serialNumber_;
    }

    /**
     * Takes the two hashes as raw byte arrays and wraps each in an Asn1OctetString. The algorithm
     * and serial are stored as given.
     */
    public CertID(
        AlgorithmIdentifier hashAlgorithm_,
        byte[] issuerNameHash_,
        byte[] issuerKeyHash_,
        Asn1BigInteger serialNumber_)
    {
        hashAlgorithm = hashAlgorithm_;
        issuerNameHash = new Asn1OctetString(issuerNameHash_);
        issuerKeyHash = new Asn1OctetString(issuerKeyHash_);
        serialNumber = serialNumber_;
    }

    public void init()
    {
        hashAlgorithm = null;
        issuerNameHash = null;
        issuerKeyHash = null;
        serialNumber = null;
    }

    public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        // A false _explicit means the outer SEQUENCE header was consumed by the caller, and
        // implicitLength gives the content size.
        int _elemLen = _explicit ? matchTag (_buf, Asn1Tag.SEQUENCE) : implicitLength;
        init ();
        Asn1BerDecodeContext _lcxt = new Asn1BerDecodeContext (_buf, _elemLen);
        IntHolder _len = new IntHolder();

        if (_lcxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _len, false))
        {
            hashAlgorithm = new AlgorithmIdentifier ();
            hashAlgorithm.decode (_buf, true, _len.value);
        }
        else throw new Asn1MissingRequiredException (_buf, "hashAlgorithm");

        // Both hashes share tag 4, so only position tells them apart. The first OCTET STRING
        // becomes issuerNameHash and the second becomes issuerKeyHash.
        if (_lcxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _len, false))
        {
            issuerNameHash = new Asn1OctetString ();
            issuerNameHash.decode (_buf, true, _len.value);
        }
        else throw new Asn1MissingRequiredException (_buf, "issuerNameHash");

        if (_lcxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _len, false))
        {
            issuerKeyHash = new Asn1OctetString ();
            issuerKeyHash.decode (_buf, true, _len.value);
        }
        else throw new Asn1MissingRequiredException (_buf, "issuerKeyHash");

        // The serial is held in an Asn1BigInteger, so values wider than a long decode without
        // loss.
        if (_lcxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _len, false))
        {
            serialNumber = new Asn1BigInteger ();
            serialNumber.decode (_buf, true, _len.value);
        }
        else throw new Asn1MissingRequiredException (_buf, "serialNumber");

        // Leftover bytes whose tag matches a field tag mean an extra or misplaced field. For
        // example, a third OCTET STRING after the serial throws Asn1SeqOrderException.
        if (! _lcxt.expired ())
        {
            Asn1Tag _mtag = _buf.peekTag ();
            if (_mtag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                _mtag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 4) ||
                _mtag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2))
                throw new Asn1SeqOrderException ();
        }
    }

    public int encode (Asn1BerEncodeBuffer _bb, boolean _explicit)
        throws Asn1Exception
    {
        int _len = 0;

        // Each null check runs just before its field is written. A missing hashAlgorithm is
        // therefore detected only after the other three are already in the buffer.
        if (serialNumber == null)
            throw new Asn1MissingRequiredException ("serialNumber");
        _len += serialNumber.encode (_bb, true);

        if (issuerKeyHash == null)
            throw new Asn1MissingRequiredException ("issuerKeyHash");
        _len += issuerKeyHash.encode (_bb, true);

        if (issuerNameHash == null)
            throw new Asn1MissingRequiredException ("issuerNameHash");
        _len += issuerNameHash.encode (_bb, true);

        if (hashAlgorithm == null)
            throw new Asn1MissingRequiredException ("hashAlgorithm");
        _len += hashAlgorithm.encode (_bb, true);

        // With _explicit false, only the content bytes are written and counted, for use under a
        // tag the caller supplies.
        if (_explicit)
            _len += _bb.encodeTagAndLength (Asn1Tag.SEQUENCE, _len);

        return _len;
    }

    @Override
    public void print (PrintStream _ps, String _varName, int _level)
    {
        indent (_ps, _level);
        _ps.println (_varName + " {");
        if (hashAlgorithm != null)
            hashAlgorithm.print (_ps, "hashAlgorithm", _level + 1);
        if (issuerNameHash != null)
            issuerNameHash.print (_ps, "issuerNameHash", _level + 1);
        if (issuerKeyHash != null)
            issuerKeyHash.print (_ps, "issuerKeyHash", _level + 1);
        if (serialNumber != null)
            serialNumber.print (_ps, "serialNumber", _level + 1);
        indent (_ps, _level); _ps.println ("}");
    }
}
