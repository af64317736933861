/*
 * Lists knowledge points, each with two progress bars for the rate before and after practice and a
 * label showing the change in whole percentage points. Rates are fractions scaled by 100 and
 * truncated. Only the last row gets a background with rounded bottom corners.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PlanKnowledge;

import java.util.List;

/**
 * 知识点掌握情况适配器
 */
public class KnowledgeMasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PlanKnowledge> knowledgeList;
    private LayoutInflater inflater;

    public KnowledgeMasterAdapter(Context context, List<PlanKnowledge> knowledgeList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.knowledgeList = knowledgeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeViewHolder(inflater.inflate(R.layout.item_knowledge_master, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((KnowledgeViewHolder) holder).bind(position, knowledgeList.get(position));
    }

    @Override
    public int getItemCount() {
        return knowledgeList == null ? 0 : knowledgeList.size();
    }

    private class KnowledgeViewHolder extends RecyclerView.ViewHolder {

        private TextView percentText, nameText;
        private ProgressBar oldProgress, newProgress;
        private RelativeLayout container;

        public KnowledgeViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.rl_knowledge_container);
            percentText = view.findViewById(R.id.tv_master_percent);
            nameText = view.findViewById(R.id.tv_knowledge);
            oldProgress = view.findViewById(R.id.pb_old_master);
            newProgress = view.findViewById(R.id.pb_new_master);
        }

        public void bind(int position, PlanKnowledge knowledge) {

            // The last row gets the rounded-bottom background. The else branch resets the
            // background because a recycled holder may have been the last row before.
            if (position == getItemCount() - 1) {
                container.setBackgroundResource(R.drawable.bg_white_bottom_radius_10);
            } else {
                container.setBackgroundResource(R.drawable.btn_bg_white);
            }

            // The cast truncates, so a rate of 0.456 becomes 45, not 46.
            int oldValue = (int) (knowledge.getCurRate() * 100);
            int newValue = (int) (knowledge.getAfterPracticeRate() * 100);

            nameText.setText(knowledge.getKnowledgeName());
            // Each bar is set one above its percent, so 45 sets the bar to 46 and a rate of 0
            // still sets 1.
            oldProgress.setProgress(oldValue + 1);
            newProgress.setProgress(newValue + 1);

            // The difference is taken between the truncated values, so 40 before and 55 after
            // gives +15%. A negative difference already carries its minus sign, and equal values
            // show the fixed 持平 text in grey.
            int percent = newValue - oldValue;
            if (percent > 0) {
                percentText.setTextColor(context.getResources().getColor(R.color.main_color));
                percentText.setText("+" + percent + "%");
            } else if (percent < 0) {
                percentText.setTextColor(Color.parseColor("#ff8585"));
                percentText.setText(percent + "%");
            } else {
                percentText.setTextColor(Color.parseColor("#bdbfc4"));
                percentText.setText("持平");
            }

        }
    }
}
