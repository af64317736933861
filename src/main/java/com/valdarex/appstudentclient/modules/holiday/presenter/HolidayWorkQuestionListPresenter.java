/*
 * Loads the question list for one day of a holiday work and passes it to the view, or null when
 * the request fails.
 */
package com.valdarex.appstudentclient.modules.holiday.presenter;

import android.text.TextUtils;

import com.valdarex.appstudentclient.model.holiday.RequestQuestionsBody;
import com.valdarex.appstudentclient.model.holiday.ResponseQuestionsBody;
import com.valdarex.appstudentclient.modules.holiday.parameters.HolidayWorkParameters;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkQuestionListContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;

/**
 * <p>暑假作业题目列表</p>
 */
public class HolidayWorkQuestionListPresenter extends HolidayWorkQuestionListContract.Presenter {

    /**
     * <p>加载题目列表</p>
     */
    public void loadQuestions(int dayNum,int holidayworkId,String year,String month) {
        RequestQuestionsBody requestQuestionsBody = new RequestQuestionsBody();
        // Uses the same rule as the index: an empty year means lookup by holidayworkId; otherwise
        // the lookup is by year and month with the id unset.
        if (TextUtils.isEmpty(year)){
            requestQuestionsBody.holidayworkId = holidayworkId;
        }else {
            requestQuestionsBody.year = year;
            requestQuestionsBody.month = month;
        }

        // dayNum is sent in both cases, selecting the day within whichever work was chosen.
        requestQuestionsBody.dayNum = dayNum;
        request(new ApiRequest(HolidayWorkParameters.LIST, requestQuestionsBody), new ResponseCallback<ResponseQuestionsBody>() {
            @Override
            public void onSuccess(ResponseQuestionsBody responseQuestionsBody) {
                super.onSuccess(responseQuestionsBody);
                mView.showQuestions(responseQuestionsBody);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                mView.showQuestions(null);
            }
        }, DialogUtils.getLoadingDialog(mContext));
    }


}
