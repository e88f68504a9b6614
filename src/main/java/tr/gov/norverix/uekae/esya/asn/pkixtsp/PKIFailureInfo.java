/*
 * Carries failure reasons as a BER BIT STRING in which each named constant is a bit index, not a
 * mask. Building, setting bits and encoding come from the Asn1BitString base. The static block
 * passes the key holder's bytes to setKey when the class loads, and print writes the value on one
 * indented line using toString.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BitString;

import java.io.PrintStream;

/**
 * PKIFailureInfo ::= BIT STRING  -- RFC 3161
 */
public class PKIFailureInfo extends Asn1BitString {

    private static final long serialVersionUID = 55L;

    /**
     * Bit positions rather than flag values. Positions between the named ones, such as 3 and 4,
     * have no constant here.
     */
    public static final int badAlg = 0;
    public static final int badRequest = 2;
    public static final int badDataFormat = 5;
    public static final int timeNotAvailable = 14;
    public static final int unacceptedPolicy = 15;
    public static final int unacceptedExtension = 16;
    public static final int addInfoNotAvailable = 17;
    public static final int systemFailure = 25;

    static {
        setKey(KeyHolder.KEY);
    }

    public PKIFailureInfo() {
        super();
    }

    /**
     * numbits_ gives how many bits of data_ count; reaching systemFailure at index 25 needs at
     * least 26 bits.
     */
    public PKIFailureInfo(int numbits_, byte[] data_) {
        super(numbits_, data_);
    }

    /**
     * Each true entry sets the bit at its own index.
     */
    public PKIFailureInfo(boolean[] bitValues) {
        super(bitValues);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        // The whole bit string goes on one line after the label, with no nested levels.
        _out.println(_varName + " = " + toString());
    }
}
