/*
 * Holds one of three alternatives as a BER CHOICE selected by a context tag: [0] primitive for
 * good, [1] constructed carrying RevokedInfo, and [2] primitive for unknown. The choice IDs 1, 2
 * and 3 differ from the tag numbers 0, 1 and 2, and decode and encode translate between them. Both
 * good and unknown carry an ASN.1 NULL here.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/*
 *     CertStatus ::= CHOICE {
 *         good        [0]     IMPLICIT NULL,
 *         revoked     [1]     IMPLICIT RevokedInfo,
 *         unknown     [2]     IMPLICIT UnknownInfo }
 */
public class CertStatus extends Asn1Choice
{
    private static final long serialVersionUID = 55;

    /**
     * Choice IDs are one above their tag numbers. For example, _REVOKED is 2 but is written with
     * tag [1].
     */
    public static final byte _GOOD = 1;
    public static final byte _REVOKED = 2;
    public static final byte _UNKNOWN = 3;

    static
    {
        setKey(a.a);
    }

    public CertStatus()
    {
    }

    public CertStatus(byte _choiceID, Asn1Type _element)
    {
        setElement (_choiceID, _element);
    }

    public String getElemName()
    {
        switch (choiceID)
        {
            case _GOOD:
                return "good";
            case _REVOKED:
                return "revoked";
            case _UNKNOWN:
                return "unknown";
        }
        return "UNDEFINED";
    }

    public void set_good()
    {
        setElement (_GOOD, Asn1Null.NULL_VALUE);
    }

    public void set_revoked(RevokedInfo _element)
    {
        setElement (_REVOKED, _element);
    }

    public void set_unknown()
    {
        setElement (_UNKNOWN, Asn1Null.NULL_VALUE);
    }

    public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        Asn1Tag _mtag = new Asn1Tag();

        _buf.mark (8);
        // Reads the chosen alternative's tag and length. _ltmp is the content length or
        // Asn1Type.INDEFINITE_LENGTH.
        int _ltmp = _buf.decodeTagAndLength (_mtag);

        // The byte count just after the header is kept so the bytes used by the alternative can be
        // measured afterwards.
        int _elemStart = _buf.getByteCount ();

        if (_mtag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 0))
        {
            // The tag is already read, so the NULL is decoded with explicit false and the header's
            // length.
            Asn1Null _n = new Asn1Null ();
            _n.decode (_buf, false, _ltmp);
            setElement (_GOOD, _n);
        }
        else if (_mtag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1))
        {
            RevokedInfo _ri = new RevokedInfo ();
            _ri.decode (_buf, false, _ltmp);
            setElement (_REVOKED, _ri);
        }
        else if (_mtag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 2))
        {
            Asn1Null _n = new Asn1Null ();
            _n.decode (_buf, false, _ltmp);
            setElement (_UNKNOWN, _n);
        }
        else
            throw new Asn1InvalidChoiceOptionException (_buf, _mtag);

        // The alternative must use exactly the header's length. For example, good as [0] with
        // length 0 consumes 0 bytes and passes. Indefinite lengths skip the check.
        if ((_buf.getByteCount () - _elemStart) != _ltmp &&
            _ltmp != Asn1Type.INDEFINITE_LENGTH)
            throw new Asn1InvalidLengthException ();
    }

    public int encode (Asn1BerEncodeBuffer _bb, boolean _explicit)
        throws Asn1Exception
    {
        int _encodeLength;

        // The element is encoded without its own tag, then the context tag and length go in front.
        // For good, the NULL adds 0 bytes and the [0] header 2, so 2 is returned. An unset or
        // unknown choiceID throws.
        switch (choiceID)
        {
            case _GOOD:
                _encodeLength = getElement().encode (_bb, false);
                return _encodeLength + _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, _encodeLength);
            case _REVOKED:
                _encodeLength = getElement().encode (_bb, false);
                return _encodeLength + _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _encodeLength);
            case _UNKNOWN:
                _encodeLength = getElement().encode (_bb, false);
                return _encodeLength + _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 2, _encodeLength);
            default:
                throw new Asn1InvalidChoiceOptionException ();
        }
    }

    @Override
    public void print (PrintStream _ps, String _varName, int _level)
    {
        indent (_ps, _level);
        _ps.println (_varName + " {");
        // An empty choice prints only the braces.
        if (element != null)
            element.print (_ps, getElemName (), _level + 1);
        indent (_ps, _level); _ps.println ("}");
    }
}
