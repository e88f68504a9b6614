/*
 * Holds a reply message as an ASN.1 SEQUENCE and converts it to and from BER. decode reads the
 * elements in a fixed order: a required enumerated value, an optional second enumerated value, two
 * optional UTF8 strings and two optional nested sequences, each matched only by its position and
 * universal tag. encode writes the same fields in reverse order, and print dumps them as an
 * indented tree. All three methods work on the shared public fields, and they take their labels
 * and exception messages from the STRINGS table that the static initializer fills.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlRepMsg extends Asn1Type {
    /**
     * donuskodu is the only required field: encode throws when it is null, and decode throws when
     * its tag is absent.
     */
    public ESYACAControlRepMsg_donuskodu donuskodu = null;
    public ESYACAControlRepMsg_cevapislemtipi cevapislemtipi = null;
    public Asn1UTF8String message;
    public Asn1UTF8String errorStr;
    public ESYACAStatus status;
    public ESYAParametreleri params;

    public ESYACAControlRepMsg() {
        init();
    }

    public ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu donuskodu_, ESYACAControlRepMsg_cevapislemtipi cevapislemtipi_, Asn1UTF8String message_, Asn1UTF8String errorStr_, ESYACAStatus status_, ESYAParametreleri params_) {
        donuskodu = donuskodu_;
        cevapislemtipi = cevapislemtipi_;
        message = message_;
        errorStr = errorStr_;
        status = status_;
        params = params_;
    }

    /**
     * Unlike the previous constructor, this one always sets message and errorStr to new
     * Asn1UTF8String objects, so encode writes both of them.
     */
    public ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu donuskodu_, ESYACAControlRepMsg_cevapislemtipi cevapislemtipi_, String message_, String errorStr_, ESYACAStatus status_, ESYAParametreleri params_) {
        donuskodu = donuskodu_;
        cevapislemtipi = cevapislemtipi_;
        message = new Asn1UTF8String(message_);
        errorStr = new Asn1UTF8String(errorStr_);
        status = status_;
        params = params_;
    }


    /**
     * Sets only the required field; the other fields stay null and are left out of the encoding.
     */
    public ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu donuskodu_) {
        donuskodu = donuskodu_;
    }

    /**
     * decode calls this first, so a reused object keeps no field values from an earlier decode.
     */
    public void init() {
        donuskodu = null;
        cevapislemtipi = null;
        message = null;
        errorStr = null;
        status = null;
        params = null;
    }


    public void decode(Asn1BerDecodeBuffer berBuf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        Asn1BerDecodeContext bc = null;
        Asn1Tag tag;

        // When explicit is set, the outer SEQUENCE tag and length are read here; otherwise the
        // caller has already consumed them and passes the content length in implLen.
        int explicitLen = (explicit) ? (matchTag(berBuf, Asn1Tag.SEQUENCE)) : (implLen);

        init();
        // The context limits the element matches below to explicitLen bytes of content, and
        // expired() checks that limit at the end.
        bc = new Asn1BerDecodeContext(berBuf, explicitLen);
        IntHolder lenHolder = new IntHolder();


        // donuskodu is required; cevapislemtipi may follow it
        if (bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10,
                lenHolder, false)) {
            donuskodu = ESYACAControlRepMsg_donuskodu.valueOf(berBuf.decodeEnumValue(ESYACAControlRepMsg_donuskodu.TAG, true,
                    lenHolder.value));

            // Both enumerated fields carry universal tag 10, so a second enumerated element right
            // after the first is taken as cevapislemtipi; a lone enumerated element leaves
            // cevapislemtipi null.
            if (bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10,
                    lenHolder, false)) {
                cevapislemtipi = ESYACAControlRepMsg_cevapislemtipi.valueOf(berBuf.decodeEnumValue(ESYACAControlRepMsg_cevapislemtipi.TAG, true,
                        lenHolder.value));
            }

        } else {
            throw new Asn1MissingRequiredException(berBuf, STRINGS[0]);

        }


        try {
            // message and errorStr share universal tag 12 and are matched by position: when only
            // one UTF8String is present, it lands in message and errorStr stays null.
            if (bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 12,
                    lenHolder, false)) {
                message = new Asn1UTF8String();
                message.decode(berBuf, true, lenHolder.value);
            }

        } catch (Asn1Exception ex) {
            throw ex;
        }


        try {
            if (bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 12,
                    lenHolder, false)) {
                errorStr = new Asn1UTF8String();
                errorStr.decode(berBuf, true, lenHolder.value);
            }

        } catch (Asn1Exception ex) {
            throw ex;
        }


        try {
            // status and params share the SEQUENCE tag, so a single nested SEQUENCE is always
            // decoded as ESYACAStatus and params stays null.
            if (bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                status = new ESYACAStatus();
                status.decode(berBuf, true, lenHolder.value);
            }

        } catch (Asn1Exception ex) {
            throw ex;
        }

        try {
            if (bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                params = new ESYAParametreleri();
                params.decode(berBuf, true, lenHolder.value);
            }

        } catch (Asn1Exception ex) {
            throw ex;
        }


        // Content left over after all six slots is checked only against the tags used above. A
        // match means a field appeared again or out of place; any other tag is not rejected by
        // this check.
        if (bc.expired() == false) {

            tag = berBuf.peekTag();
            try {
                if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 10) ||
                        tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12) ||
                        tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)

                        ) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
    }

    /**
     * Returns the number of bytes written. The fields go in last-to-first because the BER encode
     * buffer is filled from its end, so params is written first and ends up last in the output.
     */
    public int encode(Asn1BerEncodeBuffer berBuf, boolean explicit) throws Asn1Exception {

        int bytesEncoded = 0;
        if (params != null)
            bytesEncoded += params.encode(berBuf, true);

        if (status != null)
            bytesEncoded += status.encode(berBuf, true);

        if (errorStr != null)
            bytesEncoded += errorStr.encode(berBuf, true);

        if (message != null)
            bytesEncoded += message.encode(berBuf, true);


        if (cevapislemtipi != null) {

            bytesEncoded += cevapislemtipi.encode(berBuf, true);
        }

        // This required check runs after the optional fields, so when donuskodu is null the buffer
        // already holds their bytes at the moment the exception is thrown.
        if (donuskodu != null) {

            bytesEncoded += donuskodu.encode(berBuf, true);

        } else {
            throw new Asn1MissingRequiredException(STRINGS[1]);
        }


        // Example: a 3-byte enumerated element (tag, length and one value byte) plus a 7-byte
        // UTF8String of five ASCII characters gives 10 content bytes. The SEQUENCE tag and
        // short-form length add 2 more, so the method returns 12.
        if (explicit) {
            bytesEncoded += berBuf.encodeTagAndLength(
                    Asn1Tag.SEQUENCE, bytesEncoded);
        }

        return bytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {


        // Prints a header line at _level, then each non-null field one level deeper under its
        // label from STRINGS, then a closing line at _level.
        indent(_out, _level);
        _out.println(_varName + STRINGS[7]);

        try {
            if (donuskodu != null)
                donuskodu.print(_out, STRINGS[6], _level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }


        try {
            if (cevapislemtipi != null)
                cevapislemtipi.print(_out, STRINGS[2], _level + 1);

        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        try {
            if (message != null)
                message.print(_out, STRINGS[4], _level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }


        try {
            if (errorStr != null)
                errorStr.print(_out, STRINGS[5], _level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (status != null)
                status.print(_out, STRINGS[3], _level + 1);

        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (params != null)
                params.print(_out, STRINGS[8], _level + 1);

        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        indent(_out, _level);
        _out.println("");
    }

    private static final long serialVersionUID = 55L;

    /**
     * Entries are used by index: 0 and 1 are the messages for the missing required field in decode
     * and encode, 7 is the suffix of the print header, and 2 to 6 and 8 are the field labels in
     * print.
     */
    private static final String[] STRINGS;

    static {
        // Each entry is XOR-decoded with a repeating five-value key.
        String[] decoded = new String[9];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        // step starts at -1, so the first pass takes the default branch and fills slot 0.
        int step = -1;
        decoding:
        while (true) {
            // current keeps this pass's step, because the switch below overwrites step for the
            // next pass.
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int key;
            while (pos < length) {
                char c = chars[pos];
                // The key depends on the character's index modulo 5, so characters at indices 0,
                // 5, 10 and so on share the same key.
                switch (pos % 5) {
                    case 0:
                        key = 4;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 85;
                        break;
                    case 3:
                        key = 7;
                        break;
                    default:
                        key = 46;
                        break;
                }
                chars[pos] = (char) (c ^ key);
                pos++;
            }
            // Interning makes equal decoded texts share one String instance.
            encoded = new String(chars).intern();
            // Each branch stores the result in the current slot, then moves slot and step one
            // place ahead. Case 7 stores slot 8 and leaves the loop, so each of the nine entries,
            // 0 to 8, is written exactly once.
            switch (current) {
                default:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 1;
                    encoded = "";
                    step = 0;
                    break;
                case 0:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 2;
                    encoded = "";
                    step = 1;
                    break;
                case 1:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 3;
                    encoded = "";
                    step = 2;
                    break;
                case 2:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 4;
                    encoded = "";
                    step = 3;
                    break;
                case 3:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 5;
                    encoded = "";
                    step = 4;
                    break;
                case 4:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 6;
                    encoded = "";
                    step = 5;
                    break;
                case 5:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 7;
                    encoded = "";
                    step = 6;
                    break;
                case 6:
                    target[slot] = encoded;
                    target = decoded;
                    slot = 8;
                    encoded = "";
                    step = 7;
                    break;
                case 7:
                    target[slot] = encoded;
                    break decoding;
            }
        }
        STRINGS = decoded;
        setKey(a.a);
    }
}
