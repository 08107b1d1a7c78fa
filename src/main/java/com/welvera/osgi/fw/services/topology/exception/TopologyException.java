/*
 * A failed topology operation, with the code that tells why.
 */
package com.welvera.osgi.fw.services.topology.exception;

public class TopologyException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Set once by the constructor and never changed, so a handler can pick its answer from the
     * code alone, whatever the message or cause says.
     */
    private final TopologyExceptionCode exceptionCode;

    /**
     * Keeps a lower failure as the cause; the message is then the one Throwable derives from that
     * cause.
     */
    public TopologyException(Throwable cause,
        TopologyExceptionCode exceptionCode) {
        super(cause);
        this.exceptionCode = exceptionCode;
    }

    public TopologyException(String message,
        TopologyExceptionCode exceptionCode) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public TopologyExceptionCode getExceptionCode() {
        return exceptionCode;
    }

}
