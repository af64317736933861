/*
 * Keeps the search screen's history, suggestion list and result list in step with the network and
 * with local storage. Search history is stored in preferences as a count under HISTORY_SIZE plus
 * one string per key HISTORY_0, HISTORY_1 and so on, oldest first. Each history change reads the
 * whole list back, edits it, clears or overwrites the stored keys and writes the list again.
 * Keyword searches and suggestion lookups go through SearchApi callbacks, which write their lists
 * into fields of SearchActivity and switch its views. Item clicks on history, results or
 * suggestions either start a new keyword search or open QuestionListActivity with the chosen
 * item's ids.
 */
package com.valdarex.appstudentclient.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.activitys.QuestionListActivity;
import com.valdarex.appstudentclient.activitys.SearchActivity;
import com.valdarex.appstudentclient.adapters.SearchAssociateAdapter;
import com.valdarex.appstudentclient.adapters.SearchHistoryAdapter;
import com.valdarex.appstudentclient.api.SearchApi;
import com.valdarex.appstudentclient.beans.SearchResultBean;
import com.valdarex.appstudentclient.beans.SearchResultList;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.PreferenceUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 查询控制器
 */
public class SearchController {
    /**
     * Upper bound on stored history entries; when the list is full, addHistoryItem drops the entry
     * at index 0, the oldest.
     */
    public static final int HISTORY_MAX_COUNT= 5;
    /**
     * Maximum number of suggestion rows; getShownData trims the exam and tag lists to this total.
     */
    public static final int ASSOCIATE_MAX_COUNT = 5;
    SearchActivity mActivity;
    AppContext mAppContext;

    public SearchController(SearchActivity activity, AppContext appContext){
        this.mActivity = activity;
        this.mAppContext = appContext;
    }

    /**
     * 添加搜索历史记录item
     * @param historyItem
     */
    public void addHistoryItem(String historyItem){
        // Reloads from preferences rather than trusting the activity's copy, so the stored list is
        // the source of truth; an empty store yields null, which is replaced just below.
        mActivity.mSearchHistory = resotreHistory();
        if(null == mActivity.mSearchHistory){
            mActivity.mSearchHistory = new ArrayList<>();
        }

        // A repeated keyword is removed and appended again, so it moves to the newest slot instead
        // of appearing twice.
        if(mActivity.mSearchHistory.contains(historyItem)){
            mActivity.mSearchHistory.remove(historyItem);
        }
        // Runs after the duplicate removal, so re-adding an existing keyword to a full list of 5
        // evicts nothing: the list drops to 4, then grows back to 5.
        if(mActivity.mSearchHistory.size()>=HISTORY_MAX_COUNT){
            mActivity.mSearchHistory.remove(0);
        }
        mActivity.mSearchHistory.add(historyItem);
        storeHistoryItems(mActivity.mSearchHistory);
    }

    /**
     * 删除历史记录item的事件监听
     * @return
     */
    public SearchHistoryAdapter.OnItemDelListener getOnItemDelListener(){
        // Deletion is routed through delHistoryItem so that the stored history and the activity's
        // list change together.
        return new SearchHistoryAdapter.OnItemDelListener() {
            @Override
            public void onDel(String searchHistory) {
                delHistoryItem(searchHistory);
            }
        };
    }

    /**
     * List转String
     * @param historys
     * @param separator
     * @param maxListItem
     * @return
     */
    private String listToString(List<String> historys, String separator, int maxListItem){
        String historyString = "";
        if(historys==null || historys.size()==0){
            return historyString;
        }

        if(historys.size()>maxListItem){
            int deleteItems = historys.size()-maxListItem;
            for(int i=0; i<deleteItems; i++){
                historys.remove(0);
            }
        }

        historyString = StringUtils.listToString(historys, separator);

        return historyString;
    }

    /**
     * 删除历史记录
     * @param historyItem
     */
    public void delHistoryItem(String historyItem){
        // Stored keys are removed before rewriting, so when the list shrinks from 5 to 4 the old
        // HISTORY_4 key does not survive.
        mActivity.mSearchHistory = resotreHistory();
        clearHistoryItems();
        mActivity.mSearchHistory.remove(historyItem);
        storeHistoryItems(mActivity.mSearchHistory);
    }

    /**
     * 清空所有历史记录
     */
    public void clearHistoryItems(){
        // Clears every HISTORY_i key below the stored count and then the count itself; when the
        // count is not positive nothing is removed.
        int size = PreferenceUtils.getInt(mAppContext, PreferenceUtils.HISTORY_SIZE);
        //删除历史记录
        if(size>0){
            for(int i=0; i<size; i++) {
                PreferenceUtils.remove(mAppContext, PreferenceUtils.HISTORY+"_"+i);
            }
            PreferenceUtils.remove(mAppContext, PreferenceUtils.HISTORY_SIZE);
        }
    }

    /**
     * 本地存储搜索历史
     * @param data
     */
    private void storeHistoryItems(List<String> data){
        // Writes the count first, then one key per index in list order; it only overwrites keys,
        // so callers that shrink the list must clear the old keys first.
        int size = data.size();
        PreferenceUtils.putInt(mAppContext, PreferenceUtils.HISTORY_SIZE, size);
        for(int i=0; i<size; i++){
            PreferenceUtils.putString(mAppContext, PreferenceUtils.HISTORY+"_"+i, data.get(i));
        }
    }

    /**
     * 读取本地存储的搜索历史
     * @return
     */
    private ArrayList<String> resotreHistory(){
        // Returns null, not an empty list, when the stored count is not positive; entries come
        // back in stored order, oldest first.
        int size = PreferenceUtils.getInt(mAppContext, PreferenceUtils.HISTORY_SIZE);
        ArrayList<String> data = null;
        if(size>0){
            data = new ArrayList<>();
            for(int i=0; i<size; i++){
                data.add(PreferenceUtils.getString(mAppContext, PreferenceUtils.HISTORY+"_"+i));
            }
        }
        return data;
    }

    /**
     * 通过关键字查询数据
     * @param keyword
     * @param subjectBaseId
     */
    public void getResultByKeyword(final String keyword, Integer subjectBaseId){
        SearchApi.searchResultByKeyword(keyword, subjectBaseId, mActivity, null, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                // A null response or missing exam and tag lists are treated as no data.
                SearchResultList resultList = (SearchResultList)result;
                // The activity keeps these lists so the result adapters and click listeners can
                // read them after this callback returns.
                mActivity.mExamResultList = resultList==null ? null : resultList.getExams();
                mActivity.mTagResultList = resultList==null ? null : resultList.getTags();
                if(resultList==null || ((mActivity.mExamResultList==null || mActivity.mExamResultList.size()==0) && (mActivity.mTagResultList==null || mActivity.mTagResultList.size()==0))){
                    mActivity.showNoDataResult();
                }
                // A non-empty keyword is added to history even when the search found nothing.
                if(!StringUtils.isEmpty(keyword)){
                    addHistoryItem(keyword);
                }

                // Exam results take priority: tag results are shown only when there are no exam
                // results.
                if(mActivity.mExamResultList!=null && mActivity.mExamResultList.size()>0) {
                    mActivity.showExamResult(keyword);
                }else if(mActivity.mTagResultList!=null && mActivity.mTagResultList.size()>0){
                    mActivity.showTagResult(keyword);
                }
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    /**
     * 显示联想分页
     * @param keyword
     * @param subjectBaseId
     */
    public void showAssociate(final String keyword, Integer subjectBaseId){
        SearchApi.searchAssociate(keyword, subjectBaseId, mActivity, null, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                SearchResultList reslutList = (SearchResultList)result;
                // Missing lists become empty lists, so getShownData can call size() without null
                // checks.
                List<SearchResultBean> tmpExamList = reslutList==null || reslutList.getExams()==null ? new ArrayList<SearchResultBean>() : reslutList.getExams();
                List<SearchResultBean> tmpTagList = reslutList==null || reslutList.getTags()==null ? new ArrayList<SearchResultBean>() : reslutList.getTags();
                if(reslutList==null || (tmpExamList.size()==0 && tmpTagList.size()==0)){
                    mActivity.mSearchAssociateLayout.setVisibility(View.GONE);
                }else{
                    // mKeyWorld is set only when there is something to suggest; with no matches
                    // the whole suggestion layout is hidden.
                    mActivity.mKeyWorld.setText(keyword);
                    List<SearchResultBean> dataList = getShownData(tmpExamList, tmpTagList, ASSOCIATE_MAX_COUNT);
                    mActivity.mAssociateAdapter = new SearchAssociateAdapter(mAppContext, keyword, dataList);
                    mActivity.mAssociateListView.setAdapter(mActivity.mAssociateAdapter);
                    mActivity.mSearchAssociateLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    /**
     * 获取要展示的联想内容
     * @param examList
     * @param tagList
     * @param showCount
     * @return
     */
    private List<SearchResultBean> getShownData(List<SearchResultBean> examList, List<SearchResultBean> tagList, int showCount){
        // showList is the caller's exam list itself, so this method trims and extends that list in
        // place and returns it.
        List<SearchResultBean> showList = examList;
        int examListSize = examList.size();
        int tagListSize = tagList.size();
        int totalSize = examListSize + tagListSize;
        // Example with showCount 5: 3 exams and 2 tags total 5, so all 3 exams are followed by
        // both tags.
        if(totalSize<=showCount){
            showList.addAll(tagList);
        }else{
            // Example: 2 exams and 10 tags. Both exams are kept and tags are appended until the
            // list reaches 5, giving 2 exams and 3 tags.
            if(examListSize<=2){//试卷不超过两个
                for(SearchResultBean bean : tagList){
                    showList.add(bean);
                    if(showList.size()>=showCount){//展示内容达到5条，返回
                        return showList;
                    }
                }
            }else{
                // Example: 4 exams and 4 tags. Since 4 + 2 >= 5, the exams are cut to the first 2
                // and tags are added up to 5 rows, giving 2 exams and 3 tags.
                if(tagListSize + 2 >= showCount){//tag列表超过标签显示总数，只能显示两条试卷，其余显示标签
                    while (showList.size()>2){
                        showList.remove(2);
                    }
                    for(SearchResultBean bean : tagList){
                        showList.add(bean);
                        if(showList.size()>=showCount){//展示内容达到5条，返回
                            return showList;
                        }
                    }
                }else{//展示所有的tag，其余位置展示试卷
                    // Example: 6 exams and 1 tag. Since 1 + 2 < 5, the exams are cut to 5 - 1 = 4
                    // and the single tag is appended, giving 5 rows.
                    while (showList.size()>(showCount-tagListSize)){
                        showList.remove((showCount-tagListSize));
                    }
                    showList.addAll(tagList);
                }
            }
        }

        return showList;
    }

    /**
     * 搜索历史item的点击事件监听
     * @return
     */
    public SearchHistoryAdapter.OnItemChooseListener getOnChooseListener(){
        return new SearchHistoryAdapter.OnItemChooseListener() {
            @Override
            public void onChoose(String historyItem) {
                mActivity.hideKeyboard(mActivity.mSearchEditText);
                // The text watcher is detached while the text is set from code, so filling in the
                // history item does not trigger the watcher's typing logic; it is attached again
                // after the search request is issued.
                mActivity.mSearchEditText.removeTextChangedListener(mActivity.mWatcher);
                mActivity.mSearchEditText.setText(historyItem);
                // Puts the cursor at the end of the filled-in text.
                mActivity.mSearchEditText.setSelection(historyItem.length());
                mActivity.mSearchTextDel.setVisibility(View.VISIBLE);
                mActivity.mHistoryLayout.setVisibility(View.GONE);
                getResultByKeyword(historyItem, mActivity.mSubjectBaseId);
                mActivity.mSearchEditText.addTextChangedListener(mActivity.mWatcher);
            }
        };
    }

    /**
     * 查询结果的item点击事件监听
     * @return
     */
    public AdapterView.OnItemClickListener getResultItemClickListener(){
        return new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchResultBean bean;
                // mCurrentResultFlag 0 selects the exam result adapter; any other value reads from
                // the tag adapter, so the position must belong to whichever list is currently
                // shown.
                if(mActivity.mCurrentResultFlag==0){
                    bean = (SearchResultBean)mActivity.mExamResultAdapter.getItem(i);
                }else{
                    bean = (SearchResultBean)mActivity.mTagResultAdapter.getItem(i);
                }
                jumpForMore(bean);
            }
        };
    }

    /**
     * 联想结果item点击事件监听
     * @return
     */
    public AdapterView.OnItemClickListener getAssociateItemClickListener(){
        return new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Clicks are ignored until showAssociate has created an adapter.
                if(null != mActivity.mAssociateAdapter){
                    SearchResultBean bean = (SearchResultBean)mActivity.mAssociateAdapter.getItem(pos);
                    jumpForMore(bean);
                }
            }
        };
    }

    /**
     * 单项结果展示
     * @param bean
     */
    private void jumpForMore(SearchResultBean bean){
        Bundle bundle = new Bundle();
        // The id goes through intValue() before being stored as a long, so only its int value
        // reaches QuestionListActivity.
        bundle.putLong("subjectBaseId", bean.getSubjectBaseId().intValue());
        //展示可选小题id集合的试卷或其他
        if(!StringUtils.isEmpty(bean.getExamQuestionIds())){
            bundle.putString("examQuestionIdsStr", bean.getExamQuestionIds());
        }else{//展示某些试卷id集合的整个试卷
            bundle.putString("examIds", bean.getExamId()+"");
        }
        // The page title uses the exam name and falls back to the tag name when the exam name is
        // empty.
        if(!StringUtils.isEmpty(bean.getExamName())){
            bundle.putString("titleName", bean.getExamName());
        }else{
            bundle.putString("titleName", bean.getTagName());
        }

        BaseController.jump2Activity(mActivity, QuestionListActivity.class, bundle, false);
    }
}
