/*
 * Home screen showing this week's learning-plan progress in three task rows, plus two achievement
 * counts. The inflated view is cached in `rootView`, so binding, presenter creation and `initData`
 * run once per fragment instance. `HomePresenter` is built with this fragment in `bindViews` and
 * is asked to load the plan and achievements. `updatePlanView` and `updateAchievement` draw from
 * data held in `AppDataManager`. `updatePlanView` folds every plan detail into an `allDone` flag
 * that drives the unfinished-task banner. The `weekNoQuestion` and `weekNoWeak` flags it leaves
 * behind are passed as extras when a row is clicked. A week-start dialog is offered at most once
 * per week-of-year key, checked in both `initData` and `onResume`.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.HomeActivity;
import com.valdarex.appstudentclient.activitys.dialog.IKnowDialog;
import com.valdarex.appstudentclient.activitys.dialog.StartWeekTaskDialog;
import com.valdarex.appstudentclient.activitys.dialog.WhatIsPromotePlanDialog;
import com.valdarex.appstudentclient.logic.DateUtil;
import com.valdarex.appstudentclient.logic.HomePresenter;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.baselibrary.utils.ClickUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener{
    private final static String TAG = "HomeFragment";
    private static final String HOME_PAGE_TITLE = "首页";

    /**
     * Kept for the life of the fragment instance, so it outlives a destroyed view and is handed
     * back on the next `onCreateView`.
     */
    private View rootView;
    private LinearLayout loadingLayout;
    private ImageView loadingAnimView;
    /**
     * Non-null only between `showLoading` and the first `updatePlanView` that hides the loading
     * layout.
     */
    private AnimationDrawable loadingAnimation;

    private HomePresenter planPresenter;

    private TextView optionQuestionsProgress;
    private TextView killQuestionProgressText;
    private TextView killQuestionState;
    private TextView killWeakState;
    private TextView maintainQuestionState;
    private RelativeLayout killQuestionsLayout;
    private TextView killQuestionsEmptyMsg;
    private RelativeLayout maintainQuestionsLayout;
    private ImageView whatIsPlanIcon;
    private TextView maintainQuestionsEmptyMsg;
    private TextView killWeakEmptyMsg;
    private ProgressBar killWeakProgressBar;
    private TextView timeText;
    private ProgressBar killQuestionProgressBar;
    private TextView killQuestionFinished;
    private TextView killWeakFinished;
    private TextView maintainQuestionFinished;
    private TextView killWeakProgressText;
    private LinearLayout plansContent;
    private ProgressBar maintainQuestionProgressBar;
    private RelativeLayout taskNotFinishedLayout;
    private CardView headerCard;
    private View emptyView;
    private TextView addExamCountText;
    private TextView killWeakCountText;
    private TextView killedQuestionCountText;
    private ImageView noticeCloseButton;
    private RelativeLayout killWeakLayout;
    private RelativeLayout killWeakNoBuyLayout;
    private View killWeakDivider;
    private View killWeakNoBuyDivider;
    /**
     * 本周是否没有刷题任务，跳转时作为参数传给页面
     */
    private boolean weekNoQuestion = true;
    /**
     * Starts true and is set false only in `updateKillWeakView`; nothing in this class sets it
     * back to true.
     */
    private boolean weekNoWeak = true;
    private AppDataManager dataManager;
    /**
     * Lets the banner be made visible at most once per fragment instance, even while tasks stay
     * unfinished across later updates.
     */
    private boolean taskNotFinishedShown = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Only the first call inflates and binds; later calls reuse the same view without
        // rebinding or reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home,container,false);
            bindViews(rootView);
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void bindViews(View view) {
        whatIsPlanIcon = (ImageView) view.findViewById(R.id.whatIsPlan);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        plansContent = (LinearLayout) view.findViewById(R.id.ll_plansContent);
        headerCard = (CardView) view.findViewById(R.id.header);
        addExamCountText = (TextView) view.findViewById(R.id.tv_addExamCount);
        killWeakCountText = (TextView) view.findViewById(R.id.tv_killWeakCount);
        killedQuestionCountText = (TextView) view.findViewById(R.id.tv_killedQuestionCount);

        killQuestionsLayout = (RelativeLayout) view.findViewById(R.id.rl_killQuestions);
        killQuestionState = (TextView) view.findViewById(R.id.tv_kill_question_state);
        killQuestionFinished = (TextView) view.findViewById(R.id.tv_kill_question_finished);
        killQuestionProgressBar = (ProgressBar) view.findViewById(R.id.pb_killQuestionProgress);
        killQuestionProgressText = (TextView) view.findViewById(R.id.tv_killQuestionProgress);
        killQuestionsEmptyMsg = (TextView) view.findViewById(R.id.tv_killQuestionsEmptyMsg);

        maintainQuestionsLayout = (RelativeLayout) view.findViewById(R.id.rl_maintainQuestions);
        maintainQuestionState = (TextView) view.findViewById(R.id.tv_maint_question_state);
        maintainQuestionFinished = (TextView) view.findViewById(R.id.tv_maint_question_finished);
        maintainQuestionProgressBar = (ProgressBar) view.findViewById(R.id.pb_maintainQuestions);
        optionQuestionsProgress = (TextView)view.findViewById(R.id.tv_optionQuestionsProgress);
        maintainQuestionsEmptyMsg = (TextView) view.findViewById(R.id.tv_maintainQuestionsEmptyMsg);
        emptyView = view.findViewById(R.id.emptyView);

        killWeakLayout = (RelativeLayout) view.findViewById(R.id.rl_killWeak);
        killWeakState = (TextView) view.findViewById(R.id.tv_kill_weak_state);
        killWeakFinished = (TextView) view.findViewById(R.id.tv_kill_weak_finished);
        killWeakProgressBar = (ProgressBar) view.findViewById(R.id.pb_killWeak);
        killWeakProgressText = (TextView)view.findViewById(R.id.tv_killWeakProgress);
        killWeakEmptyMsg = (TextView) view.findViewById(R.id.tv_killWeakEmptyMsg);
        killWeakNoBuyLayout = (RelativeLayout) view.findViewById(R.id.rl_killWeakNoBuy);

        loadingLayout = (LinearLayout) view.findViewById(R.id.loadingLayout);
        loadingAnimView = (ImageView) view.findViewById(R.id.loadingAnim);
        taskNotFinishedLayout = (RelativeLayout) view.findViewById(R.id.rl_taskNotFinished);
        noticeCloseButton = (ImageView) view.findViewById(R.id.iv_home_notice_close);
        killWeakDivider = view.findViewById(R.id.divider_killWeak);
        killWeakNoBuyDivider = view.findViewById(R.id.divider_killWeakNoBuy);
        dataManager = AppDataManager.getInstance(getContext());
        // The presenter gets this fragment as its view, so it must exist before `initData` calls
        // into it.
        planPresenter = new HomePresenter(this);

        killQuestionsLayout.setOnClickListener(this);
        headerCard.setOnClickListener(this);
        maintainQuestionsLayout.setOnClickListener(this);
        whatIsPlanIcon.setOnClickListener(this);
        killWeakLayout.setOnClickListener(this);
        killWeakNoBuyLayout.setOnClickListener(this);
        noticeCloseButton.setOnClickListener(this);

        // 创建学习计划失败弹窗处理
        showFailedDialogIfNeeded();
    }

    private void showFailedDialogIfNeeded() {
        // The failure flag is read only when the host is a `HomeActivity`; any other host never
        // shows the dialog.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            boolean createdPlanSuccess = ((HomeActivity) getActivity()).createPlanSuccess;
            if (!createdPlanSuccess) {
                showCreatePlanFailedDialog();
            }
        }
    }

    public void showCreatePlanFailedDialog() {
        // Skipped when the fragment is detached or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            IKnowDialog dialog = new IKnowDialog();
            dialog.setTitleRes(R.string.prompt);
            dialog.setContentRes(R.string.create_plan_failed_content);
            dialog.show(getActivity().getSupportFragmentManager(), "FailedDialog");
        }
    }

    public void initData() {
        planPresenter.setTimeText(timeText);
        showLoading();
        // The key holds only the week number: week 15 gives "learnPlanWeekOfYear15".
        String weekKey = "learnPlanWeekOfYear"+ DateUtil.getWeekOfYear();
        // Shows the dialog when this week's flag is unset, the user has a plan join time, and no
        // dialog with this tag is already in the fragment manager. The tag check prevents a second
        // copy.
        if (!dataManager.getBoolean(weekKey) && dataManager.getUser().getJoinLearnPlanTime() != null &&
                getActivity().getSupportFragmentManager().findFragmentByTag("StartWeekTaskDialog") == null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                StartWeekTaskDialog dialog = new StartWeekTaskDialog();
                dialog.show(getActivity().getSupportFragmentManager(), "StartWeekTaskDialog");
            }
            // The flag is stored even if the dialog was skipped because the activity was
            // finishing, so that case still uses up this week's prompt.
            dataManager.putBoolean(weekKey, true);
        }
        // Loading is already visible at this point; `updatePlanView` is what hides it.
        planPresenter.loadPlan();
        planPresenter.loadAchievement();
    }

    public void setAddExamCount(int addExamCount) {
        addExamCountText.setText("本周新增了"+addExamCount+"份考试和作业");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, then repeats the weekly check from `initData`. This branch
        // also reloads the plan.
        planPresenter.refresh();
        String weekKey = "learnPlanWeekOfYear"+ DateUtil.getWeekOfYear();
        if (!dataManager.getBoolean(weekKey) && dataManager.getUser().getJoinLearnPlanTime() != null &&
                getActivity().getSupportFragmentManager().findFragmentByTag("StartWeekTaskDialog") == null) {
            StartWeekTaskDialog dialog = new StartWeekTaskDialog();
            dialog.show(getActivity().getSupportFragmentManager(), "StartWeekTaskDialog");
            planPresenter.loadPlan();
            dataManager.putBoolean(weekKey, true);
        }
        // Redraws right away from the cached plan, if one is stored, instead of waiting for the
        // refresh.
        if (dataManager.getLearnPlan() != null) {
            updatePlanView();
        }
    }

    /**
     * `allDone` true hides the banner. False shows it only if it has not been shown yet and the
     * presenter agrees.
     */
    private void showTaskNotFinished(boolean allDone) {
        if (!allDone) {
            if (!taskNotFinishedShown && planPresenter.shouldShowTaskNotFinished()) {
                taskNotFinishedLayout.setVisibility(View.VISIBLE);
                taskNotFinishedShown = true;
            }
        } else {
            taskNotFinishedLayout.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimView.setImageResource(R.drawable.loading_grey_anim);
        // The cast works only if `loading_grey_anim` is an animation drawable.
        loadingAnimation = (AnimationDrawable) loadingAnimView.getDrawable();
        loadingAnimation.start();
    }

    public void updatePlanView() {
        plansContent.setVisibility(View.VISIBLE);
        // The guard stops the animation only once; after that `loadingAnimation` is null and
        // stopping it again would throw.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
            loadingAnimation = null;
            loadingAnimView.setImageResource(0);
        }
        // Starts true, and each row updater returns either the value passed in or false, so one
        // partly done task makes it false.
        boolean allDone = true;
        if (dataManager.getLearnPlan() != null) {
            List<SLearnPlanDetail> detailList = dataManager.getLearnPlan().getDetailList();
            for (SLearnPlanDetail detail : detailList) {
                // Type 1 drives the question row, 2 the maintain row and 3 the weak-point row; any
                // other type is ignored.
                if(detail.getTaskType()==1) {
                    allDone = updateKillQuestionView(detail, allDone);
                } else if (detail.getTaskType()==2){
                    allDone = updateMaintainView(allDone, detail);
                } else if (detail.getTaskType()==3 ) {
                    allDone = updateKillWeakView(allDone, detail);
                }
            }
        }
        // This runs only when this fragment instance has never seen a type 1 or type 2 detail.
        // Both question rows then fall back to the hint color, the empty message and zero
        // progress.
        if(weekNoQuestion) {
            killQuestionProgressText.setTextColor(getResources().getColor(R.color.hint_text_color));
            killQuestionsEmptyMsg.setVisibility(View.VISIBLE);
            killQuestionProgressBar.setProgress(0);
            optionQuestionsProgress.setTextColor(getResources().getColor(R.color.hint_text_color));
            maintainQuestionsEmptyMsg.setVisibility(View.VISIBLE);
            maintainQuestionProgressBar.setProgress(0);
        }

        // A level above zero shows one weak-point row: the real row for advanced users, otherwise
        // the no-buy row. Zero or below hides both and shows `emptyView`.
        int level = dataManager.getLevel();
        if (level > 0) {
            emptyView.setVisibility(View.GONE);
            boolean isAdvancedUser = AppDataManager.getInstance(getContext()).getUser().isAdvancedUser();
            if(isAdvancedUser) {
                killWeakNoBuyLayout.setVisibility(View.GONE);
                killWeakNoBuyDivider.setVisibility(View.GONE);

                killWeakLayout.setVisibility(View.VISIBLE);
                killWeakDivider.setVisibility(View.VISIBLE);
                if(weekNoWeak) {
                    killWeakProgressText.setTextColor(getResources().getColor(R.color.hint_text_color));
                    killWeakEmptyMsg.setVisibility(View.VISIBLE);
                    killWeakProgressBar.setProgress(0);
                }
            } else {
                killWeakLayout.setVisibility(View.GONE);
                killWeakDivider.setVisibility(View.GONE);

                killWeakNoBuyLayout.setVisibility(View.VISIBLE);
                killWeakNoBuyDivider.setVisibility(View.VISIBLE);
            }
        } else {
            killWeakLayout.setVisibility(View.GONE);
            killWeakDivider.setVisibility(View.GONE);

            killWeakNoBuyLayout.setVisibility(View.GONE);
            killWeakNoBuyDivider.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        showTaskNotFinished(allDone);
    }

    /**
     * Picks one of four states for the weak-point row: total at most zero means no task, done at
     * most zero means not started, done equal to total means 100%, and anything else is partial.
     * Only the partial state clears `allDone`.
     */
    private boolean updateKillWeakView(boolean allDone, SLearnPlanDetail detail) {
        weekNoWeak = false;
        if(detail.getTotalSumCount() <= 0) {
            killWeakProgressBar.setVisibility(View.GONE);
            killWeakEmptyMsg.setVisibility(View.VISIBLE);
            killWeakEmptyMsg.setText("根据薄弱知识点推送精题");
            killWeakState.setVisibility(View.GONE);
            killWeakFinished.setVisibility(View.VISIBLE);
            killWeakFinished.setText("");
            killWeakProgressText.setVisibility(View.GONE);
        } else if(detail.getTotalDoneCount() <= 0) {
            killWeakProgressBar.setVisibility(View.GONE);
            killWeakEmptyMsg.setVisibility(View.VISIBLE);
            killWeakEmptyMsg.setText("根据薄弱知识点推送精题");
            killWeakState.setVisibility(View.VISIBLE);
            killWeakState.setText("开始练习");
            killWeakFinished.setVisibility(View.GONE);
            killWeakProgressText.setVisibility(View.GONE);
        } else if (detail.getTotalSumCount().intValue() == detail.getTotalDoneCount().intValue()) {
            killWeakState.setVisibility(View.GONE);
            killWeakFinished.setVisibility(View.VISIBLE);
            killWeakFinished.setText("已完成");
            killWeakProgressText.setVisibility(View.VISIBLE);
            killWeakProgressText.setText("完成度100%");
            killWeakProgressBar.setVisibility(View.VISIBLE);
            killWeakProgressBar.setProgress(100);
            killWeakEmptyMsg.setVisibility(View.GONE);
        } else {
            // Partial progress is summed from the subject plans, not from the detail totals.
            // Totals 10 and 6 with 3 and 5 finished give 8 of 16, which is 50%.
            List<SubjectPlan> subjectPlans = detail.getSubjectPlans();
            int max = 0;
            int now = 0;
            for (SubjectPlan s : subjectPlans) {
                max+=s.getTotalCount();
                now+=s.getFinishedCount();
            }
            double v = (now * 100.0) / max;
            // `Math.rint` rounds halves to even, so 12.5 becomes 12. An empty subject list gives
            // 0/0 = NaN, which the int cast turns into 0.
            int progress = (int)Math.rint(v);
            killWeakProgressBar.setVisibility(View.VISIBLE);
            killWeakProgressBar.setProgress(progress);
            killWeakProgressText.setVisibility(View.VISIBLE);
            killWeakProgressText.setText("完成度"+progress+"%");
            killWeakEmptyMsg.setVisibility(View.GONE);
            killWeakState.setVisibility(View.VISIBLE);
            killWeakState.setText("继续练习");
            killWeakFinished.setVisibility(View.GONE);
            allDone = false;
        }
        return allDone;
    }

    /**
     * Same four states as the other rows, for the maintain row. Partial progress here comes
     * straight from the detail's own done and total counts.
     */
    private boolean updateMaintainView(boolean allDone, SLearnPlanDetail detail) {
        // Shares `weekNoQuestion` with the question row, so a detail of either type clears it.
        weekNoQuestion = false;
        if(detail.getTotalSumCount() <= 0) {
            maintainQuestionProgressBar.setVisibility(View.GONE);
            maintainQuestionsEmptyMsg.setVisibility(View.VISIBLE);
            maintainQuestionsEmptyMsg.setText("本周没有需要整理的错题哦~");
            maintainQuestionState.setVisibility(View.GONE);
            maintainQuestionFinished.setVisibility(View.VISIBLE);
            maintainQuestionFinished.setText("");
            optionQuestionsProgress.setVisibility(View.GONE);
        } else if(detail.getTotalDoneCount() <= 0) {
            maintainQuestionProgressBar.setVisibility(View.GONE);
            maintainQuestionsEmptyMsg.setVisibility(View.VISIBLE);
            maintainQuestionsEmptyMsg.setText("快速找到同类型错题");
            maintainQuestionState.setVisibility(View.VISIBLE);
            maintainQuestionState.setText("开始整理");
            maintainQuestionFinished.setVisibility(View.GONE);
            optionQuestionsProgress.setVisibility(View.GONE);
        } else if (detail.getTotalSumCount().intValue() == detail.getTotalDoneCount().intValue()) {
            maintainQuestionState.setVisibility(View.GONE);
            maintainQuestionFinished.setVisibility(View.VISIBLE);
            maintainQuestionFinished.setText("已完成");
            optionQuestionsProgress.setVisibility(View.VISIBLE);
            optionQuestionsProgress.setText("完成度100%");
            maintainQuestionProgressBar.setVisibility(View.VISIBLE);
            maintainQuestionProgressBar.setProgress(100);
            maintainQuestionsEmptyMsg.setVisibility(View.GONE);
        } else {
            // Example: 3 done of 8 gives 37.5, which `rint` rounds to the even 38.
            double v = (detail.getTotalDoneCount() * 100.0) / detail.getTotalSumCount();
            int progress = (int)Math.rint(v);
            maintainQuestionProgressBar.setVisibility(View.VISIBLE);
            maintainQuestionProgressBar.setProgress(progress);
            optionQuestionsProgress.setVisibility(View.VISIBLE);
            optionQuestionsProgress.setText("完成度"+progress+"%");
            maintainQuestionsEmptyMsg.setVisibility(View.GONE);
            maintainQuestionState.setVisibility(View.VISIBLE);
            maintainQuestionState.setText("继续整理");
            maintainQuestionFinished.setVisibility(View.GONE);
            allDone = false;
        }
        return allDone;
    }

    /**
     * Same four-state logic as the weak-point row, applied to the question-row widgets, with
     * partial progress summed over the subject plans.
     */
    private boolean updateKillQuestionView(SLearnPlanDetail detail, boolean allDone) {
        weekNoQuestion = false;
        if(detail.getTotalSumCount() <= 0) {
            killQuestionProgressBar.setVisibility(View.GONE);
            killQuestionsEmptyMsg.setVisibility(View.VISIBLE);
            killQuestionsEmptyMsg.setText("本周没有做题哦~");
            killQuestionState.setVisibility(View.GONE);
            killQuestionFinished.setVisibility(View.VISIBLE);
            killQuestionFinished.setText("");
            killQuestionProgressText.setVisibility(View.GONE);
        } else if(detail.getTotalDoneCount() <= 0) {
            killQuestionProgressBar.setVisibility(View.GONE);
            killQuestionsEmptyMsg.setVisibility(View.VISIBLE);
            killQuestionsEmptyMsg.setText("定期回顾，重点错题再做");
            killQuestionState.setVisibility(View.VISIBLE);
            killQuestionState.setText("开始练习");
            killQuestionFinished.setVisibility(View.GONE);
            killQuestionProgressText.setVisibility(View.GONE);
        } else if (detail.getTotalSumCount().intValue() == detail.getTotalDoneCount().intValue()) {
            killQuestionState.setVisibility(View.GONE);
            killQuestionFinished.setVisibility(View.VISIBLE);
            killQuestionFinished.setText("已完成");
            killQuestionProgressText.setVisibility(View.VISIBLE);
            killQuestionProgressText.setText("完成度100%");
            killQuestionProgressBar.setVisibility(View.VISIBLE);
            killQuestionProgressBar.setProgress(100);
            killQuestionsEmptyMsg.setVisibility(View.GONE);
        } else {
            List<SubjectPlan> subjectPlans = detail.getSubjectPlans();
            int max = 0;
            int now = 0;
            for (SubjectPlan s : subjectPlans) {
                max+=s.getTotalCount();
                now+=s.getFinishedCount();
            }
            // Example: subject totals 5 and 4 with 4 and 3 finished give 7 of 9, which is 77.8 and
            // rounds to 78.
            double v = (now * 100.0) / max;
            int progress = (int)Math.rint(v);
            killQuestionProgressBar.setVisibility(View.VISIBLE);
            killQuestionProgressBar.setProgress(progress);
            killQuestionsEmptyMsg.setVisibility(View.GONE);
            killQuestionProgressText.setVisibility(View.VISIBLE);
            killQuestionProgressText.setText("完成度"+progress+"%");
            killQuestionFinished.setVisibility(View.GONE);
            killQuestionState.setVisibility(View.VISIBLE);
            killQuestionState.setText("继续练习");
            allDone = false;
        }
        return allDone;
    }

    public void updateAchievement() {
        // Expects achievements to be stored already; a null here would throw on the next line.
        AllAchievement achievement = dataManager.getAllAchievement();
        killWeakCountText.setText(String.valueOf(achievement.getIncreaseNum()));
        killedQuestionCountText.setText(String.valueOf(achievement.getRightQuestionsNum()));
    }

    @Override
    public void onClick(View v){
        // Ignores clicks that `ClickUtils` treats as too quick after the last one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A fresh map per click. `front_page` is added only when the host is a `BaseActivity`.
        Map<String, String> extras = new HashMap<>();;
        int i = v.getId();
        if (i == R.id.rl_killQuestions) {
            // Sent as the string "true" or "false".
            extras.put("WeekNoQuestion", String.valueOf(weekNoQuestion));
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                extras.put("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_promotion, R.string.path_redo,
                    extras);

        } else if (i == R.id.header) {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                extras.put("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_subject_state, R.string.path_subject_state,
                    extras);

        } else if (i == R.id.rl_maintainQuestions) {
            extras.put("WeekNoQuestion", String.valueOf(weekNoQuestion));
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                extras.put("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_promotion, R.string.path_arrange,
                    extras);

        } else if (i == R.id.rl_killWeak) {
            // The key "WeekNoWeek" carries `weekNoWeak`.
            extras.put("WeekNoWeek", String.valueOf(weekNoWeak));
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                extras.put("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_promotion, R.string.path_weak_refining,
                    extras);

        } else if (i == R.id.rl_killWeakNoBuy) {
            // Opens the same weak-refining path as the advanced row, but with `isHighLevel` set to
            // "false" instead of the week flag.
            extras.put("isHighLevel", "false");
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                extras.put("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_promotion, R.string.path_weak_refining, extras);

        } else if (i == R.id.iv_home_notice_close) {
            // `taskNotFinishedShown` stays true, so later `updatePlanView` calls will not show the
            // banner again for this instance.
            taskNotFinishedLayout.setVisibility(View.GONE);

        } else if (i == R.id.whatIsPlan) {
            // Shown with an empty tag through `getFragmentManager()`, not the activity's support
            // manager.
            new WhatIsPromotePlanDialog().show(getFragmentManager(), "");
        }
    }
}
