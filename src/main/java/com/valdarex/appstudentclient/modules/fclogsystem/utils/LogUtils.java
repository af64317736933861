/*
 * Routes messages to Android Log behind a shared static level threshold. Each method logs only
 * when the current level is at or below its own. In mix mode every i, d, w and e call goes out
 * under one common tag, with the caller's tag moved into the message text. All state is static, so
 * settings apply process-wide.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.utils;

import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.Log;

import com.valdarex.baselibrary2.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述：Log统一操作
 */
public class LogUtils {

    private static final String TAG_NAME = "jike";
    private static String mMixTag;
    /**
     * Starts at DEBUG, so every method logs until setLevel raises the threshold.
     */
    private static int mLevel = Level.DEBUG;
    /**
     * When true, i, d, w and e log under mMixTag, or "jike" if mMixTag is empty. print is not
     * affected.
     */
    private static boolean isMix = false;

    public static void setMix(boolean isMix) {
        LogUtils.isMix = isMix;
    }

    public static void setMixTag(String mixTag) {
        mMixTag = mixTag;
    }

    /**
     * 设置日志等级
     */
    public static void setLevel(@Level int level) {
        mLevel = level;
    }

    public static int getLevel() {
        return mLevel;
    }

    public static boolean isDebug() {
        // Only DEBUG (1) passes, since Level defines no lower value.
        return mLevel <= Level.DEBUG;
    }


    public static void print(Object message) {
        print(TAG_NAME, message);
    }

    public static void print(String tag, Object message) {
        // print checks the DEBUG threshold like d but ignores mix mode.
        if (mLevel <= Level.DEBUG) {
            if (message == null) {
                Log.d(tag, "print: msg is null ");
            } else {
                Log.d(tag, message.toString());
            }
        }
    }

    public static void i(Object message) {
        i(TAG_NAME, message);
    }

    public static void i(String tag, Object message) {
        // For example, after setLevel(Level.WARNING) (3), i at 2 and d at 1 are suppressed, while
        // w and e still log. Level.NONE (5) silences every method.
        if (mLevel <= Level.INFO) {
            if (isMix) {
                // For example, with mix on and no mix tag, i("Upload", "x") logs "Upload  x" under
                // tag "jike".
                message = StringUtils.plusString(tag, "  ", message);
                if (TextUtils.isEmpty(mMixTag)) {
                    tag = TAG_NAME;
                } else {
                    tag = mMixTag;
                }
            }
            if (message == null) {
                Log.i(tag, "print: msg is null ");
            } else {
                Log.i(tag, message.toString());
            }
        }
    }

    public static void d(Object message) {
        d(TAG_NAME, message);
    }

    public static void d(String tag, Object message) {
        if (mLevel <= Level.DEBUG) {
            if (isMix) {
                message = StringUtils.plusString(tag, "  ", message);
                if (TextUtils.isEmpty(mMixTag)) {
                    tag = TAG_NAME;
                } else {
                    tag = mMixTag;
                }
            }
            if (message == null) {
                Log.d(tag, "msg is null ");
            } else {
                Log.d(tag, message.toString());
            }
        }
    }


    public static void w(Object message) {
        w(TAG_NAME, message);
    }

    public static void w(String tag, Object message) {
        // Gated by the WARNING threshold, but written at Android's error priority through Log.e.
        if (mLevel <= Level.WARNING) {
            if (isMix) {
                message = StringUtils.plusString(tag, "  ", message);
                if (TextUtils.isEmpty(mMixTag)) {
                    tag = TAG_NAME;
                } else {
                    tag = mMixTag;
                }
            }
            if (message == null) {
                Log.e(tag, "msg is null ");
            } else {
                Log.e(tag, message.toString());
            }
        }
    }

    public static void e(Object message) {
        e(TAG_NAME, message);
    }

    public static void e(String tag, Object message) {
        if (mLevel <= Level.ERROR) {
            if (isMix) {
                message = StringUtils.plusString(tag, "  ", message);
                if (TextUtils.isEmpty(mMixTag)) {
                    tag = TAG_NAME;
                } else {
                    tag = mMixTag;
                }
            }
            if (message == null) {
                Log.e(tag, " msg is null ");
            } else {
                Log.e(tag, message.toString());
            }
        }
    }

    /**
     * IntDef with SOURCE retention only lets lint check that setLevel receives one of these
     * constants.
     */
    @IntDef({
            Level.DEBUG, Level.INFO, Level.WARNING,
            Level.ERROR, Level.NONE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        // The values are ordered so that a numeric comparison decides which calls pass.
        int DEBUG = 1;
        int INFO = 2;
        int WARNING = 3;
        int ERROR = 4;
        int NONE = 5;
    }
}
