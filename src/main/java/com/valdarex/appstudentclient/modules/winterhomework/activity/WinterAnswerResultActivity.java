/*
 * Shows the report for one winter homework item: right, wrong and unanswered counts, a badge
 * chosen from the right-answer rate, and a five-column grid of question cells. initViews reads the
 * HomeWorkItem from the intent extras and asks the presenter for the answer list. The presenter
 * then calls setAnswerResponse, which builds the grid and the badge. Tapping a cell or the
 * analysis link turns the stored response into QuestionBean objects and opens AnswerActivity at
 * that position. The analysis link is visible only when the member's winter book config has
 * isAnswerView set.
 */
package com.valdarex.appstudentclient.modules.winterhomework.activity;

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
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.recommend.activity.AnswerActivity;
import com.valdarex.appstudentclient.modules.winterhomework.adapter.WinterAnswerItemAdapter;
import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterAnswerResultContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.winterhomework.presenter.WinterHomeworkAnswerResultPresenter;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.utils.LocalData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class WinterAnswerResultActivity extends BaseRxActivity<WinterHomeworkAnswerResultPresenter>
        implements WinterAnswerResultContract.View, View.OnClickListener {
    private static final String CUR_PAGE = "D9";
    /**
     * Extras key callers use for the Serializable HomeWorkItem; getHomeworkItem reads it back.
     */
    public static final String HOMEWORK_ITEM = "homeworkItem";

    @Override
    public String getPageName() {
        return CUR_PAGE;
    }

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

    private HomeWorkItem mHomeWorkItem;
    /**
     * Set by setAnswerResponse and null before that, which makes checkAnalysis return without
     * doing anything.
     */
    private HomeworkQuestionListResponseBody homeworkQuestionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_answer_result_layout;
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("作业报告");

        // With no extras, mHomeWorkItem stays null and is passed to the presenter as is.
        getHomeworkItem(getIntent().getExtras());

        presenter.getAnswerResult(mHomeWorkItem);

        MemberInfo memberInfo = LocalData.getInstance(this).getMemberInfo();
        // Each level is null-checked, and any missing part hides the link.
        if (memberInfo != null && memberInfo.getWinterBookConfig() != null && memberInfo.getWinterBookConfig().isAnswerView) {
            mMoreTv.setVisibility(View.VISIBLE);
        } else {
            mMoreTv.setVisibility(View.GONE);
        }
        mMoreTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
    }

    private void getHomeworkItem(Bundle bundle) {
        if (bundle != null) {
            mHomeWorkItem = (HomeWorkItem) bundle.getSerializable(HOMEWORK_ITEM);
        }
    }

    @Override
    public void setAnswerResponse(HomeworkQuestionListResponseBody answerList) {
        if (answerList != null) {
            homeworkQuestionList = answerList;
            //bind data
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            mAnswerRv.setLayoutManager(gridLayoutManager);
            // Cells come from presenter.getQuestions(), while checkAnalysis builds its list from
            // answerList, so a tapped position opens the matching question only if both hold the
            // questions in the same order.
            mAnswerRv.setAdapter(new WinterAnswerItemAdapter(this, presenter.getQuestions(), getResultItemCallback()));
            //bind data
            mRightCountTv.setText("" + mHomeWorkItem.rightNum);
            mNoAnswerTv.setText("" + mHomeWorkItem.noNum);
            mWrongCountTv.setText("" + mHomeWorkItem.wrongNum);
            // Right answers as a rounded percentage of all questions: 17 right, 2 wrong and 1
            // unanswered give 1700.0 / 20 = 85. A zero total gives NaN, which Math.round turns
            // into 0.
            int rate = (int) Math.round(mHomeWorkItem.rightNum * 100.0 / (mHomeWorkItem.wrongNum + mHomeWorkItem.noNum + mHomeWorkItem.rightNum));
            // 85 or more shows the top badge, 60 to 84 the middle one, and anything lower the last
            // one.
            if (rate >= 85) {
                mTagIv.setImageResource(R.mipmap.answer_result_perfect);
            } else if (rate >= 60) {
                mTagIv.setImageResource(R.mipmap.answer_result_steady);
            } else {
                mTagIv.setImageResource(R.mipmap.answer_result_more_efforts);
            }
        }
    }

    /**
     * 跳转到答案解析页面
     */
    private void checkAnalysis(int position) {
        // No response has arrived yet, so there are no questions to open.
        if (homeworkQuestionList == null) {
            return;
        }
        List<QuestionBean> been = new ArrayList<>();
        for (HomeworkQuestionListResponseBody.DataBean item : homeworkQuestionList.getData()) {
            QuestionBean bean = new QuestionBean();
            bean.setQuestionId(item.getQuestionId());
            bean.setContentHtmlPath(item.getContentHtmlPath());
            bean.setContentImgPath(item.getContentImgPath());
            bean.setSource(2);
            been.add(bean);
        }
        // position picks the question shown first; the analysis link passes 0, the first question.
        AnswerActivity.start(this, been, position, 1, null, null, 3);

    }

    private WinterAnswerItemAdapter.ItemClickCallback getResultItemCallback() {
        return new WinterAnswerItemAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                checkAnalysis(position);
            }
        };
    }

    /**
     * The bundle should carry HOMEWORK_ITEM, or initViews finds no item; putExtras copies its
     * entries into the intent.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WinterAnswerResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_check_analysis:
                checkAnalysis(0);
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
