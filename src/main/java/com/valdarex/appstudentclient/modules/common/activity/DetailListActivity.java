/*
 * Shows a student's wrong questions, either from a notebook with an exam/tag segmented switch or
 * in practice mode, with a multi-select bar that feeds a PDF download. onCreate runs initData,
 * initViews and initListeners in that order. DetailListController is built with this activity, and
 * the list's data loading and scroll handling go through it. onResume refreshes the header, then
 * either shows the non-member layer or asks the controller to fetch. showLoading, showList and
 * showNoData switch between the loading, list and empty states. The download click stores the
 * selected exam and question-set ids in a SessionManager bundle and routes to the download page.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.adapter.DetailListAdapter;
import com.valdarex.appstudentclient.modules.common.controllers.DetailListController;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 错题本 、错题vip看功能的列表
 */
public class DetailListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created at the start of initData, before any view exists, because initListeners asks it for
     * the RecyclerView scroll listener and every refresh path calls its filterAndFetchData.
     */
    private DetailListController presenter;//定义迪米特原则类

    public ArrayList<Object> items;//错题vip看需要展示的item
    public ArrayList<ArrayList<Object>> itemGroups; //从server获取到的是按试卷分组的，每组内容为一个arrayList，这里将所有arrayList集合在一个arrayList内
    public volatile int pageIndex = 0; // 页码，初始为0
    public boolean isLoading = false; // 防止连续滚动加载
    public boolean isFirstLoad = true; // 是不是第一次加载，标记进入页面后显示的动画与滚动到底部显示的的动画不同
    private TextView title_name;
    private TextView noDataText; // 没有数据时的提示文本
    public ImageView backIcon; // 顶部的返回图标
    public TextView cancelText, multipleModeText; // 顶部切换多选模式的文本
    public RecyclerView recyclerView;
    public Set<Long> selectedIds; // 错题vip看时记录当前已勾选的题目id
    public DetailListAdapter adapter;
    private LinearLayout loadingLayout;
    private RelativeLayout listContainer, noDataContainer; // 列表的容器，加载失败提示的容器
    private ImageView loadingAnim;
    private LinearLayoutManager layoutManager;
    private AnimationDrawable loadingDrawable;
    public SegmentedGroup segmentedGroup; // 错题错题本标识
    public RadioButton examRadio;
    private RadioButton tagRadio;

    public SubjectPlan subjectPlan; // 当前科目的信息
    public ArrayList<Exam> exams; // 当前科目的考试选择列表
    public ArrayList<Tag> tags; // 当前科目的标签选择列表

    public boolean tagMode; // false为试卷模式，true为标签模式
    public boolean practiceMode; // 是否是 错题vip看模式
    private RelativeLayout multiContainer; // 全选的控制
    private TextView chooseCountText, downloadText, multipleTitleText; // 全选按钮区域 chooseCountText 一共选择了多少题 downloadText 下载
    public long notebookId; // 当前错题本的id
    public int subjectBaseId;
    public boolean fromNotebook; // 是否是从错题本进入，否则是从vip看进入
    public Set<Long> pendingIds; // 等待中的id，调用提交接口但服务端还未返回时
    private LinearLayout notVipLayout; // 不是是vip时 展示下载APP层
    /**
     * Static, so it is shared by all instances; it stays 0 until onWindowFocusChanged first runs
     * and computes how many collapsed rows fit below the title bar.
     */
    public static int itemsPerScreen = 0;
    // 存储考试下零散题目id集合
    public Set<Long> examQuestionIds;
    // 存储题集下题目id的集合
    public Set<Long> jkQuestionIds;
    // 本页还要从服务器取的考试题、题集题id
    public Set<Long> fetchQuestionIds, fetchJKQuestionIds;
    // 数据已和本地库同步
    public boolean finishInitialData;

    /**
     * Set in initData and used only by the download click to hand the selection bundle to the next
     * page.
     */
    private SessionManager userManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_detail);

        // The order matters: initViews reads tagMode and practiceMode, and initListeners needs the
        // presenter, and initData sets all of these.
        initData();
        initViews();
        initListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userManager = SessionManager.getInstance(this);
        // 提前初始化数据管理类
        presenter = new DetailListController(this);
        // 读出参数（错题本ID，科目ID，考试列表，标签）
        notebookId = getLongParam("notebookId", 0L);
        // Defaults to 0 when absent; the value is passed unchanged into the download bundle under
        // the same key.
        subjectBaseId = getIntParam("subjectBaseId", 0);
        exams = (ArrayList<Exam>) getSerializableParam("exams");
        tags = (ArrayList<Tag>) getSerializableParam("tags");

        fromNotebook = getBooleanParam("from_notebook", false); // 是否是从错题本进入
        // "showFlag" picks the starting segment: true starts in tag mode, false in exam mode, and
        // initViews checks the matching radio from it.
        tagMode = getBooleanParam("showFlag", false); // 默认是按考试模式
        practiceMode = getBooleanParam("isPractice", false); // 是否是 错题vip看
        subjectPlan = (SubjectPlan) getSerializableParam("subjectPlan"); // 当前科目的信息

        // 初始化一个存储所有题目的list
        items = new ArrayList<>();
        // 初始化存储 考试 问题id的list
        examQuestionIds = new HashSet<>();
        // 初始化存储 题集 问题id的list
        jkQuestionIds = new HashSet<>();

        // The entry source only picks the page name here: B13 from the notebook, C13 from
        // practice.
        if (fromNotebook) {
            setPageName("B13");
        } else {
            setPageName("C13");
            // Exam ids are split by type with a trailing comma after each; for exams (id 5, type
            // 0) and (id 7, type 2) this gives "5," and "7,".
            String ids_before = "";
            String ids_after = "";
            if (exams != null) {
                for (Exam exam : exams) {
                    if (exam.getExamType() == 0) {
                        ids_before += (exam.getExamId() + ",");
                    } else {
                        ids_after += (exam.getExamId() + ",");
                    }
                }
            }
        }

    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.icon_back);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented);
        examRadio = (RadioButton) findViewById(R.id.segement_exam);
        tagRadio = (RadioButton) findViewById(R.id.segment_tag);
        listContainer = (RelativeLayout) findViewById(R.id.listContainer);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingAnim = (ImageView) findViewById(R.id.loadingAnim);

        cancelText = (TextView) findViewById(R.id.tvCancle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        chooseCountText = (TextView) findViewById(R.id.tvChooseCount);
        noDataText = (TextView) findViewById(R.id.no_data_detail);
        multipleModeText = (TextView) findViewById(R.id.tv_multipleMode);
        noDataContainer = (RelativeLayout) findViewById(R.id.content_no_data);
        multiContainer = (RelativeLayout) findViewById(R.id.multiContainer);
        title_name = (TextView) findViewById(R.id.title_name);
        downloadText = (TextView) findViewById(R.id.tvDownload);

        multipleTitleText = (TextView) findViewById(R.id.tv_multiple_title);
        notVipLayout = (LinearLayout) findViewById(R.id.lin_not_vip);
        // The radio is checked here before initListeners attaches the change listener, so the
        // first selection does not trigger refreshList.
        if (tagMode) {
            tagRadio.setChecked(true);
        } else {
            examRadio.setChecked(true);
        }

        // recyclerView 初使化
        layoutManager = new SafeLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // In practice mode the multi-select entry is hidden, so the user cannot enter check mode
        // from the header.
        multipleModeText.setVisibility(practiceMode ? View.GONE : View.VISIBLE);

        if (practiceMode) {
            // 进入vip看
            title_name.setText("弱项训练");
        }
    }

    private void initListeners() {
        // A segment change clears the controller's checked ids, sets tagMode from the checked
        // radio, restores the back icon that multi-select may have hidden, then refetches.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                presenter.clearCheckedIds();
                if (checkedId == examRadio.getId()) {
                    tagMode = false;

                } else {
                    tagMode = true;
                }

                // toggleMultiMode(true) hides the back icon, so switching segments must bring it
                // back.
                if (backIcon.getVisibility() != View.VISIBLE) {
                    backIcon.setVisibility(View.VISIBLE);
                }
                refreshList();
            }
        });

        // 设置事件
        findViewById(R.id.icon_back).setOnClickListener(this);
        cancelText.setOnClickListener(this);
        multipleModeText.setOnClickListener(this);
        // List scrolling is handled by a listener the controller supplies.
        recyclerView.addOnScrollListener(presenter.getRVOnScrollListener());
        downloadText.setOnClickListener(this);
        findViewById(R.id.tv_detail_info).setOnClickListener(this);
    }

    // 刷新顶部区域的显示状态
    private void refreshVisibility() {
        multipleTitleText.setVisibility(View.GONE);
        if (fromNotebook) {

            title_name.setVisibility(View.GONE);
            segmentedGroup.setVisibility(View.VISIBLE);

            if (tagMode) {
                tagRadio.setChecked(true);
            } else {
                examRadio.setChecked(true);
            }
        } else {
            title_name.setVisibility(View.VISIBLE);
            segmentedGroup.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVisibility(); // 刷新顶部区域
        // 获取数据
        if (practiceMode && SessionManager.getInstance(this).getMemberInfo().getMemberFlag() != 1) {
            // Practice mode needs member flag 1; any other value shows the non-member layer and
            // skips fetching entirely.
            notVipLayout.setVisibility(View.VISIBLE);
        }else{
            notVipLayout.setVisibility(View.GONE);
            // Members, and every notebook entry, refetch on each resume, so returning from another
            // page reloads the list.
            presenter.filterAndFetchData();

        }

    }

    /**
     * 展示正在加载动画
     */
    public void showLoading() {
        // Hides the empty view, the multi-select toggle, the cancel text and the bottom bar, so
        // that only the spinner is shown while a request runs.
        if (noDataContainer.getVisibility() == View.VISIBLE) {
            noDataContainer.setVisibility(View.GONE);
        }
        if (multipleModeText.getVisibility() == View.VISIBLE) {
            multipleModeText.setVisibility(View.GONE);

        }
        if (cancelText.getVisibility() == View.VISIBLE) {
            cancelText.setVisibility(View.GONE);

        }
        if (multiContainer.getVisibility() == View.VISIBLE) {
            multiContainer.setVisibility(View.GONE);

        }
        loadingLayout.setVisibility(View.VISIBLE);
        // The image resource is set again each time so a new AnimationDrawable is obtained;
        // showList clears it to 0 and drops the reference.
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        loadingDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        loadingDrawable.start();
        listContainer.setVisibility(View.GONE);
    }

    /**
     * 显示错题列表
     */
    public void showList() {
        // The spinner is torn down only while the loading layout is still showing, so calling
        // showList twice does not stop the drawable a second time.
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

    /**
     * 显示空数据
     */
    public void showNoData() {
        // showList first clears the loading state. The list container it shows is then hidden
        // again for the empty view.
        showList();
        listContainer.setVisibility(View.GONE);
        // Practice mode always gets the fixed empty text; the notebook in tag mode gets the tag
        // string; every other case, including practice entries with tagMode set, gets the exam
        // string.
        if (practiceMode) {
            noDataText.setText("空空如也");
        } else if (fromNotebook && tagMode) { // 错题本过来的标签模式
            noDataText.setText(R.string.error_book_detail_tag_no_data);
        } else {
            noDataText.setText(R.string.error_book_detail_exam_no_data);
        }
        if (multipleModeText.getVisibility() == View.VISIBLE) {
            multipleModeText.setVisibility(View.GONE);
        }
        if (cancelText.getVisibility() == View.VISIBLE) {
            cancelText.setVisibility(View.GONE);
        }

        noDataContainer.setVisibility(View.VISIBLE);
        multipleModeText.setVisibility(View.GONE);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Used by the segment listener; it goes through the same controller entry point that
        // onResume uses.
        presenter.filterAndFetchData();
    }

    public void setCancelVisible(boolean visible) {
        if (visible) {
            cancelText.setVisibility(View.VISIBLE);
        } else {
            cancelText.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 快速点击检测
        if (Utils.isFastDoubleClick()) {
            // Taps that arrive too soon after the last one are dropped before any case runs.
            return;
        }

        switch (v.getId()) {

            // 返回按钮
            case R.id.icon_back:
                onBackPressed();
                break;

            // 取消
            case R.id.tvCancle:
                toggleMultiMode(false);
                break;

            // 显示多选
            case R.id.tv_multipleMode:
                toggleMultiMode(true);
                break;

            // 下载PDF
            case R.id.tvDownload:
                // DownloadActivity reads subjectBaseId, jkQuestionIdsStr and examQuestionIdsStr
                // back by these exact keys, so renaming one side breaks the download parameters.
                // Each set is joined with a comma separator.
                Bundle bundle = new Bundle();
                bundle.putInt("subjectBaseId", subjectBaseId);
                bundle.putString("jkQuestionIdsStr", StringUtils.setToString(jkQuestionIds, ","));
                bundle.putString("examQuestionIdsStr", StringUtils.setToString(examQuestionIds, ","));
                bundle.putString("front_page", getPageInfo().getCurPage());
                userManager.putBundle(bundle);

                // Navigation goes through the notebook download scheme route rather than an
                // explicit intent, so the bundle travels through SessionManager instead of intent
                // extras.
                SchemeRouter.navigate(this, R.string.scheme, R.string.host_notebook, R.string.path_download);

                break;

            case R.id.tv_detail_info:
                ImageUrlHelper.jump2KingPromoteActivity(this);
                break;

            default:
                break;
        }
    }

    // 切换多选
    private void toggleMultiMode(boolean open) {
        // Pending controller requests are cancelled before the mode switches in either direction.
        presenter.cancleAllRequest();
        if (open) {
            // Check mode 1 means multi-select and 0 means normal; onBackPressed tests for 1 to
            // decide whether to leave multi-select or close the page.
            adapter.setCheckMode(1);
            animateMultiBar(true);
            setCancelVisible(true);
            multipleTitleText.setVisibility(View.VISIBLE);
            // The back icon is hidden while selecting; cancel, the back key, or a segment change
            // brings it back.
            backIcon.setVisibility(View.GONE);
            // The list header is removed in multi-select and added back on exit.
            if (adapter != null)
                adapter.removeHeader();
        } else {
            adapter.setCheckMode(0);
            animateMultiBar(false);
            setCancelVisible(false);
            multipleTitleText.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);

            if (adapter != null)
                adapter.addHeader();
        }
    }

    private SpannableString buildSelectedText(int count) {
        // The span covers only the digits after the two-character prefix: for count 12 the text is
        // 已选12题（去除重复题目） and the span runs over [2, 4), from index 2 to the start index plus the
        // digit count.
        SpannableString str = new SpannableString("已选" + count + "题" + "（去除重复题目）");
        str.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.main_color)), 2, String.valueOf(count).length() + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }

    // 全选背景动画
    private void animateMultiBar(final boolean show) {
        // Before sliding in, the bar is made visible and the count is set; download is enabled
        // only when at least one id is selected.
        if (show) {
            multiContainer.setVisibility(View.VISIBLE);
            multipleModeText.setVisibility(View.GONE);
            // 更新已选提示文本
            chooseCountText.setText(buildSelectedText(examQuestionIds.size() + jkQuestionIds.size()));
            if (examQuestionIds.size() + jkQuestionIds.size() > 0) {
                downloadText.setEnabled(true);
            } else {
                downloadText.setEnabled(false);
            }
        }
        // Showing slides from the bar's measured height up to 0. Hiding slides from 0 down by the
        // same height, and the bar becomes GONE only after the animation ends.
        final int start = show ? multiContainer.getMeasuredHeight() : 0;
        final int end = show ? 0 : multiContainer.getMeasuredHeight();


        ObjectAnimator animator = ObjectAnimator.ofFloat(multiContainer, "translationY", start, end);
        animator.setDuration(200);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the hide direction needs end work: the bar is removed from layout and the
                // multi-select entry comes back.
                if (!show) {
                    multiContainer.setVisibility(View.GONE);
                    multipleModeText.setVisibility(View.VISIBLE);

                }

            }
        });

    }

    // 已选题目数量变化
    public void updateSelectedCount() {
        // Updates only while the bar is visible. The two sets are counted separately, so exam
        // {1,2} and question set {2} give 3.
        if (multiContainer.getVisibility() == View.VISIBLE) {
            int count = examQuestionIds.size() + jkQuestionIds.size();
            chooseCountText.setText(buildSelectedText(count));
            if (count > 0) {
                downloadText.setEnabled(true);
            } else {
                downloadText.setEnabled(false);
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Integer division floors the result: with a 1920 window, a 144 title and a 180 row,
        // (1920-144)/180 = 9. The value is recomputed on every focus change, including when focus
        // is lost.
        int rowsPerScreen = (ScreenUtils.getWindowHeight(this) - (int) getResources().getDimension(R.dimen.title_height))
                / (int) getResources().getDimension(R.dimen.group_height_collapse);
        itemsPerScreen = rowsPerScreen;
    }

    @Override
    public void onBackPressed() {
        // While in multi-select, back leaves that mode instead of finishing; a null adapter always
        // falls through to normal back handling.
        if (adapter != null && adapter.getCheckMode() == 1) {
            // 当前为多选模式，点击返回图标时退出多选模式
            toggleMultiMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A layout manager whose layout pass catches IndexOutOfBoundsException, prints the trace and
     * skips that pass, so the exception does not reach the caller.
     */
    private class SafeLinearLayoutManager extends LinearLayoutManager {
        public SafeLinearLayoutManager(Context context) {
            super(context);
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }

}
