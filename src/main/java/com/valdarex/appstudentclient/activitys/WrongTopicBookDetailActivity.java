/*
 * Shows one wrong-question notebook in one of two views, grouped by exam or by tag, and acts on
 * the rows the user selects. onCreate binds the views, reads the notebook from the intent and
 * shows a loading animation. onResume asks a controller, built with this activity, for the
 * classified questions. showExamResult, showTagResult and showNullData render the exam or tag
 * list, or an empty placeholder, and hide the loading state. mCurrentFlag picks which result list,
 * adapter and choice set every selection, count and id method uses. The list-mode button's text
 * acts as the selection state: 多选 enters multi-select, then it alternates between 全选 (check all)
 * and 反选 (clear all) until backEvent resets it. In multi-select, the checked rows are joined into
 * a question-id string that is sent to the black-house, notebook or print-cart actions.
 */
package com.valdarex.appstudentclient.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.NotebookExamAdapter;
import com.valdarex.appstudentclient.adapters.NotebookTagAdapter;
import com.valdarex.appstudentclient.beans.ExamOrTagResult;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.JoinNotebookController;
import com.valdarex.appstudentclient.controllers.WrongTopicBookDetailController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.GoSendButton;
import com.valdarex.appstudentclient.views.IndexableListView.IndexableListView;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WrongTopicBookDetailActivity extends BaseActivity {

    /**
     * UMeng统计页面名称
     */
    private final String mPageName = "WrongTopicBookDetailActivity";
    @Bind(R.id.title)
    protected TextView mTitle;
    @Bind(R.id.questionCount)
    protected TextView mQuestionCount;
    @Bind(R.id.listModeChange)
    protected TextView mListChangeMode;
    @Bind(R.id.content)
    protected RelativeLayout mContentLayout;
    @Bind(R.id.searchTextView)
    protected TextView mSearchText;
    @Bind(R.id.content_header)
    protected LinearLayout mContentHeader;
    @Bind(R.id.footer)
    protected LinearLayout mContentFooter;
    @Bind(R.id.exam)
    protected TextView mExam;
    @Bind(R.id.tag)
    protected TextView mTag;
    @Bind(R.id.listview)
    public IndexableListView mDataListView;
    @Bind(R.id.content_no_data)
    protected ImageView mContentNoData;
    @Bind(R.id.goSendBtn)
    public GoSendButton mGoSendBtn;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.loadingAnim)
    ImageView loadingAnim;
    @Bind(R.id.list_content)
    RelativeLayout mListContent;

    /**
     * Values for mCurrentFlag and mShowFlag: 0 selects the exam grouping and 1 the tag grouping.
     */
    public final int FLAG_EXAM = 0;
    public final int FLAG_TAG = 1;

    public NotebookExamAdapter mExamAdapter = null;
    public NotebookTagAdapter mTagAdapter = null;

    /**
     * 控制器
     */
    private WrongTopicBookDetailController mController;


    /**
     * Decides which result list, adapter and choice set the selection, count and id methods work
     * on; it is set only by showExamResult and showTagResult.
     */
    public int mCurrentFlag = FLAG_EXAM;
    /**
     * Set by showMultiMode and cleared by backEvent; backEvent reads it to choose between leaving
     * multi-select and finishing the activity.
     */
    public boolean isMultiMode = false;
    /**
     * Exam ids and tag names of the chosen rows; both stay null until something creates them, and
     * each is handed to its adapter when that adapter is built.
     */
    public Set<Long> mExamChoosenIds = null;
    public Set<String> mTagChoosenIds = null;
    public List<ExamOrTagResult> mExamResult;
    public List<ExamOrTagResult> mTagResult;
    /**
     * Starts from the intent's showFlag extra, defaulting to the exam view, and then matches
     * mCurrentFlag after every show call.
     */
    public int mShowFlag = FLAG_EXAM;
    public NoteBook mNoteBook;
    /**
     * Refilled by getSeletcedQuestionIds with the chosen rows, so it only matches the id string
     * after that call has run.
     */
    private ArrayList<ExamOrTagResult> mChoosenItemsList = new ArrayList<ExamOrTagResult>();

    AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_topic_book_detail);
        modeName = "错题详情";
        // Must follow setContentView because binding looks up views in the inflated layout;
        // initView, setListener and refreshView all use the bound fields.
        ButterKnife.bind(this);
        //2.初始化数据
        initData();
        //3.初始化View
        initView();
        //4.设置监听器
        setListener();
        //5.刷新页面数据：想组件中填充数据
        refreshView();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The caller must put a NoteBook under "notebook"; refreshView, onResume and the button
        // handlers all dereference it without a check.
        mNoteBook = (NoteBook) this.getIntent().getSerializableExtra("notebook");
        mShowFlag = this.getIntent().getIntExtra("showFlag", FLAG_EXAM);
        mController = new WrongTopicBookDetailController(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {

        mContentLayout = (RelativeLayout) findViewById(R.id.content);
        mExam = (TextView) findViewById(R.id.exam);
        mTag = (TextView) findViewById(R.id.tag);
        mDataListView = (IndexableListView) findViewById(R.id.listview);

        // Turns on the list's fast-scroll handle; the show methods then turn its index scroller on
        // for tags and off for exams.
        mDataListView.setFastScrollEnabled(true);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        //设置Listview控件的OnItem单击事件侦听
        mDataListView.setOnItemClickListener(mController.getOnItemClickListener());

        //底部按钮的单击事件监听
        mGoSendBtn.setCallback(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                LogSystemUtils.i(new LogMsg(modeName, "点击下载车按钮，进入下载车页面"));
                //跳转到下载车页面
                LocalData.subjectIndex = mNoteBook.getSubjectBaseId().intValue() - 1;
                BaseController.jump2Activity(WrongTopicBookDetailActivity.this, DownloadActivity.class, false);
            }
        });
    }

    /**
     * 刷新View的数据源
     */
    private void refreshView() {
        mTitle.setText(mNoteBook.getNotebookName());
        // Hides the header and list content until hideLoadingToShowData runs, which happens
        // through showExamResult, showTagResult or showNullData.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //友盟统计启示
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        //请求网络数据
        mController.getClassifiedNoteBookQuestions(mNoteBook.getId(), mNoteBook.getSubjectBaseId());
        //初始化底部打印车图标的 题目显示数量
        mGoSendBtn.refreshCartCount(LocalData.getDownloadCartQuestionCount(mNoteBook.getSubjectBaseId().intValue()));
    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计结束
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 控件的单击事件侦听
     *
     * @param v
     */
    public void activityClickEvent(View v) {
        // A click that comes too soon after the previous one is dropped entirely, with no action
        // and no log entry.
        if (!Utils.isFastDoubleClick()) {
            // Cleared so the log call at the end only fires for cases that set a name; the three
            // join cases log for themselves, and only when rows are checked.
            actionName = "";
            switch (v.getId()) {
                case R.id.title:
                    //如果是多选
                    actionName = "点击返回";
                    backEvent();
                    break;
                case R.id.listModeChange:// 多选/全选/反选
                    actionName = "点击" + mListChangeMode.getText().toString();
                    // With no rows in the active grouping, the button does nothing, and this
                    // return also skips the log call below.
                    if ((mCurrentFlag == FLAG_EXAM && (mExamResult == null || mExamResult.size() == 0))
                            || (mCurrentFlag == FLAG_TAG && (mTagResult == null || mTagResult.size() == 0))) {
                        return;
                    }
                    // 多选
                    if ("多选".equals(mListChangeMode.getText().toString())) {
                        mListChangeMode.setText("全选");
                        showMultiMode();
                        // 全选
                    } else if ("全选".equals(mListChangeMode.getText().toString())) {
                        mListChangeMode.setText("反选");
                        selectedAll();
                        updateTitleChoosenCount();
                        // 反选
                    } else if ("反选".equals(mListChangeMode.getText().toString())) {
                        mListChangeMode.setText("全选");
                        unSelectedAll();
                        updateTitleChoosenCount();
                    }
                    break;
                case R.id.joinBlackHouse:// 加入小黑屋
                    joinBlackHouse();
                    break;
                case R.id.joinBook:// 加入错题本
                    joinBook();
                    break;
                case R.id.joinSend:// 加入发送
                    joinSend();
                    break;
                case R.id.searchTextView:
                    actionName = "点击搜索，跳转到搜索页";
                    BaseController.jump2SearchActivity(WrongTopicBookDetailActivity.this, mNoteBook.getSubjectBaseId(), false);
                    break;
                case R.id.exam:
                    actionName = "点击试卷，显示试卷维度错题本详情";
                    showExamResult();
                    break;
                case R.id.tag:
                    actionName = "点击标签，显示标签维度错题本详情";
                    showTagResult();
                    break;
                default:
                    break;
            }
            if (!StringUtils.isEmpty(actionName)) {
                LogSystemUtils.i(new LogMsg(modeName, actionName));
            }
        }
    }

    private void joinBlackHouse() {
        // Each join action only proceeds when at least one list row is checked.
        if (mDataListView.getCheckedItemCount() > 0) {
            LogSystemUtils.i(new LogMsg(modeName, "点击押入小黑屋"));
            // The id string argument is built before the chosen-item list is read, so the
            // controller receives a list that matches that string.
            mController.addQuestionsToBlackHouse(getSeletcedQuestionIds(), mChoosenItemsList, mCurrentFlag);
        }
    }

    private void joinBook() {
        if (mDataListView.getCheckedItemCount() > 0) {
            LogSystemUtils.i(new LogMsg(modeName, "点击加入错题本"));
            // Receives the subject id and the joined question ids, then loads the notebook list.
            JoinNotebookController joinNotebookController = new JoinNotebookController(this,
                    mNoteBook.getSubjectBaseId().intValue(), null, getSeletcedQuestionIds());
            joinNotebookController.getNotebookList();
        }
    }

    private void joinSend() {
        if (mDataListView.getCheckedItemCount() > 0) {
            LogSystemUtils.i(new LogMsg(modeName, "点击加入发送"));
            mController.addMultiErrorQuestionToPrintCart(mNoteBook.getSubjectBaseId().intValue(), getSeletcedQuestionIds(), null);
        }
    }

    /**
     * 按试卷显示
     */
    public void showExamResult() {
        // Called first so the loading animation is stopped before either the list or the empty
        // placeholder is shown.
        hideLoadingToShowData();
        mCurrentFlag = FLAG_EXAM;
        mShowFlag = mCurrentFlag;
        // The active tab is drawn in login_background and the inactive one in hint_text;
        // showTagResult swaps the two colours.
        mExam.setTextColor(getResources().getColor(R.color.login_background));
        mTag.setTextColor(getResources().getColor(R.color.hint_text));

        if (mContentNoData.getVisibility() == View.VISIBLE) {
            mContentNoData.setVisibility(View.GONE);
        }

        // A null or empty list shows the placeholder. Otherwise a new adapter is built on each
        // call from the current results and the exam choice set.
        if (mExamResult == null || mExamResult.size() == 0) {
            showNullData();
        } else {
            mExamAdapter = new NotebookExamAdapter(this, mDataListView, mExamResult, mExamChoosenIds);
            if (mDataListView.getVisibility() != View.VISIBLE) {
                mDataListView.setVisibility(View.VISIBLE);
            }
            mDataListView.setAdapter(mExamAdapter);
            // The index scroller stays hidden for exams; showTagResult shows it for tags.
            mDataListView.setScrollerVisibility(false);
        }
    }

    /**
     * 按标签显示
     */
    public void showTagResult() {
        hideLoadingToShowData();
        mCurrentFlag = FLAG_TAG;
        mShowFlag = mCurrentFlag;
        mExam.setTextColor(getResources().getColor(R.color.hint_text));
        mTag.setTextColor(getResources().getColor(R.color.login_background));

        if (mContentNoData.getVisibility() == View.VISIBLE) {
            mContentNoData.setVisibility(View.GONE);
        }

        if (mTagResult == null || mTagResult.size() == 0) {
            showNullData();
        } else {
            mTagAdapter = new NotebookTagAdapter(this, mDataListView, mTagResult, mTagChoosenIds);
            if (mDataListView.getVisibility() != View.VISIBLE) {
                mDataListView.setVisibility(View.VISIBLE);
            }
            mDataListView.setAdapter(mTagAdapter);
            mDataListView.setScrollerVisibility(true);
        }
    }

    /**
     * 进入多选模式
     */
    private void showMultiMode() {
        isMultiMode = true;
        mSearchText.setVisibility(View.GONE);
        mContentHeader.setVisibility(View.GONE);
        mContentFooter.setVisibility(View.VISIBLE);

        // Multiple choice mode enables the setItemChecked and getCheckedItemCount calls made
        // elsewhere; clearChoices drops any stale checks, and notifyDataSetChanged redraws the
        // rows.
        mDataListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        mDataListView.clearChoices();
        if (mCurrentFlag == FLAG_EXAM && mExamAdapter != null) {
            mExamAdapter.notifyDataSetChanged();
        } else if (mCurrentFlag == FLAG_TAG && mTagAdapter != null) {
            mTagAdapter.notifyDataSetChanged();
        }
        // The title now shows the chosen count and mQuestionCount shows the total, until backEvent
        // restores the notebook name.
        updateTitleChoosenCount();
        updateTitleTopicSum();
    }

    /**
     * 反选
     */
    public void unSelectedAll() {
        // Dereferences the current choice set and adapter. When reached through 反选, this always
        // follows selectedAll, which has already created the set.
        mDataListView.clearChoices();
        if (mCurrentFlag == FLAG_EXAM) {
            mExamChoosenIds.clear();
            mExamAdapter.notifyDataSetChanged();
        } else if (mCurrentFlag == FLAG_TAG) {
            mTagChoosenIds.clear();
            mTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 全选
     */
    public void selectedAll() {
        // Creates the set if it is missing or empties it, then checks every row and adds its exam
        // id. For example, an adapter with 3 rows gives 3 checked rows; if two rows share one exam
        // id, the set holds 2 ids.
        if (mCurrentFlag == FLAG_EXAM) {
            if(mExamChoosenIds == null){
                mExamChoosenIds = new HashSet<Long>();
            }else if(mExamChoosenIds != null && mExamChoosenIds.size() > 0){
                mExamChoosenIds.clear();
            }
            for (int i = 0, len = mExamAdapter.getCount(); i < len; i++) {
                mDataListView.setItemChecked(i, true);
                mExamChoosenIds.add(((ExamOrTagResult) mExamAdapter.getItem(i)).getExamId());
            }
            mExamAdapter.notifyDataSetChanged();
        } else if (mCurrentFlag == FLAG_TAG) {
            if(mTagChoosenIds == null){
                mTagChoosenIds = new HashSet<String>();
            }else if(mTagChoosenIds != null && mTagChoosenIds.size() > 0){
                mTagChoosenIds.clear();
            }
            for (int i = 0, len = mTagAdapter.getCount(); i < len; i++) {
                mDataListView.setItemChecked(i, true);
                mTagChoosenIds.add(((ExamOrTagResult) mTagAdapter.getItem(i)).getTagName());
            }
            mTagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to backEvent and consumed, so in multi-select it only leaves that
        // mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 健返回事件
     */
    public void backEvent() {
        // 多选返回
        if (isMultiMode) {
            // Restores the normal layout: notebook name in the title, count hidden, mode text back
            // to 多选, search and header shown, footer hidden.
            isMultiMode = false;

            mTitle.setText(mNoteBook.getNotebookName());
            mQuestionCount.setVisibility(View.INVISIBLE);
            mListChangeMode.setText("多选");
            mSearchText.setVisibility(View.VISIBLE);
            mContentHeader.setVisibility(View.VISIBLE);
            mContentFooter.setVisibility(View.GONE);

            // Clears the checks before setting CHOICE_MODE_NONE, so no checked rows remain once
            // multi-select ends.
            mDataListView.clearChoices();
            mDataListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            if (mCurrentFlag == FLAG_EXAM) {
                mExamAdapter.notifyDataSetChanged();
                if(mExamChoosenIds != null && mExamChoosenIds.size() > 0){
                    mExamChoosenIds.clear();
                }
                // If the active adapter has no rows, the empty placeholder replaces the list.
                if (mExamAdapter.getCount() == 0) {
                    showNullData();
                }
            } else if (mCurrentFlag == FLAG_TAG) {
                mTagAdapter.notifyDataSetChanged();
                if(mTagChoosenIds != null && mTagChoosenIds.size() > 0){
                    mTagChoosenIds.clear();
                }
                if (mTagAdapter.getCount() == 0) {
                    showNullData();
                }
            }
            // 普通返回
        } else {
            finish();
        }
    }

    /**
     * 获取数据为空
     */
    private void showNullData() {
        hideLoadingToShowData();
        // The list is hidden and the image is chosen by grouping: notebook_tag_empty for exams and
        // notebook_no_tag for tags.
        mDataListView.setVisibility(View.GONE);
        if (mCurrentFlag == FLAG_EXAM) {
            mContentNoData.setImageResource(R.mipmap.notebook_tag_empty);
        } else if (mCurrentFlag == FLAG_TAG) {
            mContentNoData.setImageResource(R.mipmap.notebook_no_tag);
        }
        mContentNoData.setVisibility(View.VISIBLE);
    }

    /**
     * 更新逗留题数量
     */
    public void updateTitleTopicSum() {
        mQuestionCount.setVisibility(View.VISIBLE);
        if (mCurrentFlag == FLAG_EXAM) {
            // The controller derives the total from the adapter; the unit reads 题 for exams and 标签
            // for tags.
            mQuestionCount.setText("共 " + mController.getTopicCount(mExamAdapter) + " 题");
        } else if (mCurrentFlag == FLAG_TAG) {
            mQuestionCount.setText("共 " + mController.getTopicCount(mTagAdapter) + " 标签");
        }
    }

    /**
     * 更新已选试题和标签数量
     */
    public void updateTitleChoosenCount() {
        if (mCurrentFlag == FLAG_EXAM) {
            // The controller counts chosen rows from the adapter and the list's checked state.
            mTitle.setText("已选 " + mController.getChooseTopicCount(mExamAdapter, mDataListView) + " 题");
        } else if (mCurrentFlag == FLAG_TAG) {
            mTitle.setText("已选 " + mController.getChooseTopicCount(mTagAdapter, mDataListView) + " 标签");
        }

    }

    /**
     * 拼接已选的试题id
     *
     * @return
     */
    public String getSeletcedQuestionIds() {
        // Walks the adapter's rows in order. Each row whose exam id (or tag name) is in the choice
        // set is added to mChoosenItemsList, and its examQuestionIds are appended with a comma.
        // For example, chosen rows holding "1,2" and "5" give "1,2,5". The result is an empty
        // string when the set is null or empty.
        if(mChoosenItemsList == null){
            mChoosenItemsList = new ArrayList<ExamOrTagResult>();
        }
        mChoosenItemsList.clear();

        String questionIds = "";
        if (mCurrentFlag == FLAG_EXAM) {
            if (mExamChoosenIds != null && mExamChoosenIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mExamAdapter.getCount(); i++) {
                    ExamOrTagResult result = (ExamOrTagResult) mExamAdapter.getItem(i);
                    if (mExamChoosenIds.contains(result.getExamId())) {
                        mChoosenItemsList.add(result);
                        sb.append(result.getExamQuestionIds() + ",");
                    }
                }
                // Drops the final comma appended after the last matched row.
                sb.deleteCharAt(sb.length() - 1);
                questionIds = sb.toString();
            }
        } else {
            if (mTagChoosenIds != null && mTagChoosenIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mTagAdapter.getCount(); i++) {
                    ExamOrTagResult result = (ExamOrTagResult) mTagAdapter.getItem(i);
                    if (mTagChoosenIds.contains(result.getTagName())) {
                        mChoosenItemsList.add(result);
                        sb.append(result.getExamQuestionIds() + ",");
                    }
                }
                sb.deleteCharAt(sb.length() - 1);
                questionIds = sb.toString();
            }
        }
        return questionIds;
    }

    /**
     * 试卷选中的试卷id集合
     *
     * @param itemids
     */
    public void setExamChoosenIds(Long itemids) {
        // Rebuilds the exam choice set from the rows currently checked in the list, so it mirrors
        // the list's checked state.
        if(mExamChoosenIds == null){
            mExamChoosenIds = new HashSet<Long>();
        }
        mExamChoosenIds.clear();

        for (int i = 0, len = mExamAdapter.getCount(); i < len; i++) {
            if (mDataListView.isItemChecked(i)) {
                mExamChoosenIds.add(((ExamOrTagResult) mExamAdapter.getItem(i)).getExamId());
            }
        }
    }

    /**
     * 标签选中的集合
     *
     * @param itemids
     */
    public void setTagChoosenIds(String itemids) {
        // Rebuilds the tag-name choice set from the rows currently checked in the list.
        if(mTagChoosenIds == null){
            mTagChoosenIds = new HashSet<String>();
        }
        mTagChoosenIds.clear();

        for (int i = 0, len = mTagAdapter.getCount(); i < len; i++) {
            if (mDataListView.isItemChecked(i)) {
                mTagChoosenIds.add(((ExamOrTagResult) mTagAdapter.getItem(i)).getTagName());
            }
        }
    }


    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        // The drawable is cast to AnimationDrawable and kept, so hideLoadingToShowData can stop it
        // later.
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();

        mContentHeader.setVisibility(View.GONE);
        mListContent.setVisibility(View.GONE);
    }

    private void hideLoadingToShowData() {

        // Guarded by visibility, so a second call does not touch animationDrawable after it has
        // been set to null.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }

        // The header is shown only while the mode text is 多选, meaning multi-select is off.
        if ("多选".equals(mListChangeMode.getText().toString().trim())) {
            mContentHeader.setVisibility(View.VISIBLE);
        } else {
            mContentHeader.setVisibility(View.GONE);
        }
        if (mListContent.getVisibility() == View.GONE) {
            mListContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity's name on the app's request queue.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }
}
