/*
 * Wraps Glide so a call loads an image into an ImageView: plain, with rounded corners, or with one
 * drawable used both as placeholder and on error. Each call starts a new Glide request bound to
 * the given Context.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageLoaderUtils {

    /**
     * 加载圆角图片
     */
    public static void loadRound(Context mContext, Object imageUrl, ImageView view, float roundSize) {
        // CenterCrop runs before the rounding, so the corners are cut from the cropped bitmap;
        // roundSize is in dp and is converted to px, so 8 dp on a density-2 screen gives a 16 px
        // radius.
        Glide.with(mContext).load(imageUrl)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, SizeUtils.dp2px(roundSize)))
                .into(view);
    }
    /**
     * 加载普通图片
     */
    public static void load(Context mContext, Object imageUrl, ImageView view) {
        Glide.with(mContext).load(imageUrl).into(view);
    }

    /**
     * 加载带有默认加载图的网络图片
     *
     * @param mContext
     * @param imageUrl
     * @param defaultDrawable
     * @param view
     */
    public static void loadWithDefault(Context mContext, Object imageUrl, int defaultDrawable, ImageView view) {
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and the
        // same drawable is shown while loading and after a failure.
        Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable).error(defaultDrawable).into(view);
    }
}
