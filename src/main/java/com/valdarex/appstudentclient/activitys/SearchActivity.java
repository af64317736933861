/*
 * Runs the search screen: typing drives suggestion lookups, the search button asks the controller
 * for results, and two tabs switch between the exam and tag result lists. History, suggestions,
 * results and the empty-result panel share one screen; showResultData, showNoDataResult and
 * refreshSearchHistory each leave at most one of history, results or no-data visible. Search
 * history is read from preferences as a size plus numbered keys and shown with the highest index
 * first. The controller, which receives this activity in initData, supplies the list click and
 * history row listeners.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.SearchAssociateAdapter;
import com.valdarex.appstudentclient.adapters.SearchHistoryAdapter;
import com.valdarex.appstudentclient.adapters.SearchResultAdapter;
import com.valdarex.appstudentclient.beans.SearchResultBean;
import com.valdarex.appstudentclient.controllers.SearchController;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.PreferenceUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity{
    /**
     * Created in initData; setListener reads its listeners, so initData must run first or those
     * calls hit a null controller.
     */
    private SearchController controller;
    @Bind(R.id.search_edittext)
    public EditText mSearchEditText;
    @Bind(R.id.search_edittext_del)
    public ImageView mSearchTextDel;
    @Bind(R.id.search_keyword)
    public TextView mKeyWorld;
    @Bind(R.id.search_associate_layout)
    public LinearLayout mSearchAssociateLayout;
    /**
     * Left package-private; the binder in this package assigns it.
     */
    @Bind(R.id.history_record)
    ListView mHistoryList;
    @Bind(R.id.result_listview)
    ListView mResultList;

    //搜索历史记录
    @Bind(R.id.search_history_layout)
    public LinearLayout mHistoryLayout;
    //无搜索结果
    @Bind(R.id.search_no_data_layout)
    RelativeLayout mNoDataLayout;
    //搜索结果
    @Bind(R.id.search_result_layout)
    LinearLayout mSearchResultLayout;


    //tab考试
    @Bind(R.id.tab_exam)
    LinearLayout mTabExamLayout;
    //tab考试图片
    @Bind(R.id.tab_exam_icon)
    ImageView mTabExamIcon;
    //tab考试字体
    @Bind(R.id.tab_exam_text)
    TextView mTabExamText;
    //tab标签
    @Bind(R.id.tab_tag)
    LinearLayout mTabTagLayout;
    //tab标签图片
    @Bind(R.id.tab_tag_icon)
    ImageView mTabTagIcon;
    //tab标签字体
    @Bind(R.id.tab_tag_text)
    TextView mTabTagText;


    //无数据搜索结果
    @Bind(R.id.search_result_nodata)
    LinearLayout mResultNoData;
    //搜索结果布局
    @Bind(R.id.result_layout)
    LinearLayout mResultLayout;
    //搜索结果数量
    @Bind(R.id.result_item_count)
    TextView mResultItemCount;
    //搜索关键字结果
    @Bind(R.id.result_keyword)
    TextView  mResultKeyword;


    //联想数据列表
    @Bind(R.id.search_associate_list)
    public ListView mAssociateListView;

    /**
     * Reused across refreshes: created on the first non-empty history and cleared, not replaced,
     * on later ones.
     */
    public List<String> mSearchHistory;
    private SearchHistoryAdapter mHistoryAdapter;
    public SearchAssociateAdapter mAssociateAdapter;
    public SearchResultAdapter mExamResultAdapter;
    public SearchResultAdapter mTagResultAdapter;
    /**
     * Both start null and are not assigned anywhere in this class; the show methods treat null and
     * empty alike and fall back to the no-data panel.
     */
    public List<SearchResultBean> mExamResultList=null;
    public List<SearchResultBean> mTagResultList=null;
    /**
     * 结果标签：当前在考试结果界面或者是标签结果界面
     */
    public int mCurrentResultFlag = 0;
    /**
     * Values for mCurrentResultFlag; showExamResult and showTagResult set it so other code can
     * tell which tab is active.
     */
    public static final int RESULT_FLAG_EXAM = 0;
    public static final int RESULT_FLAG_TAG = 1;
    private AppContext mAppContext;
    /**
     * Becomes 0 when the launching intent carries no subjectBaseId extra; passed unchanged to
     * every suggestion and keyword lookup.
     */
    public Integer mSubjectBaseId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView, because every binding is a required lookup in the inflated
        // layout.
        ButterKnife.bind(this);
        // Order matters: the controller and mAppContext set in initData are used by setListener
        // and by the preference reads in refreshView.
        initData();
        setListener();
        refreshView();
    }
    private void initData() {
        mAppContext = (AppContext) getApplication();
        controller = new SearchController(this,mAppContext);
        mSubjectBaseId = getIntent().getIntExtra("subjectBaseId",0);
    }

    private void setListener() {
        // 添加监听事件
        mSearchEditText.addTextChangedListener(mWatcher);
        // Emptying the box passes through the watcher, whose afterTextChanged refreshes history
        // for blank text; the explicit refresh below repeats it when results or no-data are
        // visible.
        mSearchTextDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
                if (mNoDataLayout.getVisibility() == View.VISIBLE
                        || mSearchResultLayout.getVisibility() == View.VISIBLE) {
                    refreshSearchHistory();
                }
            }
        });
        mResultList.setOnItemClickListener(controller.getResultItemClickListener());
        // 联想词汇item点击事件
        mAssociateListView.setOnItemClickListener(controller.getAssociateItemClickListener());
    }
    /**
     * 搜索输入框变化事件
     */
    public TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as blank: "  " trims to "" and hides suggestions
            // instead of querying, while "ab " queries with "ab".
            if (s.toString().trim().equals("")) {
                mSearchAssociateLayout.setVisibility(View.GONE);
            } else {
                controller.showAssociate(s.toString().trim(),mSubjectBaseId);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Uses the same blank test as onTextChanged: the clear icon shows only for non-blank
            // text, and blank text brings the history view back.
            if (!"".equals(s.toString().trim())) {
                mSearchTextDel.setVisibility(View.VISIBLE);
            } else {
                mSearchTextDel.setVisibility(View.GONE);
                refreshSearchHistory();
            }
        }
    };

    private void refreshView() {
        // 刷新搜索历史记录
        refreshSearchHistory();
    }

    /**
     * Dispatches clicks by view id; ids not listed here are ignored.
     */
    public void clickActivityEvent(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            // The keyboard and suggestions are hidden first; a blank query is not sent, and the
            // box is emptied instead, which through the watcher hides the delete icon and shows
            // history.
            case R.id.search:
                hideKeyboard(view);
                hideAssociate();
                if(!StringUtils.isEmpty(mSearchEditText.getText().toString().trim())){
                    controller.getResultByKeyword(mSearchEditText.getText().toString().trim(),mSubjectBaseId);
                }else{
                    mSearchEditText.setText("");
                }
                break;
            // History is reloaded from preferences after the controller's clear, so the list shows
            // whatever size remains stored; a size of 0 makes the area invisible.
            case R.id.history_clear_all:
                controller.clearHistoryItems();
                refreshSearchHistory();
                break;

            // Tab clicks reuse the current box text as the keyword shown in the result or no-data
            // view.
            case R.id.tab_exam://考试
                showExamResult(mSearchEditText.getText().toString().trim());
                break;
            case R.id.tab_tag://标签
                showTagResult(mSearchEditText.getText().toString().trim());
                break;
        }
    }
    //隐藏联想列表
    private void hideAssociate() {
        if(mSearchAssociateLayout.getVisibility()== View.VISIBLE){
            mSearchAssociateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 考试列表
     */
    public void showExamResult(String keyword) {
        mCurrentResultFlag = RESULT_FLAG_EXAM;

        // Switches to the result area first, then restyles the tabs: exam gets the chosen
        // background, icon and colour, and tag gets the unchosen ones.
        showResultData();
        mTabExamLayout.setBackgroundResource(R.drawable.tab_background_choosen);
        mTabExamIcon.setImageResource(R.mipmap.wrong_topic_choosen);
        mTabExamText.setTextColor(getResources().getColor(R.color.login_background));

        mTabTagLayout.setBackgroundResource(R.drawable.tab_background_unchoosen);
        mTabTagIcon.setImageResource(R.mipmap.tag_unchoosen);
        mTabTagText.setTextColor(getResources().getColor(R.color.result_text_color));

        // A new adapter is built on every tab switch; for example, three exam results show "3" as
        // the count and fill the list with those three rows, the keyword going to the adapter.
        if(mExamResultList!=null && mExamResultList.size()>0){
            mResultNoData.setVisibility(View.GONE);
            mResultLayout.setVisibility(View.VISIBLE);
            mResultItemCount.setText(""+mExamResultList.size());
            mExamResultAdapter = new SearchResultAdapter(this, keyword, mExamResultList);
            mResultList.setAdapter(mExamResultAdapter);
        }else{
            mResultLayout.setVisibility(View.GONE);
            mResultKeyword.setText(keyword);
            mResultNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标签列表
     */
    public void showTagResult(String keyword) {
        // Same steps as showExamResult, with the tab styles swapped and mTagResultList as the
        // data.
        mCurrentResultFlag = RESULT_FLAG_TAG;

        showResultData();
        mTabExamLayout.setBackgroundResource(R.drawable.tab_background_unchoosen);
        mTabExamIcon.setImageResource(R.mipmap.wrong_topic_unchoosen);
        mTabExamText.setTextColor(getResources().getColor(R.color.result_text_color));

        mTabTagLayout.setBackgroundResource(R.drawable.tab_background_choosen);
        mTabTagIcon.setImageResource(R.mipmap.tag_choosen);
        mTabTagText.setTextColor(getResources().getColor(R.color.login_background));
        if(mTagResultList!=null && mTagResultList.size()>0){

            mResultNoData.setVisibility(View.GONE);
            mResultLayout.setVisibility(View.VISIBLE);
            mResultItemCount.setText(""+mTagResultList.size());
            mTagResultAdapter = new SearchResultAdapter(this, keyword, mTagResultList);
            mResultList.setAdapter(mTagResultAdapter);
        }else{
            mResultLayout.setVisibility(View.GONE);
            mResultKeyword.setText(keyword);
            mResultNoData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示无数据结果
     */
    public void showNoDataResult() {
        // Hides suggestions, history and results so only the no-data panel remains.
        mSearchAssociateLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.GONE);
        mSearchResultLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 展示出数据
     */
    public void showResultData(){
        // The reverse of showNoDataResult for the two result panels; suggestions and history are
        // hidden as well.
        mSearchAssociateLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mSearchResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取搜索历史记录
     */
    private void refreshSearchHistory() {
        // Number of stored entries; each entry lives under a key made of HISTORY, "_" and an index
        // from 0 to size-1.
        int size = PreferenceUtils.getInt(mAppContext,PreferenceUtils.HISTORY_SIZE);
        if (size > 0) {
            if (mSearchHistory == null) {
                mSearchHistory = new ArrayList<String>();
            } else {
                mSearchHistory.clear();
            }
            // 倒序获取历史记录,集合的第一个元素显示的是最新的数据
            for (int i = size - 1; i >= 0;i--) {
                mSearchHistory.add(PreferenceUtils.getString(mAppContext,
                        PreferenceUtils.HISTORY + "_" + i));
            }
            LogUtils.print("历史记录："+mSearchHistory);
            // A fresh adapter on each refresh, wired to the controller's delete and choose
            // listeners, so history rows act through the controller.
            mHistoryAdapter = new SearchHistoryAdapter(this, mSearchHistory);
            mHistoryAdapter.setmDelListener(controller.getOnItemDelListener());
            mHistoryAdapter.setmChooseListener(controller.getOnChooseListener());
            mHistoryList.setAdapter(mHistoryAdapter);
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the history area's space in the layout while it is
            // empty.
            mHistoryLayout.setVisibility(View.INVISIBLE);
        }
        // Whatever the history state, the results and no-data panels end up hidden here.
        mNoDataLayout.setVisibility(View.GONE);
        mSearchResultLayout.setVisibility(View.GONE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity's name on the app's queue so responses
        // do not reach a destroyed screen.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }
}
