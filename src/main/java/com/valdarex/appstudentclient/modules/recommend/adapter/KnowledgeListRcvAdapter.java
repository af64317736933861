/*
 * Fills each knowledge-list row with the knowledge name and the count of questions done for it;
 * convert hands every row to fillKnowledge, and the row's two TextViews come from ButterKnife
 * binding in the ViewHolder constructor.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.recommend.ResponseKnowledgeListBody;

/**
 * 知识点列表适配器
 */
public class KnowledgeListRcvAdapter extends BaseQuickAdapter<ResponseKnowledgeListBody.DataBean, KnowledgeListRcvAdapter.ViewHolder> {

    public KnowledgeListRcvAdapter() {
        super(R.layout.item_knowledge_list);
    }

    @Override
    protected void convert(ViewHolder helper, ResponseKnowledgeListBody.DataBean item) {
        fillKnowledge(helper, item);

    }

    protected void fillKnowledge(ViewHolder holder, ResponseKnowledgeListBody.DataBean bean) {
        // A null bean or a null name shows the placeholder text, and a null bean also shows 0 as
        // the count, so both views are written on every bind and a recycled row never keeps an
        // older item's text.
        if (bean != null && bean.getKnowledgeName() != null) {
            holder.mTvKnowledgeName.setText(bean.getKnowledgeName());
        } else {
            holder.mTvKnowledgeName.setText("未知");
        }

        if (bean != null) {
            holder.mTvPracticeNum.setText("" + bean.getDoneQuestionCount());
        } else {
            holder.mTvPracticeNum.setText("0");
        }
    }

    static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_knowledge_name)
        TextView mTvKnowledgeName;

        @Bind(R.id.tv_practice_num)
        TextView mTvPracticeNum;

        ViewHolder(View view) {
            super(view);
            // Binding here sets the fields before convert first reaches the holder.
            ButterKnife.bind(this, view);
        }
    }
}
