/*
 * Loads the holiday homework history and then a banner, and shows both together. loadHistory shows
 * loading, stores the result in holidayHistory and chains loadBanner. loadBanner hides loading and
 * passes the banner with the stored history to showHolidayWork. A non-200 history reply hides
 * loading and stops there, while a transport failure still loads the banner with whatever history
 * was stored before.
 */
package com.valdarex.appstudentclient.modules.main.presenter;

import com.valdarex.appstudentclient.model.holiday.HolidayWorkHistoryBean;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.modules.main.contract.HolidayWorkContract;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.net.http.ServiceFactory;
import com.valdarex.appstudentclient.net.http.ApiErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HolidayFragmentPresenter extends HolidayWorkContract.Presenter{
    private HolidayWorkHistoryBean holidayHistory;

    public void loadBanner(String advertiseCode){
        // The appended slash gives Retrofit the trailing slash it requires on a base URL.
        ServiceFactory.create(ApiConfig.BASE_URL + "/", mContext).getBanner(advertiseCode).enqueue(new Callback<HomeBannerResponse>() {
                    @Override
                    public void onResponse(Call<HomeBannerResponse> call, Response<HomeBannerResponse> response) {
                        mView.hideLoading();
                        if(response.code() == 200){
                            if (response.body() != null) {
                                // Even on HTTP 200, the body's own code and message go to the
                                // error handler, which decides whether to report them.
                                ApiErrorHandler.handle(response.body().getCode(), mContext, response.body().getMessage());
                            }
                            // The body may be null here, and the view receives it either way.
                            mView.showHolidayWork(response.body(), holidayHistory);
                        }else{
                            ApiErrorHandler.handle(response.code(), mContext, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeBannerResponse> call, Throwable t) {
                        mView.hideLoading();
                        // -1 stands for a transport failure. The view still gets a null banner
                        // with the history, so the page can render.
                        ApiErrorHandler.handle(-1, mContext, null);
                        mView.showHolidayWork(null, holidayHistory);
                    }
                });
    }

    public void loadHistory(){
        // Loading is hidden by loadBanner's callbacks, or below when the history reply is not 200.
        mView.showLoading();
        ServiceFactory.create(ApiConfig.BASE_URL + "/", mContext).getHolidayWorkHistory().enqueue(new Callback<HolidayWorkHistoryBean>() {
            @Override
            public void onResponse(Call<HolidayWorkHistoryBean> call, Response<HolidayWorkHistoryBean> response) {
                if(response.code() == 200){
                    if (response.body() != null) {
                        ApiErrorHandler.handle(response.body().getCode(), mContext, response.body().getMessage());
                    }
                    holidayHistory = response.body();
                    // The banner is requested only after history is stored, so showHolidayWork
                    // sees it.
                    loadBanner("ST_SY_Android_04");
                }else{
                    mView.hideLoading();
                    ApiErrorHandler.handle(response.code(), mContext, null);
                }
            }

            @Override
            public void onFailure(Call<HolidayWorkHistoryBean> call, Throwable t) {
                // On failure holidayHistory is left as it was, which is null on the first load.
                loadBanner("ST_SY_Android_04");
            }
        });
    }

}
