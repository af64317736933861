/*
 * Lists HomeworkBean groups, and each row shows the group name and a nested list previewing its
 * first homework entries. The ViewHolder registers its enter view for child clicks, and the
 * adapter acts as its own child-click listener. A tap opens HomeworkListActivity with the whole
 * bean and the front page marker "B16". setData swaps the rows for a new list.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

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
import com.valdarex.appstudentclient.modules.homework.activity.HomeworkListActivity;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;
import com.valdarex.appstudentclient.utils.RcvInitUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends BaseQuickAdapter<HomeworkBean, HomeworkAdapter.ViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private Context context;
    /**
     * For example, a group with 5 entries previews min(5, 2) = 2, and a group with 1 entry
     * previews 1.
     */
    private static final int MAX_SHOW_ITEM_NUM = 2;

    public HomeworkAdapter(List<HomeworkBean> data, Context context) {
        super(R.layout.item_homework);
        // A null list leaves the adapter empty.
        if (data != null) {
            mData.addAll(data);
        }
        setOnItemChildClickListener(this);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, HomeworkBean item) {
        helper.mTvTitle.setText(item.name);

        if (item.homeworks != null) {
            // Only the first entries are previewed; the item's own list stays whole, so the bean
            // later passed to HomeworkListActivity keeps every entry.
            HomeworkListAdapter homeworkListAdapter = new HomeworkListAdapter(
                    item.homeworks.subList(0, Math.min(item.homeworks.size(), MAX_SHOW_ITEM_NUM)));
            homeworkListAdapter.setPageName("B16");
            RcvInitUtils.initVerticalRcv(mContext, helper.mRcvContent, homeworkListAdapter);
        } else {
            // Clears the nested list so a recycled row does not keep the previous group's entries.
            helper.mRcvContent.setAdapter(null);
        }
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the rows are replaced and
     * redrawn.
     */
    public void setData(ArrayList<HomeworkBean> homeworkList) {
        if (homeworkList != null) {
            mData.clear();
            mData.addAll(homeworkList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // "B16" matches the page name given to the nested preview adapters.
        bundle.putString("front_page", "B16");
        bundle.putSerializable("homework", getItem(position));

        HomeworkListActivity.startActivity(mContext, bundle);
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
            // If the layout has no enter view, no child click is registered for the row, and
            // onItemChildClick never fires for it.
            if (mTvEnter != null) {
                addOnClickListener(mTvEnter.getId());
            }
        }
    }
}
