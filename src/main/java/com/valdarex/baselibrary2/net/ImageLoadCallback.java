/*
 * Receives the Bitmap from ImageLoader.loadImageBitmap once the image is ready.
 */
package com.valdarex.baselibrary2.net;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    /**
     * 图片加载完成，返回图片bitmap
     * @param bitmap
     */
    void loadFinish(Bitmap bitmap);
}
