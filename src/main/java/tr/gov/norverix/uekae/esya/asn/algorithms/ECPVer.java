/*
 * Wraps an ASN.1 INTEGER version value: encoding and decoding come from Asn1Integer unchanged, and
 * only print is overridden to write the label and the value on one line.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class ECPVer extends Asn1Integer {

    public ECPVer() {
    }

    public ECPVer(long value) {
        super(value);
    }

    @Override
    public void print(PrintStream _printStream, String _fieldName, int _indent) {
        // Unlike the sequence types, there is no braced block; the value from toString follows
        // typeName on the same line.
        indent(_printStream, _indent);
        _printStream.println(_fieldName + typeName + toString());
    }
    /**
     * Named value 1, usable as new ECPVer(ecpVer1).
     */
    public static final int ecpVer1 = 1;
    private static final long serialVersionUID = 0x37;
    private static final String typeName;

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key = i % 5;
            switch (key) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 12;
                    break;
                case 4:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        typeName = new String(chars).intern();
        setKey(b.a);
    }
}
