/*
 * Wraps a distinguished name, either around a generated Name or by DER-decoding bytes into a fresh
 * Name, raising ESYAException on failure.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

/**
 * A distinguished name (RFC 5280 Name).
 */
public class EName extends BaseASNWrapper<Name> {

    public EName(Name aObject) {
        super(aObject);
    }

    public EName(byte[] aBytes) throws ESYAException {
        super(aBytes, new Name());
    }
}
