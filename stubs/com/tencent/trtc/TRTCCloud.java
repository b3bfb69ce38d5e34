package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TRTC SDK's cloud, which streams through Tencent's servers with the device's
 * camera, microphone and renderer. This one keeps what it is told in public fields and answers
 * enterRoom later on the main looper, from the parameters it was given.
 */
public class TRTCCloud {

    /** The onEnterRoom result of a join whose parameters have no userSig. */
    public static final int ERR_ENTER_ROOM_BAD_SIG = -1;

    public static TRTCCloud instance;

    public final Context context;
    public TRTCCloudListener listener;
    public TRTCCloudDef.TRTCParams params;
    public TXCloudVideoView localView;
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    public final Map<String, Boolean> remoteAudioMuted = new HashMap<>();
    public boolean frontCamera = true;
    public boolean localVideoMuted;
    public boolean localAudioMuted;
    public boolean localAudioStarted;
    public boolean allRemoteAudioMuted;
    public int audioRoute;
    public boolean inRoom;
    public boolean exited;
    public boolean destroyed;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    /** One cloud until destroySharedInstance(). */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context);
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.destroyed = true;
            instance.inRoom = false;
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Answers onEnterRoom later: the time taken in ms, or a negative code for an empty userSig. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        long start = SystemClock.uptimeMillis();
        // Only a null or empty userSig is refused here; any other string joins, with no server
        // check of the signature.
        boolean refused = params.userSig == null || params.userSig.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            inRoom = !refused;
            exited = false;
            listener.onEnterRoom(refused ? ERR_ENTER_ROOM_BAD_SIG : Math.max(1, SystemClock.uptimeMillis() - start));
        });
    }

    /**
     * Sets flags only and calls no listener, where TRTC answers exitRoom with onExitRoom once the
     * room is left.
     */
    public void exitRoom() {
        inRoom = false;
        exited = true;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void updateLocalView(TXCloudVideoView view) {
        localView = view;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        localVideoMuted = mute;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void startLocalAudio(int quality) {
        localAudioStarted = true;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        remoteAudioMuted.put(userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }
}
