package com.qiniu.droid.rtc.model;

/**
 * Stand-in for the Qiniu RTC SDK's audio devices: where sound is played.
 */
public enum QNAudioDevice {
    EARPIECE,
    SPEAKER_PHONE
}
