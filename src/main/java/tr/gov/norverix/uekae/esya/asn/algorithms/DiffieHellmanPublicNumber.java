/*
 * Represents an ASN.1 INTEGER subtype whose BER encoding and decoding are exactly those of
 * Asn1Integer; only print differs, writing the variable name, a fixed label and the value on one
 * indented line.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class DiffieHellmanPublicNumber extends Asn1Integer {

    private static final long serialVersionUID = 55L;

    /**
     * Set once at class load and placed between the variable name and the value in print output.
     */
    private static final String valueLabel;

    static
    {
        valueLabel = unmask("");
        setKey(b.a);
    }

    // XORs each character with a repeating five-value mask
    private static String unmask(String s)
    {
        // Each character is XORed with the mask for its index mod 5, so index 3 uses 55; empty
        // input returns without entering the loop.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 55;
                    break;
                default:
                    mask = 46;
                    break;
            }
            cs[i] = (char) (cs[i] ^ mask);
        }
        return new String(cs).intern();
    }

    public DiffieHellmanPublicNumber () {}

    /**
     * Passes val to the Asn1Integer constructor, which holds the value.
     */
    public DiffieHellmanPublicNumber (long val) {
        super (val);
    }

    /**
     * Delegates unchanged, so tag and length handling follow Asn1Integer.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException
    {
        super.decode(decBuf, explicit, implicitLen);
    }

    /**
     * Delegates unchanged and returns the byte count from Asn1Integer.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer reverseBEncBuf, boolean explicit) throws Asn1Exception
    {
        return super.encode (reverseBEncBuf, explicit);
    }

    /**
     * Unlike the sequence types, prints a single line with no nested fields and no closing line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName +  valueLabel + this.toString());
    }
}
