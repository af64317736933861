/*
 * Fetches the detail for one id and hands it to the bound view. The loading indicator appears
 * before the request is queued and is hidden first in both callbacks. A failed call gives the view
 * null and reports code -1. A non-200 response reports its HTTP status without calling showInfo,
 * so the view keeps whatever it shows.
 */
package com.valdarex.appstudentclient.modules.taiweike.presenter;

import com.valdarex.appstudentclient.model.taiwk.TaiWkInfoBody;
import com.valdarex.appstudentclient.modules.taiweike.contract.TaiWKInfoContract;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.net.api.ApiClient;
import com.valdarex.appstudentclient.net.api.ApiErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaiWkInfoPresenter extends TaiWKInfoContract.Presenter {

    /**
     * The id goes unchanged into the service's getTaiWkInfo request, and the result arrives
     * asynchronously in the callback below.
     */
    public void loadInfo(int id) {
        mView.showLoading();
        ApiClient.createService(ApiConfig.BASE_URL + "/", mContext)
                .getTaiWkInfo(id)
                .enqueue(new Callback<TaiWkInfoBody>() {
                    @Override
                    public void onResponse(Call<TaiWkInfoBody> call, Response<TaiWkInfoBody> response) {
                        mView.hideLoading();
                        // On HTTP 200 the view gets the body first, then the body's own code and
                        // message go to ApiErrorHandler when a body is present.
                        if (response.code() == 200) {
                            TaiWkInfoBody body = response.body();
                            mView.showInfo(body);
                            if (body != null) {
                                ApiErrorHandler.handle(body.getCode(), mContext, body.getMessage());
                            }
                        } else {
                            // No body is read here, so only the status code, such as 404, reaches
                            // the handler and the message is null.
                            ApiErrorHandler.handle(response.code(), mContext, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<TaiWkInfoBody> call, Throwable t) {
                        mView.hideLoading();
                        // Null tells the view the load produced nothing, letting it clear or keep
                        // its content as it sees fit.
                        mView.showInfo(null);
                        ApiErrorHandler.handle(-1, mContext, null);
                    }
                });
    }
}
