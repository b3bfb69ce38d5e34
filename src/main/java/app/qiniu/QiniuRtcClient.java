/*
 * Adapts the Qiniu RTC SDK to the RenderController interface and relays the SDK's client events to
 * an RtcEventListener. The constructor initializes the SDK and registers this object as the
 * client's event listener, so connection and subscription callbacks arrive here. bindStream joins
 * a channel and stores the JoinCallback that onConnectionStateChanged later completes.
 * onSubscribed records each remote user's first video track, which createStreamView plays into a
 * view. Local camera and microphone tracks are created lazily by createLocalTracks and published
 * by startPreview or stopPreview, while pause deinitializes the SDK and clears client, after which
 * methods that call checkInitialized throw.
 */
package app.qiniu;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.rtc.JoinCallback;
import app.rtc.RenderController;
import app.rtc.RtcEventListener;
import app.rtc.StreamInfo;

import com.qiniu.droid.rtc.QNAudioVolumeInfo;
import com.qiniu.droid.rtc.QNCameraFacing;
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.qiniu.droid.rtc.QNCameraVideoTrack;
import com.qiniu.droid.rtc.QNCameraVideoTrackConfig;
import com.qiniu.droid.rtc.QNClientEventListener;
import com.qiniu.droid.rtc.QNConnectionDisconnectedInfo;
import com.qiniu.droid.rtc.QNConnectionState;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNDegradationPreference;
import com.qiniu.droid.rtc.QNMediaRelayState;
import com.qiniu.droid.rtc.QNMicrophoneAudioTrack;
import com.qiniu.droid.rtc.QNPublishResultCallback;
import com.qiniu.droid.rtc.QNRTC;
import com.qiniu.droid.rtc.QNRTCClient;
import com.qiniu.droid.rtc.QNRTCEventListener;
import com.qiniu.droid.rtc.QNRemoteAudioTrack;
import com.qiniu.droid.rtc.QNRemoteTrack;
import com.qiniu.droid.rtc.QNRemoteVideoTrack;
import com.qiniu.droid.rtc.QNTextureView;
import com.qiniu.droid.rtc.QNTrackInfoChangedListener;
import com.qiniu.droid.rtc.QNVideoCaptureConfigPreset;
import com.qiniu.droid.rtc.QNVideoEncoderConfig;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class QiniuRtcClient implements RenderController, QNClientEventListener {
    public static final String TAG = "QNRTCClient";
    /**
     * Receives the remote track, mute and connection events translated by this class.
     */
    public RtcEventListener listener;
    public QNRTCClient client;
    public QNCameraVideoTrack cameraTrack;
    public QNMicrophoneAudioTrack microphoneTrack;
    /**
     * Filled by onSubscribed with each remote user's first video track and read by
     * createStreamView; no code here removes entries.
     */
    public Map<String, QNRemoteVideoTrack> remoteVideoTracks = new HashMap<>();
    /**
     * Views handed in through detachRemoteView, keyed by user id; createRemoteView returns null
     * for ids not stored here.
     */
    public Map<String, QNTextureView> remoteViews = new HashMap<>();
    /**
     * Set by bindStream only when a join is actually started, and completed with onSuccess when
     * the state next becomes CONNECTED.
     */
    public JoinCallback joinCallback;

    public QiniuRtcClient(RtcEventListener listener, Context context) {
        this.listener = listener;
        // The SDK is initialized before createClient so the client is made on a set-up SDK; audio
        // route changes are ignored.
        QNRTC.init(context, new QNRTCEventListener() {
            @Override
            public void onAudioRouteChanged(QNAudioDevice device) {
            }
        });
        this.client = QNRTC.createClient(this);
    }

    @Override
    public void attachRemoteView(String id, View view) {

    }

    @Override
    public void detachRemoteView(String id, View view) {
        // Caches the view, which must be a QNTextureView or the cast throws, so later
        // createRemoteView and createStreamView calls for this id return it instead of a new one.
        remoteViews.put(id, (QNTextureView) view);
    }

    @Override
    public void removeRemoteView(String id) {

    }

    @Override
    public void setLocalMuted(boolean muted) {
        // Only the client is checked; cameraTrack must already exist, which it does once
        // startPreview or createOverlayView has created it.
        ensureReady();
        Log.e(TAG, "muteCamera: " + muted);
        cameraTrack.setMuted(muted);
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void selectStream(String id) {

    }

    @Override
    public void setRemoteMuted(boolean muted) {
        checkInitialized();
        // The flag is passed straight through: true selects the speakerphone route, false does
        // not.
        QNRTC.setAudioRouteToSpeakerphone(muted);
    }

    @Override
    public void mute() {
        // Leaves the joined room but keeps the client and local tracks; bindStream joins again
        // only while the connection state is DISCONNECTED.
        client.leave();
    }

    @Override
    public void unmute() {

    }

    @Override
    public void pause() {
        // Tears down the SDK and drops the client, so later calls through checkInitialized throw
        // IllegalArgumentException; the camera and microphone track fields stay set.
        QNRTC.deinit();
        client = null;
    }

    @Override
    public void resume() {
        ensureReady();
        // Switches the camera of the existing camera track, which must already have been created;
        // the switch result is not passed on.
        cameraTrack.switchCamera(new QNCameraSwitchResultCallback() {
            @Override
            public void onSwitched(boolean b) {
            }

            @Override
            public void onError(String s) {
            }
        });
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
        // Mutes or unmutes the microphone track with the given flag; the track must already exist
        // through createLocalTracks.
        ensureReady();
        Log.e(TAG, "setMicrophoneAudioMuted: " + muted);
        microphoneTrack.setMuted(muted);
    }

    @Override
    public View createLocalView(Context context) {
        return new QNTextureView(context);
    }

    @Override
    public View createRemoteView(String userId) {
        // Returns a view cached by detachRemoteView, or null; no view is created here.
        return remoteViews.get(userId);
    }

    @Override
    public View createStreamView(boolean portraitMode, String id, Context context) {
        // A view already cached for this id is returned as it is, without calling play on it
        // again. A new view plays only a track that has been subscribed already.
        QNRemoteVideoTrack videoTrack = remoteVideoTracks.get(id);
        // Views created below are not put into remoteViews, so each call for an uncached id builds
        // a fresh view and plays into it again.
        QNTextureView trackView = (QNTextureView) createRemoteView(id);
        if (Objects.isNull(trackView)) {
            trackView = (QNTextureView) createLocalView(context);
            if (Objects.nonNull(videoTrack)) {
                videoTrack.play(trackView);
            }
        }
        return trackView;
    }

    @Override
    public View createOverlayView(boolean prevSnapshot, String id, Context context) {
        // For an uncached id this becomes the local camera preview: missing tracks are created and
        // the camera plays into the new view; a cached view is returned as it is.
        QNTextureView trackView = (QNTextureView) createRemoteView(id);
        if (Objects.isNull(trackView)) {
            trackView = (QNTextureView) createLocalView(context);
            createLocalTracks(true);
            cameraTrack.play(trackView);
        }
        return trackView;
    }

    @Override
    public void startPreview() {
        // Makes sure both camera and microphone tracks exist, then publishes both into the joined
        // room; the publish result is not passed on.
        createLocalTracks(true);
        client.publish(new QNPublishResultCallback() {
            @Override
            public void onPublished() {
            }

            @Override
            public void onError(int i, String s) {
            }
        }, cameraTrack, microphoneTrack);
    }

    @Override
    public void stopPreview() {
        // With false no camera track is created, though an existing one is kept, and only the
        // microphone track is passed to publish.
        createLocalTracks(false);
        client.publish(new QNPublishResultCallback() {
            @Override
            public void onPublished() {

            }

            @Override
            public void onError(int i, String s) {
            }
        }, microphoneTrack);
    }

    @Override
    public void bindStream(StreamInfo stream, JoinCallback callback) {
        // The stream options must be a ChannelInfo, otherwise the cast throws ClassCastException.
        ChannelInfo info = (ChannelInfo) stream.getOptions();
        final String channelId = info.getChannelId();
        // A join starts only from DISCONNECTED; in any other state the caller gets onFailed(400)
        // at once and the stored joinCallback stays unchanged. The join result arrives later
        // through onConnectionStateChanged.
        if (QNConnectionState.DISCONNECTED.equals(client.getConnectionState())) {
            this.joinCallback = callback;
            client.join(channelId);
        } else {
            callback.onFailed(400);
        }
    }

    @Override
    public void attachLocalView(View view) {

    }

    @Override
    public void detachView(View view) {

    }

    public final void checkInitialized() {
        // client becomes null after pause, which makes every guarded method fail here with
        // IllegalArgumentException.
        if (Objects.isNull(client)) {
            throw new IllegalArgumentException("qn client not initialized");
        }
    }

    /**
     * Performs only the client check of checkInitialized.
     */
    public final void ensureReady() {
        checkInitialized();
    }

    @Override
    public void onConnectionStateChanged(QNConnectionState connectionState, QNConnectionDisconnectedInfo disconnectedInfo) {
        // CONNECTED completes the JoinCallback stored by bindStream, so bindStream must have run
        // first or joinCallback is null here.
        if (QNConnectionState.CONNECTED.equals(connectionState)) {
            joinCallback.onSuccess();
        } else if (QNConnectionState.RECONNECTED.equals(connectionState)) {
            listener.onConnectionRecovery();
        } else if (QNConnectionState.DISCONNECTED.equals(connectionState)) {
            QNConnectionDisconnectedInfo.Reason reason = disconnectedInfo.getReason();
            // Only an ERROR reason is reported as a lost connection; other disconnect reasons and
            // other states such as connecting are ignored.
            if (reason == QNConnectionDisconnectedInfo.Reason.ERROR) {
                listener.onConnectionLost();
            }
        }
    }

    @Override
    public void onSubscribed(String remoteUserId, List<QNRemoteAudioTrack> audioTracks, List<QNRemoteVideoTrack> videoTracks) {
        // Only the first audio and first video track are read for availability and initial mute
        // state; empty lists leave the flags false. Example: one muted video track and no audio
        // gives availability (video true, audio false), mic false and camera true.
        boolean hasAudioTrack = audioTracks.size() > 0;
        boolean hasVideoTrack = videoTracks.size() > 0;
        boolean cameraMuted = false;
        if (hasVideoTrack) {
            QNRemoteVideoTrack videoTrack = videoTracks.get(0);
            // Stored so createStreamView can play this user's video later; a later subscription
            // for the same user replaces the entry.
            remoteVideoTracks.put(remoteUserId, videoTrack);
            cameraMuted = videoTrack.isMuted();
        }
        boolean micMuted = false;
        if (hasAudioTrack) {
            QNRemoteAudioTrack audioTrack = audioTracks.get(0);
            micMuted = audioTrack.isMuted();
        }
        // Availability is reported before the mute states, and track listeners are bound last so
        // later changes follow the initial values.
        listener.onRemoteTrackAvailableNotify(remoteUserId, hasVideoTrack, hasAudioTrack);
        notifyRemoteMuteChanged(remoteUserId, micMuted, cameraMuted);
        bindTrackListeners(remoteUserId, audioTracks, videoTracks);
    }

    public final void notifyRemoteMuteChanged(String userId, boolean micMuted, boolean cameraMuted) {
        listener.onRemoteMicChanged(userId, micMuted);
        listener.onRemoteCameraChanged(userId, cameraMuted);
    }

    /**
     * Registers a mute listener on every track in both lists, not only the first, each capturing
     * userId so changes go to the right user; audio tracks drive onRemoteMicChanged and video
     * tracks onRemoteCameraChanged.
     */
    public final void bindTrackListeners(final String userId, List<QNRemoteAudioTrack> audioTracks, List<QNRemoteVideoTrack> videoTracks) {
        for (QNRemoteAudioTrack audioTrack : audioTracks) {
            audioTrack.setTrackInfoChangedListener(new QNTrackInfoChangedListener() {
                @Override
                public void onMuteStateChanged(boolean muted) {
                    listener.onRemoteMicChanged(userId, muted);
                }
            });
        }
        for (QNRemoteVideoTrack videoTrack : videoTracks) {
            videoTrack.setTrackInfoChangedListener(new QNTrackInfoChangedListener() {
                @Override
                public void onMuteStateChanged(boolean muted) {
                    listener.onRemoteCameraChanged(userId, muted);
                }
            });
        }

    }


    /**
     * The camera track is built only when create is true and none exists, while the microphone
     * track is built whenever missing, whatever the flag. The camera captures from the front with
     * the 640x480 preset and encodes at 320 by 240, keeping frame rate when quality must degrade.
     */
    public final void createLocalTracks(boolean create) {
        if (Objects.isNull(cameraTrack) && create) {
            cameraTrack = QNRTC.createCameraVideoTrack(
                    new QNCameraVideoTrackConfig("camera")
                            .setCameraFacing(QNCameraFacing.FRONT)
                            .setVideoCaptureConfig(QNVideoCaptureConfigPreset.CAPTURE_640x480)
                            .setVideoEncoderConfig(
                                    new QNVideoEncoderConfig(320, 240, 10, 400, QNDegradationPreference.MAINTAIN_FRAMERATE)));
        }
        if (Objects.isNull(microphoneTrack)) {
            microphoneTrack = QNRTC.createMicrophoneAudioTrack();
        }
    }

    /**
     * Only connection-state and subscription events are acted on; the remaining client events have
     * empty bodies.
     */
    @Override
    public void onUserPublished(String userId, List<QNRemoteTrack> list) {
    }

    @Override
    public void onUserUnpublished(String userId, List<QNRemoteTrack> list) {
    }

    @Override
    public void onMessageReceived(QNCustomMessage customMessage) {
    }

    @Override
    public void onUserJoined(String s, String s1) {
    }

    @Override
    public void onUserReconnecting(String s) {
    }

    @Override
    public void onUserReconnected(String s) {
    }

    @Override
    public void onUserLeft(String s) {
    }

    @Override
    public void onUserVolumeIndication(List<QNAudioVolumeInfo> list) {
    }

    @Override
    public void onMediaRelayStateChanged(String s, QNMediaRelayState qnMediaRelayState) {
    }
}
