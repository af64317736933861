/*
 * Renders each homework item of a group as a card with its knowledge name, deadline, status text
 * and colour, answered-count progress, an action button and an optional micro-lesson entry. Every
 * click handler captures the bound item and sends it as a Serializable under homeworkItem, with
 * PageName as front_page, so setPageName has to run before a card is tapped for the page name to
 * be sent. The card body and the action of an unsubmitted item open the question list, while the
 * action of a submitted item opens the answer result.
 */
package com.valdarex.appstudentclient.modules.winterhomework.adapter;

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
import com.valdarex.appstudentclient.modules.weike.activity.WeiKeActivity;
import com.valdarex.appstudentclient.modules.winterhomework.activity.WinterAnswerResultActivity;
import com.valdarex.appstudentclient.modules.winterhomework.activity.WinterHomeworkQuestionListActivity;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WinterHomeworkListAdapter extends BaseQuickAdapter<HomeWorkItem, WinterHomeworkListAdapter.ViewHolder> {
    /**
     * Read when a card is clicked, not when it is bound; it stays null until setPageName is
     * called.
     */
    private String PageName;

    public void setPageName(String pageName) {
        PageName = pageName;
    }

    /**
     * The list goes straight to the base adapter; WinterHomeworkAdapter passes either a sublist or
     * the group's own list here.
     */
    public WinterHomeworkListAdapter(@Nullable List<HomeWorkItem> data) {
        super(R.layout.item_homework_list, data);
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<HomeWorkItem> questions) {
        // Null is ignored; otherwise the rows are replaced in place and redrawn.
        if (questions != null) {
            mData.clear();
            mData.addAll(questions);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder helper, final HomeWorkItem item) {

        helper.questionNameTv.setText(item.knowledgeName);
        // Expects yyyy-MM-dd HH:mm:ss and shows only yyyy.MM.dd, dropping the time. If parsing
        // fails, the raw string is shown after the prefix. A null deadline leaves the text view
        // with whatever an earlier bind set.
        if (item.deadlineTime != null) {
            String formatTime = item.deadlineTime;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(item.deadlineTime);
                SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("yyyy.MM.dd");
                formatTime = simpleDateFormatTo.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            helper.timeTv.setText("截止时间：" + formatTime);
        }
        // The description and the colour both come from the status that getStatus maps item.status
        // to. UNFINISH_TIMEOUT and ANSWERING_TIMEOUT get their own colours, and every other status
        // gets color_999999.
        helper.statusTv.setText(HOMEWORK_STATUS.getStatus(item.status).statusDesc);
        if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.UNFINISH_TIMEOUT) {
            helper.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_60d371));
        } else if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.ANSWERING_TIMEOUT) {
            helper.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ff5566));
        } else {
            helper.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }

        helper.answerPb.setMax(100);
        // Answered is right plus wrong, and the total adds unanswered. Example: 3 right, 1 wrong
        // and 4 unanswered give 4 / 8 * 100 = 50. When all three counts are 0 the double division
        // gives NaN, which the int cast turns into 0, so the bar shows empty and the text reads 0
        // and /0.
        helper.answerPb.setProgress((int) ((item.rightNum + item.wrongNum) * 1.0 / (item.rightNum + item.wrongNum + item.noNum) * 100));
        helper.answerNumTv.setText(item.rightNum + item.wrongNum + "");
        helper.totalNumTv.setText("/" + (item.rightNum + item.wrongNum + item.noNum));

        helper.homeworkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Bundle bundle = new Bundle();
                bundle.putString("front_page", PageName);
                bundle.putSerializable("homeworkItem", item);
                WinterHomeworkQuestionListActivity.startActivity(mContext, bundle);
            }
        });
        // Each branch sets the text, colour and click listener, so a recycled card does not keep
        // the other branch's button action.
        if (item.submitFlag) {//已提交，展示查看报告
            helper.goTv.setText("查看报告");
            helper.goTv.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.goTv.setBackgroundResource(R.drawable.btn_bg_green_radius_5_border_green);
            helper.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", PageName);
                    bundle.putSerializable("homeworkItem", item);
                    WinterAnswerResultActivity.startActivity(mContext, bundle);
                }
            });
        } else {//展示开始作答继续作答
            helper.goTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
            // When nothing has been answered yet, meaning right plus wrong is 0, the button shows
            // start; any answered question makes it show continue, and both open the question
            // list.
            if (item.rightNum + item.wrongNum <= 0) {
                helper.goTv.setText("开始作答");
            } else {
                helper.goTv.setText("继续作答");

            }
            helper.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", PageName);
                    bundle.putSerializable("homeworkItem", item);
                    WinterHomeworkQuestionListActivity.startActivity(mContext, bundle);
                }
            });
        }

        // The micro-lesson entry becomes visible only if some video has a non-empty address. When
        // it is visible, the tap still always opens the first video, index 0. If no video has an
        // address, the entry is left INVISIBLE, and it is also INVISIBLE when videoDTOS is null or
        // empty.
        helper.mTvWeiKe.setVisibility(View.INVISIBLE);
        if (item.videoDTOS != null && item.videoDTOS.size() > 0) {//微课
            for (HomeWorkItem.VideoDTOSBean videoDTOSBean : item.videoDTOS) {
                helper.mTvWeiKe.setVisibility(View.INVISIBLE);
                if (videoDTOSBean.address != null && !"".equals(videoDTOSBean.address)) {
                    helper.mTvWeiKe.setVisibility(View.VISIBLE);
                    helper.mTvWeiKe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            WeiKeActivity.open(mContext, item.videoDTOS.get(0).id, item.videoDTOS.get(0)
                                    .courseSource, item.videoDTOS.get(0).name, 101, 0, 0, 0);

                        }
                    });
                    // Returning ends convert at the first video with an address, so later videos
                    // neither hide the entry nor replace its listener.
                    return;
                }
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
         * ButterKnife fills the annotated fields from the inflated row; convert then uses each of
         * them without a null check.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
