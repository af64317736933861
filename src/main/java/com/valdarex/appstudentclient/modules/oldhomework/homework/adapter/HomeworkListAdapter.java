/*
 * Renders the rows of one homework list and opens the screens reached from a row. Each bind fills
 * the name, a reformatted deadline, the time-limit icon, a status text and color, and an
 * answered/total progress. It then wires two taps. The detail area opens the question list. The
 * action button either opens the report for a submitted homework, or loads its questions and, on
 * success, stores an answering bundle in the host activity's helper before routing to the revise
 * screen. The tag set by setFrontPage travels in every bundle under "front_page".
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.AnswerResultActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.HomeworkActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.HomeworkListActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.HomeworkQuestionListActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkQuestionListPresenter;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeworkListAdapter extends BaseQuickAdapter<HomeWorkItem, HomeworkListAdapter.ViewHolder> {

    /**
     * Null until setFrontPage is called. It is read at tap time, so a later change also affects
     * rows that are already bound.
     */
    private String frontPage;

    @Override
    protected void convert(ViewHolder baseViewHolder, HomeWorkItem item) {
        bindItem(baseViewHolder, item);
    }

    public void setFrontPage(String frontPage) {
        this.frontPage = frontPage;
    }

    /**
     * The raw-typed list is passed straight to the base adapter as its data, and the annotation
     * allows null.
     */
    public HomeworkListAdapter(@Nullable List data) {
        super(R.layout.item_homework_list, data);
    }

    /**
     * A null list is ignored; otherwise mData's contents are replaced in place and all rows are
     * redrawn.
     */
    public void setData(ArrayList<HomeWorkItem> homeworkBeans) {
        if (homeworkBeans != null) {
            mData.clear();
            mData.addAll(homeworkBeans);
            notifyDataSetChanged();
        }
    }

    protected void bindItem(ViewHolder holder, final HomeWorkItem item) {
        holder.questionNameTv.setText(item.name);
        // The deadline is expected in yyyy-MM-dd HH:mm:ss form and shown as yyyy.MM.dd. If parsing
        // throws ParseException, the raw string is shown unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = item.deadlineTime;
        try {
            Date date = simpleDateFormat.parse(item.deadlineTime);
            simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            time = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.timeTv.setText("截止时间：" + time);
        // A null or empty flag counts as false. Otherwise only text that Boolean.parseBoolean
        // accepts as "true", in any letter case, shows the icon.
        boolean isLimit = !TextUtils.isEmpty(item.timeLimitFlag) ? Boolean.parseBoolean(item.timeLimitFlag) : false;
        holder.limitIv.setVisibility(isLimit ? View.VISIBLE : View.GONE);
        holder.statusTv.setText(HOMEWORK_STATUS.getStatus(item.status).statusDesc);
        // Finished uses color_60d371, the three timeout states use color_ff5566, and every other
        // status uses color_999999.
        if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.FINISHED) {
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_60d371));
        } else if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.ANSWERING_TIMEOUT
                || HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.UNFINISH_TIMEOUT
                || HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.FINISHED_TIMEOUT) {
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ff5566));
        } else {
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        holder.answerPb.setMax(100);
        // Percent of questions answered, with noNum as the unanswered count. Example: questionNum
        // 10 and noNum 4 give 6 * 1.0 / 10 = 0.6, so the progress is 60. The 1.0 forces
        // floating-point division.
        holder.answerPb.setProgress((int) (((item.questionNum - item.noNum) * 1.0 / item.questionNum) * 100));
        holder.answerNumTv.setText(item.questionNum - item.noNum + "");
        holder.totalNumTv.setText("/" + item.questionNum);

        // The detail area opens the question list whether or not the homework is submitted.
        holder.homeworkDetail.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                bundle.putString("front_page", frontPage);
                bundle.putSerializable("homeworkItem", item);
                HomeworkQuestionListActivity.start(mContext, bundle);
            }
        });

        // A submitted homework gets the filled report button, which opens AnswerResultActivity.
        if (item.submitFlag) {
            holder.goTv.setText("查看报告");
            holder.goTv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.goTv.setBackgroundResource(R.drawable.btn_bg_green_radius_5_border_green);
            holder.goTv.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", frontPage);
                    bundle.putSerializable("homeworkItem", item);
                    AnswerResultActivity.start(mContext, bundle);
                }
            });
        } else {
            // An unsubmitted homework gets the outlined button, and its label depends on whether
            // any question has been answered.
            holder.goTv.setBackgroundResource(R.drawable.btn_bg_white_radius_5_border_green);
            holder.goTv.setTextColor(mContext.getResources().getColor(R.color.main_color));

            // noNum equal to questionNum means nothing is answered yet, so the first label is
            // used; any answered question switches to the second.
            if (item.questionNum == item.noNum) {
                holder.goTv.setText("开始作答");
            } else {
                holder.goTv.setText("继续作答");
            }

            holder.goTv.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each tap creates a new presenter to load this homework's questions. Only
                    // onSuccess is overridden, so answering starts only after a successful load.
                    final HomeworkQuestionListPresenter presenter = new HomeworkQuestionListPresenter();
                    presenter.loadQuestionListWithCallback(item, new ResponseCallback<HomeworkQuestionListResponseBody>(){
                        @Override
                        public void onSuccess(HomeworkQuestionListResponseBody homeworkQuestionListResponseBody) {
                            super.onSuccess(homeworkQuestionListResponseBody);
                            // The position is looked up when the response arrives, not captured at
                            // bind time, so it reflects the current list; indexOf gives -1 if the
                            // item is no longer present.
                            int index = mData.indexOf(item);
                            startAnswering(index, item, presenter);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the hand-off for the revise screen. The SubjectPlan carries the joined question ids,
     * the subject id, the list position, the question count and a detail with task type 2. The
     * bundle carries the questions, the homework and several flags. The presenter must already
     * hold the loaded questions, which is why this runs only from the load callback.
     */
    private void startAnswering(int position, HomeWorkItem homeWork, HomeworkQuestionListPresenter presenter) {
        ArrayList<Question> questions = presenter.buildQuestions();
        SubjectPlan subjectPlan = new SubjectPlan();
        subjectPlan.setQuestionIds(presenter.joinQuestionIds());
        subjectPlan.setSubjectBaseId(homeWork.subjectBaseId);
        subjectPlan.setPosition(position);
        subjectPlan.setTotalCount(presenter.buildQuestions().size());
        SLearnPlanDetail planDetail = new SLearnPlanDetail();
        planDetail.setTaskType(2);
        subjectPlan.setsLearPlanDetail(planDetail);

        Bundle bundle = new Bundle();
        bundle.putInt("taskType", 2);
        bundle.putInt("subjectBaseId", homeWork.subjectBaseId);
        bundle.putInt("frontPageIndex", 0);
        bundle.putSerializable("subjectPlan", subjectPlan);
        bundle.putSerializable("questions", questions);
        bundle.putBoolean("isHomework", true);
        bundle.putSerializable("homework", homeWork);
        bundle.putBoolean("needRefresh", false);
        bundle.putString("front_page", frontPage);
        bundle.putString("PAGE_NUM", "D8");

        // The bundle reaches the next screen only through the host's helper. When mContext is
        // neither HomeworkActivity nor HomeworkListActivity the extras are not stored, but the
        // route below still opens.
        if(mContext instanceof HomeworkActivity){
            ((HomeworkActivity)mContext).getHelper().setExtras(bundle);
        } else if (mContext instanceof HomeworkListActivity){
            ((HomeworkListActivity) mContext).getHelper().setExtras(bundle);
        }
        // Routes to the revise screen through SchemeRouter, using the scheme, exam host and revise
        // path string resources.
        SchemeRouter.open(mContext, R.string.scheme, R.string.host_exam, R.string.path_revise);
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
        @Bind(R.id.iv_limit_time)
        ImageView limitIv;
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
        @Bind(R.id.rv_homework_detail)
        RelativeLayout homeworkDetail;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
