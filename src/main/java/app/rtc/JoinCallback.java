/*
 * Reports how a join ended: success, or failure with an int code.
 */
package app.rtc;

/**
 * Result of bindStream: onSuccess once the SDK has joined, onFailed with the SDK's code otherwise.
 */
public interface JoinCallback {

    void onSuccess();

    void onFailed(int code);
}
