/*
 * Shows the questions of one notebook, grouped by exam or by tag, and lets the user pick questions
 * in a multi-select mode and pass them to the download page. Loading is handed to a
 * DetailListPresenter built with this activity; it runs on every resume and on every tab switch.
 * showLoading, hideLoading and showNoData swap between the loading, list and empty layouts. The
 * picked question ids live in examQuestionIds and jkQuestionIds, whose combined size drives the
 * selected-count bar and the download button.
 */
package com.valdarex.appstudentclient.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.DetailListAdapter;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.navigation.PageRouter;
import com.valdarex.appstudentclient.presenter.DetailListPresenter;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.baselibrary.utils.ScreenUtils;
import com.valdarex.loglibrary.LogConfig;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 题本详情--选择题目--主页面
 */

public class DetailListActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "NotebookDetailActivity";
    public RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public DetailListAdapter adapter;
    private ImageView loadingAnim;
    private AnimationDrawable loadingDrawable;
    //可见条目数量
    public static int visibleItemCount = 0;

    public TextView cancelButton;//取消开启多选模式按钮
    private RelativeLayout listContainer, noDataLayout, multiContainer;
    private LinearLayout loadingLayout;
    private TextView titleView, noDataText, selectedCountText,  multipleTitle;
    public TextView multipleModeButton;//多选按钮
    private TextView downloadButton;//下载按钮
    public RadioButton examRadio;
    private RadioButton tagRadio;
    public ImageView backIcon;
    public SegmentedGroup segmentedGroup;


    public volatile int pendingLoads = 0;
    public boolean unusedFlag = false;
    public boolean autoRefresh = true;
    public boolean fromNotebook;//是否是从错题本页面跳转过来的
    public boolean showTagFlag;
    public Set<Long> selectedIdSet,unusedIdSet;
    public Set<Long> examQuestionIds, jkQuestionIds;//被选的 题目id
    public ArrayList<Exam> exams;
    public ArrayList<Tag> tags;
    private DetailListPresenter presenter;
    public long notebookId;
    public int subjectBaseId;
    private AppDataManager downloadHelper;
    public ArrayList<ArrayList<Object>> itemGroups;
    public ArrayList<Object> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_detail);
        setPageName("错题列表页");
        // initData must run before initViews, because initViews reads showTagFlag to pick the
        // checked tab. initListeners runs last because it needs both the views and the presenter.
        initData();
        initViews();
        initListeners();
        trackPageView();
    }
    /*******************************************数数统计**********************************************/
    private void trackPageView() {
        EventLogger.getInstance(this)
                .logEvent(LogConfig.EventType.PageView, "错题列表页", "查看_错题列表页面", null);
    }

    private void initData() {
        downloadHelper = AppDataManager.getInstance(this);

        presenter = new DetailListPresenter(this);

        // Each getParam call supplies the value used when the extra is absent, so a missing
        // notebookId reads as 0 and both flags read as false.
        notebookId = getParam("notebookId", 0L);
        subjectBaseId = getParam("subjectBaseId", 0);
        exams = (ArrayList) getSerializableParam("exams");
        tags = (ArrayList) getSerializableParam("tags");
        fromNotebook = getParam("from_notebook", false);
        showTagFlag = getParam("showFlag", false);//是否是展示标签 默认展示考试

        setFrontPage(getStringParam("front_page"));

        items = new ArrayList<>();
        examQuestionIds = new HashSet<>();
        jkQuestionIds = new HashSet<>();
    }

    private void initViews(){
        backIcon = (ImageView) findViewById(R.id.icon_back);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented);
        examRadio = (RadioButton) findViewById(R.id.segement_exam);
        tagRadio = (RadioButton) findViewById(R.id.segment_tag);
        listContainer = (RelativeLayout) findViewById(R.id.listContainer);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingAnim = (ImageView) findViewById(R.id.loadingAnim);
        cancelButton = (TextView) findViewById(R.id.tvCancle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selectedCountText = (TextView) findViewById(R.id.tvChooseCount);
        noDataText = (TextView) findViewById(R.id.no_data_detail);
        multipleModeButton = (TextView) findViewById(R.id.tv_multipleMode);
        noDataLayout = (RelativeLayout) findViewById(R.id.content_no_data);
        multiContainer = (RelativeLayout) findViewById(R.id.multiContainer);
        titleView = (TextView) findViewById(R.id.title_name);
        downloadButton = (TextView) findViewById(R.id.tvDownload);
        multipleTitle = (TextView) findViewById(R.id.tv_multiple_title);

        // The tab is checked here, before initListeners attaches the checked-change listener, so
        // setting it at startup does not call reloadData.
        if (showTagFlag) {
            tagRadio.setChecked(true);
        } else {
            examRadio.setChecked(true);
        }
        // SafeLinearLayoutManager is used so an IndexOutOfBoundsException during child layout is
        // printed instead of escaping onLayoutChildren.
        layoutManager = new SafeLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }
    private void initListeners(){
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the exam button counts as the tag tab.
                if (checkedId == examRadio.getId()) {
                    showTagFlag = false;
                } else {
                    showTagFlag = true;
                }
                // Multi-select mode hides the back icon, so switching tabs shows it again before
                // the list reloads.
                if (backIcon.getVisibility() != View.VISIBLE) {
                    backIcon.setVisibility(View.VISIBLE);
                }
                reloadData();
            }
        });
        findViewById(R.id.icon_back).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        multipleModeButton.setOnClickListener(this);
        // The scroll listener comes from the presenter, so scroll handling for the list lives
        // there rather than in this activity.
        recyclerView.addOnScrollListener(presenter.getScrollListener());
        downloadButton.setOnClickListener(this);
    }

    private void updateTitleVisibility() {
        multipleTitle.setVisibility(View.GONE);
        // Only a page opened from the notebook shows the exam/tag tabs; otherwise the plain title
        // is shown and the tabs are hidden.
        if (fromNotebook) {
            titleView.setVisibility(View.GONE);
            segmentedGroup.setVisibility(View.VISIBLE);
            if (showTagFlag) {
                tagRadio.setChecked(true);
            } else {
                examRadio.setChecked(true);
            }
        } else {
            titleView.setVisibility(View.VISIBLE);
            segmentedGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTitleVisibility();//更新title
        // Loading in onResume rather than onCreate refetches the list each time the page returns
        // to the foreground, for example after coming back from the download page.
        presenter.loadData();//加载试题列表数据
    }

    /**
     * 显示加载界面 隐藏其他布局
     */
    public void showLoading() {
        // Every other state is hidden first, so only the loading layout is showing while data
        // loads.
        if (noDataLayout.getVisibility() == View.VISIBLE) {
            noDataLayout.setVisibility(View.GONE);
        }
        if (multipleModeButton.getVisibility() == View.VISIBLE) {
            multipleModeButton.setVisibility(View.GONE);
        }
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setVisibility(View.GONE);
        }
        if (multiContainer.getVisibility() == View.VISIBLE) {
            multiContainer.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.VISIBLE);

        // 为ImageView设置Drawable对象
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        // 取得AnimationDrawable对象
        loadingDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        // 启动动画
        loadingDrawable.start();
        // The list is hidden last; hideLoading shows it again.
        listContainer.setVisibility(View.GONE);
    }

    public void hideLoading() {
        // The drawable is stopped and released only when the loading layout is still showing, so a
        // second call does nothing to it.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadingDrawable.stop();
            loadingDrawable = null;
            loadingAnim.setImageResource(0);
        }
        if (listContainer.getVisibility() == View.GONE) {
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showNoData() {
        hideLoading();
        listContainer.setVisibility(View.GONE);
        // The tag message is used only when the tabs are shown and the tag tab is active; every
        // other case gets the exam message.
        if (fromNotebook && showTagFlag) {
            noDataText.setText(R.string.error_book_detail_tag_no_data);
        } else {
            noDataText.setText(R.string.error_book_detail_exam_no_data);
        }
        if (multipleModeButton.getVisibility() == View.VISIBLE) {
            multipleModeButton.setVisibility(View.GONE);
        }
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setVisibility(View.GONE);
        }
        noDataLayout.setVisibility(View.VISIBLE);
        multipleModeButton.setVisibility(View.GONE);
    }

    public void reloadData() {
        presenter.loadData();
    }

    /**
     * 设置取消选择按钮是否可见
     */
    public void setCancelVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
        if (visible) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the last one are ignored, so one tap cannot run an action
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.icon_back) {
            goBack();

        } else if (i == R.id.tvCancle) {
            EventLogger.getInstance(this)
                    .logEvent(LogConfig.EventType.Click, "错题列表页", "点击_取消", null);
            toggleMultipleMode(false);

        } else if (i == R.id.tv_multipleMode) {
            EventLogger.getInstance(this)
                    .logEvent(LogConfig.EventType.Click, "错题列表页", "点击_下载", null);
            toggleMultipleMode(true);

        } else if (i == R.id.tvDownload) {
            // The id sets are joined with commas, so {3, 7} becomes "3,7" (a HashSet gives no
            // fixed order). These values are stored through downloadHelper before the download
            // route is opened.
            Bundle b = new Bundle();
            b.putInt("subjectBaseId", subjectBaseId);
            b.putString("jkQuestionIdsStr", ResUtils.join(jkQuestionIds, ","));
            String examIdsStr = ResUtils.join(examQuestionIds, ",");
            b.putString("examQuestionIdsStr", examIdsStr);
            b.putString("front_page", getPageName());
            downloadHelper.saveDownloadParams(b);
            PageRouter.open(this, R.string.scheme, R.string.host_notebook, R.string.path_download);

        }
    }

    private void toggleMultipleMode(boolean isMultipleMode) {
        // presenter.reset runs first in both directions. Check mode 1 is multi-select and 0 is
        // normal browsing; goBack tests the same value.
        presenter.reset();
        if (isMultipleMode) {
            adapter.setCheckMode(1);
            animateMultiContainer(true);
            setCancelVisible(true);
            multipleTitle.setVisibility(View.VISIBLE);
            // The back icon is hidden while selecting, so the cancel button or the back key ends
            // the mode.
            backIcon.setVisibility(View.GONE);

            if (adapter != null) {
                adapter.hideSearchHeader();
            }
        } else {
            adapter.setCheckMode(0);
            animateMultiContainer(false);
            setCancelVisible(false);
            multipleTitle.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);

            if (adapter != null) {
                adapter.showSearchHeader();
            }
        }
    }

    private SpannableString buildSelectedText(int selectedCount) {
        String str = "已选" + selectedCount + "题（去除重复题目）";
        SpannableString spannableString = new SpannableString(str);
        // The span starts after the two-character prefix and covers only the digits. With 15
        // selected, the text is "已选15题（去除重复题目）" and indices 2 to 4 cover "15", which is drawn in
        // main_color.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 2, String.valueOf(selectedCount).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void animateMultiContainer(boolean isShow) {
        if (isShow) {
            multiContainer.setVisibility(View.VISIBLE);
            multipleModeButton.setVisibility(View.GONE);
            // The count is the sum of both sets. Duplicates are removed only inside each set.
            int itemCount = examQuestionIds.size() + jkQuestionIds.size();
            selectedCountText.setText(buildSelectedText(itemCount));

            if (itemCount > 0) {
                downloadButton.setEnabled(true);
            } else {
                downloadButton.setEnabled(false);
            }
        }
        // A final copy is needed because the anonymous listener below reads it.
        final boolean show = isShow;
        // When showing, the bar is made visible first and then slides from its measured height up
        // to 0. When hiding, it slides from 0 down to its height and is set to GONE only in
        // onAnimationEnd, so it stays visible while it moves.
        float startY = isShow ? multiContainer.getMeasuredHeight() : 0;
        float endY = isShow ? 0 : multiContainer.getMeasuredHeight();
        // ObjectAnimator:属性动画API根据Y坐标的起始值 来动态的执行动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(multiContainer, "translationY", startY, endY);
        animator.setDuration(200);
        animator.start();
        // 添加监听器
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 关闭状态时隐藏多选栏并显示多选按钮
                if (!show) {
                    multiContainer.setVisibility(View.GONE);
                    multipleModeButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 当选中状态的时候 更新按钮数量
     */
    public void updateSelectedCount() {
        // The count is updated only while the selection bar is showing. When the bar is next
        // opened, animateMultiContainer recomputes it.
        if (multiContainer.getVisibility() == View.VISIBLE) {
            int itemCount = examQuestionIds.size() + jkQuestionIds.size();
            selectedCountText.setText(buildSelectedText(itemCount));
            if (itemCount > 0) {
                downloadButton.setEnabled(true);
            } else {
                downloadButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This is the number of collapsed group rows that fit below the title bar, found by
        // integer division. With a 1920 px screen, a 144 px title and 120 px rows, (1920 − 144) /
        // 120 = 14. The field is static, so every instance shares the latest value.
        visibleItemCount = (ScreenUtils.getScreenHeight(this) - (int) getResources().getDimension(R.dimen.title_height)) / (int) getResources().getDimension(R.dimen.group_height_collapse);
    }

    @Override
    public void goBack() {
        //如果当前处于多选模式下，返回键关闭多选模式。否则退出activity
        if (adapter  != null && adapter.getCheckMode() == 1) {
            toggleMultipleMode(false);
        } else {
            super.goBack();
        }
    }
    /**
     * 布局时忽略 IndexOutOfBoundsException 的 LinearLayoutManager
     */
    private class SafeLinearLayoutManager extends LinearLayoutManager {

        public SafeLinearLayoutManager(Context context) {
            super(context);
        }

        public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // If the exception is caught, this layout pass is abandoned and its stack trace is
            // printed.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
