/*
 * Wraps an RFC 5755 role, built from an existing generated RoleSyntax or by decoding DER bytes
 * into a new one through the base wrapper.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.RoleSyntax;

/**
 * A role: its authority and name (RFC 5755 RoleSyntax).
 */
public class ERoleSyntax extends BaseASNWrapper<RoleSyntax> {

    public ERoleSyntax(RoleSyntax aObject) {
        super(aObject);
    }

    public ERoleSyntax(byte[] aBytes) throws ESYAException {
        super(aBytes, new RoleSyntax());
    }
}
