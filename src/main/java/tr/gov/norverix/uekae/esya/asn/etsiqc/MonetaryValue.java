/*
 * Represents an ASN.1 SEQUENCE of three required components (a currency code, an amount and an
 * exponent) and converts it to and from BER. decode reads the components in order, handing the
 * currency to Iso4217CurrencyCode and the other two to Asn1Integer. encode writes them in reverse
 * order and then prepends the SEQUENCE header. The public static flowCounter is read by both
 * methods here and in Iso4217CurrencyCode and is written by Iso4217CurrencyCode.decode, so results
 * depend on that shared value.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class MonetaryValue extends Asn1Type {
    private static final long serialVersionUID = 55;
    public Iso4217CurrencyCode currency;
    public Asn1Integer amount;
    public Asn1Integer exponent;

    /**
     * Shared static state, not per instance. A nonzero value makes decode and encode here throw
     * after their first component and makes the currency choice fail.
     */
    public static int flowCounter;

    private static final String[] messages;

    /**
     * Leaves all three components null. encode on such an instance throws
     * Asn1MissingRequiredException for the exponent, because that component is checked first.
     */
    public MonetaryValue() {
        init();

    }

    /**
     * Stores the references as given; null or out-of-range values surface only when encode runs.
     */
    public MonetaryValue(Iso4217CurrencyCode currency, Asn1Integer amount, Asn1Integer exponent) {
        this.currency = currency;
        this.amount = amount;
        this.exponent = exponent;

    }

    /**
     * Wraps both longs in new Asn1Integer objects. For example, amount 1234 with exponent 2 keeps
     * those two numbers, and no scaling between them is applied here.
     */
    public MonetaryValue(Iso4217CurrencyCode currency, long amount, long exponent) {
        this.currency = currency;
        this.amount = new Asn1Integer(amount);
        this.exponent = new Asn1Integer(exponent);
    }

    /**
     * decode calls this first, so a decode that throws midway leaves the later components null
     * instead of values from an earlier decode.
     */
    public void init() {
        currency = null;
        amount = null;
        exponent = null;

    }

    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
        int anotherVar2 = flowCounter;
        // With explicit true, the SEQUENCE tag is matched here and its length is used; otherwise
        // the caller-supplied length bounds the contents.
        int len = explicit ? matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE) : length;

        init();

        // The context tracks when len bytes have been consumed, which is what expired tests.
        // lenHolder receives each component's length from matchElemTag.
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(asn1BerDecodeBuffer, len);
        IntHolder lenHolder = new IntHolder();

        // An empty SEQUENCE is rejected because the currency is required.
        if (ctxt.expired()) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[1]);
        }

        Asn1Tag asn1Tag = asn1BerDecodeBuffer.peekTag();

        // The currency choice has no tag of its own, so it is recognised by the INTEGER or
        // PrintableString tag of either alternative. The tag is only peeked here, because
        // Iso4217CurrencyCode.decode reads it itself.
        if (!asn1Tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) &&
                !asn1Tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[3]);
        }
        currency = new Iso4217CurrencyCode();
        currency.decode(asn1BerDecodeBuffer, true, lenHolder.value);

        // A nonzero snapshot stops decoding right after the currency, after first incrementing
        // BaseASNWrapper.flowCounter.
        if (anotherVar2 != 0) {
            BaseASNWrapper.flowCounter++;
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[3]);
        }

        // amount and exponent must each be an INTEGER, in this order. A missing or differently
        // tagged element throws with that component's message.
        if (!ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[0]);
        }
        amount = new Asn1Integer();
        amount.decode(asn1BerDecodeBuffer, true, lenHolder.value);
        if (anotherVar2 != 0) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[0]);
        }

        if (!ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[2]);
        }
        exponent = new Asn1Integer();
        exponent.decode(asn1BerDecodeBuffer, true, lenHolder.value);
        if (anotherVar2 != 0) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[2]);
        }

        // Normal end: all len bytes have been consumed.
        if (ctxt.expired()) {
            return;
        }

        // Another INTEGER after exponent is reported as an order error. Any other trailing tag is
        // left unread and the method returns.
        asn1Tag = asn1BerDecodeBuffer.peekTag();
        if (asn1Tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
            throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int anotherVar1 = flowCounter;
        int length = 0;
        // Components are encoded last to first because the BER encode buffer is filled from the
        // end, so the output reads currency, amount, exponent.
        if (exponent == null) {
            throw new Asn1MissingRequiredException(messages[9]);
        }
        length = length + exponent.encode(asn1BerEncodeBuffer, true);
        if (anotherVar1 != 0) {
            throw new Asn1MissingRequiredException(messages[9]);
        }

        if (amount == null) {
            throw new Asn1MissingRequiredException(messages[8]);
        }
        length = length + amount.encode(asn1BerEncodeBuffer, true);
        if (anotherVar1 != 0) {
            throw new Asn1MissingRequiredException(messages[8]);
        }

        if (currency == null) {
            throw new Asn1MissingRequiredException(messages[10]);
        }
        length = length + currency.encode(asn1BerEncodeBuffer, true);
        if (anotherVar1 != 0) {
            throw new Asn1MissingRequiredException(messages[10]);
        }

        // The header is added only when explicit, and its length covers all three components. For
        // example, exponent 0 (3 bytes), amount 0 (3 bytes) and a three-character currency (5
        // bytes) give 11, and the 2-byte SEQUENCE header brings the return value to 13.
        if (explicit) {
            length = length + asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        }
        return length;
    }

    /**
     * Prints the name line, then each non-null component one level deeper with its label from
     * messages, then an indented empty line.
     */
    public void print(PrintStream out, String varName, int level) {
        indent(out, level);
        out.println(varName + messages[4]);
        if (currency != null)
            currency.print(out, messages[6], level + 1);

        if (amount != null)
            amount.print(out, messages[5], level + 1);
        if (exponent != null)
            exponent.print(out, messages[7], level + 1);
        indent(out, level);
        out.println("");
    }

    // Reverses the XOR scrambling of the stored message strings.
    private static String unscramble(String text) {
        // This five-mask cycle differs from the one in Iso4217CurrencyCode, so each class
        // unscrambles only its own table.
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
            case 0:
                mask = 71;
                break;
            case 1:
                mask = 113;
                break;
            case 2:
                mask = 123;
                break;
            case 3:
                mask = 44;
                break;
            default:
                mask = 118;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // decode, encode and print refer to entries by position, so their order must be kept.
        messages = new String[] {
                unscramble(""),
                unscramble(""),
                unscramble(""),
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
