/*
 * Shows search history strings as rows. Each row has its text and a delete icon, and clicks on
 * both are reported through the adapter's child click listeners.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;

import java.util.List;

public class NoteBookSearchHistoryRcvAdatper extends BaseQuickAdapter<String, BaseViewHolder> {
    public NoteBookSearchHistoryRcvAdatper(@Nullable List<String> data) {
        super(R.layout.item_notebook_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper,item);
    }
    protected void bindItem(BaseViewHolder helper, String item) {
        // The divider line shows on every row except the one at the last adapter position, because
        // setGone hides the view when its flag is false.
        helper.setText(R.id.tv_content,item)
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.tv_content)
                .setGone(R.id.view_rule_line, helper.getLayoutPosition() != getItemCount() -1);
    }
}
