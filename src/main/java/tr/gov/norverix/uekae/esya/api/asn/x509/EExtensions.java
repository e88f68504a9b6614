package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

/**
 * The extensions of a certificate or CRL (RFC 5280 Extensions), and the OIDs of the extensions
 * that the wrappers build.
 */
public class EExtensions extends BaseASNWrapper<Extensions> {

    /** id-ce-subjectDirectoryAttributes */
    public static final Asn1ObjectIdentifier oid_ce_subjectDirectoryAttributes = new Asn1ObjectIdentifier(new int[] {2, 5, 29, 9});
    /** id-ce-extKeyUsage */
    public static final Asn1ObjectIdentifier oid_ce_extKeyUsage = new Asn1ObjectIdentifier(new int[] {2, 5, 29, 37});
    /** id-pe-subjectInfoAccess */
    public static final Asn1ObjectIdentifier oid_pe_subjectInfoAccess = new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 5, 5, 7, 1, 11});

    /**
     * The value is wrapped as given, so the caller and the wrapper share it.
     */
    public EExtensions(Extensions aObject) {
        super(aObject);
    }

    /**
     * Decodes DER bytes into a new Extensions. Bytes that do not decode throw ESYAException naming
     * the type.
     */
    public EExtensions(byte[] aBytes) throws ESYAException {
        super(aBytes, new Extensions());
    }
}
