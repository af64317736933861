/*
 * Nickname editor. It takes the cached user info from getHelper and prefills the field with the
 * nickname, or with the real name when there is no nickname. Save trims the input, rejects empty
 * or invalid text, and sends the nickname through requestUpdateAccountBase with every other field
 * argument null. Only after the server reports success is the cached UserInfoBean updated, saved
 * and the screen closed.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;

public class EditNameActivity extends BaseActivity implements View.OnClickListener {

    private Button saveButton;
    private EditText nicknameEdit;
    public UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // User info must be loaded and the views found before showNickname, which reads both.
        loadUserInfo();
        findViews();
        setListeners();
        showNickname();
    }

    private void setListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void findViews() {
        nicknameEdit = (EditText) findViewById(R.id.et_oldNickname);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    private void loadUserInfo() {
        userInfo = getHelper().getUserInfo();
    }

    private void showNickname() {
        // If the nickname is empty and the real name is "Li", the field starts with "Li", so
        // saving unchanged would turn the real name into the nickname.
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            nicknameEdit.setText(userInfo.getRealName());
        } else {
            nicknameEdit.setText(userInfo.getNickname());
        }
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) return;
        final int id = view.getId();
        // Trimming means input of only spaces counts as empty and gets the "forgot your nickname"
        // toast.
        final String nickname = nicknameEdit.getText().toString().trim();
        if (id == R.id.icon_back) {
            onBackPressed();
        } else if (id == R.id.btn_save) {
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils2.show(EditNameActivity.this, "你忘记写昵称啦！");
            } else if (!TextUtils.isEmpty(nickname)) {
                // Text that StringUtils.isInputValid refuses is stopped here with a toast, before
                // any request is made.
                if (!StringUtils.isInputValid(nickname)) {
                    ToastUtils2.show(this, R.string.include_invalid_char);
                    return;
                }
                AccountApi.getInstance().requestUpdateAccountBase(null, nickname, null, null, null, null, null,
                        null, null, null, this, null, new ResponseCallback() {
                            @Override
                            public void onSuccess(Object t) {
                                // The local copy changes only on success, so a failed request
                                // leaves the stored user info as it was.
                                userInfo.setNickname(nickname);
                                getHelper().saveUserInfo(userInfo);
                                finish();
                            }
                        }, null);
            }
        }
    }

}
