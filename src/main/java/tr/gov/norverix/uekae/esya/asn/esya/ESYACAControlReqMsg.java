/*
 * Models a control request to the CA service as an ASN.1 SEQUENCE made of a required
 * operation-type enumeration followed by an optional parameters SEQUENCE, with BER encode and
 * decode. decode resets both fields and then reads them in order within the given length, while
 * encode writes them back. print dumps the fields that are present, using labels from a table
 * unmasked at class load.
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
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ESYA CA servisine gönderilen kontrol isteğidir: zorunlu bir işlem tipi ve
 * isteğe bağlı parametrelerden oluşur.
 *
 */
public class ESYACAControlReqMsg extends Asn1Type {

	private static final long serialVersionUID = 55L;
	public ESYACAControlReqMsg_islemtipi islemtipi = null;
	public ESYAParametreleri params;

    public ESYACAControlReqMsg() {
        init();
    }

    /**
     * Assigns the fields directly without calling init; the one-argument form leaves params at its
     * default of null.
     */
    public ESYACAControlReqMsg (
    		ESYACAControlReqMsg_islemtipi islemtipi_,
    		ESYAParametreleri params_) {
    	islemtipi = islemtipi_;
    	params = params_;
    }

    public ESYACAControlReqMsg (
    		ESYACAControlReqMsg_islemtipi islemtipi_) {
    	islemtipi = islemtipi_;
    }

    public void init () { islemtipi = null; params = null; }

    public void decode(Asn1BerDecodeBuffer dec, boolean explicit,
        int tlen)
        throws Asn1Exception, IOException {

        if (explicit) {
            try { tlen = matchTag(dec, Asn1Tag.SEQUENCE); } catch (Asn1Exception e) { throw e; }
        }
        // Clears fields left over from earlier use, so an absent optional params ends up null.
        init ();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(dec, tlen);
        IntHolder elemLen = new IntHolder();

        // Tag 10 is universal ENUMERATED; the operation type must come first, otherwise decoding
        // stops with a missing-required error.
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10 /* 0x0a */, elemLen, false)) { throw new Asn1MissingRequiredException(dec, texts[0]); }
        islemtipi = ESYACAControlReqMsg_islemtipi.valueOf(dec.decodeEnumValue(ESYACAControlReqMsg_islemtipi.TAG, true, elemLen.value));

        // Tag 16 is universal SEQUENCE; when it does not come next, params stays null.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16 /* 0x10 */, elemLen, false)) {
            params = new ESYAParametreleri();
            params.decode(dec, true, elemLen.value);
        }

        // If bytes remain and the next tag is another ENUMERATED or SEQUENCE, that element is
        // repeated or out of order, so an Asn1SeqOrderException is raised; any other tag is left
        // unread.
        if (!context.expired()) {
            Asn1Tag subtag = dec.peekTag();
            if (subtag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 10) || subtag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                 { throw new Asn1SeqOrderException(); }
            }
        }

    } // decode


    public int encode(Asn1BerEncodeBuffer enc, boolean explicit)
        throws Asn1Exception {
        int total = 0;

        // The buffer fills from the end backward, so params is encoded before islemtipi in order
        // to land after it. For example, a 3-byte islemtipi and a 10-byte params give 13, and the
        // explicit tag and length add 2 more for a total of 15.
        if (params != null) { total += params.encode(enc, true); }
        if (islemtipi == null) { throw new Asn1MissingRequiredException(texts[1]); }
        else { total += islemtipi.encode(enc, true); }

        if (explicit) {
            total += enc.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }

        return total;
    } // encode


    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + texts[2]);
            // Each field is printed one level deeper, and only when it is non-null.
            if (islemtipi != null) { islemtipi.print(_out, texts[4], _level + 1); }
        }
        catch (Asn1MissingRequiredException e) { throw e; }
        try {
            if (params != null) { params.print(_out, texts[3], _level + 1); }
        }
        catch (Asn1MissingRequiredException e) { throw e; }
        indent(_out, _level);
        _out.println("");

    } // print

    /** Strings are stored XOR-masked with a five-step key; this removes the mask. */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 57; break;
                case 1: mask = 65; break;
                case 2: mask = 19; break;
                case 3: mask = 14; break;
                default: mask = 11; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

private static final String[] texts = { unmask(""), unmask(""),
unmask(""), unmask(""), unmask("") };

    static {
        setKey(a.a);
    }

} // end of ESYACAControlReqMsg
