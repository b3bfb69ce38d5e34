/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package app.rtc;

/**
 * Thrown when a client is used before its SDK is set up.
 */
public class RtcException extends RuntimeException {

    public RtcException(String message) {
        super(message);
    }
}
