/*
 * Lists knowledge points as a header row, an instruction row, then one detail row per Weak entry,
 * so the item count is the list size plus 2. getItemViewType maps each position to one of the
 * three row kinds. onBindViewHolder binds only detail rows, reading weakList at position - 2. Each
 * detail row compares the last rate with the current rate as rounded percents.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Weak;

import java.util.ArrayList;

/**
 * 知识点掌握情况列表适配器
 */
public class SubStateKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and the switch in onCreateViewHolder.
     */
    private final int viewTypeHeader = 0,
            viewTypeInstruction =1,
            viewTypeDetail = 2;


    private Context context;
    private ArrayList<Weak> weakList;


    public SubStateKnowledgeAdapter(Context context, ArrayList<Weak> weakList) {
        this.context = context;
        this.weakList = weakList;
    }

    @Override
    public int getItemCount() {
        // A null list still yields the two fixed rows; no detail row exists then, so weakList is
        // never read.
        return (weakList==null?0:weakList.size())+2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 is the instruction, and 2 and above are detail rows.
        return 0 == position?viewTypeHeader:(1==position?viewTypeInstruction:viewTypeDetail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case viewTypeHeader:
                viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.item_state_knowledge_header, parent, false));
                break;
            case viewTypeInstruction:
                viewHolder = new InstructionViewHolder(inflater.inflate(R.layout.item_state_knowledge_instruction, parent, false));
                break;
            case viewTypeDetail:
                viewHolder = new KnowledgeDetailViewHolder(inflater.inflate(R.layout.item_state_knowledge_detail, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and instruction rows carry no data. A detail row at position p shows weakList
        // entry p - 2, so position 2 shows entry 0.
        if (holder instanceof KnowledgeDetailViewHolder) {
            ((KnowledgeDetailViewHolder) holder).bind(weakList.get(position - 2), position);
        }
    }

    private final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    private final class InstructionViewHolder extends RecyclerView.ViewHolder {

        public InstructionViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected final class KnowledgeDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ProgressBar oldProgress, newProgress;
        private TextView changeText;
        private RelativeLayout container;


        public KnowledgeDetailViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.detail_container);
            nameText = view.findViewById(R.id.knowledge_name);
            oldProgress = view.findViewById(R.id.pb_old_master);
            newProgress = view.findViewById(R.id.pb_new_master);
            changeText = view.findViewById(R.id.tv_changeResult);
        }

        public void bind(Weak weak, int position) {

            // The last item of the whole list is a detail row whenever weakList is non-empty, and
            // it gets rounded bottom corners and a 10dp bottom margin. Other rows are reset to
            // white with no margin because holders are recycled.
            if (position == getItemCount()-1) {
                container.setBackgroundResource(R.drawable.bg_white_bottom_radius_10);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
                // Converts 10dp to pixels for the current screen; at density 3 that is 30 pixels.
                layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                container.setLayoutParams(layoutParams);
            } else {
                container.setBackgroundColor(Color.WHITE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
                layoutParams.bottomMargin = 0;
                container.setLayoutParams(layoutParams);
            }


            nameText.setText(weak.getKnowledgeName());

            // Math.round on the scaled rate gives the nearest whole percent, so 0.724 becomes 72
            // and 0.726 becomes 73. The bar is then set one above that value.
            int oldValue = Math.round(weak.getLastRate() * 100);
            oldProgress.setProgress(oldValue + 1);
            int newValue = Math.round(weak.getCurRate() * 100);
            newProgress.setProgress(newValue + 1);

            // The change is shown in whole points: 40 then 55 shows +15%, and 55 then 40 shows
            // -15%, built from the positive difference with a minus sign in front. Equal values
            // show 持平.
            if (newValue > oldValue) {
                changeText.setTextColor(context.getResources().getColor(R.color.main_color));
                changeText.setText("+" + (newValue - oldValue) + "%");
            } else if (newValue == oldValue) {
                changeText.setTextColor(context.getResources().getColor(R.color.item_history_add_score_text));
                changeText.setText("持平");
            } else {
                changeText.setTextColor(context.getResources().getColor(R.color.subject_state_color_red));
                changeText.setText("-" + (oldValue - newValue) + "%");
            }
        }
    }
}
