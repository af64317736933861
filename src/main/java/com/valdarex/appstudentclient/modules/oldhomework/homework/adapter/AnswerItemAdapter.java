package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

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

/**
 * Lists questions as numbered dots coloured by their revise result and reports taps by position.
 */
public class AnswerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Question> questions;
    private OnAnswerClickListener listener;

    public AnswerItemAdapter(Context context, List<Question> list, OnAnswerClickListener listener){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.questions = list;
        this.listener = listener;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(inflater.inflate(R.layout.item_answer_result, parent, false));
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
        viewHolder.bind(position, questions.get(position));
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return questions.size();
    }

    private class AnswerViewHolder extends RecyclerView.ViewHolder{
        private TextView answerTv;
        private android.graphics.drawable.Drawable defaultBackground;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            answerTv = (TextView) itemView.findViewById(R.id.tv_answer);
            defaultBackground = answerTv.getBackground();
        }

        /**
         * Dots are numbered from 1. A revise result of 1 gives green, 0 red, 2 grey; null or any
         * other value restores the view's original background.
         */
        public void bind(final int position, Question question){
            answerTv.setText(String.valueOf(position + 1));
            if(question.getReviseIsRight() != null && 1 == question.getReviseIsRight()){
                answerTv.setBackgroundResource(R.drawable.btn_bg_green_point);
            } else if(question.getReviseIsRight() != null && 0 == question.getReviseIsRight()){
                answerTv.setBackgroundResource(R.drawable.btn_bg_red_point);
            } else if(question.getReviseIsRight() != null && 2 == question.getReviseIsRight()){
                answerTv.setBackgroundResource(R.drawable.btn_bg_gray_point);
            } else {
                answerTv.setBackgroundDrawable(defaultBackground);
            }

            // The listener captures the position at bind time, so it stays the one bound here
            // until the holder is bound again.
            answerTv.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Taps that follow too closely are dropped, and the click is a no-op when no
                    // listener was passed.
                    if(!Utils.isFastDoubleClick()){
                        if(listener != null){
                            listener.onAnswerClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the zero-based position of the tapped question.
     */
    public interface OnAnswerClickListener{
        void onAnswerClick(int position);
    }
}
