/*
 * Shows a homework answer report: counts of right, unanswered and wrong questions, a grade image,
 * and a grid of answers. initViews reads the HomeWorkItem from the intent extras and asks
 * HomeworkAnswerResultPresenter to load the result. onAnswerResult then fills the grid from the
 * presenter's questions and sets the counts and the image. Tapping an answer or the analysis link
 * calls openAnalysis, which packs the question list and the homework into a Bundle and routes to
 * the revise screen.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.model.homework.AnswerResultResponseBody;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.AnswerItemAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.AnswerResultContract;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkAnswerResultPresenter;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class AnswerResultActivity extends BaseRxActivity<HomeworkAnswerResultPresenter> implements View.OnClickListener, AnswerResultContract.AnswerResultView {
    @Bind(R.id.tv_right_count)
    TextView mRightCountTv;
    @Bind(R.id.tv_no_answer_count)
    TextView mNoAnswerTv;
    @Bind(R.id.tv_wrong_count)
    TextView mWrongCountTv;
    @Bind(R.id.recyclerView)
    RecyclerView mAnswerRv;
    @Bind(R.id.iv_answer_result_flag)
    ImageView mTagIv;
    @Bind(R.id.tv_check_analysis)
    TextView mMoreTv;

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_left)
    TextView mBackTv;
    /**
     * Read from the "homeworkItem" extra. openAnalysis reads its subjectBaseId, so it must be
     * non-null by the time an answer is opened.
     */
    private HomeWorkItem homeWorkItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_answer_result_layout;
    }

    @Override
    public String getPageName() {
        return "D9";
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("作业报告");
        // The item has to be parsed before the load call, because that call receives it.
        parseIntent(getIntent().getExtras());
        presenter.loadAnswerResult(homeWorkItem);
        mMoreTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
    }

    private void parseIntent(Bundle extras) {
        if (extras != null) {
            homeWorkItem = (HomeWorkItem) extras.getSerializable("homeworkItem");
        }
    }

    @Override
    public void onAnswerResult(AnswerResultResponseBody answerResultResponseBody) {
        // A null result returns early and leaves the grid and the counts unset.
        if (answerResultResponseBody == null) {
            return;
        }

        // The grid shows five answers per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mAnswerRv.setLayoutManager(manager);
        // The grid shows the presenter's question list, the same list openAnalysis sends on, so a
        // tapped position indexes both.
        AnswerItemAdapter adapter = new AnswerItemAdapter(this, presenter.getQuestions(), createItemClickListener());
        mAnswerRv.setAdapter(adapter);

        mRightCountTv.setText("" + answerResultResponseBody.rightNum);
        mNoAnswerTv.setText("" + answerResultResponseBody.noNum);
        mWrongCountTv.setText("" + answerResultResponseBody.wrongNum);
        // The percentage correct is rounded to a whole number. For example, 11 right out of 13
        // gives 84.6, which rounds to 85 and earns the top image, while 12 out of 20 gives exactly
        // 60, the lowest score for the middle image.
        int p = (int) Math.round(1.0 * answerResultResponseBody.rightNum * 100 / answerResultResponseBody.questionNum);
        if (p >= 85) {
            mTagIv.setImageResource(R.mipmap.answer_result_perfect);
        } else if (p >= 60) {
            mTagIv.setImageResource(R.mipmap.answer_result_steady);
        } else {
            mTagIv.setImageResource(R.mipmap.answer_result_more_efforts);
        }
    }

    private void openAnalysis(int position) {
        ArrayList<Question> questions = presenter.getQuestions();
        Bundle bundle = new Bundle();
        bundle.putBoolean("homeworkEdit", false);
        SubjectPlan subjectPlan = new SubjectPlan();
        // The plan carries the question ids and the subject, and repeats the start position and
        // the question count.
        subjectPlan.setQuestionIds(presenter.getQuestionIds());
        subjectPlan.setSubjectBaseId(homeWorkItem.subjectBaseId);
        subjectPlan.setPosition(position);
        subjectPlan.setTotalCount(presenter.getQuestions().size());
        SLearnPlanDetail sLearnPlanDetail = new SLearnPlanDetail();
        // Task type 2 is set both on the plan detail and in the bundle, so the two values agree.
        sLearnPlanDetail.setTaskType(2);
        subjectPlan.setsLearPlanDetail(sLearnPlanDetail);
        bundle.putInt("taskType", 2);
        bundle.putInt("subjectBaseId", homeWorkItem.subjectBaseId);
        bundle.putInt("frontPageIndex", position);
        bundle.putString("front_page", "D9");
        bundle.putSerializable("subjectPlan", subjectPlan);
        bundle.putSerializable("questions", questions);
        bundle.putBoolean("isHomework", true);
        bundle.putSerializable("homework", homeWorkItem);
        bundle.putBoolean("needRefresh", false);
        bundle.putString("PAGE_NUM", "D8");
        // The bundle is handed to the helper before routing, because the route call itself carries
        // no extras.
        getHelper().setBundle(bundle);
        // Opens the revise path built from the scheme, exam host and path string resources.
        SchemeRouter.route(this, R.string.scheme, R.string.host_exam, R.string.path_revise);
    }

    private AnswerItemAdapter.OnAnswerClickListener createItemClickListener() {
        return new AnswerItemAdapter.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(int position) {
                openAnalysis(position);
            }
        };
    }

    /**
     * The bundle must contain "homeworkItem", the key parseIntent reads to find the homework.
     */
    public static void start(Context context, Bundle homeWorkBundle) {
        Intent intent = new Intent(context, AnswerResultActivity.class);
        intent.putExtras(homeWorkBundle);
        context.startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        // The back text finishes the screen and the analysis link opens the analysis at the first
        // question. Clicks with other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_check_analysis:
                openAnalysis(0);
                break;
        }
    }
}
