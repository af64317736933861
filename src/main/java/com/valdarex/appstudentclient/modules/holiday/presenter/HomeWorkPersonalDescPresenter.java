package com.valdarex.appstudentclient.modules.holiday.presenter;

import com.valdarex.appstudentclient.model.holiday.HolidayWorkDescBean;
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

    public void loadPersonalDesc(String holidayworkId) {
        view.showLoading();
        // Loading is hidden by hand on both the response and the failure paths.
        ApiClient.create(ApiConfig.BASE_URL + "/", context).getHolidayWorkDesc(holidayworkId).enqueue(new Callback<HolidayWorkDescBean>() {
            @Override
            public void onResponse(Call<HolidayWorkDescBean> call, Response<HolidayWorkDescBean> response) {
                view.hideLoading();
                if (response.code() == 200) {
                    // The body's code is handled before the body is shown.
                    ApiErrorHandler.handle(response.body().getCode(), context, response.body().getMessage());
                    view.showHolidayWorkDesc(response.body());
                } else {
                    ApiErrorHandler.handle(response.code(), context, null);
                    view.showHolidayWorkDesc(null);
                }
            }

            @Override
            public void onFailure(Call<HolidayWorkDescBean> call, Throwable t) {
                view.showHolidayWorkDesc(null);
                ApiErrorHandler.handle(-1, context, null);
                view.hideLoading();
            }
        });
    }


}
