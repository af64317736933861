/*
 * Runs a paper search within one subject. The list area starts with that subject's search history
 * and switches to results once the presenter answers. Keyboard searches and history taps both log
 * an event and call presenter.searchPapers, and the reply arrives in showSearchResults. Emptying
 * the search box puts the history adapter back. History is stored in Hawk under a key built from
 * subjectId and mirrored in historyList, so each change updates both and then refreshes the
 * header.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.wrong.adapter.NoteBookSearchHistoryRcvAdatper;
import com.valdarex.appstudentclient.modules.wrong.adapter.NoteBookSearchResultRcvAdatper;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookSearchAContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookSearchAPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteBookSearchActivity extends BaseRxActivity<NoteBookSearchAPresenter> implements NoteBookSearchAContract.SearchView {

    /**
     * This is only a prefix: each subject gets its own entry by appending subjectId, so subject 7
     * reads and writes "KEY_NOTEBOOK_SEARCH_HISTORY" + 7.
     */
    private static String historyKey = "KEY_NOTEBOOK_SEARCH_HISTORY";
    @Bind(R.id.rcv_content)
    RecyclerView mRcvContent;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.fm_history_header)
    FrameLayout mFmHistoryHeader;

    private int subjectId;
    /**
     * Never reassigned. saveSearchHistory and clearSearchHistory change this list in place, so
     * historyAdapter, built over this instance, sees the updates.
     */
    private List<String> historyList = new ArrayList<>();
    private NoteBookSearchHistoryRcvAdatper historyAdapter;
    private NoteBookSearchResultRcvAdatper resultAdapter;

    private List<PaperInfoBean> resultList = new ArrayList<>();

    public static void start(Context context, int subjectId, String front_page) {
        Intent intent = new Intent(context, NoteBookSearchActivity.class);
        intent.putExtra("a", subjectId);
        intent.putExtra("front_page", front_page);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "D12";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notebook_search;
    }

    @Override
    protected void initViews() {
        // Defaults to -1 when the extra is missing, and history and searches then use -1 as the
        // subject.
        subjectId = getIntent().getIntExtra("a", -1);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box, whether emptied by typing or by the delete icon, puts the history
                // list back in place of any results. Typed text only reveals the delete icon and
                // does not start a search.
                if (TextUtils.isEmpty(editable)) {
                    mIvDelete.setVisibility(View.GONE);
                    RecyclerViewUtils.setupRecyclerView(NoteBookSearchActivity.this, mRcvContent, historyAdapter);
                    updateHistoryHeaderVisibility();
                } else {
                    if (mIvDelete.getVisibility() != View.VISIBLE) {
                        mIvDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 虚拟键盘 搜索键
                    String searchText = mEtSearch.getText().toString();
                    // Blank keyboard input is rejected with a toast, so it reaches neither the
                    // history nor the presenter.
                    if (TextUtils.isEmpty(searchText)) {
                        showToast("请输入关键字");
                    } else {
                        Map<String, String> extras = new HashMap<String, String>();
                        extras.put("subjectid", subjectId + "");
                        extras.put("searchcontent", searchText);
                        LogSystemUtils.getInstance(NoteBookSearchActivity.this)
                                .info(LogEventEnum.Search, getPageInfo(), "点击虚拟键盘搜索",
                                        extras, "D12-02");
                        // History is saved before the request, so the keyword is kept whatever the
                        // search returns.
                        saveSearchHistory();
                        presenter.searchPapers(subjectId, searchText);
                    }
                }
                return false;
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Only losing focus acts here: the soft keyboard is hidden from the search box's
                // window.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                }
            }
        });

        historyAdapter = new NoteBookSearchHistoryRcvAdatper(historyList);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These ids belong to the history rows. This iv_delete is a row's remove icon,
                // reached through the adapter's child-click callback rather than through
                // onViewClicked.
                if (view.getId() == R.id.iv_delete) {
                    // removeHistory writes the shorter list to Hawk at once. The refresh and
                    // header check follow, so removing the last entry also hides the header.
                    removeHistory(position);
                    historyAdapter.notifyDataSetChanged();
                    updateHistoryHeaderVisibility();
                } else if (view.getId() == R.id.tv_content) {
                    String keyword = (String) adapter.getItem(position);

                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("subjectid", subjectId + "");
                    extras.put("searchcontent", keyword);
                    LogSystemUtils.getInstance(NoteBookSearchActivity.this)
                            .info(LogEventEnum.Search, getPageInfo(), "点击搜索历史记录", extras,
                                    "D12-01");

                    // A history tap searches without calling saveSearchHistory, so the keyword's
                    // place in history stays the same. setText then fills the box, which through
                    // the text watcher only shows the delete icon.
                    presenter.searchPapers(subjectId, keyword);

                    mEtSearch.setText(keyword);
                }
            }
        });
        historyList.addAll(loadSearchHistory());
        RecyclerViewUtils.setupRecyclerView(this, mRcvContent, historyAdapter);
        updateHistoryHeaderVisibility();

        resultAdapter = new NoteBookSearchResultRcvAdatper(resultList);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PaperInfoBean paperInfoBean = (PaperInfoBean) adapter.getItem(position);
                PaperInfoActivity.start(NoteBookSearchActivity.this, subjectId, paperInfoBean, getCurPage());
            }
        });
        resultAdapter.setEmptyView(RecyclerViewUtils.createEmptyView(this, mRcvContent, "暂无搜索结果", "", null));
    }

    private void updateHistoryHeaderVisibility() {
        mFmHistoryHeader.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载搜索历史
     *
     * @return 历史数据列表
     */
    public List<String> loadSearchHistory() {
        // Returns a new empty list when the key is absent, for example for a subject that was
        // never searched or after clearSearchHistory deleted the key.
        return Hawk.get(historyKey + subjectId, new ArrayList<String>());
    }

    /**
     * 将搜索内容存入历史记录
     */
    public void saveSearchHistory() {
        // Reads the box instead of taking a parameter, so callers must save while the searched
        // text is still in it.
        String searchText = mEtSearch.getText().toString();
        List<String> historyList = loadSearchHistory();
        // A duplicate keeps its old place instead of moving to the front, and entries past the
        // fifth are dropped. With [a,b,c,d,e], searching f stores [f,a,b,c,d], while searching c
        // stores the list unchanged.
        if (!historyList.contains(searchText)) {
            historyList.add(0, searchText);
        }

        if (historyList.size() > 5) {
            historyList = historyList.subList(0, 5);
        }

        Hawk.put(historyKey + subjectId, historyList);

        this.historyList.clear();
        this.historyList.addAll(historyList);
    }

    public void clearSearchHistory() {
        Hawk.delete(historyKey + subjectId);
        this.historyList.clear();
    }

    public void removeHistory(int position) {
        // position must be a valid index into historyList, as the adapter row supplies it. The
        // list goes back to Hawk right away.
        historyList.remove(position);
        Hawk.put(historyKey + subjectId, historyList);
    }

    @Override
    public void showNoResult() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the search whenever the screen resumes with text in the box, for example when
        // the user comes back from a paper screen, so the results are refreshed. An empty box
        // leaves the history showing.
        String keyword = mEtSearch.getText().toString();
        if (!EmptyUtils.isEmpty(keyword)) {
            presenter.searchPapers(subjectId, keyword);
        }
    }

    @OnClick({R.id.tv_clear, R.id.iv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                clearSearchHistory();
                historyAdapter.notifyDataSetChanged();
                updateHistoryHeaderVisibility();
                break;

            case R.id.tv_cancel:
                onBackPressed();
                break;

            case R.id.iv_delete:
                // Clearing the text fires the text watcher, which hides this icon and restores the
                // history list.
                mEtSearch.setText("");
                break;
        }
    }

    @Override
    public void showSearchResults(List<PaperInfoBean> paperInfoBeans) {
        mEtSearch.clearFocus();
        // Reattaches the result adapter on every reply, because an emptied box may have switched
        // the RecyclerView to the history adapter. The history header stays hidden while results
        // show.
        RecyclerViewUtils.setupRecyclerView(this, mRcvContent, resultAdapter);
        mFmHistoryHeader.setVisibility(View.GONE);
        // Both branches refill resultList and pass the box's current text to the adapter as
        // keyword. A null or empty reply just empties the list.
        if (EmptyUtils.isEmpty(paperInfoBeans)) {
            resultList.clear();
            resultAdapter.setKeyword(mEtSearch.getText().toString());
        } else {
            resultList.clear();
            resultList.addAll(paperInfoBeans);
            resultAdapter.setKeyword(mEtSearch.getText().toString());
        }
    }
}
