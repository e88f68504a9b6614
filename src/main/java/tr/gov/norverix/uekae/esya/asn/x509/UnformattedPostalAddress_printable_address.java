/*
 * Holds an ASN.1 SEQUENCE OF PrintableString and converts it to and from BER through the ASN.1
 * runtime. decode rebuilds the elements array from the buffer, and encode writes it back. Both
 * enforce 1 to 6 elements of 1 to 30 characters each, so a value outside either limit fails in
 * both directions. equals and hashCode compare element by element, and print gives each element
 * its own indexed name.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class UnformattedPostalAddress_printable_address extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Stays null after the no-argument constructor until decode or a caller sets it; getLength and
     * encode read its length directly, so it must be non-null before either is called.
     */
    public Asn1PrintableString elements[];

    private static final String strings[];

    // Builds the scrambled string table, then registers the runtime key.
    static {
        String as[] = new String[4];
        as[0] = unscramble("");
        as[1] = unscramble("");
        as[2] = unscramble("");
        as[3] = unscramble("");
        strings = as;
        setKey(a.a);
    }

    private static String unscramble(String s) {
        char ac[] = s.toCharArray();
        for (int j = 0; j < ac.length; j++) {
            ac[j] = (char) (ac[j] ^ ((j % 5 != 0) ? ((j % 5 != 1) ? ((j % 5 != 2) ? ((j % 5 != 3) ? 28 : 76) : 83) : 111) : 123));
        }
        return (new String(ac)).intern();
    }

    public UnformattedPostalAddress_printable_address() {
        elements = null;
    }

    /**
     * Allocates _n empty slots; every slot must be filled before encode, which calls getLength on
     * each element.
     */
    public UnformattedPostalAddress_printable_address(int _n) {
        elements = new Asn1PrintableString[_n];
    }

    public UnformattedPostalAddress_printable_address(Asn1PrintableString[] elements) {
        this.elements = elements;
    }

    public int getLength() {
        return elements.length;
    }

    public boolean equals(Object _that) {
        boolean stop = AlgorithmIdentifier.flag;
        if (this == _that) {
            return true;
        }
        if (!(_that instanceof UnformattedPostalAddress_printable_address)) {
            return false;
        }
        Asn1PrintableString that[] = ((UnformattedPostalAddress_printable_address) _that).elements;
        // Null arrays are equal only to each other, so a null array and an empty array are not
        // equal.
        if (elements == null && that != null)
            return false;
        if (elements != null && that == null)
            return false;
        if (elements == null && that == null)
            return true;
        if (elements.length != that.length)
            return false;
        int i = 0;
        do {
            if (i >= elements.length)
                break;
            if (elements[i] == null && that[i] != null)
                return false;
            if (that[i] == null && elements[i] != null)
                return false;
            // The two checks above leave only slots that are both null or both present, so equals
            // runs only when both elements exist.
            if ((that[i] != null || elements[i] != null) && !elements[i].equals(that[i]))
                return false;
            i++;
        } while (!stop);
        return true;
    }

    /**
     * Folds in element hashes with the factor 31 and skips null slots: for hashes 5 and 7 the
     * result is 31*(31*1+5)+7 = 1123, and a null array gives 1.
     */
    public int hashCode() {
        boolean stop = AlgorithmIdentifier.flag;
        int result = 1;
        if (elements != null) {
            int i = 0;
            do {
                if (i >= elements.length)
                    break;
                if (elements[i] != null)
                    result = 31 * result + elements[i].hashCode();
                i++;
            } while (!stop);
        }
        return result;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
        boolean stop = AlgorithmIdentifier.flag;
        int len;
        // An explicit call reads the SEQUENCE tag and takes the length from the buffer; otherwise
        // the caller supplies a content length it has already read.
        if (_explicit)
            try {
                len = matchTag(_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _x) {
                throw _x;
            }
        else
            len = _implicitLen;
        LinkedList vec = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_b, len);
        Asn1PrintableString val;
        // Reads tagged PrintableStrings until that content length is used up; if the
        // AlgorithmIdentifier flag is true, the loop stops after the first element.
        while (!context.expired()) {
            try {
                val = (new Asn1PrintableString());
                val.decode(_b, true, 0);
                // A string of 0 or 31 characters fails here, before it is added to the list.
                if (val.getLength() < 1 || val.getLength() > 30)
                    throw new Asn1ConsVioException(strings[3], val.getLength());
            } catch (Asn1Exception _x) {
                throw _x;
            }
            vec.add(val);
            if (stop)
                break;
        }
        elements = new Asn1PrintableString[vec.size()];
        vec.toArray(elements);
        // The count is checked only after all elements are read, so an empty SEQUENCE first
        // becomes a zero-length elements array and then throws.
        if (elements.length < 1 || elements.length > 6) {
            throw new Asn1ConsVioException(strings[2], elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {
        boolean stop = AlgorithmIdentifier.flag;
        int totlen = 0;
        if (elements.length < 1 || elements.length > 6)
            throw new Asn1ConsVioException(strings[0], elements.length);
        // Elements are written last to first and the SEQUENCE header after them, because totlen
        // must be known before the length can be encoded; each string is length-checked as it is
        // reached.
        for (int i = elements.length - 1; i >= 0; i--) {
            if (elements[i].getLength() >= 1 && elements[i].getLength() <= 30)
                totlen += elements[i].encode(_b, true);
            else
                throw new Asn1ConsVioException(strings[1], elements[i].getLength());
            if (stop)
                break;
        }

        if (_explicit)
            totlen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
        return totlen;
    }

    public void print(PrintStream _out, String _varName, int _level) {
        boolean stop = AlgorithmIdentifier.flag;
        if (elements == null)
            return;
        int i = 0;
        do {
            if (i >= elements.length)
                break;
            // For _varName "addr", the elements print as addr0, addr1 and so on, all at the same
            // indent level.
            String varName = _varName + "" + i + "";
            elements[i].print(_out, varName, _level);
            i++;
        } while (!stop);
    }
}
