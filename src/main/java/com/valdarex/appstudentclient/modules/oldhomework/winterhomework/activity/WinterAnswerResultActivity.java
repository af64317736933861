/*
 * Shows a winter homework report: right, unanswered and wrong counts, a grade badge, and a grid of
 * questions that open their analyses. The homework item arrives in the intent extras and is passed
 * to the presenter to load the answers. The presenter's reply comes back through showAnswerResult,
 * which stores the response for openAnalysis. Tapping a grid cell opens the analysis at that
 * question, and the analysis button opens it at the first question.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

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
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter.WinterAnswerItemAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterAnswerResultContract;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter.WinterHomeworkAnswerResultPresenter;
import com.valdarex.appstudentclient.modules.recommend.activity.AnswerActivity;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业答案页
 */

public class WinterAnswerResultActivity extends BaseRxActivity<WinterHomeworkAnswerResultPresenter>
        implements View.OnClickListener, WinterAnswerResultContract.AnswerResultView {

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
     * Read from the extras under "homeworkItem"; it stays null when the intent carries no extras.
     */
    private HomeWorkItem homeWorkItem;
    /**
     * Set only by showAnswerResult with a non-null body; openAnalysis does nothing while this is
     * null.
     */
    private HomeworkQuestionListResponseBody questionListBody;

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
        // Arguments are read first because the load on the next line sends homeWorkItem.
        readArguments(getIntent().getExtras());
        presenter.loadAnswerResult(homeWorkItem);
        MemberInfo memberInfo = SessionManager.getInstance(this).getMemberInfo();
        // The analysis button is shown only when member info and its winter book config both exist
        // and isAnswerView is true.
        if (memberInfo != null && memberInfo.getWinterBookConfig() != null && memberInfo.getWinterBookConfig().isAnswerView) {
            mMoreTv.setVisibility(View.VISIBLE);
        } else {
            mMoreTv.setVisibility(View.GONE);
        }
        mMoreTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
    }

    /**
     * 读参数
     *
     * @param data Bundle
     */
    private void readArguments(Bundle data) {
        if (data != null) {
            homeWorkItem = (HomeWorkItem) data.getSerializable("homeworkItem");
        }
    }

    @Override
    public void showAnswerResult(HomeworkQuestionListResponseBody body) {
        // The counts below come from homeWorkItem, not from body, so the item read from the extras
        // must be non-null here.
        if (body != null) {
            this.questionListBody = body;
            // Five question cells per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            mAnswerRv.setLayoutManager(gridLayoutManager);
            WinterAnswerItemAdapter adapter = new WinterAnswerItemAdapter(this, presenter.buildQuestions(), createItemClickListener());
            mAnswerRv.setAdapter(adapter);
            mRightCountTv.setText(homeWorkItem.rightNum + "");
            mNoAnswerTv.setText(homeWorkItem.noNum + "");
            mWrongCountTv.setText(homeWorkItem.wrongNum + "");
            // Gives right answers as a rounded percent of all three counts: 17 right, 2 wrong and
            // 1 unanswered give 1700.0 / 20 = 85, which reaches the top badge. When all three
            // counts are zero the division gives NaN, Math.round turns that into 0, and the lowest
            // badge is shown.
            int rightPercent = (int) Math.round(homeWorkItem.rightNum * 100.0 /
                    (homeWorkItem.wrongNum + homeWorkItem.noNum + homeWorkItem.rightNum));
            // 85 and above gets the first badge, 60 to 84 the second, and anything lower the last.
            if (rightPercent >= 85) {
                mTagIv.setImageResource(R.mipmap.answer_result_perfect);
            } else if (rightPercent >= 60) {
                mTagIv.setImageResource(R.mipmap.answer_result_steady);
            } else {
                mTagIv.setImageResource(R.mipmap.answer_result_more_efforts);
            }
        }
    }


    /**
     * 查看解析
     *
     * @param position 题目位置
     */
    private void openAnalysis(int position) {
        if (questionListBody == null) {
            return;
        }
        List<QuestionBean> questions = new ArrayList<>();
        // Every question in the response is copied in response order, and position is used as an
        // index into this list.
        for (HomeworkQuestionListResponseBody.DataBean question : questionListBody.getData()) {
            QuestionBean q = new QuestionBean();
            q.setQuestionId(question.getQuestionId());
            q.setContentHtmlPath(question.getContentHtmlPath());
            q.setContentImgPath(question.getContentImgPath());
            // source is fixed at 2 for every question passed on.
            q.setSource(2);
            questions.add(q);
        }
        AnswerActivity.start(this, questions, position,
                1, null, null, 3);
    }

    /**
     * 点击回调
     */
    private WinterAnswerItemAdapter.OnAnswerClickListener createItemClickListener() {
        return new WinterAnswerItemAdapter.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(int position) {
                openAnalysis(position);
            }
        };
    }

    /**
     * data must carry the HomeWorkItem under "homeworkItem", or initViews leaves homeWorkItem
     * null.
     */
    public static void start(Context context, Bundle data) {
        Intent intent = new Intent(context, WinterAnswerResultActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is told of the click before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_check_analysis:
                openAnalysis(0);
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
