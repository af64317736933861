/*
 * Adds app-specific helpers to the base library's Utils: date strings, one-decimal formatting, QR
 * codes and view snapshots as bitmaps, screen-percentage sizes and length-limited text.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具类（通用部分见 baselibrary2 的 Utils）
 */
public class Utils extends com.valdarex.baselibrary2.utils.Utils {

    /**
     * Twelve entries indexed 0 to 11; getABMonth throws ArrayIndexOutOfBoundsException for any
     * other month.
     */
    private static final String[] AB_MONTHS = {"Jan.", "Feb.", "Mar.", "Apr.", "May", "Jun.",
            "Jul.", "Aug.", "Sept.", "Oct.", "Nov.", "Dec."};

    /**
     * 英文月份缩写，month 从 0 开始
     */
    public static String getABMonth(int month) {
        return AB_MONTHS[month];
    }

    /**
     * 当天日期 yyyy-MM-dd
     */
    public static String getDate() {
        // A new SimpleDateFormat is made on each call, since instances are not safe to share
        // across threads; the device time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒时间转 yyyyMMdd
     */
    public static String getLongToDate(long time) {
        // Formats in the device time zone, so the same millisecond value can give different days
        // on different devices.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 保留一位小数
     */
    public static String save1f(float value) {
        // Locale.US keeps '.' as the decimal separator whatever the device language; e.g. 3.14159f
        // gives "3.1".
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 生成二维码
     */
    public static Bitmap createBarcode(String content) {
        int size = 400;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major layout: pixel (x, y) sits at y * size + x; set modules are black
                    // and the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure returns null, so callers must check the result.
            return null;
        }
    }

    /**
     * 把 View 绘制成图片
     */
    public static Bitmap getViewBitmap(View view, Context context) {
        // A view that is not yet laid out has zero size; it is measured at full screen width with
        // unbounded height and laid out at the origin so that it can be drawn.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps both sides at least 1, since createBitmap rejects a size of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按百分比取屏幕宽度
     */
    public static int getGoalWidth(int percent, Context context) {
        // Multiplying before dividing keeps integer precision: width 1080 at 45 percent gives 486.
        return context.getResources().getDisplayMetrics().widthPixels * percent / 100;
    }

    /**
     * 按百分比取屏幕高度
     */
    public static int getGoalHeight(int percent, Context context) {
        return context.getResources().getDisplayMetrics().heightPixels * percent / 100;
    }

    public static int getWindowHeight(Context context) {
        return getGoalHeight(100, context);
    }

    /**
     * 超过长度（中文算2个）时截断并加"..."
     */
    public static String lenLimitedString(String str, int maxLength) {
        String limited = getLimitString(str, maxLength);
        // A null or unchanged result is returned as it is; only a shortened string gets "...".
        return limited == null || limited.equals(str) ? limited : limited + "...";
    }
}
