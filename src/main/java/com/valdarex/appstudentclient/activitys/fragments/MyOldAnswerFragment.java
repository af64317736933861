/*
 * Shows the student's own earlier answer to one question, which it reads from the fragment
 * arguments. onCreateView inflates the layout, binds the views through ButterKnife and then calls
 * refreshView once. refreshView picks a display by question kind: objective answers appear as
 * text, subjective answers as a stack of images in a WebView, and a missing answer reveals the
 * empty layout. Nothing here hides a view, so each branch only makes its own view visible.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.Config;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class MyOldAnswerFragment extends Fragment {

    //我的提交
    @Bind(R.id.myOldAnswer_objectiveLayout) LinearLayout objectiveLayout;
    @Bind(R.id.myOldAnswer_emptyLayout) LinearLayout emptyLayout;
    @Bind(R.id.myOldAnswer_reviseAnswer) TextView reviseAnswer;
    @Bind(R.id.myOldAnswer_answerWebView) WebView answerWebView;

    /**
     * Set only in onCreateView, and refreshView uses it without a check, so the arguments must
     * carry a Question under the key "question".
     */
    private Question mQuestion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //从activity中获取传递过来的数据
        mQuestion   = (Question) getArguments().getSerializable("question");

        View view = inflater.inflate(R.layout.fragment_my_old_answer, container, false);
        // Binding has to come before refreshView, because the bound fields stay null until this
        // call.
        ButterKnife.bind(this, view);
        refreshView();
        return view;
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        if (BaseController.isObjectiveQuestion(mQuestion.getQuestionType())){//客观题的作答,不需要判断对错
            //没有作答过
            if (StringUtils.isEmpty(mQuestion.getOriginalAnswer())){
                emptyLayout.setVisibility(View.VISIBLE);
            }else{//作答过
                objectiveLayout.setVisibility(View.VISIBLE);
                //作答过，判断是否是判断题
                if (Constants.QUESTION_TYPE_TRUEORFLASE == mQuestion.getQuestionType()){//是判断题
                    // For true-or-false questions the stored letter is mapped: A shows 对, B shows
                    // 错, and any other value is shown unchanged.
                    if ("A".equals(mQuestion.getOriginalAnswer())){//对
                        reviseAnswer.setText("对");
                    }else if("B".equals(mQuestion.getOriginalAnswer())){//错
                        reviseAnswer.setText("错");
                    }else{//未识别的答案，直接显示答案内容
                        reviseAnswer.setText(mQuestion.getOriginalAnswer());
                    }
                }else{//不是判断题
                    reviseAnswer.setText(mQuestion.getOriginalAnswer());
                }
            }
        }else{//主观题的作答
            if (StringUtils.isEmpty(mQuestion.getOriginalAnswerImg())){
                emptyLayout.setVisibility(View.VISIBLE);
            }else{
                answerWebView.setVisibility(View.VISIBLE);
                //展示作答图片
                //不为空，循环遍历
                StringBuffer stringBuffer = new StringBuffer();
                // The image field is a comma-separated list of paths. String.split drops trailing
                // empty pieces, so "p1,p2," yields two entries.
                List<String> reviseAnswerImgs = Arrays.asList(mQuestion.getOriginalAnswerImg().split(","));
                String serverUrl = getString(Config.getImgServer());
                for (String reviseAnswerImg : reviseAnswerImgs) {
                    // Each path gets the server string from resources as a prefix, e.g. prefix S
                    // and path p1 give S + p1. Each path becomes one full-width IMG tag with
                    // bottom padding.
                    String imgUrl = serverUrl + reviseAnswerImg;
                    stringBuffer.append("<IMG src=\"" + imgUrl + "\" style=\"width:100%;height:auto;padding-bottom:30px\"/>");
                }
                String finalImgString = stringBuffer.toString();
                answerWebView.loadDataWithBaseURL(finalImgString, finalImgString, "text/html", "utf-8", null);
            }
        }
    }
}
