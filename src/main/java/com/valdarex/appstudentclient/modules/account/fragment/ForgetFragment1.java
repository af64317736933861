/*
 * Implements the first step of password recovery, where the user types their jike num. The confirm
 * button is enabled only while the trimmed input is non-empty. Confirming passes the trimmed text
 * to the host ForgetActivity's presenter through searchByJikeNum. The help link opens
 * AboutJikeNumDialog. Both taps are logged as click events. onResume opens a page-view log under a
 * fresh id, and onPause closes it under that same id.
 */
package com.valdarex.appstudentclient.modules.account.fragment;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.activity.ForgetActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.common.dialog.AboutJikeNumDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

public class ForgetFragment1 extends BaseRxFragment<BasePresenter> {

    TextView howToGetJikeNumText;

    Button confirmButton;

    EditText jikeNumEdit;

    ForgetActivity activity;
    private String pageId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget1;
    }

    @Override
    protected void initViews() {
        howToGetJikeNumText = getRootView().findViewById(R.id.how_get_jike_num);
        confirmButton = getRootView().findViewById(R.id.btn_confirm);
        jikeNumEdit = getRootView().findViewById(R.id.jike_num);
        setPageName("B31");
        // The cast fails if the fragment is hosted by any other activity, and every listener below
        // goes through this reference.
        activity = (ForgetActivity) getActivity();
        jikeNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than the Editable and trims it, so whitespace-only
                // input such as "   " counts as empty and leaves the button disabled.
                String str = jikeNumEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    // The button is toggled only when its state actually changes, so repeated
                    // keystrokes do not reset its colour.
                    if (!confirmButton.isEnabled()) {
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(Color.WHITE);
                    }
                } else {
                    if (confirmButton.isEnabled()) {
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(getResources().getColor(R.color.btn_login_text));
                    }
                }

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, getPageInfo(), "确定", null, "B31-01");
                // Trims the same way as the watcher does, so the value sent is non-empty whenever
                // the button could be tapped.
                activity.getPresenter().searchByJikeNum(jikeNumEdit.getText().toString().trim());
            }
        });
        howToGetJikeNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, getPageInfo(), "如何获得极课号", null, "B31-02");
                AboutJikeNumDialog dialog = new AboutJikeNumDialog();
                FragmentManager fm = activity.getSupportFragmentManager();
                dialog.show(fm, "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logging is skipped when there is no page info or its current page name is empty; onPause
        // applies the same test.
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
            // A new id is made on every resume, so each visible period gets its own id, which
            // onPause reuses to pair the end event with this start event.
            pageId = DateUtils2.createLogId();
            LogSystemUtils.getInstance(getContext()).pageLog(true, pageInfo, pageId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
            LogSystemUtils.getInstance(getContext()).pageLog(false, pageInfo, pageId);
        }
    }
}
