/*
 * Shows one question's answer and analysis image. A HomeworkAnswer is read from the fragment
 * arguments when the view is built. Each block is shown only when its text or image path is
 * non-empty. Tapping the image opens DialogActivity for a preview. The lifecycle and visibility
 * overrides call super first and then report the event to GrowingIO's VdsAgent.
 */
package com.valdarex.appstudentclient.modules.homework.fragment;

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
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class HomeworkAnswerFragment extends Fragment {

    private HomeworkAnswer homeworkAnswer;

    private ImageView ivAnalysis;
    private TextView tvAnswer, tvQuestionNum;
    private LinearLayout llAnswer, llAnalysis;

    /**
     * Android needs a public no-argument constructor to recreate the fragment. Its data comes only
     * through the arguments Bundle.
     */
    public HomeworkAnswerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_homework_question_answer, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Requires setArguments with a HomeworkAnswer under "homework_answer" before the view is
        // created. Without arguments, getArguments returns null and this line throws.
        homeworkAnswer = (HomeworkAnswer) getArguments().getSerializable("homework_answer");
        llAnswer = (LinearLayout) view.findViewById(R.id.ll_answer);
        llAnalysis = (LinearLayout) view.findViewById(R.id.ll_analysis);
        tvQuestionNum = (TextView) view.findViewById(R.id.tv_questionNum);
        // For example, question number 3 is shown as "NO.3".
        tvQuestionNum.setText("NO." + homeworkAnswer.getQuestionNo());

        // A null or empty answer hides the whole answer block. tvAnswer is looked up only in the
        // else branch, so it stays null when the block is hidden.
        if (TextUtils.isEmpty(homeworkAnswer.getAnswer())) {
            llAnswer.setVisibility(View.GONE);
        } else {
            tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
            llAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setText(homeworkAnswer.getAnswer());
        }

        // The analysis block follows the same rule, so ivAnalysis stays null and gets no click
        // listener when there is no image path.
        if (TextUtils.isEmpty(homeworkAnswer.getAnalysisImg())) {
            llAnalysis.setVisibility(View.GONE);
        } else {
            ivAnalysis = (ImageView) view.findViewById(R.id.iv_analysis);
            ivAnalysis.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to VdsAgent before the dialog is started.
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(getContext(), DialogActivity.class);
                    // dialog type 2 shows the image preview
                    intent.putExtra("dialog_type", 2);
                    // The dialog receives the stored path unchanged, while the loader below passes
                    // it through BaseController.getOssAbsolutePath first.
                    intent.putExtra("url", homeworkAnswer.getAnalysisImg());
                    startActivity(intent);
                }
            });
            llAnalysis.setVisibility(View.VISIBLE);
            // The two mipmap resources are handed to the loader together with the resolved path
            // and the target ImageView.
            ImageLoader.createLoader(getContext())
                    .loadImageToView(BaseController.getOssAbsolutePath(homeworkAnswer.getAnalysisImg()),
                            ivAnalysis, R.mipmap.image_loading, R.mipmap.image_lose);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called after super so the tracker sees the fragment's updated hidden state.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are both forwarded so the tracker can pair them for this fragment.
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
        // Forwards the visibility hint, which matters when the fragment sits in a pager rather
        // than being resumed.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
