/*
 * Shows the membership state screen and opens the question page on request. onCreate wires the
 * back and question views, then either fills the state text at once through initData or, when the
 * boolean extra "100" is true, calls KingPromoteController.checkAccessToken. In that second case
 * initData is not called here, so the text stays as laid out until initData is called from
 * elsewhere.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.modules.account.controllers.KingPromoteController;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.baselibrary2.utils.Utils;

/**
 * 王牌提分（会员续费）页面：显示会员状态，可查看常见问题。从推送打开时（extra "100"）先校验登录。
 */
public class KingPromoteActivity extends BaseActivity implements View.OnClickListener {
    private TextView memberStateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_king_promote);
        memberStateText = (TextView) findViewById(R.id.tv_member_state);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_king_qa).setOnClickListener(this);
        if (getIntent().getBooleanExtra("100", false)) {
            new KingPromoteController(this).checkAccessToken();
        } else {
            initData();
        }
    }

    /**
     * Public, so it can run after onCreate. It reads the stored MemberInfo and treats only
     * memberFlag 1 as active. Example: flag 0, or no stored info at all, shows the not-opened
     * text; flag 1 appends the end time to the opened text.
     */
    public void initData() {
        MemberInfo memberInfo = LocalData.getInstance(this).getMemberInfo();
        if (memberInfo != null && memberInfo.getMemberFlag() == 1) {
            memberStateText.setText("王牌提分已开通，有效期至" + memberInfo.getMemberEndTime());
        } else {
            memberStateText.setText("尚未开通王牌提分");
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the click when Utils.isFastDoubleClick() returns true, so a rapid repeat tap is
        // ignored.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // The switch has no default, so any view other than the two wired in onCreate does
        // nothing.
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.tv_king_qa:
                startActivity(new Intent(this, KingPromoteQuestionActivity.class));
                break;
        }
    }
}
