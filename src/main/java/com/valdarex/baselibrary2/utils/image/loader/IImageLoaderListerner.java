/*
 * Reports a load outcome: the loaded drawable, or a failure without detail.
 */
package com.valdarex.baselibrary2.utils.image.loader;

import android.graphics.drawable.Drawable;

public interface IImageLoaderListerner {

    void onSuccess(Drawable resource);
    void onFailed();
    
}
