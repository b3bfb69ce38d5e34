package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's camera switch result.
 */
public interface QNCameraSwitchResultCallback {

    void onSwitched(boolean isFrontCamera);

    void onError(String errorMessage);
}
