// Stand-in for the GrowingIO analytics SDK's start-up configuration.
package com.growingio.android.sdk.collection;

public class Configuration {
    private boolean trackAllFragments;
    private String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public boolean isTrackAllFragments() {
        return trackAllFragments;
    }

    public String getChannel() {
        return channel;
    }
}
