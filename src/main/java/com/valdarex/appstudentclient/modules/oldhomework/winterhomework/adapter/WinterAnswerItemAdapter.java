/*
 * Shows one numbered circle per question in a RecyclerView, coloured by the question's revision
 * result, and reports taps by position. The adapter reads the list given to its constructor on
 * each size query and each bind. Each bound holder sets its label, background and click handler
 * from the question at that position. Taps pass a fast-double-click check before they reach the
 * optional listener.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class WinterAnswerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as given, not copied; getItemCount and onBindViewHolder read it directly, so changes to
     * it show after a notify call.
     */
    private List<Question> questions;
    private OnAnswerClickListener listener;

    public WinterAnswerItemAdapter(Context context, List<Question> questions,
                                   OnAnswerClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.questions = questions;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new AnswerViewHolder(inflater.inflate(R.layout.item_answer_result, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder only creates AnswerViewHolder.
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
        answerViewHolder.bind(position, questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    private class AnswerViewHolder extends RecyclerView.ViewHolder {
        private TextView answerText;
        /**
         * Kept from the inflated layout so a recycled holder can return to it when a question has
         * no matching result.
         */
        private android.graphics.drawable.Drawable defaultBackground;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            answerText = (TextView) itemView.findViewById(R.id.tv_answer);
            defaultBackground = answerText.getBackground();
        }

        public void bind(final int position, final Question answer) {
            // Labels are one-based: position 0 shows "1".
            answerText.setText(String.valueOf(position + 1));
            // 1, 0 and 2 set a coloured background; null or any other value restores the view's
            // original background.
            if (answer.getReviseIsRight() != null && 1 == answer.getReviseIsRight()) {
                answerText.setBackgroundResource(R.drawable.btn_bg_green_point);
            } else if (answer.getReviseIsRight() != null && answer.getReviseIsRight() == 0) { //错误

                answerText.setBackgroundResource(R.drawable.btn_bg_red_point);
            } else if (answer.getReviseIsRight() != null && 2 == answer.getReviseIsRight()) {

                answerText.setBackgroundResource(R.drawable.btn_bg_gray_point);
            } else {
                answerText.setBackgroundDrawable(defaultBackground);
            }
            // A new listener is set on every bind so the captured position matches the row
            // currently shown.
            answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Taps that Utils.isFastDoubleClick flags are dropped, and with no listener
                    // nothing happens.
                    if (!Utils.isFastDoubleClick()){
                        if (listener != null) {
                            listener.onAnswerClick(position);
                        }
                    }
                }
            });
        }

    }


    /**
     * Receives the zero-based adapter position of the tapped circle.
     */
    public interface OnAnswerClickListener {
        void onAnswerClick(int position);
    }
}
