/*
 * Lists homework groups, each row showing its name and a nested list of at most two of its
 * homework items. Rows are bound in convert through convertHomework, which picks the items and
 * gives them to a new WinterHomeworkListAdapter, while setHomeworks replaces the whole list. Taps
 * on the enter and knowledge views are registered in ViewHolder and come back to this adapter's
 * onItemChildClick, which opens the matching screen.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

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
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.KnowledgePointActivity;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity.WinterHomeworkListActivity;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WinterHomeworkAdapter extends BaseQuickAdapter<HomeworkBean, WinterHomeworkAdapter.ViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    private ArrayList<HomeworkBean> homeworkBeans;
    private Context context;

    @Override
    protected void convert(ViewHolder baseViewHolder, HomeworkBean o) {
        convertHomework(baseViewHolder, o);
    }

    public WinterHomeworkAdapter(List<HomeworkBean> data, Context context) {
        super(R.layout.item_homework);
        // The adapter is its own child-click listener; without this the clicks registered in
        // ViewHolder go nowhere.
        setOnItemChildClickListener(this);
        this.context = context;
    }

    protected void convertHomework(final ViewHolder holder, HomeworkBean homework) {
        holder.mTvTitle.setText(homework.name);
        holder.mTvKnowledgeAnalyze.setVisibility(View.VISIBLE);
        if (homework.homeworks != null) {
            List<HomeWorkItem> items = new ArrayList<>();
            List<HomeWorkItem> shownItems;
            // Order by status (1, then 2/3/5, then 4) and show only the first two
            if (homework.homeworks.size() > 2) {
                for (HomeWorkItem h : homework.homeworks) {
                    if (h.status == 1) {
                        items.add(h);
                    }
                }
                for (HomeWorkItem h : homework.homeworks) {
                    if (h.status == 2 || h.status == 3 || h.status == 5) {
                        items.add(h);
                    }
                }
                for (HomeWorkItem h : homework.homeworks) {
                    if (h.status == 4) {
                        items.add(h);
                    }
                }
                // Statuses outside 1 to 5 are dropped here. Example: statuses 4, 2, 1, 3 become 1,
                // 2, 3, 4 and the row shows 1 and 2; with only unknown statuses the list is empty
                // and subList(0, 0) shows nothing.
                shownItems = items.subList(0, Math.min(2, items.size()));
            } else {
                // Two items or fewer are shown as they are, in their own order and whatever their
                // status.
                shownItems = homework.homeworks;
            }

            // A fresh nested adapter is made on each bind; the front page value B16 goes with
            // every screen it opens.
            WinterHomeworkListAdapter adapter = new WinterHomeworkListAdapter(shownItems);
            adapter.setFrontPage("B16");
            RecyclerViewUtils.setupRecyclerView(mContext, holder.mRcvContent, adapter);
        } else {
            // Clearing the nested adapter keeps a recycled row from showing another group's items.
            holder.mRcvContent.setAdapter(null);
        }
    }

    public void setHomeworks(ArrayList<HomeworkBean> homeworkBeans) {
        // A null list is ignored and the old rows stay; otherwise the rows are replaced and fully
        // redrawn.
        if (homeworkBeans != null) {
            this.homeworkBeans = homeworkBeans;
            mData.clear();
            mData.addAll(homeworkBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_enter:
                Bundle bundle = new Bundle();
                bundle.putString("front_page", "B16");
                // The list screen receives the whole group, its row position and the same front
                // page value.
                bundle.putSerializable("homework", getItem(position));
                bundle.putInt("position", position);
                WinterHomeworkListActivity.start(mContext, bundle);
                break;

            case R.id.tv_knowledge_analyze:

                Intent intent = new Intent(context, KnowledgePointActivity.class);
                context.startActivity(intent);

                break;
            default:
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only views present in the layout are registered for child clicks, since each bound
            // field may be null.
            if (mTvEnter != null) {
                addOnClickListener(mTvEnter.getId());
            }
            if (mTvKnowledgeAnalyze != null) {
                addOnClickListener(mTvKnowledgeAnalyze.getId());
            }
        }
    }
}
