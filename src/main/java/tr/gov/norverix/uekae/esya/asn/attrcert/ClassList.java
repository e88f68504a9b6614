/*
 * Maps the classification levels of an attribute-certificate class list onto an ASN.1 BIT STRING.
 * Each constant gives the bit position for its level, so setting bit 4 marks a value as secret and
 * several levels can be set together.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BitString;

/*
 *     ClassList ::= BIT STRING {
 *         unmarked (0), unclassified (1), restricted (2),
 *         confidential (3), secret (4), topSecret (5) }
 */
public class ClassList extends Asn1BitString {
    private static final long serialVersionUID = 55L;

    public static final int unmarked = 0;
    public static final int unclassified = 1;
    public static final int restricted = 2;
    public static final int confidential = 3;
    public static final int secret = 4;
    public static final int topSecret = 5;

    static {
        setKey(KeyHolder.SecretKeyHolder);
    }

    public ClassList() {
    }

    public ClassList(int numbits_, byte[] data_) {
        super(numbits_, data_);
    }
}
