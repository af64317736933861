/*
 * Renders one card per question with its position label and its answer, taken from the pool's
 * question detail list. A card shows a line of answer text when the detail has answer text, and
 * one full-width image for each comma-separated entry in its answer-image field. The item count is
 * passed in separately, so it must not exceed the size of the pool's detail list, because binding
 * indexes that list by position.
 */
package com.valdarex.appstudentclient.modules.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.beans.QuestionPoolDetail;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.baselibrary2.net.ImageLoader;

public class DetailAnswerItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private QuestionPool questionPool;
    /**
     * Number of cards shown; it is set in the constructor and is not taken from the detail list's
     * length.
     */
    private int itemCount;

    public DetailAnswerItemAdapter(Context context,int itemCount, QuestionPool questionPool) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.questionPool = questionPool;
        this.itemCount = itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(inflater.inflate(R.layout.item_question_detail_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AnswerViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private class AnswerViewHolder extends RecyclerView.ViewHolder {

        private TextView indexText;
        private View spaceView;
        private LinearLayout answerContainer;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.tv_answerIndex);
            spaceView = itemView.findViewById(R.id.space);
            answerContainer = (LinearLayout) itemView.findViewById(R.id.ll_answerContent);
        }

        public void bind(int position) {
            // Labels are 1-based: position 0 shows 题目1.
            indexText.setText("题目" + (position + 1));
            // Hides the trailing spacer under the last card.
            if (position == itemCount - 1) {
                spaceView.setVisibility(View.GONE);
            }
            // Holders are recycled, so the answer views from an earlier binding are removed first;
            // without this, answers from different questions would pile up in one card.
            answerContainer.removeAllViews();
            //有答案
            QuestionPoolDetail detail = questionPool.getExamQuestionPoolDetails().get(position);
            if (!TextUtils.isEmpty(detail.getAnswer())) {
                TextView textView = new TextView(context);
                textView.setTextColor(ContextCompat.getColor(context, R.color.item_task_text_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText("答案：" + detail.getAnswer());
                answerContainer.addView(textView);
            }
            //有答案图片
            if (!TextUtils.isEmpty(detail.getAnswerImg())) {
                // A value like "a.png,b.png" yields two images stacked in order. Each path is made
                // absolute by ImageUrlHelper before loading, with the loading and error mipmaps as
                // placeholders.
                String[] imgUrls = detail.getAnswerImg().split(",");
                for (String imgUrl : imgUrls) {
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    image.setLayoutParams(layoutParams);
                    // FIT_XY stretches each image to fill the full width set by its layout params.
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    answerContainer.addView(image);
                    ImageLoader.createLoader(context).loadImageToView(ImageUrlHelper.getOssAbsolutePath(imgUrl), image, R.mipmap.image_loading, R.mipmap.load_img_error);
                }
            }

        }
    }
}
