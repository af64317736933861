/*
 * Shows the outcome of a revision. Each question becomes a numbered badge in an objective or
 * subjective flow layout, styled by its revise result, next to a correct-answer rate and a result
 * flag image. initData reads the exam, question list and student index from the intent, counts
 * correct answers and fills the flow layouts. initView then picks the task or exam panel, hides
 * empty sections and chooses the flag, so it relies on the counts and rate computed first. During
 * the novice guide, onPostResume shows a medal dialog and/or a guide overlay whose callback, like
 * the review button, opens ReviewActivity with the questions.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.FragmentTransaction;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.NoviceGuide.NoviceGuideCommon;
import com.valdarex.appstudentclient.activitys.fragments.DialogGetMedal;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.modules.exam.activity.TaskKillQuestionActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReviseResultActivity extends BaseActivity {
    @Bind(R.id.resultIvFlag)
    ImageView resultIvFlag;
    @Bind(R.id.examName)
    TextView examName;

    @Bind(R.id.subjectiveFlowLayout)
    FlowLayout subjectiveFlowLayout;
    @Bind(R.id.objectiveFlowLayout)
    FlowLayout objectiveFlowLayout;

    @Bind(R.id.objectiveLayout)
    LinearLayout objectiveLayout;
    @Bind(R.id.subjectiveLayout)
    LinearLayout subjectiveLayout;

    @Bind(R.id.objectiveQuestionCount)
    TextView objectiveQuestionCount;
    @Bind(R.id.subjectiveQuestionCount)
    TextView subjectiveQuestionCount;

    @Bind(R.id.examLayout)
    LinearLayout examLayout;
    @Bind(R.id.taskLayout)
    LinearLayout taskLayout;

    @Bind(R.id.rightRate)
    TextView rightRate;
    @Bind(R.id.rateProgressBar)
    ProgressBar rateProgressBar;

    @Bind(R.id.studentIndex)
    TextView studentIndex;


    Exam exam;
    ArrayList<Question> questions;
    /**
     * Percentage of questions whose reviseIsRight is 1, rounded to the nearest integer.
     */
    int rate;
    String studentSubmitIndex;

    /**
     * Number of badges placed in each flow layout. Zero hides the matching section and its flow
     * layout in initView.
     */
    int objectiveCount;
    int subjectiveCount;

    private final String mPageName = "ReviseResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_result);
        // modeName comes from the base activity and becomes the module name on the log entry
        // written when the review button is pressed.
        modeName = "订正结果";
        ButterKnife.bind(this);
        // initData adds badge views, so it needs the bound flow layouts. initView reads the counts
        // and rate that initData produces.
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); //统计页面
        MobclickAgent.onPause(this);
    }

    private void initData() {
        exam = (Exam) getIntent().getSerializableExtra("exam");
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questions");
        studentSubmitIndex = getIntent().getStringExtra("studentIndex");
        // A float keeps the fraction of the percentage before rounding. For example, 2 right of 3
        // gives 66.67, which rint turns into 67 instead of the 66 that integer division would
        // give.
        float rightCount = 0;
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            // Only a value of exactly 1 counts as right. Null, 2 or any other value does not.
            if (Integer.valueOf(1).equals(question.getReviseIsRight())) {
                rightCount += 1;
            }
            // The 1-based index must be set before getResultView, which prints it as the badge
            // text.
            question.setQuestionIndex(i + 1);
            if (BaseController.isObjectiveQuestion(question.getQuestionType())) {
                objectiveCount++;
                objectiveFlowLayout.addView(getResultView(question));
            } else {
                subjectiveCount++;
                subjectiveFlowLayout.addView(getResultView(question));
            }
        }
        // An empty list gives 0/0 in float, which is NaN. rint keeps NaN, and the int cast turns
        // it into 0.
        rate = (int) Math.rint(rightCount * 100 / questions.size());
    }

    private void initView() {
        // A positive exam id shows the task panel with the submission index. Zero or a negative id
        // shows the exam panel with the rate, progress bar and a congratulation line.
        if (exam.getId() > 0) {
            taskLayout.setVisibility(View.VISIBLE);
            examLayout.setVisibility(View.GONE);
            studentIndex.setText(studentSubmitIndex);
        } else {
            examLayout.setVisibility(View.VISIBLE);
            taskLayout.setVisibility(View.GONE);
            rightRate.setText(rate + "%");
            rateProgressBar.setProgress(rate);

            examName.setText("恭喜你完成了本次自主订正");
        }
        if (objectiveCount == 0) {
            objectiveLayout.setVisibility(View.GONE);
            objectiveFlowLayout.setVisibility(View.GONE);
        } else {
            objectiveQuestionCount.setText("" + objectiveCount);
        }
        if (subjectiveCount == 0) {
            subjectiveLayout.setVisibility(View.GONE);
            subjectiveFlowLayout.setVisibility(View.GONE);
        } else {
            subjectiveQuestionCount.setText("" + subjectiveCount);
        }

        setResultIvFlagSrc();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The guide steps run one second later on a Handler created here, which runs them on the
        // thread that called onPostResume. In experience mode the overlay is shown at once.
        // Otherwise a DialogGetMedal with a medal url and name comes first, and its callback
        // dismisses it before showing the overlay.
        if (NoviceGuideConfigs.isNoviceGuide) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NoviceGuideConfigs.isExperience) {
                        showNoviceGuide();
                    } else {
                        final DialogGetMedal dialog = new DialogGetMedal();
                        Bundle bundle = new Bundle();
                        bundle.putString("medalUrl", Constants.GUIDE_OldiesButGoldies);
                        bundle.putString("medalName", getResources().getString(R.string.medal_oldiesButGoldies));
                        dialog.setArguments(bundle);
                        dialog.setCallBackInterface(new CallBackInterface() {
                            @Override
                            public void callBack(Object object) {
                                dialog.dismiss();
                                showNoviceGuide();
                            }
                        });
                        dialog.show(getFragmentManager(), "DialogGetMedal");
                    }
                }
            }, 1000);
        }

    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return super.getApplicationInfo();
    }

    /**
     * 显示新手引导的透明界面
     */
    private void showNoviceGuide() {
        NoviceGuideCommon noviceGuideCommon = new NoviceGuideCommon();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The overlay's exit control is made visible only in experience mode.
        if (NoviceGuideConfigs.isExperience) {
            noviceGuideCommon.setExitVisibility(View.VISIBLE);
        }
        noviceGuideCommon.setmImgId(R.mipmap.novice_guide_show_task_result);
        noviceGuideCommon.setCallback(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                junmToReview();
            }
        });
        // The guide fragment replaces whatever root_layout holds, and its callback moves on to the
        // review screen.
        transaction.replace(R.id.root_layout, noviceGuideCommon);
        transaction.commit();
    }

    private void junmToReview() {
        Bundle bundle = new Bundle();
        // ReviewActivity receives the same list, carrying the 1-based indices assigned in
        // initData.
        bundle.putSerializable("questions", questions);
        BaseController.jump2Activity(ReviseResultActivity.this, ReviewActivity.class, bundle, true);
    }

    private void setResultIvFlagSrc() {
        int resId;
        // rate == 100 is tested first because the later rate > 80 branch would also match it. The
        // bands are 100 for perfect, 81 to 99 for best, 61 to 80 for better, and 60 or below for
        // redouble. For example, 85 gives best and 60 gives redouble.
        if (rate == 100) {
            resId = R.mipmap.revise_result_perfect;
        } else if (rate > 60 && rate <= 80) {
            resId = R.mipmap.revise_result_better;
        } else if (rate > 80) {
            resId = R.mipmap.revise_result_best;
        } else {
            resId = R.mipmap.revise_result_redouble;
        }
        resultIvFlag.setImageResource(resId);
    }

    /**
     * 获取结果展示
     */
    public TextView getResultView(Question question) {
        TextView textView = new TextView(this);
        // Each badge is a 28dp square with an 18dp top margin and a 12dp right margin, converted
        // to pixels for this screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dipToPxInt(this, 28), Utils.dipToPxInt(this, 28));
        params.setMargins(0, Utils.dipToPxInt(this, 18), Utils.dipToPxInt(this, 12), 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // In guide mode every badge gets the right-answer style, whatever its result. Otherwise 2
        // gets the wait_correct_question background, 1 the selected style, and any other value,
        // null included, the wrong style.
        if (NoviceGuideConfigs.isNoviceGuide) {
            textView.setBackgroundResource(R.drawable.question_option_selected_bg);
            textView.setTextColor(0xFFFFFFFF);
        } else if (Integer.valueOf(2).equals(question.getReviseIsRight())) {
            textView.setBackgroundResource(R.mipmap.wait_correct_question);
            textView.setTextColor(getResources().getColor(R.color.btn_login_text));
        } else if (Integer.valueOf(1).equals(question.getReviseIsRight())) {
            textView.setBackgroundResource(R.drawable.question_option_selected_bg);
            textView.setTextColor(0xFFFFFFFF);
        } else {
            textView.setBackgroundResource(R.drawable.revise_result_wrong_bg);
            textView.setTextColor(0xFFFFFFFF);
        }
        textView.setText("" + question.getQuestionIndex());
        return textView;
    }

    public void activityClickEvent(View v) {
        // Clicks are ignored during the novice guide and on quick repeats.
        if (!Utils.isFastDoubleClick() && !NoviceGuideConfigs.isNoviceGuide) {
            switch (v.getId()) {
                case R.id.lookBackQuestion:
                    LogSystemUtils.i(new LogMsg(modeName, "点击错题回顾"));

                    junmToReview();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按下键盘的返回键，返回到考试列表界面
     *
     * @return 当前界面false，其他界面true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens TaskKillQuestionActivity and returns false (the key is not consumed), except
        // during the novice guide, where true is returned and nothing else happens.
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!NoviceGuideConfigs.isNoviceGuide) {
                BaseController.jump2Activity(this, TaskKillQuestionActivity.class,true);
                consumed = false;
            }
        } else {
            // Keys other than back keep the default handling of the base activity.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
