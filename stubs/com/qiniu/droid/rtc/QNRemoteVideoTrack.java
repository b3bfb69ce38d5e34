package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's remote video track: it keeps the view it plays in.
 */
public class QNRemoteVideoTrack extends QNRemoteTrack {
    public QNTextureView view;

    public QNRemoteVideoTrack(boolean muted) {
        super(muted);
    }

    public void play(QNTextureView view) {
        this.view = view;
    }
}
