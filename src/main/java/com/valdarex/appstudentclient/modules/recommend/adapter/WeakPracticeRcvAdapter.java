/*
 * Renders each PlanKnowledge as a row with a fixed type label and illustration, the knowledge name
 * as title and the plan name as subtitle.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PlanKnowledge;

public class WeakPracticeRcvAdapter extends BaseQuickAdapter<PlanKnowledge, WeakPracticeRcvAdapter.ViewHolder> {

    public WeakPracticeRcvAdapter() {
        super(R.layout.item_question_detail);
    }

    @Override
    protected void convert(ViewHolder helper, PlanKnowledge item) {
        bindPlan(helper, item);
    }

    protected void bindPlan(ViewHolder holder, PlanKnowledge item) {
        // Type text and picture are the same for every row; only the title and subtitle vary.
        holder.mTvType.setText("精选题");
        holder.mTvTitle.setText(item.getKnowledgeName());
        holder.mIvPic.setImageResource(R.mipmap.illustrator_special);
        // planName is filled by WeakPracticeAdapter when it flattens plans into the list.
        holder.mTvSubtitle.setText(item.planName);
    }


    /**
     * The content and time views are bound but not written by bindPlan, so they show what the
     * layout gives them.
     */
    static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.iv_pic)
        ImageView mIvPic;

        @Bind(R.id.tv_type)
        TextView mTvType;

        @Bind(R.id.tv_title)
        TextView mTvTitle;

        @Bind(R.id.tv_subtitle)
        TextView mTvSubtitle;

        @Bind(R.id.tv_content)
        TextView mTvContent;

        @Bind(R.id.tv_time)
        TextView mTvTime;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
