/*
 * Shows one subject's knowledge points sorted by current rate, or an empty view when there are
 * none. onLazyLoad, a LazyFragment hook, fetches the data through ApiClient, keeps the first
 * entry's list, sorts it and sets dataLoaded. resetState then picks between the list and the empty
 * view. onVisibleChanged reruns resetState when the page becomes visible, which has no effect
 * before the first response arrives.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.SubStateKnowledgeAdapter;
import com.valdarex.appstudentclient.beans.KnowledgeMasterBean;
import com.valdarex.appstudentclient.beans.SubjectKnowledges;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.net.ApiClient;
import com.valdarex.appstudentclient.managers.AppDataManager;
import com.valdarex.appstudentclient.managers.EventLogger;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: KnowledgeStateFragment
 * @Description:知识点（学科状态）
 */

public class KnowledgeStateFragment extends LazyFragment{

    // 弱点列表
    private RecyclerView knowledgeList;
    // 无数据时显示
    private LinearLayout emptyView;

    /**
     * Null when the response is null or empty; otherwise it is the sorted list the adapter shows.
     */
    private ArrayList<Weak> weakList;

    /**
     * Set on a successful response; until then resetState leaves both views as they are.
     */
    private boolean dataLoaded = false;// 弱点数据是否加载

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the views are bound here; the data arrives through onLazyLoad.
        View rootView = inflater.inflate(R.layout.fragment_state_knowledge, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        // Needs subjectBaseId in the arguments; a missing key reads as 0.
        final int subjectBaseId = getArguments().getInt("subjectBaseId");
        //当前学科进度
        ApiClient.getInstance().loadKnowledgeMaster(subjectBaseId, null, null, null, (AppCompatActivity)getActivity(), null, new RequestCallback() {
            @Override
            public void requestSuccess(final Object data) {
                // Set before the data check, so an empty response still ends in the empty view.
                dataLoaded = true;
                if (data != null && ((KnowledgeMasterBean) data).getCsList().size() > 0) {
                    // Only index 0 of getCsList is used; an empty list shows the empty view.
                    weakList = (ArrayList<Weak>) ((SubjectKnowledges) ((KnowledgeMasterBean) data).getCsList().get(0)).getCkwList();
                    // For example, rates 0.8, 0.2 and 0.5 come out as 0.2, 0.5, 0.8, putting the
                    // lowest rate first.
                    Collections.sort(weakList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareWeak((Weak) o1, (Weak) o2);
                        }

                        public int compareWeak(Weak weak1, Weak weak2) {
                            // Ascending by rate; fractional differences keep their order.
                            return Double.compare(weak1.getCurRate(), weak2.getCurRate());
                        }
                    });
                }else {
                    weakList = null;
                }
                // Each successful response logs a page view and then switches the views.
                logPageView(AppDataManager.getInstance(getContext()).getSubjectName(subjectBaseId),"考试与作业",subjectBaseId);
                resetState();
            }
        }, null);
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        // Becoming visible redraws the views from the stored list.
        if (isVisible) {
            resetState();
        }
    }

    /**
     * Shows the list when weakList has entries and the empty view when it is null or empty.
     */
    private void resetState() {
        if (dataLoaded) {
            if (weakList != null && weakList.size() > 0) {
                // 显示知识点
                showKnowledgeList();
            } else {
                // 显示无知识点
                showEmptyView();
            }
        }
    }

    private void initViews(View rootView) {
        knowledgeList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
    }

    /**
     * 隐藏知识点，显示无提示显示
     */
    private void showEmptyView() {
        if (knowledgeList.getVisibility() == View.VISIBLE) {
            knowledgeList.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示知识点，不显示无提示显示
     */
    private void showKnowledgeList() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

        knowledgeList.setVisibility(View.VISIBLE);

        // A new layout manager and adapter are set on every call, so each visibility change
        // rebuilds the list from weakList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        knowledgeList.setLayoutManager(layoutManager);

        SubStateKnowledgeAdapter adapter = new SubStateKnowledgeAdapter(getContext(),weakList);
        knowledgeList.setAdapter(adapter);
    }

    //学科状态页浏览上报
    private void logPageView(String subjectName, String lookBoard, int subjectId) {
        // Reports a PageView event for the subject status page; a JSONException while filling the
        // object is printed and the event is not sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("事件名称", "查看_学科状态页");
            jsonObject.put("学科id", subjectId);
            jsonObject.put("学科名称", subjectName);
            jsonObject.put("查看板块", lookBoard);
            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.PageView,"学科状态页","查看_学科状态页",null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
