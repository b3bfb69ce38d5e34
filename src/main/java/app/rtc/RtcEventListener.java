/*
 * Callbacks for connection loss and recovery, errors given as a code and message, and per-stream
 * remote camera, mic and track changes.
 */
package app.rtc;

public interface RtcEventListener {


    /*
     * 当连接断开。
     * */
    void onConnectionLost();

    /*
     * 当连接恢复。
     * */
    void onConnectionRecovery();


    void onOccurError(int rtcErrorCode, String errorMsg);

    void onRemoteCameraChanged(String streamId, boolean enabled);

    void onRemoteMicChanged(String streamId, boolean enabled);

    void onRemoteTrackAvailableNotify(final String uid, boolean video, boolean audio);
}
