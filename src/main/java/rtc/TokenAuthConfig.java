/*
 * Carries the five values an Ali token join needs. The constructor stores each argument unchanged
 * in a public field and each getter returns its field, so later writes to a field show through its
 * getter.
 */
package rtc;

import app.rtc.AuthConfig;

/**
 * Ali join options: bindStream casts the stream's options to this type to build the auth info.
 */
public class TokenAuthConfig implements AuthConfig {

    public String appId;
    /**
     * A single string here, while AliRtcAuthInfo.setGslb takes a String array, so it must be
     * wrapped before it reaches that setter.
     */
    public String gslb;
    public String token;
    public String nonce;
    public long timestamp;

    public String getAppId() {
        return appId;
    }

    public String getGslb() {
        return gslb;
    }

    public String getToken() {
        return token;
    }

    public String getNonce() {
        return nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TokenAuthConfig(String appId, String gslb, String token, String nonce, long timestamp) {
        this.appId = appId;
        this.gslb = gslb;
        this.token = token;
        this.nonce = nonce;
        this.timestamp = timestamp;
    }
}
