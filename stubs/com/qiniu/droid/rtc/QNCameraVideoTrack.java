package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's camera track: it keeps its facing and the view it plays in.
 */
public class QNCameraVideoTrack extends QNLocalTrack {
    public final QNCameraVideoTrackConfig config;
    public QNCameraFacing facing;
    public QNTextureView view;

    public QNCameraVideoTrack(QNCameraVideoTrackConfig config) {
        this.config = config;
        this.facing = config.cameraFacing;
    }

    public void play(QNTextureView view) {
        this.view = view;
    }

    /**
     * Always succeeds at once; the real track can report onError.
     */
    public void switchCamera(QNCameraSwitchResultCallback callback) {
        facing = facing == QNCameraFacing.FRONT ? QNCameraFacing.BACK : QNCameraFacing.FRONT;
        callback.onSwitched(facing == QNCameraFacing.FRONT);
    }
}
