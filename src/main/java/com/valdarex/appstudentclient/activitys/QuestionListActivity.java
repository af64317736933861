/*
 * Shows a paged list of wrong questions for one subject and lets the user open a question for
 * review or select several and send them to the black house, a notebook or the print cart.
 * onCreate binds views, reads intent extras in initData and shows the loading state; onResume then
 * resets the controller to page 1 and requests data. showContent renders each page using the
 * controller's pageNo and questionTotalCount, building a new adapter on page 1 and refreshing it
 * on later pages. Selection state lives in the ListView's checked rows, selectedQuestionIds and
 * isSelectAll. With isSelectAll set, the batch actions send the intent's full ID strings;
 * otherwise they send only the checked IDs.
 */
package com.valdarex.appstudentclient.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.adapters.QuestionAdapter;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.JoinNotebookController;
import com.valdarex.appstudentclient.controllers.QuestionListActivityController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.ListRefreshUtil;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.GoSendButton;
import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class QuestionListActivity extends BaseActivity {
    //loading界面的动画
    AnimationDrawable animationDrawable;
    //全局变量存储对象
    AppContext appContext;
    /**
     * Looked up by subjectBaseId in initData; its question count backs the download-cart badge and
     * is raised in setDownloadCartQuestionCount.
     */
    public Subject baseSubject;
    //记录进入题目列表界面的初始标题
    private String titleName;
    //题目列表界面的选中状态
    private boolean isSelectAll = false;
    //点击全选时相对应题组的所有试卷ID以逗号拼接的字符串
    public String examIds;
    //任务类型
    public int taskType;
    //点击全选时相对应题组的所有题目ID以逗号拼接的字符串
    public String examQuestionIdsStr;
    //数据源
    public ArrayList<Question> questions;
    //判断当前ListView选中题目
    public Set<Long> selectedQuestionIds = new HashSet<>();
    //封装底部列表的视图
    public View footer;
    //全部题目数量
    public int mAllQuestionNum;
    //刷新管理
    public ListRefreshUtil listRefreshUtil;
    //底部刷新的动画
    public AnimationDrawable footerAnimationDrawable;

    /**
     * Holds paging state (pageNo, questionTotalCount) and issues the requests; created in
     * initData, so it exists before any listener or onResume uses it.
     */
    QuestionListActivityController mController;
    //加载图片
    ImageLoader imageLoader;
    /**
     * Defaults to 0 when the extra is missing; used for the LocalData lookup and the notebook and
     * print-cart requests.
     */
    public long subjectBaseId;
    //列表适配器
    private QuestionAdapter questionAdapter;
    /**
     * Created together with the footer on the first initFooterView call; onDestroy clears its
     * image only if that call happened.
     */
    private ImageView footerLoading;

    @Bind(R.id.listModeChange)
    TextView listModeChange;

    @Bind(R.id.questionCount)
    TextView questionCount;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.footerLayout)
    LinearLayout footerLayout;

    @Bind(R.id.refresh_loading_layout)
    RelativeLayout refreshLoadingLayout;

    /**
     * Its choice mode is the single source of the list mode: CHOICE_MODE_NONE means a tap opens
     * review, CHOICE_MODE_MULTIPLE means a tap toggles selection.
     */
    @Bind(R.id.questionListView)
    public ListView questionListView;

    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;

    @Bind(R.id.loadingAnim)
    ImageView loadingAnim;

    @Bind(R.id.goSendBtn)
    public GoSendButton goSendBtn;

    /**
     * 回调前往回顾页面
     */
    private CallBackInterface goReviewCallBack = new CallBackInterface() {
        @Override
        public void callBack(Object object) {
            // The adapter must pass the row position as an Integer; another type throws
            // ClassCastException here.
            goReviewActivity((Integer) object);
        }
    };

    /**
     * 开始任务回调函数
     */
    private CallBackInterface goTaskCallBack = new CallBackInterface() {
        @Override
        public void callBack(Object object) {
            // Expects a Long task ID, unboxed into the long parameter.
            showTaskDiaglog((Long) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        //初始化页面名称
        modeName = "错题列表";

        // Views must be bound before initView, setListener and refreshView, which all touch bound
        // fields.
        ButterKnife.bind(this);

        // initData must precede refreshView, which sets the title from titleName and installs
        // listeners that call mController.
        initData();
        initView();
        setListener();

        // Only shows the loading state; the first page request comes from refreshLayout in
        // onResume, which runs after onCreate.
        refreshView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取Intent数据
        titleName = getIntent().getStringExtra("titleName");
        //试卷ID以逗号拼接的字符串
        examIds = getIntent().getStringExtra("examIds");
        // Missing extras fall back to subject 0, total 0 and task type 2.
        subjectBaseId = getIntent().getLongExtra("subjectBaseId", 0L);
        mAllQuestionNum = getIntent().getIntExtra("allQuestionNum", 0);
        taskType = getIntent().getIntExtra("taskType", 2);
        //点击全选时相对应题组的所有题目ID以逗号拼接的字符串
        examQuestionIdsStr = getIntent().getStringExtra("examQuestionIdsStr");

        // appContext and imageLoader come from the same AppContext instance; imageLoader is handed
        // to every new QuestionAdapter.
        appContext = AppContext.getInstance(this);
        mController = new QuestionListActivityController(this);
        baseSubject = LocalData.getBaseSubjectById(subjectBaseId);
        imageLoader = AppContext.getInstance(this).getImageLoader();
    }

    private void initView() {
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // The download-cart button logs the tap and opens DownloadActivity.
        goSendBtn.setCallback(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                LogSystemUtils.i(new LogMsg(modeName, "点击下载车按钮，跳转到下载车页面"));
                BaseController.jump2Activity(QuestionListActivity.this, DownloadActivity.class, false);
            }
        });
    }

    /**
     * 底部加载view初始化
     */
    public void initFooterView() {
        // The footer view, its image and its animation are built once and reused for every later
        // page load.
        if (footer == null) {
            footer = LayoutInflater.from(this).inflate(R.layout.listview_footer_view, null);
            footerLoading = (ImageView) footer.findViewById(R.id.footerLoading);
            footerLoading.setImageResource(R.drawable.footer_loading_anim);
            footerAnimationDrawable = (AnimationDrawable) footerLoading.getDrawable();
        }
        // The footer is re-added on every page load, and showContent removes it once that page
        // arrives. The adapter is set here only when none is set yet, so the scroll position and
        // checked rows are kept.
        questionListView.addFooterView(footer);
        // Started on every call; showContent stops it when the next page arrives.
        footerAnimationDrawable.start();
        if (questionListView.getAdapter() == null) {
            questionListView.setAdapter(questionAdapter);
        }
    }

    /**
     * 初始化页面布局及列表监听，并显示loading
     */
    private void refreshView() {
        title.setText(titleName);
        //设置下拉刷新监听
        listRefreshUtil = new ListRefreshUtil(questionListView, refreshLoadingLayout, this);
        //设置下拉height距离
        listRefreshUtil.paddingTopSize = 12;
        //设置刷新事件
        listRefreshUtil.setOnRefreshListener(new ListRefreshUtil.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses refreshLayout, so it restarts from page 1 like onResume.
                refreshLayout();
            }
        }, 0);

        //题目单击事件
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this listener runs, the ListView has already toggled the tapped
                // row's checked state. A manual tap cancels select-all, so the batch actions then
                // use the individual checked IDs instead of the intent's full ID strings.
                if (isMultipleMode()) {
                    isSelectAll = false;
                    questionAdapter.notifyDataSetChanged();
                    LogUtils.print(questionListView.getCheckedItemCount());
                    updateSelectedCount(questionListView.getCheckedItemCount());
                    // Rebuilds selectedQuestionIds so getSelectedQuestionIds matches the checks
                    // just changed.
                    setSelectedQuestionIds();
                } else {
                    goReviewActivity(position);
                }
            }
        });

        //题目列表滚动事件
        questionListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //加载更多数据
                if (firstVisibleItem + visibleItemCount > totalItemCount - 3) {
                    mController.loadingMoreQuestion();
                }
            }
        });

        // Hides the list until showContent makes it visible.
        showLoading();
    }

    /**
     * 单击题目跳转到错题回顾页面，有订正任务时先弹出任务选择框
     *
     * @param position
     */
    private void goReviewActivity(int position) {
        // Scans every loaded question, not only the tapped one. The first with a positive task ID
        // opens the task dialog and review is skipped, so position is used only when no question
        // carries a task.
        for (Question question : questions) {
            long taskId = question.getTaskId();
            if (taskId > 0) {
                // 弹出选择框
                showTaskDiaglog(taskId);
                return;
            }
        }
        LogSystemUtils.i(new LogMsg(modeName, "点击错题，跳转到错题回顾页面"));
        Bundle bundle = new Bundle();
        // ReviewActivity receives the whole loaded list together with the tapped index.
        bundle.putSerializable("questions", questions);
        bundle.putBoolean("isSetResult", true);
        bundle.putInt("index", position);
        BaseController.jump2Activity(QuestionListActivity.this, ReviewActivity.class, bundle, false);
    }

    /**
     * 跳转到订正页面的选择框
     *
     * @param taskId
     */
    public void showTaskDiaglog(final long taskId) {
        //跳转到订正页面的选择框
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "开始老师订正任务");
        dialog.setContentInfo("有错题包括在老师布置的订正任务中", "是否开始订正？", "");
        dialog.setTailInfo("不了", new AlertDialogFragment.OnNegativeListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        }, "开始订正", new AlertDialogFragment.OnPositiveListener() {
            @Override
            public void onPositive() {
                // The task is loaded only on the positive choice; both buttons dismiss the dialog.
                mController.loadTaskInfo(taskId);
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "AlertDialogFragment");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to the foreground, reloading from page 1 and
        // re-reading the cart count.
        refreshLayout();
        refreshDownloadCartQuestionCount();
    }

    /**
     * 刷新界面
     */
    public void refreshLayout() {
        // Setting pageNo to 1 makes showContent build a fresh adapter and clear checks when the
        // response is rendered.
        mController.pageNo = 1;
        mController.getQuestionDetailList();
    }

    /**
     * 更新已选中数量
     *
     * @param count
     */
    public void updateSelectedCount(int count) {
        if (isMultipleMode()) {
            // The title shows the count only in multiple mode, e.g. 3 gives "已选3题"; backEvent
            // restores titleName.
            title.setText("已选" + count + "题");
        }
    }

    /**
     * 更新题目总和数量
     *
     * @param count
     */
    public void updateTotalCount(int count) {
        // For example, 42 gives "共42题".
        questionCount.setText("共" + count + "题");
    }

    /**
     * 更新为未选状态
     */
    public void unSelectedAll() {
        // The flag is cleared first so that later page loads do not re-check rows; the adapter
        // check skips the list work before the first page is shown.
        isSelectAll = false;
        if (questionAdapter != null) {
            selectedQuestionIds.clear();
            questionListView.clearChoices();
            questionListView.setItemChecked(0, false);
            updateSelectedCount(0);
        }
    }

    /**
     * 更新为选中状态
     */
    public void selectedAll() {
        // Checks only the rows loaded so far, while the title shows the server total. For example,
        // with 20 of 50 loaded, 20 rows are checked and the title reads "已选50题". showContent calls
        // this again for each new page while isSelectAll holds, so appended rows get checked as
        // well.
        isSelectAll = true;
        if (questionAdapter != null) {
            for (int i = 0; i < questionAdapter.getCount(); i++) {
                questionListView.setItemChecked(i, true);
            }
            updateSelectedCount(mController.questionTotalCount);
        }
    }

    /**
     * 显示加载页面
     */
    public void showLoading() {
        //显示界面加载动画
        loadingLayout.setVisibility(View.VISIBLE);
        //设置界面加载动画
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        // The cast reads the animation drawable just assigned, so a fresh instance is started on
        // each call.
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();

        questionListView.setVisibility(View.GONE);
    }

    /**
     * 显示列表内容界面
     */
    public void showContent() {
        // The loading view is torn down only on the first render; later pages find it already GONE
        // and skip this block, which also nulls animationDrawable.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }
        if (questionListView.getVisibility() != View.VISIBLE) {
            questionListView.setVisibility(View.VISIBLE);
        }
        //第一次进入或者刷新界面
        if (mController.pageNo == 1) {
            // Page 1, the first load or a refresh, clears checks and binds a new adapter over
            // questions, so the checked count shown is 0 unless select-all re-checks rows below.
            questionListView.clearChoices();
            questionAdapter = new QuestionAdapter(this,questionListView,questions, imageLoader, selectedQuestionIds, goReviewCallBack, goTaskCallBack);
            questionListView.setAdapter(questionAdapter);

            updateSelectedCount(questionListView.getCheckedItemCount());

            updateTotalCount(mController.questionTotalCount);
        } else {//加载完一页数据
            // Later pages stop and remove the footer that initFooterView added; footer stays null
            // until initFooterView first runs.
            if (footer != null) {
                footerAnimationDrawable.stop();
                questionListView.removeFooterView(footer);
            }
            questionAdapter.notifyDataSetChanged();
        }
        // While select-all is on, every page re-checks all loaded rows, including those just
        // appended.
        if (isSelectAll) {
            questionAdapter.notifyDataSetChanged();
            selectedAll();
        }
    }

    /**
     * 选择ListView选择模式
     *
     * @param isMultiple
     */
    public void setMultipleMode(boolean isMultiple) {
        if (isMultiple) {
            // Entering multiple mode always starts with nothing selected.
            questionListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            unSelectedAll();
        } else {
            // Leaving multiple mode drops select-all, and CHOICE_MODE_NONE makes taps open review
            // again.
            isSelectAll = false;
            questionListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        }
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
    }

    public boolean isMultipleMode() {
        return questionListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE;
    }

    public void setSelectedQuestionIds() {
        selectedQuestionIds.clear();
        // With no checked rows the set stays empty.
        if (questionListView.getCheckedItemCount() == 0) {
            return;
        }
        // Only loaded rows can be collected; for example, rows 0 and 2 checked yield those two
        // question IDs, and the set holds each ID once.
        for (int i = 0; i < questionAdapter.getCount(); i++) {
            if (questionListView.isItemChecked(i)) {
                Question question = (Question) questionAdapter.getItem(i);
                selectedQuestionIds.add(question.getQuestionId());
            }
        }
    }

    public String getSelectedQuestionIds() {
        // Serialized by setToString with a comma separator; used only when select-all is off.
        return BaseController.setToString(selectedQuestionIds, ",");
    }

    /**
     * 刷新下载车上的题目数量
     */
    private void refreshDownloadCartQuestionCount() {
        // Reads the locally cached count on baseSubject.
        int count = baseSubject.getQuestionCount();
        goSendBtn.refreshCartCount(count);
    }

    /**
     * 页面点击响应
     *
     * @param v
     */
    public void activityClickEvent(View v) {
        // Rapid repeat taps are dropped before any handling or logging.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // actionName stays empty for the join buttons and unknown IDs, so only back and mode taps
        // are logged at the end; the join methods log for themselves.
        actionName = "";
        switch (v.getId()) {
            case R.id.title:
                actionName = "点击返回";
                backEvent();
                break;
            case R.id.listModeChange:
                actionName = "点击" + listModeChange.getText().toString();

                // The button text is the state: 多选 goes to 全选, 全选 goes to 反选, and 反选 returns to
                // 全选; backEvent resets it to 多选.
                if ("多选".equals(listModeChange.getText().toString())) {
                    // 设置可以多选 同时弹出底部功能模块
                    setMultipleMode(true);
                    footerLayout.setVisibility(View.VISIBLE);
                    // 多选切换全选
                    listModeChange.setText("全选");
                } else if ("全选".equals(listModeChange.getText().toString())) {
                    // 设置全选
                    selectedAll();
                    listModeChange.setText("反选");
                } else if ("反选".equals(listModeChange.getText().toString())) {
                    // 设置反选
                    unSelectedAll();
                    //反选切换全选
                    listModeChange.setText("全选");
                }
                break;
            case R.id.joinBlackHouse:
                // 加入小黑屋
                joinBlackHouse();
                break;
            case R.id.joinBook:
                // 加入错题本
                joinBook();
                break;
            case R.id.joinSend:
                // 加入下载车
                joinSend();
                break;
            default:
                break;
        }
        if(!StringUtils.isEmpty(actionName)){
            LogSystemUtils.i(new LogMsg(modeName,actionName));
        }
    }

    /**
     * (部分/全部)错题加入小黑屋
     */
    private void joinBlackHouse() {
        // Nothing happens with no checked rows; joinBook and joinSend begin with the same guard.
        if (questionListView.getCheckedItemCount() == 0) {
            return;
        }
        LogSystemUtils.i(new LogMsg(modeName, "点击押入小黑屋"));

        // Select-all sends the intent's full question and exam ID strings, which cover pages not
        // yet loaded; otherwise only the checked IDs are sent, with null exam IDs.
        if (isSelectAll) {
            //加入全部错题到黑屋
            mController.addQuestionsToBlackHouse(examQuestionIdsStr, examIds);
        } else {
            //加入一道或多道错题到黑屋
            mController.addQuestionsToBlackHouse(getSelectedQuestionIds(), null);
        }
    }

    /**
     * (部分/全部)错题加入错题本
     */
    private void joinBook() {
        //如果ListView中没有选中项
        if (questionListView.getCheckedItemCount() == 0) {
            return;
        }
        LogSystemUtils.i(new LogMsg(modeName, "点击加入错题本"));

        JoinNotebookController joinNotebookController;
        // Same split as joinBlackHouse, but with the ID strings in the constructor's argument
        // order.
        if (isSelectAll) {
            //加入全部错题到错题本
            joinNotebookController = new JoinNotebookController(this, subjectBaseId, examIds, examQuestionIdsStr);
        } else {
            //加入一道或多道题目到错题本
            joinNotebookController = new JoinNotebookController(this, subjectBaseId, null, getSelectedQuestionIds());
        }
        joinNotebookController.getNotebookList();
    }

    /**
     * (部分/全部)错题加入打印车
     */
    private void joinSend() {
        if (questionListView.getCheckedItemCount() == 0) {
            return;
        }
        LogSystemUtils.i(new LogMsg(modeName, "点击加入发送"));

        // Same full-or-checked choice as the other batch actions, with the subject ID included.
        if (isSelectAll) {
            //加入全部错题到打印车
            mController.addMultiErrorQuestionToPrintCart(subjectBaseId, examQuestionIdsStr, examIds);
        } else {
            //加入一道或多道题目到打印车
            mController.addMultiErrorQuestionToPrintCart(subjectBaseId, getSelectedQuestionIds(), null);
        }
    }

    public void setDownloadCartQuestionCount(int count) {
        // Adds count to the cached total, e.g. 5 + 3 = 8, stores it through LocalData, then
        // redraws the badge.
        baseSubject.setQuestionCount(baseSubject.getQuestionCount() + count);
        LocalData.setBaseSubjectCount(baseSubject);
        refreshDownloadCartQuestionCount();
    }

    /**
     * 退出事件
     */
    private void backEvent() {
        //如果处于多选状态
        if (isMultipleMode()) {
            // In multiple mode, back leaves that mode instead of closing: selection off, label
            // reset to 多选, footer hidden, title restored.
            setMultipleMode(false);
            listModeChange.setText("多选");
            footerLayout.setVisibility(View.GONE);
            title.setText(titleName);
        } else {
            finish();
        }
    }

    /**
     * 物理back键交由退出事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            // super.onKeyDown is skipped for back, so the default back handling does not also run;
            // the activity closes only through backEvent's finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity's name on the app's request queue.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
        // These references are dropped after super.onDestroy; listRefreshUtil is always set,
        // because refreshView runs in onCreate.
        questionAdapter = null;
        footerAnimationDrawable = null;
        listRefreshUtil.recycleRes();
        if (footerLoading != null) {
            footerLoading.setImageResource(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide transition applies to every finish, including the one from backEvent.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
