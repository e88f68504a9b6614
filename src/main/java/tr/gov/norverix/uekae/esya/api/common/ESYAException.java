package tr.gov.norverix.uekae.esya.api.common;

/**
 * The error of the api layer. Unchecked, as the callers catch it around code that declares no throw.
 */
public class ESYAException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ESYAException(String message) {
        super(message);
    }

    public ESYAException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * RuntimeException(Throwable) takes cause.toString() as this exception's message.
     */
    public ESYAException(Throwable cause) {
        super(cause);
    }
}
