/*
 * Runs one subject's card in the kill-question plan. Each resume re-reads the plan entry at the
 * argument position, starts a separate request for the subject's total question count, and asks
 * for the honor record to pick one of three states. With no record, or when the request fails, the
 * start state offers simple and full mode buttons. With a recorded mode, the card shows either
 * progress with a continue button or a full bar with a check-result button. Starting a mode
 * fetches question ids and routes to the revise screen; checking results fetches questions and
 * routes to the redo screen.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.LearnPlanQuestion;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.entry.StudentLog;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class KillQuestionCardFragment extends Fragment {

    private TextView subjectNameText;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView describeText;

    private LinearLayout startLayout;
    private RadioGroup modeGroup;
    private RadioButton simpleButton;
    private RadioButton fullButton;

    private LinearLayout restartLayout;
    private TextView restartButton;
    private TextView modeName;
    private TextView modeDescribe;
    private ImageView modeIcon;

    /**
     * Host activity, set in onAttach; the cast there means this fragment can only be attached to a
     * BaseActivity.
     */
    protected BaseActivity activity;
    /**
     * Index into the kill-question plan's subject list, taken from the arguments; a missing key
     * reads as 0, the first subject.
     */
    private int subjectPlanPosition;
    /**
     * Filled asynchronously by loadTotalSumCount. It is 0 until the first successful response and
     * keeps its last value when a response carries no data.
     */
    private int totalSumCount;
    /**
     * Replaced on every resume by loadData, and read by the state views, the listeners and the
     * question requests.
     */
    private SubjectPlan subjectPlan;
    // 用于区分点击按钮与点击RadioGroup
    private boolean userChangedMode = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kill_question, container, false);
        loadArguments();
        bindViews(view);
        return view;
    }

    /**
     * Data reloads on every resume, not only on creation, so returning from a task screen
     * refreshes the progress and the chosen state.
     */
    @Override
    public void onResume() {
        // Unlike the other lifecycle overrides, the agent is told here before the superclass runs.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        loadData();
    }

    private void loadArguments() {
        subjectPlanPosition = getArguments().getInt("subjectPlanPosition");
    }

    private void bindViews(View view){
        subjectNameText = (TextView) view.findViewById(R.id.subjectName);
        progressText = (TextView) view.findViewById(R.id.tv_task_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_task_progress);
        describeText=(TextView)view.findViewById(R.id.text_describe);
        //开始布局
        startLayout = (LinearLayout)view.findViewById(R.id.ll_style_task_start);
        modeGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        simpleButton = (RadioButton) view.findViewById(R.id.rb_simple);
        fullButton = (RadioButton) view.findViewById(R.id.rb_full);
        //重开布局
        restartLayout=(LinearLayout)view.findViewById(R.id.ll_style_task_restart);
        restartButton = (TextView) view.findViewById(R.id.restart_task);
        modeName = (TextView) view.findViewById(R.id.mode_name);
        modeDescribe = (TextView) view.findViewById(R.id.mode_name_describe);
        modeIcon = (ImageView) view.findViewById(R.id.icon_mode);
    }

    private void loadData() {
        // Looks up the subject at the stored index, so the plan and its subject list must exist
        // and the index must be in range.
        subjectPlan = SessionManager.getInstance(activity).getPlan(Constants.TASK_TYPE_KILL_QUESTION).getSubjectPlans().get(subjectPlanPosition);
        subjectNameText.setText(activity.getHelper().getSubjectName(subjectPlan.getSubjectBaseId()));

        //总题数
        loadTotalSumCount(subjectPlan);
        // The honor response alone picks the state. The count request started just above is
        // independent, so its result may arrive before or after this one.
        ApiClient2.getInstance().getHonorInfo(activity.getHelper().getCurrentPlan().getPlanId(),
                Constants.TASK_TYPE_KILL_QUESTION,
                subjectPlan.getSubjectBaseId(),
                1,
                activity,
                null,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        SLearnPlanHonorInfo honorInfo = (SLearnPlanHonorInfo) data;
                        // A record counts only when it holds the student's own entry with a model
                        // type; if any of these is null, the start state is shown.
                        if(honorInfo!= null && honorInfo.getMySLearnPlanHonorInfo()!= null
                                && honorInfo.getMySLearnPlanHonorInfo().getModelType()!= null){
                            //有榜单时赋值
                            subjectPlan.setModelType(honorInfo.getMySLearnPlanHonorInfo().getModelType());
                            // The mode is stored on the plan first so that the chosen state and
                            // its continue button read it. Finished means finishedCount reaches
                            // totalCount: for example, 20 of 20 is finished and 7 of 20 resumes.
                            if(subjectPlan.getFinishedCount()>=subjectPlan.getTotalCount()){
                                showFinishedState(subjectPlanPosition,subjectPlan);
                            }else {
                                showRestartState(subjectPlanPosition,subjectPlan);
                            }
                        }else{
                            showStartState(subjectPlanPosition,subjectPlan);
                        }
                    }

                    @Override
                    public void onFailure(int retCode) {
                        // A failed lookup is treated like having no record, so the user can still
                        // pick a mode.
                        showStartState(subjectPlanPosition, subjectPlan);
                    }
                });
    }

    /**
     * Shows the mode picker. The progress text passes twice the total as the count, so the
     * completed branch of buildProgressText is taken only when the total is 0; a total of 15 gives
     * full 15 and count 30.
     */
    private void showStartState(final int position, final SubjectPlan p) {
        progressBar.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        restartLayout.setVisibility(View.GONE);
        // When a simple mode is already stored on the plan, the numbers come from totalSumCount,
        // which holds whatever the count request has stored so far. Otherwise the plan's own
        // totalCount is used and the description names the full mode.
        if(p.getModelType()!= null && p.getModelType().intValue() == Constants.MODE_SIMPLE){
            progressText.setText(buildProgressText(R.string.task_progress_start, 2*totalSumCount, totalSumCount));
            describeText.setText(buildModeText(R.string.kill_question_mode_normal, StringUtils.getStringByResId(activity,R.string.mode_simple)));
        }else {
            progressText.setText(buildProgressText(R.string.task_progress_start, 2*p.getTotalCount(), p.getTotalCount()));
            describeText.setText(buildModeText(R.string.kill_question_mode_choose, StringUtils.getStringByResId(activity,R.string.mode_full)));
        }

        //选择模式监听
        modeGroup.setOnCheckedChangeListener(createModeListener());
        // Listeners are attached on every call, and each set call replaces the previous listener,
        // so repeated resumes do not stack them.
        simpleButton.setOnClickListener(createClickListener(position, p));
        fullButton.setOnClickListener(createClickListener(position, p));
    }

    /**
     * Shows an in-progress card whose continue button resumes the mode stored on the plan.
     */
    public void showRestartState(final int position, final SubjectPlan p) {
        progressBar.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        restartLayout.setVisibility(View.VISIBLE);
        progressText.setText(buildProgressText(R.string.task_progress_text, p.getFinishedCount(), p.getTotalCount()));
        // The progress value is posted to the bar's message queue, so it is applied on a later
        // pass of the UI thread rather than right away.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // Integer percent rounded down; for example, 7 of 20 gives 35. loadData reaches
                // this state only when finishedCount is below totalCount.
                progressBar.setProgress((p.getFinishedCount() * 100) / p.getTotalCount());
            }
        });
        restartButton.setText(StringUtils.getStringByResId(activity, R.string.task_go_on));
        if(p.getModelType()!=null && p.getModelType().intValue() == Constants.MODE_SIMPLE){
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,StringUtils.getStringByResId(activity,R.string.mode_simple)));
            modeIcon.setImageResource(R.mipmap.icon_mode);
            modeName.setText(StringUtils.getStringByResId(activity, R.string.mode_simple));
            modeDescribe.setText(StringUtils.getStringByResId(activity, R.string.mode_simple_describe));
        }else {
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,StringUtils.getStringByResId(activity,R.string.mode_full)));
            modeIcon.setImageResource(R.mipmap.icon_mode_full);
            modeName.setText(StringUtils.getStringByResId(activity, R.string.mode_full));
            modeDescribe.setText(StringUtils.getStringByResId(activity, R.string.mode_full_describe));
        }
        //点击继续解题
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!Utils.isFastDoubleClick()) {
                    // startModeTask takes an int, so the model type is unboxed here. loadData
                    // shows this state only after setting a non-null model type.
                    startModeTask(p.getModelType(), position, p);
                }
            }
        });
    }

    /**
     * Same layout as the restart state, but the bar is full and the button opens the answered
     * questions instead of starting a task.
     */
    public void showFinishedState(final int position, final SubjectPlan p) {
        progressBar.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        restartLayout.setVisibility(View.VISIBLE);
        // Equal count and total take the completed branch, so the resource id 0 is never
        // formatted.
        progressText.setText(buildProgressText(0, 0, 0));
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(100);
            }
        });
        restartButton.setText(StringUtils.getStringByResId(activity, R.string.task_check_result));
        if(p.getModelType()!=null && p.getModelType().intValue() == Constants.MODE_SIMPLE){
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,StringUtils.getStringByResId(activity,R.string.mode_simple)));
            modeIcon.setImageResource(R.mipmap.icon_mode);
            modeName.setText(StringUtils.getStringByResId(activity, R.string.mode_simple));
            modeDescribe.setText(StringUtils.getStringByResId(activity, R.string.mode_simple_describe));
        }else {
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,StringUtils.getStringByResId(activity,R.string.mode_full)));
            modeIcon.setImageResource(R.mipmap.icon_mode_full);
            modeName.setText(StringUtils.getStringByResId(activity, R.string.mode_full));
            modeDescribe.setText(StringUtils.getStringByResId(activity, R.string.mode_full_describe));
        }
        //查看结果
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!Utils.isFastDoubleClick()) {
                    openQuestions();
                }
            }
        });
    }

    private void openQuestions() {
        // The dialog is handed to the request and is also dismissed in both callbacks.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "努力加载中...");
        ApiClient2.getInstance().getQuestions(
                subjectPlan.getSubjectBaseId(),
                null,
                subjectPlan.getQuestionIds(),
                null,
                null,
                false,
                activity,
                null,
                progressDialog,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        DialogUtils.dismissDialog(progressDialog);

                        ArrayList questions = (ArrayList) data;
                        // A null or empty result only closes the dialog, and the card stays as it
                        // is.
                        if (questions == null || questions.size() == 0) {
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("questions", questions);
                        bundle.putSerializable("subjectPlan", subjectPlan);
                        if (activity != null) {
                            // front_page carries the host's current page name and is added only
                            // when the fragment has an activity.
                            bundle.putString("front_page", activity.getPageInfo().getCurPage());
                        }
                        // The questions and plan are passed through the session store rather than
                        // the navigation call before routing to the redo screen.
                        SessionManager.getInstance(activity).putBundle(bundle);
                        SchemeRouter.navigate(activity, R.string.scheme, R.string.host_promotion, R.string.path_task_result_redo);
                    }

                    @Override
                    public void onFailure(int retCode) {
                        super.onFailure(retCode);
                        DialogUtils.dismissDialog(progressDialog);
                    }
                });
    }
    /**
     * Returns a green "已完成" when count equals full. Otherwise it formats the pattern with full
     * first and count second, then colors the first occurrence of full's digits and the last
     * occurrence of count's digits. The pattern must therefore render both numbers; for example,
     * full 10 and count 20 color the substrings "10" and "20".
     */
    private SpannableString buildProgressText(int what, int count, int full) {
      SpannableString ss;
        if (count== full) {
            ss = new SpannableString("已完成");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#65d175")), 0,"已完成".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String string = String.format(activity.getResources().getString(what), String.valueOf(full), String.valueOf(count));
            ss = new SpannableString(string);
            //完整题量数字颜色
           ss.setSpan(new ForegroundColorSpan(Color.parseColor("#65d175")),string.indexOf(String.valueOf(full)), string.indexOf(String.valueOf(full))+String.valueOf(full).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //另一数字颜色
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#65d175")), string.lastIndexOf(String.valueOf(count)),string.lastIndexOf(String.valueOf(count))+String.valueOf(count).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

/**
 * Formats the pattern with the mode name and colors the name plus one character on each side. A
 * name at index 5 with length 2 gives the span 4 to 8, so the pattern must leave at least one
 * character before and after the name.
 */
private SpannableString buildModeText(int what, String modeType) {
    String pattern  = StringUtils.getStringByResId(activity, what);
    String string = String.format(pattern,modeType);
    SpannableString ss = new SpannableString(string);
    //模式名及两侧各一个字符的颜色
    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4a4a4a")),string.indexOf(String.valueOf(modeType))-1 , string.indexOf(String.valueOf(modeType))+String.valueOf(modeType).length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return ss;
}

    /**
     * Shared entry point for both mode buttons and the continue button: it calls logSubject and
     * then requests the questions for the given mode.
     */
    private void startModeTask(int modelType, int position, SubjectPlan sp) {
        logSubject(sp.getSubjectBaseId(), SessionManager.getInstance(activity).getSubjectName(sp.getSubjectBaseId()));
        prepareQuestions(modelType, position, sp);
    }

    /**
     * Routes to the revise screen. The task type, position, subject id and plan go through the
     * activity helper's bundle store, not the session store that openQuestions uses.
     */
    private void openRevise(int position, SubjectPlan sp) {
        Bundle bundle = new Bundle();
        bundle.putInt("taskType", Constants.TASK_TYPE_KILL_QUESTION);
        bundle.putInt("subjectPlanPosition", position);
        bundle.putInt("subjectBaseId", sp.getSubjectBaseId());
        bundle.putBoolean("isFromKillQuestion", true);
        if (activity != null) {
            bundle.putString("front_page", activity.getPageInfo().getCurPage());
        }
        bundle.putSerializable("subjectPlan", sp);
        activity.getHelper().putBundle(bundle);
        SchemeRouter.navigate(activity, R.string.scheme, R.string.host_exam, R.string.path_revise);
    }
    /**
     * Both branches of the callback open the revise screen. Only a non-empty id list changes the
     * plan, setting totalCount to the number of comma-separated ids; for example, "12,34,56" gives
     * 3 and stores that string as the plan's ids.
     */
    private void prepareQuestions(int modeType, final int position, final SubjectPlan sp) {
        ApiClient2.getInstance().getQuestionsByMode(
                this.activity.getHelper().getCurrentPlan().getPlanId(),
                Constants.TASK_TYPE_KILL_QUESTION,
                sp.getSubjectBaseId(),
                modeType,
                this.activity,
                null,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        LearnPlanQuestion lpq = (LearnPlanQuestion) data;
                        if (lpq != null && !TextUtils.isEmpty(lpq.getQuestionIds())) {
                            String[] questionIds = lpq.getQuestionIds().split(",");
                            sp.setTotalCount(questionIds.length);
                            sp.setQuestionIds(lpq.getQuestionIds());
                            openRevise(position, sp);
                        } else {
                            openRevise(position, sp);
                        }
                    }
                });
    }

  //获取学科下题量
  private  void  loadTotalSumCount(SubjectPlan plan){
    // The count is stored only in the field and not shown here; the start state reads it the next
    // time it builds its text.
    ApiClient2.getInstance().getQuestionCount(activity.getHelper().getCurrentPlan().getPlanId(),
        Constants.TASK_TYPE_KILL_QUESTION,
        plan.getSubjectBaseId(),
        activity,
        null,
        new ResponseCallback() {
          @Override
          public void onSuccess(Object data) {
            LearnPlanQuestion lpq = (LearnPlanQuestion) data;
            // A null response leaves the previous count untouched.
            if(lpq!= null){
              totalSumCount = lpq.getTotalSumCount();
            }
          }
        });
  }

    private void logSubject(final int subjectBaseId, final String subjectName) {
        try {
            StudentLog.Content content = new StudentLog.Content();
            content.setSubjectId(String.valueOf(subjectBaseId));
            content.setSubjectName(subjectName);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only updates the description for the newly checked mode: the simple mode uses the normal
     * pattern and the full mode uses the choose pattern. It also sets userChangedMode, which tells
     * the click listener that this tap was a change of selection.
     */
    private RadioGroup.OnCheckedChangeListener createModeListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Instrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                userChangedMode = true;
                switch(checkedId){
                    case R.id.rb_simple:
                        describeText.setText(buildModeText(R.string.kill_question_mode_normal,StringUtils.getStringByResId(activity,R.string.mode_simple)));
                        break;
                    case R.id.rb_full:
                        describeText.setText(buildModeText(R.string.kill_question_mode_choose,StringUtils.getStringByResId(activity,R.string.mode_full)));
                        break;
                }
            }
        };
    }

    /**
     * Starts a task only when the tapped button was already checked. A tap on an unchecked radio
     * button changes the check, and so runs the mode listener, before its click listener runs; the
     * click then just clears the flag. A second tap on the now checked button causes no check
     * change, so the flag is false and the task starts.
     */
    private View.OnClickListener createClickListener(final int position, final SubjectPlan sp){
        return new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A fast double click is ignored entirely, and userChangedMode keeps its current
                // value.
                if (!Utils.isFastDoubleClick()) {
                    switch (v.getId()){
                        case R.id.rb_simple:
                            if(!userChangedMode){
                                startModeTask(Constants.MODE_SIMPLE, position, sp);
                            }
                            userChangedMode = false;
                            break;
                        case R.id.rb_full:
                            if(!userChangedMode){
                                startModeTask(Constants.MODE_FULL, position, sp);
                            }
                            userChangedMode = false;
                            break;
                    }
                }
            }
        };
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
