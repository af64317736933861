/*
 * Builds a Retrofit client for RetrofitCall and wraps it. create makes an OkHttp client whose
 * interceptor adds headers to every request. Each instance method then returns the matching
 * unexecuted Call, which the caller must enqueue or execute. Bodies are converted with Gson.
 */
package com.valdarex.appstudentclient.net.api;

import android.content.Context;

import com.valdarex.appstudentclient.beans.SystemTimeBean;
import com.valdarex.appstudentclient.model.holiday.HolidayWorkHistoryBean;
import com.valdarex.appstudentclient.model.me.DownLoadLinkBean;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.modules.holiday.bean.response.HolidayWorkDescBean;
import com.valdarex.appstudentclient.modules.holiday.bean.response.ResponseReportInfo;
import com.valdarex.appstudentclient.net.retrofit.RetrofitCall;
import com.valdarex.appstudentclient.utils.SessionManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口客户端（接口定义见 RetrofitCall），请求头带上登录令牌
 */
public class ApiClient {
    private final RetrofitCall service;

    /**
     * Private, so instances come only from create.
     */
    private ApiClient(RetrofitCall service) {
        this.service = service;
    }

    public static ApiClient create(String baseUrl, Context context) {
        return new ApiClient(createService(baseUrl, context));
    }

    public static RetrofitCall createService(String baseUrl, Context context) {
        // The interceptor keeps the application context rather than the caller's. A long-lived
        // client therefore does not hold on to an activity.
        final Context appContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The token is read on every request rather than when the client is built. A login or
            // logout after creation therefore applies to the next call.
            String token = SessionManager.getInstance(appContext).getAccessToken();
            // Client-Value is sent on every request, with or without a token.
            Request.Builder request = chain.request().newBuilder().header("Client-Value", "21");
            // With a null or empty token, requests go out without the Authorization and
            // DEVICE-TOKEN headers.
            if (token != null && !token.isEmpty()) {
                request.header("Authorization", "Bearer " + token).header("DEVICE-TOKEN", token);
            }
            return chain.proceed(request.build());
        }).build();
        // Retrofit rejects a baseUrl whose path does not end in "/", so the configured host must
        // end with a slash.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetrofitCall.class);
    }

    public Call<SystemTimeBean> getSystemTime() {
        return service.getSystemTime();
    }

    /**
     * The id is passed as an int to RetrofitCall.reportInfo, which builds the request.
     */
    public Call<ResponseReportInfo> getHolidayWorkReport(int holidayworkId) {
        return service.reportInfo(holidayworkId);
    }

    public Call<HolidayWorkDescBean> getHolidayWorkDesc(String questionId) {
        return service.detailSimple(questionId);
    }

    public Call<DownLoadLinkBean> getDownloadLinks(String schoolId) {
        return service.getMessageDown(schoolId);
    }

    public Call<HolidayWorkHistoryBean> getHolidayWorkHistory() {
        return service.holidayWorkHistory();
    }

    public Call<HomeBannerResponse> getBanner(String bannerSeatId) {
        return service.getBanner(bannerSeatId);
    }
}
