/*
 * Static image-loading entry points for older callers. displayImage and display forward unchanged
 * to loadImage, which creates a baselibrary2 ImageLoader for the context on every call and loads
 * the url into the view with the placeholder and error image ids.
 */
package com.valdarex.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载（旧版接口，实现在baselibrary2的ImageLoader中）
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url, int placeHolderImg, int errorImg) {
        com.valdarex.baselibrary2.net.ImageLoader.createLoader(context).loadImageToView(url, imageView, placeHolderImg, errorImg);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeHolderImg, int errorImg) {
        loadImage(context, imageView, url, placeHolderImg, errorImg);
    }

    public static void display(Context context, ImageView imageView, String url, int placeHolderImg, int errorImg) {
        loadImage(context, imageView, url, placeHolderImg, errorImg);
    }
}
