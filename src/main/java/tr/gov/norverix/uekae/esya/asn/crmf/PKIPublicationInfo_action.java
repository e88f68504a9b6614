/*
 * Publication action carried as a BER INTEGER whose named values are dontPublish (0) and
 * pleasePublish (1). Encoding and decoding come from the integer base type; this class adds only
 * the constants and a one-line print. The constructor does not check that a value is 0 or 1.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PKIPublicationInfo_action extends Asn1Integer
{
    private static final long serialVersionUID = 55L;
    /**
     * Named values compared against the inherited integer value.
     */
    public static final int dontPublish = 0;
    public static final int pleasePublish = 1;

    public PKIPublicationInfo_action() {
        super();
    }

    public PKIPublicationInfo_action(long value_) {
        super(value_);
    }

    /**
     * Prints name, label and current value on one indented line, with no nested lines.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + label + toString());
    }


    private static final String label;

    static
    {
        // Built once at class load; setKey is called after it.
        label = unmask("");
        setKey(a.a);
    }

    // Masked string literals are XORed with a repeating five-value key.
    private static String unmask(String masked)
    {
        char[] cs = masked.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 5;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

}
