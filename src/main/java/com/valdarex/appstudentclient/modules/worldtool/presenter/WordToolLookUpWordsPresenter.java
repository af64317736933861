/*
 * Fetches one daily sentence for the given time from the date endpoint and hands it to the view,
 * passing null when the request fails.
 */
package com.valdarex.appstudentclient.modules.worldtool.presenter;

import com.valdarex.appstudentclient.model.worldtool.DailySentenceResponse;
import com.valdarex.appstudentclient.model.worldtool.GetDailySentenceRequestBody;
import com.valdarex.appstudentclient.modules.worldtool.parameters.WordToolParameters;
import com.valdarex.appstudentclient.modules.worldtool.contract.WordToolLookUpWordsContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;

public class WordToolLookUpWordsPresenter extends WordToolLookUpWordsContract.Presenter{
    /**
     * currentTime is the only request field; sendRequest also receives a loading dialog built from
     * mContext. showDailySentence must accept null, since failures report null and the failure
     * code is dropped.
     */
    public void loadDailySentenceList(String currentTime) {
        GetDailySentenceRequestBody requestBody = new GetDailySentenceRequestBody();
        requestBody.currentTime = currentTime;

        sendRequest(new ApiRequest(WordToolParameters.DAILY_SENTENCE_DATE, requestBody), new ResultCallback<DailySentenceResponse>() {
            @Override
            public void onSuccess(DailySentenceResponse dailySentenceResponse) {
                mView.showDailySentence(dailySentenceResponse);
            }

            @Override
            public void onFailure(int code) {
                mView.showDailySentence(null);
            }
        }, DialogUtils.getInstance(mContext).createLoadingDialog("数据加载..."));
    }
}
