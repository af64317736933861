/*
 * Shows the student's revised answer to one question, read from the "question" argument, with a
 * right or wrong marker. onCreateView inflates the layout and binds the views, then runs initView
 * before refreshView. That order matters because initView may mark the revision right, and
 * refreshView reads that mark to pick the colour and icon. Only objective question types get any
 * display; other types leave the views as inflated.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.StringUtils;

/**
 * 查看我的批改
 */
public class ExerciseMyReviseAnswerFragment extends Fragment {
    /**
     * Deserialized from the arguments each time the view is created; initView may change its
     * revise-right flag in place.
     */
    public Question mQuestion;

    @Bind(R.id.reviseAnswer)
    TextView reviseAnswer;

    @Bind(R.id.objectiveIsRightIv)
    ImageView objectiveIsRightIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQuestion = (Question) getArguments().getSerializable("question");

        View view = inflater.inflate(R.layout.fragment_exercise_my_revise_answer, container, false);
        ButterKnife.bind(this, view);

        initView();
        refreshView();
        return view;
    }

    private void initView() {
        /** 订正答案与标准答案一致时自动判为正确 **/
        if (mQuestion.getAnswer().equals(mQuestion.getReviseAnswer())) {
            mQuestion.setReviseIsRight(1);
        }
    }

    private void refreshView() {
        if (BaseController.isObjectiveQuestion(mQuestion.getQuestionType())) {
            // An empty revision is treated as unanswered: it gets red text, a fixed label and the
            // wrong icon, whatever the flag says.
            if (StringUtils.isEmpty(mQuestion.getReviseAnswer())) {
                reviseAnswer.setTextColor(Color.RED);
                reviseAnswer.setText("漏答");
                objectiveIsRightIv.setImageResource(R.mipmap.craft_wrong);
            } else {

                // For true/false questions the stored options A and B are shown as fixed labels;
                // any other value is shown as stored.
                if (Constants.QUESTION_TYPE_TRUEORFLASE == mQuestion.getQuestionType()) {
                    if ("A".equals(mQuestion.getReviseAnswer())) {
                        reviseAnswer.setText("对");
                    } else if ("B".equals(mQuestion.getReviseAnswer())) {
                        reviseAnswer.setText("错");
                    } else {
                        reviseAnswer.setText(mQuestion.getReviseAnswer());
                    }
                } else {
                    reviseAnswer.setText(mQuestion.getReviseAnswer());
                }

                // Only 1 counts as right; null or any other value is shown as
                // wrong.
                if (Integer.valueOf(1).equals(mQuestion.getReviseIsRight())) {
                    reviseAnswer.setTextColor(getResources().getColor(R.color.login_background));
                    objectiveIsRightIv.setImageResource(R.mipmap.craft_right);
                } else {
                    reviseAnswer.setTextColor(Color.RED);
                    objectiveIsRightIv.setImageResource(R.mipmap.craft_wrong);
                }
            }
        }
    }
}
