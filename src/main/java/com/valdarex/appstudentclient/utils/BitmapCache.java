/*
 * An in-memory LRU cache that Volley's ImageLoader uses for decoded bitmaps, keyed by URL.
 */
package com.valdarex.appstudentclient.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片加载的内存缓存：按图片字节数计，最多占可用内存的八分之一。
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // maxMemory is in bytes, so a 256 MB heap gives a cap of 33554432 bytes (32 MB).
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Returns each bitmap's size in bytes, the same unit as maxSize. Without this
                // override each entry would count as 1, and the limit would become an entry count.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
