/*
 * Lists one numbered marker per Question, coloured by the question's revise state, and reports a
 * tapped marker's position to an ItemClickCallback. The constructor supplies the callback, and
 * setCallback can replace it later. Each bind sets the label, the background and a new click
 * listener for that position.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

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

public class AnswerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Question> questions;
    private LayoutInflater inflater;
    private Context mContext;
    private ItemClickCallback callback;

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * The question list is held by reference, and getItemCount follows its size.
     */
    public AnswerItemAdapter(Context context, List<Question> list, ItemClickCallback callback) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.questions = list;
        this.callback = callback;
    }

    /**
     * Receives the 0-based adapter position of the tapped marker.
     */
    public interface ItemClickCallback {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(inflater.inflate(R.layout.item_answer_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AnswerViewHolder) holder).bindViews(position, questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    private class AnswerViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAnswer;
        private android.graphics.drawable.Drawable defaultBackground;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            tvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);
            // The background is captured at construction, before any bind changes it, so a
            // recycled holder can go back to the inflated look.
            defaultBackground = tvAnswer.getBackground();
        }

        public void bindViews(final int position, Question question) {
            // Labels are 1-based: position 0 shows "1".
            tvAnswer.setText(String.valueOf(position + 1));

            // 1 is green, 0 is red and 2 is grey. Null or any other value restores the background
            // the view was inflated with.
            if (question.getReviseIsRight() != null && 1 == question.getReviseIsRight()) {//正确
                tvAnswer.setBackgroundResource(R.drawable.btn_bg_green_point);
            } else if (question.getReviseIsRight() != null && 0 == question.getReviseIsRight()) {//错误
                tvAnswer.setBackgroundResource(R.drawable.btn_bg_red_point);
            } else if (question.getReviseIsRight() != null && 2 == question.getReviseIsRight()) {//未批阅

                tvAnswer.setBackgroundResource(R.drawable.btn_bg_gray_point);
            } else {
                tvAnswer.setBackgroundDrawable(defaultBackground);
            }

            // A new listener is set on every bind, so it always carries the position of the
            // question now shown in this holder.
            tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (Utils.isFastDoubleClick()) return;
                    // With no callback set, a tap does nothing.
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                }
            });
        }

    }
}
