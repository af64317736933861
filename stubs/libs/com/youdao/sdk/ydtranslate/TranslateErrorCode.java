// Stand-in for the Youdao translation SDK's error codes (TranslateErrorCode).
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {
    INPUT_PARAM_ILLEGAL(101),
    NOT_FOUND(302);

    private final int code;

    TranslateErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
