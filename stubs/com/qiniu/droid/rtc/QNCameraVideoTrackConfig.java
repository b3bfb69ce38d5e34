package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's camera track settings: it keeps what it is given.
 */
public class QNCameraVideoTrackConfig {
    public final String tag;
    public QNCameraFacing cameraFacing = QNCameraFacing.FRONT;
    public QNVideoCaptureConfigPreset captureConfig;
    public QNVideoEncoderConfig encoderConfig;

    public QNCameraVideoTrackConfig(String tag) {
        this.tag = tag;
    }

    public QNCameraVideoTrackConfig setCameraFacing(QNCameraFacing cameraFacing) {
        this.cameraFacing = cameraFacing;
        return this;
    }

    public QNCameraVideoTrackConfig setVideoCaptureConfig(QNVideoCaptureConfigPreset captureConfig) {
        this.captureConfig = captureConfig;
        return this;
    }

    public QNCameraVideoTrackConfig setVideoEncoderConfig(QNVideoEncoderConfig encoderConfig) {
        this.encoderConfig = encoderConfig;
        return this;
    }
}
