/*
 * Shows one row per question of a winter-homework assignment, built on BaseQuickAdapter with the
 * item_homework_question_list layout. For each item the base adapter calls convert, which hands
 * off to bindItem. bindItem fills the holder's index label, its status icon and its stem view.
 * replaceData swaps in a whole list and redraws every row. Each holder binds its views when it is
 * constructed and is marked non-recyclable.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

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

/**
 * 寒假作业布置、 答案列表
 */
public class WinterHomeworkQuestionListAdapter extends BaseQuickAdapter<HomeworkQuestionListResponseBody.DataBean, WinterHomeworkQuestionListAdapter.ViewHolder> {


    public WinterHomeworkQuestionListAdapter(@Nullable List<HomeworkQuestionListResponseBody.DataBean> data) {
        super(R.layout.item_homework_question_list, data);

    }

    @Override
    protected void convert(ViewHolder baseViewHolder, HomeworkQuestionListResponseBody.DataBean dataBean) {
        bindItem(baseViewHolder, dataBean);
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the adapter keeps the caller's own
     * list object rather than a copy.
     */
    public void replaceData(List<HomeworkQuestionListResponseBody.DataBean> list) {
        if (list != null) {
            this.mData = list;
            notifyDataSetChanged();
        }
    }

    protected void bindItem(ViewHolder baseViewHolder, HomeworkQuestionListResponseBody.DataBean dataBean) {

        // The label uses the holder's adapter position, so with no header the first row reads
        // "NO.0".
        baseViewHolder.questionIndexTv.setText("NO." + baseViewHolder.getAdapterPosition());

        // Status 1, 2 and 3 pick the right, error and no-correct icons. Status 0 and any other
        // code show the no-answer icon.
        int resId = R.drawable.icon_homework_no_answer;
        if (dataBean.getStatus() == 0) {
            resId = R.drawable.icon_homework_no_answer;
        } else if (dataBean.getStatus() == 1) {
            resId = R.drawable.icon_homework_right;
        } else if (dataBean.getStatus() == 2) {
            resId = R.drawable.icon_homework_error;
        } else if (dataBean.getStatus() == 3) {
            resId = R.drawable.icon_homework_no_correct;
        }
        baseViewHolder.questionStatusIv.setImageResource(resId);

        // The HTML path wins when both paths are set. When both are empty, the stem view is not
        // touched.
        if (!TextUtils.isEmpty(dataBean.getContentHtmlPath())) {
            baseViewHolder.questionStem.setFileContent(dataBean.getContentHtmlPath());
        } else if (!TextUtils.isEmpty(dataBean.getContentImgPath())) {
            baseViewHolder.questionStem.setFileContent(dataBean.getContentImgPath());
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

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            ButterKnife.bind(this, rootView);
            // Keeps this holder out of RecyclerView's reuse, so each row keeps its own views.
            setIsRecyclable(false);
        }
    }

}
