package com.qiniu.droid.rtc;

/**
 * Stand-in for a type of the Qiniu RTC SDK that the client only names in its event methods.
 */
public class QNCustomMessage {
}
