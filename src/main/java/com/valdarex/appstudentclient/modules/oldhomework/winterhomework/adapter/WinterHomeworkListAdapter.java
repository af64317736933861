/*
 * Binds each homework item row: name, deadline, status, answered progress, one action button and
 * an optional micro-lesson button. convert hands each item to convertItem, which sets every view
 * and click listener from that item alone. The only shared state is frontPage, which the owner
 * sets after construction; every launched screen receives it under "front_page", with the item
 * under "homeworkItem". The action button opens the report once the item is submitted and the
 * question list otherwise, and the row body always opens the question list.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkItem;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity.WinterAnswerResultActivity;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity.WinterHomeworkQuestionListActivity;
import com.valdarex.appstudentclient.modules.weike.activity.WeiKeActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WinterHomeworkListAdapter extends BaseQuickAdapter<HomeWorkItem, WinterHomeworkListAdapter.ViewHolder> {
    /**
     * Stays null until setFrontPage is called, and null is then what each screen receives.
     */
    private String frontPage;

    @Override
    protected void convert(ViewHolder baseViewHolder, HomeWorkItem o) {
        convertItem(baseViewHolder, o);
    }

    public void setFrontPage(String frontPage) {
        this.frontPage = frontPage;
    }

    public WinterHomeworkListAdapter(@Nullable List<HomeWorkItem> data) {
        super(R.layout.item_homework_list, data);
    }

    public void setItems(ArrayList<HomeWorkItem> beans) {
        // A null list is ignored; otherwise the rows are replaced and fully redrawn.
        if (beans != null) {
            mData.clear();
            mData.addAll(beans);
            notifyDataSetChanged();
        }

    }

    protected void convertItem(ViewHolder holder, final HomeWorkItem item) {
        holder.questionNameTv.setText(item.knowledgeName);
        // With no deadline the time text is not set at all.
        if (item.deadlineTime != null) {
            String resultBuffer = item.deadlineTime;
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The deadline is read as date and time and shown as a dotted date only; if it does
            // not parse, the raw string is shown after the label instead.
            try {
                Date d = sf.parse(item.deadlineTime);
                sf = new SimpleDateFormat("yyyy.MM.dd");
                resultBuffer = sf.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.timeTv.setText("截止时间：" + resultBuffer);
        }
        // The status text always comes from HOMEWORK_STATUS; only its colour depends on the two
        // timeout states, with one shared colour for all others.
        holder.statusTv.setText(HOMEWORK_STATUS.getStatus(item.status).statusDesc);
        if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.UNFINISH_TIMEOUT) {
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_60d371));
        } else if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.ANSWERING_TIMEOUT) {
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ff5566));
        } else {
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        holder.answerPb.setMax(100);
        // Answered share of all questions as a whole percent, cut down by the int cast. Example: 3
        // right, 2 wrong and 5 unanswered give 5 / 10 * 100 = 50, shown as "5" and "/10". With all
        // three at zero the division yields NaN and the cast turns it into 0.
        int positon = (int) ((item.rightNum+item.wrongNum) * 1.0 / (item.rightNum + item.wrongNum + item.noNum) * 100);
        holder.answerPb.setProgress(positon);
        holder.answerNumTv.setText((item.rightNum+item.wrongNum)+"");
        holder.totalNumTv.setText("/"+(item.rightNum+item.wrongNum+item.noNum));
        // The row body opens the question list whether or not the item is submitted.
        holder.homeworkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                bundle.putString("front_page",frontPage);
                bundle.putSerializable("homeworkItem",item);
                WinterHomeworkQuestionListActivity.start(mContext,bundle);
            }
        });

        // Submitted items get the report button with white text on a green background.
        if (item.submitFlag) {
            holder.goTv.setText("查看报告");
            holder.goTv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.goTv.setBackgroundResource(R.drawable.btn_bg_green_radius_5_border_green);
            holder.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page",frontPage);
                    bundle.putSerializable("homeworkItem",item);
                    WinterAnswerResultActivity.start(mContext,bundle);
                }
            });
        } else {
            // Unsubmitted items use the main colour and read start or continue depending on
            // whether right plus wrong is above zero.
            holder.goTv.setTextColor(mContext.getResources().getColor(R.color.main_color));

            if (item.rightNum+item.wrongNum<=0) {
                holder.goTv.setText("开始作答");
            } else {
                holder.goTv.setText("继续作答");
            }
            holder.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page",frontPage);
                    bundle.putSerializable("homeworkItem",item);
                    WinterHomeworkQuestionListActivity.start(mContext,bundle);
                }
            });
        }
        //添加微课

        holder.mTvWeiKe.setVisibility(View.INVISIBLE);
        // Without braces, the for statement is the whole body of this if.
        if (item.videoDTOS != null && item.videoDTOS.size() > 0)
            for (HomeWorkItem.VideoDTOSBean v : item.videoDTOS) {
                // The button starts out invisible on each pass. If no video has a non-empty
                // address, it stays invisible. With a null or empty video list, it is hidden
                // before the loop.
                holder.mTvWeiKe.setVisibility(View.INVISIBLE);
                if (v.address != null && !"".equals(v.address)) {
                    holder.mTvWeiKe.setVisibility(View.VISIBLE);
                    holder.mTvWeiKe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The click opens the item's first video entry, with fixed remaining
                            // arguments.
                            WeiKeActivity.open(mContext, item.videoDTOS.get(0).id, item.videoDTOS.get(0).courseSource, item.videoDTOS.get(0).name,
                                    101,0,0,0);

                        }
                    });
                    // Returns from convertItem at the first video with an address, so later
                    // entries are not checked.
                    return;
                }
            }
    }


    class ViewHolder extends BaseViewHolder {
        @Nullable
        @Bind(R.id.tv_question_name)
        TextView questionNameTv;

        @Nullable
        @Bind(R.id.tv_time)
        TextView timeTv;

        @Nullable
        @Bind(R.id.tv_status)
        TextView statusTv;

        @Nullable
        @Bind(R.id.pb_progress)
        ProgressBar answerPb;

        @Nullable
        @Bind(R.id.tv_answer_num)
        TextView answerNumTv;

        @Nullable
        @Bind(R.id.tv_total_num)
        TextView totalNumTv;

        @Nullable
        @Bind(R.id.tv_go)
        TextView goTv;

        @Nullable
        @Bind(R.id.tv_wei_ke)
        TextView mTvWeiKe;

        @Nullable
        @Bind(R.id.rv_homework_detail)
        RelativeLayout homeworkDetail;

        /**
         * ButterKnife.bind fills the fields through the generated ViewBinder and leaves null any
         * view the layout lacks.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
