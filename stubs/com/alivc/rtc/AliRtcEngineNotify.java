package com.alivc.rtc;

/**
 * Stand-in for the Ali RTC SDK's notices about remote users, which a test plays by calling them.
 */
public interface AliRtcEngineNotify {

    void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);
}
