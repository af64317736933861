/*
 * Shows the result of one wrong-question redo round: the share answered right, a grid of question
 * numbers and, for bought subjects, weak knowledge tags. onCreateView reads the questions and
 * subject id from the fragment arguments, binds the views and builds everything in setupViews.
 * Clicks lead to other pages through SchemeRouter: a weak-point practice route whose params depend
 * on the user's level, the answer review at the first or a tapped question, or a download page
 * given the question ids as one string. The review and download routes take their data from a
 * Bundle stored in AppDataManager first.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.adapters.AnswerItemAdapter;
import com.valdarex.appstudentclient.helpers.DateUtil;
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.managers.AppDataManager;
import com.valdarex.appstudentclient.managers.EventLogger;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: KillQuestionResultFragment
 */

public class KillQuestionResultFragment extends Fragment implements View.OnClickListener {
    /**
     * Result badge, chosen by percent band in updateResultStats.
     */
    private ImageView resultFlag;
    private TextView rightPercentView;
    private TextView rightCountView;
    private TextView wrongCountView;

    private LinearLayout weakSuggestLayout;//建议强化
    private FlowLayout tagsLayout;//标签容器
    private TextView startPracticeButton;//开始练习
    private RecyclerView answerRecyclerView;//题号容器
    private TextView checkAnalysisButton;//查看解析
    private TextView downloadButton;//立即下载

    /**
     * The same list feeds the stats, the grid adapter, the review bundle and the joined download
     * ids.
     */
    private ArrayList<Question> questions;
    private int subjectBaseId;//学科

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // setupViews runs last because it needs both the argument data and the bound views.
        View rootView = inflater.inflate(R.layout.fragment_kill_question_result, container, false);
        initData();
        initViews(rootView);
        setListeners();
        setupViews();
        return rootView;
    }


    /**
     * Needs arguments with questions and subjectBaseId; a missing id reads as 0.
     */
    private void initData() {
        //start fragment传参数
        questions = (ArrayList<Question>) getArguments().getSerializable("questions");
        subjectBaseId = getArguments().getInt("subjectBaseId");
    }

    private void initViews(View rootView) {
        resultFlag = (ImageView) rootView.findViewById(R.id.iv_answer_result_flag);
        rightPercentView = (TextView) rootView.findViewById(R.id.tv_right_percent);
        rightCountView = (TextView) rootView.findViewById(R.id.tv_right_count);
        wrongCountView = (TextView) rootView.findViewById(R.id.tv_wrong_count);
        tagsLayout = (FlowLayout) rootView.findViewById(R.id.tagsFlowLayout);
        weakSuggestLayout = (LinearLayout) rootView.findViewById(R.id.ll_suggent_weak);
        startPracticeButton = (TextView) rootView.findViewById(R.id.tv_start_practice);
        answerRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        checkAnalysisButton = (TextView) rootView.findViewById(R.id.tv_check_analysis);
        downloadButton = (TextView) rootView.findViewById(R.id.tv_download);
    }

    private void setListeners() {
        startPracticeButton.setOnClickListener(this);
        checkAnalysisButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * @Description:更新试题和薄弱点状态
     */
    private void setupViews() {
        // Weak tags appear only when the subject info exists and its buy status is 1; otherwise
        // the whole suggestion block is hidden.
        if (AppDataManager.getInstance(getContext()).getSubjectInfo(subjectBaseId) != null && AppDataManager.getInstance(getContext()).getSubjectInfo(subjectBaseId).getBuyStatus() == 1) {
            loadWeakTags();
        } else {
            weakSuggestLayout.setVisibility(View.GONE);
        }

        updateResultStats();

        // Question numbers are laid out five to a row; tapping one opens the review at that
        // position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        answerRecyclerView.setLayoutManager(gridLayoutManager);
        AnswerItemAdapter adapter = new AnswerItemAdapter(getContext(), questions, createItemClickListener());
        answerRecyclerView.setAdapter(adapter);
    }

    /**
     * A question counts as right only when getReviseIsRight is 1; null or any other value counts
     * as wrong.
     */
    private void updateResultStats() {
        int rightCount = 0;

        if (questions != null && questions.size() > 0) {
            for (Question question : questions) {
                if (question.getReviseIsRight() != null && 1 == question.getReviseIsRight()) {
                    rightCount += 1;
                }
            }
        }
        // Rounded to the nearest whole percent: 7 right out of 9 is 77.8 and shows 78, which falls
        // in the 60 to 84 band.
        int percent = (int) Math.round(rightCount * 100.0 / questions.size());
        // The bands are 85 and up, 60 to 84, and below 60. For example, 17 of 20 is exactly 85 and
        // gets the top badge.
        if (percent >= 85) {
            resultFlag.setImageResource(R.mipmap.answer_result_perfect);
        } else if (percent >= 60) {
            resultFlag.setImageResource(R.mipmap.answer_result_steady);
        } else {
            resultFlag.setImageResource(R.mipmap.answer_result_more_efforts);
        }
        rightPercentView.setText(percent + "%");
        rightCountView.setText(String.valueOf(rightCount));
        // Wrong is total minus right, so questions with a null result are counted here.
        wrongCountView.setText(String.valueOf(questions.size() - rightCount));
    }

    /**
     * 显示薄弱知识点标签
     */
    private void loadWeakTags() {
        // The block is made visible here, since setupViews only hides it on the other branch.
        if (weakSuggestLayout.getVisibility() != View.VISIBLE) {
            weakSuggestLayout.setVisibility(View.VISIBLE);
        }
        //显示弱点标签
        List<PlanKnowledge> knowledgeList = DateUtil.getWeakKnowledges(subjectBaseId,AppDataManager.getInstance(getContext()).getWeekInfo());
        if (knowledgeList != null && knowledgeList.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            // 显示知识标签
            for (PlanKnowledge weakKnowledge : knowledgeList) {
                // Each name is passed to ClickUtils.truncate with 12 before it becomes a tag.
                View tagView = createTagView(tagsLayout, ClickUtils.truncate(weakKnowledge.getKnowledgeName(), 12));
                // Tags are appended after whatever the layout already holds.
                tagsLayout.addView(tagView);
            }

        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 构造知识标签控件
     */
    public View createTagView(ViewGroup parent, String text) {
        // Inflated against the parent for its layout params but not attached; the caller adds it.
        LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.wrong_label_textview, parent, false);
        TextView tv_tagName = (TextView) lineLayout.findViewById(R.id.tv_tagName);
        tv_tagName.setText(text);
        return lineLayout;
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_start_practice:
                    // 开始练习
                    openScheme(R.string.host_promotion, R.string.path_weak_refining);

                    break;
                case R.id.tv_check_analysis:
                    // 查看解析
                    try {
                        // A NullPointerException from logging is printed and the review still
                        // opens.
                        EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click,"错题再做报告页","点击_错题再做查看解析",null);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Index 0 opens the review at the first question.
                    openReview(0);
                    break;
                case R.id.tv_download:
                        // 下载试卷
                    try {
                        EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click,"错题再做报告页","点击_错题再做立即下载",null);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjectBaseId", subjectBaseId);
                    // Question ids go as one comma-separated string built by joinQuestionIds.
                    bundle.putString("examQuestionIdsStr", joinQuestionIds(questions));
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        bundle.putString("front_page",((BaseActivity) getActivity()).getPageName());
                    }
                    AppDataManager.getInstance(getContext()).putBundle(bundle);
                    SchemeRouter.open(getContext(), R.string.scheme, R.string.host_notebook, R.string.path_download);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends exactly one flag. WeekNoWeek is sent when the payment amount is above zero and the
     * user is an advanced user; otherwise isHighLevel is sent as false.
     */
    private void openScheme(int host, int path) {
        int coursePaymentAmount = AppDataManager.getInstance(getContext()).getCoursePaymentAmount();
        Map<String, String> paramsMap = new HashMap<>();

        if (coursePaymentAmount > 0 && AppDataManager.getInstance(getContext()).getUser().isAdvancedUser()) {
            List<SubjectPlan> subjectPlans;
            if (AppDataManager.getInstance(getContext()).getPlan(3) == null) {
                subjectPlans = null;
            } else {
                subjectPlans = AppDataManager.getInstance(getContext()).getPlan(3).getSubjectPlans();
            }
            // WeekNoWeek is true when plan 3 is missing or has no subject plans, and false when it
            // has any.
            if (subjectPlans == null || subjectPlans.size() <= 0) {
                paramsMap.put("WeekNoWeek", "true");
            } else {
                paramsMap.put("WeekNoWeek", "false");
            }

        } else {
            paramsMap.put("isHighLevel", "false");
        }
        SchemeRouter.openWithParams(getContext(), R.string.scheme, host, path, paramsMap);
    }

    /**
     * Joins ids with commas and drops the trailing one: ids 11, 12, 13 give "11,12,13", and a null
     * or empty list gives an empty string.
     */
    private String joinQuestionIds(ArrayList<Question> questions) {
        StringBuilder sb = new StringBuilder();
        if (questions != null && questions.size() > 0) {
            for (Question q : questions) {
                sb.append(q.getId() + ",");
            }
            // The loop ran at least once, so the last character is always a comma.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 查看答案解析
     *
     * @param index 位置
     */
    private void openReview(int index) {
        // Stores the whole question list and the start index for the review page, then opens the
        // exam review route.
        Bundle bundle = new Bundle();
        bundle.putSerializable("questions", questions);
        bundle.putInt("index", index);
        bundle.putInt("subjectBaseId", subjectBaseId);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            bundle.putSerializable("front_page",((BaseActivity) getActivity()).getPageName());
        }
        AppDataManager.getInstance(getContext()).putBundle(bundle);
        SchemeRouter.open(getContext(), R.string.scheme, R.string.host_exam, R.string.path_review);
    }

    private AnswerItemAdapter.AnswerClickListener createItemClickListener() {
        return new AnswerItemAdapter.AnswerClickListener() {
            @Override
            public void onAnswerClick(int position) {
                // A grid tap opens the review at the tapped position.
                openReview(position);
            }
        };
    }

}
