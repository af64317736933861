// Stand-in for the Umeng share SDK's global switches (Config).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;

    private Config() {
    }
}
