/*
 * Drives QiniuRtcClient against the QN SDK classes and checks the effects through their public
 * fields and through a Recorder that is both the event listener and the join callback. Each test
 * gets a fresh client in setUp, and its inner QNRTCClient is kept for assertions; tearDown pauses
 * the client. The join helper binds a stream and then idles the main looper, so anything the join
 * posted there runs before the asserts.
 */
package app.qiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.view.View;

import app.rtc.Recorder;
import app.rtc.StreamInfo;
import app.rtc.StreamVendor;

import com.qiniu.droid.rtc.QNCameraFacing;
import com.qiniu.droid.rtc.QNConnectionDisconnectedInfo;
import com.qiniu.droid.rtc.QNConnectionState;
import com.qiniu.droid.rtc.QNRTC;
import com.qiniu.droid.rtc.QNRTCClient;
import com.qiniu.droid.rtc.QNRemoteAudioTrack;
import com.qiniu.droid.rtc.QNRemoteVideoTrack;
import com.qiniu.droid.rtc.QNTextureView;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QiniuRtcClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();
    private QiniuRtcClient client;
    private QNRTCClient rtcClient;

    @Before
    public void setUp() {
        client = new QiniuRtcClient(recorder, context);
        // Taken once after construction; tests read its connection state, room token and published
        // tracks from it.
        rtcClient = client.client;
    }

    @After
    public void tearDown() {
        // The last test shows that pause de-initialises the static QNRTC, so every test ends with
        // it torn down.
        client.pause();
    }

    private void join(String roomToken) {
        // Binds stream s1 on channel ch for vendor QN and carries the room token in ChannelInfo;
        // the recorder is passed again here as the join callback.
        client.bindStream(new StreamInfo("s1", StreamVendor.QN, "ch", true, new ChannelInfo(roomToken)), recorder);
        // Runs the tasks posted to the main looper, so an asynchronous join outcome is recorded
        // before this returns.
        idleMainLooper();
    }

    @Test
    public void joinSucceedsOnceConnectedAndABoundClientRefusesWith400() {
        join("room-token");
        assertEquals(QNConnectionState.CONNECTED, rtcClient.connectionState);
        assertEquals("room-token", rtcClient.roomToken);
        // A second bindStream on a client that is already connected is expected to fail with code
        // 400 and to leave the first join's state alone, so the events read joined, then failed
        // 400.
        join("room-token");
        assertEquals(List.of("joined", "failed 400"), recorder.events);
    }

    @Test
    public void refusedJoinDisconnectsWithAnErrorAndReportsTheLoss() {
        // An empty room token ends in DISCONNECTED, and only the listener's lost is recorded:
        // neither onSuccess nor onFailed fires.
        join("");
        assertEquals(QNConnectionState.DISCONNECTED, rtcClient.connectionState);
        assertEquals(List.of("lost"), recorder.events);
    }

    @Test
    public void overlayViewPlaysTheCameraAndPreviewsPublish() {
        View view = client.createOverlayView(true, "u1", context);
        // The overlay view is the one the local camera track plays into; passing true here gives
        // FRONT facing.
        assertSame(view, client.cameraTrack.view);
        assertEquals(QNCameraFacing.FRONT, client.cameraTrack.facing);
        join("room-token");
        // stopPreview unpublishes only the camera and leaves the microphone published;
        // startPreview republishes the camera after it, which is why the asserted list has that
        // order.
        client.stopPreview();
        assertEquals(List.of(client.microphoneTrack), rtcClient.publishedTracks);
        client.startPreview();
        assertEquals(List.of(client.microphoneTrack, client.cameraTrack), rtcClient.publishedTracks);
    }

    @Test
    public void streamViewPlaysTheSubscribedTrackUntilADetachedViewIsCached() {
        // A view comes back even before r1 has any subscribed track.
        assertNotNull(client.createStreamView(false, "r1", context));
        QNRemoteVideoTrack video = new QNRemoteVideoTrack(false);
        client.onSubscribed("r1", List.of(), List.of(video));
        // After onSubscribed records r1's video track, the next stream view is the view that track
        // plays into.
        View view = client.createStreamView(false, "r1", context);
        assertSame(view, video.view);
        QNTextureView kept = new QNTextureView(context);
        // A view passed to detachRemoteView is cached under its uid and wins over the subscribed
        // track on the next createStreamView.
        client.detachRemoteView("r1", kept);
        assertSame(kept, client.createStreamView(false, "r1", context));
    }

    @Test
    public void controlsReachTheTracksAndAudioRoute() {
        client.createOverlayView(true, "u1", context);
        // setLocalMuted(true) is expected to mute the camera track, and setCameraEnabled(true) the
        // microphone track.
        client.setLocalMuted(true);
        assertTrue(client.cameraTrack.muted);
        client.setCameraEnabled(true);
        assertTrue(client.microphoneTrack.muted);
        // setRemoteMuted(true) routes audio to the speakerphone and false routes it back to the
        // earpiece; audioRoute is static, so it is read from the QNRTC class.
        client.setRemoteMuted(true);
        assertEquals(QNAudioDevice.SPEAKER_PHONE, QNRTC.audioRoute);
        client.setRemoteMuted(false);
        assertEquals(QNAudioDevice.EARPIECE, QNRTC.audioRoute);
    }

    @Test
    public void muteLeavesQuietlyResumeSwitchesCameraPauseDeinits() {
        join("room-token");
        // mute disconnects without any listener event: at the end the list still holds only
        // joined.
        client.mute();
        assertEquals(QNConnectionState.DISCONNECTED, rtcClient.connectionState);
        client.createOverlayView(true, "u1", context);
        // resume flips the front-facing camera to back.
        client.resume();
        assertEquals(QNCameraFacing.BACK, client.cameraTrack.facing);
        client.pause();
        assertFalse(QNRTC.initialized);
        // Once pause has de-initialised QNRTC, resume is expected to throw
        // IllegalArgumentException, not the RtcException the TRTC and Ali clients throw.
        assertThrows(IllegalArgumentException.class, client::resume);
        assertEquals(List.of("joined"), recorder.events);
    }

    @Test
    public void roomEventsReachTheListener() {
        // RECONNECTED maps to recovered, and DISCONNECTED with reason ERROR maps to lost; code 7
        // and its message produce no error event.
        client.onConnectionStateChanged(QNConnectionState.RECONNECTED, null);
        client.onConnectionStateChanged(QNConnectionState.DISCONNECTED,
                new QNConnectionDisconnectedInfo(QNConnectionDisconnectedInfo.Reason.ERROR, 7, "dropped"));
        QNRemoteAudioTrack audio = new QNRemoteAudioTrack(false);
        QNRemoteVideoTrack video = new QNRemoteVideoTrack(true);
        // Each onSubscribed records tracks with whether the video and audio lists are non-empty,
        // then mic and camera values equal to each track's constructor flag: r1 gives true true,
        // mic false, camera true. r2, with empty lists, gives false false and both flags false.
        client.onSubscribed("r1", List.of(audio), List.of(video));
        client.onSubscribed("r2", List.of(), List.of());
        // Mute changes on the listeners registered with the tracks are forwarded with the same
        // value, under the uid the tracks were subscribed with.
        audio.trackInfoChangedListener.onMuteStateChanged(true);
        video.trackInfoChangedListener.onMuteStateChanged(false);
        assertEquals(List.of("recovered", "lost",
                "tracks r1 true true", "mic r1 false", "camera r1 true",
                "tracks r2 false false", "mic r2 false", "camera r2 false",
                "mic r1 true", "camera r1 false"), recorder.events);
    }
}
