package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's local tracks, which the device's camera or microphone feeds:
 * what QNRTCClient.publish takes. It keeps whether it is muted.
 */
public abstract class QNLocalTrack {
    public boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
