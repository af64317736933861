/*
 * Shows the history of the student's study plans for the task type read from the "taskType" extra
 * (default 1), grouped by month. onCreate reads the type, binds the views and starts the loading
 * animation, then requests the plans. On reply, an empty or null list shows the empty view.
 * Otherwise groupPlansByMonth sets each plan's finish status, fills the counters and the month
 * groups, and showList then binds them. The counters and the plans list are shared fields written
 * by groupPlansByMonth and read by showList, so grouping must run first.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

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
import com.valdarex.appstudentclient.beans.MonthSlearnPlan;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.exam.adapter.HistoryAddScoreAdapter;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.baselibrary2.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Function : 错题再做历史
 */
public class HistoryAddScoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView tv_partiallyCompletedCount;
    private TextView tv_allCompletedCount;
    private TextView tv_undoCount;
    private ImageView loadingAnim;
    private LinearLayout loadingLayout;
    private RelativeLayout rl_empty;


    /**
     * Month groups in the order the server returned the plans; they are only appended to, never
     * cleared.
     */
    public List<MonthSlearnPlan> plans = new ArrayList<MonthSlearnPlan>();
    private int taskType; // 任务类型，1--错题再做，2--错题整理
    private static final ThreadLocal<SimpleDateFormat> monthFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat("yyyy/MM", Locale.CHINA);
        }
    };
    
    /**
     * Set in showLoadingLayout; showList or showEmpty stops it and sets it to null when they hide
     * the loading layout.
     */
    private AnimationDrawable loadAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_add_score);
        initTaskType();
        initViews();
        initBackButton();
    }

    private void initTaskType() {
        // When the extra is missing the type is 1.
        taskType = getIntParam("taskType", 1);
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_partiallyCompletedCount = (TextView) findViewById(R.id.tv_partiallyCompletedCount);
        tv_allCompletedCount = (TextView) findViewById(R.id.tv_allCompletedCount);
        tv_undoCount = (TextView) findViewById(R.id.tv_undoCount);
        loadingAnim = (ImageView) findViewById(R.id.loadingAnim);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);

        // Only type 1 sets page name "C5"; any other type keeps the title from the layout.
        switch (taskType) {
            case 1:
                setPageName("C5");
                titleView.setText("错题再做历史");
                break;
            case 2:
                titleView.setText("错题整理历史");
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Loading is shown before the request so that showList or showEmpty has a running
        // animation to stop.
        showLoadingLayout();
        loadPlans();
    }

    private void showList() {
        // The visibility guard stops and releases the animation only once, while loadAnim is still
        // non-null.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadAnim.stop();
            loadAnim = null;
            loadingAnim.setImageResource(0);
        }
        rl_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        //绑定数据，显示总数
        tv_partiallyCompletedCount.setText(String.valueOf(partialCount));
        tv_allCompletedCount.setText(String.valueOf(completedCount));
        // Undone is derived, for example 10 plans with 4 complete and 3 partial give 3 undone,
        // which are the status-2 plans.
        tv_undoCount.setText(String.valueOf(totalCount - completedCount - partialCount));
        HistoryAddScoreAdapter adapter = new HistoryAddScoreAdapter(this, plans);
        recyclerView.setAdapter(adapter);


    }

    private void initBackButton() {
        View backBtn = findViewById(R.id.icon_back);
        backBtn.setOnClickListener(this);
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

    public void loadPlans() {
        ApiClient2.getInstance().getSlearnPlans(null, null, 1, taskType, this, null, null, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // A null response and an empty list both end in the empty view.
                if (response != null) {
                    List<SlearnPlan> slearnPlanList = (List<SlearnPlan>) response;

                    if (slearnPlanList.size() == 0) {
                        showEmpty();
                    } else {
                        groupPlansByMonth(slearnPlanList);
                        showList();
                    }
                } else {
                    showEmpty();
                }
            }
        });
    }

    private int completedCount;//完成
    private int partialCount;//部分完成
    private int totalCount;

    /**
     * Only adjacent plans in the same month share a group; a month that reappears after a
     * different one starts a new group. The counters are added to, not reset.
     */
    public void groupPlansByMonth(List<SlearnPlan> slearnPlanList) {
        String lastMonth = "";
        MonthSlearnPlan monthSlearnPlan = new MonthSlearnPlan();
        totalCount = slearnPlanList.size();
        for (SlearnPlan slearnPlan : slearnPlanList) {
            // Only each plan's first detail is used, so every plan needs at least one detail.
            SLearnPlanDetail sLearnPlanDetail = slearnPlan.getDetailList().get(0);
            sLearnPlanDetail.clearEmptySubjectPlans();
            // Sum 5 with done 5 gives status 0 (complete), sum 5 with done 0 gives 2 (not done),
            // and sum 5 with done 2 gives 1 (partial); a sum of 0 also falls through to partial.
            if (sLearnPlanDetail.getTotalSumCount() > 0 && sLearnPlanDetail.getTotalSumCount().equals(sLearnPlanDetail.getTotalDoneCount())) {//已完成
                slearnPlan.setFinishedStatus(0);
                completedCount = completedCount + 1;
            } else if (sLearnPlanDetail.getTotalSumCount() > 0 && sLearnPlanDetail.getTotalDoneCount() == 0) {//未完成
                slearnPlan.setFinishedStatus(2);
            } else {
                slearnPlan.setFinishedStatus(1);//部分完成
                partialCount = partialCount + 1;
            }
            // The month key comes from the plan's end-of-week date.
            String month = monthFormat.get().format(slearnPlan.getEndDayOfWeek());
            if (lastMonth.equals(month)) {
                monthSlearnPlan.getSlearnPlanList().add(slearnPlan);
            } else {
                // For the first plan lastMonth is empty, so nothing is flushed and the initial
                // group simply takes its month.
                if (!TextUtils.isEmpty(lastMonth)) {
                    plans.add(monthSlearnPlan);
                    monthSlearnPlan = new MonthSlearnPlan();
                }
                monthSlearnPlan.setMonth(month);
                monthSlearnPlan.getSlearnPlanList().add(slearnPlan);
                lastMonth = month;
            }
        }
        // Flushes the last open group; when the list is empty the group has no month and nothing
        // is added.
        if (!TextUtils.isEmpty(monthSlearnPlan.getMonth())) {
            plans.add(monthSlearnPlan);
        }
    }


    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        //添加动画
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        loadAnim = (AnimationDrawable) loadingAnim.getDrawable();
        loadAnim.start();

        recyclerView.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);

    }

    private void showEmpty() {
        // The counters are shown as zero here no matter what the fields hold.
        tv_partiallyCompletedCount.setText("0");
        tv_allCompletedCount.setText("0");
        tv_undoCount.setText("0");
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadAnim.stop();
            loadAnim = null;
            loadingAnim.setImageResource(0);
        }
        rl_empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

}
