/*
 * Shows the result of a mistake-review task by loading MaintQuestionResultFragment into the
 * content container. onCreate reads the passed question list and subject base id and hands both to
 * the fragment as arguments; the activity itself only handles the back button and the status bar
 * color.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.os.Bundle;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.exam.fragment.MaintQuestionResultFragment;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.baselibrary2.utils.Utils;

import java.util.ArrayList;

public class TaskResultForMaintActivity extends BaseActivity implements View.OnClickListener {
  private ArrayList<Question> questions;
  private int subjectBaseId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_result_for_maint);
    setPageName("D5");
    initData();
    initViews();
    showResultFragment();
  }

  private void initData() {
    questions = (ArrayList<Question>) getSerializableParam("questions");
    // Falls back to 1 when the launch parameter is missing.
    subjectBaseId = getIntParam("subjectBaseId", 1);
  }

  private void initViews() {
    findViewById(R.id.icon_back).setOnClickListener(this);
  }

  /** 装载ResultFragment */
  private void showResultFragment() {
    MaintQuestionResultFragment resultFragment = new MaintQuestionResultFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("questions", questions);
    bundle.putInt("subjectBaseId", subjectBaseId);
    resultFragment.setArguments(bundle);

    // Uses replace rather than add, so when onCreate runs again after the activity is recreated,
    // the container ends up with one result fragment and not two.
    getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.rl_content_container, resultFragment)
            .commit();
  }

  @Override
  public void onClick(View v) {
    if (!Utils.isFastDoubleClick()) {
      switch (v.getId()) {
        case R.id.icon_back:
          onBackPressed();
          break;
      }
    }
  }

  @Override
  protected void setStatusBarColor() {
    // Always uses the mistake-review color, since this screen serves only that task type.
    StatusBarUtils.setStatusBarColor(
            this, getResources().getColor(R.color.main_maint_question), 0);
  }
}
