/*
 * Adapts Tencent's TRTC SDK to the RenderController interface and forwards its room events to an
 * RtcEventListener. The constructor takes the process-wide TRTCCloud instance and registers this
 * object as its listener, so the overridden callbacks below receive room events. bindStream enters
 * a room and stores the JoinCallback that onEnterRoom completes. Views handed to detachRemoteView
 * are cached by id and reused by the view factory methods, while pause destroys the shared
 * instance and clears cloud, after which methods calling checkInitialized throw RtcException.
 */
package app.trtc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.rtc.JoinCallback;
import app.rtc.RenderController;
import app.rtc.RtcEventListener;
import app.rtc.RtcException;
import app.rtc.StreamInfo;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TrtcClient extends TRTCCloudListener implements RenderController {
    public static final String TAG = "TencentRTCClient";

    public RtcEventListener listener;
    public TRTCCloud cloud;
    /**
     * Filled only by detachRemoteView; views built by createStreamView or createOverlayView are
     * never added.
     */
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    public JoinCallback joinCallback;

    public TrtcClient(RtcEventListener listener, Context context) {
        this.listener = listener;
        this.cloud = TRTCCloud.sharedInstance(context);
        this.cloud.setListener(this);
    }

    @Override
    public void attachRemoteView(String id, View view) {
        // Renders this user's big video stream into the view, which must be a TXCloudVideoView or
        // the cast throws.
        cloud.startRemoteView(id, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, (TXCloudVideoView) view);
    }

    @Override
    public void detachRemoteView(String id, View view) {
        remoteViews.put(id, (TXCloudVideoView) view);
    }

    @Override
    public void removeRemoteView(String id) {
        // Unmutes this user's remote audio, the same call selectStream makes.
        cloud.muteRemoteAudio(id, false);
    }

    @Override
    public void setLocalMuted(boolean muted) {
        checkInitialized();
        cloud.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, muted);
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void selectStream(String id) {
        cloud.muteRemoteAudio(id, false);
    }

    @Override
    public void setRemoteMuted(boolean muted) {
        checkInitialized();
        // true sends audio to the earpiece, false to the speaker.
        cloud.setAudioRoute(muted ? TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE : TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
    }

    @Override
    public void mute() {
        cloud.exitRoom();
    }

    @Override
    public void unmute() {

    }

    @Override
    public void pause() {
        // Destroys the shared instance the constructor obtained, then clears cloud so
        // checkInitialized throws RtcException afterwards.
        TRTCCloud.destroySharedInstance();
        cloud = null;
    }

    @Override
    public void resume() {
        checkInitialized();
        // Switches the camera on the shared instance.
        cloud.switchCamera();
    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public void release() {

    }

    @Override
    public void setCameraEnabled(boolean muted) {
        checkInitialized();
        // Mutes or unmutes local audio according to the flag.
        cloud.muteLocalAudio(muted);
    }

    @Override
    public View createLocalView(Context context) {
        return createVideoView(context);
    }

    @Override
    public View createRemoteView(String id) {
        return findRemoteView(id);
    }

    @Override
    public View createStreamView(boolean portraitMode, String id, Context context) {
        // Uncached id: a new view starts playing the big stream. Cached id in portrait mode: a new
        // view replaces the render target through updateRemoteView. Otherwise the cached view is
        // returned unchanged, so portraitMode true for an id stored by detachRemoteView yields a
        // fresh view instead of the cached one.
        TXCloudVideoView videoView = findRemoteView(id);
        if (Objects.isNull(videoView)) {
            videoView = createVideoView(context);
            attachRemoteView(id, videoView);
        } else if (portraitMode) {
            videoView = createVideoView(context);
            cloud.updateRemoteView(id, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView);
        }
        return videoView;
    }

    @Override
    public View createOverlayView(boolean prevSnapshot, String id, Context context) {
        // Uncached id: a new view shows the local camera preview. Cached id with prevSnapshot: a
        // new view takes over the local preview through detachView. Otherwise the cached view is
        // returned as it is.
        TXCloudVideoView videoView = findRemoteView(id);
        if (Objects.isNull(videoView)) {
            videoView = createVideoView(context);
            attachLocalView(videoView);
        } else if (prevSnapshot) {
            videoView = createVideoView(context);
            detachView(videoView);
        }
        return videoView;
    }

    @Override
    public void startPreview() {
        // Delegates to stopPreview, so both start local audio and unmute all remote audio.
        stopPreview();
    }

    @Override
    public void stopPreview() {
        // Starts local audio at the default quality and lets every remote user's audio play.
        cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        cloud.muteAllRemoteAudio(false);
    }

    @Override
    public void bindStream(StreamInfo stream, JoinCallback joinCallback) {
        String roomId = stream.getStreamId();
        String userId = stream.getChannel();
        // The options must be a TrtcAuthInfo; the stream id becomes the string room id and the
        // channel becomes the user id.
        TrtcAuthInfo authInfo = (TrtcAuthInfo) stream.getOptions();
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = authInfo.getSdkAppId();
        params.userId = userId;
        params.userSig = authInfo.getUserSig();
        params.strRoomId = roomId;
        // Stored before enterRoom so onEnterRoom can complete it; each call replaces the previous
        // callback.
        this.joinCallback = joinCallback;
        // Enters in the video-call scene; the outcome arrives in onEnterRoom.
        cloud.enterRoom(params, TRTCCloudDef.TRTCAppSceneVideoCall);
    }

    @Override
    public void attachLocalView(View view) {
        // true opens the front camera for the preview.
        cloud.startLocalPreview(true, (TXCloudVideoView) view);
    }

    @Override
    public void detachView(View view) {
        // Moves the running local preview to this view.
        cloud.updateLocalView((TXCloudVideoView) view);
    }

    public TXCloudVideoView findRemoteView(String id) {
        return remoteViews.get(id);
    }

    public TXCloudVideoView createVideoView(Context context) {
        return new TXCloudVideoView(context);
    }

    public final void checkInitialized() {
        if (Objects.isNull(cloud)) {
            throw new RtcException("trtcCloud not initialized");
        }
    }

    @Override
    public void onEnterRoom(long result) {
        // A positive result counts as success; zero or a negative value goes to onFailed after an
        // int cast, so -3 gives onFailed(-3).
        if (result > 0) {
            joinCallback.onSuccess();
        } else {
            joinCallback.onFailed((int) result);
        }
    }

    @Override
    public void onConnectionLost() {
        listener.onConnectionLost();
    }

    @Override
    public void onConnectionRecovery() {
        listener.onConnectionRecovery();
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        // Only the available case is reported, with the audio flag false; video going away is not
        // forwarded.
        if (available) {
            listener.onRemoteTrackAvailableNotify(userId, available, false);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        // Only the available case is reported, with the video flag false.
        if (available) {
            listener.onRemoteTrackAvailableNotify(userId, false, available);
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extrasInfo) {
        // The extras bundle is dropped; only code and message reach the listener.
        listener.onOccurError(errCode, errMsg);
    }
}
