// Stand-in for the Youdao translation SDK's callback (TranslateListener).
package com.youdao.sdk.ydtranslate;

import java.util.List;

public interface TranslateListener {
    void onError(TranslateErrorCode code, String requestId);

    void onResult(Translate result, String input, String requestId);

    void onResult(List<Translate> results, List<String> inputs, List<TranslateErrorCode> errors, String requestId);
}
