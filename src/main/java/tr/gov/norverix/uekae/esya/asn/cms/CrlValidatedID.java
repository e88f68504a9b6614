/*
 * Holds a BER-encodable SEQUENCE made of a required crlHash followed by an optional crlIdentifier.
 * decode reads the two fields in that order from a decode buffer, and encode writes them back in
 * reverse so that they come out in sequence order. print writes an indented tree of the fields. A
 * static initializer fills a shared string table whose entries name fields in error messages and
 * print output.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CrlValidatedID extends Asn1Type {
    private static final String[] strings;

    static {
        // Each pass XORs the characters of temp with the repeating five-character key and stores
        // the result in the next slot, so the loop makes six passes. The array is published only
        // once slot 5 is filled.
        String[] stringsLocal = new String[6];
        String temp = "";
        int index = 0;
        int code = -1;
        while (true) {
            char[] charArray = temp.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] ^= "DKmr]".charAt(i % 5);
            }
            String cString = new String(charArray).intern();
            switch (code) {
                case -1:
                    temp = "";
                    code = 0;
                    index = 0;
                    stringsLocal[index] = cString;
                    break;
                case 0:
                    temp = "";
                    code = 1;
                    index = 1;
                    stringsLocal[index] = cString;
                    break;
                case 1:
                    temp = "";
                    code = 2;
                    index = 2;
                    stringsLocal[index] = cString;
                    break;
                case 2:
                    temp = "";
                    code = 3;
                    index = 3;
                    stringsLocal[index] = cString;
                    break;
                case 3:
                    temp = "";
                    code = 4;
                    index = 4;
                    stringsLocal[index] = cString;
                    break;
                case 4:
                    index = 5;
                    stringsLocal[index] = cString;
                    break;

            }
            if (index != 5) {
                continue;
            }
            strings = stringsLocal;
            setKey(a.a);
            break;
        }
    }

    private static final long serialVersionUID = 55L;
    /**
     * Required: encode throws if this is null.
     */
    public OtherHash crlHash;
    /**
     * Optional: encode skips it when null, and decode leaves it null when it is absent.
     */
    public CrlIdentifier crlIdentifier;

    public CrlValidatedID() {
        init();
    }

    public CrlValidatedID(OtherHash crlHash_, CrlIdentifier crlIdentifier_) {
        crlHash = crlHash_;
        crlIdentifier = crlIdentifier_;
    }

    /**
     * crlIdentifier keeps its default null, so the instance encodes without the optional field.
     */
    public CrlValidatedID(OtherHash _crlHash) {
        crlHash = _crlHash;
    }

    /**
     * decode calls this first so that a reused instance keeps no field from an earlier decode.
     */
    public void init() {
        crlHash = null;
        crlIdentifier = null;
    }

    public void decode(Asn1BerDecodeBuffer _decodeBuffer, boolean explicit, int implicitLength)
            throws com.objsys.asn1j.runtime.Asn1Exception, IOException {
        // With explicit set, the outer SEQUENCE tag is consumed and its length is returned;
        // otherwise the caller supplies the content length.
        int len = explicit ? matchTag(_decodeBuffer, Asn1Tag.SEQUENCE) : implicitLength;
        Asn1Tag elemId;
        init();
        IntHolder lenHolder = new IntHolder();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_decodeBuffer,
                len);
        // An empty body fails here because crlHash is required.
        if (_context.expired()) {
            throw new Asn1MissingRequiredException(_decodeBuffer, strings[1]);
        }
        elemId = _decodeBuffer.peekTag();
        try {
            // crlHash is either an OCTET STRING or a SEQUENCE
            if (elemId.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4) || elemId.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                crlHash = new OtherHash();
                crlHash.decode(_decodeBuffer, true, lenHolder.value);
            } else
                throw new Asn1MissingRequiredException(_decodeBuffer, strings[0]);
        } catch (Asn1Exception asn1e) {
            throw asn1e;
        }

        try {
            // The optional field is decoded only when the next element is a universal SEQUENCE;
            // any other element leaves it null.
            if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                crlIdentifier = new CrlIdentifier();
                crlIdentifier.decode(_decodeBuffer, true, lenHolder.value);
            }
        } catch (Asn1Exception asn1e) {
            throw asn1e;
        }
        if (!_context.expired()) {
            elemId = _decodeBuffer.peekTag();
            try {
                // Any further SEQUENCE after the two fields is rejected as out of order.
                if (elemId.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception asn1e) {
                throw asn1e;
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer _encodeBuffer, boolean explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception {
        int seqlen = 0;
        // Fields are encoded last-first because each write is placed before the bytes already in
        // the buffer. This leaves crlHash ahead of crlIdentifier in the output.
        if (crlIdentifier != null) {
            seqlen += crlIdentifier.encode(_encodeBuffer, true);
        }
        if (crlHash != null) {
            seqlen += crlHash.encode(_encodeBuffer, true);
        } else throw new Asn1MissingRequiredException(strings[2]);
        if (explicit) {
            // For example, a 22-byte crlHash and a 30-byte crlIdentifier give a seqlen of 52. A
            // one-byte tag and a one-byte short-form length then bring the returned total to 54.
            seqlen += _encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, seqlen);
        }
        return seqlen;

    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        // The header line is printed at _level, each present field is printed one level deeper,
        // and a closing line is printed at _level.
        _out.println(_varName + strings[5]);

        {
            try {
                if (crlHash != null)
                    crlHash.print(_out, strings[3], _level + 1);
            } catch (Asn1MissingRequiredException e) {
                throw e;
            }
        }

        {
            try {
                if (crlIdentifier != null)
                    crlIdentifier.print(_out, strings[4], _level + 1);
            } catch (Asn1MissingRequiredException e) {
                throw e;
            }

        }

        indent(_out, _level);
        _out.println("");

    }

}
