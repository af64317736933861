/*
 * Displays the report for one free-practice session built from three intent extras: the knowledge
 * rates, the weak knowledge point and the list of answered questions. initDate must run before
 * refreshView, because it sums each question's spend time and counts correct answers into fields
 * that refreshView reads. refreshView fills in the title, today's date and the total time, then
 * animates two round progress bars over one second: the share of correct answers and the knowledge
 * mastery percent. Buttons lead back to TrialPromotionActivity or forward to
 * ExerciseReviewActivity with the same questions.
 */
package com.valdarex.appstudentclient.activitys;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.KnowledgeRates;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 自由练习结果
 */
public class ExerciseResultActivity extends BaseActivity {
    //练习标题
    @Bind(R.id.exercise_title)
    TextView mTitle;
    //练习日期
    @Bind(R.id.exercise_date)
    TextView mExerciseDate;
    //用时
    @Bind(R.id.exercise_spend_time)
    TextView mExerciseSpendTime;
    //答对的题数
    @Bind(R.id.rightTopicCount)
    TextView mRightTopicCount;
    //总题数
    @Bind(R.id.topic_count)
    TextView mTopicCount;
    //掌握度百分比
    @Bind(R.id.konwledge_master)
    TextView mKnowledgeMasterPercent;
    //总题数圆形进度条
    @Bind(R.id.round_bar_topic_count)
    RoundProgressBar mRoundBarTopic;
    //掌握度圆形进度条
    @Bind(R.id.round_bar_knowledge)
    RoundProgressBar mRoundBarKnowledge;

    //通过intent传过来的值
    ArrayList<Question> questions;//所有练习题
    KnowledgeRates knowledgeRates;//知识点的掌握度
    Weak weak;//该知识点信息

    //总用时
    long totalSpendTime;
    //对的题量
    int rightCount;
    private final String mPageName = "ExerciseResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_result);
        ButterKnife.bind(this);
        initDate();
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        //友盟
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        //友盟
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // All three extras are read without null checks, so the launching screen must supply
        // knowledgeRates, weak and questions.
        knowledgeRates = (KnowledgeRates) getIntent().getSerializableExtra("knowledgeRates");
        weak = (Weak) getIntent().getSerializableExtra("weak");
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questions");
        for (Question q : questions) {
            // Adds into fields that start at 0, so the totals are correct only when initDate runs
            // once per activity instance.
            totalSpendTime += q.getSpendTime();
            // Only questions whose reviseIsRight is 1 count as correct; null or any
            // other value counts as wrong.
            if (Integer.valueOf(1).equals(q.getReviseIsRight())) {
                rightCount++;
            }
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Names longer than 15 characters are cut to their first 16 characters followed by "...";
        // for example, a 20-character name shows 16 characters and then the ellipsis. The subject
        // name comes from the first entry of csList.
        if (weak.getKnowledgeName().length() > 15) {
            mTitle.setText(knowledgeRates.getCsList().get(0).getSubjectName() +
                    " " +
                    weak.getKnowledgeName().substring(0, 16) + "... 自由练习 报告");
        } else {
            mTitle.setText(knowledgeRates.getCsList().get(0).getSubjectName() +
                    " " +
                    weak.getKnowledgeName() + " 自由练习 报告");
        }
        // The date shown is the current date when the screen is built, not a value taken from the
        // questions.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        mExerciseDate.setText(sdf.format(new Date()));
        mExerciseSpendTime.setText(BaseController.timeToString2(totalSpendTime));
        setTopicCountRoundBar(rightCount, questions.size(), true);
        // Mastery uses the first knowledge entry of the first subject; the rate is multiplied by
        // 100 and truncated, so 0.756 becomes 75.
        setKnowledgeMaster((int) (knowledgeRates.getCsList().get(0).getCkwList().get(0).getCurRate() * 100), true);
    }

    /**
     * 处理activity控件的点击事件.
     *
     * @param view view
     */
    public void activityClickEvent(View view) {
        if (Utils.isFastDoubleClick()) return;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.backExercise:
                BaseController.backJump2Activity(this, TrialPromotionActivity.class, true);
                break;
            case R.id.view_resolution:
                bundle = new Bundle();
                // The question list received from the intent is forwarded unchanged for review.
                bundle.putSerializable("questions", questions);
                BaseController.jump2Activity(this, ExerciseReviewActivity.class, bundle, true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置总题数的圆形进度条
     *
     * @param rightCount 正确数
     * @param topicCount 题总数
     * @param isDelay    是否使用动画
     */
    private void setTopicCountRoundBar(int rightCount,
                                       int topicCount,
                                       boolean isDelay) {
        mTopicCount.setText(String.valueOf(topicCount));
        // With animation, the bar works in percent (max 100) rather than in raw counts.
        if (isDelay) {
            mRoundBarTopic.setMax(100);
            // Integer division happens before the conversion to float; for example, 2 right out of
            // 3 gives 66, and span = 66 / 2 = 33, the percent worth of one correct answer.
            final float percent = rightCount * 100 / topicCount;
            final float span = percent / rightCount;
            ValueAnimator anim = ValueAnimator.ofInt(0, (int) percent);
            anim.setDuration(1000);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    // The count text is derived from the animated percent: at value 33 it shows 1
                    // and at 66 it shows 2, so the number rises in step with the bar.
                    mRightTopicCount.setText(String.valueOf((int) (value / span)));
                    mRoundBarTopic.setProgress(value);
                }
            });
            anim.start();
        } else {
            // Without animation, the bar's maximum is the topic count and its progress is the
            // right count directly.
            mRoundBarTopic.setMax(topicCount);
            mRoundBarTopic.setProgress(rightCount);
            mRightTopicCount.setText(String.valueOf(rightCount));
        }
    }

    /**
     * 设置知识点的掌握度的圆形进度条
     *
     * @param knowledgeMaster knowledgeMaster
     * @param isDelay         是否使用动画
     */
    private void setKnowledgeMaster(final int knowledgeMaster,
                                    boolean isDelay) {
        if (isDelay) {
            // Counts from 0 up to the mastery percent over 1000 ms, writing each step to both the
            // bar and the percent text.
            ValueAnimator anim = ValueAnimator.ofInt(0, knowledgeMaster);
            anim.setDuration(1000);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    mRoundBarKnowledge.setProgress(value);
                    mKnowledgeMasterPercent.setText(String.valueOf(value));
                }
            });
            anim.start();
        } else {
            mRoundBarKnowledge.setProgress(knowledgeMaster);
            mKnowledgeMasterPercent.setText(String.valueOf(knowledgeMaster));
        }
    }
}
