/*
 * Holds a SEQUENCE of two required OCTET STRINGs, a and b_2, followed by an optional BIT STRING
 * seed, and converts it to and from BER. decode reads them in order from a context bounded by the
 * sequence length. It throws when a required string is absent or when another OCTET or BIT STRING
 * follows. encode writes them last-to-first into the reverse buffer, skips a null seed and can add
 * the SEQUENCE tag. print renders the same fields as an indented tree.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Curve extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1OctetString a;
    public Asn1OctetString b_2;
    public Asn1BitString seed;

    /**
     * Two labels built at class load: index 1 heads the print output and index 0 labels seed.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
            unmask(""),
            unmask("")
        };
        setKey(b.a);
    }

    // XORs each character with a repeating five-value mask
    private static String unmask(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int mask;
            // The mask comes from the position: index 6 gives 6 % 5 = 1, which selects 107;
            // because XOR undoes itself, the same mapping turns output back into input.
            switch (i % 5) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 107;
                    break;
                case 2:
                    mask = 17;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 106;
                    break;
            }
            cs[i] = (char) (cs[i] ^ mask);
        }
        return new String(cs).intern();
    }

    /**
     * Every field starts null, so encode fails until a and b_2 are assigned.
     */
    public Curve(){
        init();
    }

    public Curve(Asn1OctetString a, Asn1OctetString b_2, Asn1BitString seed){
        this.a = a;
        this.b_2 = b_2;
        this.seed = seed;
    }

    /**
     * seed stays null here, so encode omits it and the sequence holds two elements.
     */
    public Curve(Asn1OctetString a, Asn1OctetString b_2){
        this.a = a;
        this.b_2 = b_2;
    }

    /**
     * Wraps the raw byte arrays in OCTET STRING objects; seed is assigned as passed.
     */
    public Curve(byte[] a, byte[] b_2, Asn1BitString seed){
        this.a = new Asn1OctetString(a);
        this.b_2 = new Asn1OctetString(b_2);
        this.seed = seed;
    }

    public Curve(byte[] a, byte[] b_2){
        this.a = new Asn1OctetString(a);
        this.b_2 = new Asn1OctetString(b_2);
    }

    public void init(){
        a = null;
        b_2 = null;
        seed = null;
    }

    public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {

        int elemLen;

        if(explicit)
            elemLen = matchTag(decBuf, Asn1Tag.SEQUENCE);
        else
            elemLen = implicitLen;

        // Clears the fields first so nothing from an earlier decode remains.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decBuf, elemLen);
        IntHolder lenHolder = new IntHolder();

        if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,4,lenHolder, false))
        {  // 4 = tag OCTET STRING
            a = new Asn1OctetString();
            a.decode(decBuf, true, lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(decBuf, "");


        // The second OCTET STRING goes to b_2; input holding only one of them fails here with the
        // missing-element error.
        if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,4,lenHolder, false))
        {  // 4 = tag OCTET STRING
            b_2 = new Asn1OctetString();
            b_2.decode(decBuf, true, lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(decBuf, "");

        // seed is optional: if no BIT STRING comes next, the field stays null and no error is
        // raised.
        if(context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,3,lenHolder, false))
        { // 3 = tag BIT STRING
            seed = new Asn1BitString();
            seed.decode(decBuf, true, lenHolder.value);
        }

        // Another OCTET or BIT STRING at this point is a duplicate or misplaced element; trailing
        // content with other tags is not checked.
        if(!context.expired())
        {
            Asn1Tag tag = decBuf.peekTag();
            if(tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,4) || tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,3)) throw new Asn1SeqOrderException();
        }
    }

    /**
     * Returns the total number of bytes written, including the tag and length when explicit is
     * true.
     */
    public int encode(Asn1BerEncodeBuffer reverseBEncBuf, boolean explicit)
            throws Asn1Exception {

        int ret = 0;

        // Written first because the buffer fills backward, so seed ends up last on the wire; a
        // null seed adds zero bytes.
        if(seed != null)
            ret += seed.encode(reverseBEncBuf,true);

        if(b_2 != null)
            ret += b_2.encode(reverseBEncBuf,true);
        else
            throw new Asn1MissingRequiredException("");

        if(a != null)
            ret += a.encode(reverseBEncBuf,true);
        else
            throw new Asn1MissingRequiredException("");

    // For a 2-byte a and a 2-byte b_2 with no seed, each OCTET STRING takes 1 tag + 1 length + 2
    // content bytes, so ret is 8 and becomes the SEQUENCE length.
    if (explicit)
        ret += reverseBEncBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, ret);

        return ret;
    }

    /**
     * a and b_2 print with no label and seed prints with strings[0]; null fields are skipped
     * rather than rejected.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + strings[1]);

        if (a != null)
            a.print(_out, "", _level + 1);

        if (b_2 != null)
            b_2.print(_out, "", _level + 1);

        if (seed != null)
            seed.print(_out, strings[0], _level + 1);

        indent(_out, _level);
        _out.println("");
    }
}
