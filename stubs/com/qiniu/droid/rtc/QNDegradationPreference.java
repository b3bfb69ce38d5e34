package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's choice of what an encoder keeps when quality has to degrade.
 */
public enum QNDegradationPreference {
    MAINTAIN_FRAMERATE
}
