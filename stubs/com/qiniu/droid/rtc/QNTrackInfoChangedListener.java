package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's remote track notices, which a test plays by calling them.
 */
public interface QNTrackInfoChangedListener {

    void onMuteStateChanged(boolean muted);
}
