/*
 * Receives the decoded Bitmap, which is non-null, once an image load finishes.
 */
package com.valdarex.baselibrary2.utils.image.loader;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface OnLoadBitmapListener {

    void onResourceReady(@NonNull Bitmap bitmap);
}
