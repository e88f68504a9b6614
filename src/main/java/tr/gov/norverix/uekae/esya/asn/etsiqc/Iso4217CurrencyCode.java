/*
 * Holds an ASN.1 CHOICE for an ISO 4217 currency code and converts it to and from BER. The value
 * is either an INTEGER limited to 1..999 or a PrintableString of exactly three characters. decode
 * reads the tag, picks the alternative from it, decodes that element and checks its constraint,
 * and encode checks the same constraint before writing. Both methods read the static
 * MonetaryValue.flowCounter at entry, and decode can also write it, so this choice shares state
 * with MonetaryValue, which handles it as its first component.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class Iso4217CurrencyCode extends Asn1Choice {
    private static final long serialVersionUID = 55;
    /**
     * Choice ids stored in choiceID by the setters and by decode; getElemName and encode branch on
     * them.
     */
    public static final byte _NUMERIC = 1;
    public static final byte _ALPHABETIC = 2;
    private static final String[] messages;

    public Iso4217CurrencyCode() {
    }

    /**
     * Stores the element as given without checking its type or constraint. An element of the wrong
     * Asn1Type for the id fails with a ClassCastException in encode, and an out-of-range value is
     * rejected only there.
     */
    public Iso4217CurrencyCode(byte choiceId, Asn1Type element) {
        setElement(choiceId, element);
    }

    public String getElemName() {
        // Any choiceID other than the two ids gets the fallback name messages[7].
        switch (choiceID) {
        case _NUMERIC:
            return messages[6];

        case _ALPHABETIC:
            return messages[5];

        default:
            return messages[7];
        }
    }

    /**
     * Like the two-argument constructor, neither setter checks the 1..999 or three-character
     * rules; those checks run in encode.
     */
    public void set_numeric(Asn1Integer value) {
        setElement(_NUMERIC, value);
    }

    public void set_alphabetic(Asn1PrintableString value) {
        setElement(_ALPHABETIC, value);
    }

    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // Snapshot of the shared counter. While it is zero, each matched branch leaves the
        // labelled block; otherwise control goes on to the next tag test and then to the
        // invalid-choice throw.
        int implicit_hold = MonetaryValue.flowCounter;
        Asn1Tag asn1Tag = new Asn1Tag();
        // The tag and length are read only to choose the alternative. Marking first lets reset
        // rewind, so the element decoder can read its own tag again with explicit true.
        asn1BerDecodeBuffer.mark(8);
        int length = asn1BerDecodeBuffer.decodeTagAndLength(asn1Tag);
        int firstPos = asn1BerDecodeBuffer.getByteCount();
        decoded:
        {
            // UNIVERSAL 2 is INTEGER, the numeric alternative. For example, 978 is accepted, while
            // 0 or 1000 raises Asn1ConsVioException before any element is stored.
            if (asn1Tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
                asn1BerDecodeBuffer.reset();
                Asn1Integer value = new Asn1Integer();
                value.decode(asn1BerDecodeBuffer, true, length);

                if (value.value < 1 || value.value > 999) {
                    throw new Asn1ConsVioException(messages[2], value.value);
                }
                setElement(_NUMERIC, value);
                if (implicit_hold == 0) {
                    break decoded;
                }
            }

            // UNIVERSAL 19 is PrintableString. Only a length of exactly three is stored, so two or
            // four characters throw.
            if (asn1Tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
                asn1BerDecodeBuffer.reset();
                Asn1PrintableString printableStringValue = new Asn1PrintableString();
                printableStringValue.decode(asn1BerDecodeBuffer, true, length);
                if (printableStringValue.getLength() != 3) {
                    throw new Asn1ConsVioException(messages[1], printableStringValue.getLength());
                }
                setElement(_ALPHABETIC, printableStringValue);

                if (implicit_hold == 0) {
                    break decoded;
                }
            }

            // Reached for any other tag, and also for a matched tag when the counter is nonzero.
            throw new Asn1InvalidChoiceOptionException(asn1BerDecodeBuffer, asn1Tag);
        }

        // Compares the bytes counted from firstPos with the length taken from the header; an
        // indefinite length skips this check.
        int lengthRead = asn1BerDecodeBuffer.getByteCount() - firstPos;
        if (length != Asn1Type.INDEFINITE_LENGTH && length != lengthRead) {
            throw new Asn1InvalidLengthException();
        }
        // When BaseASNWrapper.flowCounter is nonzero, the shared counter is set one above its
        // value at entry, which changes how later decode and encode calls in both classes branch.
        if (BaseASNWrapper.flowCounter != 0) {
            MonetaryValue.flowCounter = implicit_hold + 1;
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        // Same snapshot as in decode. A zero value lets each case break after encoding; a nonzero
        // value falls through into the next case and finally to the default throw.
        int implicit_hold = MonetaryValue.flowCounter;
        int total = 0;
        try {

            switch (choiceID) {
            case _NUMERIC:
                Asn1Integer integerValueField = (Asn1Integer) getElement();
                try {
                    // The value is validated before anything is written to the buffer, so a value
                    // such as 1000 fails without adding bytes.
                    if (integerValueField.value < 1 || integerValueField.value > 999) {
                        throw new Asn1ConsVioException(messages[4], integerValueField.value);
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }
                // Written with its own INTEGER tag, and total accumulates the returned byte count.
                // For example, 978 adds 4 bytes: tag, length and two content bytes.
                total = total + integerValueField.encode(asn1BerEncodeBuffer, true);

                if (implicit_hold == 0) {
                    break;
                }


            case _ALPHABETIC:
                Asn1PrintableString printableStringValue = (Asn1PrintableString) getElement();
                try {
                    if (printableStringValue.getLength() != 3) {
                        throw new Asn1ConsVioException(messages[3], printableStringValue.getLength());
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }
                // A three-character code adds 5 bytes: tag, length and three characters.
                total = total + printableStringValue.encode(asn1BerEncodeBuffer, true);


                if (implicit_hold == 0) {
                    break;
                }

            // Reached when choiceID matches neither id, or by fall-through when the counter is
            // nonzero.
            default:
                try {
                    throw new Asn1InvalidChoiceOptionException();
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        return total;
    }

    /**
     * Prints the choice name line, then the chosen element one level deeper under the name from
     * getElemName, then an indented empty line. An unset element prints only the two outer lines.
     */
    public void print(PrintStream out, String varName, int level) {
        indent(out, level);
        out.println(varName + messages[0]);
        if (element != null) {
            element.print(out, getElemName(), level + 1);
        }

        indent(out, level);
        out.println("");
    }

    // Reverses the XOR scrambling of the stored message strings.
    private static String unscramble(String text) {
        // index % 5 picks one of five masks, so the mask sequence repeats every five characters,
        // and the result is interned.
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
            case 0:
                mask = 127;
                break;
            case 1:
                mask = 125;
                break;
            case 2:
                mask = 48;
                break;
            case 3:
                mask = 10;
                break;
            default:
                mask = 35;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // The array order fixes what each messages[i] in getElemName, print and the exception
        // texts refers to, so entries must not be reordered.
        messages = new String[] {
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble("")
        };
        setKey(a.a);
    }
}
