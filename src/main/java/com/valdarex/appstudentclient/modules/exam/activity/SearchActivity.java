/*
 * Lets the user type a search keyword, shows suggestions while typing, and lists earlier searches
 * read from preferences. onCreate must run getExtras before initListeners, because the
 * SearchController created there supplies the listeners for the suggestion list and the history
 * items. Every text change goes through textWatcher. Non-empty trimmed text is handed to the
 * controller for suggestions, while empty text hides the suggestions and the delete button and
 * rebuilds the history list. The search button hands the trimmed keyword to the controller, and
 * showNoData and refreshHistory switch between the no-data panel and the history panel.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.controllers.SearchController;
import com.valdarex.appstudentclient.modules.exam.adapter.SearchAssociateAdapter;
import com.valdarex.appstudentclient.modules.exam.adapter.SearchHistoryAdapter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.PreferenceUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索功能，联想搜索以及历史搜索记录。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 搜索输入框
     */
    public EditText searchEdit;
    /**
     * 输入框的删除按钮
     */
    public ImageView deleteButton;
    /**
     * 搜索关键字
     */
    public TextView keywordText;
    /**
     * 历史搜索记录
     */
    public List<String> historyList;
    /**
     * 联想关键字的外部容器
     */
    public LinearLayout associateLayout;
    /**
     * 联想搜索列表
     */
    public ListView associateList;
    /**
     * 联想搜索适配器
     */
    public SearchAssociateAdapter associateAdapter;
    /**
     * 历史搜索列表
     */
    private ListView historyListView;
    /**
     * 历史记录布局
     */
    public LinearLayout historyLayout;
    /**
     * 列表为空的提示布局
     */
    private RelativeLayout noDataLayout;
    /**
     * 历史搜索记录适配器
     */
    private SearchHistoryAdapter historyAdapter;
    /**
     * 笔记本的笔记id
     */
    public long notebookId;
    /**
     * 学科id
     */
    public int subjectBaseId;

    /**
     * Created in getExtras. Every listener wired in initListeners and refreshHistory comes from
     * this controller, so it must exist before those run.
     */
    private SearchController searchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getExtras();//获取传输的数据
        initViews();//初始化布局
        initListeners();//初始化监听器
        initHistory();//获取历史数据
    }


    /**
     * Also creates the controller, so it must run before initListeners. Missing extras fall back
     * to notebookId 0 and subjectBaseId 1.
     */
    private void getExtras() {
        searchPresenter = new SearchController(this);
        notebookId = getLongParam("notebookId", 0L);
        subjectBaseId = getIntParam("subjectBaseId", 1);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        deleteButton = (ImageView) findViewById(R.id.search_edittext_del);
        keywordText = (TextView) findViewById(R.id.search_keyword);
        associateLayout = (LinearLayout) findViewById(R.id.search_associate_layout);
        historyListView = (ListView) findViewById(R.id.history_record);
        historyLayout = (LinearLayout) findViewById(R.id.search_history_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.search_no_data_layout);
        associateList = (ListView) findViewById(R.id.search_associate_list);
    }


    /**
     * 搜索框输入监听器
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty: for "  " the trimmed text is "", so the
            // suggestions are hidden instead of being requested.
            if (s.toString().trim().equals("")) {
                associateLayout.setVisibility(View.GONE);
            } else {
                //联想搜索
                searchPresenter.showAssociate(s.toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged for the same edit. Emptying the box also rebuilds the
            // history list, and that hides the no-data panel.
            if (!"".equals(s.toString().trim())) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
                refreshHistory();
            }

        }
    };

    /**
     * 初始化监听器
     */
    private void initListeners() {
        //搜索框的输入监听器
        searchEdit.addTextChangedListener(textWatcher);
        //删除已输入的搜索关键字
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Setting empty text fires textWatcher, which hides this button and calls
                // refreshHistory.
                searchEdit.setText("");
                //隐藏"无搜索数据"界面
                if (noDataLayout.getVisibility() == View.VISIBLE) {
                    refreshHistory();
                }
            }
        });
        //给联想列表设置item点击事件
        associateList.setOnItemClickListener(searchPresenter.getAssociateItemClickListener());
        //后退按钮
        findViewById(R.id.icon_back).setOnClickListener(this);
        //清空搜索历史
        findViewById(R.id.history_clear_all).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);

    }

    /**
     * 初始化历史记录
     */
    private void initHistory() {
        refreshHistory();
    }



    /**
     * 隐藏联想搜索列表
     */
    private void hideAssociateList() {
        if (associateLayout.getVisibility() == View.VISIBLE) {
            associateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 搜索无数据界面
     */
    public void showNoData() {
        // Hides the suggestions and the history before showing the no-data panel. refreshHistory,
        // reached by emptying the box or clearing history, hides this panel again.
        hideAssociateList();
        if (historyLayout.getVisibility() == View.VISIBLE) {
            historyLayout.setVisibility(View.INVISIBLE);
        }
        noDataLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 刷新历史记录列表
     */
    private void refreshHistory() {
        // History is stored as a count under history_size plus one string per index under
        // history_0, history_1 and so on. Entries are read from the highest index down, so a size
        // of 3 gives the order history_2, history_1, history_0. A new adapter is built on every
        // call and given the controller's delete and choose listeners. With no stored size above
        // zero the history panel is made INVISIBLE, which keeps its space. The no-data panel is
        // hidden in either case.
        int size = PreferenceUtils.getInt(this, "history_size");
        if (size > 0) {
            if (historyList == null) {
                historyList = new ArrayList<>();
            } else {
                historyList.clear();
            }
            for (int i = size - 1; i >= 0; i--) {
                String str = PreferenceUtils.getString(this, "history_" + i);
                historyList.add(str);
            }
            LogUtils.print("历史记录：" + historyList);
            historyAdapter = new SearchHistoryAdapter(this, historyList);
            historyAdapter.setmDelListener(searchPresenter.getOnItemDelListener());
            historyAdapter.setmChooseListener(searchPresenter.getOnChooseListener());
            historyListView.setAdapter(historyAdapter);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.INVISIBLE);
        }
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, requests in the shared queue tagged with this activity are
        // cancelled, so work started for this screen is dropped once it is destroyed.
        super.onDestroy();
        // 请求网络停止
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    @Override
    public void onBackPressed() {
        // Back leaves through finishWithFade, the same exit as the back icon.
        finishWithFade();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks for which Utils.isFastDoubleClick returns true are ignored.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.icon_back:
                    finishWithFade();
                    break;
                case R.id.history_clear_all:
                    // After the controller clears the stored history, refreshHistory re-reads
                    // preferences so the list matches what is left stored.
                    searchPresenter.clearHistoryItems();//清除搜索历史
                    refreshHistory();//刷新历史记录列表
                    break;
                case R.id.search:
                    // The keyboard and suggestions are hidden first. A blank or whitespace-only
                    // entry is not searched; setting empty text clears the whitespace and, through
                    // textWatcher, hides the delete button and restores the history list.
                    hideKeyboard(v);//隐藏键盘
                    hideAssociateList();//隐藏联想搜索列表
                    //搜索关键字不为""
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        searchPresenter.searchByKeyword(searchEdit.getText().toString().trim());
                    } else {
                        searchEdit.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 搜索结果经会话中的bundle传给下一页
     */
    public SessionManager getLocalData() {
        return getHelper();
    }

}
