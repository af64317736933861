/*
 * Loads the user's weak practice history and lists it as one row per subject. Each onResume shows
 * a loading animation and requests the plans. The callback flattens every plan's details into
 * SubjectPlan rows through fillPlans and then shows either the list or the empty panel. showList
 * and showEmpty stop the animation only while the loading layout is still visible. showList
 * attaches a new adapter over the shared plans list each time.
 */
package com.valdarex.appstudentclient.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.SubjectWeakPracticeHistoryAdapter;
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.EventBusHelper;
import com.valdarex.baselibrary.net.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 弱项精炼 历史页面
 */

public class TaskWeakPracticeHistoryActivity extends BaseActivity implements View.OnClickListener {
    /** SubjectPlan 以文字保存一周的起止日期，按此格式排序 */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Static, so each thread gets its own "MM/dd" formatter through ThreadLocal, since
     * SimpleDateFormat keeps mutable state; it formats the short week label on list rows.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("MM/dd");
        }

    };
    private TextView titleDesc;
    private RecyclerView recyclerView;
    private ImageView loadingAnim;
    private LinearLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private AnimationDrawable loadingDrawable;
    /**
     * The same list is reused across loads and handed to the adapter; fillPlans clears it before
     * refilling.
     */
    private List<SubjectPlan> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("弱项精炼历史页");

        setContentView(R.layout.activity_task_weak_practice_history);
        initViews();
        bindBackButton();
    }

    private void initViews() {
        titleDesc = (TextView) findViewById(R.id.tv_title_desc);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loadingAnim = (ImageView) findViewById(R.id.loadingAnim);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);

        setFrontPage(getStringParam("front_page"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Reloads on every resume, so coming back from another page refreshes the history.
        loadHistory();
    }

    private void bindBackButton() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    private void showList() {
        // The animation is torn down only if loading is still showing; loadingDrawable is set in
        // showLoading and nulled here.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadingDrawable.stop();
            loadingDrawable = null;
            // Setting resource 0 clears the image, releasing the animation drawable.
            loadingAnim.setImageResource(0);
        }
        emptyLayout.setVisibility(View.GONE);
        titleDesc.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        SubjectWeakPracticeHistoryAdapter adapter = new SubjectWeakPracticeHistoryAdapter(this, plans);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 请求历史记录数据
     */
    public void loadHistory() {
        // Only a success callback is supplied, and the result is cast to a list of SlearnPlan.
        ApiClient2.getInstance().getSlearnPlans(null, null, 1, 3, this, null,
                null, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object object) {
                        if (object != null) {
                            List<SlearnPlan> list = (List<SlearnPlan>) object;
                            fillPlans(list);
                            // Rows can be empty even when the list is not, for example when every
                            // plan has no details left after cleaning.
                            if (plans.size() == 0) {
                                showEmpty();
                            } else {
                                showList();
                            }
                        } else {
                            showEmpty();
                        }
                    }
                });

    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        loadingDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        loadingDrawable.start();
        recyclerView.setVisibility(View.GONE);
        titleDesc.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadingDrawable.stop();
            loadingDrawable = null;
            loadingAnim.setImageResource(0);
        }
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        titleDesc.setVisibility(View.GONE);
    }

    /**
     * 按照学科组装本页面的数据并排序
     * @param slearnPlans 网络获取原始数据
     */
    private void fillPlans(List<SlearnPlan> slearnPlans) {
        plans.clear();
        // Plans and their details are walked from last to first, while subjects go forward so that
        // k is each subject's position within its detail. Walking plans backwards lets remove(i)
        // below drop an entry without shifting the indices still to visit.
        for (int i = slearnPlans.size() - 1; i >= 0; i--) {
            SlearnPlan slearnPlan = slearnPlans.get(i);
            List<SLearnPlanDetail> detailList = slearnPlan.getDetailList();
            for (int j = detailList.size() - 1; j >= 0; j--) {
                SLearnPlanDetail sLearnPlanDetail = detailList.get(j);
                // Empty subject plans are cleared before the subject list is read, so they never
                // become rows.
                sLearnPlanDetail.clearEmptySubjectPlans();
                sLearnPlanDetail.setPlanName(slearnPlan.getPlanName());
                List<SubjectPlan> subjectPlans = sLearnPlanDetail.getSubjectPlans();
                for (int k = 0; k < subjectPlans.size(); k++) {
                    SubjectPlan subjectPlan = subjectPlans.get(k);
                    subjectPlan.setPlanId(sLearnPlanDetail.getPlanId());
                    subjectPlan.setStartDayOfWeek(dayFormat.format(slearnPlan.getStartDayOfWeek()));
                    subjectPlan.setEndDayOfWeek(dayFormat.format(slearnPlan.getEndDayOfWeek()));
                    subjectPlan.setsLearPlanDetail(sLearnPlanDetail);
                    // Only the first subject of each detail gets the "MM/dd-MM/dd" week label
                    // joining the start and end days, so a detail's rows carry one shared label.
                    if (k == 0) {
                        subjectPlan.setTime(dateFormat.get().format(slearnPlan.getStartDayOfWeek()) + "-" +
                                dateFormat.get().format(slearnPlan.getEndDayOfWeek()));
                        subjectPlan.setEndDayOfWeek(dayFormat.format(slearnPlan.getEndDayOfWeek()));
                    }
                    // Stays null when no knowledge entry matches the subject's base id, so
                    // setPlanKnowledges can receive null rather than an empty list.
                    List<PlanKnowledge> list = null;
                    if (slearnPlan.getsCraftExamList() != null) {
                        for (PlanKnowledge planKnowledge : slearnPlan.getsCraftExamList()) {
                            if (planKnowledge.getSubjectBaseId() == subjectPlan.getSubjectBaseId()) {
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(planKnowledge);
                            }
                        }
                    }
                    subjectPlan.setPlanKnowledges(list);
                    subjectPlan.setPosition(k);
                    plans.add(subjectPlan);
                }
            }
            // Plans with no details are removed from the caller's input list itself, not only
            // skipped.
            if (detailList.size() == 0) {
                slearnPlans.remove(i);
            }
        }
        // The final order comes from SubjectPlan's own compareTo, not from the loop order above.
        Collections.sort(plans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance(this).getQueue().cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps are ignored before the back button is handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.icon_back) {
            goBack();
        }
    }
}
