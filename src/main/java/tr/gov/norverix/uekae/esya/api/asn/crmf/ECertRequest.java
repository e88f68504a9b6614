/*
 * Wraps an RFC 4211 certificate request, either around an existing generated CertRequest or by
 * DER-decoding bytes into a new one, with decode failures raised as ESYAException.
 */
package tr.gov.norverix.uekae.esya.api.asn.crmf;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.crmf.CertRequest;

/**
 * A certificate request: id, template and controls (RFC 4211 CertRequest).
 */
public class ECertRequest extends BaseASNWrapper<CertRequest> {

    public ECertRequest(CertRequest aObject) {
        super(aObject);
    }

    public ECertRequest(byte[] aBytes) throws ESYAException {
        super(aBytes, new CertRequest());
    }
}
