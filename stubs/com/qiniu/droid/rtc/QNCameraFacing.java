package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's camera facings.
 */
public enum QNCameraFacing {
    FRONT,
    BACK
}
