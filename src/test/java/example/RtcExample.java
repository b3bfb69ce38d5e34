/*
 * Runs one scripted session per vendor in StreamVendor.all() order, choosing the join options and
 * the client from the stream's vendor. After each session it prints the recorded events and a
 * report taken before and after leaving. Each pass uses a fresh Recorder and ends with pause
 * before the next vendor starts. The static helpers branch on the vendor enum or on the client's
 * concrete class, and Qiniu is the fallback in each.
 */
package example;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.view.View;

import app.qiniu.ChannelInfo;
import app.qiniu.QiniuRtcClient;
import app.rtc.AuthConfig;
import app.rtc.Recorder;
import app.rtc.RenderController;
import app.rtc.StreamInfo;
import app.rtc.StreamVendor;
import app.trtc.TrtcAuthInfo;
import app.trtc.TrtcClient;

import com.alivc.rtc.AliRtcEngine;
import com.qiniu.droid.rtc.QNRemoteAudioTrack;
import com.qiniu.droid.rtc.QNRemoteVideoTrack;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rtc.AliRtcClient;
import rtc.TokenAuthConfig;

/**
 * What an app does with the library, once per vendor, against the stand-ins in stubs/: join, open
 * the local and a remote view, publish, mute the camera and leave. The remote user is played by
 * calling the SDK listener that the client registered. Run it with
 * mvn -q test -Dtest=RtcExample
 */
@RunWith(RobolectricTestRunner.class)
public class RtcExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        for (StreamVendor vendor : StreamVendor.all()) {
            Recorder events = new Recorder();
            StreamInfo stream = new StreamInfo("room1", vendor, "user1", true, options(vendor));
            // create gets stream.getProvider(), so the options and the client always follow the
            // same vendor and the options type matches what that client's bindStream expects.
            RenderController client = create(stream.getProvider(), events, context);
            client.bindStream(stream, events);
            // Idling lets a join posted to the main looper finish before the join events are
            // printed.
            idleMainLooper();
            System.out.println(vendor + " join: " + events.events);
            View local = client.createOverlayView(true, "user1", context);
            // The remote user publishes before its stream view is requested, so the client already
            // holds user2's tracks when the view is made.
            remoteUserPublishes(client, "user2");
            View remote = client.createStreamView(false, "user2", context);
            client.startPreview();
            client.setLocalMuted(true);
            // The first report is taken while joined, with preview started and the camera muted.
            System.out.println(vendor + " stand-in: " + report(client, local, remote));
            // mute leaves the room; the next report, against the same views, shows what leaving
            // changed.
            client.mute();
            System.out.println(vendor + " events: " + events.events);
            System.out.println(vendor + " after leave: " + report(client, local, remote));
            client.pause();
        }
    }

    /**
     * Each vendor gets the AuthConfig type its client expects; any other vendor falls to
     * ChannelInfo, just as create falls to QiniuRtcClient.
     */
    static AuthConfig options(StreamVendor vendor) {
        switch (vendor) {
            case ALI:
                return new TokenAuthConfig("app-id", "gslb-address", "ali-token", "nonce", 1700000000L);
            case TX:
                return new TrtcAuthInfo(1400000000, "user-sig");
            default:
                return new ChannelInfo("room-token");
        }
    }

    static RenderController create(StreamVendor vendor, Recorder listener, Context context) {
        switch (vendor) {
            case ALI:
                return new AliRtcClient(listener, context);
            case TX:
                return new TrtcClient(listener, context);
            default:
                return new QiniuRtcClient(listener, context);
        }
    }

    /**
     * Plays a remote user publishing audio and camera by invoking what each client gets from its
     * SDK. For Ali this is the engine's registered notify, for TRTC the client's own availability
     * callbacks, and for Qiniu onSubscribed with one audio and one video track, each built with
     * false.
     */
    static void remoteUserPublishes(RenderController client, String uid) {
        if (client instanceof AliRtcClient) {
            ((AliRtcClient) client).engine.engineNotify.onRemoteTrackAvailableNotify(uid,
                    AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        } else if (client instanceof TrtcClient) {
            ((TrtcClient) client).onUserVideoAvailable(uid, true);
            ((TrtcClient) client).onUserAudioAvailable(uid, true);
        } else {
            ((QiniuRtcClient) client).onSubscribed(uid, List.of(new QNRemoteAudioTrack(false)),
                    List.of(new QNRemoteVideoTrack(false)));
        }
    }

    /**
     * Compares the given views with the ones each SDK object holds by identity, so true means the
     * client bound exactly that view.
     */
    static String report(RenderController client, View local, View remote) {
        if (client instanceof AliRtcClient) {
            AliRtcEngine engine = ((AliRtcClient) client).engine;
            // remoteCanvases.get("user2") needs remoteUserPublishes and createStreamView to have
            // run first; with no entry, the view access would throw NullPointerException.
            return "joined=" + engine.joined + " left=" + engine.left + " previewing=" + engine.previewing
                    + " localViewBound=" + (engine.localCanvas.view == local)
                    + " remoteViewBound=" + (engine.remoteCanvases.get("user2").view == remote)
                    + " videoPublished=" + engine.videoPublished + " audioPublished=" + engine.audioPublished
                    + " cameraMuted=" + engine.cameraMuted;
        } else if (client instanceof TrtcClient) {
            com.tencent.trtc.TRTCCloud cloud = ((TrtcClient) client).cloud;
            return "inRoom=" + cloud.inRoom + " exited=" + cloud.exited
                    + " localViewBound=" + (cloud.localView == local)
                    + " remoteViewBound=" + (cloud.remoteViews.get("user2") == remote)
                    + " localAudioStarted=" + cloud.localAudioStarted + " cameraMuted=" + cloud.localVideoMuted;
        }
        // Anything that is neither Ali nor TRTC is cast to QiniuRtcClient, matching the default
        // branch of create.
        QiniuRtcClient qiniu = (QiniuRtcClient) client;
        return "state=" + qiniu.client.connectionState
                + " localViewBound=" + (qiniu.cameraTrack.view == local)
                + " remoteViewBound=" + (qiniu.remoteVideoTracks.get("user2").view == remote)
                + " publishedTracks=" + qiniu.client.publishedTracks.size() + " cameraMuted=" + qiniu.cameraTrack.muted;
    }
}
