/*
 * Gives the Qiyu customer-service SDK a Glide-based image loader with one blocking path and one
 * asynchronous path, both decoding to Bitmap through the application Context.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载（Glide）
 */
public class QiyuInitCallback implements UnicornImageLoader {
    private final Context context;

    public QiyuInitCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            // get() blocks the calling thread until the bitmap is ready; any failure, including
            // interruption, returns null.
            return Glide.with(context).load(uri).asBitmap().into(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A width or height of zero or less becomes 200 pixels, because SimpleTarget is built with
        // a fixed size.
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(width > 0 ? width : 200, height > 0 ? height : 200) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (listener != null) listener.onLoadComplete(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // Failures are reported to the listener rather than thrown.
                if (listener != null) listener.onLoadFailed(e);
            }
        });
    }
}
