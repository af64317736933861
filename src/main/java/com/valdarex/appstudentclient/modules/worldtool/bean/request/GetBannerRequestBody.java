/*
 * Request body carrying the bannerSeatId used when fetching banners.
 */
package com.valdarex.appstudentclient.modules.worldtool.bean.request;

public class GetBannerRequestBody {
    public String bannerSeatId;
}
