/*
 * Adapts an AliRtcEngine to the RenderController interface. The constructor gets the engine,
 * applies a default encoder configuration and registers two listeners. They pass connection, error
 * and remote-track events to the RtcEventListener, and they complete join callbacks. bindStream
 * builds auth info from the stream's TokenAuthConfig, stores its JoinCallback in joinCallbacks
 * under a key that onJoinChannelResult rebuilds, and then joins. textureViews caches views by
 * stream id: detachRemoteView fills it, and the view factories reuse an entry before they create a
 * new SophonTextureView. After pause destroys the engine, null-checked methods return silently
 * while methods using ensureInitialized throw RtcException.
 */
package rtc;

import android.content.Context;
import android.view.View;

import app.rtc.JoinCallback;
import app.rtc.RenderController;
import app.rtc.RtcEventListener;
import app.rtc.RtcException;
import app.rtc.StreamInfo;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.sdk.SophonTextureView;

public class AliRtcClient implements RenderController {
    public static final String TAG = "AliRTCClient";
    /**
     * Assigned only in the constructor and set to null only by pause, so once pause has run there
     * is no engine for the rest of this object's life.
     */
    public AliRtcEngine engine;

    /**
     * Filled by detachRemoteView and read by createRemoteView; a later put for the same stream id
     * replaces the earlier view.
     */
    public final Map<String, SophonTextureView> textureViews = new HashMap<>();

    // Pending join callbacks, keyed by userId + channelId
    public final Map<String, JoinCallback> joinCallbacks = new ConcurrentHashMap<>();




    public AliRtcClient(RtcEventListener listener, Context context) {

        AliRtcEngine.setH5CompatibleMode(1);

        engine = AliRtcEngine.getInstance(context);

        // 默认码率配置
        AliRtcEngine.AliRtcVideoEncoderConfiguration encoderConfiguration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
        // No fields are set on the configuration after construction, so the engine receives its
        // default values.
        engine.setVideoEncoderConfiguration(encoderConfiguration);

        engine.setRtcEngineEventListener(new AliRtcEngineEventListener() {
            @Override
            public void onConnectionLost() {
                listener.onConnectionLost();
            }

            @Override
            public void onConnectionRecovery() {
                listener.onConnectionRecovery();
            }

            @Override
            public void onJoinChannelResult(int resultCode, String channelId, String userId, int elapsed) {
                // The key must equal the userId + channelId key stored by bindStream. A result
                // with no pending callback is dropped.
                JoinCallback joinCallback = joinCallbacks.get(userId + channelId);
                if (joinCallback != null) {
                    // Result code 0 calls onSuccess; any other code goes to onFailed unchanged.
                    if (resultCode == 0) {
                        joinCallback.onSuccess();
                    } else {
                        joinCallback.onFailed(resultCode);
                    }
                    // Because the entry is removed after the callback runs, a second result for
                    // the same key finds nothing and is dropped.
                    joinCallbacks.remove(userId + channelId);
                }

            }

            @Override
            public void onOccurError(int error, String message) {
                listener.onOccurError(error, message);
            }
        });

        engine.setRtcEngineNotify(new AliRtcEngineNotify() {
            @Override
            public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
                // Notices where both tracks are "No" are dropped. Otherwise the video flag is true
                // only for the camera track and the audio flag only for the mic track; for
                // example, camera with no audio yields (uid, true, false).
                if (audioTrack != AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo || videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                        listener.onRemoteTrackAvailableNotify(uid, true, audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic);
                    } else {
                        listener.onRemoteTrackAvailableNotify(uid, false, audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic);
                    }
                }
            }

        });
    }

    @Override
    public void selectStream(String streamId) {
    }

    @Override
    public void attachRemoteView(String uid, View view) {
        // Binds the view to the remote uid's camera track with automatic render mode.
        if (engine == null)
            return;
        AliRtcEngine.AliRtcVideoCanvas remoteVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
        remoteVideoCanvas.view = view;
        remoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        engine.setRemoteViewConfig(remoteVideoCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

    }

    @Override
    public void removeRemoteView(String uid) {

    }

    @Override
    public View createStreamView(boolean isVideoStream, String streamId, Context context) {

        // A cached view for this id is returned as is; on a miss a new view is created and bound
        // as the remote view, using streamId as the uid.
        SophonTextureView renderView = createRemoteView(streamId);

        if (Objects.isNull(renderView)) {

            renderView = createLocalView(context);
            attachRemoteView(streamId, renderView);

        }

        return renderView;

    }

    @Override
    public View createOverlayView(boolean isVideoStream, String streamId, Context context) {

        // On a miss the new view is bound as the local view, and attachLocalView also starts the
        // engine preview.
        SophonTextureView renderView = createRemoteView(streamId);

        if (Objects.isNull(renderView)) {

            renderView = createLocalView(context);
            attachLocalView(renderView);

        }

        return renderView;

    }

    @Override
    public void detachRemoteView(String streamId, View videoView) {
        // The cast requires a SophonTextureView; any other View type throws ClassCastException.
        textureViews.put(streamId, (SophonTextureView) videoView);
    }

    @Override
    public void detachView(View videoView) {

    }

    @Override
    public SophonTextureView createLocalView(Context context) {
        return new SophonTextureView(context);
    }

    @Override
    public SophonTextureView createRemoteView(String streamId) {
        return textureViews.get(streamId);
    }

    @Override
    public void switchCamera() {

        if (engine == null)
            return;

        // This method calls the engine's startPreview; the engine's switchCamera is reached
        // through resume.
        engine.startPreview();
    }


    @Override
    public void setLocalMuted(boolean muted) {
        ensureInitialized();
        // Passes the flag to the engine's local camera mute for the camera track.
        engine.muteLocalCamera(muted, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

    }

    @Override
    public void setCameraEnabled(boolean muted) {
        ensureInitialized();
        // Passes the flag to the engine's local mic mute in mic-only mode.
        engine.muteLocalMic(muted, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteOnlyMicAudioMode);

    }

    @Override
    public void setRemoteMuted(boolean speakerOn) {

        ensureInitialized();

        // Unlike the null-checked methods, this throws RtcException after pause.
        engine.enableSpeakerphone(speakerOn);
    }

    @Override
    public void bindStream(StreamInfo info, JoinCallback joinCallback) {

        // The stream id becomes the channel id and the stream's channel becomes the user id; both
        // go into the auth info and the callback key.
        String channelId = info.getStreamId();
        String userId = info.getChannel();
        // The options object must be a TokenAuthConfig, or the cast throws ClassCastException.
        TokenAuthConfig tokenAuthConfig = (TokenAuthConfig) info.getOptions();

        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setAppId(tokenAuthConfig.getAppId());
        authInfo.setNonce(tokenAuthConfig.getNonce());
        // The single gslb value is wrapped in a one-element array.
        authInfo.setGslb(new String[]{tokenAuthConfig.getGslb()});
        authInfo.setTimestamp(tokenAuthConfig.getTimestamp());
        authInfo.setToken(tokenAuthConfig.getToken());
        authInfo.setChannelId(channelId);
        authInfo.setUserId(userId);

        // The key is the plain concatenation of the two ids, for example userId "u1" and channelId
        // "c9" give "u1c9". onJoinChannelResult looks the callback up with this key, so it is
        // stored before the engine can answer.
        joinCallbacks.put(userId + channelId, joinCallback);
        int result = engine.joinChannel(authInfo, userId);
        // A join that the engine refuses at once gets no onJoinChannelResult.
        if (result != 0) {
            joinCallbacks.remove(userId + channelId);
            joinCallback.onFailed(result);
        }
        // Local audio and video publishing are turned off after every join attempt, including a
        // refused one; startPreview and stopPreview turn them on later.
        engine.publishLocalAudioStream(false);
        engine.publishLocalVideoStream(false);
    }

    @Override
    public void attachLocalView(View view) {

        if (engine == null)
            return;

        AliRtcEngine.AliRtcVideoCanvas localVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();

        localVideoCanvas.view = view;
        localVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;

        // Binds the view to the local camera track before the preview starts.
        engine.setLocalViewConfig(localVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        engine.startPreview();

    }

    @Override
    public void startPreview() {
        if (engine == null)
            return;
        // Turns on video publishing; the stopPreview call then turns on audio publishing, so one
        // call enables both.
        engine.publishLocalVideoStream(true);
        stopPreview();
    }

    @Override
    public void stopPreview() {
        if (engine == null)
            return;
        engine.publishLocalAudioStream(true);
    }

    @Override
    public void startRecording() {
        if (engine == null)
            return;
        // Passes false to the engine's call for muting all remote video rendering.
        engine.muteAllRemoteVideoRendering(false);
    }

    @Override
    public void stopRecording() {
        if (engine == null)
            return;
        engine.publishLocalAudioStream(false);
    }

    @Override
    public void release() {
        if (engine == null)
            return;

        // The engine is not destroyed here; that happens only in pause.
        engine.muteAllRemoteAudioPlaying(false);

    }

    @Override
    public void pause() {
        if (engine == null)
            return;

        // The engine is destroyed before the field is cleared. No code path creates a new engine,
        // so later calls either do nothing or throw.
        engine.destroy();
        engine = null;
    }

    @Override
    public void resume() {
        ensureInitialized();
        // Throws RtcException after pause, because the engine is gone.
        engine.switchCamera();
    }

    @Override
    public void mute() {
        if (engine == null)
            return;

        // Leaves the channel; pending entries in joinCallbacks are left as they are.
        engine.leaveChannel();

    }

    @Override
    public void unmute() {

        if (engine == null)
            return;

        // Turns off local video publishing that startPreview turned on.
        engine.publishLocalVideoStream(false);

    }

    /**
     * Throws RtcException when engine is null, which happens only after pause.
     */
    public final void ensureInitialized() {
        if (Objects.isNull(engine))
            throw new RtcException("AliRtcEngine is not initialized");
    }


}
