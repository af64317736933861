/*
 * Shows homework questions as a list in which each row gets a number label, a status icon picked
 * from the question's status code, and the question stem loaded from an HTML or image path. The
 * base adapter inflates item_homework_question_list for each row and passes each data item to
 * convert, together with a ViewHolder whose fields ButterKnife fills.
 */
package com.valdarex.appstudentclient.modules.winterhomework.adapter;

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
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.util.List;

public class WinterHomeworkQuestionListAdapter extends BaseQuickAdapter<HomeworkQuestionListResponseBody.DataBean, WinterHomeworkQuestionListAdapter.ViewHolder> {

    public WinterHomeworkQuestionListAdapter(@Nullable List<HomeworkQuestionListResponseBody.DataBean> data) {
        super(R.layout.item_homework_question_list, data);
    }

    /**
     * Replaces the backing list with the given one and redraws every row; a null list is ignored
     * and the old rows stay on screen.
     */
    public void setData(List<HomeworkQuestionListResponseBody.DataBean> questions) {
        if (questions != null) {
            mData = questions;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder helper, HomeworkQuestionListResponseBody.DataBean homeworkQuestion) {
        // The label uses the zero-based adapter position, so the first row shows NO.0.
        helper.questionIndexTv.setText("NO." + helper.getAdapterPosition());

        // Code 0, and any value other than 1 to 3, shows the no-answer icon; 1 shows right, 2
        // error and 3 not-corrected.
        int imageId = R.drawable.icon_homework_no_answer;
        if (homeworkQuestion.getStatus() == 0) {
            imageId = R.drawable.icon_homework_no_answer;
        } else if (homeworkQuestion.getStatus() == 1) {
            imageId = R.drawable.icon_homework_right;
        } else if (homeworkQuestion.getStatus() == 2) {
            imageId = R.drawable.icon_homework_error;
        } else if (homeworkQuestion.getStatus() == 3) {
            imageId = R.drawable.icon_homework_no_correct;
        }
        helper.questionStatusIv.setImageResource(imageId);

        // The HTML path takes priority over the image path; when both are empty the stem view
        // keeps whatever it showed before.
        if (!TextUtils.isEmpty(homeworkQuestion.getContentHtmlPath())){
            helper.questionStem.setFileContent(homeworkQuestion.getContentHtmlPath());
        } else if (!TextUtils.isEmpty(homeworkQuestion.getContentImgPath())){
            helper.questionStem.setFileContent(homeworkQuestion.getContentImgPath());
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

            // Holders are never recycled, so one row's views are not reused for another question.
            setIsRecyclable(false);
        }
    }
}
