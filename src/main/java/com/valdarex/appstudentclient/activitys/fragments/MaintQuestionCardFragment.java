/*
 * Card fragment for one subject's weekly review plan, chosen from AppDataManager's plan list by
 * the "subjectPlanPosition" argument. onCreateView inflates the layout, loads resources, binds
 * views and then the click listener. Each onResume re-reads the plan into the subjectPlan field
 * and shows one of three states, by finished against total count: not started, in progress or
 * done. onClick uses that same field and the same three cases. It either opens the review or opens
 * the result screen. Both fetch the plan's questions through ApiClient behind a progress dialog,
 * store a parameter Bundle in AppDataManager and navigate with SchemeRouter.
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
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.net.ApiClient;
import com.valdarex.appstudentclient.route.SchemeRouter;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.loglibrary.LogConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintQuestionCardFragment extends Fragment implements View.OnClickListener {


    private TextView dateText;
    private ImageView subjectIcon;
    private TextView subjectNameText;
    /**
     * Indexed by subjectBaseId - 1, so subject id 1 uses the first drawable of the array.
     */
    private TypedArray subjectImages;
    private TextView startDetailText;
    private LinearLayout progressLayout;
    private TextView startButton;
    /**
     * Set only by refreshView; onClick reads it, so it reflects the plan as of the last resume.
     */
    private SubjectPlan subjectPlan;
    private TextView progressText;

    private int planPosition; //fragment对应的学科计划位置
    private ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_maint_question_new, container, false);
        // Must run before refreshView, which needs subjectImages and planPosition; bindViews must
        // precede bindListeners because startButton is assigned there.
        loadResources();
        bindViews(root);
        bindListeners();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume makes the card show whatever finished count AppDataManager
        // holds when the user returns from a review.
        refreshView();
    }


    private void loadResources() {
        subjectImages = getContext().getResources().obtainTypedArray(R.array.ic_subjectImages);
        // Bundle.getInt returns 0 when the key is absent, so a missing argument selects the first
        // plan.
        planPosition = getArguments().getInt("subjectPlanPosition");
    }

    /**
     * 绑定view
     */
    private void bindViews(View root) {
        dateText = (TextView) root.findViewById(R.id.tv_task_time);
        subjectIcon = (ImageView) root.findViewById(R.id.iv_subject);
        subjectNameText = (TextView) root.findViewById(R.id.tv_subjectName);
        startDetailText = (TextView) root.findViewById(R.id.tv_task_detail_start);

        progressLayout = (LinearLayout) root.findViewById(R.id.ll_pb_detail);
        progressText = (TextView) root.findViewById(R.id.tv_tash_progress);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_task_progress);

        startButton = (TextView) root.findViewById(R.id.tv_start);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        startButton.setOnClickListener(this);
    }

    /**
     * 处理数据并刷新view
     */
    private void refreshView() {
        subjectPlan = AppDataManager.getInstance(getContext()).getSubjectPlanInfo(2).getSubjectPlans().get(planPosition);

        updateWeekRange();


        // subjectBaseId 3 takes drawable index 2.
        subjectIcon.setImageDrawable(subjectImages.getDrawable(subjectPlan.getSubjectBaseId() - 1));
        subjectNameText.setText(AppDataManager.getInstance(getContext()).getSubjectName(subjectPlan.getSubjectBaseId()));

        // Example with total 10: finished 0 takes this branch and shows the question count, 4
        // shows a 40% bar, and 10 shows the completed state.
        if (subjectPlan.getFinishedCount() <= 0) {
            startButton.setText(ResUtils.getString(getContext(), R.string.maint_question_start));
            //显示题量
            startDetailText.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            startDetailText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));

        } else if (subjectPlan.getFinishedCount() < subjectPlan.getTotalCount()) {


            startButton.setText(ResUtils.getString(getContext(), R.string.maint_question_go_on));
            startDetailText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
            // The progress is set in a Runnable queued on the bar's message queue rather than
            // immediately; 3 of 7 gives 42.86, which Math.rint rounds to 43.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    //进度
                    progressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount() * 100.0 / subjectPlan.getTotalCount()));

                }
            });
        } else if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {


            // Reached only when finished is at least total; 10 of 10 gives 100.
            startButton.setText(ResUtils.getString(getContext(), R.string.task_check_result));
            startDetailText.setVisibility(View.GONE);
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

    private void openTaskResult(final SubjectPlan subjectPlan) {
        // The same dialog is handed to requestQuestions and dismissed in the success callback on
        // both its paths.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", "努力加载中...");
        // Requests the plan's questions by its question ids; only the success callback is
        // overridden here.
        ApiClient.getInstance().requestQuestions(subjectPlan.getSubjectBaseId(), null, subjectPlan.getQuestionIds(), null, null, false, (AppCompatActivity) getActivity(), null, progressDialog, new RequestCallback<ArrayList<Question>>() {
            @Override
            public void requestSuccess(ArrayList<Question> questions) {
                // A null or empty result just closes the dialog and stays on this card.
                if (questions != null && questions.size() != 0) {
                    Bundle paramsBundle = new Bundle();
                    paramsBundle.putInt("taskType", 2);
                    paramsBundle.putSerializable("questions", questions);
                    paramsBundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        paramsBundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    }
                    DialogUtils.dismiss(progressDialog);

                    // The parameters travel through AppDataManager because SchemeRouter.open here
                    // takes only string resource ids; they are stored before the route is opened.
                    AppDataManager.getInstance(getContext()).setParamsBundle(paramsBundle);
                    SchemeRouter.open(getContext(), R.string.scheme, R.string.host_promotion, R.string.path_task_result_clean);

                } else {
                    DialogUtils.dismiss(progressDialog);
                }
            }
        });
    }

    private SpannableString buildProgressText(int finished, int total) {
        SpannableString spannableString = null;
        String finishedText = null;
        // Three cases: not started highlights the total inside the formatted count text, done
        // colours the whole completed label, and in progress colours the leading finished number.
        if (finished <= 0) {
            finishedText = String.format(ResUtils.getString(getContext(), R.string.question_count), total);
            spannableString = new SpannableString(finishedText);
            // The coloured span covers the first occurrence of the total's digits in the formatted
            // text; with total 12 that is the two characters where "12" is first found.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), finishedText.indexOf(String.valueOf(total)), finishedText.indexOf(String.valueOf(total)) + String.valueOf(total).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (finished >= total) {
            //已完成
            finishedText = "已完成";
            spannableString = new SpannableString(finishedText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf(finishedText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            finishedText = String.format(ResUtils.getString(getContext(), R.string.question_finish_total), finished, total);
            spannableString = new SpannableString(finishedText);
            // The span runs from index 0 for as many characters as the finished number has, so
            // finished 15 colours the first two characters of the text.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66d175")), 0, String.valueOf(finished).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 打开错题整理任务
     */
    private void openReview(final SubjectPlan subjectPlan, final boolean finished) {
        // Unlike openTaskResult, this path also passes the plan position and a finished flag, and
        // it reports questions the server did not return.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "", getString(R.string.loading_msg));
        ApiClient.getInstance().requestQuestions(subjectPlan.getSubjectBaseId(), null, subjectPlan.getQuestionIds(), null, null, false, (BaseActivity) getActivity(), null, dialog,new RequestCallback<ArrayList<Question>>() {
            @Override
            public void requestSuccess(ArrayList<Question> questions) {
                if (questions != null && questions.size() != 0) {
                    // The gap between the planned total and the returned count is shown as
                    // filtered questions; total 10 with 8 returned shows 2.
                    if (subjectPlan.getTotalCount() - questions.size() > 0) { //有过滤试题给予提示！
                        ToastUtils.show(getContext(), "该试题列表中包含" + (subjectPlan.getTotalCount() - questions.size()) + "题无题干， 已帮你自动过滤");
                    }
                    Bundle paramsBundle = new Bundle();
                    //任务类型
                    paramsBundle.putInt("taskType", 2);
                    paramsBundle.putInt("subjectPlanPosition", planPosition);
                    paramsBundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
                    paramsBundle.putBoolean("task_finished", finished);


                    // Indexes are assigned in the returned order, after filtering, before the list
                    // goes into the bundle.
                    indexQuestions(questions);
                    paramsBundle.putSerializable("questions", questions);
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        paramsBundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    }
                    DialogUtils.dismiss(dialog);

                    AppDataManager.getInstance(getContext()).setParamsBundle(paramsBundle);
                    SchemeRouter.open(getContext(), R.string.scheme, R.string.host_exam, R.string.path_review);

                } else {
                    DialogUtils.dismiss(dialog);

                    // With nothing returned, the whole planned total is reported as filtered and
                    // no screen is opened.
                    ToastUtils.show(getContext(), "该试题列表中包含" + subjectPlan.getTotalCount() + "题无题干， 已帮你自动过滤");
                }
            }
        });
    }

    /**
     * 标记题的决定顺序
     */
    private void indexQuestions(ArrayList<Question> questions) {
        // Gives each question its position 0 to size - 1, so 8 questions get 0 through 7.
        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).setQuestionIndex(i);
        }
    }


    /**
     * 显示当前周的日期范围
     */
    private void updateWeekRange() {
        // Both ends come from the week info held by AppDataManager.
        Date startDayOfWeek = AppDataManager.getInstance(getContext()).getWeekInfo().getStartDayOfWeek();
        Date endDayOfWeek = AppDataManager.getInstance(getContext()).getWeekInfo().getEndDayOfWeek();
        // "MM/dd" is formatted with the default locale and time zone; the label becomes 本周, then
        // "(", the start date, "-", the end date and ")".
        String startText = new SimpleDateFormat("MM/dd").format(startDayOfWeek);
        String endText = new SimpleDateFormat("MM/dd").format(endDayOfWeek);
        endText = "-" + endText + ")";
        dateText.setText("本周" + "(" + startText + endText);

    }

    private void logStartCorrection(int subjectBaseId,String subjectName){
        try {
            // Builds the event payload with the subject id and name; a JSONException is only
            // printed, and in that case no event is logged.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subjectid",subjectBaseId);
            jsonObject.put("subjectname",subjectName);
            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题整理页",
                    "点击_开始整理错题", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickUtils.isFastClick() is true are dropped before any request or dialog
        // starts.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tv_start){

            // Mirrors the three branches of refreshView so the action matches the button label;
            // only a plan with no finished questions logs the start click.
            if (subjectPlan.getFinishedCount() <= 0) {
                logStartCorrection(subjectPlan.getSubjectBaseId(), AppDataManager.getInstance(getContext()).getSubjectName(subjectPlan.getSubjectBaseId()));
                openReview(subjectPlan, false);

            } else if (subjectPlan.getFinishedCount() < subjectPlan.getTotalCount()) {
                // An in-progress plan reopens the review with the finished flag still false.
                openReview(subjectPlan, false);
            } else if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {
                // A completed plan opens the result screen instead of the review.
                openTaskResult(subjectPlan);
            }
        }
    }
}
