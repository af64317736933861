/*
 * Fetches the video list for the stored user's school and passes it to the bound list view. The
 * loading indicator shows before the request and is hidden first in each callback. Failure
 * delivers null and reports -1. A non-200 status is reported without calling showList, so the
 * fragment keeps its rows and its hasData flag.
 */
package com.valdarex.appstudentclient.modules.taiweike.presenter;

import com.valdarex.appstudentclient.model.taiwk.TaiWkListBody;
import com.valdarex.appstudentclient.modules.taiweike.contract.TaiWKListContract;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.net.api.ApiClient;
import com.valdarex.appstudentclient.net.api.ApiErrorHandler;
import com.valdarex.appstudentclient.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaiWkListPresenter extends TaiWKListContract.Presenter {

    /**
     * Expects a user already saved in preferences, since the school id is read from it when the
     * request is built.
     */
    public void loadList() {
        mView.showLoading();
        ApiClient.createService(ApiConfig.BASE_URL + "/", mContext)
                .getTaiWkList(PreferenceUtils.getInstance(mContext).getUser().getSchoolId())
                .enqueue(new Callback<TaiWkListBody>() {
                    @Override
                    public void onResponse(Call<TaiWkListBody> call, Response<TaiWkListBody> response) {
                        mView.hideLoading();
                        // On HTTP 200 the body is shown first and its code and message are passed
                        // on afterward; an empty body is shown without passing anything on.
                        if (response.code() == 200) {
                            mView.showList(response.body());
                            if (response.body() != null) {
                                ApiErrorHandler.handle(response.body().getCode(), mContext, response.body().getMessage());
                            }
                        } else {
                            // Because showList is skipped here, a fragment that had data will not
                            // reload on its next lazyLoad.
                            ApiErrorHandler.handle(response.code(), mContext, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<TaiWkListBody> call, Throwable t) {
                        mView.hideLoading();
                        // Passing null makes the fragment clear its list and reset hasData, so the
                        // next lazyLoad requests the list again.
                        mView.showList(null);
                        ApiErrorHandler.handle(-1, mContext, null);
                    }
                });
    }
}
