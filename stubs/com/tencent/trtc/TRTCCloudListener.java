package com.tencent.trtc;

import android.os.Bundle;

/**
 * Stand-in for the TRTC SDK's event listener. TRTCCloud answers onEnterRoom itself; the other
 * events come from the far side of a room, which a test plays by calling them.
 */
public abstract class TRTCCloudListener {

    public void onEnterRoom(long result) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
