/*
 * Holds a SEQUENCE of three required elements and converts it to and from BER: an INTEGER m, an
 * OBJECT IDENTIFIER basis, and a parameters element kept as an undecoded open type. decode reads
 * them in that order from a context bounded by the sequence length. It throws when an element is
 * absent or when an INTEGER or OID follows the last one. encode writes them last-to-first into the
 * reverse buffer and, if asked, adds the SEQUENCE tag. print dumps the fields as an indented tree,
 * taking labels from the static strings table.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Characteristic_two extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1Integer m;
    public Asn1ObjectIdentifier basis;
    public Asn1OpenType parameters;

    /**
     * Labels and error texts built once at class load; decode, encode and print index into
     * positions 0 to 5, so entries must keep their positions.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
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
            // The mask depends only on position: index 7 gives 7 % 5 = 2, which selects 19; XOR is
            // its own inverse, so running unmask on its own output returns the input.
            switch (i % 5) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 42;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 29;
                    break;
                default:
                    mask = 24;
                    break;
            }
            cs[i] = (char) (cs[i] ^ mask);
        }
        // Interning lets equal results share one String instance.
        return new String(cs).intern();
    }

    /**
     * All three fields start null, so encode throws until each one is assigned.
     */
    public Characteristic_two() {
        init();
    }

    public Characteristic_two(Asn1Integer m, Asn1ObjectIdentifier basis, Asn1OpenType parameters) {
        this.m = m;
        this.basis = basis;
        this.parameters = parameters;
    }

    /**
     * Wraps the primitive value and the arc array in runtime objects; parameters is assigned as
     * passed.
     */
    public Characteristic_two(long m, int[] basis, Asn1OpenType parameters) {
        this.m = new Asn1Integer(m);
        this.basis = new Asn1ObjectIdentifier(basis);
        this.parameters = parameters;
    }

    /**
     * decode calls this before reading, so values from a previous decode are cleared before new
     * ones are set.
     */
    public void init() {
        m = null;
        basis = null;
        parameters = null;
    }

    public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {

        int elemLen;

        // With explicit, the SEQUENCE tag and length are read here; otherwise the caller has
        // already consumed the tag and passes the content length.
        if (explicit)
            elemLen = matchTag(decBuf, Asn1Tag.SEQUENCE);
        else
            elemLen = implicitLen;

        init();

        // The context limits matching to elemLen bytes, which lets expired() report when the
        // sequence content is used up.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decBuf, elemLen);
        IntHolder lenHolder = new IntHolder();

        // Universal primitive tag 2 is INTEGER; if the next element has another tag, the
        // missing-element exception below is raised.
        if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,2,lenHolder, false))
        {
            m = new Asn1Integer();
            m.decode(decBuf, true, lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(decBuf, "");

        // Tag 6 is OBJECT IDENTIFIER, and it must directly follow m.
        if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,6,lenHolder, false))
        {
            basis = new Asn1ObjectIdentifier();
            basis.decode(decBuf, true, lenHolder.value);
        }
        else
            throw new Asn1MissingRequiredException(decBuf, strings[0]);

        // Whatever element comes next is taken as parameters, regardless of its tag; if no content
        // remains, the required element is reported missing.
        if (!context.expired())
            {
            parameters = new Asn1OpenType();
            parameters.decode(decBuf, true,0);
        }
        else
            throw new Asn1MissingRequiredException(decBuf);

        // A trailing INTEGER or OID means an element is repeated or out of order; trailing content
        // with any other tag is not checked here.
        if(!context.expired())
        {
            Asn1Tag tag = decBuf.peekTag();
            if(tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,2) || tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,6)) throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer reverseBEncBuf, boolean explicit)
            throws Asn1Exception {

        int ret = 0;

        // The buffer fills from the end, so fields are written in reverse (parameters, basis, then
        // m) and appear on the wire as m, basis, parameters.
        if(parameters != null)
            ret += parameters.encode(reverseBEncBuf,true);
        else
            throw new Asn1MissingRequiredException(strings[2]);

        if(basis != null)
            ret += basis.encode(reverseBEncBuf,true);
        else
            throw new Asn1MissingRequiredException(strings[1]);

        if(m != null)
            ret += m.encode(reverseBEncBuf,true);
        else
            throw new Asn1MissingRequiredException("");

    // ret already holds the content length and becomes the SEQUENCE length; for example, elements
    // of 3, 5 and 10 bytes give a length of 18.
    if (explicit)
        ret += reverseBEncBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, ret);

        return ret;
    }

    /**
     * Prints a header line at _level, each non-null field one level deeper, then a closing line at
     * _level; null fields are skipped, whereas encode throws on them.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + strings[4]);

        if (m != null)
            m.print(_out, "", _level + 1);

        if (basis != null)
            basis.print(_out, strings[5], _level + 1);

        if (parameters != null)
            parameters.print(_out, strings[3], _level + 1);


        indent(_out, _level);
        _out.println("");
    }
}
