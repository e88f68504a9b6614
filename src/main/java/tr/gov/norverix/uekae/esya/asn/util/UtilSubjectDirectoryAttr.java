/*
 * Supplies shared identifier constants for the attribute types that can appear among subject
 * directory attributes: a role type under the 2.5.4 arc and five personal data types under the
 * 1.3.6.1.5.5.7.9 arc. Each is created once when the class loads; final fixes only each reference,
 * so all users share the same instances.
 */
package tr.gov.norverix.uekae.esya.asn.util;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * The attribute types of a subject directory attributes extension (RFC 3739 section 3.2.2, RFC 5755).
 */
public final class UtilSubjectDirectoryAttr {

    /**
     * Private and empty, so the class is used only through its static constants.
     */
    private UtilSubjectDirectoryAttr() {
    }

    /** id-at-role */
    public static final Asn1ObjectIdentifier oid_at_role = new Asn1ObjectIdentifier(new int[] {2, 5, 4, 72});

    /** id-pda-dateOfBirth */
    public static final Asn1ObjectIdentifier oid_pda_dateOfBirth = new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 5, 5, 7, 9, 1});
    /** id-pda-placeOfBirth */
    public static final Asn1ObjectIdentifier oid_pda_placeOfBirth = new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 5, 5, 7, 9, 2});
    /** id-pda-gender */
    public static final Asn1ObjectIdentifier oid_pda_gender = new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 5, 5, 7, 9, 3});
    /** id-pda-countryOfCitizenship */
    public static final Asn1ObjectIdentifier oid_pda_countryOfCitizenship = new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 5, 5, 7, 9, 4});
    /** id-pda-countryOfResidence */
    public static final Asn1ObjectIdentifier oid_pda_countryOfResidence = new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 5, 5, 7, 9, 5});
}
