/*
 * Wraps one revoked-certificate entry of a CRL, either around the generated element type or by
 * DER-decoding bytes into a fresh instance. Decode errors surface as ESYAException naming
 * TBSCertList_revokedCertificates_element.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertList_revokedCertificates_element;

/**
 * One revoked certificate of a CRL: serial number, revocation date, entry extensions (RFC 5280).
 */
public class ERevokedCertificateElement extends BaseASNWrapper<TBSCertList_revokedCertificates_element> {

    public ERevokedCertificateElement(TBSCertList_revokedCertificates_element aObject) {
        super(aObject);
    }

    public ERevokedCertificateElement(byte[] aBytes) throws ESYAException {
        super(aBytes, new TBSCertList_revokedCertificates_element());
    }
}
