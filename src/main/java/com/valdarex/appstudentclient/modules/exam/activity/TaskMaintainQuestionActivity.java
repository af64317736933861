/*
 * Shows the mistake-review task as one pager page per subject plan, or a no-data card when there
 * is nothing to show. onCreate reads the launch flag first, then binds views and decides between
 * data and no-data, then wires listeners. Each onResume refreshes the pages and, only when data is
 * shown, asks the controller for the finished count, which comes back through showFinishCount into
 * the footer. onPostResume may overlay a one-time guide, and onDestroy cancels network requests
 * tagged with this activity.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.FinishSLearnCount;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.helper.FinishCountDisplay;
import com.valdarex.appstudentclient.modules.common.controllers.TaskMaintQuestionController;
import com.valdarex.appstudentclient.modules.common.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.modules.exam.adapter.MaintQuestionAdapter;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.ViewPagerIndicator;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskMaintainQuestionActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout mainContainer;
  private TextView titleView;
  private RelativeLayout dataContainer;
  private ViewPager viewPager;
  private MaintQuestionAdapter adapter;
  private ViewPagerIndicator viewPagerIndicator;
  private ImageView explanationImage;
  private CardView noDataContainer;
  private TextView noDataText;

  private TaskMaintQuestionController promotionRequestHelper;
  /**
   * Starts from the launch parameter and is forced to true in initViews when the session lacks the
   * task plan; showQuestions and onResume both skip all data work while it is true.
   */
  private boolean weekNoQuestion;  //本周暂无错题数据

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_list);
    // initData must run before initViews, which reads weekNoQuestion, and initViews before
    // initListeners, which needs viewPager to be non-null.
    initData();
    initViews();
    initListeners();
  }

  private void initData() {
    promotionRequestHelper = new TaskMaintQuestionController(this);
    // Defaults to true, so a launch without this parameter opens straight onto the no-data card.
    weekNoQuestion = getBooleanParam("WeekNoQuestion", true);
    setPageName("B11");
  }

  private void initViews() {
    mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    titleView = (TextView) findViewById(R.id.title);
    dataContainer = (RelativeLayout) findViewById(R.id.rl_data_container);
    explanationImage = (ImageView) findViewById(R.id.iv_explanation);
    noDataContainer = (CardView) findViewById(R.id.cv_no_data_container);
    noDataText = (TextView) findViewById(R.id.tv_no_data);
    viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);

    mainContainer.setBackgroundResource(R.drawable.promotion_maint_question_bg);
    titleView.setText("\u9519\u9898\u6574\u7406");
    explanationImage.setImageResource(R.mipmap.header_option_question);

    // The no-data card is also shown when session has no type 2 plan. showQuestions would
    // dereference that plan unless weekNoQuestion is true, so that flag must stay consistent
    // with the plan.
    if (weekNoQuestion || SessionManager.getInstance(this).getTaskPlan(Constants.TASK_TYPE_MAINTAIN_QUESTION) == null) {
      weekNoQuestion = true;
      showNoData();
    }
  }

  private void initListeners() {
    findViewById(R.id.icon_back).setOnClickListener(this);
    findViewById(R.id.iv_explanation).setOnClickListener(this);
    findViewById(R.id.tv_historyAddScore).setOnClickListener(this);

    // Only page selection matters here: it moves the indicator dot so it matches the page the user
    // swiped to.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        viewPagerIndicator.setCurrentIndicator(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    //显示错题数据
    showQuestions();
    if (!weekNoQuestion) {
      // The second argument is the task type, matching getTaskPlan and the "taskType" route
      // parameter.
      promotionRequestHelper.getSLearnFinishedCount(SessionManager.getInstance(this).getLearnPlan().getPlanId(), Constants.TASK_TYPE_MAINTAIN_QUESTION);
    }
  }

  private void showQuestions() {
    // Hides the no-data card before showing the pager, in case an earlier state left it visible.
    if (!weekNoQuestion) {
      if (noDataContainer.getVisibility() == View.VISIBLE) {
        noDataContainer.setVisibility(View.GONE);
      }
      dataContainer.setVisibility(View.VISIBLE);

      // The adapter is built once from the session plan; later resumes only notify it, so changes
      // to the plan's subject list after the first build are not picked up.
      if (adapter == null) {
        List<SubjectPlan> subjectPlanList = SessionManager
                .getInstance(this)
                .getTaskPlan(Constants.TASK_TYPE_MAINTAIN_QUESTION)
                .getSubjectPlans();

        adapter = new MaintQuestionAdapter(getSupportFragmentManager(), subjectPlanList);
        viewPager.setAdapter(adapter);
        // Starts the indicator at the first dot to match the pager's initial page; the count is
        // the number of subject plans.
        viewPagerIndicator.setCountAndIndex(subjectPlanList.size(), 0);
      } else {
        adapter.notifyDataSetChanged();
      }
    }
  }

  private void showNoData() {
    if (dataContainer.getVisibility() == View.VISIBLE) {
      dataContainer.setVisibility(View.GONE);
    }
    noDataContainer.setVisibility(View.VISIBLE);

    // The string resource is a format pattern whose placeholder takes the same text as the page
    // title.
    String noData = getResources().getString(R.string.promotion_no_data);
    noData = String.format(noData, "\u9519\u9898\u6574\u7406");
    noDataText.setText(noData);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    showNoviceGuide();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Passes the activity as the tag, so only requests tagged with it are cancelled and no
    // response reaches views that are already destroyed.
    HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
  }

  @Override
  public void onClick(View v) {
    // Drops a click when Utils.isFastDoubleClick reports it as too soon after the previous one, so
    // a double tap does not open the history page twice.
    if (!Utils.isFastDoubleClick()) {
      switch (v.getId()) {
        case R.id.icon_back:
          onBackPressed();
          break;
        case R.id.tv_historyAddScore:
          Map<String, String> params = new HashMap<>();
          params.put("taskType", String.valueOf(Constants.TASK_TYPE_MAINTAIN_QUESTION));
          // Sends this page's own name ("B11", also passed to setPageName) so the history page can
          // see where it was opened from.
          params.put("front_page", "B11");
          SchemeRouter.route(this, R.string.scheme,
                  R.string.host_promotion,
                  R.string.path_history,
                  params);

          break;
      }
    }
  }

  public void showNoviceGuide() {
    // onPostResume calls this on every resume, so the tag lookup keeps a second guide from being
    // stacked on one that is already showing.
    if (getSupportFragmentManager().findFragmentByTag("PromotionHistory") == null) {
      boolean should = SessionManager.getInstance(this).getBoolean(
              "NoviceGuidePromotionHistory");
      if (should) {
        final NoviceGuideFragment guideFragment = new NoviceGuideFragment();
        guideFragment.setImageRes(R.mipmap.navigator_guide_promotion);
        // Dismissing the guide clears the session flag, so the guide appears only until the user
        // dismisses it once.
        guideFragment.setCallback(new BaseCallback() {
          @Override
          public void callback(Object o) {
            guideFragment.dismiss();
            SessionManager.getInstance(TaskMaintainQuestionActivity.this.getApplicationContext())
                    .putBoolean("NoviceGuidePromotionHistory", false);
          }
        });
        guideFragment.show(getSupportFragmentManager(), "PromotionHistory");
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // 任务说明图片的高度随宽度自动伸缩
    Drawable drawable = explanationImage.getDrawable();
    // Scales the height to keep the drawable's aspect ratio at the measured width, multiplying
    // before dividing to keep integer precision; for example a 300x150 drawable at width 900 gives
    // 150*900/300 = 450. It runs on every focus change, both gaining and losing focus.
    int height = drawable.getIntrinsicHeight() * explanationImage.getMeasuredWidth() / drawable.getIntrinsicWidth();
    explanationImage.getLayoutParams().height = height;
    explanationImage.requestLayout();
  }

  @Override
  protected void setStatusBarColor() {
    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_maint_question), 0);
  }

  /**
   * Builds a FinishCountDisplay attached to the footer layout, using only the finish count from
   * the result.
   */
  public void showFinishCount(FinishSLearnCount count) {
    new FinishCountDisplay(this, count.getFinishCount(), findViewById(R.id.layout_footer));
  }
}
