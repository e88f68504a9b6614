/*
 * Wraps a CRMF CertReqMsg built from a certificate request wrapper, from an existing CertReqMsg,
 * or by decoding bytes into a fresh CertReqMsg, and hands out its request and proof-of-possession
 * parts as new wrappers.
 */
package tr.gov.norverix.uekae.esya.api.asn.crmf;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.crmf.CertReqMsg;

public class ECertReqMsg extends BaseASNWrapper<CertReqMsg> {

    public ECertReqMsg(ECertRequest aCertRequest) throws ESYAException {
        super(new CertReqMsg(aCertRequest.getObject()));
    }

    public ECertReqMsg(CertReqMsg asn) throws ESYAException {
        super(asn);
    }

    public ECertReqMsg(byte[] encoded) throws ESYAException {
        super(encoded, new CertReqMsg());
    }

    /**
     * Returns null instead of a wrapper when the wrapped object or its certReq field is unset.
     */
    public ECertRequest getCertRequest(){
        if (mObject != null && mObject.certReq != null)
            return new ECertRequest(mObject.certReq);
        else
            return null;
    }

    public EProofOfPossession getProofOfPossession(){
        return new EProofOfPossession(mObject.pop);
    }
}
