package com.alivc.rtc;

/**
 * Stand-in for the Ali RTC SDK's engine events. The engine answers onJoinChannelResult itself;
 * the other events come from the far side of a room, which a test plays by calling them.
 */
public interface AliRtcEngineEventListener {

    void onConnectionLost();

    void onConnectionRecovery();

    void onJoinChannelResult(int result, String channelId, String userId, int elapsed);

    void onOccurError(int error, String message);
}
