/*
 * Shows the 错题再做 screen: a pager of per-subject plans taken from task plan 1, or a no-data card
 * when the week has no questions or that plan is missing. weekNoQuestion comes from the launch
 * parameters and is forced to true when the plan is absent. That flag decides later behaviour:
 * showQuestions builds the adapter once and afterwards only refreshes it, and onResume asks
 * PromotionController for the finished count only when questions exist. The header image is
 * resized to its drawable's aspect ratio on window focus changes, and a one-time novice guide
 * appears after resume. The buttons go back, open a help dialog, or route to the history page
 * through SchemeRouter.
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
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.activitys.dialog.WebShowDialog;
import com.valdarex.appstudentclient.adapters.KillQuestionAdapter;
import com.valdarex.appstudentclient.controller.FinishCountFooter;
import com.valdarex.appstudentclient.controller.PromotionController;
import com.valdarex.appstudentclient.beans.FinishSLearnCount;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.views.ViewPagerIndicator;
import com.valdarex.baselibrary.utils.EventBusHelper;
import com.valdarex.baselibrary.utils.StatusBarUtil;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.callback.ResultCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskKillQuestionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TaskKillQuestionAct";

    /*
     * state
     */
    private PromotionController controller;
    /*
     * views
     */
    private RelativeLayout mainContainer;
    private ViewPager viewPager;
    private TextView titleView;
    private RelativeLayout dataContainer;
    private ImageView explanationImage;
    private CardView noDataContainer;
    private TextView noDataText;
    private ViewPagerIndicator indicator;
    /*
     * data
     */
    private KillQuestionAdapter adapter;
    /**
     * True when there is nothing to show; it defaults to true when the "WeekNoQuestion" parameter
     * is absent.
     */
    private boolean weekNoQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        setPageName("错题再做首页");
        initState();
        initViews();
        bindListeners();
        trackPageView();
    }

    private void initState() {
        controller = new PromotionController(this);
        weekNoQuestion = getBooleanParam("WeekNoQuestion", true);
        setFrontPage(getStringParam("front_page"));
    }

    private void initViews() {
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleView = (TextView) findViewById(R.id.title);
        dataContainer = (RelativeLayout) findViewById(R.id.rl_data_container);
        explanationImage = (ImageView) findViewById(R.id.iv_explanation);
        noDataContainer = (CardView) findViewById(R.id.cv_no_data_container);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        indicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);

        mainContainer.setBackgroundResource(R.drawable.promotion_kill_question_bg);
        titleView.setText("错题再做");
        explanationImage.setImageResource(R.mipmap.header_kill_question);
        // A missing task plan 1 forces weekNoQuestion to true even if the caller passed false. As
        // a result, showQuestions only calls getSubjectPlans on that plan when the plan existed
        // here.
        if (weekNoQuestion || AppDataManager.getInstance(this).getTaskPlan(1) == null) {
            weekNoQuestion = true;
            showNoData();
        }
    }

    private void trackPageView() {
        EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView, "错题再做页", "查看_错题再做页面", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds or refreshes the pager on every resume. When the week has questions, the
        // finished-count request that follows uses the current plan's id with task type 1, the
        // same value used for getTaskPlan.
        showQuestions();
        //错题再做，如果本周有提分任务，再去刷新已完成题数
        if (!weekNoQuestion) controller.loadFinishCount(AppDataManager.getInstance(this).getCurrentPlan().getPlanId(), 1);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        showNoviceGuide();
    }

    private void showQuestions() {
        if (!weekNoQuestion) {
            // Hides the no-data card before showing the data container, so only one of them is
            // visible.
            if (noDataContainer.getVisibility() == View.VISIBLE) noDataContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);

            // The adapter is created on the first resume only, with the indicator sized to the
            // subject count and set to position 0. Later resumes just call notifyDataSetChanged.
            if (adapter == null) {
                List<SubjectPlan> subjectPlans = AppDataManager.getInstance(this).getTaskPlan(1).getSubjectPlans();
                adapter = new KillQuestionAdapter(getSupportFragmentManager(), subjectPlans);
                viewPager.setAdapter(adapter);
                indicator.setMaxCount(subjectPlans.size(), 0);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showNoData() {
        if (dataContainer.getVisibility() == View.VISIBLE) dataContainer.setVisibility(View.GONE);
        noDataContainer.setVisibility(View.VISIBLE);
        // The string resource is a format pattern, filled here with the page's name.
        String s = String.format(getResources().getString(R.string.promotion_no_data), "错题再做");
        noDataText.setText(s);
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
                // Moves the indicator to the selected subject; it uses the same zero-based
                // positions as the pager, starting from the 0 set in showQuestions.
                indicator.setCurrentIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showHelpDialog() {
        WebShowDialog dialog = new WebShowDialog();
        Bundle args = new Bundle();
        // The help page address comes from a string resource and is passed under the "url"
        // argument.
        args.putString("url", getResources().getString(R.string.help_kill_question));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "WebShowDialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the shared event bus after super.onDestroy.
        EventBusHelper.getInstance(this).getBus().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.icon_back:
                goBack();
                break;
            case R.id.iv_explanation:
                showHelpDialog();
                break;
            case R.id.tv_historyAddScore:
                EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "错题再做页", "点击_错题再做任务历史", null);
                Map<String, String> params = new HashMap<>();
                // Task type 1 matches the value used for getTaskPlan and loadFinishCount.
                params.put("taskType", String.valueOf(1));
                params.put("front_page", getPageName());
                SchemeRouter.open(this, R.string.scheme, R.string.host_promotion, R.string.path_history, params);
                break;
        }
    }

    public void showNoviceGuide() {
        // Same guide pattern as the other screens: it is skipped while a fragment tagged
        // "PromotionHistory" exists or once the stored flag is false. The callback stores false
        // through the application context.
        if (getSupportFragmentManager().findFragmentByTag("PromotionHistory") == null
                && AppDataManager.getInstance(this).getBoolean("NoviceGuidePromotionHistory")) {
            final NoviceGuideFragment guide = new NoviceGuideFragment();
            guide.setImageRes(R.mipmap.navigator_guide_promotion);
            guide.setCallback(new ResultCallback() {
                @Override
                public void callBack(Object result) {
                    guide.dismiss();
                    AppDataManager.getInstance(getApplicationContext()).putBoolean("NoviceGuidePromotionHistory", false);
                }
            });
            guide.show(getSupportFragmentManager(), "PromotionHistory");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scales the drawable's intrinsic height by the view's measured width over the drawable's
        // intrinsic width, multiplying first to keep integer precision. Example: a 750x300
        // drawable in a 1080-pixel-wide view gives 300*1080/750 = 432. This runs on every focus
        // change, whether focus is gained or lost, and needs the measured width that exists only
        // after layout.
        int explanationHeight = explanationImage.getDrawable().getIntrinsicHeight() *
                explanationImage.getMeasuredWidth() / explanationImage.getDrawable().getIntrinsicWidth();
        explanationImage.getLayoutParams().height = explanationHeight;
        explanationImage.requestLayout();
    }

    @Override
    protected void initStatusBar() {
        // Overrides the base activity's status bar hook with this page's own colour.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_kill_question), 0);
    }

    public void showFinishCount(FinishSLearnCount count) {
        // The footer object is not kept; its constructor receives the activity, the finished count
        // and the footer layout view.
        new FinishCountFooter(this, count.getFinishCount(), findViewById(R.id.layout_footer));
    }
}
