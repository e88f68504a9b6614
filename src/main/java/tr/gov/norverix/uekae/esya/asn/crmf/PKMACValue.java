/*
 * Holds a BER-coded ASN.1 SEQUENCE of two required components, an AlgorithmIdentifier in algId and
 * a BIT STRING in value, and converts it between objects and bytes. decode clears both fields,
 * reads them in that order inside the sequence bounds and rejects a missing or repeated component.
 * encode writes them back to front and adds the SEQUENCE header last, and print dumps them as an
 * indented tree. The error and label texts come from messages, which the static initializer fills
 * once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PKMACValue extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Leaves both fields null through init, so encode fails until algId and value are assigned.
     */
    public PKMACValue()
    {
        init();
    }

    /**
     * Stores the given components as they are, with no null check; a null is only reported when
     * encode runs.
     */
    public PKMACValue(
            AlgorithmIdentifier init_algId,
            Asn1BitString init_value)
    {
        algId = init_algId;
        value = init_value;
    }

    public AlgorithmIdentifier algId;
    public Asn1BitString value;

    /**
     * decode calls this first so that no component from an earlier decode survives into the new
     * one.
     */
    public void init()
    {
        algId = null;
        value = null;
    }

    public void decode(
            Asn1BerDecodeBuffer decodeBuffer,
            boolean explicit,
            int implicitLength)
            throws Asn1Exception, IOException
    {
        int tlvByteCount = 0;

        // With explicit set, matchTag consumes the outer SEQUENCE tag and returns its content
        // length; otherwise the caller has already read the tag and passes that length in.
        tlvByteCount = implicitLength;
        if (explicit) {
            tlvByteCount = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
        }

        init();
        // The context tracks the tlvByteCount content bytes of this sequence; matchElemTag and
        // expired use it to tell whether content remains.
        Asn1BerDecodeContext _ctxt =
                new Asn1BerDecodeContext(decodeBuffer, tlvByteCount);

        IntHolder _len = new IntHolder();
        // algId must come first, under universal constructed tag 16 (SEQUENCE); matchElemTag puts
        // its length in _len, which is handed to algId.decode.
        if (_ctxt.matchElemTag(Asn1Tag.UNIV,
                Asn1Tag.CONS,
                16,
                _len,
                false)) {
            algId = new AlgorithmIdentifier();
            algId.decode(decodeBuffer, true, _len.value);
        } else
            throw new Asn1MissingRequiredException(decodeBuffer,
                    messages[0]);
        // value must follow under universal primitive tag 3, a BIT STRING; a constructed BIT
        // STRING encoding does not match and is reported as missing.
        if (_ctxt.matchElemTag(Asn1Tag.UNIV,
                Asn1Tag.PRIM,
                3,
                _len,
                false)) {
            value = new Asn1BitString();
            value.decode(decodeBuffer, true, _len.value);
        } else
            throw new Asn1MissingRequiredException(decodeBuffer,
                    messages[1]);
        // If content remains after both fields, a further SEQUENCE or BIT STRING tag means a
        // repeated or misplaced component and raises Asn1SeqOrderException.
        if (!_ctxt.expired()) {
            Asn1Tag _tag = decodeBuffer.peekTag();
            if (_tag.equals(Asn1Tag.UNIV,
                    Asn1Tag.CONS,
                    16) ||
                    _tag.equals(Asn1Tag.UNIV,
                            Asn1Tag.PRIM,
                            3))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(
            Asn1BerEncodeBuffer encodeBuffer,
            boolean explicit)
            throws Asn1Exception
    {
        // Components are written in reverse field order, value before algId, with the header after
        // them, because encodeTagAndLength needs the total content length already summed in
        // _encodedLength.
        int _encodedLength = 0;

        if (value != null)
            _encodedLength += value.encode(encodeBuffer, true);
        else
            throw new Asn1MissingRequiredException(
                    messages[5]);

        if (algId != null)
            _encodedLength += algId.encode(encodeBuffer, true);
        else
            throw new Asn1MissingRequiredException(
                    messages[6]);

        // Example: value taking 10 bytes and algId 15 give 25; a SEQUENCE tag with a one-byte
        // length adds 2 and 27 is returned, while explicit false returns 25.
        if (explicit)
            _encodedLength += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _encodedLength);
        return _encodedLength;
    }

    @Override
    public void print(
            PrintStream out,
            String identifier,
            int indentLevel)
    {
        PKMACValue e = this;
        // Null components are skipped rather than reported; each present one prints one level
        // deeper under its own label.
        indent(out, indentLevel);
        out.println(identifier + messages[2]);
        if (e.algId != null)
            e.algId.print(out, messages[4], indentLevel + 1);

        if (e.value != null)
            e.value.print(out, messages[3], indentLevel + 1);

        indent(out, indentLevel);
        out.println("");
    }

    /**
     * Indexed by position: entries 0, 1, 5 and 6 feed the missing-component exceptions, and 2 to 4
     * the print labels.
     */
    private static final String[] messages;

    // XOR-decodes an obfuscated message string
    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles by index modulo 5, so index 7 gives 7 % 5 = 2 and mask 41; applying
            // the same masks again restores the input.
            switch (i % 5) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 85;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 119;
                    break;
                default:
                    mask = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // Decodes the message strings and registers the runtime key
    static {
        String[] strings = new String[7];
        String current = "";
        // state starts at -1 so the default branch fills strings[0] first; states 0 to 5 then fill
        // strings[1] to strings[6] in turn.
        int state = -1;
        decoding:
        while (true) {
            switch (state) {
                case 0:
                    strings[1] = decodeString(current);
                    current = "";
                    state = 1;
                    continue decoding;
                case 1:
                    strings[2] = decodeString(current);
                    current = "";
                    state = 2;
                    continue decoding;
                case 2:
                    strings[3] = decodeString(current);
                    current = "";
                    state = 3;
                    continue decoding;
                case 3:
                    strings[4] = decodeString(current);
                    current = "";
                    state = 4;
                    continue decoding;
                case 4:
                    strings[5] = decodeString(current);
                    current = "";
                    state = 5;
                    continue decoding;
                case 5:
                    strings[6] = decodeString(current);
                    // messages is assigned only once all seven entries are set; a.a is then passed
                    // to setKey and the loop ends.
                    messages = strings;
                    setKey(a.a);
                    break decoding;
                default:
                    strings[0] = decodeString(current);
                    current = "";
                    state = 0;
                    continue decoding;
            }
        }
    }

}
