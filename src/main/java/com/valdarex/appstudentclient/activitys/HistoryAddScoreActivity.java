/*
 * Lists the history of one kind of study task, grouped by month, with counts of fully done, partly
 * done and undone tasks. taskType from the extras picks the title and the kind requested.
 * initViews shows a loading animation and starts loadPlans, whose callback either shows the empty
 * layout or classifies plans in buildMonthPlans and then shows the list. buildMonthPlans fills
 * monthPlans and the counters that showList displays, so it must finish first. The animation
 * started in showLoading is stopped by whichever of showList or showEmpty runs first.
 */
package com.valdarex.appstudentclient.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.HistoryAddScoreAdapter;
import com.valdarex.appstudentclient.beans.MonthSlearnPlan;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.api.ApiClient;
import com.valdarex.baselibrary.util.ClickUtils;
import com.valdarex.baselibrary.net.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryAddScoreActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HistoryAddScoreActivity";

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance; the yyyy/MM
     * pattern gives the month key used for grouping.
     */
    private static final ThreadLocal<SimpleDateFormat> monthFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy/MM", Locale.CHINA);
        }
    };

    /**
     * Month groups in the order first met in the response, appended by buildMonthPlans and handed
     * to the adapter.
     */
    public List<MonthSlearnPlan> monthPlans = new ArrayList<>();

    private RecyclerView recyclerView;
    private TextView titleView;               // 页面标题
    private TextView partialCountView;        // 部分完成的任务个数
    private TextView allCountView;            // 全部完成的任务个数
    private TextView undoCountView;           // 未完成的任务个数
    private ImageView loadingImage;           // 页面Loading图片
    private LinearLayout loadingLayout;       // 页面Loading布局
    private RelativeLayout emptyLayout;       // 空布局
    private int taskType;                     // 页面要加载的任务类型
    private int totalCount;                   // 任务总数
    private int partialCount;                 // 部分完成的次数
    private int allDoneCount;                 // 全部完成的次数

    /**
     * Non-null only between showLoading and the first call of showList or showEmpty.
     */
    private AnimationDrawable loadingAnimation; // Loading动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_add_score);
        // 读取任务类型(默认加载错题再做任务)
        readTaskType();
        // 初始化视图
        initViews();
        // 绑定返回按钮
        bindBackButton();
    }

    /**
     * 读取任务类型(默认加载错题再做任务)
     */
    private void readTaskType() {
        // Defaults to 1 when the extra is missing; 1, 2 and 3 choose the titles below.
        taskType = getIntParam("taskType", 1);
        setFrontPage(getStringParam("front_page"));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        partialCountView = (TextView) findViewById(R.id.tv_partiallyCompletedCount);
        allCountView = (TextView) findViewById(R.id.tv_allCompletedCount);
        undoCountView = (TextView) findViewById(R.id.tv_undoCount);
        loadingImage = (ImageView) findViewById(R.id.loadingAnim);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        // Any other taskType leaves the page name and title unset, though plans are still
        // requested with it.
        switch (taskType) {
            case 1:
                setPageName("错题再做历史页");
                titleView.setText("错题再做历史");
                break;
            case 2:
                setPageName("错题整理历史页");
                titleView.setText("错题整理历史");
                break;
            case 3:
                setPageName("弱项精炼历史页");
                titleView.setText("弱项精炼历史");
                break;
            default:
                break;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置成竖向排列
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Loading is shown before the request, which also hides the list and the empty layout.
        showLoading();
        // 加载数据
        loadPlans();
    }

    /**
     * 停止动画,显示数据列表
     */
    private void showList() {
        // Loading动画结束,动画资源回收
        if (loadingLayout.getVisibility() != View.GONE) {
            // The visibility check makes the stop run once; afterwards loadingAnimation is null
            // and the image is cleared to release the animation.
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
            loadingAnimation = null;
            loadingImage.setImageResource(0);
        }
        emptyLayout.setVisibility(View.GONE);
        // 显示数据列表
        recyclerView.setVisibility(View.VISIBLE);

        partialCountView.setText(String.valueOf(partialCount));
        allCountView.setText(String.valueOf(allDoneCount));
        // The undone count is derived, not counted: e.g. 5 plans with 2 fully done and 2 partial
        // show 1 undone.
        undoCountView.setText(String.valueOf(totalCount - allDoneCount - partialCount));
        // A new adapter is built over monthPlans each time the list is shown.
        HistoryAddScoreAdapter adapter = new HistoryAddScoreAdapter(this, monthPlans);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 绑定返回按钮
     */
    private void bindBackButton() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    public void loadPlans() {
        // Requests plans of taskType; the callback treats a null result and an empty list alike by
        // showing the empty layout.
        ApiClient.getInstance().requestLearnPlans(null, 1, taskType, this, null, null,
                new RequestCallback() {
                    @Override
                    public void requestSuccess(Object result) {
                        if (result != null) {
                            List<SlearnPlan> planDetails = (List<SlearnPlan>) result;
                            if (planDetails.size() == 0) {
                                // 数据为空
                                showEmpty();
                            } else {
                                // 拼接数据
                                buildMonthPlans(planDetails);
                                // 显示数据,移除动画
                                showList();
                            }
                        } else {
                            // 无返回数据
                            showEmpty();
                        }
                    }
                }
        );
    }

    /**
     * Walks plans in response order, setting each plan's finished status from its first detail and
     * counting done and partial plans. It also collects consecutive plans of the same month into
     * one MonthSlearnPlan.
     */
    public void buildMonthPlans(List<SlearnPlan> slearnPlanList) {
        String lastMonth = "";
        MonthSlearnPlan monthSlearnPlan = new MonthSlearnPlan();
        totalCount = slearnPlanList.size();
        // 拼接单月加分任务列表
        for (SlearnPlan slearnPlan : slearnPlanList) {
            // Only the first detail decides the status, and clearEmptySubjectPlans runs on it
            // before its counts are read.
            SLearnPlanDetail pd = (SLearnPlanDetail) slearnPlan.getDetailList().get(0);
            pd.clearEmptySubjectPlans();
            // The counts are boxed, so equals compares their values. With a positive total, done
            // equal to total is status 0 and done of 0 is status 2; anything else, including a
            // total of 0, is status 1 and counts as partial.
            if (pd.getTotalSumCount() > 0 && pd.getTotalSumCount().equals(pd.getTotalDoneCount())) {
                // 全部完成
                slearnPlan.setFinishedStatus(0);
                allDoneCount++;
            } else if (pd.getTotalSumCount() > 0 && pd.getTotalDoneCount() == 0) {
                // 未完成
                slearnPlan.setFinishedStatus(2);
            } else {
                // 部分完成
                slearnPlan.setFinishedStatus(1);
                partialCount++;
            }
            // The month key comes from the plan's week-end date, formatted as yyyy/MM.
            String month = monthFormat.get().format(slearnPlan.getEndDayOfWeek());
            // Only consecutive plans share a group: months A, A, B, A give three groups.
            if (lastMonth.equals(month)) {
                // 添加到月份任务列表中
                monthSlearnPlan.getSlearnPlanList().add(slearnPlan);
            } else {
                // 添加月份计划列表
                if (!TextUtils.isEmpty(lastMonth)) {
                    // A new month closes the previous group; this is skipped on the first plan
                    // because lastMonth starts empty.
                    monthPlans.add(monthSlearnPlan);
                    monthSlearnPlan = new MonthSlearnPlan();
                }
                monthSlearnPlan.setMonth(month);
                monthSlearnPlan.getSlearnPlanList().add(slearnPlan);
                lastMonth = month;
            }
        }
        // The last group is added here, since no later month closes it.
        if (!TextUtils.isEmpty(monthSlearnPlan.getMonth())) {
            monthPlans.add(monthSlearnPlan);
        }
    }


    /**
     * 显示动画
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The drawable must be set before getDrawable can be cast to the AnimationDrawable that is
        // started.
        loadingImage.setImageResource(R.drawable.loading_grey_anim);
        // 获取Loading动画并启动
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 无返回数据
     */
    private void showEmpty() {
        // Only the count views are reset to 0; the counter fields keep their values.
        partialCountView.setText("0");
        allCountView.setText("0");
        undoCountView.setText("0");
        // Loading动画结束,动画资源回收
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
            loadingAnimation = null;
            loadingImage.setImageResource(0);
        }
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The back click is ignored during fast repeated clicks.
        if (!ClickUtils.isFastClick() && v.getId() == R.id.icon_back) {
            goBack();
        }
    }
}
