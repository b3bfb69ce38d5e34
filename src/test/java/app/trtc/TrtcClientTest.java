/*
 * Tests TrtcClient by reading the public fields of the TRTCCloud it wraps and the lines a Recorder
 * collects. setUp builds a client with the recorder as its listener and keeps its cloud. tearDown
 * pauses the client, which destroys that cloud. The join helper binds room1 for user u1 with
 * TrtcAuthInfo, then idles the main looper so the cloud's later answer is recorded.
 */
package app.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.view.View;

import app.rtc.Recorder;
import app.rtc.RtcException;
import app.rtc.StreamInfo;
import app.rtc.StreamVendor;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrtcClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();
    private TrtcClient client;
    private TRTCCloud cloud;

    @Before
    public void setUp() {
        client = new TrtcClient(recorder, context);
        cloud = client.cloud;
    }

    @After
    public void tearDown() {
        client.pause();
    }

    private void join(String userSig) {
        // The first StreamInfo argument becomes the cloud's room id and the third its user id, as
        // the first test asserts.
        client.bindStream(new StreamInfo("room1", StreamVendor.TX, "u1", true, new TrtcAuthInfo(1400, userSig)), recorder);
        idleMainLooper();
    }

    @Test
    public void joinSucceedsOnceTheCloudAnswers() {
        join("sig");
        assertEquals(List.of("joined"), recorder.events);
        assertTrue(cloud.inRoom);
        assertEquals("room1", cloud.params.strRoomId);
        assertEquals("u1", cloud.params.userId);
    }

    @Test
    public void refusedJoinReportsTheCode() {
        // An empty user signature makes the join fail with the cloud's bad-signature code,
        // reported through onFailed.
        join("");
        assertEquals(List.of("failed " + TRTCCloud.ERR_ENTER_ROOM_BAD_SIG), recorder.events);
    }

    @Test
    public void overlayViewPreviewsTheCameraAndMovesToAFreshViewOnSnapshot() {
        // With false, the overlay view is the one the cloud previews locally.
        View view = client.createOverlayView(false, "u1", context);
        assertSame(view, cloud.localView);
        TXCloudVideoView cached = new TXCloudVideoView(context);
        // Detaching caches the view under u1, and the next overlay request with false returns it
        // unchanged.
        client.detachRemoteView("u1", cached);
        assertSame(cached, client.createOverlayView(false, "u1", context));
        // With true the cache is skipped: a fresh view is built and becomes the local preview
        // target.
        View fresh = client.createOverlayView(true, "u1", context);
        assertNotSame(cached, fresh);
        assertSame(fresh, cloud.localView);
        // The flag is set by hand first, so the asserts show that startPreview both starts local
        // audio and unmutes all remote audio.
        cloud.allRemoteAudioMuted = true;
        client.startPreview();
        assertTrue(cloud.localAudioStarted);
        assertFalse(cloud.allRemoteAudioMuted);
    }

    @Test
    public void streamViewRendersTheRemoteUserAndPortraitSwapsACachedView() {
        View view = client.createStreamView(false, "r1", context);
        assertSame(view, cloud.remoteViews.get("r1"));
        TXCloudVideoView cached = new TXCloudVideoView(context);
        client.detachRemoteView("r1", cached);
        // createRemoteView returns the cached view directly, and so does createStreamView with
        // false; with true, a fresh view replaces it as the cloud's render target for r1.
        assertSame(cached, client.createRemoteView("r1"));
        assertSame(cached, client.createStreamView(false, "r1", context));
        View fresh = client.createStreamView(true, "r1", context);
        assertNotSame(cached, fresh);
        assertSame(fresh, cloud.remoteViews.get("r1"));
    }

    @Test
    public void controlsReachTheCloud() {
        // Here too setLocalMuted mutes local video and setCameraEnabled(true) mutes local audio.
        client.setLocalMuted(true);
        assertTrue(cloud.localVideoMuted);
        client.setCameraEnabled(true);
        assertTrue(cloud.localAudioMuted);
        client.setRemoteMuted(true);
        assertEquals(1, cloud.audioRoute);
        client.setRemoteMuted(false);
        assertEquals(0, cloud.audioRoute);
        // selectStream and removeRemoteView each set the named user's remote audio to unmuted, so
        // the map holds false rather than no entry, which would be null and fail the equals.
        client.selectStream("r1");
        client.removeRemoteView("r2");
        assertEquals(false, cloud.remoteAudioMuted.get("r1"));
        assertEquals(false, cloud.remoteAudioMuted.get("r2"));
    }

    @Test
    public void muteExitsResumeSwitchesCameraPauseDestroys() {
        join("sig");
        // mute exits the room, and resume then flips to the back camera.
        client.mute();
        assertTrue(cloud.exited);
        client.resume();
        assertFalse(cloud.frontCamera);
        // pause destroys the cloud, sharedInstance then hands out a different one, and resume on
        // the paused client throws RtcException.
        client.pause();
        assertTrue(cloud.destroyed);
        assertNotSame(cloud, TRTCCloud.sharedInstance(context));
        assertThrows(RtcException.class, client::resume);
    }

    @Test
    public void controlsThrowWhenTheCloudIsMissing() {
        // With no cloud, a control throws RtcException; the field is restored afterwards so that
        // tearDown's pause runs on the real cloud.
        client.cloud = null;
        assertThrows(RtcException.class, () -> client.setLocalMuted(true));
        client.cloud = cloud;
    }

    @Test
    public void cloudEventsReachTheListener() {
        // The client is the cloud's listener, so its callbacks are called directly. onError's
        // third argument does not appear in the recorded line. Video and audio availability are
        // each reported alone with the other flag false, and a track turning off records nothing.
        client.onConnectionLost();
        client.onConnectionRecovery();
        client.onError(3, "bad", null);
        client.onUserVideoAvailable("r1", true);
        client.onUserVideoAvailable("r1", false);
        client.onUserAudioAvailable("r1", true);
        client.onUserAudioAvailable("r1", false);
        assertEquals(List.of("lost", "recovered", "error 3 bad", "tracks r1 true false", "tracks r1 false true"),
                recorder.events);
    }
}
