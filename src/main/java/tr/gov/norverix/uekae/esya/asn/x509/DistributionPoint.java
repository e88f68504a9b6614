/*
 * Reads and writes a CRL distribution point as a BER SEQUENCE with three optional, context-tagged
 * components: a distribution point name [0], reason flags [1] and CRL issuer names [2]. decode
 * fills the public fields in declaration order, and encode writes them back in reverse order into
 * the encode buffer. A null field means the component is absent, and encode, print, equals and
 * hashCode all treat it that way. The [0] component is a DistributionPointName choice, which reads
 * and writes its own inner tag inside the [0] wrapper.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class DistributionPoint
        extends Asn1Type {

    /**
     * Starts with all three components absent, the same state decode resets to.
     */
    public DistributionPoint() {
        init();
    }

    /**
     * Any argument may be null to leave that component out; encode and print skip null fields.
     */
    public DistributionPoint(DistributionPointName distributionPoint_, ReasonFlags reasons_, GeneralNames cRLIssuer_) {
        this.distributionPoint = distributionPoint_;
        this.reasons = reasons_;
        this.cRLIssuer = cRLIssuer_;
    }

    /**
     * decode calls this before reading so that a component missing from the new input does not
     * keep a value from an earlier decode or constructor call.
     */
    public void init() {
        distributionPoint = null;
        reasons = null;
        cRLIssuer = null;
    }

    // this = lhs
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof DistributionPoint)) return false;

        // Each field is compared null-safely: null matches only null, otherwise the field's own
        // equals decides.
        DistributionPoint rhs = (DistributionPoint) o;

// compare distributionPoint
        if (distributionPoint == null) {
            if (rhs.distributionPoint != null) return false;
        } else if (!distributionPoint.equals(rhs.distributionPoint)) return false;

// compare reasons
        if (reasons != null) {
            if (!reasons.equals(rhs.reasons)) return false;
        } else if (rhs.reasons != null) return false;
        // compare cRLIssuer
        if (cRLIssuer != null) {
            if (!cRLIssuer.equals(rhs.cRLIssuer)) return false;
        } else if (rhs.cRLIssuer != null) return false;

        return true;
    }

    public int hashCode() {

        // Absent fields add nothing, so all-null gives 1, and a distributionPoint hashing to 5
        // with the others null gives 31*1+5 = 36.
        int result = 1;

        if (distributionPoint != null)
            result = 31 * result + distributionPoint.hashCode();

        if (reasons != null)
            result = 31 * result + reasons.hashCode();

        if (cRLIssuer != null)
            result = 31 * result + cRLIssuer.hashCode();

        return result;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit set, matchTag consumes the universal SEQUENCE header and returns its
        // content length; otherwise the caller has already read the header and passes the length
        // in.
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        init();

        // The context limits tag matching to the len content bytes, so each optional component is
        // looked for only inside this sequence.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);

        IntHolder elemLen = new IntHolder();

        // A constructed [0] wraps the choice, whose own tag is read by
        // DistributionPointName.decode; afterwards the bytes consumed must equal the wrapper
        // length unless that length is indefinite.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
            int startPos = buffer.getByteCount();

            distributionPoint = new DistributionPointName();
            distributionPoint.decode(buffer, false, elemLen.value);
            int decodedBytes = buffer.getByteCount() - startPos;
            if (decodedBytes != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
        }


        // Reasons use a primitive [1] tag that replaces the bit string's own tag, so the flags
        // decode directly from the content.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, elemLen, true)) {
            int startPos = buffer.getByteCount();

            reasons = new ReasonFlags();
            reasons.decode(buffer, false, elemLen.value);
            int decodedBytes = buffer.getByteCount() - startPos;
            if (decodedBytes != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
        }


        // cRLIssuer is the last possible component, a constructed [2] holding the GeneralNames
        // content.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLen, true)) {
            int startPos = buffer.getByteCount();

            cRLIssuer = new GeneralNames();
            cRLIssuer.decode(buffer, false, elemLen.value);
            int decodedBytes = buffer.getByteCount() - startPos;
            if (decodedBytes != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
        }


        // If content remains and its next tag is one of the three component tags, the components
        // were repeated or out of order (for example [0] after [1]), which raises a sequence order
        // error.
        if (!context.expired()) {
            Asn1Tag tlvTag = buffer.peekTag();
            if (tlvTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
                    tlvTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) ||
                    tlvTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
                throw new Asn1SeqOrderException();
            }
        }

    } // decode()

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        int resultLength = 0;
        int totalBytes = 0;


        // The encode buffer is filled backward, so components go last-to-first, and each tag and
        // length is written after the content whose size it needs.
        if (cRLIssuer != null) {
            resultLength = cRLIssuer.encode(buffer, false);

            totalBytes += resultLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, resultLength);
        }

        if (reasons != null) {
            resultLength = reasons.encode(buffer, false);

            totalBytes += resultLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, resultLength);
        }

        if (distributionPoint != null) {
            resultLength = distributionPoint.encode(buffer, false);

            totalBytes += resultLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, resultLength);
        }

        // The SEQUENCE header comes last because it must cover totalBytes of component content
        // already written.
        if (explicit)
            totalBytes += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalBytes);

        return totalBytes;
    } // encode()

    /**
     * Prints a header line, then each present component one level deeper, then a blank line at
     * this level; strings holds the labels by index.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[2]);

        if (distributionPoint != null) distributionPoint.print(_out, strings[1], _level + 1);

        if (reasons != null) reasons.print(_out, strings[3], _level + 1);

        if (cRLIssuer != null) cRLIssuer.print(_out, strings[0], _level + 1);

        indent(_out, _level);
        _out.println("");
    } // print()


    public DistributionPointName distributionPoint;
    public ReasonFlags reasons;
    public GeneralNames cRLIssuer;

    private static final long serialVersionUID = 55L;
    private static final String[] strings;

    // XOR-decodes the names used by print()
    static {
        String[] aString = new String[4];
        String[] encoded = {"", "", "", ""};
        for (int i = 0; i < encoded.length; i++) {
            char[] c = encoded[i].toCharArray();

            for (int j = 0; j < c.length; j++) {
                int i2;
                // Each character is XORed with one of five keys chosen by its position modulo 5,
                // so positions 0 and 5 share a key.
                switch (j % 5) {
                    case 0:
                        i2 = 42;
                        break;
                    case 1:
                        i2 = 22;
                        break;
                    case 2:
                        i2 = 54;
                        break;
                    case 3:
                        i2 = 7;
                        break;
                    case 4:
                    default:
                        i2 = 9;
                }
                c[j] = (char) (c[j] ^ i2);
            }
            // Interning makes each decoded label the shared canonical String instance.
            aString[i] = new String(c).intern();
        }
        strings = aString;
        setKey(a.a);
    }
}

/*
	DECLARATION ORDER
	distributionPoint
	reasons
	cRLIssuer
*/
