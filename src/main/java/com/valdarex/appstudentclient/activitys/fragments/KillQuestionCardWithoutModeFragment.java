/*
 * Shows one subject's weekly wrong-question redo task as a card and starts the matching next page.
 * The subject plan is picked from AppDataManager's plan 1 by the subjectPlanPosition argument. It
 * is read again on each onResume through refreshView, which fills in the week range, icon and name
 * and one of three states: not started, in progress or done. That state sets the start button's
 * text. onClick compares this text to decide whether to open the exam route with openExam or to
 * fetch the questions with loadQuestionsAndStart and then open the redo result route. Both routes
 * get their data through a Bundle stored in AppDataManager just before SchemeRouter opens them.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.net.ApiClient;
import com.valdarex.appstudentclient.managers.AppDataManager;
import com.valdarex.appstudentclient.managers.DialogUtils;
import com.valdarex.appstudentclient.managers.EventLogger;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: KillQuestionCardWithoutModeFragment
 * @Description:未进行模块考试时错题再做首页子fragment
 */

public class KillQuestionCardWithoutModeFragment extends Fragment implements View.OnClickListener{


    //任务时间
    private TextView taskTimeView;

    // 学科标志
    private ImageView subjectIcon;
    // 学科名
    private TextView subjectNameView;
    //任务状态(开始答题)
    private TextView taskDetailStartView;
    //进度文字和进度条
    private LinearLayout progressLayout;
    //任务进度
    private TextView progressText;
    //进度条
    private ProgressBar progressBar;
    //开始按钮
    private TextView startButton;


    /**
     * Looked up again on each refreshView, so it holds the plan AppDataManager had at the last
     * resume; onClick, openExam and loadQuestionsAndStart all use this copy.
     */
    private SubjectPlan subjectPlan;  //任务修正计划
    /**
     * Index into the subject plans of AppDataManager plan 1, taken from the fragment arguments and
     * passed on to the exam page.
     */
    private int subjectPlanPosition;  //任务修正计划列表索引

    /**
     * Subject icons, indexed by subject base id minus one in refreshView.
     */
    private TypedArray subjectImages;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Data is read before the views are bound, but the views are only filled later, when
        // onResume calls refreshView.
        View rootView = inflater.inflate(R.layout.fragment_kill_ques_without_mode, container, false);
        initData();
        initViews(rootView);
        setListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        // The view is rebuilt on every resume, so data changed elsewhere shows when the fragment
        // comes back.
        super.onResume();
        refreshView();
    }

    /**
     * Needs arguments holding subjectPlanPosition; a missing key reads as 0, which is the first
     * subject plan.
     */
    private void initData(){
        subjectImages = getContext().getResources().obtainTypedArray(R.array.ic_subjectImages);
        subjectPlanPosition = getArguments().getInt("subjectPlanPosition");

    }

    private void initViews(View rootView) {
        taskTimeView = (TextView) rootView.findViewById(R.id.tv_task_time);
        subjectIcon = (ImageView) rootView.findViewById(R.id.iv_subject);
        subjectNameView = (TextView) rootView.findViewById(R.id.tv_subjectName);
        taskDetailStartView = (TextView) rootView.findViewById(R.id.tv_task_detail_start);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_pb_detail);
        progressText = (TextView) rootView.findViewById(R.id.tv_tash_progress);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_task_progress);
        startButton = (TextView) rootView.findViewById(R.id.tv_start);
    }

    private void setListeners() {

        startButton.setOnClickListener(this);
    }

    private void refreshView() {
        // The position must lie within plan 1's subject plans, or get throws.
        subjectPlan = AppDataManager.getInstance(getContext()).getPlan(1).getSubjectPlans().get(subjectPlanPosition);
        setWeekDateText();

        // The icon array is zero-based and subject base ids start at 1: id 1 takes index 0, and id
        // 3 takes index 2.
        subjectIcon.setImageDrawable(subjectImages.getDrawable(subjectPlan.getSubjectBaseId() - 1));

        String subjectName = AppDataManager.getInstance(getContext()).getSubjectName(subjectPlan.getSubjectBaseId());
        subjectNameView.setText(subjectName);

        // The branches split on finishedCount: 0 or less is not started, 1 up to total minus one
        // is in progress, and total or more is done. The button text set in each branch later
        // steers onClick.
        if (subjectPlan.getFinishedCount() <= 0) {
            // 未开始
            startButton.setText(ResUtils.getString(getContext(), R.string.maint_question_start));
            taskDetailStartView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            taskDetailStartView.setText(buildCountText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));

        } else if (subjectPlan.getFinishedCount() < subjectPlan.getTotalCount()) {
            // 进行中
            startButton.setText(ResUtils.getString(getContext(), R.string.task_go_on));
            taskDetailStartView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(buildCountText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
            // setProgress runs later on the UI thread, after this method has returned, rather than
            // inline.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    // Math.rint rounds half to even: 3 of 8 is 37.5 and shows 38, while 1 of 8 is
                    // 12.5 and shows 12.
                    progressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount() * 100.0 / subjectPlan.getTotalCount()));
                }
            });

        } else if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {
            // 已完成
            startButton.setText(ResUtils.getString(getContext(), R.string.task_check_result));
            taskDetailStartView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(buildCountText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    // In the done state the ratio is at least 100, e.g. 8 of 8 gives 100.
                    progressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount() * 100.0 / subjectPlan.getTotalCount()));
                }
            });
        }
    }

    /**
     * Writes the current week as 本周(MM/dd-MM/dd). Both days come from AppDataManager's week info
     * and are formatted with the default locale and time zone.
     */
    private void setWeekDateText() {
        Date startDate = AppDataManager.getInstance(getContext()).getWeekInfo().getStartDayOfWeek();
        Date endDate = AppDataManager.getInstance(getContext()).getWeekInfo().getEndDayOfWeek();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd");
        String startTime = simpleDateFormat1.format(startDate);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd");
        String endTime = simpleDateFormat2.format(endDate);
        endTime = "-" + endTime + ")";
        taskTimeView.setText("本周"+"(" + startTime + endTime);
    }

    /**
     * 根据任务完成情况建立题数文字
     *
     * @param finishCount 已做数
     * @param totalCount  总题数
     */
    private SpannableString buildCountText(int finishCount, int totalCount) {
        SpannableString spannableString;
        // Each branch colors part of the text green: not started colors the total count, done
        // colors the whole word, and in progress colors the leading finished count.
        if (finishCount <= 0) {
            // 未开始，文字显示X题
            String text = String.format(ResUtils.getString(getContext(), R.string.question_count), totalCount);
            spannableString = new SpannableString(text);
            // The span covers the first place the total's digits appear in the formatted text; for
            // a total of 15 that is the first "15" in it.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), text.indexOf(String.valueOf(totalCount)), text.indexOf(String.valueOf(totalCount)) + String.valueOf(totalCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (finishCount >= totalCount) {
            // 已完成，文字显示已完成
            spannableString = new SpannableString("已完成");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf("已完成").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            // 进行中，文字显示（X/X道）
            String text = String.format(ResUtils.getString(getContext(), R.string.question_finish_total), finishCount, totalCount);
            spannableString = new SpannableString(text);
            // Colors as many leading characters as finishCount has digits, e.g. 12 finished colors
            // the first two. It lines up only when the formatted text begins with the finished
            // count.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf(finishCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    @Override
    public void onClick(View view) {
        // Clicks for which ClickUtils.isFastClick returns true are dropped.
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_start:

                    // The state is read back from the button's displayed text, so these strings
                    // must match the ones set in refreshView. The done text fetches the questions
                    // first; any other text goes straight to the exam.
                    if (startButton.getText().toString().trim().equals(ResUtils.getString(getContext(), R.string.task_check_result))) {
                        // 已完成显示
                        loadQuestionsAndStart();

                    } else // 其它情况显示进入考试
                    {
                        // Not-started and in-progress log different click events, then both log
                        // the order click and open the exam.
                        if (startButton.getText().toString().trim().equals(ResUtils.getString(getContext(), R.string.maint_question_start))) {
                            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click,"错题再做首页","点击_开始任务",null);
                        }else {
                            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click,"错题再做首页","点击_继续任务",null);
                        }
                        logOrderClick(subjectPlan.getSubjectBaseId(), AppDataManager.getInstance(getContext()).getSubjectName(subjectPlan.getSubjectBaseId()));
                        openExam(subjectPlanPosition, subjectPlan);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开错题再做考试界面
     *
     * @param subjectPlan 任务修正
     */
    private void openExam(int position, SubjectPlan subjectPlan) {
        //参数
        Bundle data = new Bundle();

        data.putInt("taskType", 1);
        data.putInt("subjectPlanPosition", position);
        data.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
        data.putBoolean("isFromKillQuestion", true);
        // front_page is added only when the host activity is a BaseActivity.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            data.putString("front_page",((BaseActivity) getActivity()).getPageName());
        }

        data.putSerializable("subjectPlan", subjectPlan);

        // The bundle is stored in AppDataManager before the route is opened, rather than passed in
        // the route call.
        AppDataManager.getInstance(getContext()).putBundle(data);
        SchemeRouter.open(getContext(), R.string.scheme, R.string.host_exam, R.string.path_revise);
    }

    /*
        立即订正按钮点击
    */
    private void logOrderClick(int subjectId, String subjectName) {
        // Sends the subject id and name with the click event; a JSONException or
        // NullPointerException is printed and the click handling goes on.
        try {
            JSONObject object = new JSONObject();
            object.put("subjectid", subjectId);
            object.put("subjectname", subjectName);
            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click,"","点击_立即开始订正错题",object);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求任务试题数据，请求成功后进入答题界面
     */
    private void loadQuestionsAndStart() {
        // Shows a progress dialog and hands it to loadQuestions, together with the plan's question
        // ids and the host activity cast to AppCompatActivity.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "努力加载中...");
        ApiClient.getInstance().loadQuestions(subjectPlan.getSubjectBaseId(), null, subjectPlan.getQuestionIds(), null, null,false, (AppCompatActivity) getActivity(), null, dialog, new RequestCallback() {
            @Override
            public void requestSuccess(Object data) {
                ArrayList<Question> questions = (ArrayList<Question>) data;
                // A null or empty result returns without opening any page.
                if (questions == null || questions.size() == 0) {
                    // 没有数据
                    return;
                }
                // 再做页面跳转
                Bundle bundle = new Bundle();
                bundle.putSerializable("questions", questions);
                bundle.putSerializable("subjectPlan", subjectPlan);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page",((BaseActivity) getActivity()).getPageName());
                }
                // On this non-empty path the dialog is dismissed before the bundle is stored and
                // the redo result route opens.
                DialogUtils.dismissDialog(dialog);

                AppDataManager.getInstance(getContext()).putBundle(bundle);
                SchemeRouter.open(getContext(), R.string.scheme, R.string.host_promotion, R.string.path_task_result_redo);
            }
        });
    }


}
