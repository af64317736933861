// Stand-in for the Youdao translation SDK's languages (Language): the two the app names.
package com.youdao.sdk.app;

public enum Language {
    CHINESE("中文", "zh-CHS"),
    ENGLISH("英文", "EN");

    private final String name;
    private final String code;

    Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
