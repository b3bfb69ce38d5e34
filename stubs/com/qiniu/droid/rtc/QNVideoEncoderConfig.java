package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's encoder settings: it keeps what it is given.
 */
public class QNVideoEncoderConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitrate;
    public final QNDegradationPreference preference;

    public QNVideoEncoderConfig(int width, int height, int frameRate, int bitrate, QNDegradationPreference preference) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.preference = preference;
    }
}
