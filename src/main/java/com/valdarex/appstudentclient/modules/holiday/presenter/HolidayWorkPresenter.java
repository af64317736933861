/*
 * Loads the holiday work index and hands the result to the view, or null when the request fails.
 * The request names the work either by id or by year and month, never both.
 */
package com.valdarex.appstudentclient.modules.holiday.presenter;

import android.text.TextUtils;

import com.valdarex.appstudentclient.model.holiday.RequestHolidayWorkIndexBody;
import com.valdarex.appstudentclient.model.holiday.ResponseHolidayWorkIndexBody;
import com.valdarex.appstudentclient.modules.holiday.parameters.HolidayWorkParameters;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;

/**
 * <p>暑假作业总目录</p>
 */
public class HolidayWorkPresenter extends HolidayWorkContract.Presenter {

    /**
     * <p>加载暑假作业总览</p>
     */
    public void loadHolidayWork(int holidayworkId, String year, String month) {
        RequestHolidayWorkIndexBody requestHolidayWorkIndexBody = new RequestHolidayWorkIndexBody();
        // An empty or null year selects lookup by id; otherwise year and month are sent and the id
        // stays unset. The call (5, "", "7") sends only holidayworkId 5, while any non-empty year
        // sends year and month and drops 5.
        if (TextUtils.isEmpty(year)){
            requestHolidayWorkIndexBody.holidayworkId = holidayworkId;
        }else{
            requestHolidayWorkIndexBody.year = year;
            requestHolidayWorkIndexBody.month = month;
        }
        // A loading dialog from DialogUtils is passed along with the request.
        request(new ApiRequest(HolidayWorkParameters.INDEX, requestHolidayWorkIndexBody), new ResponseCallback<ResponseHolidayWorkIndexBody>() {
            @Override
            public void onSuccess(ResponseHolidayWorkIndexBody responseHolidayWorkIndexBody) {
                super.onSuccess(responseHolidayWorkIndexBody);
                mView.showHolidayWorkIndex(responseHolidayWorkIndexBody);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                mView.showHolidayWorkIndex(null);
            }
        }, DialogUtils.getLoadingDialog(mContext));
    }
}
