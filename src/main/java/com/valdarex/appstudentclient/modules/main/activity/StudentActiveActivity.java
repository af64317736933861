/*
 * Lets the student enter a password twice after confirming their identity, then hands the jk code
 * and the password to CaptchaActivity. start packs the code and the confirmed flag into the
 * intent. onCreate binds the views and watches both fields, so the confirm button is enabled only
 * while both hold at least 8 characters. onViewClicked runs the remaining checks in order and
 * leaves for the captcha screen only when all of them pass.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.DateUtils3;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.utils.Utils;

/**
 * 编辑极客密码
 */
public class StudentActiveActivity extends BaseActivity
{
    /**
     * Read from extra "b" in onCreate, with false as the default when the extra is absent.
     */
    public boolean selfConfirmed;
    private String jkCode;

    @Bind(R.id.jike_password)
    EditText mJikePassword;
    @Bind(R.id.repeat_jike_password)
    EditText mRepeatJikePassword;
    @Bind(R.id.confirm)
    Button mConfirm;

    /**
     * The extras use the short keys "a" for the jk code and "b" for the confirmed flag, and
     * onCreate reads them back. front_page is added only when the caller is a BaseActivity;
     * CheckInfoActivity, for example, passes its current page.
     */
    public static void start(Context context, String jkCode, boolean confirmed)
    {
        Intent intent = new Intent(context, StudentActiveActivity.class);
        intent.putExtra("a", jkCode);
        intent.putExtra("b", confirmed);
        if (context instanceof BaseActivity)
        {
            intent.putExtra("front_page", ((BaseActivity) context).getCurPage());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jike_password);
        // Binding must come before the watcher registration below, because it fills mJikePassword
        // and mRepeatJikePassword.
        ButterKnife.bind(this);

        jkCode = getIntent().getStringExtra("a");
        selfConfirmed = getBooleanParam("b", false);

        // One watcher serves both fields and re-checks the button after any edit to either. Until
        // the first edit, the button keeps the state the layout gives it.
        TextWatcher watcher = new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        };
        mJikePassword.addTextChangedListener(watcher);
        mRepeatJikePassword.addTextChangedListener(watcher);
    }

    private void updateConfirmButton()
    {
        // Length counts every character, spaces included. For example, "abcd 123" has 8 characters
        // and enables the button, but the click rejects it for the space.
        if (getPassword().length() >= 8 && getRepeatPassword().length() >= 8)
        {
            mConfirm.setEnabled(true);
            mConfirm.setTextColor(Color.WHITE);
        }
        else
        {
            mConfirm.setEnabled(false);
            mConfirm.setTextColor(getResources().getColor(R.color.btn_login_text));
        }
    }

    public String getPassword()
    {
        return mJikePassword.getText().toString();
    }

    public String getRepeatPassword()
    {
        return mRepeatJikePassword.getText().toString();
    }

    /**
     * Takes the same backward route as CheckInfoActivity but records this screen's own page code
     * as front_page.
     */
    @Override
    public void onBeforeBack() {
        Bundle extras = new Bundle();
        extras.putString("front_page", getCurPage());
        SessionManager.getInstance(this).setExtras(extras);
        SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_bind_account, null, 2);
    }

    @OnClick({R.id.icon_back, R.id.confirm})
    public void onViewClicked(View view)
    {
        // The double-tap guard applies to both the back icon and confirm, on top of the binder's
        // debouncing listener.
        if (Utils.isFastDoubleClick())
        {
            return;
        }

        switch (view.getId())
        {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.confirm:
                // The checks run in order (spaces, mismatch, the DateUtils3 rule, then length), so
                // only the first failing check shows a toast.
                if (getPassword().contains(" ") || getRepeatPassword().contains(" "))
                {
                    ToastUtils2.show(this, "密码不能包含空格");
                    return;
                }
                else if (!getPassword().equals(getRepeatPassword()))
                {// 两次输入的密码不一样
                    ToastUtils2.show(this, R.string.input_password_error);
                    return;
                }
                else if (!DateUtils3.isValidPassword(getPassword()) || !DateUtils3.isValidPassword(getRepeatPassword()))
                {
                    ToastUtils2.show(this, "密码至少有数字、字母或符号的2种组合");
                    return;
                }
                // Repeats the watcher's 8-character rule; if it fails, the toast says the password
                // can't be shorter than 8.
                if (getPassword().length() >= 8 && getRepeatPassword().length() >= 8)
                {
                    // The repeated entry, now equal to the first, is sent with the jk code.
                    // Finishing here means going back from the captcha screen skips this one.
                    CaptchaActivity.start(this, "24", jkCode, getRepeatPassword());
                    finish();
                }
                else
                {
                    ToastUtils2.show(this, "密码长度不能小于8位");
                }
                break;
        }
    }
}
