/*
 * Wraps the version field of a certificate or CRL, either around a generated Version or by
 * DER-decoding bytes into a new Version.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

/**
 * The version of a certificate or CRL (RFC 5280 Version).
 */
public class EVersion extends BaseASNWrapper<Version> {

    public EVersion(Version aObject) {
        super(aObject);
    }

    public EVersion(byte[] aBytes) throws ESYAException {
        super(aBytes, new Version());
    }
}
