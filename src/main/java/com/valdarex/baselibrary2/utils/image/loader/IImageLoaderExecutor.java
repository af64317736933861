/*
 * Strategy for showing an image described by non-null ImageLoaderParams in an ImageView.
 */
package com.valdarex.baselibrary2.utils.image.loader;

import android.support.annotation.NonNull;
import android.widget.ImageView;

public interface IImageLoaderExecutor {

    void display(@NonNull ImageLoaderParams params ,
                 ImageView imageView);

}
