/*
 * Wraps an RFC 5280 AlgorithmIdentifier, from an existing generated value or from DER bytes
 * decoded into a new instance, so callers can pass it around and re-encode it with getEncoded.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * An algorithm and its parameters (RFC 5280 AlgorithmIdentifier).
 */
public class EAlgorithmIdentifier extends BaseASNWrapper<AlgorithmIdentifier> {

    public EAlgorithmIdentifier(AlgorithmIdentifier aObject) {
        super(aObject);
    }

    public EAlgorithmIdentifier(byte[] aBytes) throws ESYAException {
        super(aBytes, new AlgorithmIdentifier());
    }
}
