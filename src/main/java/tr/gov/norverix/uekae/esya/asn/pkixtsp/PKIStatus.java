package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PKIStatus extends Asn1Integer {

    private static final long serialVersionUID = 55L;

    /**
     * Status code for accepted without modifications
     */
    public static final int granted = 0;

    /**
     * Status code for accepted with modifications
     */
    public static final int grantedWithMods = 1;

    /**
     * Status code for Rejection
     */
    public static final int rejection = 2;

    /**
     * Status code for Waiting
     */
    public static final int waiting = 3;

    /**
     * Status code for Revocation Warning
     */
    public static final int revocationWarning = 4;

    /**
     * Status code for Revocation Notification
     */
    public static final int revocationNotification = 5;

    public PKIStatus() {
        super();
    }

    /**
     * Constructor for PKIStatus
     */
    public PKIStatus(long value_) {
        super(value_);
    }

    /**
     * Print this ASN.1 value.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + label + toString());
    }

    private static final String label;

    static {
        label = decode("");
        setKey(KeyHolder.KEY);
    }

    /**
     * Strings are masked with a repeating five-value XOR key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
