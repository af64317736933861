/*
 * Fetches the download links for a school over Retrofit and passes the outcome to the attached
 * view. There are three outcomes: HTTP 200, another HTTP code, or a transport failure. Each one
 * first hides the loading state, then hands a code to ApiErrorHandler, and then calls
 * showDownloadLinks, passing null whenever there is no body to show.
 */
package com.valdarex.appstudentclient.modules.me.presenter;

import com.valdarex.appstudentclient.model.me.DownLoadLinkBean;
import com.valdarex.appstudentclient.modules.me.contract.DownloadLinkContract;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.net.api.ApiClient;
import com.valdarex.appstudentclient.net.api.ApiErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadLinkPresenter extends DownloadLinkContract.Presenter {

    public void loadDownloadLinks(String schoolId) {
        mView.showLoading();
        // enqueue runs the request asynchronously, and the results arrive in the callbacks below
        // rather than as a return value.
        ApiClient.create(ApiConfig.BASE_URL + "/", mContext).getDownloadLinks(schoolId)
                .enqueue(new Callback<DownLoadLinkBean>() {
                    @Override
                    public void onResponse(Call<DownLoadLinkBean> call, Response<DownLoadLinkBean> response) {
                        mView.hideLoading();
                        if (response.code() == 200) {
                            // On a 200 response, the body's own code and message go to the error
                            // handler, and the body, which may be null, is still passed to the
                            // view afterwards.
                            if (response.body() != null) {
                                ApiErrorHandler.handleError(response.body().getCode(), mContext, response.body().getMessage());
                            }
                            mView.showDownloadLinks(response.body());
                        } else {
                            ApiErrorHandler.handleError(response.code(), mContext, null);
                            mView.showDownloadLinks(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<DownLoadLinkBean> call, Throwable t) {
                        mView.hideLoading();
                        // A transport failure has no HTTP status, so -1 is the code passed for it.
                        ApiErrorHandler.handleError(-1, mContext, null);
                        mView.showDownloadLinks(null);
                    }
                });
    }
}
