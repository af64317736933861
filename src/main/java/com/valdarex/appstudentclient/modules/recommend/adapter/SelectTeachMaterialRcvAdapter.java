/*
 * Lists teaching-material names as plain text rows and marks one row as selected by its background
 * colour.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;

public class SelectTeachMaterialRcvAdapter extends BaseQuickAdapter<String, SelectTeachMaterialRcvAdapter.ViewHolder> {

    /**
     * Adapter position of the highlighted row; as an int field it starts at 0, which highlights
     * the first row.
     */
    private int selectedPosition;

    public SelectTeachMaterialRcvAdapter() {
        super(R.layout.item_select_teach_material_view);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        bindItem(helper, item);
    }

    protected void bindItem(ViewHolder holder, String item) {
        holder.mTvSelect.setText(item);
        // The position is compared on every bind and both colours are set explicitly, so a
        // recycled holder loses the highlight of its previous row.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.mTvSelect.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
            holder.mTvSelect.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_item)
        TextView mTvSelect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
