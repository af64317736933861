/*
 * A fragment that shows a paged, pull-to-refresh list of questions, lets the user check rows in
 * multiple-choice mode, and reports selected and total counts through an optional callback.
 * onCreateView binds the views, creates the controller with this fragment, reads subjectBaseId,
 * sets up refresh, click and scroll handling, and asks the controller for the first page.
 * showLoading, showContent and initFooterView are public entry points. showContent reads the
 * shared questions list and the controller's pageNo and questionTotalCount, so those must be set
 * before it runs. Selection state lives in the ListView's checked items plus the isSelectAll flag.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.adapters.QuestionAdapterOnlySelected;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.QuestionListBlackHouseFragmentController;
import com.valdarex.appstudentclient.utils.ListRefreshUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class QuestionListBlackHouseFragment extends Fragment {

    @Bind(R.id.listView)
    public ListView questionListView;
    @Bind(R.id.refresh_loading_layout)
    RelativeLayout   refreshLoadingLayout;
    /**
     * Read from the fragment arguments in initData; it is public so other code can read it.
     */
    public  long subjectBaseId;
    @Bind(R.id.loadingAnim)
    ImageView        loadingAnim;
    @Bind(R.id.loadingLayout)
    LinearLayout     loadingLayout;
    /**
     * Set by showLoading; showContent stops it and sets it back to null.
     */
    AnimationDrawable animationDrawable;

    /**
     * Set by selectedAll. It is cleared by a row click, by unSelectedAll and by leaving multiple
     * mode. While it is true, showContent checks the newly loaded rows again.
     */
    private boolean isSelectAll = false;

    /**
     * May stay null; every use in this class checks for null first.
     */
    public OptionCallBack                        callBack;
    /**
     * showContent hands this list to a new adapter whenever pageNo is 1.
     */
    public ArrayList<Question>                   questions;
    // 列表
    private QuestionAdapterOnlySelected          questionAdapter;
    ImageLoader                                  imageLoader;
    public  ListRefreshUtil                      listRefreshUtil;
    /**
     * Holds pageNo and questionTotalCount, which this fragment reads to decide how to show data
     * and what totals to report.
     */
    public  QuestionListBlackHouseFragmentController mController;

    /**
     * Built on the first initFooterView call and taken off the list by showContent for pages after
     * the first.
     */
    public
    View footer;
    public
    AnimationDrawable footerAnimationDrawable;
    private ImageView footerLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, view);

        // initData must run first, because refreshView uses mController immediately.
        initData();
        initView();
        refreshView();
        return view;
    }

    private void initData() {
        mController = new QuestionListBlackHouseFragmentController(this);
        // Fails with a NullPointerException if the fragment has no arguments. Bundle.getLong gives
        // 0 when the key is missing.
        subjectBaseId = getArguments().getLong("subjectBaseId");
        imageLoader = AppContext.getInstance(getActivity()).getImageLoader();
    }

    private void initView() {
    }


    /**
     * The footer view and its animation are built once and reused; each call adds the footer again
     * and sets the adapter only when the ListView has not wrapped it yet, so checked rows and the
     * scroll position are kept.
     */
    public void initFooterView(){
        if (footer==null){
            footer = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_view, null);
            footerLoading = (ImageView)footer.findViewById(R.id.footerLoading);
            footerLoading.setImageResource(R.drawable.footer_loading_anim);
            footerAnimationDrawable =(AnimationDrawable)footerLoading.getDrawable();
        }
        // Re-added on every call, since showContent removes it after each later page arrives.
        questionListView.addFooterView(footer);
        footerAnimationDrawable.start();
        if (!(questionListView.getAdapter() instanceof HeaderViewListAdapter)) {
            questionListView.setAdapter(questionAdapter);
        }
    }


    private void refreshView() {
        listRefreshUtil = new ListRefreshUtil(questionListView,refreshLoadingLayout, getActivity());
        listRefreshUtil.paddingTopSize=12;
        // A pull-to-refresh always reloads from page 1 through refreshLayout.
        listRefreshUtil.setOnRefreshListener(new ListRefreshUtil.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout();
            }
        },0);

        mController.fistGetQuestionDetailList();
        // 题目列表Item的点击事件
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks have no effect outside multiple mode. Any click may uncheck a row, so
                // select-all is dropped and the count is re-read from the ListView. The notify
                // redraws rows to show their checked state.
                if (isMultipleMode()) {
                    if(callBack!=null) callBack.updateSelectedCount(questionListView.getCheckedItemCount());
                    isSelectAll = false;
                    questionAdapter.notifyDataSetChanged();
                }
            }
        });

        //listview的滚动事件
        questionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 下拉加载更多
                if (firstVisibleItem + visibleItemCount > totalItemCount - 3) {
                    mController.loadingMoreQuestion();
                }
            }
        });

    }


    public void refreshLayout(){
        // Resetting to page 1 makes the next showContent build a fresh adapter and clear choices.
        mController.pageNo = 1;
        mController.getQuestionDetailList();
    }

    // 全不选
    public void unSelectedAll() {
        isSelectAll = false;
        // Does nothing before the first page has built an adapter.
        if (questionAdapter != null) {
            questionListView.clearChoices();
            // clearChoices alone does not make the list lay out again. The setItemChecked call
            // does, so rows are redrawn unchecked.
            questionListView.setItemChecked(0, false);
            if(callBack!=null) callBack.updateSelectedCount(0);
        }
    }

    // 全选
    public void selectedAll() {
        isSelectAll = true;
        if (questionAdapter != null) {
            //--------------全选-----------------------
            for (int i = 0; i < questionAdapter.getCount(); i++) {
                questionListView.setItemChecked(i, true);
            }
            if(callBack!=null) callBack.updateSelectedCount(mController.questionTotalCount);
        }
    }

    public void showLoading(){
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        // The cast requires loading_grey_anim to be an animation drawable.
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();
        // 隐藏列表
        questionListView.setVisibility(View.GONE);
    }


    public void  showContent(){
        // 隐藏加载等待框
        if (loadingLayout.getVisibility()!= View.GONE){
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }
        // 显示列表
        if (questionListView.getVisibility()!=View.VISIBLE){
            questionListView.setVisibility(View.VISIBLE);
        }

        // 显示数据
        if (mController.pageNo==1){
            // 清空选择项
            questionListView.clearChoices();
            questionAdapter = new QuestionAdapterOnlySelected(getActivity(), questionListView, questions);
            questionListView.setAdapter(questionAdapter);
            // 更新底部按钮数目
            if(callBack!=null) {
                callBack.updateSelectedCount(questionListView.getCheckedItemCount());
                callBack.updateTotalCount(mController.questionTotalCount);
            }
        }
        else {
            // 删减footer view
            if (footer!=null){
                footerAnimationDrawable.stop();
                questionListView.removeFooterView(footer);
            }
        }
        // 初始化是否多选
        if (isSelectAll){
            questionAdapter.notifyDataSetChanged();
            selectedAll();
        }
    }

    /**
     * Joins the ids of checked loaded rows with commas. With nothing checked it returns at once
     * without looping. The HashSet drops duplicate ids and does not keep row order.
     */
    public String getSelectedQuestionIds() {
        String selectedIds = "";
        if (questionListView.getCheckedItemCount() == 0) {
            return selectedIds;
        }
        Set<Long> selectedQuestionIds = new HashSet<Long>();
        for (int i = 0; i < questionAdapter.getCount(); i++) {
            if (questionListView.isItemChecked(i)) {
                // Assumes every adapter item is a Question.
                selectedQuestionIds.add(((Question) questionAdapter.getItem(i)).getQuestionId());
            }
        }
        selectedIds = BaseController.setToString(selectedQuestionIds, ",");
        return selectedIds;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    /**
     * Entering multiple mode starts with nothing checked. Leaving it drops select-all. Both paths
     * redraw rows so their check state matches the mode.
     */
    public void setMultipleMode(boolean multipleMode) {
        if (multipleMode) {
            questionListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            unSelectedAll();
        } else {
            isSelectAll = false;
            questionListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        }
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
    }

    public boolean isMultipleMode() {
        return questionListView.getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE;
    }

    public interface OptionCallBack {
        // 改变已选择的题目数目
        void updateSelectedCount(int selectedCount);

        // 更新黑屋所有题目数目
        void updateTotalCount(int totalCount);
    }
    /**
     * Releases the footer animation reference, lets the refresh helper free its resources, and
     * clears the footer image so its drawable is let go.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        footerAnimationDrawable = null;
        listRefreshUtil.recycleRes();
        if (footerLoading!=null){
            footerLoading.setImageResource(0);
        }
    }
}
