/*
 * Adapts Glide's SimpleTarget to OnLoadBitmapListener. The loaded bitmap is forwarded, and the
 * animation argument is dropped.
 */
package com.valdarex.baselibrary2.utils.image.loader.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valdarex.baselibrary2.utils.image.loader.OnLoadBitmapListener;

class GlideBitmapTarget extends SimpleTarget<Bitmap> {

        private OnLoadBitmapListener mListener;

        /**
         * With no size given, SimpleTarget loads the image at its original dimensions.
         */
        GlideBitmapTarget(OnLoadBitmapListener listener) {
            super();
            mListener = listener;
        }

        /**
         * width and height set the size Glide decodes the bitmap to.
         */
        GlideBitmapTarget(OnLoadBitmapListener listener, int width, int height) {
            super(width, height);
            mListener = listener;
        }


        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {
            // A null listener is accepted, in which case the loaded bitmap is ignored.
            if (mListener != null) {
                mListener.onResourceReady(resource);
            }
        }
    }
