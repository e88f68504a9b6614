package tr.gov.norverix.uekae.esya.api.common.crypto;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Signs data with a key the caller holds (a software key, a smart card, ...): the caller hands one in.
 */
public interface BaseSigner {

    /**
     * @param aData the bytes to sign, as the user of the signer prepares them
     * @return the signature value
     * @throws ESYAException if the signature cannot be made
     */
    byte[] sign(byte[] aData) throws ESYAException;
}
