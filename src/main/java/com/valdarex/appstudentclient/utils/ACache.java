/*
 * Stores Serializable values as files under the app's cache directory, one file per key, using
 * Java serialization. get creates the directory, and each call opens and closes its own stream, so
 * nothing is kept in memory between calls.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存：每个缓存名一个目录，每个 key 一个文件，存放序列化的对象。
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result of mkdirs is ignored. If the directory cannot be made, later writes fail and
        // are only logged.
        dir.mkdirs();
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    private File file(String key) {
        // The file name is key.hashCode(), so keys with equal hash codes share a file. For
        // example, "Aa" and "BB" both hash to 2112, so the second put replaces the first. A null
        // key throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        // Putting null deletes the entry instead of writing anything.
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (Exception e) {
            // Write errors are logged, not thrown, so the caller cannot tell whether the value was
            // stored.
            LogUtils.print(e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 没有缓存或读取失败时返回 null */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            // The caller must cast the result. If the stored class no longer matches its
            // serialized form, readObject throws, and null is returned after logging.
            return in.readObject();
        } catch (Exception e) {
            LogUtils.print(e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }
}
