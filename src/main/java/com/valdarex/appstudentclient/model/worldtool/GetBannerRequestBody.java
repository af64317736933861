/*
 * Holds the banner seat id as a string.
 */
package com.valdarex.appstudentclient.model.worldtool;

/**
 * banner
 */

public class GetBannerRequestBody {

    public String bannerSeatId;
}
