/*
 * Loads an image URL into an ImageView with Glide, bound to the given Context's lifecycle;
 * loadImage is an alias.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载（Glide）
 */
public class ImageLoader2 {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        // One drawable resource serves both while loading and when the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
