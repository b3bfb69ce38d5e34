package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's account of why a connection ended.
 */
public class QNConnectionDisconnectedInfo {

    public enum Reason {LEAVE, ERROR}

    public final Reason reason;
    public final int errorCode;
    public final String errorMessage;

    public QNConnectionDisconnectedInfo(Reason reason, int errorCode, String errorMessage) {
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Reason getReason() {
        return reason;
    }
}
