/*
 * Fetches a question's self-evaluation through the Retrofit ApiClient and manages the view's
 * loading state directly.
 */
package com.valdarex.appstudentclient.modules.holiday.presenter;

import com.valdarex.appstudentclient.modules.holiday.bean.response.HolidayWorkDescBean;
import com.valdarex.appstudentclient.modules.holiday.contract.HomeWorkPersonalDescContract;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.net.api.ApiClient;
import com.valdarex.appstudentclient.net.api.ApiErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>暑假作业自我评价</p>
 */
public class HomeWorkPersonalDescPresenter extends HomeWorkPersonalDescContract.Presenter {

    public void loadPersonalDesc(String questionId) {
        mView.showLoading();
        ApiClient.create(ApiConfig.BASE_URL + "/", mContext).getHolidayWorkDesc(questionId).enqueue(new Callback<HolidayWorkDescBean>() {
            @Override
            public void onResponse(Call<HolidayWorkDescBean> call, Response<HolidayWorkDescBean> response) {
                mView.hideLoading();
                // On HTTP 200 the business code goes to ApiErrorHandler before the body, possibly
                // null, is shown. Other statuses are handled by their code, and the view gets
                // null.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        ApiErrorHandler.handle(response.body().getCode(), mContext, response.body().getMessage());
                    }
                    mView.showHolidayWorkDesc(response.body());
                } else {
                    ApiErrorHandler.handle(response.code(), mContext, null);
                    mView.showHolidayWorkDesc(null);
                }
            }

            @Override
            public void onFailure(Call<HolidayWorkDescBean> call, Throwable t) {
                // A transport failure shows null, reports -1 to the handler, and hides the loading
                // state last.
                mView.showHolidayWorkDesc(null);
                ApiErrorHandler.handle(-1, mContext, null);
                mView.hideLoading();
            }
        });
    }


}
