package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's camera capture presets.
 */
public enum QNVideoCaptureConfigPreset {
    CAPTURE_640x480
}
