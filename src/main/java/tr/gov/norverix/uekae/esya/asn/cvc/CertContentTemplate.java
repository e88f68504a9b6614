/*
 * Holds the seven fields of one ASN.1 structure under application tag 78 and converts them between
 * BER bytes and objects. decode reads cpi, car, puk, chr and chat in a fixed order, then the
 * optional ced and cxd, checking each tag, length and fixed size. encode writes the same fields
 * back to front into the encode buffer and then adds the outer tag. print dumps the non-null
 * fields as an indented tree. All three methods share the public fields, which init clears before
 * each decode, and the strings table, built once in the static block, which supplies their error
 * and label texts.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class CertContentTemplate extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Outer application constructed tag 78, assigned in the static block; decode matches it and
     * encode writes it only when the explicit flag is true.
     */
    public static final Asn1Tag TAG;

    /**
     * Required; decode and encode both reject any value whose length is not exactly 1 byte.
     */
    public Asn1OctetString cpi;

    public Asn1OctetString car;

    /**
     * Required nested structure, read and written together with its own tag (explicit true).
     */
    public ElcPuK puk;

    public Asn1OctetString chr;

    public Chat chat;

    /**
     * Optional, like cxd: null means absent, and when present both decode and encode require
     * exactly 6 bytes.
     */
    public Asn1OctetString ced;

    public Asn1OctetString cxd;


    public CertContentTemplate() {
        init();
    }


    /**
     * Stores the arguments as given, with no null or length checks; those happen only in encode.
     */
    public CertContentTemplate(Asn1OctetString cpi_,
                               Asn1OctetString car_,
                               ElcPuK puk_,
                               Asn1OctetString chr_,
                               Chat chat_,
                               Asn1OctetString ced_,
                               Asn1OctetString cxd_) {
        this.cpi = cpi_;
        this.car = car_;
        this.puk = puk_;
        this.chr = chr_;
        this.chat = chat_;
        this.ced = ced_;
        this.cxd = cxd_;
    }


    /**
     * Leaves ced and cxd null, so encode omits both optional elements.
     */
    public CertContentTemplate(Asn1OctetString cpi_,
                               Asn1OctetString car_,
                               ElcPuK puk_,
                               Asn1OctetString chr_,
                               Chat chat_) {
        this.cpi = cpi_;
        this.car = car_;
        this.puk = puk_;
        this.chr = chr_;
        this.chat = chat_;
    }


    /**
     * Wraps each byte array in a new Asn1OctetString; a wrong length, such as a 2-byte cpi, is
     * accepted here and fails later in encode.
     */
    public CertContentTemplate(byte[] cpi_,
                               byte[] car_,
                               ElcPuK puk_,
                               byte[] chr_,
                               Chat chat_,
                               byte[] ced_,
                               byte[] cxd_) {
        this.cpi = new Asn1OctetString(cpi_);
        this.car = new Asn1OctetString(car_);
        this.puk = puk_;
        this.chr = new Asn1OctetString(chr_);
        this.chat = chat_;
        this.ced = new Asn1OctetString(ced_);
        this.cxd = new Asn1OctetString(cxd_);
    }


    /**
     * Same wrapping as the seven-argument form, but ced and cxd stay null and are left out when
     * encoding.
     */
    public CertContentTemplate(byte[] cpi_,
                               byte[] car_,
                               ElcPuK puk_,
                               byte[] chr_,
                               Chat chat_) {
        this.cpi = new Asn1OctetString(cpi_);
        this.car = new Asn1OctetString(car_);
        this.puk = puk_;
        this.chr = new Asn1OctetString(chr_);
        this.chat = chat_;
    }


    /**
     * Clears every field to null; decode calls it first so that a reused object keeps nothing from
     * an earlier value.
     */
    public void init() {
        cpi = null;
        car = null;
        puk = null;
        chr = null;
        chat = null;
        ced = null;
        cxd = null;
    }




    /**
     * With _explicit true it first matches TAG and takes the content length from it; otherwise it
     * uses implicitLength supplied by an enclosing decoder. The decode context bounds every field
     * read to that length.
     */
    public void decode(Asn1BerDecodeBuffer _bb,
                       boolean _explicit, int implicitLength)
            throws Asn1Exception, IOException {
        boolean x = NonSelfDescCVCwithHeader.skipChecks;
        int _len;
        if (_explicit) {
            try {
                _len = matchTag(_bb, TAG);
            } catch (Asn1Exception e) {
                throw e;
            }
        } else {
            _len = implicitLength;
        }
        init();
        Asn1BerDecodeContext _decodeCtxt =
                new Asn1BerDecodeContext(_bb, _len);
        IntHolder _lenHolder = new IntHolder();
        // Primitive fields have their tag and length consumed here, then are decoded with explicit
        // false and the length held in _lenHolder.
        if (_decodeCtxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 41, _lenHolder, true)) {
            int _savePos = _bb.getByteCount();
            try {
                cpi = new Asn1OctetString();
                cpi.decode(_bb, false, _lenHolder.value);
                // A cpi of any other length, for example 2 bytes, raises a constraint violation
                // that carries the length found.
                if (cpi.getLength() != 1)
                    throw new Asn1ConsVioException(strings[4],
                            cpi.getLength());
            } catch (Asn1Exception e) {
                throw e;
            }
            // Confirms the bytes consumed equal the announced length; a header of 1 with the
            // buffer advancing by 2 fails, while an indefinite length skips the check.
            if (_bb.getByteCount() - _savePos != _lenHolder.value
                    && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
            if (!x) {
                // Each required field is nested under the previous match, and a missing tag falls
                // to its matching else, so no car tag throws with strings[6] and no chat tag after
                // chr throws with strings[5].
                if (_decodeCtxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 2, _lenHolder, true)) {
                    _savePos = _bb.getByteCount();
                    car = new Asn1OctetString();
                    car.decode(_bb, false, _lenHolder.value);
                    if (_bb.getByteCount() - _savePos != _lenHolder.value
                            && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                        throw new Asn1InvalidLengthException();
                    // Constructed elements (puk, chat) are matched with the last argument false
                    // and then decoded with explicit true, so their own decode reads the tag.
                    if (!x && _decodeCtxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 73, _lenHolder, false)) {
                        puk = new ElcPuK();
                        puk.decode(_bb, true, _lenHolder.value);
                        if (!x && _decodeCtxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 32, _lenHolder, true)) {
                            _savePos = _bb.getByteCount();
                            chr = new Asn1OctetString();
                            chr.decode(_bb, false, _lenHolder.value);
                            if (_bb.getByteCount() - _savePos != _lenHolder.value
                                    && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                                throw new Asn1InvalidLengthException();
                            if (!x && _decodeCtxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 76, _lenHolder, false)) {
                                chat = new Chat();
                                chat.decode(_bb, true, _lenHolder.value);
                                // ced and cxd are optional: an unmatched tag leaves the field null
                                // and decoding continues.
                                if (_decodeCtxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 37, _lenHolder, true)) {
                                    _savePos = _bb.getByteCount();
                                    try {
                                        ced = new Asn1OctetString();
                                        ced.decode(_bb, false, _lenHolder.value);
                                        // Exactly 6 bytes are required; a 5-byte value fails here
                                        // even when its header length is consistent.
                                        if (ced.getLength() != 6)
                                            throw new Asn1ConsVioException(strings[0],
                                                    ced.getLength());
                                    } catch (Asn1Exception e) {
                                        throw e;
                                    }
                                    if (_bb.getByteCount() - _savePos != _lenHolder.value
                                            && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                                        throw new Asn1InvalidLengthException();
                                }
                                if (_decodeCtxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 36, _lenHolder, true)) {
                                    _savePos = _bb.getByteCount();
                                    try {
                                        cxd = new Asn1OctetString();
                                        cxd.decode(_bb, false, _lenHolder.value);
                                        if (cxd.getLength() != 6)
                                            throw new Asn1ConsVioException(strings[3],
                                                    cxd.getLength());
                                    } catch (Asn1Exception e) {
                                        throw e;
                                    }
                                    if (_bb.getByteCount() - _savePos != _lenHolder.value
                                            && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                                        throw new Asn1InvalidLengthException();
                                }
                                // If bytes remain in the context, a next tag equal to any of the
                                // seven field tags means a field out of order or repeated, for
                                // example a car after cxd, and is rejected.
                                if (!_decodeCtxt.expired()) {
                                    Asn1Tag _tmpTag = _bb.peekTag();
                                    try {
                                        if (_tmpTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 41)
                                                || _tmpTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 2)
                                                || _tmpTag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 73)
                                                || _tmpTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 32)
                                                || _tmpTag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 76)
                                                || _tmpTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 37)
                                                || _tmpTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 36))
                                            throw new Asn1SeqOrderException();
                                    } catch (Asn1Exception e) {
                                        throw e;
                                    }
                                }
                                // An indefinite-length encoding ends with an end-of-contents
                                // marker, which only the explicit form owns and must consume.
                                if (_explicit && _len == Asn1Type.INDEFINITE_LENGTH)
                                    matchTag(_bb, Asn1Tag.EOC);
                                return;
                            } else
                                throw new Asn1MissingRequiredException(_bb, strings[5]);
                        } else
                            throw new Asn1MissingRequiredException(_bb, strings[2]);
                    } else
                        throw new Asn1MissingRequiredException(_bb, strings[1]);
                } else
                    throw new Asn1MissingRequiredException(_bb, strings[6]);
            }
            int _count = BaseASNWrapper.flowCounter;
            _count++;
            BaseASNWrapper.flowCounter = _count;
        }
        // Reached when the first element is not a cpi tag, reported with strings[7].
        throw new Asn1MissingRequiredException(_bb, strings[7]);
    }

    /**
     * Fields are written from last to first, cxd to cpi, because the BER encode buffer fills from
     * its end, so the output reads cpi, car, puk, chr, chat, ced, cxd. Returns the total bytes
     * written, including the outer tag only when _explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _bb,
                      boolean _explicit)
            throws Asn1Exception {
        boolean x = NonSelfDescCVCwithHeader.skipChecks;
        int _totallen;
        _totallen = 0;
        // A null optional field is skipped entirely and adds nothing to the length.
        if (cxd == null)
            ;
        else {
            if (cxd.getLength() != 6)
                throw new Asn1ConsVioException(strings[14],
                        cxd.getLength());
            int _codeLength = cxd.encode(_bb, false);
            // Adds the content length plus the tag-and-length header placed in front of it.
            _totallen += _codeLength +
                    _bb.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 36, _codeLength);
        }
        if (ced == null)
            ;
        else {
            if (ced.getLength() != 6)
                throw new Asn1ConsVioException(strings[12],
                        ced.getLength());
            int _codeLength = ced.encode(_bb, false);
            _totallen += _codeLength +
                    _bb.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 37, _codeLength);
        }
        // A null required field throws Asn1MissingRequiredException, after any later fields have
        // already been written into the buffer.
        if (chat == null)
            throw new Asn1MissingRequiredException(strings[8]);
        else
            _totallen += chat.encode(_bb, true);
        if (x)
            throw new Asn1MissingRequiredException(strings[8]);
        if (chr == null)
            throw new Asn1MissingRequiredException(strings[15]);
        else {
            int _codeLength = chr.encode(_bb, false);
            _totallen += _codeLength +
                    _bb.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 32, _codeLength);
        }
        if (puk == null)
            throw new Asn1MissingRequiredException(strings[13]);
        else
            _totallen += puk.encode(_bb, true);
        if (car == null)
            throw new Asn1MissingRequiredException(strings[11]);
        else {
            int _codeLength = car.encode(_bb, false);
            _totallen += _codeLength +
                    _bb.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 2, _codeLength);
        }
        if (cpi == null)
            throw new Asn1MissingRequiredException(strings[9]);
        else {
            if (cpi.getLength() != 1)
                throw new Asn1ConsVioException(strings[10],
                        cpi.getLength());
            int _codeLength = cpi.encode(_bb, false);
            // For a 1-byte cpi, tag 41 needs two octets in BER high-tag form and the length needs
            // one, so 1 + 3 = 4 bytes are added.
            _totallen += _codeLength +
                    _bb.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 41, _codeLength);
        }
        // The outer TAG header wraps the summed content length; an implicit caller writes its own
        // tag instead.
        if (_explicit)
            _totallen += _bb.encodeTagAndLength(TAG, _totallen);
        return _totallen;
    }


    /**
     * Prints a header line, then each non-null field one level deeper in declaration order,
     * skipping null ones, then a closing line at the original indent.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[16]);
        if (cpi == null) ;
        else
            cpi.print(_out, strings[22], _level + 1);
        if (car == null) ;
        else
            car.print(_out, strings[17], _level + 1);
        if (puk == null) ;
        else
            puk.print(_out, strings[19], _level + 1);
        if (chr == null) ;
        else
            chr.print(_out, strings[21], _level + 1);
        if (chat == null) ;
        else
            chat.print(_out, strings[23], _level + 1);
        if (ced == null) ;
        else
            ced.print(_out, strings[20], _level + 1);
        if (cxd == null) ;
        else
            cxd.print(_out, strings[18], _level + 1);
        indent(_out, _level);
        _out.println("");
    }
    /**
     * Message and label texts used by decode, encode and print, filled once in the static block
     * and looked up by index.
     */
    private static final String[] strings;

    static {
        // Each message string is XOR-encoded with a five-value repeating key
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // Sized 24 to cover indexes 0 to 23 used by the methods above, while the loop bound comes
        // from encoded.length.
        String[] decoded = new String[24];
        // Each character is XORed with a key chosen by its position modulo 5, so the character at
        // index 7 uses 7 % 5 = 2, key 28; the result depends only on position, not on earlier
        // characters.
        for (int pos = 0; pos < encoded.length; pos++) {
            char[] chars = encoded[pos].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 74;
                        break;
                    case 2:
                        key = 28;
                        break;
                    case 3:
                        key = 66;
                        break;
                    default:
                        key = 112;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // Interning makes equal texts share one String instance.
            decoded[pos] = new String(chars).intern();
        }
        strings = decoded;

        TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 78);
        setKey(a.a);
    }

}
