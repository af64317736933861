package com.valdarex.appstudentclient.modules.holiday.presenter;

import com.valdarex.appstudentclient.model.holiday.ResponseReportInfo;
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
        // This call uses Retrofit directly instead of request(), so loading is shown and hidden by
        // hand on every path.
        view.showLoading();
        ApiClient.create(ApiConfig.BASE_URL + "/", context).getHolidayWorkReport(reportId).enqueue(new Callback<ResponseReportInfo>() {
            @Override
            public void onResponse(Call<ResponseReportInfo> call, Response<ResponseReportInfo> response) {
                view.hideLoading();
                // On HTTP 200 the body is shown first, then its own code and message are passed to
                // the error handler.
                if (response.code() == 200) {
                    view.showReportInfo(response.body());
                    ApiErrorHandler.handle(response.body().getCode(), context, response.body().getMessage());
                } else {
                    ApiErrorHandler.handle(response.code(), context, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseReportInfo> call, Throwable t) {
                view.hideLoading();
                // -1 tells the error handler that no response was received.
                view.showReportInfo(null);
                ApiErrorHandler.handle(-1, context, null);
            }
        });
    }
}
