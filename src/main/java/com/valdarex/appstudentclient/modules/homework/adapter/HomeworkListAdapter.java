/*
 * Fills homework list rows and wires their click actions. Each row shows the item name, the
 * deadline shortened to a date, a time-limit icon, a status label coloured by status,
 * answered/total progress and an action button. Tapping the row opens the question list. The
 * button opens the report for submitted homework; otherwise it first loads the questions through a
 * presenter, then leaves a bundle on the hosting activity's helper and routes to the answering
 * screen by scheme. PageName is sent as "front_page" on every navigation, so setPageName should be
 * called before rows are clicked.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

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
import com.valdarex.appstudentclient.modules.homework.activity.AnswerResultActivity;
import com.valdarex.appstudentclient.modules.homework.activity.HomeworkActivity;
import com.valdarex.appstudentclient.modules.homework.activity.HomeworkListActivity;
import com.valdarex.appstudentclient.modules.homework.activity.HomeworkQuestionListActivity;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.response.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.homework.presenter.HomeworkQuestionListPresenter;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.SchemeRouting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeworkListAdapter extends BaseQuickAdapter<HomeWorkItem, HomeworkListAdapter.ViewHolder> {


    /**
     * Name of the page hosting this list, passed on in each bundle the click handlers build; it
     * stays null unless setPageName is called.
     */
    private String PageName;

    public void setPageName(String pageName) {
        PageName = pageName;
    }

    public HomeworkListAdapter(@Nullable List<HomeWorkItem> data) {
        super(R.layout.item_homework_list, data);
    }

    /**
     * Copies the given items into the existing backing list rather than keeping the caller's list;
     * a null argument is ignored and leaves the current rows, while an empty list clears every
     * row.
     */
    public void setData(ArrayList<HomeWorkItem> questions) {
        if (questions != null) {
            this.mData.clear();
            this.mData.addAll(questions);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder helper, final HomeWorkItem item) {
        helper.questionNameTv.setText(item.name);
        //时间转换
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the raw deadline so that, if parsing throws ParseException, the unformatted
        // string is still shown.
        String formatTime = item.deadlineTime;
        try {
            Date date = simpleDateFormat.parse(item.deadlineTime);
            // Reformats from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd", dropping the time of day.
            SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("yyyy.MM.dd");
            formatTime = simpleDateFormatTo.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        helper.timeTv.setText("截止时间：" + formatTime);
        boolean isShowLimitTime = false;
        // The flag arrives as text; Boolean.parseBoolean is true only for "true" in any case, so
        // any other value, like an empty one, hides the icon.
        if (!TextUtils.isEmpty(item.timeLimitFlag)) {
            isShowLimitTime = Boolean.parseBoolean(item.timeLimitFlag);
        }
        helper.limitIv.setVisibility(isShowLimitTime ? View.VISIBLE : View.GONE);
        helper.statusTv.setText(HOMEWORK_STATUS.getStatus(item.status).statusDesc);

        // FINISHED gets one colour, the three timeout statuses share a second, and every other
        // status falls back to a third.
        if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.FINISHED) {
            helper.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_60d371));
        } else if (HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.ANSWERING_TIMEOUT
                || HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.UNFINISH_TIMEOUT
                || HOMEWORK_STATUS.getStatus(item.status) == HOMEWORK_STATUS.FINISHED_TIMEOUT) {
            helper.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ff5566));
        } else {
            helper.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        // Progress is the answered percentage, with answered = questionNum - noNum; for 10
        // questions and 4 unanswered this gives 6 * 1.0 / 10 * 100 = 60, and the 1.0 keeps the
        // division from truncating to 0 before scaling.
        helper.answerPb.setMax(100);
        helper.answerPb.setProgress((int) ((item.questionNum - item.noNum) * 1.0 / item.questionNum * 100));
        // With the same numbers the two labels read "6" and "/10".
        helper.answerNumTv.setText((item.questionNum - item.noNum) + "");
        helper.totalNumTv.setText("/" + item.questionNum);

        // Listeners are set again on every bind because rows are reused; each one captures this
        // call's final item.
        helper.homeworkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("front_page", PageName);
                bundle.putSerializable("homeworkItem", item);
                HomeworkQuestionListActivity.startActivity(mContext, bundle);
            }
        });

        // Submitted homework gets the filled button style and opens the answer report instead of
        // the answering screen.
        if (item.submitFlag) {
            helper.goTv.setText("查看报告");
            helper.goTv.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.goTv.setBackgroundResource(R.drawable.btn_bg_green_radius_5_border_green);
            helper.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", PageName);
                    bundle.putSerializable("homeworkItem", item);
                    AnswerResultActivity.startActivity(mContext, bundle);
                }
            });
        } else {
            helper.goTv.setBackgroundResource(R.drawable.btn_bg_white_radius_5_border_green);
            helper.goTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
            // The label depends on whether anything is answered yet: equal counts mean no question
            // has been answered, so "start" is shown, else "continue".
            if (item.questionNum == item.noNum) {
                helper.goTv.setText("开始作答");
            } else {
                helper.goTv.setText("继续作答");
            }

            helper.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new presenter is made per tap; it keeps the loaded question list and ids,
                    // so this same instance must reach toAnswer.
                    final HomeworkQuestionListPresenter homeworkQuestionListPresenter = new HomeworkQuestionListPresenter();

                    homeworkQuestionListPresenter.getHomeworkDetail(item, new HttpCallBack<HomeworkQuestionListResponseBody>() {
                        @Override
                        public void requestSuccess(HomeworkQuestionListResponseBody object) {
                            super.requestSuccess(object);
                            // Navigation happens only after the request succeeds; the position is
                            // looked up in the backing list at callback time, not taken from the
                            // row.
                            toAnswer(mData.indexOf(item), item, homeworkQuestionListPresenter);
                        }
                    });


                }
            });
        }
    }

    /**
     * Builds the answering session from the questions the presenter just loaded: a SubjectPlan
     * carrying the question ids, subject id, the item's list position and a total equal to the
     * loaded question count, with task type 2 set both on the plan detail and in the bundle.
     */
    private void toAnswer(int position, HomeWorkItem homeWorkItem, HomeworkQuestionListPresenter homeworkQuestionListPresenter) {
        ArrayList<Question> questions = homeworkQuestionListPresenter.getQuestionList();
        SubjectPlan subjectPlan = new SubjectPlan();
        subjectPlan.setQuestionIds(homeworkQuestionListPresenter.getQuestionIds());
        subjectPlan.setSubjectBaseId(homeWorkItem.subjectBaseId);
        subjectPlan.setPosition(position);
        subjectPlan.setTotalCount(homeworkQuestionListPresenter.getQuestionList().size());

        SLearnPlanDetail sLearnPlanDetail = new SLearnPlanDetail();
        sLearnPlanDetail.setTaskType(2);
        subjectPlan.setsLearPlanDetail(sLearnPlanDetail);

        Bundle bundle = new Bundle();
        bundle.putInt("taskType", 2);
        bundle.putInt("subjectBaseId", homeWorkItem.subjectBaseId);
        bundle.putInt("frontPageIndex", 0);
        bundle.putSerializable("subjectPlan", subjectPlan);
        bundle.putSerializable("questions", questions);
        bundle.putBoolean("isHomework", true);
        bundle.putSerializable("homework", homeWorkItem);
        bundle.putBoolean("needRefresh", false);
        bundle.putString("front_page", PageName);
        bundle.putString("PAGE_NUM", "D8");


        //存储数据
        if (mContext instanceof HomeworkActivity) {
            HomeworkActivity homeworkActivity = (HomeworkActivity) (mContext);
            homeworkActivity.getHelper().setBundle(bundle);
        } else if (mContext instanceof HomeworkListActivity) {
            HomeworkListActivity homeworkListActivity = (HomeworkListActivity) mContext;
            homeworkListActivity.getHelper().setBundle(bundle);
        }

        // Scheme, host and path come from string resources, so the target screen is chosen by
        // those values, not by a class reference.
        SchemeRouting.routingEnterActivity(mContext, R.string.scheme, R.string.host_exam, R.string.path_revise);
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
