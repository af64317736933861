/*
 * Lists homework questions. BaseQuickAdapter builds a ViewHolder for each row from
 * item_homework_question_list and calls convert, which hands off to bindQuestion to fill in the
 * question number, a status icon and the question content. setData swaps in a whole new list and
 * redraws it.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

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
import com.valdarex.appstudentclient.model.homework.HomeworkQuestion;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkQuestionListAdapter extends BaseQuickAdapter<HomeworkQuestion, HomeworkQuestionListAdapter.ViewHolder>{


    public HomeworkQuestionListAdapter(@Nullable List<HomeworkQuestion> data) {
        super(R.layout.item_homework_question_list, data);
    }


    /**
     * 设置数据源
     */
    public void setData(ArrayList<HomeworkQuestion> mData) {
        // A null list is ignored and the current rows stay.
        if (mData == null)
            return;
        // The list passed in is kept by reference, so the caller's later edits reach the adapter.
        this.mData = mData;
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseViewHolder{
        View itemView;
        @Nullable
        @Bind(R.id.tv_questionIndex)
        TextView questionIndexTv;
        @Nullable
        @Bind(R.id.iv_question_status)
        ImageView questionStatusIv;
        @Nullable
        @Bind(R.id.questionStem)
        MultiFormatsFileView questionStem;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
            // A non-recyclable holder is not reused by RecyclerView for another question's row.
            setIsRecyclable(false);
        }
    }

    @Override
    protected void convert(ViewHolder helper, HomeworkQuestion item) {
        bindQuestion(helper,item);
    }

    protected void bindQuestion(ViewHolder holder,HomeworkQuestion question) {
        // For questionNo 3 the label reads "NO.3".
        holder.questionIndexTv.setText("NO."+question.questionNo);
        // Status 1 shows the right icon, 2 the error icon and 3 the not-corrected icon. Status 0,
        // or any other value, keeps this no-answer icon.
        int resId = R.drawable.icon_homework_no_answer;
        if (question.status != 0) {
            if(question.status == 1 ) {
                resId = R.drawable.icon_homework_right;
            }else if(question.status == 2 ) {
                resId = R.drawable.icon_homework_error;
            }else if(question.status == 3 ) {
                resId = R.drawable.icon_homework_no_correct;
            }
        }
        holder.questionStatusIv.setImageResource(resId);
        // The HTML path wins over the image path. If both are empty, setFileContent is not called.
        if(!TextUtils.isEmpty(question.contentHtmlPath)){
            holder.questionStem.setFileContent(question.contentHtmlPath);
        }else if(!TextUtils.isEmpty(question.contentImgPath)){
            holder.questionStem.setFileContent(question.contentImgPath);
        }
    }

}
