/*
 * Looks up a word for the result screen, first through the app's own server and, when that returns
 * no data or fails, through the Youdao translation SDK. Each outcome ends in showResult on the
 * hosting WordToolLookUpResultActivity: code 101 for a server hit, 102 for an SDK hit and 100 for
 * an SDK error. Successful lookups are counted through the activity's lookUpWords, and server hits
 * are also added as hot words. mContext must therefore be that activity, since the callbacks cast
 * it.
 */
package com.valdarex.appstudentclient.modules.worldtool.presenter;

import android.app.Activity;

import com.valdarex.appstudentclient.model.worldtool.EnglishToChineseRequestBody;
import com.valdarex.appstudentclient.model.worldtool.EnglishToChineseResponse;
import com.valdarex.appstudentclient.modules.worldtool.activity.WordToolLookUpResultActivity;
import com.valdarex.appstudentclient.modules.worldtool.parameters.WordToolParameters;
import com.valdarex.appstudentclient.modules.worldtool.contract.WordToolLookUpResultContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.util.List;

public class WordToolLookUpResultPresenter extends WordToolLookUpResultContract.Presenter {
    /**
     * Fallback lookup through the Youdao SDK with a 3000 ms timeout; the language strings are
     * mapped by LanguageUtils.getLangByName.
     */
    public void lookupWithYoudao(final String word, String fromLanguage, String toLanguage) {
        Language from = LanguageUtils.getLangByName(fromLanguage);
        Language to = LanguageUtils.getLangByName(toLanguage);
        // A Translator is obtained on each call with the given languages, and the outcome arrives
        // only through the listener below.
        final Translator translator = Translator.getInstance(new TranslateParameters.Builder().source("YOUR_APP_SOURCE").from(from).to(to).timeout(3000).build());
        translator.lookup(word, "requestId", new TranslateListener() {
            @Override
            public void onError(TranslateErrorCode code, String errorMsg) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((WordToolLookUpResultActivity)mContext).showResult(word,100,null,null);
                    }
                });
            }

            @Override
            public void onResult(final Translate target, String arg1, String arg2) {
                ((WordToolLookUpResultActivity)mContext).lookUpWords.addNum(word);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((WordToolLookUpResultActivity)mContext).showResult(word,102,target,null);
                    }
                });
            }

            // The multi-result callback is left empty, so any batch result is ignored.
            @Override
            public void onResult(List<Translate> arg0, List<String> arg1,
                                 List<TranslateErrorCode> arg2, String arg3) {
            }
        });
    }

    /**
     * Entry point: asks the server for the word's Chinese meaning. fromLanguage and toLanguage
     * matter only if the call falls back to the SDK.
     */
    public void lookupEnglishToChinese(final String word, final String fromLanguage, final String toLanguage) {
        EnglishToChineseRequestBody requestBody = new EnglishToChineseRequestBody();
        requestBody.english = word;

        sendRequest(new ApiRequest(WordToolParameters.GET_ENGLISH_TO_CHINESE, requestBody), new ResultCallback<EnglishToChineseResponse>() {
            @Override
            public void onSuccess(EnglishToChineseResponse response) {
                // A null or empty data list counts as a miss, like a failed request, and both fall
                // back to lookupWithYoudao with the original languages.
                if (response.getData()!=null&&response.getData().size()>0){
                    ((WordToolLookUpResultActivity)mContext).lookUpWords.addNum(word);
                    ((WordToolLookUpResultActivity)mContext).lookUpWords.addHotWord(word);
                    ((WordToolLookUpResultActivity)mContext).showResult(word,101,null,response);
                }else {
                    lookupWithYoudao(word, fromLanguage, toLanguage);
                }
            }

            @Override
            public void onFailure(int code) {
                lookupWithYoudao(word, fromLanguage, toLanguage);
            }
        }, DialogUtils.getInstance(mContext).createLoadingDialog("数据加载..."));
    }

}
