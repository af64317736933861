package com.valdarex.appstudentclient.utils;

/**
 * 轮播图的图片加载（同 BannerImageLoader）
 */
public class GlideImageLoader extends BannerImageLoader {
}
