/*
 * Shows one homework question's number, answer text and analysis image, all taken from a
 * HomeworkAnswer passed in the fragment arguments. onCreateView inflates the layout and initViews
 * fills it. Each section is hidden when its field is empty. When an analysis image is present, it
 * is loaded into the view and a tap on it opens DialogActivity.
 */
package com.valdarex.appstudentclient.activitys.fragments;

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
import com.valdarex.appstudentclient.activitys.DialogActivity;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.baselibrary.utils.ImageLoader;

public class HomeworkAnswerFragment extends Fragment {
    private LinearLayout answerLayout;

    private LinearLayout analysisLayout;

    private TextView answerText;

    private TextView questionNumText;

    private ImageView analysisImage;

    private HomeworkAnswer homeworkAnswer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_question_answer, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The arguments must carry a HomeworkAnswer under this key, because every later step reads
        // it.
        homeworkAnswer = (HomeworkAnswer) getArguments().getSerializable("homework_answer");
        answerLayout = (LinearLayout) view.findViewById(R.id.ll_answer);
        analysisLayout = (LinearLayout) view.findViewById(R.id.ll_analysis);
        questionNumText = (TextView) view.findViewById(R.id.tv_questionNum);
        questionNumText.setText("NO." + homeworkAnswer.getQuestionNo());
        // An empty or null answer hides the whole answer row, so the answer TextView is looked up
        // only when there is text to show.
        if (TextUtils.isEmpty(homeworkAnswer.getAnswer())) {
            answerLayout.setVisibility(View.GONE);
        } else {
            answerText = (TextView) view.findViewById(R.id.tv_answer);
            answerLayout.setVisibility(View.VISIBLE);
            answerText.setText(homeworkAnswer.getAnswer());
        }
        if (TextUtils.isEmpty(homeworkAnswer.getAnalysisImg())) {
            analysisLayout.setVisibility(View.GONE);
        } else {
            analysisImage = (ImageView) view.findViewById(R.id.iv_analysis);
            analysisImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog receives the analysis value as stored, without the host prefix
                    // that the inline image below adds.
                    Intent intent = new Intent(getContext(), DialogActivity.class);
                    intent.putExtra("dialog_type", 2);
                    intent.putExtra("url", homeworkAnswer.getAnalysisImg());
                    startActivity(intent);
                }
            });
            analysisLayout.setVisibility(View.VISIBLE);
            // The stored analysis value is a path appended to a fixed host, e.g. "/a/1.png"
            // becomes the host followed by "/a/1.png". The loading and failure mipmaps fill the
            // view while the image loads or if it fails.
            String imgUrl = "https://img.school-app.example" + homeworkAnswer.getAnalysisImg();
            ImageLoader.displayImage(getContext(), analysisImage, imgUrl, R.mipmap.image_loading, R.mipmap.image_lose);
        }
    }
}
