/*
 * Lists wrong-question notebook subjects, one row per ClassifyInfoBean. createBaseViewHolder makes
 * every row a ViewHolder whose fields are bound by ButterKnife, so convert can cast the holder and
 * bindItem can use those fields directly. Each row shows the subject icon and name found by the
 * subject base id, the count of unrevised questions, the total count, and a notice mark.
 */
package com.valdarex.appstudentclient.modules.main.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.ClassifyInfoBean;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;

/**
 * function:错题本学科分类列表适配器
 */

public class NoteBookClassifyRcvAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast works only because createBaseViewHolder below returns a ViewHolder for every
        // row.
        bindItem(((ViewHolder) helper), (ClassifyInfoBean) item);
    }

    public NoteBookClassifyRcvAdapter() {
        super(R.layout.item_notebookclassify_rcv);
    }

    /**
     * Rows are bound through ViewHolder, so the rows are made as one.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * 绑定项目数据
     *
     * @param holder 视图持有人
     * @param item   项目
     */
    protected void bindItem(ViewHolder holder, ClassifyInfoBean item) {
        // When the subject base id has no matching SUBJECT_INFO, nothing is set on the row.
        SUBJECT_INFO info = SUBJECT_INFO.getIcon(item.getSubjectBaseId());
        if (info != null) {
            holder.mIvIcon.setImageDrawable(mContext.getResources().getDrawable(info.getSrcId()));
            holder.mTvSubjectName.setText(info.getSubjectName());
            // The colour is applied to the count span only, not to the label. A count of 0 uses
            // ysf_grey_666666 and any other count uses color_65D371; for example, 3 unrevised
            // shows "未订正3" with the 3 in color_65D371.
            holder.mTvIncorrectNum.setText(new SpanUtils().append("未订正").append("" + item.getUnReviseNum())
                    .setForegroundColor(ContextCompat.getColor(mContext, item.getUnReviseNum() ==
                            0 ? R.color.ysf_grey_666666 : R.color.color_65D371)).create());
            // Same colouring rule for the total, with the count placed between "共" and "道错题".
            holder.mTvTotalNum.setText(new SpanUtils().append("共").append("" + item.getQuestionNum())
                    .setForegroundColor(ContextCompat.getColor(mContext, item.getQuestionNum() ==
                            0 ? R.color.ysf_grey_666666 : R.color.color_65D371)).append("道错题").create());
            // The notice mark is shown only for items whose updated flag is set.
            holder.mIvNotice.setVisibility(item.isUpdated() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * function:列表项视图持有者
     */
    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_icon)
        ImageView mIvIcon;
        @Bind(R.id.tv_subjectName)
        TextView mTvSubjectName;
        @Bind(R.id.tv_incorrect_num)
        TextView mTvIncorrectNum;
        @Bind(R.id.tv_total_num)
        TextView mTvTotalNum;
        @Bind(R.id.iv_notice)
        ImageView mIvNotice;

        /**
         * 创建视图持有者
         *
         * @param itemView itemView
         */
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from the row view as soon as the holder is created, before
            // any bindItem call.
            ButterKnife.bind(this, itemView);
        }
    }
}
