/*
 * Shows one numbered marker per question, green when its revise flag equals 1 and red otherwise.
 * Taps are passed to the listener as zero-based positions, and rapid repeat taps are dropped.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.baselibrary.utils.ClickUtils;

import java.util.List;

public class AnswerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so count and binding read the caller's list live; the caller must notify
     * the adapter after changing it.
     */
    private List<Question> questions;
    private AnswerClickListener listener;

    private LayoutInflater inflater;

    /**
     * Clicks read the listener at tap time, so a later set takes effect at once, and null just
     * ignores taps.
     */
    public void setListener(AnswerClickListener listener) {
        this.listener = listener;
    }

    public AnswerItemAdapter(Context context, List<Question> questions, AnswerClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.questions = questions;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while parent still supplies layout
        // params.
        return new AnswerViewHolder(inflater.inflate(R.layout.item_answer_result
                , parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AnswerViewHolder) holder).bind(position, questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    private class AnswerViewHolder extends RecyclerView.ViewHolder {
        private TextView answerText;

        public AnswerViewHolder(View view) {
            super(view);
            answerText = (TextView) view.findViewById(R.id.tv_answer);
        }

        public void bind(final int position, Question question) {
            // The label is one-based: position 0 shows "1".
            answerText.setText(String.valueOf((position + 1)));
            // A null flag or any value other than 1, such as 0, goes red; the null check avoids
            // unboxing null.
            if (question.getReviseIsRight() != null && 1 == question.getReviseIsRight()) {
                answerText.setBackgroundResource(R.drawable.btn_bg_green_point);
            } else {
                answerText.setBackgroundResource(R.drawable.btn_bg_red_point);
            }

            // Each bind sets a new listener holding this row's position, so recycled views never
            // keep a stale one.
            answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore rapid repeated clicks
                    if (!ClickUtils.isFastDoubleClick()) {
                        if (listener != null) {
                            listener.onAnswerClick(position);
                        }
                    }
                }
            });


        }
    }

    /**
     * Receives the zero-based position, one less than the label shown.
     */
    public interface AnswerClickListener {
        void onAnswerClick(int position);
    }
}
