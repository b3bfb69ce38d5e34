package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Ali RTC SDK's engine, which streams through Ali's media servers with the
 * device's camera, microphone and renderer. This one keeps what it is told in public fields and
 * answers a join later on the main looper, or refuses one with no token at once.
 */
public class AliRtcEngine {

    /** What joinChannel returns for auth info with no token. */
    public static final int ERR_JOIN_BAD_TOKEN = -1;

    public static int h5CompatibleMode;
    public static AliRtcEngine instance;

    public final Context context;
    public AliRtcVideoEncoderConfiguration videoEncoderConfiguration;
    public AliRtcEngineEventListener eventListener;
    public AliRtcEngineNotify engineNotify;
    public AliRtcVideoCanvas localCanvas;
    public final Map<String, AliRtcVideoCanvas> remoteCanvases = new HashMap<>();
    public boolean previewing;
    public boolean frontCamera = true;
    public boolean cameraMuted;
    public boolean micMuted;
    public boolean speakerOn;
    public boolean audioPublished;
    public boolean videoPublished;
    public boolean remoteVideoRenderingMuted;
    public boolean remoteAudioPlayingMuted;
    public boolean joined;
    public boolean left;
    public boolean destroyed;

    public enum AliRtcAudioTrack {AliRtcAudioTrackNo, AliRtcAudioTrackMic}

    public enum AliRtcVideoTrack {AliRtcVideoTrackNo, AliRtcVideoTrackCamera}

    public enum AliRtcRenderMode {AliRtcRenderModeAuto}

    public enum AliRtcMuteLocalAudioMode {AliRtcMuteOnlyMicAudioMode}

    public static class AliRtcVideoEncoderConfiguration {
    }

    public static class AliRtcVideoCanvas {
        public View view;
        public AliRtcRenderMode renderMode;
    }

    private AliRtcEngine(Context context) {
        this.context = context;
    }

    public static void setH5CompatibleMode(int mode) {
        h5CompatibleMode = mode;
    }

    /** One engine until destroy(). */
    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine(context);
        }
        return instance;
    }

    public void destroy() {
        destroyed = true;
        joined = false;
        if (instance == this) {
            instance = null;
        }
    }

    public void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration) {
        videoEncoderConfiguration = configuration;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    /**
     * Refuses auth info with no token at once, returning its code with no later answer; otherwise
     * accepts the call and answers onJoinChannelResult later.
     */
    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        if (authInfo.token == null || authInfo.token.isEmpty()) {
            return ERR_JOIN_BAD_TOKEN;
        }
        long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            joined = true;
            left = false;
            eventListener.onJoinChannelResult(0, authInfo.channelId, authInfo.userId,
                    (int) (SystemClock.uptimeMillis() - start));
        });
        return 0;
    }

    public int leaveChannel() {
        joined = false;
        left = true;
        return 0;
    }

    public int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        localCanvas = canvas;
        return 0;
    }

    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        remoteCanvases.put(uid, canvas);
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** Mutes or unmutes the given track; the camera is the only video track here. */
    public int muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        if (track == AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            cameraMuted = mute;
        }
        return 0;
    }

    public int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode mode) {
        micMuted = mute;
        return 0;
    }

    public int enableSpeakerphone(boolean enable) {
        speakerOn = enable;
        return 0;
    }

    public int publishLocalAudioStream(boolean enable) {
        audioPublished = enable;
        return 0;
    }

    public int publishLocalVideoStream(boolean enable) {
        videoPublished = enable;
        return 0;
    }

    public int muteAllRemoteVideoRendering(boolean mute) {
        remoteVideoRenderingMuted = mute;
        return 0;
    }

    public int muteAllRemoteAudioPlaying(boolean mute) {
        remoteAudioPlayingMuted = mute;
        return 0;
    }
}
