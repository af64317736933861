/*
 * Loads images by URL through Glide, either straight into an ImageView or as a Bitmap handed to an
 * ImageLoadCallback. Each call gets a RequestManager from Glide.with on the stored context. It
 * then chains optional placeholder, fallback, error and thumbnail settings before into starts the
 * load.
 */
package com.valdarex.baselibrary2.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载器，基于 Glide
 */
public class ImageLoader {

    private Context context ;

    public static ImageLoader createLoader(Context context){
        // Each call returns a new loader; no static copy of it is kept in this class.
        return new ImageLoader(context);
    }


    public ImageLoader(Context context ){
        this.context = context;
    }

    public RequestManager getRequestManager(){
        // Glide ties the request to the lifecycle of this context, so loads started with an
        // Activity context stop when that Activity is destroyed.
        return  Glide.with(context);
    }


    //*****************************加载到ImageView**************************/
    public void loadImageToView(String url ,ImageView imageView){
        getRequestManager().load(url).into(imageView);
    }

    public void loadImageToView(String url , ImageView imageView, int placeHolderImg){
        // The placeholder shows while loading and is also the fallback drawn when url is null.
        getRequestManager().load(url).placeholder(placeHolderImg).fallback(placeHolderImg).into(imageView);
    }


    public void loadImageToView(String url , ImageView imageView, int placeHolderImg, int errorImg){
        // errorImg is shown in place of the placeholder when the load fails.
        getRequestManager().load(url).placeholder(placeHolderImg).fallback(placeHolderImg).error(errorImg).into(imageView);
    }

    //图片大小

    public void loadImageToView(String url , ImageView imageView ,float size){
        // size is the thumbnail size multiplier.
        getRequestManager().load(url).thumbnail(size).into(imageView);
    }

    public void loadImageToView(String url , ImageView imageView ,float size,  int error ){
        // A reduced-size thumbnail loads first, and the error drawable is shown if the full load
        // fails.
        getRequestManager().load(url).thumbnail(size).error(error).into(imageView);
    }

    public void loadImageToView(String url , ImageView imageView , int placeHolderImg, float size){
        // Placeholder and fallback work as in the overloads above, with a reduced-size thumbnail
        // shown before the full image.
        getRequestManager().load(url).placeholder(placeHolderImg).fallback(placeHolderImg).thumbnail(size).into(imageView);
    }


    public void loadImageToView(String url , ImageView imageView , int placeHolderImg, float size , int error){
        getRequestManager().load(url).placeholder(placeHolderImg).fallback(placeHolderImg).thumbnail(size).error(error).into(imageView);
    }


//*************************获取bitmap对象，下载**************************/


    /**
     * @param url
     * @param callback  加载完成回调
     */
    public void loadImageBitmap(String url , final ImageLoadCallback callback){
        // Only onResourceReady is overridden, so the callback runs for a loaded image and is not
        // called when the load fails. The default SimpleTarget size asks Glide for the image at
        // its original size.
        SimpleTarget<Bitmap> b = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                callback.loadFinish(bitmap);
            }
        };

        // asBitmap() switches the load to deliver a Bitmap into the target.
        getRequestManager().load(url).asBitmap().into(b);
    }



}
