// Stand-in for the GrowingIO analytics SDK entry point: starts nothing and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {
    private static GrowingIO instance;
    private final Configuration configuration;

    private GrowingIO(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * The application argument is unused here, whereas the library starts its tracking with it.
     */
    public static synchronized GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        if (instance == null) {
            instance = new GrowingIO(configuration);
        }
        return instance;
    }

    public static GrowingIO getInstance() {
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
