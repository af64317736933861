/*
 * Shows the self-check mark for one question and lets the student change it. onCreateView reads a
 * Question from the arguments, binds the views, creates the controller and wires the listeners.
 * Drawing waits for onResume, which first swaps in the parent ReviewQuestionFragment's question
 * and then calls refreshView. Objective questions show the marked answer text with a right or
 * wrong icon; subjective ones show marked-answer images in a WebView plus separate right and wrong
 * icons. Clicks go through the controller to change the mark or to open ReviseOneQuestionActivity,
 * whose result returns to the host activity under REQUEST_CODE.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseOneQuestionActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.Config;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.MyReviseAnswerFragmentController;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class MyReviseAnswerFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.contentLayout) RelativeLayout contentLayout;

    //自查结果
    @Bind(R.id.subjectiveLayout) RelativeLayout subjectiveLayout;
    @Bind(R.id.objectiveLayout) RelativeLayout objectiveLayout;
    @Bind(R.id.emptyLayout) LinearLayout emptyLayout;

    @Bind(R.id.reviseAnswer) TextView reviseAnswer;//自查结果
    @Bind(R.id.objectiveIsRightIv) ImageView objectiveIsRightIv;//客观题自查结果图片
    @Bind(R.id.answerIsRight) ImageView answerIsRight;//主观题，回答正确
    @Bind(R.id.answerIsWrong) ImageView answerIsWrong;//主观题，回答错误
    @Bind(R.id.reviseResultUnknowable) TextView reviseResultUnknowable;//无法标注答案对号
    @Bind(R.id.emptyImg) ImageView emptyImg;

    //标注答案图片
    @Bind(R.id.answerWebView) WebView answerWebView;

    private MyReviseAnswerFragmentController mController;
    /**
     * Starts as the argument question but is replaced on each onResume when a parent fragment
     * exists, so the parent's copy takes precedence.
     */
    public Question mQuestion;

    /**
     * Cached after the first getParentFragment lookup. It stays null when the fragment is not
     * nested, and then the argument question stays in use.
     */
    private ReviewQuestionFragment parentFragment;
    /**
     * goRevise passes this to the activity's startActivityForResult, so the host activity's
     * onActivityResult receives the result rather than this fragment.
     */
    public static final int REQUEST_CODE = 0x123;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //从activity中获取传递过来的数据
        mQuestion = (Question) getArguments().getSerializable("question");

        View view = inflater.inflate(R.layout.fragment_my_revise_answer, container, false);
        ButterKnife.bind(this, view);
        // Created before initView wires any click listener, since onClick consults this
        // controller.
        mController = new MyReviseAnswerFragmentController(this);
        // Only listeners are set here; the content is drawn in onResume, which runs after this
        // view has been returned.
        initView();
        return view;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        answerIsRight.setOnClickListener(this);
        answerIsWrong.setOnClickListener(this);
        objectiveIsRightIv.setOnClickListener(this);
        emptyImg.setOnClickListener(this);
        // Touching the WebView asks the host to hide its question-number layout, which requires
        // the host to be a ReviewActivity.
        answerWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ReviewActivity) getActivity()).hidemQuestionNumLayout();
                // Returning false leaves the touch unconsumed, so the WebView still receives the
                // gesture.
                return false;
            }
        });
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // Layouts are hidden first and only the ones matching the current answer state are shown
        // again, so a refresh after the answer state changes drops earlier layouts.
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        objectiveLayout.setVisibility(View.GONE);
        subjectiveLayout.setVisibility(View.GONE);
        reviseResultUnknowable.setVisibility(View.GONE);
        if (BaseController.isObjectiveQuestion(mQuestion.getQuestionType())){//客观题的作答
            //没有标注
            if (StringUtils.isEmpty(mQuestion.getReviseAnswer())){
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImg.setBackgroundResource(R.mipmap.no_revise_answer_img);
            }else{//标注过
                // The outer content layout and the objective layout both have to be shown, since
                // the reset above hid them.
                contentLayout.setVisibility(View.VISIBLE);
                objectiveLayout.setVisibility(View.VISIBLE);
                //标注过，判断是否是判断题
                if (Constants.QUESTION_TYPE_TRUEORFLASE == mQuestion.getQuestionType()){//是判断题
                    if ("A".equals(mQuestion.getReviseAnswer())){//对
                        reviseAnswer.setText("对");
                    }else if("B".equals(mQuestion.getReviseAnswer())){//错
                        reviseAnswer.setText("错");
                    }else{//未识别的答案，直接显示答案内容
                        reviseAnswer.setText(mQuestion.getReviseAnswer());
                    }
                }else{//不是判断题
                    reviseAnswer.setText(mQuestion.getReviseAnswer());
                }
                // Only 1 counts as correct for objective questions; any other value, including
                // null, is drawn as wrong.
                if (Integer.valueOf(1).equals(mQuestion.getReviseIsRight())){//回答正确
                    reviseAnswer.setTextColor(getResources().getColor(R.color.login_background));
                    objectiveIsRightIv.setImageResource(R.mipmap.revise_right);
                }else{
                    reviseAnswer.setTextColor(Color.RED);
                    objectiveIsRightIv.setImageResource(R.mipmap.revise_wrong);
                }
            }
        }else{//主观题的作答
            // Subjective questions test the marked image list rather than the marked answer text.
            if (StringUtils.isEmpty(mQuestion.getReviseAnswerImg())){
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImg.setBackgroundResource(R.mipmap.no_revise_answer_img);
            }else{
                contentLayout.setVisibility(View.VISIBLE);
                subjectiveLayout.setVisibility(View.VISIBLE);
                //显示标注答案图片
                StringBuffer stringBuffer = new StringBuffer();
                String serverUrl = getString(Config.getImgServer());
                // Uses the same comma-separated path format as the original answer: with image
                // server string S, paths "a,b" produce two IMG tags for S + a and S + b.
                List<String> reviseAnswerImgs = Arrays.asList(mQuestion.getReviseAnswerImg().split(","));
                for (String reviseAnswerImg : reviseAnswerImgs) {
                    String imgUrl = serverUrl + reviseAnswerImg;
                    stringBuffer.append("<IMG src=\"" + imgUrl + "\" style=\"width:100%;height:auto;padding-bottom:30px\"/>");
                }
                String finalImgString = stringBuffer.toString();
                answerWebView.loadDataWithBaseURL(finalImgString, finalImgString, "text/html", "utf-8", null);

                //设置答案的标注状态,1---正确；2---不可知；其他---错误
                if (Integer.valueOf(2).equals(mQuestion.getReviseIsRight())){//不可知
                    // The unknowable state shows its note and leaves both icons neutral until the
                    // student picks one.
                    reviseResultUnknowable.setVisibility(View.VISIBLE);
                    answerIsRight.setImageResource(R.mipmap.is_right);
                    answerIsWrong.setImageResource(R.mipmap.is_wrong);
                }else if(Integer.valueOf(1).equals(mQuestion.getReviseIsRight())){//回答正确
                    answerIsRight.setImageResource(R.mipmap.revise_right);
                    answerIsWrong.setImageResource(R.mipmap.is_wrong);
                }else{//回答错误
                    answerIsRight.setImageResource(R.mipmap.is_right);
                    answerIsWrong.setImageResource(R.mipmap.revise_wrong);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新数据
        if (parentFragment == null){
            // A fragment that is not nested gets null here and keeps its argument question.
            parentFragment = (ReviewQuestionFragment) getParentFragment();
        }
        if (parentFragment != null){
            mQuestion = parentFragment.mQuestion;
        }
        // Drawing here rather than in onCreateView redraws with the current question every time
        // the fragment resumes, for example after the self-check screen closes.
        refreshView();
    }

    @Override
    public void onClick(View v) {
        //单击时间控制，防止快速单击
        if (Utils.isFastDoubleClick()) return;
        // Rapid repeat clicks are already dropped by the check above before the view id is
        // examined.
        switch (v.getId()) {
        case R.id.objectiveIsRightIv://客观题自查结果图片，回答错误时跳转到自查界面
            // The objective icon only navigates when the controller reports a wrong mark; clicking
            // it on a right mark does nothing.
            if (mController.reviseAnswerIsWrong()) {//回答错误
                goRevise();
            }
            break;
        case R.id.answerIsRight://主观题标注正确
            // Marking as right calls maintQuestion with 1 and sets the icons directly instead of
            // calling refreshView. A click when the mark is already right does nothing.
            if (!mController.reviseAnswerIsRight()) {//回答非正确，标注为正确，相对标注，
                mController.maintQuestion(1);
                answerIsRight.setImageResource(R.mipmap.revise_right);
                answerIsWrong.setImageResource(R.mipmap.is_wrong);
                // Once an explicit mark is chosen, the unknowable note no longer applies and is
                // hidden.
                if (reviseResultUnknowable.getVisibility() == View.VISIBLE) {//隐藏掉不可知
                    reviseResultUnknowable.setVisibility(View.GONE);
                }
            }
            break;
        case R.id.answerIsWrong://主观题回答错误
            // Mirrors the right case but passes 0. A click when the mark is already wrong opens
            // the self-check screen instead.
            if (!mController.reviseAnswerIsWrong()) {//回答非错误，标注为错误，相对标注
                mController.maintQuestion(0);
                answerIsWrong.setImageResource(R.mipmap.revise_wrong);
                answerIsRight.setImageResource(R.mipmap.is_right);
                if (reviseResultUnknowable.getVisibility() == View.VISIBLE) {//隐藏掉不可知
                    reviseResultUnknowable.setVisibility(View.GONE);
                }
            } else {//回答错误，跳转到自查界面
                goRevise();
            }
            break;
        // The empty image is the only control here that starts marking a question that has no mark
        // yet.
        case R.id.emptyImg://没有标注，点击后跳转到标注界面
            goRevise();
            break;
        }
    }

    /*
     去自查的界面
     */
    private void goRevise() {
        // The current question is sent as a serializable extra under the same "question" key the
        // fragments read from their arguments.
        Intent intent = new Intent(getActivity(), ReviseOneQuestionActivity.class);
        intent.putExtra("question", mQuestion);
        getActivity().startActivityForResult(intent, REQUEST_CODE);
    }
}
