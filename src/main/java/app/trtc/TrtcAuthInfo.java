/*
 * Holds the app id and user signature for a TRTC join; the constructor stores both unchanged in
 * public fields, and the getters return them.
 */
package app.trtc;

import app.rtc.AuthConfig;

/**
 * TRTC join options: bindStream casts the stream's options to this type to fill TRTCParams.
 */
public class TrtcAuthInfo implements AuthConfig {

    public int sdkAppId;
    public String userSig;

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getUserSig() {
        return userSig;
    }

    public TrtcAuthInfo(int sdkAppId, String userSig) {
        this.sdkAppId = sdkAppId;
        this.userSig = userSig;
    }
}
