// Stand-in for blankj utilcode (com.blankj.utilcode.util) ToastUtils: short toasts on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text == null ? "null" : text);
    }

    public static void showShort(int resId) {
        show(Utils.getApp().getText(resId));
    }

    private static void show(final CharSequence text) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A toast that is still showing is not cancelled here, unlike blankj ToastUtils,
                // which cancels it.
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
