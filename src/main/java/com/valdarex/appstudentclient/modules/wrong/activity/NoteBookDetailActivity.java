/*
 * Shows a list of questions one per page in a ViewPagerSlide, moved by previous/next buttons, with
 * a star button to collect or un-collect the current question. start puts the list in the static
 * questionList and passes the start index and ids as extras. initViews reads them and builds the
 * pager adapter from that list. On each page change, the counter, the button states and the star
 * are refreshed from the current page fragment's presenter, which also hands the question id and
 * source to this activity's presenter for collect and cancel calls. Leaving a page or the screen
 * with a changed answer opens a prompt that either discards the change and moves on, or returns
 * the pager to the affected page.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.SizeUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialogMoreColor;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.wrong.adapter.NoteBookDetailAdapter;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookDetailContract;
import com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookDetailFragment;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookDetailPresenter;
import com.valdarex.appstudentclient.views.ViewPagerSlide;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 错题本详情
 */

public class NoteBookDetailActivity extends BaseRxActivity<NoteBookDetailPresenter>
        implements ViewPager.OnPageChangeListener, View.OnClickListener, NoteBookDetailContract.NoteBookDetailView {

    @Bind(R.id.tv_left)
    TextView mBackTv;
    @Bind(R.id.tv_right)
    TextView mRightTv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.vp_notebook)
    ViewPagerSlide mNoteBookVp;
    @Bind(R.id.tv_current_num)
    TextView mCurrentNumTv;
    @Bind(R.id.tv_all)
    TextView mAllQuestionNumTv;

    @Bind(R.id.tv_previous_page)
    TextView mPreviousPageTv;
    @Bind(R.id.tv_next_page)
    TextView mNextPageTv;


    /**
     * Page index to open on, read from the extras; it stays 0 when the extra or the whole extras
     * bundle is missing.
     */
    private int questionSelectPosition;
    private NoteBookDetailAdapter adapter;
    /**
     * Given to the adapter and to presenter.collectQuestion; 0 when absent.
     */
    private int subjectBaseId;
    /**
     * Passed to the adapter's constructor; 0 when absent.
     */
    private int dmQuestSourceId;

    /**
     * A single dialog instance is reused for every prompt; showBackDialog resets its title, text
     * and both buttons each time, so the listeners capture the latest position and flags.
     */
    private BaseDialogMoreColor dialog = new BaseDialogMoreColor();
    //缓存错题集列表
    public static ArrayList<QuestionBean> questionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notebook_detail_layout;
    }


    @Override
    protected void initViews() {
        mTitleTv.setText("错题详情");

        mRightTv.setOnClickListener(this);
        // Replaces the star button's layout params: wrap content, vertically centred, against the
        // parent's right edge with a 24dp margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = SizeUtils.dp2px(24);
        mRightTv.setLayoutParams(layoutParams);

        // Extras must be read before setupViewPager so the adapter gets the ids and the pager
        // opens at the passed index.
        readIntentExtras(getIntent().getExtras());
        mNoteBookVp.addOnPageChangeListener(this);
        mNoteBookVp.setSlide(false);
        mBackTv.setOnClickListener(this);
        mPreviousPageTv.setOnClickListener(this);
        mNextPageTv.setOnClickListener(this);


        setupViewPager();
    }

    private void readIntentExtras(Bundle extras) {
        if (extras != null) {
            questionSelectPosition = extras.getInt("questionSelectPosition", 0);
            subjectBaseId = extras.getInt("subjectBaseId", 0);
            dmQuestSourceId = extras.getInt("dmQuestSourceId", 0);
        }
    }


    /**
     * The adapter is built from the static questionList, which start must have filled. The total
     * is shown as "/" plus the page count, so 12 questions read "/12".
     */
    private void setupViewPager() {

        if (adapter == null) {
            adapter = new NoteBookDetailAdapter(getSupportFragmentManager(), questionList, getPageInfo(), dmQuestSourceId);
            // subjectBaseId is only set when the adapter is first built, so a later call keeps the
            // existing value.
            adapter.setSubjectBaseId(subjectBaseId);
        }
        mNoteBookVp.setAdapter(adapter);
        // ViewPager clamps an out-of-range index into 0..count-1, so a too-large start index lands
        // on the last page.
        mNoteBookVp.setCurrentItem(questionSelectPosition);

        mAllQuestionNumTv.setText("/" + adapter.getCount());
        updatePageButtons();
    }

    /**
     * ViewPager页面滑动监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The counter is 1-based: position 0 shows "1", so with 12 pages the first reads "1/12".
     */
    @Override
    public void onPageSelected(int position) {
        updatePageButtons();
        mCurrentNumTv.setText(position + 1 + "");
        updateCollectionState();
    }

    /**
     * 判断当前页的收藏状态
     */
    public void updateCollectionState() {
        NoteBookDetailFragment fragment = (NoteBookDetailFragment) adapter.getItem(mNoteBookVp.getCurrentItem());
        if (fragment != null && fragment.presenter != null && fragment.presenter.getCurrentQuestion() != null) {
            QuestionDetailObject questionDetailObject = fragment.presenter.getCurrentQuestion();
            presenter.setSource(questionDetailObject.source);
            presenter.setQuestionId(questionDetailObject.questionId);
            setCollected(questionDetailObject.isCollected == 1);
        } else {
            mRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * 页面滑动状态监听
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 控制按钮状态
     */
    private void updatePageButtons() {

        if (mNoteBookVp.getCurrentItem() == 0) {
            mPreviousPageTv.setEnabled(false);
            mPreviousPageTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mPreviousPageTv.setEnabled(true);
            mPreviousPageTv.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        }
        if (mNoteBookVp.getCurrentItem() == adapter.getCount() - 1) {
            mNextPageTv.setEnabled(false);
            mNextPageTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mNextPageTv.setEnabled(true);
            mNextPageTv.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        }
    }


    /**
     * The list travels in the static field rather than the Intent, so the activity relies on this
     * call having run in the same process. The cast means the caller must pass an ArrayList.
     */
    public static void start(Context context, List<QuestionBean> questionBeens, int previousListIndex, int subjectBaseId, int dmQuestSourceId, String mFirstPageId) {
        Intent intent = new Intent(context, NoteBookDetailActivity.class);
        NoteBookDetailActivity.questionList = (ArrayList<QuestionBean>) questionBeens;
        intent.putExtra("questionSelectPosition", previousListIndex);
        intent.putExtra("subjectBaseId", subjectBaseId);
        intent.putExtra("dmQuestSourceId", dmQuestSourceId);
        intent.putExtra("front_page", mFirstPageId);
        context.startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // The star toggles on isCollected == 1: a collected question is logged and cancelled, any
        // other case is logged and collected with subjectBaseId. A null fragment or an unloaded
        // question falls to the collect branch.
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                NoteBookDetailFragment currentFragment = (NoteBookDetailFragment) adapter.getItem(mNoteBookVp.getCurrentItem());

                if (currentFragment != null && currentFragment.presenter.getCurrentQuestion() != null
                        && currentFragment.presenter.getCurrentQuestion().isCollected == 1) {
                    HashMap<String, String> map = new HashMap<>();
                    // The logged iid is taken from questionList at the pager's index, which lines
                    // up because the adapter was built from the same list.
                    map.put("iid", "" + questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId());
                    LogSystemUtils.getInstance(NoteBookDetailActivity.this).info(LogEventEnum.Click, getPageInfo(), "取消收藏", map, "D11-d1-02");
                    presenter.cancelCollect();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("iid", "" + questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId());
                    LogSystemUtils.getInstance(NoteBookDetailActivity.this).info(LogEventEnum.Click, getPageInfo(), "收藏成功", map, "D11-d1-01");
                    presenter.collectQuestion(subjectBaseId);
                }
                break;

            case R.id.tv_previous_page:

                // Moves only when interceptPageChange returns false, that is, when the current
                // answer is unchanged.
                if (!interceptPageChange(false)) {
                    toPreviousPage();
                }
                break;
            case R.id.tv_next_page:
                if (!interceptPageChange(true)) {
                    toNextPage();
                }
                break;
        }
    }


    /**
     * 如果所答题目修改，则给提醒
     *
     * @param isNextPage 是否下一页
     */
    private boolean interceptPageChange(boolean isNextPage) {

        NoteBookDetailFragment currentFragment = (NoteBookDetailFragment) adapter.getItem(mNoteBookVp.getCurrentItem());
        boolean isUnchanged = currentFragment.presenter.isReviseAnswerUnchanged();

        if (isUnchanged) {
            return false;
        } else {
            showBackDialog(mNoteBookVp.getCurrentItem(), false, isNextPage);
            return true;
        }

    }

    /**
     * The log runs before setCurrentItem, so it records the id of the page being left. Button
     * states are refreshed here as well as in onPageSelected.
     */
    public void toPreviousPage() {

        HashMap<String, String> map = new HashMap<>();
        map.put("iid", "" + questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId());
        LogSystemUtils.getInstance(NoteBookDetailActivity.this).info(LogEventEnum.Click, getPageInfo(), "上一题按钮", map, "D11-d7-01");
        mNoteBookVp.setCurrentItem(mNoteBookVp.getCurrentItem() - 1);
        updatePageButtons();
    }

    /**
     * Same order as toPreviousPage: logs the page being left, then moves forward one page and
     * refreshes the buttons.
     */
    public void toNextPage() {


        HashMap<String, String> map = new HashMap<>();
        map.put("iid", "" + questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId());
        LogSystemUtils.getInstance(NoteBookDetailActivity.this).info(LogEventEnum.Click, getPageInfo(), "下一题按钮", map, "D11-d7-02");
        mNoteBookVp.setCurrentItem(mNoteBookVp.getCurrentItem() + 1);
        updatePageButtons();
    }

    @Override
    public void showQuestionDetail(QuestionDetailObject questionDetailObject) {

    }


    /**
     * Swaps the star drawable, makes the star visible and stores the state in the adapter for
     * whatever page is current at the time of the call.
     */
    @Override
    public void setCollected(boolean isCollected) {
        mRightTv.setBackgroundResource(isCollected ? R.drawable.icon_collection_select : R.drawable.icon_collection_normal);
        mRightTv.setVisibility(View.VISIBLE);
        adapter.setItemCollected(mNoteBookVp.getCurrentItem(), isCollected);
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void showQuestionNo(String s) {

    }


    @Override
    public String getPageName() {
        // The same code prefixes every click event id logged from this screen.
        return "D11";
    }


    @Override
    public void onBackPressed() {
        // A non-negative index from the adapter means some page is unfinished. The prompt is then
        // shown with isFinishPage true, so staying jumps the pager to that page; for example,
        // index 3 returns to page 3. A negative index finishes at once.
        int index = adapter.findFirstUnfinishedIndex();
        if (adapter != null && index >= 0) {
            showBackDialog(index, true, false);
        } else {
            finish();
        }
    }

    /**
     * The left button discards: with isFinishPage it finishes, otherwise it resets the current
     * page's answer and moves in the requested direction. The right button only dismisses and sets
     * the pager to position.
     */
    private void showBackDialog(final int position, final boolean isFinishPage, final boolean isNextPage) {
        dialog.setTitleRes(R.string.prompt);
        dialog.setContentRes(R.string.notebook_detail_back_tips);
        dialog.setLeftButton(R.string.notebook_detail_back_left, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId());
                LogSystemUtils.getInstance(NoteBookDetailActivity.this).info(LogEventEnum.Click, getPageInfo(), "去意已决按钮", map, "D11-d7-03");
                dialog.dismiss();

                if (isFinishPage) {
                    finish();
                } else {
                    if (isNextPage) {
                        // The reset must come before toNextPage, because afterwards getCurrentItem
                        // points at the new page and the wrong page would be reset.
                        adapter.resetUploadAnswer(mNoteBookVp.getCurrentItem());
                        toNextPage();
                    } else {
                        adapter.resetUploadAnswer(mNoteBookVp.getCurrentItem());
                        toPreviousPage();
                    }
                }
            }
        });
        dialog.setRightButton(R.string.notebook_detail_back_right, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("iid", "" + questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId());
                LogSystemUtils.getInstance(NoteBookDetailActivity.this).info(LogEventEnum.Click, getPageInfo(), "提交按钮", map, "D11-d7-04");
                mNoteBookVp.setCurrentItem(position);
            }
        });
        // The dialog is shown with an empty tag. It is then also passed to
        // VdsAgent.showDialogFragment when isRightClass matches the given class and method
        // signature.
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialog.show(fragmentManager, "");
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/BaseDialogMoreColor", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
        }
    }
}
