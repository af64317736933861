/*
 * Lists holiday homework history rows, each showing its name followed by its year in full-width
 * parentheses. A divider line is shown under every row except the last one. The adapter keeps its
 * own reference to the data list in dataList so that bindItem can find the last position, and
 * setNewData updates that reference before handing the list to the base adapter.
 */
package com.valdarex.appstudentclient.modules.main.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.HolidayWorkHistoryBean;

import java.util.List;

/**
 * function:假期作业列表适配器
 */

public class HolidayWorkAdapter extends BaseQuickAdapter {
    /**
     * Mirrors the list held by the base adapter; it is used only to find the last index.
     */
    List<HolidayWorkHistoryBean.DataBean> dataList;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HolidayWorkHistoryBean.DataBean) item);
    }

    public HolidayWorkAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    @Override
    public void setNewData(@Nullable List data) {
        dataList = data;
        super.setNewData(data);
    }

    protected void bindItem(BaseViewHolder helper, HolidayWorkHistoryBean.DataBean item) {
        View view_line = helper.getView(R.id.view_line);
        // With four items, position 3 hides the divider and positions 0 to 2 show it. Visibility
        // is set in both branches because rows are recycled.
        if (helper.getAdapterPosition() == dataList.size() - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // For example, name "Winter" and year 2019 display as "Winter（2019）".
        helper.setText(R.id.tv_name, item.getName() + "（" + item.getYear() + "）");
    }
}
