/*
 * Shared base for activities. It records whether the activity is resumed or paused, and on destroy
 * it cancels the NetService requests tied to this activity unless a subclass turns that off. It
 * also passes permission results on to PermissionManager and offers helpers for reading intent
 * strings and for hiding or showing the soft keyboard.
 */
package com.valdarex.baselibrary2.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.utils.permission.PermissionManager;

/**
 * Activity的BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity{

    private static final String TAG = "BaseActivity";
    /**
     * Both flags start false, so before the first onResume the activity counts as neither resumed
     * nor paused.
     */
    private boolean isResumed;
    private boolean isPaused;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Subclasses override isAutoCancelHttp to return false when their requests should outlive
        // the activity.
        if (isAutoCancelHttp()) {
            //取消网络请求
            NetService.cancel(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework handler runs first, then PermissionManager gets the same arguments along
        // with this activity.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取string型的参数的方法
     *
     * @param key key值
     * @return key获取value
     */
    public String getStringParam(String key) {
        Intent intent = getIntent();
        String value = null;
        if (intent == null) {
            // Returns null when there is no intent; getStringExtra also yields null for a missing
            // key.
            return value;
        }
        value = intent.getStringExtra(key);
        return value;
    }

    /**
     * 隐藏软键盘
     *
     * @param view 隐藏软键盘要作用在的目标view
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            LogUtils.e(TAG, "hideKeyboard: view is null");
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // The window token comes from the given view, so that view must be attached to a
            // window for the keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 延迟显示键盘软键盘
     *
     * @param view editText
     */
    public void showSoftKeyBoard(final View view) {
        if (view == null) {
            LogUtils.e(TAG, "showSoftKeyBoard: view is null");
            return;
        }

        // Posting on the view's queue runs the show request on the UI thread after a 600 ms delay
        // rather than at once.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, 600);
    }

    /**
     * Defaults to true, so requests are canceled in onDestroy.
     */
    protected boolean isAutoCancelHttp() {
        return true;
    }

    /**
     * Activity是否是Resumed状态
     *
     * @return 当前Activity是否是可操作的 Resumed状态
     */
    protected boolean isActivityResumed() {
        return isResumed;
    }

    /**
     * Activity是否是Paused状态
     *
     * @return 当前Activity是否是Paused状态
     */
    protected boolean isActivityPaused() {
        return isPaused;
    }


}
