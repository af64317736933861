/*
 * Holds no settings. getDefaultConfigure creates a new instance on each call.
 */
package com.valdarex.baselibrary2.utils.image.loader;

public class ImageLoaderConfigure {

    public static ImageLoaderConfigure getDefaultConfigure(){
        ImageLoaderConfigure config = new ImageLoaderConfigure();
        return config;
    }
}
