/*
 * Shows a list of questions one per page in a ViewPager, moved by previous/next buttons and dialog
 * choices through setCurrentItem. start passes the list through the static questionList field and
 * the position, subject id and pool type as intent extras. initViews reads them, builds
 * AnswerAdapter once and opens the chosen page. Before a page move, tryLeavePage asks the current
 * AnswerFragment's presenter whether its answer is unchanged. If it has changed, showBackDialog
 * offers to discard it (reset the answer, then move or finish) or to stay. Back press uses the
 * same dialog when the adapter reports an unanswered position. Each button press is logged through
 * LogSystemUtils under a D13 event code.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialogMoreColor;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.adapter.AnswerAdapter;
import com.valdarex.appstudentclient.modules.recommend.contract.AnswerContract;
import com.valdarex.appstudentclient.modules.recommend.fragment.AnswerFragment;
import com.valdarex.appstudentclient.modules.recommend.presenter.AnswerPresenter;
import com.valdarex.appstudentclient.views.ViewPagerSlide;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 试题详情
 */
public class AnswerActivity extends BaseRxActivity<AnswerPresenter> implements ViewPager.OnPageChangeListener,AnswerContract.AnswerView, View.OnClickListener{

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_left)
    TextView mBackTv;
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
     * One dialog instance serves both back and page-move prompts; each showBackDialog call sets
     * new button listeners carrying that call's position and flags.
     */
    private BaseDialogMoreColor dialog = new BaseDialogMoreColor();

    /**
     * Static, so it is shared by every instance and set by start before the activity launches;
     * initViews finishes the activity when it is still null.
     */
    public static ArrayList<QuestionBean> questionList;
    private AnswerAdapter adapter;
    /**
     * Zero-based index of the page to open, from the intent extra (default 0).
     */
    private int questionSelectPosition;
    private int subjectBaseId;

    public static void start(Context context, List<QuestionBean> list,int questionSelectPosition,int subjectBaseId,String front_page_code,String knowledgeName,int poolType){
        Intent intent = new Intent(context,AnswerActivity.class);
        // The cast requires callers to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        questionList  = (ArrayList<QuestionBean>) list;
        intent.putExtra("questionSelectPosition",questionSelectPosition);
        intent.putExtra("knowledgeName",knowledgeName);
        intent.putExtra("poolType",poolType);
        intent.putExtra("subjectBaseId",subjectBaseId);
        intent.putExtra("front_page",front_page_code);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initViews() {
        // Checked before anything else because the adapter, page logging and dialog handlers all
        // index into questionList.
        if (questionList == null) {
            finish();
            return;
        }
        readArguments(getIntent().getExtras());
        mNoteBookVp.addOnPageChangeListener(this);
        // With false passed to setSlide, page changes in this class come from the button and
        // dialog handlers calling setCurrentItem.
        mNoteBookVp.setSlide(false);
        mBackTv.setOnClickListener(this);
        mPreviousPageTv.setOnClickListener(this);
        mNextPageTv.setOnClickListener(this);
        setupAdapter();
    }

    private void readArguments(Bundle bundle){
        if(bundle != null){
            // Defaults apply only to missing keys: position 0 opens the first question, and
            // subjectBaseId falls back to 1 before it goes to the adapter.
            questionSelectPosition = bundle.getInt("questionSelectPosition",0);
            subjectBaseId = bundle.getInt("subjectBaseId",1);
        }

        // Pool type 1 or 2 gives the question-detail title, and 3 gives the winter-homework title.
        // Any other value leaves the title from the layout.
        if(1 == getIntParam("poolType",0) ||2 == getIntParam("poolType",0)){
            mTitleTv.setText("试题详情");
        }else if(3 == getIntParam("poolType",0)){
            mTitleTv.setText("寒假作业");
        }

    }

    @Override
    public String getPageName() {
        // Page code that matches the D13- prefix of the click event codes logged below.
        return "D13";
    }

    @Override
    public void onPageSelected(int position) {
        updateNavigationButtons();
        // Position is zero-based and shown one-based, so page 0 displays "1", next to the "/N"
        // total.
        mCurrentNumTv.setText("" + (position+1));
    }

    /**
     * The adapter is created only once, with subjectBaseId applied before it is attached. The
     * buttons are refreshed directly because setCurrentItem may not report a page change when the
     * position is already selected.
     */
    private void setupAdapter(){
        if( adapter == null){
            adapter = new AnswerAdapter(getSupportFragmentManager(), questionList, getPageInfo(), getIntParam("poolType",0));
            adapter.setSubjectBaseId(subjectBaseId);
        }
        mNoteBookVp.setAdapter(adapter);
        mNoteBookVp.setCurrentItem(questionSelectPosition);
        mAllQuestionNumTv.setText("/"+adapter.getCount());
        updateNavigationButtons();
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetailObject questionDetail) {

    }

    @Override
    public void refreshDetail() {

    }

    @Override
    public void refreshAnswer() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Previous and next move straight away only when tryLeavePage returns false; otherwise the
        // dialog's handlers decide whether to move.
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_previous_page:
                if(!tryLeavePage(false))goToPreviousPage();
                break;
            case R.id.tv_next_page:
                if(!tryLeavePage(true))goToNextPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 作答-返回-弹出询问框
     */
    @Override
    public void onBackPressed() {
        // A negative position finishes at once. Otherwise the dialog opens with finishActivity
        // true: discarding closes the activity, and staying jumps to that unanswered position.
        int position = adapter.findUnansweredPosition();
        if ((adapter == null) || (position < 0)) {
            finish();
        }else {
            showBackDialog(position, true,false);
        }
    }

    /**
     * 下一页
     */
    public void goToNextPage(){
        //点击：下一题按钮
        HashMap<String, String> params = new HashMap<>();
        // The logged iid is the question on the page being left, read before the pager moves.
        params.put("iid", questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId() + "");
        LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "下一题按钮", params, "D13-05");
        // The next button is disabled on the last page, and ViewPager clamps out-of-range items,
        // so a move past the end stays on the last page.
        mNoteBookVp.setCurrentItem(mNoteBookVp.getCurrentItem() + 1);
        updateNavigationButtons();
    }

    /**
     * 上一页
     */
    public void goToPreviousPage(){
        //点击：上一题按钮
        HashMap<String, String> params = new HashMap<>();
        params.put("iid", questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId() + "");
        LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "上一题按钮", params, "D13-04");
        mNoteBookVp.setCurrentItem(mNoteBookVp.getCurrentItem() - 1);
        updateNavigationButtons();
    }

    /**
     * 尝试 离开页面
     * @return true 弹出询问框
     *         false 直接离开
     */
    private boolean tryLeavePage(boolean boo){
        //入口：list 是否被修改过，提示用户
        if (((AnswerFragment) adapter.getItem(mNoteBookVp.getCurrentItem())).presenter.isReviseUnchanged()) {
            // An unchanged answer lets the caller move directly. The cast assumes every adapter
            // item is an AnswerFragment.
            return false;
        } else { //弹出对话框
            // finishActivity is false here and boo carries the direction (true for next).
            // Discarding resets this page and moves that way; staying re-selects the current page.
            showBackDialog(mNoteBookVp.getCurrentItem(), false, boo);
            return true;
        }
    }

    /**
     * Disables and greys previous on page 0 and next on page count-1. With a single question, both
     * buttons end up disabled. It runs after every move so the buttons follow the current page.
     */
    private void updateNavigationButtons(){
        //首页禁止
        if (mNoteBookVp.getCurrentItem() == 0) {
            mPreviousPageTv.setEnabled(false);
            mPreviousPageTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mPreviousPageTv.setEnabled(true);
            mPreviousPageTv.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        }
        //尾页禁止
        if (mNoteBookVp.getCurrentItem() == adapter.getCount() -1) {
            mNextPageTv.setEnabled(false);
            mNextPageTv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mNextPageTv.setEnabled(true);
            mNextPageTv.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        }
    }

    //有答未交提示
    private void showBackDialog(final int position, final boolean finishActivity,final boolean boo) {
        // position is where "stay" returns to. finishActivity chooses closing over moving, and boo
        // picks the move direction when not closing.
        dialog.setTitleRes(R.string.prompt);
        dialog.setContentRes(R.string.notebook_detail_back_tips);
        dialog.setLeftButton(R.string.notebook_detail_back_left, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                //点击：【去意已决】按钮
                HashMap<String, String> params = new HashMap<>();
                // Logged before any reset, so the iid is the question on the page that was showing
                // when the prompt opened.
                params.put("iid", questionList.get(mNoteBookVp.getCurrentItem()).getQuestionId() + "");
                LogSystemUtils.getInstance(AnswerActivity.this).info(LogEventEnum.Click, getPageInfo(), "去意已决按钮", params, "D13-07");
                //退出
                if (finishActivity) {
                    finish();
                } else {
                    if(boo){
                        //重置作答
                        adapter.resetAnswer(mNoteBookVp.getCurrentItem());
                        // The answer is reset on the page being left before goToNextPage runs.
                        // That method reads the current item for its log, so it records the same
                        // question.
                        goToNextPage();
                    }else{
                        //重置作答
                        adapter.resetAnswer(mNoteBookVp.getCurrentItem());
                        goToPreviousPage();
                    }
                }
            }
        });
        dialog.setRightButton(R.string.notebook_detail_back_right, new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Staying re-selects position: the current page for a page move, or the adapter's
                // unanswered page when back was pressed.
                dialog.dismiss();
                //点击：提交按钮
                LogSystemUtils.getInstance(AnswerActivity.this).info(LogEventEnum.Click, getPageInfo(), "提交按钮", null, "D13-08");
                //留在本页
                mNoteBookVp.setCurrentItem(position);
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialog.show(fragmentManager, "");
        // When VdsAgent confirms this dialog class and show signature, the dialog display is also
        // reported to VdsAgent after the normal show.
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/BaseDialogMoreColor", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
        }
    }
}
