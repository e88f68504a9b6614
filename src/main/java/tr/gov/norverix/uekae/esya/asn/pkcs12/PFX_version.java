/*
 * Integer type for the PFX version field, with a named constant for version 3 and a one-line print
 * form; encoding and decoding are inherited from Asn1Integer.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1Integer;

public class PFX_version extends Asn1Integer { 
    
    /**
     * Version value that PFX is expected to carry; the long constructor accepts it directly.
     */
    public static final int v3    = 3;

    private static final String label = decode("");

    static {
        setKey(a.a);
    }
    
    public PFX_version() {}

    public PFX_version(long value_) {
        super(value_);
    }

    /**
     * Prints the name, the label and the inherited toString() value on one indented line, unlike
     * the multi-line print of PFX and MacData.
     */
    public void print(java.io.PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + label + toString());
    }

    // XORs each character with a repeating five-value mask
    private static String decode(String s) {
        // Same position-based mask scheme as the other pkcs12 types: mask slot i % 5, with the
        // result interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 82;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    private static final long serialVersionUID = 55L;

}
