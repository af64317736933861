// Stand-in for the Youdao translation SDK's request settings (TranslateParameters).
package com.youdao.sdk.ydtranslate;

import com.youdao.sdk.app.Language;

public class TranslateParameters {
    private final String source;
    private final Language from;
    private final Language to;
    private final int timeout;

    private TranslateParameters(Builder b) {
        source = b.source;
        from = b.from;
        to = b.to;
        timeout = b.timeout;
    }

    public String getSource() {
        return source;
    }

    public Language getFrom() {
        return from;
    }

    public Language getTo() {
        return to;
    }

    public int getTimeout() {
        return timeout;
    }

    public static class Builder {
        private String source;
        private Language from;
        private Language to;
        private int timeout;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder from(Language from) {
            this.from = from;
            return this;
        }

        public Builder to(Language to) {
            this.to = to;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public TranslateParameters build() {
            return new TranslateParameters(this);
        }
    }
}
