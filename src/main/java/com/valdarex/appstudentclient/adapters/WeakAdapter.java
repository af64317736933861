/*
 * Lists weak knowledge points, with one row per Weak item showing its name, its mastery as a
 * percentage and a progress bar, and its question count. Each row's views are bound once through
 * ButterKnife annotations in a ViewHolder kept in the view's tag, and the item id is the knowledge
 * id.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Weak;

import java.util.List;

public class WeakAdapter extends BaseAdapter {

    private List<Weak> weaks;
    private final LayoutInflater inflater;

    public WeakAdapter(Context mContext, List<Weak> weaks) {
        this.weaks = weaks;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return weaks.size();
    }

    @Override
    public Object getItem(int position) {
        return weaks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the knowledge id rather than the list position.
        return weaks.get(position).getKnowledgeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_fragment_weak, parent, false);
            // Building the holder binds its annotated fields to the freshly inflated row.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Weak weak = (Weak) getItem(position);
        holder.weakName.setText(weak.getKnowledgeName());
        // curRate is a fraction that is scaled to percent and rounded with rint, which rounds
        // halves to even. For example, 0.456 gives 46 and 0.125 gives 12. The same number drives
        // both the label and the bar.
        int rate = (int) Math.rint((weak.getCurRate() * 100));
        holder.masterDegree.setText(rate + "%");
        holder.masterDegreeProgressBar.setProgress(rate);
        // The total question count is followed by the character for questions.
        holder.questionCount.setText(weak.getTotalCount() + "题");
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_weak_weakName)
        TextView weakName;
        @Bind(R.id.item_weak_masterDegree)
        TextView masterDegree;
        @Bind(R.id.item_weak_masterDegreeProgressBar)
        ProgressBar masterDegreeProgressBar;
        @Bind(R.id.questionCount)
        TextView questionCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
