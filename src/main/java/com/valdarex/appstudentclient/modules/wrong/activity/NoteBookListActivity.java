/*
 * Shows a subject's notebook as four tabs in a ViewPager, with a revise-status filter popup and a
 * download-mode toggle. initViews reads the subject id from the launching intent, builds one
 * fragment per NoteBookTab in enum order and installs the listeners. The homework tab gets a
 * NoteBookKnowledgeListFragment and each other tab gets a NoteBookListFragment, and later code
 * casts by tab index on that basis. The download checkbox listener and the page listener share the
 * adapter's current position, and the filter clicks push the chosen status to every fragment. Most
 * user actions are also reported through LogSystemUtils with the subjectid as a parameter.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookKnowledgeListFragment;
import com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookListFragment;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功  能：笔记本列表页面
 */
public class NoteBookListActivity extends BaseRxActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tab_type)
    TabLayout mTabType;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;
    @Bind(R.id.cb_select)
    CheckBox mCbSelect;
    @Bind(R.id.cb_download)
    CheckBox mCbDownload;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.iv_search)
    ImageView mIvSearch;
    @Bind(R.id.lin_popup)
    LinearLayout mLinPopup;

    private SUBJECT_INFO subjectInfo;
    private FragmentTabAdapter tabAdapter;
    private String[] tabTitles = {"考试", "作业", "知识点", "错因"};
    /**
     * tabLogNames and tabLogCodes are indexed directly by page position in onPageSelected, so they
     * must keep NoteBookTab's order and have one entry per tab.
     */
    private String[] tabLogNames = {"考试按钮", "作业按钮", "知识点按钮", "错因按钮"};
    private String[] tabLogCodes = {"C20-c1-02", "C20-c1-03", "C20-c1-04", "C20-c1-05"};
    private int currentPage;

    /**
     * Maps a revise status key to the label shown on the filter checkbox: "unrevise" gives 未订正,
     * "revise" gives 已订正, "all" gives 全部题目, and any other key gives an empty string. A null key
     * throws NullPointerException because equals is called on it.
     */
    public static String getReviseStatusText(String reviseStatus) {
        return reviseStatus.equals("unrevise") ? "未订正" :
                reviseStatus.equals("revise") ? "已订正" :
                reviseStatus.equals("all") ? "全部题目" : "";
    }
    @Override
    public String getPageName() {
        // 当前页面编号
        return "C20";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notebook_list;
    }

    @Override
    protected void initViews() {
        // The subject base id comes from the "a" extra written by launch; if it is missing, -1 is
        // passed to getIcon.
        subjectInfo = SUBJECT_INFO.getIcon(getIntent().getIntExtra("a", -1));
        mTvTitle.setText(subjectInfo.getSubjectName());
        // The select checkbox only shows or hides the filter popup. applyReviseFilter unchecks it
        // after a choice, which hides the popup again.
        mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                mLinPopup.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mCbDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Entering download mode swaps the download checkbox and the search icon for the
                // cancel text. Tapping cancel unchecks the box and so restores them.
                mTvCancel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mCbDownload.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                mIvSearch.setVisibility(isChecked ? View.GONE :View.VISIBLE);
                // The mode goes to the fragment at the adapter's current position, which
                // onPageSelected updates before it calls setChecked, so on a page change the new
                // page receives the state. Position 1 is the homework tab, built as a
                // NoteBookKnowledgeListFragment, so it takes setSelectMode; the other tabs take
                // setDownloadMode.
                Fragment currFragment = tabAdapter.getCurrentFragment();
                if (tabAdapter.getCurrentPosition() == NoteBookTab.NOTEBOOK_HOMEWORK.index) {
                    ((NoteBookKnowledgeListFragment) currFragment).setSelectMode(isChecked);
                } else {
                    ((NoteBookListFragment) currFragment).setDownloadMode(isChecked);
                }
                // Only turning download mode on is logged, and that includes a page change that
                // sets the box to checked.
                if (isChecked) {
                    HashMap logParameters = new HashMap<>();
                    logParameters.put("subjectid", subjectInfo.getSubjectBaseId() + "");
                    LogSystemUtils.getInstance(NoteBookListActivity.this).info(LogEventEnum.Click, getPageInfo(),
                            "下载按钮",
                            logParameters,
                            "C20-c1-06");
                }
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Fragments and titles are built in enum declaration order, so a list index equals
        // NoteBookTab.index (0 to 3). Every index-based cast relies on this.
        for (NoteBookTab tab : NoteBookTab.values()) {
            if (tab.type.equals("homework")) {
                fragments.add(NoteBookKnowledgeListFragment.newInstance(tab.type, tab.typeName, subjectInfo.getSubjectBaseId()));
            } else {
                fragments.add(NoteBookListFragment.newInstance(tab.type, tab.typeName, subjectInfo.getSubjectBaseId()));
            }
            titles.add(tab.typeName);
            mTabType.addTab(mTabType.newTab().setText(tab.typeName));
        }
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        mVpContent.setAdapter(tabAdapter);
        // With four pages, a limit of 4 keeps every other page within range, so no tab's fragment
        // view is torn down while swiping across the tabs.
        mVpContent.setOffscreenPageLimit(4);
        mVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The adapter position must be set before setChecked below, because changing the
                // checkbox fires the download listener, which acts on the adapter's current
                // fragment.
                currentPage = position;
                tabAdapter.setCurrentPosition(position);
                if (position == NoteBookTab.NOTEBOOK_HOMEWORK.index) {
                    NoteBookKnowledgeListFragment fragment =
                            (NoteBookKnowledgeListFragment) tabAdapter.getItem(position);
                    // The checkbox is synced to the new page's own mode. CompoundButton fires its
                    // listener only when the state actually changes: for example, moving from exam
                    // in download mode (checked) to homework not in select mode unchecks the box
                    // and brings back the search icon.
                    mCbDownload.setChecked(fragment.isSelectMode());
                } else {
                    NoteBookListFragment fragment =
                            (NoteBookListFragment) tabAdapter.getItem(position);
                    mCbDownload.setChecked(fragment.isDownloadMode());
                }
                HashMap logParameters = new HashMap<>();
                logParameters.put("subjectid", subjectInfo.getSubjectBaseId() + "");
                LogSystemUtils.getInstance(NoteBookListActivity.this).info(LogEventEnum.Click, getPageInfo(),
                        tabLogNames[position],
                        logParameters,
                        tabLogCodes[position]);
            }
        });
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles and links tab
        // taps with page swipes.
        mTabType.setupWithViewPager(mVpContent);
    }

    /**
     * Counter that applyReviseFilter walks to know which fragment it is on; it is 0 between calls.
     */
    private int applyIndex;

    private void applyReviseFilter(String status) {
        mCbSelect.setText(getReviseStatusText(status));
        // Every tab receives the new status, not just the visible one. The fragment at index 1
        // (homework) takes changeReviseStatus, and the others take switchReviseStatus.
        for (Fragment fragment : tabAdapter.getFragments()) {
            if (applyIndex == NoteBookTab.NOTEBOOK_HOMEWORK.index) {
                ((NoteBookKnowledgeListFragment) fragment).changeReviseStatus(status);
            } else {
                ((NoteBookListFragment) fragment).switchReviseStatus(status);
            }
            applyIndex++;
        }
        // Reset so that the next call starts counting from the first fragment again.
        applyIndex = 0;
        mCbSelect.setChecked(false);
    }

    /**
     * subjectBaseId is stored under "a" and read in initViews. front_page is stored, but this class
     * never reads it back.
     */
    public static void launch(Context context, int subjectBaseId, String front_page) {
        Intent intent = new Intent(context, NoteBookListActivity.class);
        intent.putExtra("a", subjectBaseId);
        intent.putExtra("front_page",front_page );
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_left, R.id.tv_cancel, R.id.tv_select_unsolved, R.id.tv_select_solved, R.id.tv_select_all, R.id.iv_search})
    public void onViewClicked(View view) {
        // All six click targets come here and are told apart by id. Each filter entry applies its
        // status, then logs the click with its own event code.
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_select_unsolved:
                applyReviseFilter("unrevise");
                HashMap map1 = new HashMap<>();
                map1.put("subjectid", subjectInfo.getSubjectBaseId() + "");
                LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "未订正按钮", map1, "C20-c1-10");
                break;
            case R.id.tv_select_solved:
                applyReviseFilter("revise");
                HashMap map2 = new HashMap<>();
                map2.put("subjectid", subjectInfo.getSubjectBaseId() + "");
                LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "已订正按钮", map2, "C20-c1-09");
                break;
            case R.id.tv_select_all:
                applyReviseFilter("all");
                HashMap map3 = new HashMap<>();
                map3.put("subjectid", subjectInfo.getSubjectBaseId() + "");
                LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "全部题目按钮", map3, "C20-c1-08");
                break;
            case R.id.tv_cancel:
                // Unchecking fires the download listener, which leaves download mode on the
                // current fragment and restores the toolbar views.
                mCbDownload.setChecked(false);
                break;
            case R.id.iv_search:
                // Unlike the filter clicks, the search click is logged with no parameters.
                LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "搜索按钮",
                        null,
                        "C20-c1-01");
                NoteBookSearchActivity.start(this, subjectInfo.getSubjectBaseId(),getCurPage() );
                break;
        }
    }

    /**
     * Describes each tab: index is its page position, type is passed to the fragment and decides
     * the fragment's class, and typeName is the tab label.
     */
    private enum NoteBookTab {

        NOTEBOOK_EXAM(0, "exam", "考试", "C20-c1-02"),
        NOTEBOOK_HOMEWORK(1, "homework", "作业", "C20-c1-03"),
        NOTEBOOK_KNOWLEDGE(2, "knowledge", "知识点", "C20-c1-04"),
        NOTEBOOK_TAG(3, "tag", "错因", "C20-c1-05");

        protected int index;
        protected String type;
        protected String typeName;
        protected String logNumber;

        NoteBookTab(int index, String type, String typeName, String logNumber) {
            this.index = index;
            this.type = type;
            this.typeName = typeName;
            this.logNumber = logNumber;
        }

        /**
         * Linear search by index that returns null when no tab has that index, e.g. getItem(4).
         */
        protected static NoteBookTab getItem(int index) {
            for (NoteBookTab tab : NoteBookTab.values()) {
                if (tab.index == index) {
                    return tab;
                }
            }
            return null;
        }
    }
}
