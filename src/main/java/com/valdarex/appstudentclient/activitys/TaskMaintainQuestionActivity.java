/*
 * Shows the mistake-organising home screen, which is either a pager of subject plans for task type
 * 2 or a no-data card. onCreate reads the launch params, binds views and listeners, then logs a
 * page view. onResume refreshes the pager and asks TaskLoader for the finish count;
 * showFinishCount takes a finish-count bean and renders it into the footer. The weekNoQuestion
 * flag comes from the intent and is forced true when no type-2 plan exists; it decides which mode
 * every later step uses. onPostResume may show a one-time guide over the page, and the help icon
 * opens a web dialog.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.a.SchemeRouter;
import com.valdarex.appstudentclient.activitys.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.activitys.dialog.WebShowDialog;
import com.valdarex.appstudentclient.adapters.MaintQuestionAdapter;
import com.valdarex.appstudentclient.b.FinishCountFooter;
import com.valdarex.appstudentclient.b.TaskLoader;
import com.valdarex.appstudentclient.beans.FinishSLearnCount;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.d.AppDataManager;
import com.valdarex.appstudentclient.d.EventLogger;
import com.valdarex.appstudentclient.views.ViewPagerIndicator;
import com.valdarex.baselibrary.a.ClickUtils;
import com.valdarex.baselibrary.a.EventBusHelper;
import com.valdarex.baselibrary.a.StatusBarUtil;
import com.valdarex.baselibrary.c.ResultCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题整理首页
 */
public class TaskMaintainQuestionActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = "TaskMaintainQuestionAct";

    private RelativeLayout mainContainer;
    private TextView titleView;

    private RelativeLayout dataContainer;
    private ImageView explanationImage;
    private ViewPager viewPager;
    private ViewPagerIndicator pageIndicator;

    private CardView noDataContainer;
    private TextView noDataText;

    private TaskLoader taskLoader;
    private MaintQuestionAdapter adapter;

    /**
     * True means no-data mode, so no pager is built and no finish count is requested. It starts
     * from the intent value with true as the fallback, and initViews can only set it to true,
     * never back to false.
     */
    private boolean weekNoQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("错题整理首页");
        setContentView(R.layout.activity_task_list);

        // initData must run before initViews, which reads weekNoQuestion, and initViews must run
        // before bindListeners, which attaches to viewPager.
        initData();
        initViews();
        bindListeners();
        trackPageView();
    }

    private void trackPageView() {
        EventLogger.getInstance(TaskMaintainQuestionActivity.this).log(
                LogConfig.EventType.PageView,
                "错题整理页",
                "查看_错题整理页面",
                null);
    }

    private void initData() {
        taskLoader = new TaskLoader(this);
        weekNoQuestion = getBooleanParam("WeekNoQuestion", true);

        String frontPage = getStringParam("front_page");
        setFrontPage(frontPage);
    }

    private void initViews() {
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleView = (TextView) findViewById(R.id.title);
        dataContainer = (RelativeLayout) findViewById(R.id.rl_data_container);
        explanationImage = (ImageView) findViewById(R.id.iv_explanation);
        noDataContainer = (CardView) findViewById(R.id.cv_no_data_container);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        pageIndicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);

        mainContainer.setBackgroundResource(R.drawable.promotion_maint_question_bg);
        titleView.setText("错题整理");
        explanationImage.setImageResource(R.mipmap.header_option_question);

        // Even when the caller asked for data, the page falls back to no-data mode if
        // AppDataManager has no plan for task type 2; refreshContent later dereferences that plan,
        // so the flag has to be forced here.
        if (weekNoQuestion || AppDataManager.getInstance(this).getPlanByTaskType(2) == null) {
            weekNoQuestion = true;
            showNoData();
        }
    }

    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.iv_explanation).setOnClickListener(this);
        findViewById(R.id.tv_historyAddScore).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with swipes; setMaxCount in refreshContent
                // starts it at index 0.
                pageIndicator.setCurrentIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page rebinds or refreshes the pager before
        // the count request is sent.
        refreshContent();
        if (!weekNoQuestion) {
            // The plan id comes from the current plan, not from the type-2 plan checked in
            // initViews; 2 is the same task type used for the adapter and the history link.
            taskLoader.loadFinishCount(AppDataManager.getInstance(this).getCurrentPlan().getPlanId(), 2);
        }
    }

    private void refreshContent() {
        if (!weekNoQuestion) {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            dataContainer.setVisibility(View.VISIBLE);

            // The adapter is built once, on the first resume with data; later resumes only call
            // notifyDataSetChanged, so the indicator's page count is set just this once.
            if (adapter == null) {
                List<SubjectPlan> subjectPlans = AppDataManager.getInstance(this).getPlanByTaskType(2).getSubjectPlans();
                adapter = new MaintQuestionAdapter(getSupportFragmentManager(), subjectPlans);
                viewPager.setAdapter(adapter);
                // Page count equals subject count, e.g. three subject plans give three dots with
                // the first one selected.
                pageIndicator.setMaxCount(subjectPlans.size(), 0);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示无数据提示
     */
    private void showNoData() {
        if (dataContainer.getVisibility() == View.VISIBLE) {
            dataContainer.setVisibility(View.GONE);
        }
        noDataContainer.setVisibility(View.VISIBLE);
        // The string resource holds a format placeholder that is filled with the feature name.
        String noData = String.format(getResources().getString(R.string.promotion_no_data), "错题整理");
        noDataText.setText(noData);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Checked on each resume; the fragment tag lookup and the stored flag keep the guide from
        // stacking or reappearing.
        showNoviceGuide();
    }

    private void showHelpDialog() {
        WebShowDialog dialog = new WebShowDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", getResources().getString(R.string.help_maint_question));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "WebShowDialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared event bus so the bus keeps no reference to it
        // after destruction.
        EventBusHelper.getInstance(this).getBus().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that come faster than ClickUtils allows are ignored, so one quick double tap can't
        // open the history page or help dialog twice.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.icon_back:
                    goBack();
                    break;
                case R.id.iv_explanation:
                    showHelpDialog();
                    break;
                case R.id.tv_historyAddScore:
                    // 记录日志(错题整理页面_点击_错题整理历史)
                    EventLogger.getInstance(TaskMaintainQuestionActivity.this).log(
                            LogConfig.EventType.Click,
                            "错题整理页",
                            "点击_错题整理任务历史",
                            null);

                    // The history page gets the task type as the string "2" and this page's name
                    // as its front page.
                    Map<String, String> params = new HashMap<>();
                    params.put("taskType", String.valueOf(2));
                    params.put("front_page", getPageName());
                    SchemeRouter.open(TaskMaintainQuestionActivity.this,
                            R.string.scheme,
                            R.string.host_promotion,
                            R.string.path_history,
                            params);
                    break;
            }
        }
    }

    /**
     * Shows the guide only when no fragment is attached under tag PromotionHistory and the stored
     * NoviceGuidePromotionHistory flag is true; tapping through dismisses it and stores false, so
     * later resumes skip it.
     */
    public void showNoviceGuide() {
        // 添加新手引导
        if (getSupportFragmentManager().
                findFragmentByTag("PromotionHistory") == null && AppDataManager.getInstance(this)
                .getBoolean("NoviceGuidePromotionHistory")) {
            final NoviceGuideFragment noviceGuide = new NoviceGuideFragment();
            noviceGuide.setImageRes(R.mipmap.navigator_guide_promotion);
            noviceGuide.setCallback(new ResultCallback() {
                @Override
                public void callBack(Object resultData) {
                    noviceGuide.dismiss();
                    AppDataManager.getInstance(getApplicationContext())
                            .putBoolean("NoviceGuidePromotionHistory", false);
                }
            });
            noviceGuide.show(getSupportFragmentManager(), "PromotionHistory");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Sets the help image's height to keep the drawable's aspect ratio at the view's measured
        // width, which is only known after layout; e.g. a 750x300 drawable at 1080 px wide gives
        // 1080*300/750 = 432. Multiplying first keeps integer division from losing precision
        // early, and this runs on every focus change.
        int drawableHeight = explanationImage.getDrawable().getIntrinsicHeight() * explanationImage.getMeasuredWidth() /
                explanationImage.getDrawable().getIntrinsicWidth();
        explanationImage.getLayoutParams().height = drawableHeight;
        explanationImage.requestLayout();
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the same feature color used by the mistake-organising report
        // page.
        StatusBarUtil.setColor(this,
                getResources().getColor(R.color.main_maint_question),
                0
        );
    }

    public void showFinishCount(FinishSLearnCount finishSLearnCount) {
        // Each call builds a new FinishCountFooter over the same layout_footer view, using the
        // count taken from the bean.
        new FinishCountFooter(this, finishSLearnCount.getFinishCount(), findViewById(R.id.layout_footer));
    }
}
