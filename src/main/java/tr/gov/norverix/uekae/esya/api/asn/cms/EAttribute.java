package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * An attribute: its type and set of values (RFC 5280 Attribute, as in subject directory attributes).
 */
public class EAttribute extends BaseASNWrapper<Attribute> {

    public EAttribute(Attribute aObject) {
        super(aObject);
    }

    /**
     * Decodes DER bytes into a new Attribute. Bytes that do not decode throw ESYAException.
     */
    public EAttribute(byte[] aBytes) throws ESYAException {
        super(aBytes, new Attribute());
    }
}
