/*
 * Hosts the report shown after the mistake-organising task. It reads the question list and subject
 * base id from the intent, passes them to a MaintQuestionResultFragment placed in the content
 * container, logs a page view and handles the back button.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.MaintQuestionResultFragment;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.d.EventLogger;
import com.valdarex.baselibrary.a.ClickUtils;
import com.valdarex.baselibrary.a.StatusBarUtil;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;

/**
 * 错题整理完成之后的报告页
 */
public class TaskResultForMaintActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<Question> questions;
    private int subjectBaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_result_for_maint);
        setPageName("错题整理报告页");

        loadData();
        bindListeners();
        showResultFragment();
        logPageView();
    }

    private void logPageView() {
        EventLogger.getInstance(TaskResultForMaintActivity.this).log(
                LogConfig.EventType.PageView,
                "错题整理报告页",
                "查看_错题整理报告页",
                null);
    }

    private void loadData() {
        questions = (ArrayList<Question>) getSerializableParam("questions");
        // 1 is passed as the fallback when the caller supplies no subject base id.
        subjectBaseId = getIntParam("subjectBaseId", 1);

        String frontPage = getStringParam("front_page");
        setFrontPage(frontPage);
    }

    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    private void showResultFragment() {
        MaintQuestionResultFragment fragment = new MaintQuestionResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("questions", questions);
        bundle.putInt("subjectBaseId", subjectBaseId);
        fragment.setArguments(bundle);
        // Uses replace rather than add, so running this again on a recreated activity still leaves
        // a single result fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_content_container, fragment)
                .commit();
    }

    @Override
    public void onClick(View view) {
        // Taps that come faster than ClickUtils allows are ignored, so one quick double tap can't
        // trigger goBack twice.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.icon_back:
                    goBack();
                    break;
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // Uses the same status bar color as the mistake-organising home page.
        StatusBarUtil.setColor(this,
                getResources().getColor(R.color.main_maint_question),
                0);
    }
}
