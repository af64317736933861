/*
 * Drives a card for one subject plan's question task, switching between a start state, an
 * in-progress state and a finished state. On each resume it reads the subject plan from the cached
 * learn plan and asks the server for honor info. It then picks the state from the returned mode
 * and the plan's finished and total counts. The start state lets the student pick a simple or full
 * mode; starting or continuing fetches the plan's question ids and hands a bundle to the revise
 * screen through AppDataManager and SchemeRouter. The finished state instead loads the plan's
 * questions and routes to the result-redo screen.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.LearnPlanQuestion;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.api.ApiClient;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.baselibrary.network.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class KillQuestionCardFragment extends Fragment {

    private TextView subjectNameText;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView describeText;
    private LinearLayout startLayout;
    private RadioGroup modeGroup;
    private RadioButton simpleModeButton;
    private RadioButton fullModeButton;
    private LinearLayout restartLayout;
    private TextView restartText;

    private TextView modeNameText;
    private TextView modeDescribeText;
    private ImageView modeIcon;

    /**
     * Index into the cached learn plan's subject plans, read once from the arguments; subjectPlan
     * is re-read from this index on every resume.
     */
    private int subjectPlanPosition;
    private SubjectPlan subjectPlan;
    // Set when the radio selection changes, so the click that follows only updates the description.
    private boolean modeChanged = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kill_question, container, false);
        loadArguments();
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateView refreshes the card each time the fragment
        // resumes, such as after returning from the task screens.
        loadTaskState();
    }

    private void loadArguments() {
        subjectPlanPosition = getArguments().getInt("subjectPlanPosition");
    }

    private void initViews(View view) {
        subjectNameText = (TextView) view.findViewById(R.id.subjectName);
        progressText = (TextView) view.findViewById(R.id.tv_task_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_task_progress);
        describeText = (TextView) view.findViewById(R.id.text_describe);
        startLayout = (LinearLayout) view.findViewById(R.id.ll_style_task_start);
        modeGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        simpleModeButton = (RadioButton) view.findViewById(R.id.rb_simple);
        fullModeButton = (RadioButton) view.findViewById(R.id.rb_full);
        restartLayout = (LinearLayout) view.findViewById(R.id.ll_style_task_restart);
        restartText = (TextView) view.findViewById(R.id.restart_task);
        modeNameText = (TextView) view.findViewById(R.id.mode_name);
        modeDescribeText = (TextView) view.findViewById(R.id.mode_name_describe);
        modeIcon = (ImageView) view.findViewById(R.id.icon_mode);
    }


    private void loadTaskState() {
        // Learn plan 1 is read from the AppDataManager cache, and the stored position must be in
        // range of its subject plan list.
        subjectPlan = (SubjectPlan) AppDataManager.getInstance(getContext()).getLearnPlan(1).getSubjectPlans().get(subjectPlanPosition);
        subjectNameText.setText(AppDataManager.getInstance(getContext()).getSubjectName((long) subjectPlan.getSubjectBaseId()));

        // The blocking dialog is dismissed in both callbacks before a state is shown.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "努力加载中...");
        // The current plan id and the subject id go to the honor request, and the result decides
        // which of the three states to show.
        ApiClient.getInstance().getHonorInfo(Long.valueOf(AppDataManager.getInstance(getContext()).getCurrentPlan().getPlanId()), 1, subjectPlan.getSubjectBaseId(), 1,
                (AppCompatActivity) getActivity(), null, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object data) {
                        DialogUtils.dismiss(progressDialog);
                        SLearnPlanHonorInfo honorInfo = (SLearnPlanHonorInfo) data;
                        // No honor info, no own entry, or no mode type all fall back to the start
                        // state.
                        if (honorInfo == null || honorInfo.getMySLearnPlanHonorInfo() == null
                                || honorInfo.getMySLearnPlanHonorInfo().getModelType() == null) {
                            showStartState(subjectPlanPosition, subjectPlan);
                        } else {
                            // The server's mode type is copied onto the cached plan, and the
                            // progress and result states read it to choose the simple or full
                            // labels.
                            subjectPlan.setModelType(honorInfo.getMySLearnPlanHonorInfo().getModelType());
                            // A finished count at or above the total selects the result state,
                            // e.g. 10 of 10; 3 of 10 selects the progress state.
                            if (subjectPlan.getFinishedCount() >= subjectPlan.getTotalCount()) {
                                showResultState(subjectPlanPosition, subjectPlan);
                            } else {
                                showProgressState(subjectPlanPosition, subjectPlan);
                            }
                        }
                    }

                    @Override
                    public void requestFailure(int requestCode) {
                        DialogUtils.dismiss(progressDialog);
                        // A failed request also shows the start state, so the card still gets a
                        // state.
                        showStartState(subjectPlanPosition, subjectPlan);
                    }
                });
    }

    private void showStartState(final int position, final SubjectPlan subjectPlan) {
        progressBar.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        restartLayout.setVisibility(View.GONE);
        // Passes twice the total as the first count and the total as the second, e.g. totalCount 5
        // fills the format with "10" and "5". Only a totalCount of 0 makes them equal and yields
        // the completed label.
        progressText.setText(buildProgressText(R.string.task_progress_start, subjectPlan.getTotalCount() * 2,
                subjectPlan.getTotalCount()));
        // Mode type 2 is the simple mode; null or any other value shows the full-mode choice text.
        if (subjectPlan.getModelType() != null && subjectPlan.getModelType() == 2) {
            describeText.setText(buildModeText(R.string.kill_question_mode_normal,
                    ResUtils.getString(getContext(), R.string.mode_simple)));
        } else {
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,
                    ResUtils.getString(getContext(), R.string.mode_full)));

        }
        // Both radio buttons share one change listener and get the same kind of click listener.
        // The change listener sets modeChanged and the click listener reads it, because a tap on
        // an unchecked RadioButton fires the checked change before the click.
        modeGroup.setOnCheckedChangeListener(createModeListener());
        simpleModeButton.setOnClickListener(createStartClickListener(position, subjectPlan));
        fullModeButton.setOnClickListener(createStartClickListener(position, subjectPlan));
    }

    /**
     * Shows the progress bar and the continue button for a partly done task, with labels for the
     * plan's current mode.
     */
    public void showProgressState(final int position, final SubjectPlan subjectPlan) {
        progressBar.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        restartLayout.setVisibility(View.VISIBLE);
        progressText.setText(buildProgressText(R.string.task_progress_text, subjectPlan.getFinishedCount(),
                subjectPlan.getTotalCount()));
        // The progress is posted to the bar's message queue, so it runs after the current pass
        // that made the bar visible.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // Integer percentage, truncated: 3 of 8 gives 300 / 8 = 37.
                progressBar.setProgress(subjectPlan.getFinishedCount() * 100 / subjectPlan.getTotalCount());
            }
        });
        restartText.setText(ResUtils.getString(getContext(), R.string.task_go_on));
        // Unlike the start state, both branches use the choose text; only the mode name, icon and
        // description differ.
        if (subjectPlan.getModelType() != null && subjectPlan.getModelType() == 2) {
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,
                    ResUtils.getString(getContext(), R.string.mode_simple)));
            modeIcon.setImageResource(R.mipmap.icon_mode);
            modeNameText.setText(ResUtils.getString(getContext(), R.string.mode_simple));
            modeDescribeText.setText(ResUtils.getString(getContext(), R.string.mode_simple_describe));
        } else {
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,
                    ResUtils.getString(getContext(), R.string.mode_full)));
            modeIcon.setImageResource(R.mipmap.icon_mode_full);
            modeNameText.setText(ResUtils.getString(getContext(), R.string.mode_full));
            modeDescribeText.setText(ResUtils.getString(getContext(), R.string.mode_full_describe));
        }
        restartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题再做首页",
                            "点击_继续任务", null);
                    // Continuing reuses the mode stored on the plan, which is the modelType saved
                    // from the honor response.
                    startTask(subjectPlan.getModelType(), position, subjectPlan);
                }
            }
        });
    }

    public void showResultState(int position, final SubjectPlan subjectPlan) {
        progressBar.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        restartLayout.setVisibility(View.VISIBLE);
        // With all three arguments 0, finish equals total, so buildProgressText returns the
        // completed label and never reads the resource id.
        progressText.setText(buildProgressText(0, 0,
                0));
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // A finished task always shows a full bar.
                progressBar.setProgress(100);
            }
        });
        restartText.setText(ResUtils.getString(getContext(), R.string.task_check_result));
        if (subjectPlan.getModelType() != null && subjectPlan.getModelType() == 2) {
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,
                    ResUtils.getString(getContext(), R.string.mode_simple)));
            modeIcon.setImageResource(R.mipmap.icon_mode);
            modeNameText.setText(ResUtils.getString(getContext(), R.string.mode_simple));
            modeDescribeText.setText(ResUtils.getString(getContext(), R.string.mode_simple_describe));
        } else {
            describeText.setText(buildModeText(R.string.kill_question_mode_choose,
                    ResUtils.getString(getContext(), R.string.mode_full)));
            modeIcon.setImageResource(R.mipmap.icon_mode_full);
            modeNameText.setText(ResUtils.getString(getContext(), R.string.mode_full));
            modeDescribeText.setText(ResUtils.getString(getContext(), R.string.mode_full_describe));
        }
        // A fast repeated tap is ignored through ClickUtils before the question list is requested.
        restartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    startCheckQuestions();
                }
            }
        });
    }

    private void startCheckQuestions() {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "努力加载中...");
        // Loads the plan's questions by its stored question ids; the progress dialog is also
        // handed to the request call.
        ApiClient.getInstance().getQuestionList(subjectPlan.getSubjectBaseId(), null, subjectPlan.getQuestionIds(), null, null,
                false, (AppCompatActivity) getActivity(), null, progressDialog, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object data) {
                        ArrayList questions = (ArrayList) data;
                        // An empty or null list returns without navigating, so the card stays as
                        // it is.
                        if (questions == null || questions.size() == 0) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("questions", questions);
                        bundle.putSerializable("subjectPlan", subjectPlan);
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                        }
                        DialogUtils.dismiss(progressDialog);
                        // The bundle is stored in AppDataManager before navigating, because the
                        // navigate call passes only the route resources; the destination must read
                        // it from there.
                        AppDataManager.getInstance(getContext()).setPageBundle(bundle);
                        SchemeRouter.navigate(getContext(), R.string.scheme, R.string.host_promotion, R.string.path_task_result_redo);
                    }
                });
    }

    /**
     * Builds the counts line. When finish equals total it is a fixed label in the highlight color.
     * Otherwise it is the format resource filled with total then finish, with both numbers
     * colored.
     */
    private SpannableString buildProgressText(int progressTextId, int finish, int total) {
        SpannableString progressSpan;
        if (finish == total) {
            progressSpan = new SpannableString("已完成");
            progressSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#65d175")), 0,
                    "已完成".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String s = String.format(getContext().getResources()
                    .getString(progressTextId), String.valueOf(total), String.valueOf
                    (finish));
            progressSpan = new SpannableString(s);
            // The total is located by its first occurrence in the formatted text and the finish
            // count by its last. Each span covers just that number's digits, e.g. "10" spans two
            // characters.
            progressSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#65d175")), s.indexOf
                            (String
                                    .valueOf(total)),
                    s.indexOf(String.valueOf(total)) + String
                            .valueOf(total)
                            .length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            progressSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#65d175")), s.lastIndexOf
                            (String
                            .valueOf(finish)), s.lastIndexOf(String.valueOf
                            (finish)) +
                            String
                                    .valueOf(finish)
                                    .length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return progressSpan;
    }

    /**
     * Formats the description resource with the mode name and colors the name within it.
     */
    private SpannableString buildModeText(int describeId, String modelName) {
        String describe = String.format(ResUtils.getString(getContext(), describeId), modelName);
        SpannableString beeSpan = new SpannableString(describe);
        // The highlight also covers the character on each side of the mode name.
        beeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#4a4a4a")), describe.indexOf(String
                        .valueOf(modelName)) - 1,
                describe.indexOf(String.valueOf(modelName)) + String
                        .valueOf(modelName)
                        .length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return beeSpan;
    }

    /**
     * Logs the start with the subject id and name, then fetches the questions. The logging cannot
     * stop the fetch, because logStartCorrect catches its own exceptions.
     */
    private void startTask(final int modelType, int position, SubjectPlan subjectPlan) {
        logStartCorrect(subjectPlan.getSubjectBaseId(), AppDataManager.getInstance(getContext()).getSubjectName
                ((long) subjectPlan.getSubjectBaseId()));
        fetchQuestionsAndStart(modelType, position, subjectPlan);
    }

    /**
     * Passes the task to the revise screen through the AppDataManager page bundle, with task type
     * 1, the plan position, the subject id, a from-this-card flag and the plan itself.
     */
    private void startRevise(int position, final SubjectPlan subjectPlan) {
        Bundle bundle = new Bundle();
        bundle.putInt("taskType", 1);
        bundle.putInt("subjectPlanPosition", position);
        bundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
        bundle.putBoolean("isFromKillQuestion", true);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
        }
        bundle.putSerializable("subjectPlan", subjectPlan);
        AppDataManager.getInstance(getContext()).setPageBundle(bundle);
        SchemeRouter.navigate(getContext(), R.string.scheme, R.string.host_exam, R.string.path_revise);
    }

    private void fetchQuestionsAndStart(int modelType, final int position, final SubjectPlan subjectPlan) {
        ApiClient.getInstance().getPlanQuestions(AppDataManager.getInstance(getContext()).getCurrentPlan().getPlanId(), 1, subjectPlan.getSubjectBaseId(),
                modelType, (AppCompatActivity) getActivity(), null, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object data) {
                        LearnPlanQuestion questions = (LearnPlanQuestion) data;
                        // Both branches open the revise screen; only a non-empty id list updates
                        // the plan first.
                        if (questions == null || TextUtils.isEmpty(questions.getQuestionIds())) {
                            startRevise(position, subjectPlan);
                        } else {
                            // Ids are comma-separated, so "12,15,20" sets totalCount to 3 and
                            // keeps the raw string as the plan's question ids.
                            String[] ids = questions.getQuestionIds().split(",");
                            subjectPlan.setTotalCount(ids.length);
                            subjectPlan.setQuestionIds(questions.getQuestionIds());
                            startRevise(position, subjectPlan);

                        }
                    }
                });
    }

    /**
     * JSON or null failures while building the event are printed and swallowed.
     */
    private void logStartCorrect(int subject, String subjectName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subjectid", subject);
            jsonObject.put("subjectname", subjectName);
            EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "", "点击_立即开始订正错题", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the description for the newly checked mode, using the normal text for simple and
     * the choose text for full, and flags the change for the click listener.
     */
    private RadioGroup.OnCheckedChangeListener createModeListener() {
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                modeChanged = true;
                if (checkedId == R.id.rb_simple) {
                    describeText.setText(buildModeText(R.string.kill_question_mode_normal,
                            ResUtils.getString(getContext(), R.string.mode_simple)));
                } else if (checkedId == R.id.rb_full) {
                    describeText.setText(buildModeText(R.string.kill_question_mode_choose,
                            ResUtils.getString(getContext(), R.string.mode_full)));
                }
            }
        };
        return listener;
    }

    private View.OnClickListener createStartClickListener(final int position, final SubjectPlan subjectPlan) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    int id = v.getId();
                    EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题再做首页",
                            "点击_开始任务", null);
                    // A tap that only switched the radio selection clears the flag without
                    // starting. Tapping the already checked button starts the task, with simple as
                    // mode 2 and full as mode 1.
                    if (id == R.id.rb_simple) {
                        if (!modeChanged) {
                            startTask(2, position, subjectPlan);
                        }
                        modeChanged = false;
                    } else if (id == R.id.rb_full) {
                        if (!modeChanged) {
                            startTask(1, position, subjectPlan);
                        }
                        modeChanged = false;
                    }
                }
            }
        };
        return listener;
    }

}
