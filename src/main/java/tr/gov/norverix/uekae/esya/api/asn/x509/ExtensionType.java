package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * A wrapper that is the value of an extension.
 */
public interface ExtensionType {

    /**
     * @param aCritic whether the extension is critical
     * @return the extension holding this value under its OID
     */
    EExtension toExtension(boolean aCritic) throws ESYAException;
}
