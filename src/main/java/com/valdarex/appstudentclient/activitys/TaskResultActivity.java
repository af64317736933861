/*
 * Shows the report screen after a task, with a segmented control for the answer-detail and
 * honor-board buttons and a share button. The task plan, read in setStatusBarColor, decides the
 * page name, status bar and background colors, the title, which page-view and share events are
 * logged, and whether a result is requested at all. onCreate reads the question list and used
 * time, formats the time, wires listeners, then asks TaskResultPresenter to load the result; the
 * presenter also supplies the segment and share listeners. Share platforms are configured in the
 * constructor, and UMShareAPI is fed activity results and released on destroy.
 */
package com.valdarex.appstudentclient.activitys;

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
import com.valdarex.appstudentclient.controllers.TaskResultPresenter;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.StatusBarUtil;
import com.valdarex.loglibrary.LogConfig;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

/**
 * 任务报告页（包括: 做题报告、答题结果、荣誉版）
 */
public class TaskResultActivity extends BaseActivity implements View.OnClickListener {
    public ArrayList<Question> questions;
    public String usedTime;
    /**
     * Stays null until setStatusBarColor reads the subjectPlan extra; while it is null the title
     * falls back to 精炼报告, no theme is applied, and nothing is loaded or logged.
     */
    public SubjectPlan taskPlan = null;
    public SLearnPlanHonorInfo honorInfo;
    public UMShareListener shareListener = null;

    private TextView titleView;
    public ImageView shareButton;    //分享按钮
    private LinearLayout resultContainer;        //布局容器

    private SegmentedGroup segmentedGroup;        //自定义圆角单选框
    public RadioButton answerResultButton;        //答题详情按钮
    public RadioButton honorBoardButton;        //荣誉版按钮
    public ScrollableViewPager viewPager;

    private TaskResultPresenter presenter;

    public TaskResultActivity() {
        // Runs at construction, before onCreate calls UMShareAPI.get, so the WeChat, Weibo and QQ
        // platform settings are registered before the share API is first used.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        // 新浪微博 appkey appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_result);

        // Turns off the share library's debug mode before the library is initialised on the next
        // line.
        Config.DEBUG = false;
        UMShareAPI.get(this);

        loadData();
        initViews();
        bindListeners();
        loadResult();
        logPageView();
    }

    private void logPageView() {
        if (taskPlan != null) {
            // Only task types 1 and 3 log a page view; type 2 and any other type log nothing here.
            if (taskPlan.getTaskType() == 1) {
                EventLogger.getInstance(TaskResultActivity.this).log(
                        LogConfig.EventType.PageView,
                        "错题再做报告页",
                        "查看_错题再做报告页",
                        null);
            } else if (taskPlan.getTaskType() == 3) {
                EventLogger.getInstance(TaskResultActivity.this).log(
                        LogConfig.EventType.PageView,
                        "弱项精炼报告页",
                        "查看_弱项精炼报告页",
                        null);
            }
        }
    }

    private void loadData() {
        presenter = new TaskResultPresenter(this);
        // The presenter must exist before bindListeners, which takes its segment listener, and
        // before loadResult uses it.
        shareListener = presenter.getShareListener();

        questions = (ArrayList<Question>) getSerializableParam("questions");
        usedTime = getStringParam("times");

        String frontPage = getStringParam("front_page");
        setFrontPage(frontPage);
    }

    private void initViews() {
        resultContainer = (LinearLayout) findViewById(R.id.activity_task_result);
        titleView = (TextView) findViewById(R.id.title);

        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented);
        answerResultButton = (RadioButton) findViewById(R.id.segement_answer_result);
        honorBoardButton = (RadioButton) findViewById(R.id.segment_honor_board);
        viewPager = (ScrollableViewPager) findViewById(R.id.segment_view_pager);
        shareButton = (ImageView) findViewById(R.id.iv_share);

        // Type 1 gets 答题报告; every other type, and a null plan, gets 精炼报告.
        if (taskPlan != null && taskPlan.getTaskType() == 1) {
            titleView.setText("答题报告");
        } else {
            titleView.setText("精炼报告");
        }

        formatUsedTime();
    }

    private void formatUsedTime() {
        // 将 时:分:秒 转为 分'秒
        if (!TextUtils.isEmpty(usedTime)) {
            String[] times = usedTime.split(":");
            // Expects exactly hours:minutes:seconds, with hours folded into minutes, e.g. 01:02:03
            // gives 62'3. Seconds are not zero-padded, so 00:05:07 gives 5'7. Fewer than three
            // parts throws ArrayIndexOutOfBoundsException, and non-digits throw
            // NumberFormatException.
            Integer minutes = Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]);
            Integer seconds = Integer.valueOf(times[2]);
            usedTime = minutes + "'" + seconds;
        }
    }

    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        shareButton.setOnClickListener(this);
        segmentedGroup.setOnCheckedChangeListener(presenter.getCheckedChangeListener());
    }

    private void loadResult() {
        applyTheme();

        // Share starts disabled before the load request; nothing in this class enables it again.
        shareButton.setEnabled(false);

        if (taskPlan != null) {
            // Sends plan id, task type and subject base id; with no plan, no request is made.
            presenter.loadResult(taskPlan.getPlanId(), taskPlan.getTaskType(), taskPlan.getSubjectBaseId());
        }
    }

    private void applyTheme() {
        if (taskPlan != null) {
            // Types 1 to 3 each get their own color for the background and the selected segment;
            // any other type keeps the layout's defaults.
            switch (taskPlan.getTaskType()) {
                case 1:
                    resultContainer.setBackgroundColor(getResources().getColor(R.color.main_kill_question));
                    segmentedGroup.setTintColor(Color.WHITE, getResources().getColor(R.color.main_kill_question));
                    break;
                case 2:
                    resultContainer.setBackgroundColor(getResources().getColor(R.color.main_maint_question));
                    segmentedGroup.setTintColor(Color.WHITE, getResources().getColor(R.color.main_maint_question));
                    break;
                case 3:
                    resultContainer.setBackgroundColor(getResources().getColor(R.color.main_weak_practice));
                    segmentedGroup.setTintColor(Color.WHITE, getResources().getColor(R.color.main_weak_practice));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.icon_back:
                    goBack();
                    break;
                case R.id.iv_share:
                    if (taskPlan != null) {
                        if (taskPlan.getTaskType() == 1) {
                            EventLogger.getInstance(TaskResultActivity.this).log(
                                    LogConfig.EventType.Click,
                                    "错题再做报告页",
                                    "点击_错题再做分享",
                                    null);
                        } else if (taskPlan.getTaskType() == 3) {
                            EventLogger.getInstance(TaskResultActivity.this).log(
                                    LogConfig.EventType.Click,
                                    "弱项精炼报告页",
                                    "击_弱项精炼分享",
                                    null);
                        }
                    }
                    // Sharing runs for any plan, including a null plan and type 2, even though
                    // only types 1 and 3 log the click.
                    presenter.share();
                    break;
            }
        }
    }

    /**
     * 将结果交给友盟分享处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share library complete share flows that return through
        // this activity.
        UMShareAPI.get(TaskResultActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStatusBarColor() {
        // This is the only place taskPlan is assigned, so everything in onCreate that branches on
        // the plan depends on this override having run first; the page name is also chosen here.
        taskPlan = (SubjectPlan) getSerializableParam("subjectPlan");
        if (taskPlan != null) {
            switch (taskPlan.getTaskType()) {
                case 1:
                    setPageName("错题再做报告页");
                    StatusBarUtil.setColor(this,
                            getResources().getColor(R.color.main_kill_question),
                            0);
                    break;
                case 2:
                    setPageName("错题整理报告页");
                    StatusBarUtil.setColor(this,
                            getResources().getColor(R.color.main_maint_question),
                            0);
                    break;
                case 3:
                    setPageName("弱项精炼报告页");
                    StatusBarUtil.setColor(this,
                            getResources().getColor(R.color.main_weak_practice),
                            0);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance obtained in onCreate.
        UMShareAPI.get(this).release();
    }
}
