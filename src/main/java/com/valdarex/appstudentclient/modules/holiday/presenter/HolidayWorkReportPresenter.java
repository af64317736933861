/*
 * Fetches a report through the Retrofit ApiClient rather than the shared request helper. For that
 * reason this presenter shows and hides the view's loading state itself and sends both business
 * and HTTP error codes to ApiErrorHandler.
 */
package com.valdarex.appstudentclient.modules.holiday.presenter;

import com.valdarex.appstudentclient.modules.holiday.bean.response.ResponseReportInfo;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkReportContract;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.net.api.ApiClient;
import com.valdarex.appstudentclient.net.api.ApiErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>暑假作业总结报告</p>
 */
public class HolidayWorkReportPresenter extends HolidayWorkReportContract.Presenter {

    public void loadReport(int reportId) {
        mView.showLoading();
        ApiClient.create(ApiConfig.BASE_URL + "/", mContext).getHolidayWorkReport(reportId).enqueue(new Callback<ResponseReportInfo>() {
            @Override
            public void onResponse(Call<ResponseReportInfo> call, Response<ResponseReportInfo> response) {
                mView.hideLoading();
                // On HTTP 200 the body, possibly null, is shown first, and its own code and
                // message then go to ApiErrorHandler. Any other status goes only to the handler,
                // and the view is not called.
                if (response.code() == 200) {
                    mView.showReportInfo(response.body());
                    if (response.body() != null) {
                        ApiErrorHandler.handle(response.body().getCode(), mContext, response.body().getMessage());
                    }
                } else {
                    ApiErrorHandler.handle(response.code(), mContext, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseReportInfo> call, Throwable t) {
                mView.hideLoading();
                mView.showReportInfo(null);
                // -1 stands for a transport failure with no HTTP status.
                ApiErrorHandler.handle(-1, mContext, null);
            }
        });
    }
}
