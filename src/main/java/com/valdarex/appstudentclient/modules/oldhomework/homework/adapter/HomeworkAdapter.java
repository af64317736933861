/*
 * Lists homework groups. Each row shows the group name and a nested list of at most two of its
 * homeworks, rendered by HomeworkListAdapter with the "B16" front-page tag. Rows are filled
 * through setData. The ViewHolder registers each row's enter view, and a tap on it reaches
 * onItemChildClick, which opens HomeworkListActivity with the whole group.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.content.Context;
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
import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.HomeworkListActivity;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter<HomeworkBean, HomeworkAdapter.ViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private Context context;

    public HomeworkAdapter(List<HomeworkBean> list, Context context) {
        super(R.layout.item_homework);
        // The adapter is its own child-click listener, so clicks on views that the ViewHolder
        // registers come back to onItemChildClick.
        setOnItemChildClickListener(this);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, HomeworkBean item) {
        bindItem(baseViewHolder, item);
    }

    protected void bindItem(ViewHolder viewHolder, HomeworkBean homeworkBean) {
        viewHolder.mTvTitle.setText(homeworkBean.name);
        if (homeworkBean.homeworks != null) {
            // Only the first two homeworks are shown in each group
            HomeworkListAdapter adapter = new HomeworkListAdapter(firstTwo(homeworkBean.homeworks));
            adapter.setFrontPage("B16");
            RecyclerViewUtils.setupRecyclerView(mContext, viewHolder.mRcvContent, adapter);
        } else {
            // Clears the nested list so a recycled row does not keep showing the previous group's
            // homeworks.
            viewHolder.mRcvContent.setAdapter(null);
        }
    }

    /**
     * Copies the sublist so the nested adapter does not hold a view backed by the source list.
     * Example: five items give the first two, one item gives that one, and an empty list gives an
     * empty copy.
     */
    private static <T> ArrayList<T> firstTwo(List<T> list) {
        return new ArrayList<T>(list.subList(0, Math.min(2, list.size())));
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the rows are replaced wholesale
     * and redrawn.
     */
    public void setData(ArrayList<HomeworkBean> homeworkBeans) {
        if (homeworkBeans != null) {
            mData.clear();
            mData.addAll(homeworkBeans);
            notifyDataSetChanged();
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("front_page", "B16");
        // The group is looked up by position when the tap happens, so it reflects the current
        // data.
        bundle.putSerializable("homework", getItem(position));
        HomeworkListActivity.launch(mContext, bundle);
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only rows whose layout has an enter view get the child click.
            if (mTvEnter != null) {
                addOnClickListener(mTvEnter.getId());
            }
        }
    }
}
