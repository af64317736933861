/*
 * Declares the GET endpoints for Retrofit. Each method's path is resolved against the client's
 * base URL, and each @Query argument is appended as a URL parameter. Every method returns a Call
 * that does nothing until it is executed or enqueued, and the response body is converted into the
 * declared bean type.
 */
package com.valdarex.appstudentclient.net.retrofit;

import com.valdarex.appstudentclient.modules.holiday.bean.response.HolidayWorkDescBean;
import com.valdarex.appstudentclient.modules.holiday.bean.response.ResponseReportInfo;
import com.valdarex.appstudentclient.beans.SystemTimeBean;
import com.valdarex.appstudentclient.model.holiday.HolidayWorkHistoryBean;
import com.valdarex.appstudentclient.model.me.DownLoadLinkBean;
import com.valdarex.appstudentclient.model.taiwk.TaiWkInfoBody;
import com.valdarex.appstudentclient.model.taiwk.TaiWkListBody;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Desc:retrofit 调用类
 */

public interface RetrofitCall {


    /**
     * 获取下载链接
     */
    @GET("api/v1/index/message_down")
    Call<DownLoadLinkBean> getMessageDown(@Query("schoolId")String schoolId);

    /**
     * 假期作业历史
     */
    @GET("api/v1/holiday-work/history")
    Call<HolidayWorkHistoryBean> holidayWorkHistory();

    /**
     * 作业说明
     */
    @GET("api/v1/notebook/detail-simple")
    Call<HolidayWorkDescBean> detailSimple(@Query("questionId")String questionId);


    /**
     * 报告信息
     */
    @GET("api/v1/holiday-work/reportInfo")
    Call<ResponseReportInfo> reportInfo(@Query("holidayworkId")int holidayworkId);

    /**
     * Fetches the banners for the given seat id as a HomeBannerResponse.
     */
    @GET("api/v1/banner/seat")
    Call<HomeBannerResponse> getBanner(@Query("bannerSeatId") String bannerSeatId);


    /**
     * Lists the TaiWk entries for one school as a TaiWkListBody.
     */
    @GET("api/v1/twk/index")
    Call<TaiWkListBody> getTaiWkList(@Query("schoolId")String schoolId);

    /**
     * Loads one entry by id; for example, getTaiWkInfo(5) requests api/v1/twk/videoInfo?id=5.
     */
    @GET("api/v1/twk/videoInfo")
    Call<TaiWkInfoBody> getTaiWkInfo(@Query("id")int id);

    /**
     * 服务器时间（毫秒）
     */
    @GET("api/v1/system/time")
    Call<SystemTimeBean> getSystemTime();
}
