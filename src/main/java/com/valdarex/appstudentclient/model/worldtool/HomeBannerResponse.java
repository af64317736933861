/*
 * Read-only model of a banner response that nests a list of banners under data, each banner
 * carrying a url and an imgUrl string.
 */
package com.valdarex.appstudentclient.model.worldtool;

import java.util.List;

/**
 * Banner seat response: code 0 on success, data.banners in display order.
 */
public class HomeBannerResponse {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannersBean> banners;

        /**
         * Two levels can be null on the way to a banner, getData() and then getBanners(), so
         * callers must check both.
         */
        public List<BannersBean> getBanners() {
            return banners;
        }

        public static class BannersBean {
            private String url;
            private String imgUrl;

            public String getUrl() {
                return url;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
