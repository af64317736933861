/*
 * Shows the outcome of a weak-point practice run. It reads the answered questions, the subject
 * plan and a time text from its arguments, computes the share of correct answers, and picks a
 * result image from that share. Answers appear in a five-column grid and the plan's knowledge
 * points in a vertical list. Tapping an answer, or tapping the analysis button (which starts at
 * the first question), stores the question list and start index in the SessionManager bundle and
 * opens the review page. initArguments has to run before setupViews, because the result and both
 * lists read the fields it fills.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.adapters.AnswerItemAdapter;
import com.valdarex.appstudentclient.adapters.KnowledgeMasterAdapter;
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;
import java.util.List;

public class WeakPracticeResultFragment extends Fragment implements View.OnClickListener {

    private RecyclerView answerList;
    private RecyclerView knowledgeList;
    private ImageView resultImage;
    private ImageView resultFlag;
    private TextView rightPercentView;
    private TextView rightCountView;
    private TextView timeCostView;
    private TextView analysisButton;

    private ArrayList<Question> questions;
    private int subjectBaseId;
    private SubjectPlan subjectPlan;
    /**
     * Elapsed-time text from the "times" argument, shown exactly as given.
     */
    private String timesText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weak_practice_result, container, false);
        initArguments();
        bindViews(view);
        bindClickListeners(view);
        setupViews();
        return view;
    }

    private void initArguments() {
        questions = (ArrayList<Question>) getArguments().getSerializable("questions");
        subjectPlan = (SubjectPlan) getArguments().getSerializable("subjectPlan");
        // The plan argument must be present; its subject base id is kept so the review bundle can
        // carry it.
        subjectBaseId = subjectPlan.getSubjectBaseId();
        timesText = getArguments().getString("times");
    }

    private void bindViews(View rootView) {
        resultFlag = (ImageView) rootView.findViewById(R.id.iv_answer_result_flag);
        rightPercentView = (TextView) rootView.findViewById(R.id.tv_right_percent);
        rightCountView = (TextView) rootView.findViewById(R.id.tv_right_count);
        timeCostView = (TextView) rootView.findViewById(R.id.tv_time_cost);

        answerList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        analysisButton = (TextView) rootView.findViewById(R.id.tv_check_analysis);

        resultImage = (ImageView) rootView.findViewById(R.id.iv_answer_result_flag);
        knowledgeList = (RecyclerView) rootView.findViewById(R.id.recyclerViewKnowledge);
    }

    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.tv_check_analysis).setOnClickListener(this);
    }

    private void setupViews() {
        computeResult();
        setupAnswerList();
        setupKnowledgeList();
    }

    private void setupKnowledgeList() {
        List<PlanKnowledge> planKnowledges = subjectPlan.getPlanKnowledges();
        knowledgeList.setLayoutManager(new LinearLayoutManager(getContext()));
        knowledgeList.setAdapter(new KnowledgeMasterAdapter(getContext(), planKnowledges));
    }

    /**
     * 配置答案列表
     */
    private void setupAnswerList() {
        // Five answer cells per row; each cell's click reports its position in questions.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        answerList.setLayoutManager(layoutManager);
        AnswerItemAdapter mAnswerItemAdapter = new AnswerItemAdapter(getContext(), questions, createItemListener());
        answerList.setAdapter(mAnswerItemAdapter);
    }

    private void openReview(int position) {
        Bundle bundle = new Bundle();
        // The review page reads the full question list and a start index from the SessionManager
        // bundle, set before navigate.
        bundle.putSerializable("questions", questions);
        // The index is the position in questions where the review starts; the analysis button
        // passes 0.
        bundle.putInt("index", position);
        bundle.putInt("subjectBaseId", subjectBaseId);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
        }
        SessionManager.getInstance(getContext()).setBundle(bundle);
        SchemeRouter.navigate(getContext(), R.string.scheme, R.string.host_exam, R.string.path_review);
    }

    private AnswerItemAdapter.AnswerClickListener createItemListener() {
        return new AnswerItemAdapter.AnswerClickListener() {
            @Override
            public void onAnswerClick(int position) {
                openReview(position);
            }
        };
    }

    /**
     * 计算结果
     */
    private void computeResult() {
        int rightCount = 0;
        for (Question question : questions) {
            // Only a reviseIsRight of exactly 1 counts; null or any other value counts as wrong.
            if (question.getReviseIsRight() != null && question.getReviseIsRight() == 1) {
                rightCount++;
            }
        }
        // The percentage is rounded half to even. For example, 17 of 20 gives 85 and the perfect
        // image, while 11 of 20 gives 55 and the more-efforts image. An empty list gives 0.0 / 0,
        // which is NaN, and casting NaN to int yields 0, so the page shows 0%.
        int rightPercent = (int) Math.rint(rightCount * 100.0 / questions.size());
        // The bands are 85 and above, then 60 to 84, then below 60.
        if (rightPercent >= 85) {
            resultFlag.setImageResource(R.mipmap.answer_result_perfect);
        } else if (rightPercent >= 60) {
            resultFlag.setImageResource(R.mipmap.answer_result_steady);
        } else {
            resultFlag.setImageResource(R.mipmap.answer_result_more_efforts);
        }
        rightPercentView.setText(rightPercent + "%");
        rightCountView.setText(String.valueOf(rightCount));
        timeCostView.setText(timesText);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so one press opens the review once.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_check_analysis) {// 查看解析
            try {
                // A null pointer while logging is printed and skipped, so the review still opens.
                EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "弱项精炼报告页", "点击_弱项精炼查看解析", null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            openReview(0);
        }
    }
}
