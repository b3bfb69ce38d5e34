package com.qiniu.droid.rtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiniu RTC SDK's room client, which talks to Qiniu's media servers. This one
 * keeps its connection state and what it publishes, and answers a join later on the main looper:
 * CONNECTED for a room token, DISCONNECTED with Reason.ERROR for an empty one.
 */
public class QNRTCClient {

    /** The error code of a join with an empty room token. */
    public static final int ERROR_INVALID_TOKEN = 1;
    /** The error code of a publish while not connected. */
    public static final int ERROR_NOT_CONNECTED = 2;

    public final QNClientEventListener listener;
    public QNConnectionState connectionState = QNConnectionState.DISCONNECTED;
    public String roomToken;
    public final List<QNLocalTrack> publishedTracks = new ArrayList<>();

    public QNRTCClient(QNClientEventListener listener) {
        this.listener = listener;
    }

    public QNConnectionState getConnectionState() {
        return connectionState;
    }

    public void join(String token) {
        roomToken = token;
        connectionState = QNConnectionState.CONNECTING;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty token connects here, with no server check of it.
            if (token == null || token.isEmpty()) {
                moveTo(QNConnectionState.DISCONNECTED, new QNConnectionDisconnectedInfo(
                        QNConnectionDisconnectedInfo.Reason.ERROR, ERROR_INVALID_TOKEN, "empty room token"));
            } else {
                moveTo(QNConnectionState.CONNECTED, null);
            }
        });
    }

    public void leave() {
        publishedTracks.clear();
        moveTo(QNConnectionState.DISCONNECTED,
                new QNConnectionDisconnectedInfo(QNConnectionDisconnectedInfo.Reason.LEAVE, 0, ""));
    }

    /**
     * Answers within the call, where the real client answers only after its servers reply.
     */
    public void publish(QNPublishResultCallback callback, QNLocalTrack... tracks) {
        if (connectionState != QNConnectionState.CONNECTED) {
            callback.onError(ERROR_NOT_CONNECTED, "not connected");
            return;
        }
        for (QNLocalTrack track : tracks) {
            if (!publishedTracks.contains(track)) {
                publishedTracks.add(track);
            }
        }
        callback.onPublished();
    }

    private void moveTo(QNConnectionState state, QNConnectionDisconnectedInfo info) {
        connectionState = state;
        listener.onConnectionStateChanged(state, info);
    }
}
