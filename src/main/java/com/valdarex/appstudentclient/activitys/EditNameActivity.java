/*
 * Lets the student edit their nickname. The field is pre-filled with the stored nickname, or with
 * the name when the nickname is empty. On save, the trimmed text is checked and sent to the
 * server, and only a successful reply updates the locally stored student and closes the page.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.net.NotificationRequester;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ResUtils;

/**
 * 修改昵称
 */

public class EditNameActivity extends BaseActivity implements View.OnClickListener{
    private Button saveButton;
    private EditText nicknameInput;
    public Student currentUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        setPageName("修改昵称");
        initUser();
        initViews();
        initListeners();
        fillNickname();
    }

    private void initListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void initViews() {
        nicknameInput = (EditText) findViewById(R.id.et_oldNickname);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    private void initUser() {
        currentUser =getLocalData().getStudent();
        setFrontPage(getStringParam("front_page"));
    }

    private void fillNickname(){
        // An empty nickname falls back to the real name, so the field is never blank on first
        // show.
        if(TextUtils.isEmpty(currentUser.getNickname())){
            nicknameInput.setText(currentUser.getName());
        }else{
            nicknameInput.setText(currentUser.getNickname());
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;

        }
        int i = v.getId();
        // The text is read and trimmed before the click is dispatched, so a value made only of
        // spaces counts as empty.
        final String text = nicknameInput.getText().toString().trim();
        if (i == R.id.icon_back) {
            goBack();

        } else if (i == R.id.btn_save) {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(this, "你忘记写昵称啦！");

            } else if (!TextUtils.isEmpty(text)) {

                // Text that fails ResUtils.isValidText is rejected with a toast before any request
                // is sent.
                if (ResUtils.isValidText(text)) {
                    // Only the second argument, the nickname, is filled in. All other profile
                    // fields are passed as null.
                    NotificationRequester.getInstance().updateStudentInfo(null, text, null, null, this, null, new RequestCallback() {
                        @Override
                        public void requestSuccess(Object obj) {
                            // The reply is cast to Boolean. On false, nothing changes and the page
                            // stays open.
                            boolean success = (Boolean) obj;
                            if (success) {
                                currentUser.setNickname(text);
                                // The local copy is saved before finish, so later pages that read
                                // getLocalData get the new nickname.
                                getLocalData().saveStudent(currentUser);
                                finish();
                            }
                        }
                    }, null);
                } else {
                    ToastUtils.show(this, R.string.include_invalid_char);
                }
            }
        }

    }
}
