/*
 * Shows one subject's weekly practice card and opens either the question review screen or the task
 * result screen from its button. The plan is picked by the "subjectPlanPosition" argument from the
 * subject plans of the session's type-2 task. refreshCard runs on every resume and stores that
 * plan in a field, which onClick then reads. The card shows one of three states: not started, in
 * progress or done. Both loaders fetch the plan's questions through ApiClient2, put a Bundle into
 * SessionManager and only then call SchemeRouter.open, so the target screen reads its input from
 * the session.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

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
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 保分习题入口  包括保分习题入口的任务卡片和作答结果卡片
 */
@Instrumented
public class MaintQuestionCardFragment extends Fragment implements View.OnClickListener {
    /**
     * View references filled by bindViews from fragment_maint_question_new; they stay null until
     * onCreateView has run.
     */
    private TextView taskTimeText;
    private ImageView subjectIcon;
    private TextView subjectNameText;
    private TextView taskDetailStartText;
    private LinearLayout progressContainer;
    private TextView progressText;
    private ProgressBar taskProgressBar;
    private TextView startButton;

    /**
     * Index into the type-2 task's subject plan list; it is also forwarded to the review screen so
     * that screen can find the same plan.
     */
    private int subjectPlanPosition;
    /**
     * Replaced on every refreshCard, so the click handlers act on the plan as last read from the
     * session; it is null until the first onResume.
     */
    private SubjectPlan subjectPlan;
    /**
     * Subject icons indexed by subjectBaseId minus one, so subject id 1 uses index 0.
     */
    private TypedArray subjectImages;
    /**
     * Host page info; its current page goes into the outgoing bundle as "front_page" only when it
     * is non-null.
     */
    private PageInfo pageInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View taskView = inflater.inflate(R.layout.fragment_maint_question_new, container, false);

        // Arguments and page info load before the views are bound; refreshCard, which needs both,
        // runs later in onResume.
        loadArguments();

        bindViews(taskView);

        // Listeners are attached after bindViews because setListeners dereferences startButton.
        setListeners();

        return taskView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Refreshing on every resume means that returning from the review or result screen shows
        // whatever counts the session holds at that moment.
        refreshCard();
    }

    private void loadArguments() {
        // The host must be a BaseActivity, or this cast throws.
        pageInfo = ((BaseActivity)getActivity()).getPageInfo();
        subjectImages = getContext().getResources().obtainTypedArray(R.array.ic_subjectImages);
        // Bundle.getInt returns 0 when the key is absent, which selects the first plan.
        subjectPlanPosition = getArguments().getInt("subjectPlanPosition");
    }

    private void bindViews(View taskView) {
        taskTimeText = taskView.findViewById(R.id.tv_task_time);
        subjectIcon = taskView.findViewById(R.id.iv_subject);
        subjectNameText = taskView.findViewById(R.id.tv_subjectName);
        taskDetailStartText = taskView.findViewById(R.id.tv_task_detail_start);
        progressContainer = taskView.findViewById(R.id.ll_pb_detail);
        progressText = taskView.findViewById(R.id.tv_tash_progress);
        taskProgressBar = taskView.findViewById(R.id.pb_task_progress);
        startButton = taskView.findViewById(R.id.tv_start);
    }

    private void setListeners() {
        startButton.setOnClickListener(this);
    }

    private void refreshCard() {
        // A fresh SessionManager lookup on every call; the position must be within the plan list's
        // range.
        subjectPlan = SessionManager.getInstance(getContext()).getTaskByType(2).getSubjectPlans().get(subjectPlanPosition);

        showWeekRange();

        // The array index comes from subjectBaseId - 1, so ids start at 1 and must not exceed the
        // array's length.
        subjectIcon.setImageDrawable(subjectImages.getDrawable(subjectPlan.getSubjectBaseId()-1));
        subjectNameText.setText(SessionManager.getInstance(getContext()).getSubjectName(subjectPlan.getSubjectBaseId()));

        // The state is chosen from finished vs total. For example, 0 of 10 is not started, 3 of 10
        // is in progress and 10 of 10 is done. A plan with 0 of 0 lands in this first branch.
        if(subjectPlan.getFinishedCount()<=0) {       //显示未开始的卡片
            startButton.setText(StringUtils.getStringByResId(getContext(), R.string.maint_question_start));
            taskDetailStartText.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            // The not-started state shows only the text line and hides the bar container.
            taskDetailStartText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
        } else if(subjectPlan.getFinishedCount()<subjectPlan.getTotalCount()) {    //显示进行中的卡片
            startButton.setText(StringUtils.getStringByResId(getContext(), R.string.maint_question_go_on));
            taskDetailStartText.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            progressText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
            // The percentage is set through post, so it runs later on the UI thread and reads
            // subjectPlan then. Math.rint rounds half to even: 3 of 8 is 37.5 and becomes 38,
            // while 1 of 8 is 12.5 and becomes 12.
            taskProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    taskProgressBar.setProgress((int) Math.rint( subjectPlan.getFinishedCount()*100.0 / subjectPlan.getTotalCount()));
                }
            });
        } else if(subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {   //显示完成的卡片
            startButton.setText(StringUtils.getStringByResId(getContext(), R.string.task_check_result));
            taskDetailStartText.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            progressText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
            taskProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    taskProgressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount()*100.0/subjectPlan.getTotalCount()));
                }
            });
        }
    }

    /**
     * Fetches the plan's questions by id. On a non-empty result it hands them to the task result
     * screen via the session bundle. An empty or null list only closes the dialog and opens
     * nothing.
     */
    private void openTaskResult(final SubjectPlan subjectPlan) {
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "", "努力加载中...");
        ApiClient2.getInstance().getQuestionsByIds(subjectPlan.getSubjectBaseId(), null, subjectPlan.getQuestionIds(), null,
                null, false, (AppCompatActivity) getActivity(), null, dialog, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        DialogUtils.dismiss(dialog);
                        // The callback payload is expected to be an ArrayList of Question, and the
                        // cast is unchecked.
                        ArrayList<Question> questions = (ArrayList<Question>) obj;
                        if(questions == null || questions.size() == 0) return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("taskType", Constants.TASK_TYPE_MAINTAIN_QUESTION);
                        bundle.putSerializable("questions", questions);
                        bundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
                        if(pageInfo != null) {
                            bundle.putString("front_page", pageInfo.getCurPage());
                        }
                        // The bundle must be stored before SchemeRouter.open, because the opened
                        // screen takes its input from SessionManager.
                        SessionManager.getInstance(getContext()).setBundle(bundle);
                        SchemeRouter.open(getContext(), R.string.scheme, R.string.host_promotion, R.string.path_task_result_clean);
                    }

                    @Override
                    public void onFailure(int code) {
                        // Base failure handling runs first, then the loading dialog is closed.
                        super.onFailure(code);
                        DialogUtils.dismiss(dialog);
                    }
                });
    }

    /**
     * Builds the colored count label. With no progress it formats question_count with the total
     * and colors the first place the total's digits appear; for example, total 12 colors the first
     * "12". When done it colors the whole fixed label. Otherwise it colors the first digits of
     * finished's length, so question_finish_total is expected to begin with the finished count;
     * for example, finished 7 colors only character 0.
     */
    private SpannableString buildProgressText(int finishedCountP, int totalCountP) {
        SpannableString taskProgressText = null;

        if(finishedCountP <= 0) {
            String fullText = String.format(StringUtils.getStringByResId(getContext(), R.string.question_count), totalCountP);
            taskProgressText = new SpannableString(fullText);
            taskProgressText.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")),
                    fullText.indexOf(String.valueOf(totalCountP)),
                    fullText.indexOf(String.valueOf(totalCountP)) + String.valueOf(totalCountP).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(finishedCountP >= totalCountP) {
            String txt = "已完成";
            taskProgressText = new SpannableString(txt);
            taskProgressText.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf(txt).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String progressFormat = StringUtils.getStringByResId(getContext(), R.string.question_finish_total);
            String progressTxt = String.format(progressFormat, finishedCountP, totalCountP);
            taskProgressText = new SpannableString(progressTxt);
            taskProgressText.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf(finishedCountP).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return taskProgressText;
    }

    /**
     * Loads the plan's questions for the review screen. checkResult becomes "task_finished", and
     * both callers in onClick pass false. Here the dialog is closed on success paths only; failure
     * is left to ResponseCallback's default.
     */
    private void openReviewQuestions(final SubjectPlan subjectPlan, final boolean checkResult) {
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "", getString(R.string.loading_msg));
        ApiClient2.getInstance().getQuestionsByIds(subjectPlan.getSubjectBaseId(), null, subjectPlan.getQuestionIds(), null,
                null, false, (BaseActivity) getActivity(), null, dialog, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        ArrayList<Question> questions = (ArrayList<Question>) obj;
                        // With no questions returned, the toast reports the plan's full total as
                        // filtered, and no screen opens.
                        if(questions == null || questions.size() == 0) {
                            DialogUtils.dismiss(dialog);
                            ToastUtils2.show(getContext(),
                                    "该试题列表中包含" +
                                            subjectPlan.getTotalCount() +
                                            "题无题干， 已帮你自动过滤");
                            return;
                        }
                        // A partial result reports the gap. For example, total 10 with 8 returned
                        // shows 2 filtered questions and still opens review with the 8.
                        if(subjectPlan.getTotalCount() - questions.size() > 0) {
                            ToastUtils2.show(
                                    getContext(),
                                    "该试题列表中包含" +
                                            (subjectPlan.getTotalCount() - questions.size())+
                                            "题无题干， 已帮你自动过滤");

                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("taskType", Constants.TASK_TYPE_MAINTAIN_QUESTION);      //保分习题 添加此参数
                        bundle.putInt("subjectPlanPosition", subjectPlanPosition);
                        bundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
                        bundle.putBoolean("task_finished", checkResult);
                        // Indexing changes the same Question objects that go into the bundle, so
                        // the review screen sees positions 0 to n-1.
                        indexQuestions(questions);
                        bundle.putSerializable("questions", questions);
                        if(pageInfo != null) {
                            bundle.putString("front_page", pageInfo.getCurPage());
                        }
                        DialogUtils.dismiss(dialog);
                        SessionManager.getInstance(getContext()).setBundle(bundle);
                        // The bundle is set in the session before routing, as in openTaskResult.
                        SchemeRouter.open(getContext(), R.string.scheme, R.string.host_exam, R.string.path_review);
                    }
                });
    }

    /**
     * Gives each question its zero-based position in list order.
     */
    private void indexQuestions(ArrayList<Question> questions) {
        for(int i = 0; i < questions.size(); i++) {
            questions.get(i).setQuestionIndex(i);
        }
    }

    /**
     * Formats the session's current week as the weekly label, with both ends in MM/dd.
     * SimpleDateFormat uses the default time zone and locale here.
     */
    private void showWeekRange() {
        Date startDate = SessionManager.getInstance(getContext()).getCurrentWeek().getStartDayOfWeek();
        Date endDate = SessionManager.getInstance(getContext()).getCurrentWeek().getEndDayOfWeek();
        String startDateStr = new SimpleDateFormat("MM/dd").format(startDate);
        String endDateStr = "-" + new SimpleDateFormat("MM/dd").format(endDate)+")";
        taskTimeText.setText("本周(" + startDateStr + endDateStr);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps that arrive too close together are dropped before any request starts.
        if(Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tv_start:
                // Uses the same state split as refreshCard on the stored subjectPlan. Not started
                // and in progress both open review, and done opens the result screen.
                if (subjectPlan.getFinishedCount() <= 0) {  //显示未开始的卡片
                    openReviewQuestions(subjectPlan, false);
                } else if (subjectPlan.getFinishedCount() < subjectPlan.getTotalCount()) {  //显示进行中的卡片
                    openReviewQuestions(subjectPlan, false);
                } else if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {    //显示完成的卡片
                    openTaskResult(subjectPlan);
                }
                break;
        }
    }

    /**
     * The lifecycle hooks here and below only forward to VdsAgent alongside the framework call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
