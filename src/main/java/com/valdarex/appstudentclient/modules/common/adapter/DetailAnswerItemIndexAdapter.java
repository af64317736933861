/*
 * Draws a list of numbered index buttons, one per question, and reports which one the user taps.
 * selectedIndex decides which button is highlighted through the view's selected state. Each click
 * hands its position to the OnIndexClickListener given in the constructor, so moving the highlight
 * is left to the caller.
 */
package com.valdarex.appstudentclient.modules.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DetailAnswerItemIndexAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private int itemCount;
    private OnIndexClickListener listener;
    /**
     * Starts at 0, so the first button is highlighted until the caller changes it.
     */
    private int selectedIndex = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Refreshes no item, so the caller has to notify the adapter before the highlight moves on
     * screen.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public DetailAnswerItemIndexAdapter(Context context, int itemCount, OnIndexClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.itemCount = itemCount;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexViewHolder(inflater.inflate(R.layout.item_question_detail_answer_index, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IndexViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private class IndexViewHolder extends RecyclerView.ViewHolder {

        private TextView indexText;

        public IndexViewHolder(View itemView) {
            super(itemView);
            // The inflated item layout is itself the TextView, so the root view is cast directly.
            indexText = (TextView) itemView;
        }

        public void bind(final int position) {
            if(selectedIndex == position){
                indexText.setSelected(true);
            }else{
                indexText.setSelected(false);
            }
            // Shown numbers are 1-based: position 0 shows "1".
            indexText.setText(String.valueOf(position + 1));
            // The listener is replaced on every bind, so a recycled view reports the position it
            // currently shows.
            indexText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    listener.onIndexClick(position);
                }
            });
        }
    }

    /**
     * Implemented by the host to react to a tap; it receives the 0-based position.
     */
    public interface OnIndexClickListener {
        void onIndexClick(int position);
    }
}
