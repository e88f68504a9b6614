/*
 * Wraps the proof-of-possession of a certificate request message, either around an existing
 * generated ProofOfPossession or by DER-decoding bytes into a new empty one through the base
 * wrapper.
 */
package tr.gov.norverix.uekae.esya.api.asn.crmf;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.crmf.ProofOfPossession;

/**
 * The proof of possession of a certificate request message (RFC 4211 ProofOfPossession).
 */
public class EProofOfPossession extends BaseASNWrapper<ProofOfPossession> {

    public EProofOfPossession(ProofOfPossession aObject) {
        super(aObject);
    }

    /**
     * A decode failure comes back as an ESYAException whose message names ProofOfPossession.
     */
    public EProofOfPossession(byte[] aBytes) throws ESYAException {
        super(aBytes, new ProofOfPossession());
    }
}
