/*
 * Holds a BER SEQUENCE made of a required content-type object identifier and optional content. The
 * content is an OCTET STRING inside an explicit context tag 0. decode resets the fields, reads the
 * identifier, then reads the tagged content if it is present and checks its length. encode writes
 * the content and its wrapper first and the identifier after, then the outer SEQUENCE header.
 * print shows the fields that are set, one level deeper. Messages and field names come from the
 * static strings table, which is built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EncapsulatedContentInfo
        extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Required: encode throws when it is null, and decode throws when the OBJECT IDENTIFIER tag
     * (universal primitive 6) is not next.
     */
    public Asn1ObjectIdentifier eContentType;

    /**
     * Optional; null leaves the whole [0] wrapper out of the encoding.
     */
    public Asn1OctetString eContent;

    /*
     * Constructors
     */

    public EncapsulatedContentInfo() {
        init();
    }

    public EncapsulatedContentInfo
            (
                    Asn1ObjectIdentifier eContentType_,
                    Asn1OctetString eContent_
            ) {
        eContentType = eContentType_;
        eContent = eContent_;
    }

    /**
     * eContent stays null, so the encoding carries only the type identifier.
     */
    public EncapsulatedContentInfo(Asn1ObjectIdentifier eContentType_) {
        eContentType = eContentType_;
    }

    /**
     * The int array becomes the identifier's arcs, and the bytes become the octet string.
     */
    public EncapsulatedContentInfo
            (
                    int[] eContentType_,
                    byte[] eContent_
            ) {
        eContentType = new Asn1ObjectIdentifier(eContentType_);
        eContent = new Asn1OctetString(eContent_);
    }

    public EncapsulatedContentInfo(int[] eContentType_) {
        eContentType = new Asn1ObjectIdentifier(eContentType_);
    }

    /**
     * decode calls this first, so eContent from an earlier decode does not remain when the next
     * message has no content.
     */
    public void init() {
        eContentType = null;
        eContent = null;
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

        // With an explicit tag, the outer SEQUENCE header is read here; otherwise the caller
        // supplies the content length.
        if (_explicit) _datalen = matchTag(_bd, Asn1Tag.SEQUENCE);
        else _datalen = _len;
        init();
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_bd, _datalen);
        IntHolder _lenh = new IntHolder();

        if (_bc.matchElemTag
                (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _lenh, false)) {
            eContentType = new Asn1ObjectIdentifier();
            eContentType.decode(_bd, true, _lenh.value);
        } else throw new Asn1MissingRequiredException(_bd, strings[0]);

        // The [0] wrapper's own length goes into _lenh, and the OCTET STRING inside it is decoded
        // with its own universal tag.
        if (_bc.matchElemTag
                (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _lenh, true)) {
            // Comparing byte counts before and after the inner decode shows how many bytes the
            // wrapper actually held.
            int _startloc = _bd.getByteCount();
            eContent = new Asn1OctetString();
            eContent.decode(_bd, true, _lenh.value);
            // A definite wrapper length must equal the bytes consumed. Example: a wrapper of 10
            // around a 2-byte header and 8 content bytes passes, but a wrapper of 12 fails. An
            // indefinite wrapper needs its end-of-contents marker read instead.
            if ((_bd.getByteCount() - _startloc) != _lenh.value && _lenh.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
            else
                if (_lenh.value == Asn1Type.INDEFINITE_LENGTH) matchTag(_bd, Asn1Tag.EOC);
        }

        // Another identifier or [0] element left in the content means the order was broken, so
        // decoding fails.
        if (!_bc.expired()) {
            if (_bd.peekTag().equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)
                    || _bd.peekTag().equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
                    )
                throw new Asn1SeqOrderException();
        }

        // An indefinite outer SEQUENCE has its end-of-contents marker consumed here.
        if (_explicit && _datalen == Asn1Type.INDEFINITE_LENGTH) matchTag(_bd, Asn1Tag.EOC);

    }

    public int encode
            (
                    Asn1BerEncodeBuffer _bb,
                    boolean _explicit
            )
            throws Asn1Exception {
        int _totallen = 0;

        // The content comes before the identifier because encoding runs last field to first, and
        // its returned length sizes the [0] header placed in front of it.
        if (eContent != null) {
            int eContentLen =
                    eContent.encode(_bb, true);
            _totallen += eContentLen;
            // Example: 8 content bytes make a 10-byte octet string, and the [0] tag and short
            // length add 2, so 12 bytes are counted.
            _totallen +=
                    _bb.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, eContentLen);
        }

        if (eContentType != null) {
            _totallen +=
                    eContentType.encode(_bb, true);
        } else throw new Asn1MissingRequiredException(strings[4]);

        // The SEQUENCE header is added only when the caller wants the explicit tag, using the sum
        // of both fields.
        if (_explicit) {
            _totallen += _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallen);
        }

        return (_totallen);
    }

    /*
     * Print method
     */

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // The name line is printed first and the set fields are printed one level deeper, then a
        // blank line closes the block.
        indent(_out, _level);
        _out.println(_varName + strings[3]);
        if (eContentType != null)
            eContentType.print(_out, strings[2], _level + 1);
        if (eContent != null)
            eContent.print(_out, strings[1], _level + 1);

        indent(_out, _level);
        _out.println("");
    }

    /* Message and field-name strings, stored XOR-encoded. */
    private static final String strings[];

    static {
        // Each entry is XORed at class load with the five-value key, repeating by character
        // position, and then interned.
        String encoded[] = { "", "", "", "", "" };
        char key[] = { 6, 71, 111, 69, 124 };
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
