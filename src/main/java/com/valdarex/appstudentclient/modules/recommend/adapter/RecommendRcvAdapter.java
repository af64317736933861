/*
 * Shows a two-level chapter list: view type 0 rows are RecommendListEntity chapter headers and
 * type 1 rows are RecommendQuestionBean section rows. Chapter headers behave by mode: in mode 1 a
 * tap expands or collapses the header through the base adapter and the arrow shows the state; in
 * mode 2 the arrow is hidden and a tap opens KnowledgeListActivity for that chapter. Section rows
 * always open KnowledgeListActivity for their own id, with the subject id held here.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.recommend.RecommendListEntity;
import com.valdarex.appstudentclient.model.recommend.RecommendQuestionBean;
import com.valdarex.appstudentclient.modules.recommend.activity.KnowledgeListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class RecommendRcvAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context context;
    private int subjectId;
    private int mode;//1:展开收起，2:跳转

    public RecommendRcvAdapter(List<MultiItemEntity> data, Context context, int subjectId, int mode) {
        super(data);
        this.context = context;
        this.subjectId = subjectId;
        // These type numbers must match each entity's item type, because bindEntry casts by view
        // type: 0 to RecommendListEntity and 1 to RecommendQuestionBean.
        this.addItemType(0, R.layout.item_recommend_zhang);
        this.addItemType(1, R.layout.item_recommend_jie);

        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntry(helper, item);
    }

    protected void bindEntry(final BaseViewHolder holder, final MultiItemEntity entity) {
        if (holder.getItemViewType() == 0) {
            final RecommendListEntity listEntity = (RecommendListEntity) entity;
            //这里设置章节显示数据
            holder.setText(R.id.tv_zhang, listEntity.getName());
            ImageView image = holder.getView(R.id.tv__arrow);
            // Any mode other than 1 or 2 leaves the header with its name only: the arrow keeps its
            // layout state and no click listener is set.
            if (mode == 1) {
                if (listEntity.isExpanded()) {
                    image.setRotation(90);
                } else {
                    image.setRotation(0);
                }
                holder.setOnClickListener(R.id.rl_zhang, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Each listener first reports the click to the GrowingIO agent, then acts.
                        VdsAgent.onClick(this, v);
                        if (listEntity.isExpanded()) {
                            // The position is read at tap time because expanding or collapsing
                            // inserts or removes rows, which shifts positions after binding.
                            collapse(holder.getAdapterPosition());
                        } else {
                            expand(holder.getAdapterPosition());
                        }
                    }
                });
            } else if (mode == 2) {
                image.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.rl_zhang, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //跳转到知识点列表界面
                        KnowledgeListActivity.start(context, "", ((RecommendListEntity) entity).getId(), subjectId, ((RecommendListEntity) entity).getName());
                    }
                });
            }

        } else if (holder.getItemViewType() == 1) {
            holder.setText(R.id.tv_jie, ((RecommendQuestionBean) entity).getJie());

            holder.setOnClickListener(R.id.line_jie, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Section rows pass null as the name, where chapter headers in mode 2 pass
                    // their own name.
                    KnowledgeListActivity.start(context, "", ((RecommendQuestionBean) entity).getId(), subjectId, null);
                }
            });
        }
    }
}
