/*
 * Shows the weak practice page and chooses one of three panels: the no-data card, the subject
 * pager, or the membership intro. onCreate reads the intent flags first, then initViews chooses
 * the panel from isHighLevel, isWeekNoWeek and whether the session holds a type-3 task plan. Each
 * onResume builds or refreshes the pager from that same cached plan and, when isWeekNoWeek is
 * false, asks the presenter for the finish count. The public showFinishCount fills the footer from
 * a FinishSLearnCount. onPostResume may show a one-time novice guide whose shown-state lives in
 * prefs.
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
import com.valdarex.appstudentclient.activitys.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.adapters.WeakPracticeAdapter;
import com.valdarex.appstudentclient.controllers.TaskWeakPracticePresenter;
import com.valdarex.appstudentclient.beans.FinishSLearnCount;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.dialog.WebShowDialog;
import com.valdarex.appstudentclient.modules.common.helper.FinishCountDisplay;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.ViewPagerIndicator;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.EventBusHelper;
import com.valdarex.baselibrary.utils.StatusBarUtil;
import com.valdarex.baselibrary.callback.ResultCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弱项精炼
 */

public class TaskWeakPracticeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TaskWeakPracticeAct";
    //页面上部分布局
    private RelativeLayout rootContainer;
    private TextView titleView;
    private ImageView explanationIcon;
    //弱项精炼数据内容
    private ViewPager viewPager;
    private ViewPagerIndicator pageIndicator;
    private RelativeLayout dataContainer;
    // 未开通会员时显示
    private RelativeLayout noHighLevelContainer;
    private CardView noDataCard;
    private TextView noDataText;
    /**
     * Read from the "isHighLevel" extra, defaulting to true; false always selects the membership
     * intro panel, whatever the other flag says.
     */
    private boolean isHighLevel;
    /**
     * Read from the "WeekNoWeek" extra, defaulting to true; while true, no pager is built and no
     * finish count is requested, so a launch without extras shows the no-data card.
     */
    private boolean isWeekNoWeek;
    /**
     * Created lazily by the first refreshAdapter that finds a cached plan; later resumes only
     * notify it of changes.
     */
    private WeakPracticeAdapter adapter;
    private TaskWeakPracticePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("弱项精炼首页");
        setContentView(R.layout.activity_task_list);
        // Must run before initViews, which reads both flags, and before onResume, which uses the
        // presenter; bindListeners comes last because it needs the viewPager field set by
        // initViews.
        initData();
        initViews();
        bindListeners();
    }

    private void trackPageView() {
        EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView, "弱项精炼页", "查看_弱项精炼", null);
    }

    private void initData() {
        presenter = new TaskWeakPracticePresenter(this);
        isWeekNoWeek = getBooleanParam("WeekNoWeek", true);
        isHighLevel = getBooleanParam("isHighLevel", true);
        // Records the referring page name passed in by the caller under "front_page".
        setFrontPage(getStringParam("front_page"));
    }

    private void initViews() {
        rootContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleView = (TextView) findViewById(R.id.title);
        explanationIcon = (ImageView) findViewById(R.id.iv_explanation);
        dataContainer = (RelativeLayout) findViewById(R.id.rl_data_container);
        noHighLevelContainer = (RelativeLayout) findViewById(R.id.rl_no_high_lvl);
        noDataCard = (CardView) findViewById(R.id.cv_no_data_container);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        pageIndicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);

        rootContainer.setBackgroundResource(R.drawable.promotion_weak_practice_bg);
        titleView.setText("弱项精炼");
        explanationIcon.setImageResource(R.mipmap.header_kill_weak);
        // For example, isHighLevel true, isWeekNoWeek false and a cached plan show the data
        // container; the same flags with no cached plan fall to showNoData.
        if (isHighLevel) {
            if (isWeekNoWeek || SessionManager.getInstance(this).getTaskPlan(3) == null) {
                showNoData();
            } else {
                noDataCard.setVisibility(View.GONE);
                dataContainer.setVisibility(View.VISIBLE);
                noHighLevelContainer.setVisibility(View.GONE);
            }
            // The page-view event is logged only on the member branch; the intro branch logs its
            // own event instead.
            trackPageView();
        } else {
            EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView, "弱项精炼介绍页", "查看_弱项精炼介绍页", null);
            noDataCard.setVisibility(View.GONE);
            dataContainer.setVisibility(View.GONE);
            noHighLevelContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a return from another page redraws the pages through
        // notifyDataSetChanged on the existing adapter.
        refreshAdapter();
        if (!isWeekNoWeek) {
            // Uses the same type 3 as the cached-plan lookup, paired with the current plan's id.
            presenter.loadFinishCount(SessionManager.getInstance(this).getCurrentPlan().getPlanId(), 3);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs once onResume has finished, so the guide dialog is added only when the activity is
        // fully resumed.
        showNoviceGuide();
    }

    private void refreshAdapter() {
        if (!isWeekNoWeek) {
            if (adapter == null) {
                // Without a cached type-3 plan initViews shows the no-data card, so no pager is
                // built.
                SLearnPlanDetail plan = SessionManager.getInstance(this).getTaskPlan(3);
                if (plan == null) {
                    // Leaves adapter null, so a later resume tries again if the plan has been
                    // cached by then.
                    return;
                }
                List<SubjectPlan> subjectPlans = plan.getSubjectPlans();
                adapter = new WeakPracticeAdapter(getSupportFragmentManager(), subjectPlans);
                viewPager.setAdapter(adapter);
                // One indicator dot per subject page; the page-change listener then moves the
                // highlighted dot.
                pageIndicator.setMaxCount(subjectPlans.size());
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showNoData() {
        // Hides whichever of the other two panels is visible, so this works from any starting
        // state.
        if (dataContainer.getVisibility() == View.VISIBLE) {
            dataContainer.setVisibility(View.GONE);
        }
        if (noHighLevelContainer.getVisibility() == View.VISIBLE) {
            noHighLevelContainer.setVisibility(View.GONE);
        }
        noDataCard.setVisibility(View.VISIBLE);
        // The promotion_no_data string is a format pattern; its placeholder receives the fixed
        // text "错题整理".
        String string = String.format(getResources().getString(R.string.promotion_no_data), "错题整理");
        noDataText.setText(string);
    }

    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_historyAddScore).setOnClickListener(this);
        findViewById(R.id.iv_explanation).setOnClickListener(this);
        findViewById(R.id.tv_up_to_high_lvl).setOnClickListener(this);
        //屏幕切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator in step with swipes, whether the page changed by touch or by
                // code.
                pageIndicator.setCurrentIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void showHelpDialog() {
        WebShowDialog dialog = new WebShowDialog();
        Bundle bundle = new Bundle();
        // The help page address comes from a string resource and reaches the dialog through its
        // "url" argument.
        bundle.putString("url", getResources().getString(R.string.help_week_practice));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "WebShowDialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to cancelAll on the shared queue after super.onDestroy.
        EventBusHelper.getInstance(this).getQueue().cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any button is handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.icon_back) {
            goBack();
        } else if (i == R.id.tv_historyAddScore) {
            EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "", "点击_弱项精炼任务历史", null);
            Map<String, String> expand = new HashMap<>();
            // The history page reads "front_page" back and passes it to setFrontPage, so it learns
            // this page was the referrer.
            expand.put("front_page", getPageName());
            // The target is built from the scheme, host and path string resources rather than an
            // explicit activity class.
            SchemeRouter.open(TaskWeakPracticeActivity.this, R.string.scheme, R.string.host_promotion, R.string.path_refining_history, expand);
        } else if (i == R.id.iv_explanation) {
            showHelpDialog();
        } else if (i == R.id.tv_up_to_high_lvl) {
            EventLogger.getInstance(this).logEvent(LogConfig.EventType.Click, "", "点击_开通会员立享每周精炼", null);
            onUpToHighLevelClick();
        }
    }

    /**
     * 开通会员：打开会员页
     */
    private void onUpToHighLevelClick() {
        ImageUrlHelper.jump2KingPromoteActivity(this);
    }

    public void showNoviceGuide() {
        // The tag check keeps a second guide from stacking on one already showing; the prefs flag
        // is cleared only in the callback, so the guide returns on each resume until the user acts
        // on it once.
        if (getSupportFragmentManager().findFragmentByTag("PromotionHistory") == null
                && getPrefs().getBoolean("NoviceGuidePromotionHistory")) {
            final NoviceGuideFragment fragment = new NoviceGuideFragment();
            fragment.setImageRes(R.mipmap.navigator_guide_promotion);
            fragment.setCallback(new ResultCallback() {
                @Override
                public void callBack(Object result) {
                    fragment.dismiss();
                    getPrefs().putBoolean("NoviceGuidePromotionHistory", false);
                }
            });
            fragment.show(getSupportFragmentManager(), "PromotionHistory");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scales the height to keep the drawable's aspect ratio at the measured width: intrinsic
        // 200 wide by 100 high at a measured width of 600 gives 100 * 600 / 200 = 300. Multiplying
        // before the integer division keeps precision, and running on focus change means the view
        // has already been measured.
        final int explanationIconHeight = explanationIcon.getDrawable().getIntrinsicHeight()
                * explanationIcon.getMeasuredWidth() / explanationIcon.getDrawable().getIntrinsicWidth();
        explanationIcon.getLayoutParams().height = explanationIconHeight;
        explanationIcon.requestLayout();
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_weak_practice), 0);
    }

    /**
     * 显示完成数量底栏
     */
    public void showFinishCount(FinishSLearnCount data) {
        // The footer view is passed to a new FinishCountDisplay together with the count, so the
        // footer is drawn from this count alone.
        final int finishCount = data.getFinishCount();
        new FinishCountDisplay(this, finishCount, findViewById(R.id.layout_footer));
    }
}
