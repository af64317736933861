/*
 * Image helpers around local files: mapping an image URL to a file in a cache directory on
 * external storage, saving bitmaps as JPEG, resolving content URIs to paths, and decoding large
 * images at reduced size. compressBitmap reads only the bounds, asks caculateInSampleSize for a
 * power-of-two factor, then decodes for real.
 */
package com.valdarex.baselibrary2.utils.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils {

    //上传图片在本地缓存的目录，以文件名查找
    private static final String IMG_CACHE_PATH = "/jike/imgcache/";

    //默认压缩尺寸
    private static final int DEFAULT_MAX_SIZE = 1280;

    /**
     * @param url 图片地址或相对路径
     * @return 本地缓存文件的路径
     */
    public static String getFilePathByUrl(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return Environment.getExternalStorageDirectory().getAbsolutePath() + IMG_CACHE_PATH + name;
    }

    public static boolean isLocalImageExists(String url) {
        return !TextUtils.isEmpty(url) && new File(getFilePathByUrl(url)).isFile();
    }

    /** 删除本地图片文件 */
    public static boolean deleteLocalImage(String path) {
        return new File(path).delete();
    }

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 以jpg保存图片
     */
    public static boolean saveImage(String dirPath, String fileName, Bitmap bitmap) {
        File dir = new File(dirPath);
        // mkdirs also creates missing parent directories; if that fails, false is returned before
        // any stream is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // JPEG at quality 90 drops any alpha channel; the return value is the compress result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return uri对应的本地文件路径
     */
    public static String getPath(Uri uri, Context context) {
        // file URIs already carry the path; others are looked up in the MediaStore DATA column,
        // falling back to the URI path when the query gives no cursor and returning null when it
        // finds no row.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    public static Bitmap getCompressBitmapBysrc(String path) {
        return compressBitmap(path, DEFAULT_MAX_SIZE, DEFAULT_MAX_SIZE);
    }

    /**
     * 按目标尺寸采样读取图片
     */
    public static Bitmap compressBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = caculateInSampleSize(options, maxHeight, maxWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @return 使图片不小于目标宽高的最大2的幂采样率
     */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqHeight <= 0 || reqWidth <= 0) {
            return inSampleSize;
        }
        // Doubles while both halved sides still meet the target: for 4000x3000 and 1280x1280, 2
        // gives 2000x1500, but 4 would give 1000x750, so 2 is returned.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 等比缩放图片，使其放入width x height之内
     */
    public static Bitmap bitmapZoom(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // The smaller ratio keeps the aspect and fits both sides: 2000x1000 into 500x500 scales by
        // 0.25 to 500x250; images smaller than the box are enlarged.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
