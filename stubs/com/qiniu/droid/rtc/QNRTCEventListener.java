package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.model.QNAudioDevice;

/**
 * Stand-in for the Qiniu RTC SDK's engine events.
 */
public interface QNRTCEventListener {

    void onAudioRouteChanged(QNAudioDevice device);
}
