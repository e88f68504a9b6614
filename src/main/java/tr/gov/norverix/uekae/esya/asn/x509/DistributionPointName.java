/*
 * Models a two-way BER CHOICE used as the name in a distribution point: either full names under
 * [0] or a relative distinguished name under [1]. decode reads the tag itself and picks the
 * alternative from it, and encode writes the chosen alternative followed by its matching context
 * tag. The selected alternative lives in the choiceID and element state inherited from Asn1Choice
 * and is set through setElement. print and getElemName share a label table built by XOR in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class DistributionPointName
        extends Asn1Choice {

    /**
     * Any choiceID other than these two means no valid choice, so getElemName returns its default
     * label and encode throws.
     */
    public static final byte
            _FULLNAME = 1
            , _NAMERELATIVETOCRLISSUER = 2
            ;

    /*
     * Default constructor
     */
    public DistributionPointName() {
    }


    /*
     * Constructor to choose a value
     */
    public DistributionPointName(byte choiceId_, Asn1Type element_) {
        // The element should match the ID, since encode casts it to GeneralNames for _FULLNAME or
        // RelativeDistinguishedName for _NAMERELATIVETOCRLISSUER.
        setElement(choiceId_, element_);
    }

    public String getElemName() {
        // Returns the print label of the current alternative, with strings[3] for an unset or
        // unknown choiceID.
        switch (choiceID) {
            case _FULLNAME:
                return strings[1];
            case _NAMERELATIVETOCRLISSUER:
                return strings[2];
            default:
                return strings[3];
        }
    }

    public void set_fullName(GeneralNames value) {
        setElement(_FULLNAME, value);
    }

    public void set_nameRelativeToCRLIssuer(RelativeDistinguishedName value) {
        setElement(_NAMERELATIVETOCRLISSUER, value);
    }

    // decode
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // The choice always reads its own tag and length from the buffer, because the alternative
        // is known only from that tag.
        Asn1Tag tag = new Asn1Tag();

// mark position for error detection
        buffer.mark(8);

// fetch tag
        int tlvLength = buffer.decodeTagAndLength(tag);
        // The byte count after the header is the start of the content, used later to measure how
        // many bytes the alternative consumed.
        int tlvStartByteCount = buffer.getByteCount();

// typecase into corresponding instance
// choice _fullName

        if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
            // A constructed [0] selects fullName, whose content is decoded as GeneralNames of
            // tlvLength bytes.
            GeneralNames _fullName = new GeneralNames();
            _fullName.decode(buffer, false, tlvLength);

            setElement(_FULLNAME, _fullName);
        }

// choice _nameRelativeToCRLIssuer

        else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
            // A constructed [1] selects nameRelativeToCRLIssuer; any other tag throws an invalid
            // choice option error.
            RelativeDistinguishedName _nameRelativeToCRLIssuer = new RelativeDistinguishedName();
            _nameRelativeToCRLIssuer.decode(buffer, false, tlvLength);

            setElement(_NAMERELATIVETOCRLISSUER, _nameRelativeToCRLIssuer);
        } else
            throw new Asn1InvalidChoiceOptionException(buffer, tag);

// check for the tag field length
        int tlvEndByteCount = buffer.getByteCount();
        // For a definite length, the content consumed must equal tlvLength exactly; for example a
        // declared 12 with 10 bytes consumed throws a length error.
        int tlvActualLength = tlvEndByteCount - tlvStartByteCount;

        if (tlvLength != Asn1Type.INDEFINITE_LENGTH &&
                tlvLength != tlvActualLength)
            throw new Asn1InvalidLengthException();
        return;
    } // decode()

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int resultLength = 0;
        int totalBytes = 0;

        // Writes the chosen element, then its context tag around it, so the two alternatives stay
        // distinguishable on decode.
        switch (choiceID) {
            case _FULLNAME:
                resultLength = ((GeneralNames) getElement()).encode(buffer, false);

                totalBytes += resultLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, resultLength);
                break;

            case _NAMERELATIVETOCRLISSUER:
                resultLength = ((RelativeDistinguishedName) getElement()).encode(buffer, false);

                totalBytes += resultLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, resultLength);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }

        return totalBytes;
    } // encode()

    // print
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the header, the selected element under its alternative label one level deeper,
        // then a blank line.
        indent(_out, _level);
        _out.println(_varName + strings[0]);

        if (element != null) element.print(_out, getElemName(), _level + 1);

        indent(_out, _level);
        _out.println("");
        return;
    } // print()

    private static final long serialVersionUID = 55L;
    /**
     * print uses index 0, and getElemName uses 1 and 2 for the alternatives and 3 as its default.
     */
    private static final String[] strings;

    // XOR-decodes the names used by print() and getElemName()
    static {
        String[] aString = new String[4];
        String[] encoded = {"", "", "", ""};
        for (int i = 0; i < encoded.length; i++) {
            char[] c = encoded[i].toCharArray();

            for (int j = 0; j < c.length; j++) {
                int i2;
                // Same position-modulo-5 XOR scheme as in DistributionPoint, but with its own five
                // keys.
                switch (j % 5) {
                    case 0:
                        i2 = 91;
                        break;
                    case 1:
                        i2 = 8;
                        break;
                    case 2:
                        i2 = 42;
                        break;
                    case 3:
                        i2 = 41;
                        break;
                    case 4:
                    default:
                        i2 = 21;
                }
                c[j] = (char) (c[j] ^ i2);
            }
            aString[i] = new String(c).intern();
        }
        strings = aString;
        setKey(a.a);
    }
}
