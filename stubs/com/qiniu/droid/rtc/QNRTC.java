package com.qiniu.droid.rtc;

import android.content.Context;

import com.qiniu.droid.rtc.model.QNAudioDevice;

/**
 * Stand-in for the Qiniu RTC SDK's entry point, which drives the device's camera, microphone and
 * audio route. This one keeps what it is told in public fields and makes the stand-in tracks and
 * client.
 */
public class QNRTC {
    public static Context context;
    public static QNRTCEventListener eventListener;
    public static boolean initialized;
    public static QNAudioDevice audioRoute = QNAudioDevice.EARPIECE;

    public static void init(Context context, QNRTCEventListener listener) {
        QNRTC.context = context;
        eventListener = listener;
        initialized = true;
    }

    /**
     * Only clears the flag; the context, listener and audio route stay as they were.
     */
    public static void deinit() {
        initialized = false;
    }

    public static QNRTCClient createClient(QNClientEventListener listener) {
        return new QNRTCClient(listener);
    }

    public static QNCameraVideoTrack createCameraVideoTrack(QNCameraVideoTrackConfig config) {
        return new QNCameraVideoTrack(config);
    }

    public static QNMicrophoneAudioTrack createMicrophoneAudioTrack() {
        return new QNMicrophoneAudioTrack();
    }

    public static void setAudioRouteToSpeakerphone(boolean speakerphone) {
        audioRoute = speakerphone ? QNAudioDevice.SPEAKER_PHONE : QNAudioDevice.EARPIECE;
        eventListener.onAudioRouteChanged(audioRoute);
    }
}
