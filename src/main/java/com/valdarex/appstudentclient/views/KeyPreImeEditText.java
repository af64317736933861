/*
 * An EditText that reports the back key to a callback while the soft keyboard is open.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.valdarex.baselibrary2.utils.callback.BaseCallback;

/**
 * 输入框：软键盘弹出时按返回键，先通知 setKeyBackEvent 给的回调
 */
public class KeyPreImeEditText extends EditText {
    private BaseCallback keyBackEvent;

    public KeyPreImeEditText(Context context) {
        super(context);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBackEvent(BaseCallback keyBackEvent) {
        this.keyBackEvent = keyBackEvent;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method closes the keyboard; checking ACTION_UP
        // fires the callback once per press instead of on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBackEvent != null) {
            keyBackEvent.callback(this);
        }
        // Super still runs, so the usual back handling goes on after the callback.
        return super.onKeyPreIme(keyCode, event);
    }
}
