/*
 * Shows one numbered circle per question of an answer result and reports taps by index. The
 * adapter inflates item_answer_result for each row, AnswerViewHolder colours the circle from the
 * question's revise result, and a tap passes the adapter position to the ItemClickCallback.
 * setCallback can replace that callback at any time, because the listener reads the field only
 * when the circle is clicked.
 */
package com.valdarex.appstudentclient.modules.winterhomework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class WinterAnswerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Question> questions;
    private LayoutInflater inflater;
    private ItemClickCallback callback;

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public WinterAnswerItemAdapter(Context context, List<Question> questionList, ItemClickCallback callback) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        questions = questionList;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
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
        /**
         * Captured once from the freshly inflated view, before any bind changes it, so a recycled
         * holder can return to the layout's own background.
         */
        private Drawable defaultBackground;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            tvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);
            defaultBackground = tvAnswer.getBackground();
        }

        public void bindViews(final int position, Question question) {
            // The label is one-based: position 0 shows "1".
            tvAnswer.setText(String.valueOf(position + 1));
            // Values 1, 0 and 2 pick green, red and gray. A null or any other value restores the
            // background the view was inflated with.
            if (question.getReviseIsRight() != null && 1 == question.getReviseIsRight()) {
                tvAnswer.setBackgroundResource(R.drawable.btn_bg_green_point);
            } else if (question.getReviseIsRight() != null && question.getReviseIsRight() == 0) {
                tvAnswer.setBackgroundResource(R.drawable.btn_bg_red_point);
            } else if (question.getReviseIsRight() != null && 2 == question.getReviseIsRight()) {
                tvAnswer.setBackgroundResource(R.drawable.btn_bg_gray_point);
            } else {
                tvAnswer.setBackgroundDrawable(defaultBackground);
            }
            tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Rapid repeat taps, as judged by Utils.isFastDoubleClick, are dropped, and a
                    // null callback makes the tap do nothing; VdsAgent.onClick runs first either
                    // way.
                    if (!Utils.isFastDoubleClick()) {
                        if (callback != null) callback.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position bound to the tapped circle, which is the zero-based index of
     * the question in the list.
     */
    public interface ItemClickCallback {
        void onItemClick(int position);
    }
}
