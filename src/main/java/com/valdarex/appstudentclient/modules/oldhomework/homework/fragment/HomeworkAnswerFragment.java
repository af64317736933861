/*
 * Shows one homework question's answer text and analysis image. onCreateView inflates the layout,
 * and initViews reads a serialized HomeworkAnswer stored under "homework_answer" in the fragment
 * arguments, then fills in the number label and hides any section whose text or image path is
 * empty. Tapping the analysis image opens DialogActivity with dialog type 2 and the image path.
 * The four lifecycle overrides each call super first and then pass the event to VdsAgent. The
 * arguments must be set before the view is created, because initViews reads them with no null
 * check.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.modules.account.activity.DialogActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * <p/>
 * 功能说明:习题展示
 */

@Instrumented
public class HomeworkAnswerFragment extends Fragment {

    private TextView questionNumText;
    private TextView answerText;
    private ImageView analysisImage;
    private LinearLayout answerLayout;
    private LinearLayout analysisLayout;
    private HomeworkAnswer homeworkAnswer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_homework_question_answer,container,false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        // A missing argument bundle or entry leaves nothing to read, and the getQuestionNo call
        // below then fails on null.
        homeworkAnswer=(HomeworkAnswer) getArguments().getSerializable("homework_answer");
        answerLayout=(LinearLayout)rootView.findViewById(R.id.ll_answer);
        analysisLayout=(LinearLayout)rootView.findViewById(R.id.ll_analysis);
        questionNumText=(TextView)rootView.findViewById(R.id.tv_questionNum);
        // For example, question number 3 is shown as "NO.3".
        questionNumText.setText("NO."+homeworkAnswer.getQuestionNo());

        // TextUtils.isEmpty treats null and "" the same way, so either one hides the whole answer
        // section. answerText is looked up only in the visible branch, so it stays null when the
        // section is hidden.
        if(TextUtils.isEmpty(homeworkAnswer.getAnswer())){
            answerLayout.setVisibility(View.GONE);
        }else{
            answerText=(TextView)rootView.findViewById(R.id.tv_answer);
            answerLayout.setVisibility(View.VISIBLE);
            answerText.setText(homeworkAnswer.getAnswer());
        }

        if(TextUtils.isEmpty(homeworkAnswer.getAnalysisImg())){
            analysisLayout.setVisibility(View.GONE);
        }else{
            // analysisImage is bound and given a click listener only when an analysis path exists.
            analysisImage=(ImageView) rootView.findViewById(R.id.iv_analysis);
            analysisImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent=new Intent(getContext(),DialogActivity.class);
                    intent.putExtra("dialog_type",2);
                    // The dialog receives the stored path as it is, while the thumbnail below is
                    // loaded from the absolute path built by ImageUrlHelper.getOssAbsolutePath.
                    intent.putExtra("url",homeworkAnswer.getAnalysisImg());
                    startActivity(intent);
                }
            });
            analysisLayout.setVisibility(View.VISIBLE);
            ImageLoader.createLoader(getContext()).loadImageToView(ImageUrlHelper.getOssAbsolutePath(homeworkAnswer.getAnalysisImg()),analysisImage, R.mipmap.image_loading,R.mipmap.image_lose);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
