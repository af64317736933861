/*
 * Lists homework groups, each row showing the group name and a nested list of at most two of its
 * homework items. convert builds a fresh WinterHomeworkListAdapter on every bind, tags it with
 * page name B16 and hands it to RcvInitUtils for the row's RecyclerView. Clicks on the enter and
 * knowledge-analysis views reach onItemChildClick because the adapter registers itself as the
 * child-click listener and each ViewHolder registers those view ids.
 */
package com.valdarex.appstudentclient.modules.winterhomework.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.homework.activity.KnowledgePointActivity;
import com.valdarex.appstudentclient.modules.winterhomework.activity.WinterHomeworkListActivity;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkBean;
import com.valdarex.appstudentclient.utils.RcvInitUtils;

import java.util.ArrayList;
import java.util.List;

public class WinterHomeworkAdapter extends BaseQuickAdapter<HomeworkBean, WinterHomeworkAdapter.ViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private ArrayList<HomeworkBean> homeworkList;
    private Context context;

    public WinterHomeworkAdapter(List<HomeworkBean> data, Context context) {
        super(R.layout.item_homework);
        setOnItemChildClickListener(this);
        // Only the layout goes to the base adapter; rows appear once setData fills mData.
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, HomeworkBean item) {

        helper.mTvTitle.setText(item.name);
        helper.mTvKnowledgeAnalyze.setVisibility(View.VISIBLE);

        //如果作业数量大于两个只显示两个，按状态1、状态2/3/5、状态4的顺序排列
        if (item.homeworks != null) {
            List<HomeWorkItem> data = new ArrayList<>();
            // Example: statuses [4, 2, 1, 6] give data [1], then [1, 2], then [1, 2, 4]; status 6
            // is dropped and the sublist keeps [1, 2]. Lists of two or fewer are shown as given,
            // neither sorted nor filtered.
            if (item.homeworks.size() > 2) {
                for (HomeWorkItem bean : item.homeworks) {
                    if (bean.status == 1) {
                        data.add(bean);
                    }
                }

                for (HomeWorkItem bean : item.homeworks) {
                    if (bean.status == 2 || bean.status == 3 || bean.status == 5) {
                        data.add(bean);
                    }
                }

                for (HomeWorkItem bean : item.homeworks) {
                    if (bean.status == 4) {
                        data.add(bean);
                    }
                }

                // Items with any other status are left out, so data can hold fewer than two.
                data = data.subList(0, Math.min(2, data.size()));
            } else {
                data = item.homeworks;
            }
            WinterHomeworkListAdapter adapter = new WinterHomeworkListAdapter(data);
            adapter.setPageName("B16");
            RcvInitUtils.initVerticalRcv(mContext, helper.mRcvContent, adapter);
        } else {
            // Clears the nested list so a recycled row does not keep the previous group's items.
            helper.mRcvContent.setAdapter(null);
        }
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<HomeworkBean> homeworkList) {
        // A null list is ignored and the current rows stay; otherwise mData is replaced wholesale
        // and the whole list is redrawn.
        if (homeworkList != null) {
            this.homeworkList = homeworkList;
            mData.clear();
            mData.addAll(homeworkList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_enter:
                Bundle bundle = new Bundle();
                bundle.putString("front_page", "B16");
                // The tapped group and its position go to WinterHomeworkListActivity under the
                // keys homework and position, with B16 as front_page.
                bundle.putSerializable("homework", getItem(position));
                bundle.putInt("position", position);
                WinterHomeworkListActivity.startActivity(mContext, bundle);
                break;
            case R.id.tv_knowledge_analyze:
                context.startActivity(new Intent(context, KnowledgePointActivity.class));
                break;
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @Nullable
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Nullable
        @Bind(R.id.tv_enter)
        TextView mTvEnter;
        @Nullable
        @Bind(R.id.rv_content)
        RecyclerView mRcvContent;
        @Nullable
        @Bind(R.id.tv_knowledge_analyze)
        TextView mTvKnowledgeAnalyze;

        /**
         * Every binding is nullable, so a layout without the enter or analysis view still binds. A
         * click id is registered only for the views that exist, and only registered ids reach
         * onItemChildClick.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (mTvEnter != null) {
                addOnClickListener(mTvEnter.getId());
            }
            if (mTvKnowledgeAnalyze != null) {
                addOnClickListener(mTvKnowledgeAnalyze.getId());
            }
        }
    }
}
