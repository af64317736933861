/*
 * Shows one weekly wrong-question practice card for a subject plan and sends the student either
 * into practice or to the result page. The card position comes from the fragment arguments. On
 * every resume, refreshCard re-reads that plan from SessionManager's subject task 1, so counts
 * changed elsewhere appear when the student returns. refreshCard picks one of three states from
 * the finished and total counts, and onClick later compares the button text it set to decide the
 * action. Both routes pass their data by storing a Bundle in SessionManager before calling
 * SchemeRouter.open.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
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
 * Card fragment that expects an int argument "subjectPlanPosition" and a plan at that position in
 * SessionManager's subject task 1.
 */
@Instrumented// 错题练习卡片
public class KillQuestionCardWithoutModeFragment extends Fragment implements View.OnClickListener {

    private TextView taskTimeView;
    private ImageView subjectImage;
    private TextView subjectNameView;
    private TextView startDetailView;
    private LinearLayout progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView startButton;

    /**
     * Index into the plan list of subject task 1; it is also forwarded to the exam page.
     */
    private int subjectPlanPosition;// 卡片位置
    /**
     * Replaced on each refreshCard, so onClick and the result request use the plan as it stood at
     * the last resume.
     */
    private SubjectPlan subjectPlan;
    /**
     * Subject drawables, indexed by subjectBaseId minus one.
     */
    private TypedArray subjectImages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kill_ques_without_mode, container, false);

        // Arguments and resources load first; bindViews must run before bindListeners, which uses
        // startButton.
        loadArguments();
        bindViews(view);
        bindListeners();

        return view;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Refreshing here rather than in onCreateView updates the card after the student comes
        // back from practice.
        refreshCard();
    }

    private void loadArguments() {
        // 需要的各种图片
        subjectImages = this.getContext().getResources().obtainTypedArray(R.array.ic_subjectImages);

        // A missing key yields 0 from getInt, which selects the first plan.
        subjectPlanPosition = this.getArguments().getInt("subjectPlanPosition");
    }

    private void bindViews(View containerView) {
        taskTimeView = (TextView) containerView.findViewById(R.id.tv_task_time);
        subjectImage = (ImageView) containerView.findViewById(R.id.iv_subject);
        subjectNameView = (TextView) containerView.findViewById(R.id.tv_subjectName);
        startDetailView = (TextView) containerView.findViewById(R.id.tv_task_detail_start);
        progressLayout = (LinearLayout) containerView.findViewById(R.id.ll_pb_detail);
        progressText = (TextView) containerView.findViewById(R.id.tv_tash_progress);
        progressBar = (ProgressBar) containerView.findViewById(R.id.pb_task_progress);

        startButton = (TextView) containerView.findViewById(R.id.tv_start);
    }

    private void bindListeners() {
        startButton.setOnClickListener(this);
    }

    private void refreshCard() {
        // Looks the plan up fresh from session data each time, keyed by task type 1 and the card
        // position.
        subjectPlan = SessionManager.getInstance(getContext()).getSubjectTask(1).getSubjectPlans().get(subjectPlanPosition);

        showWeekRange();
        // Subject ids start at 1, so id 1 shows the first image in the array and id 3 the third.
        subjectImage.setImageDrawable(subjectImages.getDrawable(subjectPlan.getSubjectBaseId() - 1));
        subjectNameView.setText(SessionManager.getInstance(getContext()).getSubjectName(subjectPlan.getSubjectBaseId()));

        // Three states come from comparing finishedCount with totalCount: nothing done, part done,
        // or all done. With a total of 0 and 0 finished, this first branch wins.
        if (subjectPlan.getFinishedCount() <= 0) {// 未开始
            startButton.setText(StringUtils.getStringByResId(getContext(), R.string.maint_question_start));

            startDetailView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            // In the not-started state only the detail text shows, and the progress row is hidden.
            startDetailView.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));

        } else if (subjectPlan.getFinishedCount() < subjectPlan.getTotalCount()) {// 进行中
            startButton.setText(StringUtils.getStringByResId(getContext(), R.string.task_go_on));

            startDetailView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
            // The progress is set in a posted Runnable, so it runs on the UI thread after the
            // current pass and reads the counts from subjectPlan at that time.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    // rint rounds to the even neighbour on a tie: 7 of 9 gives 77.78 and shows 78,
                    // while 1 of 8 gives 12.5 and shows 12.
                    progressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount() * 100.0 / subjectPlan.getTotalCount()));
                }
            });

        } else if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {// 已完成
            // onClick tests for this check-result text, so the completed state must keep exactly
            // this string.
            startButton.setText(StringUtils.getStringByResId(getContext(), R.string.task_check_result));

            startDetailView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount() * 100.0 / subjectPlan.getTotalCount()));
                }
            });
        }
    }

    // 本周的时间范围
    private void showWeekRange() {
        // Start and end days come from the week info held by SessionManager.
        Date startDay = SessionManager.getInstance(getContext()).getWeekInfo().getStartDayOfWeek();
        Date endDay = SessionManager.getInstance(getContext()).getWeekInfo().getEndDayOfWeek();
        String start = new SimpleDateFormat("MM/dd").format(startDay);
        // Gives the shape 本周(MM/dd-MM/dd); the closing bracket is appended to the end part.
        String end = "-" + new SimpleDateFormat("MM/dd").format(endDay) + ")";
        taskTimeView.setText("本周(" + start + end);// 周日期范围
    }


    // 未开始：题数高亮
    // 已完成：整段高亮
    // 进行中：已完成数高亮
    private SpannableString buildProgressText(int finishedCount, int questionCount) {
        // Builds the coloured count label for refreshCard, with one highlight rule per state,
        // matching the three states of refreshCard.
        String text;
        SpannableString spannableString;
        if (finishedCount <= 0) {
            text = String.format(StringUtils.getStringByResId(getContext(), R.string.question_count), questionCount);
            spannableString = new SpannableString(text);
            // The span starts at the first place the question count appears in the formatted text:
            // with questionCount 12 it covers the first "12", two characters long.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), text.indexOf(String.valueOf(questionCount)), text.indexOf(String.valueOf(questionCount)) + String.valueOf(questionCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (finishedCount >= questionCount) {
            text = "已完成";
            spannableString = new SpannableString(text);
            // The whole text takes the highlight colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf(text).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            text = String.format(StringUtils.getStringByResId(getContext(), R.string.question_finish_total), finishedCount, questionCount);
            spannableString = new SpannableString(text);
            // The span covers as many leading characters as finishedCount has digits, so the
            // formatted text is expected to start with that number: 3 of 10 colours one character,
            // and 12 of 30 colours two.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf(finishedCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A tap judged too soon after the previous one is dropped.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_start:
                // The action follows the button text set by refreshCard: the check-result text
                // loads questions for the result page, and any other text opens practice.
                if (startButton.getText().toString().trim().equals(StringUtils.getStringByResId(getContext(), R.string.task_check_result))) {
                    loadQuestionsAndShowResult();
                } else {
                    openExamPage(subjectPlanPosition, subjectPlan);
                }
                break;
        }
    }

    /**
     * Packs task type 1, the card position, the subject id, the plan and a flag marking the entry
     * as wrong-question practice.
     */
    private void openExamPage(int subjectPlanPosition, SubjectPlan sp) {
        Bundle bundle = new Bundle();
        bundle.putInt("taskType", 1);
        bundle.putInt("subjectPlanPosition", subjectPlanPosition);
        bundle.putInt("subjectBaseId", sp.getSubjectBaseId());
        bundle.putBoolean("isFromKillQuestion", true);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            // front_page records the current page only when the host is a BaseActivity; other
            // hosts leave it out.
            bundle.putString("front_page", ((BaseActivity) getActivity()).getPageInfo().getCurPage());
        }
        bundle.putSerializable("subjectPlan", sp);
        // The bundle is handed over through SessionManager and must be stored before the route
        // opens.
        SessionManager.getInstance(getContext()).setPageBundle(bundle);

        SchemeRouter.open(getContext(), R.string.scheme, R.string.host_exam,
                R.string.path_revise);
    }

    private void loadQuestionsAndShowResult() {
        // A dialog is shown during the request; it is also passed to the request call and
        // dismissed in both callbacks.
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "努力加载中...");
        // Requests the plan's questions by their ids for the plan's subject.
        ApiClient2.getInstance().requestQuestions(subjectPlan.getSubjectBaseId(), null, subjectPlan.getQuestionIds(), null, null, false, (AppCompatActivity) getActivity(), null, progressDialog, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                DialogUtils.dismiss(progressDialog);

                ArrayList<Question> questions = (ArrayList<Question>) result;
                // A null or empty list ends here with no navigation and no message.
                if (questions == null) {
                    return;
                } else if (questions.size() == 0) {
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("questions", questions);
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        bundle.putString("front_page", ((BaseActivity) getActivity()).getPageInfo().getCurPage());
                    }
                    // The result page gets the plan together with the loaded questions.
                    bundle.putSerializable("subjectPlan", subjectPlan);
                    SessionManager.getInstance(getContext()).setPageBundle(bundle);

                    SchemeRouter.open(getContext(), R.string.scheme, R.string.host_promotion,
                            R.string.path_task_result_redo);
                }
            }

            @Override
            public void onFailure(int ecode) {
                super.onFailure(ecode);
                DialogUtils.dismiss(progressDialog);
            }
        });
    }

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
