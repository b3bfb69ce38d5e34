/*
 * Holds one stream's id, vendor, channel, enabled flag and AuthConfig. The fields are public and
 * mutable, so the getters return whatever was last written to them.
 */
package app.rtc;

public class StreamInfo {
    public String streamId;
    public AuthConfig options;
    public String channel;
    public StreamVendor provider;
    public boolean enabled;

    /**
     * The argument order differs from the field order, with provider before channel.
     */
    public StreamInfo(String streamId, StreamVendor provider,  String channel, boolean enabled,AuthConfig options) {
        this.streamId = streamId;
        this.provider = provider;
        this.channel = channel;
        this.enabled = enabled;
        this.options = options;
    }

    public String getStreamId() {
        return streamId;
    }

    public AuthConfig getOptions() {
        return options;
    }

    public String getChannel() {
        return channel;
    }

    public StreamVendor getProvider() {
        return provider;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
