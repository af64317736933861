/*
 * Shows the questions of one homework: each row gets its number, a status icon and the question
 * stem loaded from a file path. setData swaps in the caller's list and refreshes; convert runs per
 * row. Holders turn off recycling, so each row keeps its own stem view.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkQuestion;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkQuestionListAdapter extends BaseQuickAdapter<HomeworkQuestion, HomeworkQuestionListAdapter.ViewHolder> {
    public HomeworkQuestionListAdapter(@Nullable List<HomeworkQuestion> data) {
        super(R.layout.item_homework_question_list, data);
    }

    public void setData(ArrayList<HomeworkQuestion> questions) {
        if (questions != null) {
            // Unlike HomeworkListAdapter, this keeps the caller's list itself instead of copying
            // it; a null argument is ignored.
            this.mData = questions;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder helper, HomeworkQuestion homeworkQuestion) {
        helper.questionIndexTv.setText("NO." + homeworkQuestion.questionNo);


        // Status codes map to icons: 0 not answered, 1 right, 2 wrong, 3 not yet corrected; any
        // other code keeps the not-answered icon.
        int statusId = R.drawable.icon_homework_no_answer;
        if (homeworkQuestion.status == 0) {
            statusId = R.drawable.icon_homework_no_answer;
        } else if (homeworkQuestion.status == 1) {
            statusId = R.drawable.icon_homework_right;
        } else if (homeworkQuestion.status == 2) {
            statusId = R.drawable.icon_homework_error;
        } else if (homeworkQuestion.status == 3) {
            statusId = R.drawable.icon_homework_no_correct;
        }

        helper.questionStatusIv.setImageResource(statusId);
        // The HTML path takes priority over the image path; when both are empty the stem view is
        // left as it was.
        if (!TextUtils.isEmpty(homeworkQuestion.contentHtmlPath)) {
            helper.questionStem.setFileContent(homeworkQuestion.contentHtmlPath);
        } else if (!TextUtils.isEmpty(homeworkQuestion.contentImgPath)) {
            helper.questionStem.setFileContent(homeworkQuestion.contentImgPath);
        }
    }


    class ViewHolder extends BaseViewHolder {

        @Nullable
        @Bind(R.id.tv_questionIndex)
        TextView questionIndexTv;
        @Nullable
        @Bind(R.id.iv_question_status)
        ImageView questionStatusIv;
        @Nullable
        @Bind(R.id.questionStem)
        MultiFormatsFileView questionStem;

        View parentView;

        public ViewHolder(View view) {
            super(view);

            parentView = view;
            ButterKnife.bind(this, view);
            // Turning off recycling keeps each holder, with its loaded stem content, from being
            // reused for another question.
            setIsRecyclable(false);
        }

    }

}
