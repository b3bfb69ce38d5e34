/*
 * Holds the channel id that QiniuRtcClient.bindStream reads from a stream's options to join a
 * Qiniu room.
 */
package app.qiniu;

import app.rtc.AuthConfig;

public class ChannelInfo implements AuthConfig {


    public String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public ChannelInfo(String channelId) {
        this.channelId = channelId;
    }
}
