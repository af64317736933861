/*
 * Shows the session's plan for the kill-question task type as one pager page per subject plan,
 * with an indicator that follows the selected page, or a no-data card when there is nothing to
 * show. weekNoQuestion chooses between the two. It is read from the extras in getExtras and forced
 * true in initViews when the session holds no such plan. It then decides whether refreshData fills
 * the pager and whether onResume requests the finished count. onPostResume may show a one-time
 * guide for the history page, and showFinishCount places the finished count in the footer.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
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
import com.valdarex.appstudentclient.modules.common.controllers.TaskKilQuestionController;
import com.valdarex.appstudentclient.modules.common.helper.FinishCountDisplay;
import com.valdarex.appstudentclient.modules.common.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.modules.exam.adapter.KillQuestionAdapter;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.views.ViewPagerIndicator;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 任务列表 <br/>
 */
public class TaskKillQuestionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView explanationIcon;
    private TextView noDataText;
    private ViewPagerIndicator indicator;
    private RelativeLayout dataContainer;
    private ViewPager viewPager;
    private KillQuestionAdapter pagerAdapter;
    private CardView noDataCard;
    private RelativeLayout mainContainer;
    private TextView titleText;
    private TaskKilQuestionController planPresenter;
    /**
     * True means the no-data card is shown. It defaults to true when the extra is missing.
     */
    private boolean weekNoQuestion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        getExtras(); // 获取传递过来的数据
        initViews(); // 初始化视图
        initListeners(); // 初始化监听器
    }


    private void getExtras() {
        setPageName("B4");
        planPresenter = new TaskKilQuestionController(this);
        // Must run before initViews, which reads weekNoQuestion and may override it.
        weekNoQuestion = getBooleanParam("WeekNoQuestion", true);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleText = (TextView) findViewById(R.id.title);
        dataContainer = (RelativeLayout) findViewById(R.id.rl_data_container);
        explanationIcon = (ImageView) findViewById(R.id.iv_explanation);
        noDataCard = (CardView) findViewById(R.id.cv_no_data_container);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        indicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);

        mainContainer.setBackgroundResource(R.drawable.promotion_kill_question_bg);
        titleText.setText("错题再做");
        explanationIcon.setImageResource(R.mipmap.header_kill_question);
        // Forcing the flag here means that whenever it is false later, getPlan for this task type
        // returned non-null at this point. refreshData and onResume rely on that when they read
        // the plan.
        if (weekNoQuestion || SessionManager.getInstance(this).getPlan(Constants.TASK_TYPE_KILL_QUESTION) == null) {
            weekNoQuestion = true;
            showNoData();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.iv_explanation).setOnClickListener(this);
        findViewById(R.id.tv_historyAddScore).setOnClickListener(this);
        // Selecting a page moves the indicator to the same index. The indicator's count is set in
        // refreshData.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicator.setCurrentIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the pager. The
        // finished-count request uses the session plan id with argument 1 and is skipped when
        // there is no data.
        refreshData();
        if (!weekNoQuestion) {
            planPresenter.getSLearnFinishedCount(SessionManager.getInstance(this).getPlanInfo().getPlanId(), 1);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        showHistoryGuide();
    }

    /**
     * 刷新界面
     */
    private void refreshData() {
        // The adapter is created once, from the subject plans of the session's kill-question plan,
        // and the indicator is set to that count at index 0. Later resumes only call
        // notifyDataSetChanged on the existing adapter; getPlan is not called again.
        if (!weekNoQuestion) {
            if (noDataCard.getVisibility() == View.VISIBLE) {
                noDataCard.setVisibility(View.GONE);
            }
            dataContainer.setVisibility(View.VISIBLE);
            if (pagerAdapter == null) {
                List<SubjectPlan> mData = SessionManager.getInstance(this).getPlan(Constants.TASK_TYPE_KILL_QUESTION).getSubjectPlans();
                pagerAdapter = new KillQuestionAdapter(getSupportFragmentManager(), mData);
                viewPager.setAdapter(pagerAdapter);
                indicator.setCountAndIndex(mData.size(), 0);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 显示无数据提示界面
     */
    private void showNoData() {
        // The card's text is the promotion_no_data string formatted with the page title.
        if (dataContainer.getVisibility() == View.VISIBLE) {
            dataContainer.setVisibility(View.GONE);
        }
        noDataCard.setVisibility(View.VISIBLE);
        String str = String.format(getResources().getString(R.string.promotion_no_data), "错题再做");
        noDataText.setText(str);
    }

    @Override
    protected void onDestroy() {
        // Requests in the shared queue tagged with this activity are cancelled after the base
        // teardown.
        super.onDestroy();
        // 请求网络停止
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks for which Utils.isFastDoubleClick returns true are ignored. The history page is
        // opened with this task type and the page code B4 as parameters.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.icon_back:
                    onBackPressed();
                    break;
                case R.id.tv_historyAddScore:
                    Map<String, String> params = new HashMap<>();
                    params.put("taskType", String.valueOf(Constants.TASK_TYPE_KILL_QUESTION));
                    params.put("front_page", "B4");
                    SchemeRouter.open(TaskKillQuestionActivity.this, R.string.scheme, R.string.host_promotion, R.string.path_history, params);
                    break;
            }
        }
    }

    /**
     * 显示任务完成历史 新手引导
     */
    public void showHistoryGuide() {
        final NoviceGuideFragment guideFragment = new NoviceGuideFragment();
        // The guide is shown only while the session flag NoviceGuidePromotionHistory is true and
        // no fragment tagged PromotionHistory exists. The tag check keeps repeated onPostResume
        // calls from adding a second guide while one is open. Closing it through the callback
        // dismisses it and stores false, so it is not shown again after that.
        if (getSupportFragmentManager().findFragmentByTag("PromotionHistory") == null &&
                SessionManager.getInstance(this).getBoolean("NoviceGuidePromotionHistory")) {
            guideFragment.setImageRes(R.mipmap.navigator_guide_promotion);
            guideFragment.setCallback(new BaseCallback() {
                @Override
                public void callback(Object o) {
                    guideFragment.dismiss();
                    SessionManager.getInstance(getApplicationContext()).putBoolean("NoviceGuidePromotionHistory", false);
                }
            });
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            guideFragment.show(supportFragmentManager, "PromotionHistory");
            // VdsAgent.showDialogFragment is called only when VdsAgent.isRightClass matches the
            // given class, method and signature.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/NoviceGuideFragment",
                    "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) guideFragment, supportFragmentManager, "PromotionHistory");
            }
        }
    }

    // 设置任务完成说明图片高度
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The height keeps the drawable's aspect ratio at the view's measured width, using integer
        // arithmetic. For example, a drawable 600 wide and 300 high in a view 1080 wide gives 300
        // * 1080 / 600 = 540. This runs on each focus change, and requestLayout applies the new
        // height.
        int explanationIconHeight = explanationIcon.getDrawable().getIntrinsicHeight() * explanationIcon.getMeasuredWidth() / explanationIcon.getDrawable().getIntrinsicWidth();
        explanationIcon.getLayoutParams().height = explanationIconHeight;
        explanationIcon.requestLayout();
    }

    // 设置当前页面的状态栏颜色
    @Override
    protected void setStatusBarColor() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.main_kill_question), 0);
    }

    public void showFinishCount(FinishSLearnCount finishSLearnCount) {
        // The display binds itself to the footer view.
        new FinishCountDisplay(this, finishSLearnCount.getFinishCount(), findViewById(R.id.layout_footer));
    }
}
