package com.qiniu.droid.rtc;

import java.util.List;

/**
 * Stand-in for the Qiniu RTC SDK's room events. QNRTCClient reports its own connection states;
 * the other events come from the far side of a room, which a test plays by calling them.
 */
public interface QNClientEventListener {

    void onConnectionStateChanged(QNConnectionState state, QNConnectionDisconnectedInfo info);

    void onUserJoined(String remoteUserId, String userData);

    void onUserReconnecting(String remoteUserId);

    void onUserReconnected(String remoteUserId);

    void onUserLeft(String remoteUserId);

    void onUserPublished(String remoteUserId, List<QNRemoteTrack> trackList);

    void onUserUnpublished(String remoteUserId, List<QNRemoteTrack> trackList);

    void onSubscribed(String remoteUserId, List<QNRemoteAudioTrack> remoteAudioTracks, List<QNRemoteVideoTrack> remoteVideoTracks);

    void onMessageReceived(QNCustomMessage message);

    void onUserVolumeIndication(List<QNAudioVolumeInfo> list);

    void onMediaRelayStateChanged(String relayRoom, QNMediaRelayState state);
}
