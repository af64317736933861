/*
 * Shows one weekly weak-point practice card for the subject plan at the position given in the
 * arguments, and routes taps to the practice or result pages. On each onResume it re-reads that
 * plan from the session's task plan of type 3. It then redraws the week range, the subject icon
 * and name, the progress, and a row of knowledge tags with duplicates removed. The finished and
 * total counts pick one of three states: not started, in progress or done. Navigation works by
 * storing a Bundle in SessionManager and then calling SchemeRouter.navigate, so the bundle has to
 * be set before the navigate call.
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
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.Logger;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.loglibrary.LogConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeakPracticeCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Typed array of subject icons, indexed by subject base id minus one.
     */
    private TypedArray subjectImages;
    /**
     * Index into the subject plans of the stored task plan; it is read once from the arguments and
     * reused on every refresh.
     */
    private int planPosition;

    private TextView taskTimeView;
    private ImageView subjectIcon;
    private TextView subjectNameView;
    private TextView detailStartView;
    private LinearLayout progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView startButton;
    private TextView redoButton;
    private FlowLayout tagsLayout;

    /**
     * Replaced on every refreshView, so onClick acts on the plan read at the last resume.
     */
    private SubjectPlan subjectPlan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weak_practice_new, container, false);
        // Only the arguments and icon array are read here; the plan itself is first loaded in
        // onResume.
        initArguments();
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreateView lets the card show progress made on another
        // page when the user comes back.
        refreshView();
    }

    private void initArguments() {
        planPosition = getArguments().getInt("subjectPlanPosition");
        subjectImages = getContext().getResources().obtainTypedArray(R.array.ic_subjectImages);
    }

    private void bindViews(View rootView) {
        taskTimeView = (TextView) rootView.findViewById(R.id.tv_task_time);
        subjectIcon = (ImageView) rootView.findViewById(R.id.iv_subject);
        subjectNameView = (TextView) rootView.findViewById(R.id.tv_subjectName);
        detailStartView = (TextView) rootView.findViewById(R.id.tv_task_detail_start);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_pb_detail);
        progressText = (TextView) rootView.findViewById(R.id.tv_tash_progress);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_task_progress);
        startButton = (TextView) rootView.findViewById(R.id.tv_start);
        tagsLayout = (FlowLayout) rootView.findViewById(R.id.tagsFlowLayout);
        redoButton = (TextView) rootView.findViewById(R.id.redo);
    }

    private void bindListeners() {
        startButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    private void refreshView() {
        // Read fresh from SessionManager on every refresh instead of from arguments, so it
        // reflects the latest stored plan.
        subjectPlan = SessionManager.getInstance(getContext()).getTaskPlan(3).getSubjectPlans().get(planPosition);
        Logger.log("已完成/总共 : " + subjectPlan.getFinishedCount() + " / " + subjectPlan.getTotalCount());
        showWeekRange();
        // Subject base ids start at 1 here, so id 1 maps to index 0 of the icon array.
        subjectIcon.setImageDrawable(subjectImages.getDrawable(subjectPlan.getSubjectBaseId() - 1));
        subjectNameView.setText(SessionManager.getInstance(getContext()).getSubjectName((long) subjectPlan.getSubjectBaseId()));
        // There are three states. With nothing finished, the card shows the start label and a
        // plain hint. With some but not all finished, it shows the continue label and the progress
        // bar. With all finished, it shows the check-result label and the redo button.
        if (subjectPlan.getFinishedCount() <= 0) {
            startButton.setText(ResUtils.getString(getContext(), R.string.maint_question_start));
            detailStartView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            redoButton.setVisibility(View.GONE);
            detailStartView.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
        } else {
            if (subjectPlan.getFinishedCount() < subjectPlan.getTotalCount()) {
                startButton.setText(ResUtils.getString(getContext(), R.string.task_go_on));
                detailStartView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.GONE);
                progressText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
                // The bar's value is set in a posted Runnable, so it runs from the view's message
                // queue after the current work. Math.rint rounds half to even: 7 of 12 gives
                // 58.33, so 58, and 1 of 8 gives 12.5, so 12.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount() * 100.0 / subjectPlan.getTotalCount()));
                    }
                });
            } else if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {
                // Any finished count equal to or above the total lands here, so buildProgressText
                // shows the done text.
                startButton.setText(ResUtils.getString(getContext(), R.string.task_check_result));
                detailStartView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
                progressText.setText(buildProgressText(subjectPlan.getFinishedCount(), subjectPlan.getTotalCount()));
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress((int) Math.rint(subjectPlan.getFinishedCount() * 100.0 / subjectPlan.getTotalCount()));
                    }
                });
            }
        }
        showKnowledgeTags(subjectPlan);
    }

    /**
     * 展示知识点标签
     *
     * @param subjectPlan 子课程
     */
    private void showKnowledgeTags(SubjectPlan subjectPlan) {
        // Old tags are cleared first because refreshView runs on every resume and would otherwise
        // append a second set.
        tagsLayout.removeAllViews();
        List<PlanKnowledge> planKnowledges = subjectPlan.getPlanKnowledges();
        if (planKnowledges != null && !planKnowledges.isEmpty()) {
            List<Long> tags = new ArrayList<>();
            for (PlanKnowledge planKnowledge : planKnowledges) {
                // Tags are unique by knowledge id: the first entry with a given id wins, and later
                // entries with the same id are dropped whatever their names. Names pass through
                // ClickUtils.ellipsize with a limit of 12.
                if (!tags.contains(planKnowledge.getKnowledgeId())) {
                    View view = createTagView(tagsLayout, ClickUtils.ellipsize(planKnowledge.getKnowledgeName(), 12));
                    tagsLayout.addView(view);
                    tags.add(planKnowledge.getKnowledgeId());
                }
            }
        }
    }

    /**
     * 创建标签view
     *
     * @param parent 父view
     * @param name   标签名称
     * @return 标签
     */
    private View createTagView(ViewGroup parent, String name) {
        // The tag is inflated against the parent but not attached, so the caller's addView does
        // the attaching.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.wrong_label_textview, parent, false);
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_tagName);
        textView.setText(name);
        return linearLayout;
    }

    private void requestQuestions(final SubjectPlan plan) {
        // The dialog is handed to loadQuestions and is dismissed here only on a non-empty success.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "", "努力加载中...");
        ApiClient2.getInstance().loadQuestions(plan.getQuestionIds(), 3, SessionManager.getInstance(getContext()).getCurrentWeek().getPlanId(), (AppCompatActivity) getActivity(), null, dialog, new RequestCallback() {
            @Override
            public void requestSuccess(Object result) {
                ArrayList<Question> questions = (ArrayList<Question>) result;
                // A null or empty result leaves the user on this card, and nothing is navigated.
                if (questions == null || questions.size() == 0) {
                    return;
                }
                // The result page gets the questions and this plan through the session bundle,
                // plus the current page name as "front_page" when the host is a BaseActivity.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("questions", questions);
                mBundle.putSerializable("subjectPlan", plan);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    mBundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                DialogUtils.dismiss(dialog);
                //跳转到结果页
                SessionManager.getInstance(getContext()).setBundle(mBundle);
                SchemeRouter.navigate(getContext(), R.string.scheme, R.string.host_promotion, R.string.path_task_result_weak);

            }
        });
    }

    /**
     * 显示本周日期范围
     */
    private void showWeekRange() {
        //当前周的开始时间
        Date startDate = SessionManager.getInstance(getContext()).getCurrentWeek().getStartDayOfWeek();
        //当前周的结束时间
        Date endDate = SessionManager.getInstance(getContext()).getCurrentWeek().getEndDayOfWeek();
        //获取开始时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
        // Both ends use a two-digit month/day pattern, and the text is wrapped as 本周(start-end).
        String startDateString = dateFormat.format(startDate);
        //获取结束时间
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd");
        String endDateString = dateFormat2.format(endDate);
        String reult = "本周("+startDateString + "-" + endDateString + ")";
        taskTimeView.setText(reult);

    }

    private void openRevise(int position, SubjectPlan subjectPlan, Boolean isRestart) {
        // The click event is logged before navigating; onPractice catches failures there, so
        // logging cannot stop the navigation.
        onPractice(subjectPlan.getSubjectBaseId(), SessionManager.getInstance(getContext()).getSubjectName((long) subjectPlan.getSubjectBaseId()));
        Bundle bundle = new Bundle();
        // Task type 3 matches the plan type that refreshView reads.
        bundle.putInt("taskType", 3);
        bundle.putInt("subjectPlanPosition", position);
        bundle.putBoolean("isFromWeakPractice", true);
        bundle.putBoolean("isRestart", isRestart);
        bundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
        bundle.putSerializable("subjectPlan", subjectPlan);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
        }
        // The bundle is carried through SessionManager rather than passed to the router, so it
        // must be stored before navigate.
        SessionManager.getInstance(getContext()).setBundle(bundle);
        SchemeRouter.navigate(getContext(), R.string.scheme, R.string.host_exam, R.string.path_revise);
    }

    private void onPractice(int subjectId, String subjectName) {
        // JSON and null-pointer errors are printed and swallowed, and the event is then simply not
        // logged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subjectid", subjectId);
            jsonObject.put("subjectname", subjectName);
            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "", "点击_开始弱项精炼", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成提示文字富文本
     *
     * @param hadDone    已完成的题目数量
     * @param totalCount 总共的题目数量
     */
    private SpannableString buildProgressText(int hadDone, int totalCount) {
        SpannableString spStr = null;
        int currentStart = 0;
        int totalStart = 0;
        int highLightStart = 0;
        // Not started: the template gets totalCount and twice totalCount, e.g. 5 and 10. The first
        // occurrence of "5" and the last occurrence of "10" are coloured green.
        if (hadDone <= 0) {
            String str = ResUtils.getString(getContext(), R.string.task_progress_start);
            str = String.format(str, String.valueOf(totalCount), String.valueOf(totalCount * 2));
            spStr = new SpannableString(str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#66d175"));
            totalStart = str.indexOf(String.valueOf(totalCount));
            spStr.setSpan(foregroundColorSpan, str.indexOf(String.valueOf(totalCount)), totalStart + String.valueOf(totalCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#66d175"));
            currentStart = str.lastIndexOf(String.valueOf(totalCount * 2));
            highLightStart = str.lastIndexOf(String.valueOf(totalCount * 2));
            spStr.setSpan(foregroundColorSpan, currentStart, highLightStart + String.valueOf(totalCount * 2).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (hadDone >= totalCount) {
            // Finished: the fixed text 已完成 is coloured in full.
            String str = "已完成";
            spStr = new SpannableString(str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#66d175"));
            spStr.setSpan(foregroundColorSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // In progress: only the first N characters are coloured, where N is the number of
            // digits in hadDone, so 3 colours one character and 12 colours two. This covers the
            // count when the template starts with it.
            String str = String.format(ResUtils.getString(getContext(), R.string.question_finish_total), hadDone, totalCount);
            spStr = new SpannableString(str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#66d175"));
            spStr.setSpan(foregroundColorSpan, 0, String.valueOf(hadDone).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spStr;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too quick are dropped, so one press cannot open two
        // pages.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_start) {// 开始任务
            // Not started and in progress both open the revise page, and only a finished plan
            // loads its questions and goes to the result page. The redo button also opens the
            // revise page, and every openRevise call here passes isRestart as true.
            if (subjectPlan.getFinishedCount() <= 0) {
                openRevise(planPosition, subjectPlan, true);
            } else {
                if (subjectPlan.getFinishedCount() < subjectPlan.getTotalCount()) {
                    openRevise(planPosition, subjectPlan, true);
                } else if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {
                    requestQuestions(subjectPlan);
                }
            }
        } else if (id == R.id.redo) {
            //重新再来
            openRevise(planPosition, subjectPlan, true);
        }
    }
}
