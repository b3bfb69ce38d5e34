/*
 * Tests AliRtcClient against the AliRtcEngine singleton by reading the engine's public fields and
 * a Recorder's lines. setUp keeps the engine the client holds. tearDown's pause destroys that
 * engine, and destroy also clears the singleton, as the destroy test confirms. The join helper
 * binds channel c9 for u1 with TokenAuthConfig and then idles the main looper, where the engine
 * posts its join answer.
 */
package rtc;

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

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngine.AliRtcAudioTrack;
import com.alivc.rtc.AliRtcEngine.AliRtcVideoTrack;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.sdk.SophonTextureView;

@RunWith(RobolectricTestRunner.class)
public class AliRtcClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();
    private AliRtcClient client;
    private AliRtcEngine engine;

    @Before
    public void setUp() {
        client = new AliRtcClient(recorder, context);
        engine = client.engine;
    }

    @After
    public void tearDown() {
        client.pause();
    }

    private void join(String token) {
        client.bindStream(new StreamInfo("c9", StreamVendor.ALI, "u1", true,
                new TokenAuthConfig("app", "gslb", token, "nonce", 1L)), recorder);
        idleMainLooper();
    }

    @Test
    public void joinSucceedsOnceTheEngineAnswersAndOnlyOnce() {
        join("token");
        assertEquals(List.of("joined"), recorder.events);
        assertTrue(engine.joined);
        // Calling onJoinChannelResult again by hand adds nothing, so the client does not report a
        // second success.
        engine.eventListener.onJoinChannelResult(0, "c9", "u1", 0);
        assertEquals(List.of("joined"), recorder.events);
    }

    @Test
    public void refusedJoinReportsTheResultCode() {
        // An empty token makes joinChannel return ERR_JOIN_BAD_TOKEN at once with no later answer,
        // so the recorded code is that return value passed on to onFailed.
        join("");
        assertEquals(List.of("failed " + AliRtcEngine.ERR_JOIN_BAD_TOKEN), recorder.events);
    }

    @Test
    public void overlayViewPreviewsTheCameraAndStartPreviewPublishes() {
        // The overlay view becomes the engine's local canvas, and preview starts right away,
        // before any join.
        View view = client.createOverlayView(true, "u1", context);
        assertSame(view, engine.localCanvas.view);
        assertTrue(engine.previewing);
        join("token");
        // Joining alone publishes neither stream; startPreview then publishes both.
        assertFalse(engine.videoPublished || engine.audioPublished);
        client.startPreview();
        assertTrue(engine.videoPublished && engine.audioPublished);
    }

    @Test
    public void streamViewRendersTheRemoteUserUntilADetachedViewIsCached() {
        View view = client.createStreamView(true, "r1", context);
        assertSame(view, engine.remoteCanvases.get("r1").view);
        SophonTextureView kept = new SophonTextureView(context);
        // After a view is detached for r1, both createStreamView and createOverlayView return it
        // for r1, so the two share one cache keyed by uid.
        client.detachRemoteView("r1", kept);
        assertSame(kept, client.createStreamView(true, "r1", context));
        assertSame(kept, client.createOverlayView(true, "r1", context));
    }

    @Test
    public void controlsReachTheEngine() {
        client.setLocalMuted(true);
        assertTrue(engine.cameraMuted);
        client.setCameraEnabled(true);
        assertTrue(engine.micMuted);
        client.setRemoteMuted(true);
        assertTrue(engine.speakerOn);
        client.setRemoteMuted(false);
        assertFalse(engine.speakerOn);
        // Nothing earlier in this test started preview, so switchCamera must have started it as
        // well.
        client.switchCamera();
        assertTrue(engine.previewing);
        client.startPreview();
        // After startPreview turned both on, stopRecording stops publishing audio and unmute stops
        // publishing video.
        client.stopRecording();
        assertFalse(engine.audioPublished);
        client.unmute();
        assertFalse(engine.videoPublished);
        // Both remote mutes are forced on so the assert proves that startRecording or release
        // clears them; the test does not tell which one does.
        engine.remoteVideoRenderingMuted = engine.remoteAudioPlayingMuted = true;
        client.startRecording();
        client.release();
        assertFalse(engine.remoteVideoRenderingMuted || engine.remoteAudioPlayingMuted);
    }

    @Test
    public void muteLeavesResumeSwitchesCameraPauseDestroys() {
        join("token");
        // mute leaves the channel, resume switches to the back camera, and pause destroys the
        // engine, after which getInstance gives a new one and resume throws RtcException.
        client.mute();
        assertTrue(engine.left);
        client.resume();
        assertFalse(engine.frontCamera);
        client.pause();
        assertTrue(engine.destroyed);
        assertNotSame(engine, AliRtcEngine.getInstance(context));
        assertThrows(RtcException.class, client::resume);
    }

    @Test
    public void engineEventsReachTheListener() {
        // The engine's registered listener and notify are called directly to play the far side of
        // the room.
        engine.eventListener.onConnectionLost();
        engine.eventListener.onConnectionRecovery();
        engine.eventListener.onOccurError(5, "boom");
        engine.engineNotify.onRemoteTrackAvailableNotify("r1", AliRtcAudioTrack.AliRtcAudioTrackMic, AliRtcVideoTrack.AliRtcVideoTrackCamera);
        engine.engineNotify.onRemoteTrackAvailableNotify("r2", AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcVideoTrack.AliRtcVideoTrackNo);
        // Each notice is recorded as tracks, uid, video, audio, where each flag is whether that
        // track is other than No. With both No, as for r2, nothing is recorded; r3 gives false
        // true.
        engine.engineNotify.onRemoteTrackAvailableNotify("r3", AliRtcAudioTrack.AliRtcAudioTrackMic, AliRtcVideoTrack.AliRtcVideoTrackNo);
        assertEquals(List.of("lost", "recovered", "error 5 boom", "tracks r1 true true", "tracks r3 false true"),
                recorder.events);
    }
}
