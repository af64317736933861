// Stand-in for the Youdao translation SDK's language lookup (LanguageUtils).
package com.youdao.sdk.app;

public class LanguageUtils {

    private LanguageUtils() {
    }

    /** The language with this display name ("中文", "英文"), or null for one the SDK does not know. */
    public static Language getLangByName(String name) {
        for (Language language : Language.values()) {
            if (language.getName().equals(name)) {
                return language;
            }
        }
        return null;
    }
}
