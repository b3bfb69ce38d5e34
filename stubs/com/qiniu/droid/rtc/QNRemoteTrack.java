package com.qiniu.droid.rtc;

/**
 * Stand-in for the Qiniu RTC SDK's remote tracks, built muted or not as the far side sends them.
 * It keeps the listener that the client binds, so that a test can play a later mute change.
 */
public abstract class QNRemoteTrack {
    public final boolean muted;
    public QNTrackInfoChangedListener trackInfoChangedListener;

    protected QNRemoteTrack(boolean muted) {
        this.muted = muted;
    }

    /**
     * Stays as built, even after a reported mute change.
     */
    public boolean isMuted() {
        return muted;
    }

    public void setTrackInfoChangedListener(QNTrackInfoChangedListener listener) {
        trackInfoChangedListener = listener;
    }
}
