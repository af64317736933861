/*
 * Builds one pager page per subject id, each holding a list of weak-point knowledge items fetched
 * for that subject. createView inflates the page, prepares its empty message and starts loadPlans,
 * which fills the page's RecyclerView when the request returns. The response's learn plans are
 * flattened into one PlanKnowledge list, and planMap receives the matching SubjectPlan of each
 * plan so that a tap can open WeakPracticeActivity with both the knowledge and its plan.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.adapter.AbstractViewPagerAdapter;
import com.valdarex.appstudentclient.modules.recommend.activity.WeakPracticeActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.views.LinearLayoutManagerPlus;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeakPracticeAdapter extends AbstractViewPagerAdapter {

    private PageInfo pageInfo;
    private ArrayList<Integer> subjectIds;
    private Activity activity;
    private WeakPracticeRcvAdapter listAdapter;
    /**
     * Entries from every page's response go into this one map, and a later entry with the same
     * plan id replaces the earlier one.
     */
    private HashMap<Long, SubjectPlan> planMap = new HashMap<>();//学案ID：planBean

    public WeakPracticeAdapter(Activity activity, ArrayList<Integer> subjectIds, PageInfo pageInfo) {
        super(subjectIds.size());
        this.subjectIds = subjectIds;
        this.activity = activity;
        this.pageInfo = pageInfo;
    }

    @Override
    public View createView(int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_weak_practive_list, null, false);
        RecyclerView rcvContent = (RecyclerView) view.findViewById(R.id.rcv_content);
        LinearLayout layoutEmpty = (LinearLayout) view.findViewById(R.id.lin_empty);
        TextView tvLineOne = (TextView) view.findViewById(R.id.tv_line_one);
        TextView tvLineTwo = (TextView) view.findViewById(R.id.tv_line_two);
        tvLineOne.setText("空空如也~");
        tvLineTwo.setVisibility(View.GONE);
        //加载数据
        loadPlans(position, rcvContent, layoutEmpty);
        return view;
    }

    /**
     * 请求数据
     */
    private void loadPlans(final int position, final RecyclerView recyclerView, final LinearLayout emptyLayout) {
        // The subject id is sent as a string, and the constructor's activity must be an
        // AppCompatActivity or this cast fails.
        ApiClient2.getInstance().requestLearnPlans(subjectIds.get(position) + "", null, 1, 3, (AppCompatActivity) activity, null, null, new ResultCallback<List<SlearnPlan>>() {
            @Override
            public void onSuccess(List<SlearnPlan> slearnPlans) {
                if (slearnPlans != null && slearnPlans.size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    //加载数据
                    listAdapter = new WeakPracticeRcvAdapter();
                    listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Here position is the row index in the list, shadowing the page
                            // position; the SubjectPlan looked up is null when no plan in any
                            // response matched this knowledge's plan id.
                            PlanKnowledge planKnowledge = (PlanKnowledge) adapter.getData().get(position);
                            SubjectPlan subjectPlan = planMap.get(planKnowledge.getPlanId());
                            WeakPracticeActivity.start(activity, planKnowledge, subjectPlan, "B21");
                            HashMap data = new HashMap();
                            data.put("thkcode", planKnowledge.getKnowledgeId() + "");
                            LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, pageInfo, "弱项-知识点列表知识点", data, "B21-b1-05");
                        }
                    });

                    recyclerView.setLayoutManager(new LinearLayoutManagerPlus(activity, LinearLayoutManagerPlus.VERTICAL, false));
                    recyclerView.setAdapter(listAdapter);

                    List<PlanKnowledge> knowledges = new ArrayList<>();
                    for (SlearnPlan slearnPlan : slearnPlans) {
                        // A plan is skipped when it is null or has no knowledge items or no
                        // details, so none of its items reach the list and it adds nothing to
                        // planMap.
                        if (slearnPlan == null || com.blankj.utilcode.util.EmptyUtils.isEmpty(slearnPlan.getsCraftExamList()) || com.blankj.utilcode.util.EmptyUtils.isEmpty(slearnPlan.getDetailList())) {
                            continue;
                        }
                        //把planName设置给planKnowledge
                        for (PlanKnowledge planKnowledge : slearnPlan.getsCraftExamList()) {
                            planKnowledge.planName = slearnPlan.getPlanName();
                        }

                        knowledges.addAll(slearnPlan.getsCraftExamList());
                        // Only the first detail is used, and only its subject plans whose subject
                        // base id equals that of the plan's first knowledge item are linked to it
                        // and stored. Example: plan A with knowledges k1 and k2 and one detail,
                        // and plan B with an empty detail list, give a list of k1 and k2 both
                        // labelled with A's name, and B is dropped.
                        SLearnPlanDetail detail = slearnPlan.getDetailList().get(0);
                        detail.setPlanName(slearnPlan.getPlanName());//给SLearnPlanDetail设置planName
                        for (SubjectPlan subjectPlan : detail.getSubjectPlans()) {
                            if (subjectPlan != null && subjectPlan.getSubjectBaseId() == slearnPlan.getsCraftExamList().get(0).getSubjectBaseId()) {
                                subjectPlan.setsLearPlanDetail(detail);
                                planMap.put(subjectPlan.getPlanId(), subjectPlan);
                            }
                        }
                    }
                    // When plans arrived but all were skipped, the page's empty layout stays
                    // hidden and the list adapter's own empty view shows instead.
                    if (!com.blankj.utilcode.util.EmptyUtils.isEmpty(knowledges)) {
                        listAdapter.setNewData(knowledges);
                    } else {
                        listAdapter.setEmptyView(RecyclerViewUtils.createEmptyView(activity, recyclerView, "空空如也", "", null));
                    }
                } else {
                    // A null or empty response and a failed request both show the page's empty
                    // layout, leaving the RecyclerView without an adapter.
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
