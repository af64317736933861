/*
 * Lists the student's knowledge points for one subject with their mastery rate, lowest first, or
 * shows an empty placeholder. Loading is deferred to LazyFragment's onLazyLoad, which requests
 * mastery data for the subjectBaseId argument. The callback keeps the point list of the first
 * entry, sorts it and marks the data as loaded. refreshContent runs both from that callback and
 * whenever the fragment becomes visible, and does nothing until the response has arrived.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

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
import com.valdarex.appstudentclient.beans.KnowledgeMasterBean;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.activitys.fragments.LazyFragment;
import com.valdarex.appstudentclient.modules.exam.adapter.SubStateKnowledgeAdapter;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// 知识掌握度
public class KnowledgeStateFragment extends LazyFragment {

    private RecyclerView knowledgeList;
    private LinearLayout emptyView;

    private ArrayList<Weak> weakKnowledges;
    /**
     * Set only in onSuccess; until then refreshContent leaves both views as they are.
     */
    private boolean dataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_state_knowledge, container, false);

        bindViews(view);

        return view;
    }

    @Override
    protected void onLazyLoad() {
        int subjectBaseId = this.getArguments().getInt("subjectBaseId");
        ApiClient2.getInstance().requestKnowledgeMaster(subjectBaseId, null, null, null,
                (AppCompatActivity) getActivity(), null, new ResponseCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        dataLoaded = true;
                        // A null result or an empty entry list sets the list to null, which leads
                        // to the empty state.
                        if (result != null && !((KnowledgeMasterBean) result).getCsList().isEmpty()) {
                            // Only the first entry's point list is used.
                            weakKnowledges = (ArrayList<Weak>) ((KnowledgeMasterBean) result).getCsList().get(0).getCkwList();
                            // Sorted ascending by getCurRate.
                            Collections.sort(weakKnowledges, new Comparator() {

                                @Override
                                public int compare(Object object1, Object object2) {
                                    return compareByRate((Weak) object1, (Weak) object2);
                                }

                                public int compareByRate(Weak knowledge1, Weak knowledge2) {
                                    // Float.compare gives a total order, so a rate of 0.2 sorts
                                    // before 0.5 and NaN rates go last.
                                    return Float.compare(knowledge1.getCurRate(), knowledge2.getCurRate());
                                }
                            });
                        } else {
                            weakKnowledges = null;
                        }

                        refreshContent();
                    }
                }, null);
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        // Becoming hidden does nothing; becoming visible redraws from the loaded data.
        if (isVisible) {
            refreshContent();
        }
    }

    private void refreshContent() {
        if (dataLoaded) {
            // An empty sorted list shows the placeholder, the same as a null one.
            if (weakKnowledges != null && weakKnowledges.size() > 0) {
                showKnowledgeList();
            } else {
                showEmptyState();
            }
        }
    }

    private void bindViews(View containerView) {
        knowledgeList = (RecyclerView) containerView.findViewById(R.id.recyclerView);
        emptyView = (LinearLayout) containerView.findViewById(R.id.ll_no_data);
    }

    private void showEmptyState() {
        if (knowledgeList.getVisibility() == View.VISIBLE) {
            knowledgeList.setVisibility(View.GONE);
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    private void showKnowledgeList() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

        knowledgeList.setVisibility(View.VISIBLE);

        // A new layout manager and adapter are built on every call, so each refresh rebinds the
        // whole list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        knowledgeList.setLayoutManager(layoutManager);
        SubStateKnowledgeAdapter adapter = new SubStateKnowledgeAdapter(getContext(), weakKnowledges);
        knowledgeList.setAdapter(adapter);
    }

}
