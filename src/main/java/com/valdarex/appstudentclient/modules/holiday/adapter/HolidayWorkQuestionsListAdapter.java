/*
 * Shows holiday-work questions in a RecyclerView, with one QuestionViewHolder per entry of the
 * questions list. Each bind fills in the question number and renders the content in either an HTML
 * or an image MultiFormatsFileView. It shows a video line when the question has a video id and
 * colours a status label. Clicks on the row and on either video line go to the
 * QuestionActionListener with the holder's current adapter position, so both fields must be
 * non-null before layout and clicks.
 */
package com.valdarex.appstudentclient.modules.holiday.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseQuestionsBody;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 假期作业题目列表
 */

public class HolidayWorkQuestionsListAdapter extends RecyclerView.Adapter {

    /**
     * Read by every bind and by getItemCount; a null list throws NullPointerException as soon as
     * the RecyclerView asks for the count.
     */
    ArrayList<ResponseQuestionsBody.DataBean> questions;
    private Context context;
    QuestionActionListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public QuestionViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The context comes from the parent RecyclerView each time a holder is created.
        context = parent.getContext();
        View view = View.inflate(context, R.layout.item_holiday_work_question_list, null);

        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        bindItem((QuestionViewHolder)holder, position);
    }

    public void bindItem(@NonNull final QuestionViewHolder holder, final int position) {

        holder.numText.setText(""+questions.get(position).getQuestionNo());

        // Only the first row shows the top spacer; the else branch resets a holder recycled from
        // position 0.
        if(position==0){
            holder.viewTop.setVisibility(View.VISIBLE);
        }else{
            holder.viewTop.setVisibility(View.GONE);
        }

        // Any content containing the substring html is rendered as markup, and everything else
        // goes to the image view; exactly one of the two containers ends up visible.
        if(questions.get(position).getContent().contains("html")){
            holder.imageContainer.setVisibility(View.GONE);
            holder.htmlContainer.setVisibility(View.VISIBLE);
            holder.htmlView.setFileContent(questions.get(position).getContent());
        }else{
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.htmlContainer.setVisibility(View.GONE);
            holder.imageView.setFileContent(questions.get(position).getContent());
        }


        // A zt video id above zero takes precedence: the zt line shows and the weike check is
        // skipped. A positive wkVideoId shows the weike line only when there is no zt video.
        if(questions.get(position).getZtVideoId()>0){
            holder.ztLine.setVisibility(View.VISIBLE);
        }else{
            holder.ztLine.setVisibility(View.GONE);
            if(questions.get(position).getWkVideoId()>0){
                holder.weikeLine.setVisibility(View.VISIBLE);
            }else{
                holder.weikeLine.setVisibility(View.GONE);
            }
        }


        // Listeners are reattached on every bind and read getAdapterPosition at click time rather
        // than the bound position, so items moved after binding still report their current index;
        // while a layout is pending this can be RecyclerView.NO_POSITION (-1).
        holder.ztLine.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onVideoClick(v,holder.getAdapterPosition());
            }
        });

        // Uses the same callback as the zt line; the clicked view v is what tells the two lines
        // apart.
        holder.weikeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onVideoClick(v,holder.getAdapterPosition());
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onItemClick(holder.getAdapterPosition());
            }
        });

        // Status codes 0 to 3 map to wrong, correct, submitted and unfinished; any other value
        // leaves the text and colour from whichever item the recycled holder showed before.
        switch (questions.get(position).getStatus()){
            case 0:
                holder.stateText.setText("答题错误");
                holder.stateText.setTextColor(Color.parseColor("#FF2847"));
                break;
            case 1:
                holder.stateText.setText("答题正确");
                holder.stateText.setTextColor(Color.parseColor("#5BD56C"));
                break;
            case 2:
                holder.stateText.setText("已提交");
                holder.stateText.setTextColor(Color.parseColor("#FFB64F"));
                break;
            case 3:
                holder.stateText.setText("未完成");
                holder.stateText.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Looks up the child views once per inflation, so bindItem does no findViewById calls.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView numText;
        MultiFormatsFileView imageView,htmlView;
        TextView stateText;
        RelativeLayout htmlContainer,imageContainer;
        LinearLayout ztLine,rootView,weikeLine;
        View viewTop;




        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            viewTop = itemView.findViewById(R.id.view_top);

            numText = itemView.findViewById(R.id.tv_num);

            imageView = itemView.findViewById(R.id.image);

            htmlView = itemView.findViewById(R.id.html);

            htmlContainer = itemView.findViewById(R.id.rl_html);

            imageContainer = itemView.findViewById(R.id.rl_image);

            ztLine = itemView.findViewById(R.id.line_zt);

            weikeLine = itemView.findViewById(R.id.line_weike);

            stateText = itemView.findViewById(R.id.tv_state);

            rootView = itemView.findViewById(R.id.view_root);

        }
    }

    /**
     * Both callbacks receive adapter positions read when the click happens; onVideoClick also gets
     * the clicked video line.
     */
    public interface QuestionActionListener{

        void onVideoClick(View v, int position);

        void onItemClick( int position);
    }

}
