/*
 * Lists questions, each shown in a MultiFormatsFileView with a delete button beneath. One delete
 * listener from the caller is shared by every row. Each delete button's tag holds the position it
 * was last bound to, so the listener can tell which question to remove. getView also writes that
 * position into the Question itself. The Context passed in must be an Activity because of the cast
 * in the constructor.
 */
package com.valdarex.appstudentclient.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.util.ArrayList;

public class DownloadQuestionAdapter extends BaseAdapter {

    private ArrayList<Question> mQuestions;
    ImageLoader imageLoader;


    private View.OnClickListener deleteClickListener;

    private final LayoutInflater inflater;

    public DownloadQuestionAdapter(Context mContext, ArrayList<Question> mQuestions,View.OnClickListener deleteClickListener) {
        this.mQuestions = mQuestions;

        inflater = LayoutInflater.from(mContext);
        // Casting to Activity throws ClassCastException for any other Context, such as an
        // application context.
        imageLoader = AppContext.getInstance((Activity) mContext).getImageLoader();
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the question ids.
        return mQuestions.get(position).getQuestionId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question question= mQuestions.get(position);
        // Mutates the shared Question so it carries the position of the row it was last drawn in.
        question.setQuestionIndex(position);

        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_download_question, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Attached only when a row is inflated; recycled rows keep the same shared listener.
            viewHolder.deleteQuestion.setOnClickListener(deleteClickListener);
            convertView.setTag(viewHolder);
        }

        viewHolder.questionContent.setNeedShowBigImage(true);

        viewHolder.questionContent.setFileContent(question.getContentImage());

        // The delete listener reads the row position from the tag
        viewHolder.deleteQuestion.setTag(position);

        return convertView;
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so they are ready before getView
     * first uses them.
     */
    static class ViewHolder{
        @Bind(R.id.questionContent)
        MultiFormatsFileView questionContent;
        @Bind(R.id.deleteQuestion)
        LinearLayout deleteQuestion;
        ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
