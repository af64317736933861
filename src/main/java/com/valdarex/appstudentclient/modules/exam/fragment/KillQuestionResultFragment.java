/*
 * Shows the outcome of a finished wrong-question practice. The question list and subject id come
 * from fragment arguments. showResultSummary counts the answers marked right and sets the
 * percentage, the counts and a badge, and a five-column grid lists each question. Tapping a grid
 * item or the analysis button opens the review page at that index. The download button sends the
 * comma-joined question ids to the notebook download page. Each route passes its data by storing a
 * Bundle in SessionManager before SchemeRouter.open.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.AnswerItemAdapter;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * Expects the arguments "questions" (a Question list) and "subjectBaseId", and a BaseActivity
 * host.
 */
@Instrumented// 错题结果页
public class KillQuestionResultFragment extends Fragment implements View.OnClickListener {

    private ImageView resultFlagView;
    private TextView rightPercentView;
    private TextView rightCountView;
    private TextView wrongCountView;
    private RecyclerView recyclerView;
    private TextView checkAnalysisView;// 查看解析
    private TextView downloadView;// 下载错题

    private ArrayList<Question> questions;
    private int subjectBaseId;

    /**
     * Page info of the host, captured in loadArguments and reused as front_page on every route.
     */
    private PageInfo pageInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kill_question_result, container, false);

        loadArguments();
        bindViews(view);
        bindListeners();
        // setupRecyclerView also fills in the summary, so it must run after bindViews.
        setupRecyclerView();

        return view;
    }

    private void loadArguments() {
        // The host is cast to BaseActivity here, so this fragment needs such a host.
        pageInfo = ((BaseActivity) getActivity()).getPageInfo();
        questions = (ArrayList<Question>) this.getArguments().getSerializable("questions");
        subjectBaseId = getArguments().getInt("subjectBaseId");
    }

    private void bindViews(View containerView) {
        resultFlagView = (ImageView) containerView.findViewById(R.id.iv_answer_result_flag);
        rightPercentView = (TextView) containerView.findViewById(R.id.tv_right_percent);
        rightCountView = (TextView) containerView.findViewById(R.id.tv_right_count);
        wrongCountView = (TextView) containerView.findViewById(R.id.tv_wrong_count);
        recyclerView = (RecyclerView) containerView.findViewById(R.id.recyclerView);

        checkAnalysisView = (TextView) containerView.findViewById(R.id.tv_check_analysis);
        downloadView = (TextView) containerView.findViewById(R.id.tv_download);
    }

    private void bindListeners() {
        checkAnalysisView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        showResultSummary();

        // Five answer cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports the tapped position, which createItemClickListener forwards to
        // openReview.
        AnswerItemAdapter adapter = new AnswerItemAdapter(getContext(), questions, createItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    private void showResultSummary() {
        int rightCount = 0;
        if (questions != null && questions.size() > 0) {
            // 1 表示答对
            for (Question question : questions) {
                // A null revise flag, or any value other than 1, counts as not right.
                if (question.getReviseIsRight() != null && 1 == question.getReviseIsRight()) {
                    rightCount++;
                }
            }
        }

        // Rounded half up: 17 of 20 gives 85 and the top badge, 6 of 7 gives 85.71 and shows 86,
        // 12 of 20 gives 60 and the middle badge, and 11 of 20 gives 55 and the lowest badge.
        int rightPercent = (int) Math.round(rightCount * 100.0 / questions.size());
        if (rightPercent >= 85) {
            resultFlagView.setImageResource(R.mipmap.answer_result_perfect);
        } else if (rightPercent >= 60) {
            resultFlagView.setImageResource(R.mipmap.answer_result_steady);
        } else {
            resultFlagView.setImageResource(R.mipmap.answer_result_more_efforts);
        }
        rightPercentView.setText(rightPercent + "%");
        rightCountView.setText(String.valueOf(rightCount));
        // The wrong count is every question not counted right, including those with no flag.
        wrongCountView.setText(String.valueOf(questions.size() - rightCount));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (Utils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_check_analysis:// 查看解析
                // The analysis button starts the review at the first question.
                openReview(0);
                break;
            case R.id.tv_download:// 下载错题
                Bundle bundle = new Bundle();
                bundle.putInt("subjectBaseId", subjectBaseId);
                // The download page gets the subject id and all question ids of this result as one
                // string.
                bundle.putString("examQuestionIdsStr", buildQuestionIdsStr(questions));
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    // The host check only decides whether the key is added; the value is the page
                    // info read in loadArguments.
                    bundle.putString("front_page", pageInfo.getCurPage());
                }
                SessionManager.getInstance(getContext()).setPageBundle(bundle);

                SchemeRouter.open(getContext(), R.string.scheme, R.string.host_notebook,
                        R.string.path_download);
                break;
            default:
                break;
        }
    }

    /**
     * Joins ids with commas and drops the trailing comma, so ids 11, 12 and 13 give "11,12,13"; a
     * null or empty list gives an empty string.
     */
    private String buildQuestionIdsStr(ArrayList<Question> questions) {
        StringBuilder stringBuilder = new StringBuilder();
        if (questions != null && questions.size() > 0) {
            for (Question question : questions) {
                stringBuilder.append(question.getId() + ",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * index picks the question the review opens on, and the whole list goes along with it.
     */
    private void openReview(int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("questions", questions);
        bundle.putInt("index", index);
        bundle.putInt("subjectBaseId", subjectBaseId);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            bundle.putSerializable("front_page", pageInfo.getCurPage());
        }
        SessionManager.getInstance(getContext()).setPageBundle(bundle);

        SchemeRouter.open(getContext(), R.string.scheme, R.string.host_exam,
                R.string.path_review);
    }

    private AnswerItemAdapter.OnAnswerClickListener createItemClickListener() {
        return new AnswerItemAdapter.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(int index) {
                // Grid taps open the review at the tapped question instead of the first one.
                openReview(index);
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
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
