/*
 * Implements both the event listener and the join callback by appending one space-separated line
 * per call to a public list, so a test can compare the exact sequence with List.of. Join results
 * become joined, or failed plus the code. Connection events become lost, recovered, or error with
 * its code and message. Remote changes record the id and the booleans in call order.
 */
package app.rtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Records join results and listener events in the order they arrive, one short line each.
 */
public class Recorder implements RtcEventListener, JoinCallback {
    public final List<String> events = new ArrayList<>();

    @Override
    public void onSuccess() {
        events.add("joined");
    }

    @Override
    public void onFailed(int code) {
        events.add("failed " + code);
    }

    @Override
    public void onConnectionLost() {
        events.add("lost");
    }

    @Override
    public void onConnectionRecovery() {
        events.add("recovered");
    }

    @Override
    public void onOccurError(int rtcErrorCode, String errorMsg) {
        events.add("error " + rtcErrorCode + " " + errorMsg);
    }

    @Override
    public void onRemoteCameraChanged(String streamId, boolean enabled) {
        events.add("camera " + streamId + " " + enabled);
    }

    @Override
    public void onRemoteMicChanged(String streamId, boolean enabled) {
        events.add("mic " + streamId + " " + enabled);
    }

    @Override
    public void onRemoteTrackAvailableNotify(String uid, boolean video, boolean audio) {
        events.add("tracks " + uid + " " + video + " " + audio);
    }
}
