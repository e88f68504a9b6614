/*
 * An ASN.1 INTEGER type for an attribute certificate version, with v2 as its one named value.
 * print writes the caller's name, a fixed label and the integer's text on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class AttCertVersion extends Asn1Integer {
    private static final long serialVersionUID = 55L;
    /**
     * The integer 1 stands for version v2 in this type.
     */
    public static final int v2 = 1;
    private static final String label;

    static {
        // XOR-decodes the label string
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            char key;
            // The five keys cycle by position, so position 5 reuses the case 0 key.
            switch (pos % 5) {
                case 0:
                    key = 'c';
                    break;

                case 1:
                    key = '(';
                    break;

                case 2:
                    key = 'o';
                    break;

                case 3:
                    key = 'A';
                    break;

                default:
                    key = 'b';
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        }
        // Interned once at class load and reused by every print call.
        label = (new String(chars)).intern();
        setKey(KeyHolder.SecretKeyHolder);
    }

    public AttCertVersion() {
    }

    /**
     * Stores the given number as the integer value that print later shows through toString.
     */
    public AttCertVersion(long value_) {
        super(value_);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println((new StringBuilder()).append(_varName).append(label).append(toString()).toString());
    }
}
