/*
 * Requests the list of daily sentences for a given time and passes the parsed response to the
 * view, handing sendRequest a loading dialog built from mContext along with the request.
 */
package com.valdarex.appstudentclient.modules.worldtool.presenter;

import com.valdarex.appstudentclient.model.worldtool.DailySentenceListResponse;
import com.valdarex.appstudentclient.model.worldtool.GetDailySentenceRequestBody;
import com.valdarex.appstudentclient.modules.worldtool.parameters.WordToolParameters;
import com.valdarex.appstudentclient.modules.worldtool.contract.DailySentenceContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;

public class DailySentencePresenter extends DailySentenceContract.Presenter {
    /**
     * The view receives null on any failure and the failure code is dropped, so showDailySentences
     * must accept a null response.
     */
    public void loadDailySentences(String currentTime, boolean refresh) {
        GetDailySentenceRequestBody requestBody = new GetDailySentenceRequestBody();
        requestBody.currentTime = currentTime;

        sendRequest(new ApiRequest(WordToolParameters.DAILY_SENTENCE_DATE_LIST, requestBody), new ResultCallback<DailySentenceListResponse>() {
            @Override
            public void onSuccess(DailySentenceListResponse dailySentenceListResponse) {
                mView.showDailySentences(dailySentenceListResponse);
            }

            @Override
            public void onFailure(int code) {
                mView.showDailySentences(null);
            }
        }, DialogUtils.getInstance(mContext).createLoadingDialog("数据加载..."));
    }
}
