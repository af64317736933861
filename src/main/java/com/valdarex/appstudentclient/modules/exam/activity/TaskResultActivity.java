/*
 * Shows a task's result report, with an answer-result tab and an honor-board tab in a segmented
 * pager, and lets the user share it. The instance initializer registers share-platform keys, and
 * onCreate then sets up the share library, reads the passed questions and time, binds views and
 * asks the controller for honor info. The subject plan comes from launch parameters inside
 * setStatusBarColor, and the title, theme and honor request all depend on it. Tab changes, share
 * callbacks and the honor request are handled by TaskResultController, while share activity
 * results are forwarded to the share library.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.controllers.TaskResultController;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary2.utils.Utils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

public class TaskResultActivity extends BaseActivity implements View.OnClickListener{

  private LinearLayout rootLayout;
  private TextView titleView;
  private SegmentedGroup segmentedGroup;
  public RadioButton answerResultTab;
  public RadioButton honorBoardTab;
  public ScrollableViewPager viewPager;
  public ImageView shareButton;

  /**
   * Filled in setStatusBarColor and left null when the launch parameter is missing; every use
   * below checks for null.
   */
  public SubjectPlan subjectPlan = null;

  public UMShareListener shareListener = null;
  public ArrayList<Question> questions;
  public String usedTime;               //实际所用时间
  public SLearnPlanHonorInfo honorInfo;  //排名
  private TaskResultController shareHelper;

  {
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    //新浪微博
    PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
    //QQZone
    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_result);
    Config.DEBUG = false;
    //友盟分享
    UMShareAPI.get(this);

    initShare();
    initViews();
    initListeners();
    loadData();
  }

  private void initShare() {
    setPageName("D4");
    shareHelper = new TaskResultController(this);
    shareListener = shareHelper.getUMShareListener();

    questions = (ArrayList<Question>) getSerializableParam("questions");
    // Expected as "h:m:s"; formatUsedTime rewrites it in place during initViews.
    usedTime = getStringParam("times");
  }

  private void initViews() {
    rootLayout = (LinearLayout) findViewById(R.id.activity_task_result);

    titleView = (TextView) findViewById(R.id.title);
    segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented);
    answerResultTab = (RadioButton) findViewById(R.id.segement_answer_result);
    honorBoardTab = (RadioButton) findViewById(R.id.segment_honor_board);
    viewPager = (ScrollableViewPager) findViewById(R.id.segment_view_pager);
    shareButton = (ImageView) findViewById(R.id.iv_share);

    // subjectPlan is already filled here only because setStatusBarColor reads it. This assumes
    // the base class calls that method before initViews, otherwise the title always falls back.
    if (subjectPlan != null && subjectPlan.getTaskType() == 1) {
      titleView.setText("\u7b54\u9898\u62a5\u544a");
    } else {
      titleView.setText("\u7cbe\u70bc\u62a5\u544a");
    }
    formatUsedTime();
  }

  private void formatUsedTime() {
    if (!TextUtils.isEmpty(usedTime)) {
      String[] strings = usedTime.split(":");
      //转化为n'n
      usedTime = Integer.valueOf(strings[0]) * 60 + Integer.valueOf(strings[1]) + "'" + Integer.valueOf(strings[2]);
    }
  }

  private void initListeners() {
    findViewById(R.id.icon_back).setOnClickListener(this);
    shareButton.setOnClickListener(this);
    // The controller's listener handles tab switching, keeping page logic out of this activity.
    segmentedGroup.setOnCheckedChangeListener(shareHelper.getSegChangeListener());
  }

  private void loadData() {
    applyTheme();
    // The share button stays disabled from here, before the honor request is sent; nothing in this
    // class turns it back on.
    shareButton.setEnabled(false);
    if (subjectPlan != null) {
      // Without a subject plan no honor request is sent, and the page keeps its default theme and
      // no ranking.
      shareHelper.requestHonorInfo(subjectPlan.getPlanId(), subjectPlan.getTaskType(), subjectPlan.getSubjectBaseId());
    }
  }

  /**
   * 根据任务类型加载主题
   */
  private void applyTheme() {
    if (subjectPlan != null) {
      // Only task types 1 and 2 get a themed background and tab tint; any other type keeps the
      // layout defaults.
      switch (subjectPlan.getTaskType()) {
        case 1:
          rootLayout.setBackgroundColor(getResources().getColor(R.color.main_kill_question));
          segmentedGroup.setTintColor(Color.WHITE, getResources().getColor(R.color.main_kill_question));
          break;
        case 2:
          rootLayout.setBackgroundColor(getResources().getColor(R.color.main_maint_question));
          segmentedGroup.setTintColor(Color.WHITE, getResources().getColor(R.color.main_maint_question));
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (!Utils.isFastDoubleClick()) {
      switch (v.getId()) {
        case R.id.icon_back:
          onBackPressed();
          break;
        case R.id.iv_share:
          shareHelper.openShareDialog();
          break;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI umShareAPI = UMShareAPI.get(this);
    // Forwards every result to the share library, which needs it to finish third-party share flows
    // and call shareListener.
    umShareAPI.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void setStatusBarColor() {
    subjectPlan = (SubjectPlan) getSerializableParam("subjectPlan");
    if (subjectPlan != null) {
      switch (subjectPlan.getTaskType()) {
        case 1:
          StatusBarUtils.setStatusBarColor(
                  this, getResources().getColor(R.color.main_kill_question), 0);
          break;
        case 2:
          StatusBarUtils.setStatusBarColor(
                  this, getResources().getColor(R.color.main_maint_question), 0);
          break;
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases what the share library holds for this activity.
    UMShareAPI.get(this).release();
  }
}
