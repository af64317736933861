// Stand-in for the Qiyu customer-service SDK's image loader hook (UnicornImageLoader), which the app hands to Unicorn.init.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);

    interface ImageLoaderListener {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed(Throwable cause);
    }
}
