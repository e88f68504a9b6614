/*
 * Represents a BER-coded ASN.1 CHOICE whose three alternatives each sit under a context-specific
 * primitive tag: [0] a BIT STRING for thisMessage, [1] a SubsequentMessage, and [2] a BIT STRING
 * for dhMAC. The typed setters and the two-argument constructor record the alternative through
 * setElement, which fixes choiceID and the element together. decode picks the alternative from the
 * tag it reads and checks the consumed length. encode writes the element content and then its tag.
 * print and getElemName label the element with strings from messages, which the static initializer
 * fills once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class POPOPrivKey extends Asn1Choice
{
    private static final long serialVersionUID = 55L;

    /**
     * Sets no alternative itself; a setter or decode chooses one.
     */
    public POPOPrivKey()
    {
    }

    /**
     * Takes choice and element unchecked; encode later casts the element by choice, so its class
     * must fit the alternative, e.g. Asn1BitString for _THISMESSAGE or _DHMAC.
     */
    public POPOPrivKey(byte choice, Asn1Type element)
    {
        setElement(choice, element);
    }

    /**
     * Maps choiceID to the label print uses: ids 1, 2 and 3 each get their own entry, and any
     * other value falls back to messages[3].
     */
    public String getElemName()
    {
        switch (choiceID) {
            case _THISMESSAGE:
                return messages[4];
            case _SUBSEQUENTMESSAGE:
                return messages[2];
            case _DHMAC:
                return messages[1];
        }
        return messages[3];
    }


    /**
     * Ids 1 to 3 are the switch keys in getElemName and encode; each alternative is encoded under
     * the context tag one below its id, so thisMessage uses [0].
     */
    static public final byte _THISMESSAGE = 1;

    public void set_thisMessage(Asn1BitString v)
    {
        setElement(_THISMESSAGE, v);
    }

    static public final byte _SUBSEQUENTMESSAGE = 2;

    public void set_subsequentMessage(SubsequentMessage v)
    {
        setElement(_SUBSEQUENTMESSAGE, v);
    }

    static public final byte _DHMAC = 3;

    public void set_dhMAC(Asn1BitString v)
    {
        setElement(_DHMAC, v);
    }

    public void decode(
            Asn1BerDecodeBuffer decodeBuffer,
            boolean explicit,
            int implicitLength)
            throws Asn1Exception, IOException
    {
        Asn1Tag tag = new Asn1Tag();
        int startCount;
        int actualLen;
        decodeBuffer.mark(8);
        // Reads the tag and length in one step; startCount, taken right after, lets the final
        // check count only content bytes.
        int len = decodeBuffer.decodeTagAndLength(tag);
        startCount = decodeBuffer.getByteCount();
        // Each alternative is matched as a primitive context tag and decoded with explicit false,
        // so the element reads only its len content bytes.
        if (tag.equals(Asn1Tag.CTXT,
                Asn1Tag.PRIM,
                0)) {
            Asn1BitString _v = new Asn1BitString();
            _v.decode(decodeBuffer, false, len);
            setElement(_THISMESSAGE, _v);
        } else if (tag.equals(Asn1Tag.CTXT,
                Asn1Tag.PRIM,
                1)) {
            SubsequentMessage _v = new SubsequentMessage();
            _v.decode(decodeBuffer, false, len);
            setElement(_SUBSEQUENTMESSAGE, _v);
        } else if (tag.equals(Asn1Tag.CTXT,
                Asn1Tag.PRIM,
                2)) {
            Asn1BitString _v = new Asn1BitString();
            _v.decode(decodeBuffer, false, len);
            setElement(_DHMAC, _v);
        } else {
            // Any other tag, including a constructed form of [0] to [2], is not a valid
            // alternative.
            throw new Asn1InvalidChoiceOptionException(decodeBuffer, tag);
        }
        // Example: a [0] header with length 4 whose BIT STRING decode consumes 4 bytes gives
        // actualLen 4 and passes; consuming 3 raises Asn1InvalidLengthException. An indefinite
        // length skips the check.
        actualLen = decodeBuffer.getByteCount() - startCount;
        if (len != Asn1Type.INDEFINITE_LENGTH) {
            if (len != actualLen)
                throw new Asn1InvalidLengthException();
        }

    }

    public int encode(
            Asn1BerEncodeBuffer encodeBuffer,
            boolean explicit)
            throws Asn1Exception
    {
        // Only the selected element is written: content first with explicit false, so no universal
        // tag is added, then its context tag with the content length. For 5 content bytes under
        // [2], tag and one-byte length add 2, and 7 is returned.
        int _encodedLength = 0;
        switch (choiceID) {
            case _THISMESSAGE: {
                // The cast relies on the element matching choiceID, which the typed setters
                // ensure; an element of another class set through the constructor fails here.
                Asn1BitString _v = (Asn1BitString) getElement();
                int tmpLen = _v.encode(encodeBuffer, false);
                _encodedLength += tmpLen +
                        encodeBuffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, tmpLen);
                return _encodedLength;
            }
            case _SUBSEQUENTMESSAGE: {
                SubsequentMessage _v =
                        (SubsequentMessage) getElement();
                int tmpLen = _v.encode(encodeBuffer, false);
                _encodedLength += tmpLen +
                        encodeBuffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, tmpLen);
                return _encodedLength;
            }
            case _DHMAC: {
                Asn1BitString _v = (Asn1BitString) getElement();
                int tmpLen = _v.encode(encodeBuffer, false);
                _encodedLength += tmpLen +
                        encodeBuffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, tmpLen);
                return _encodedLength;
            }
        }
        // Reached only when choiceID is none of 1, 2 or 3.
        throw new Asn1InvalidChoiceOptionException();
    }

    @Override
    public void print(
            PrintStream out,
            String identifier,
            int indentLevel)
    {
        // Prints the identifier line, then the chosen element one level deeper under its
        // getElemName label; with no element only the header and the closing empty line appear.
        POPOPrivKey e = this;
        indent(out, indentLevel);
        out.println(identifier + messages[0]);
        if (e.element != null)
            e.element.print(out, e.getElemName(), indentLevel + 1);
        indent(out, indentLevel);
        out.println("");
    }

    /**
     * Entry 0 heads the print output; entries 1 to 4 are the names getElemName returns.
     */
    private static final String[] messages;

    // XOR-decodes an obfuscated message string
    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The XOR mask cycles by index modulo 5 through 35, 79, 33, 25 and 36; index 6 gives 6
            // % 5 = 1 and mask 79.
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 33;
                    break;
                case 3:
                    mask = 25;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // Decodes the message strings and registers the runtime key
    static {
        String[] strings = new String[5];
        String current = "";
        // The loop starts in state -1, so the default branch fills strings[0]; states 0 to 3 then
        // fill strings[1] to strings[4] in turn.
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
                    // messages is published only once all five entries exist; a.a is then passed
                    // to setKey and the loop exits.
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
