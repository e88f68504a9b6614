/*
 * Holds a request body as a BER SEQUENCE with one required list and three optional parts: a
 * version defaulting to v1, a requester name and extensions. Each optional part is wrapped in its
 * own explicit context tag [0], [1] or [2]. decode reads them in that order, checks each wrapper's
 * length against what its content used, and fails if the list is missing. encode writes them in
 * reverse, as the buffer grows from the end, and leaves out the version when it equals v1.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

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

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/*
 *     TBSRequest ::= SEQUENCE {
 *         version             [0] EXPLICIT Version DEFAULT v1,
 *         requestorName       [1] EXPLICIT GeneralName OPTIONAL,
 *         requestList             SEQUENCE OF Request,
 *         requestExtensions   [2] EXPLICIT Extensions OPTIONAL }
 */
public class TBSRequest extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    public Version version;
    public GeneralName requestorName;
    public _SeqOfRequest requestList;
    public Extensions requestExtensions;

    static
    {
        setKey(a.a);
    }

    public TBSRequest()
    {
        init();
    }

    public TBSRequest(
        Version version_,
        GeneralName requestorName_,
        _SeqOfRequest requestList_,
        Extensions requestExtensions_)
    {
        version = version_;
        requestorName = requestorName_;
        requestList = requestList_;
        requestExtensions = requestExtensions_;
    }

    /**
     * Builds the minimal form from the list alone: the version is set to v1 and the two optional
     * parts stay null.
     */
    public TBSRequest(_SeqOfRequest requestList_)
    {
        version = new Version(Version.v1);
        requestList = requestList_;
    }

    public void init()
    {
        // Resetting version to v1 rather than null means a decoded input with no [0] element still
        // reports the default version.
        version = new Version(Version.v1);
        requestorName = null;
        requestList = null;
        requestExtensions = null;
    }

    public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        int _elemLen = _explicit ? matchTag (_buf, Asn1Tag.SEQUENCE) : implicitLength;
        init ();
        Asn1BerDecodeContext _lcxt = new Asn1BerDecodeContext (_buf, _elemLen);
        IntHolder _len = new IntHolder();
        int _elemStart;

        // Passing true consumes the [0] wrapper, so _len holds the wrapper's length. The inner
        // Version is then decoded with its own INTEGER tag.
        if (_lcxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _len, true))
        {
            _elemStart = _buf.getByteCount ();
            version = new Version ();
            version.decode (_buf, true, _len.value);
            // The wrapper length must match what the inner value used. For example, a [0] of
            // length 3 around the INTEGER 02 01 01 uses 3 bytes and passes. Any difference throws
            // Asn1InvalidLengthException unless the length is indefinite.
            if ((_buf.getByteCount () - _elemStart) != _len.value && _len.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException ();
        }

        if (_lcxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _len, true))
        {
            _elemStart = _buf.getByteCount ();
            requestorName = new GeneralName ();
            requestorName.decode (_buf, true, _len.value);
            if ((_buf.getByteCount () - _elemStart) != _len.value && _len.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException ();
        }

        // The list is an untagged SEQUENCE (universal tag 16) and the only required element;
        // without it decoding stops.
        if (_lcxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _len, false))
        {
            requestList = new _SeqOfRequest ();
            requestList.decode (_buf, true, _len.value);
        }
        else throw new Asn1MissingRequiredException (_buf, "requestList");

        if (_lcxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, _len, true))
        {
            _elemStart = _buf.getByteCount ();
            requestExtensions = new Extensions ();
            requestExtensions.decode (_buf, true, _len.value);
            if ((_buf.getByteCount () - _elemStart) != _len.value && _len.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException ();
        }

        // A leftover element carrying any of the four field tags, such as a second [0] after the
        // list, means fields were repeated or out of order.
        if (! _lcxt.expired ())
        {
            Asn1Tag _mtag = _buf.peekTag ();
            if (_mtag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
                _mtag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
                _mtag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                _mtag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2))
                throw new Asn1SeqOrderException ();
        }
    }

    public int encode (Asn1BerEncodeBuffer _bb, boolean _explicit)
        throws Asn1Exception
    {
        int _len = 0;
        int _i;

        // Each optional part is encoded with its own tag first, and then the [n] header is added
        // in front. _i holds the inner size so the wrapper length is correct.
        if (requestExtensions != null)
        {
            _i = requestExtensions.encode (_bb, true);
            _len += _i + _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, _i);
        }

        if (requestList == null)
            throw new Asn1MissingRequiredException ("requestList");
        _len += requestList.encode (_bb, true);

        if (requestorName != null)
        {
            _i = requestorName.encode (_bb, true);
            _len += _i + _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _i);
        }

        // version is written only when it is not v1, following the DEFAULT rule. Version 1 adds 5
        // bytes (a 3-byte INTEGER plus a 2-byte [0] header), while version 0 adds nothing.
        if (version != null && !version.equals (Version.v1))
        {
            _i = version.encode (_bb, true);
            _len += _i + _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _i);
        }

        if (_explicit)
            _len += _bb.encodeTagAndLength (Asn1Tag.SEQUENCE, _len);

        return _len;
    }

    @Override
    public void print (PrintStream _ps, String _varName, int _level)
    {
        indent (_ps, _level);
        _ps.println (_varName + " {");
        if (version != null)
            version.print (_ps, "version", _level + 1);
        if (requestorName != null)
            requestorName.print (_ps, "requestorName", _level + 1);
        if (requestList != null)
            requestList.print (_ps, "requestList", _level + 1);
        if (requestExtensions != null)
            requestExtensions.print (_ps, "requestExtensions", _level + 1);
        indent (_ps, _level); _ps.println ("}");
    }
}
