/*
 * Drives a SearchActivity's search screen by reading and writing its public fields. Recent
 * searches are kept in preferences as a count key plus one indexed key per entry. Suggestions mix
 * exams and tags, and full searches route to the hybrid question list. Each history change reloads
 * the list from preferences, edits it and writes it back, so the activity's historyList matches
 * what is stored. Searching, choosing a history entry or tapping a suggestion puts subjectBaseId,
 * notebookId and result lists into the activity helper's Bundle before routing.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.modules.exam.activity.SearchActivity;
import com.valdarex.appstudentclient.modules.exam.adapter.SearchAssociateAdapter;
import com.valdarex.appstudentclient.modules.exam.adapter.SearchHistoryAdapter;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.baselibrary2.utils.PreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchController {
    private SearchActivity mActivity;
    //历史记录储存最大值
    public static final int HISTORY_MAX_COUNT = 5;
    //联想记录显示最大值
    public static final int ASSOCIATE_MAX_COUNT = 5;

    public SearchController(SearchActivity activity){
        mActivity=activity;
    }

    /**
     * A repeated item moves to the newest end, and the oldest entry at index 0 is dropped once
     * five are stored. So [a,b,c,d,e] plus f gives [b,c,d,e,f], and [a,b,c] plus a gives [b,c,a].
     * The list never shrinks here, so overwriting the keys replaces every old entry.
     */
    public void addHistoryItem(String item) {
        mActivity.historyList=resotreHistory();
        if (mActivity.historyList == null) {
            mActivity.historyList = new ArrayList<>();
        }
        // 删除重复的历史记录
        if (mActivity.historyList.contains(item)) {
            mActivity.historyList.remove(item);
        }
        if (mActivity.historyList.size() >= HISTORY_MAX_COUNT) {
            mActivity.historyList.remove(0);
        }

        mActivity.historyList.add(item);
        storeHistoryItems(mActivity.historyList);
    }

    public SearchHistoryAdapter.OnItemDelListener getOnItemDelListener() {
        return new SearchHistoryAdapter.OnItemDelListener() {

            @Override
            public void onDel(String item) {
                delHistoryItem(item);
            }
        };
    }

    public void delHistoryItem(String item) {
        mActivity.historyList=resotreHistory();
        // Clearing before the write is needed because the list is one shorter after removal.
        // storeHistoryItems only overwrites indices below the new size, so without clearing the
        // last old key would stay behind.
        clearHistoryItems();
        mActivity.historyList.remove(item);
        storeHistoryItems(mActivity.historyList);
    }

    public void clearHistoryItems() {
        // A missing or zero count removes nothing, not even the count key.
        final int len = PreferenceUtils.getInt(mActivity,"history_size");
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                PreferenceUtils.remove(mActivity,"history_" + i);
            }
            PreferenceUtils.remove(mActivity,"history_size");
        }
    }

    private void storeHistoryItems(List<String> history) {
        // Writes the count and indices 0 to size-1, and deletes no higher indices.
        PreferenceUtils.putInt( mActivity,"history_size",history.size());
        for (int i = 0; i < history.size(); i++) {
            PreferenceUtils.putString(mActivity,"history_" + i, history.get(i));
        }
    }

    private ArrayList<String> resotreHistory() {
        // Returns null rather than an empty list when the count is zero or unset, so callers have
        // to check for null.
        final int len = PreferenceUtils.getInt(mActivity,"history_size");
        ArrayList<String> history = null;
        if (len > 0) {
            history = new ArrayList<String>();
            for (int i = 0; i < len; i++) {
                history.add(PreferenceUtils.getString(mActivity,"history_" + i));
            }
        }
        return history;
    }

    /**
     * 搜索联想
     */
    public void showAssociate(String keyword){
        // Exams take up to five suggestion slots and tags fill the rest. Three matching exams
        // leave room for two tags, and five exams skip the tag query.
        List data = ExamHelper.getInstance(mActivity).queryExamsByKeyword(keyword, ASSOCIATE_MAX_COUNT);
        int examCount = 0;
        if (data!=null){
            examCount =  data.size();
        }

        int tagItemCount = ASSOCIATE_MAX_COUNT-examCount;
        if (tagItemCount>0){
            List<Tag> tags = QuestionTagHelper.getInstance(mActivity).queryTagsByKeyword(keyword, tagItemCount);
            // If the exam query returned null, a new list is made to hold the tags.
            if (data==null)
                data = new ArrayList();
            if (tags!=null)
            data.addAll(tags);
        }

        // The suggestion panel is shown only when at least one exam or tag matched; otherwise it
        // is hidden.
        if (data!=null&&data.size()!=0){
            mActivity.keywordText.setText(keyword);
            mActivity.associateAdapter = new SearchAssociateAdapter(mActivity,keyword,data);
            mActivity.associateList.setAdapter(mActivity.associateAdapter);
            mActivity.associateLayout.setVisibility(View.VISIBLE);
        }else {
            mActivity.associateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据关键词搜索
     */
    public void searchByKeyword(String keyword){
        // The keyword goes into history even when nothing matches. Both queries pass a null limit,
        // and the results are cast to ArrayList so they can go into the Bundle as Serializable
        // values.
        addHistoryItem(keyword);
        ArrayList<Exam> data = (ArrayList<Exam>) ExamHelper.getInstance(mActivity).queryExamsByKeyword(keyword, null);
        ArrayList<Tag> tags = (ArrayList<Tag>) QuestionTagHelper.getInstance(mActivity).queryTagsByKeyword(keyword, null);
        int examCount = 0;
        int tagItemCount = 0;
        if (data!=null){
            examCount =  data.size();
        }
        if (tags!=null){
            tagItemCount = tags.size();
        }
        // Routing happens if either list has items, and a null list is still put under its key.
        if (examCount+tagItemCount>0){
            Bundle bundle = new Bundle();
            bundle.putSerializable("exams", data);
            bundle.putSerializable("tags", tags);
            bundle.putInt("subjectBaseId", mActivity.subjectBaseId);
            bundle.putLong("notebookId", mActivity.notebookId);
            mActivity.getHelper().setBundle(bundle);
            SchemeRouting.routingEnterActivity(mActivity,R.string.scheme, R.string.host_notebook, R.string.path_hybrid_question_list);

        }else {
            mActivity.showNoData();
        }
    }

    public SearchHistoryAdapter.OnItemChooseListener getOnChooseListener() {
        return new SearchHistoryAdapter.OnItemChooseListener() {
            @Override
            public void onChoose(String text) {
                mActivity.hideKeyboard(mActivity.searchEdit);
                // The text watcher is removed while the chosen text is set so that this
                // programmatic change does not reach it. It is added back only after the search
                // has run.
                mActivity.searchEdit.removeTextChangedListener(mActivity.textWatcher);
                mActivity.searchEdit.setText(text);
                mActivity.searchEdit.setSelection(text.length());
                mActivity.deleteButton.setVisibility(View.VISIBLE);
                mActivity.historyLayout.setVisibility(View.GONE);
                searchByKeyword(text);
                mActivity.searchEdit.addTextChangedListener(mActivity.textWatcher);
            }
        };
    }

    public AdapterView.OnItemClickListener getAssociateItemClickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the click to the VdsAgent instrumentation hook before handling it.
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (mActivity.associateAdapter!=null){
                    Object item = mActivity.associateAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjectBaseId", mActivity.subjectBaseId);
                    bundle.putLong("notebookId", mActivity.notebookId);
                    // Only the clicked item's own list goes into the Bundle and the other key is
                    // left out. An item of neither type sends only the two ids.
                    if (item instanceof Exam){
                        List<Exam> exams = new ArrayList<>();
                        exams.add((Exam) item);
                        bundle.putSerializable("exams", (ArrayList<Exam>)exams);
                    }else if (item instanceof Tag){
                        List<Tag> tags = new ArrayList<>();
                        tags.add((Tag) item);
                        bundle.putSerializable("tags", (ArrayList<Tag>)tags);
                    }
                    mActivity.getHelper().setBundle(bundle);
                    SchemeRouting.routingEnterActivity(mActivity,R.string.scheme, R.string.host_notebook, R.string.path_hybrid_question_list);
                }
            }
        };
    }

}
