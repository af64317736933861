/*
 * Shows a swipeable review of a question list passed in through the launch extras, one question
 * per page, with a position counter, a grid of question numbers that can be shown or hidden, and
 * an action button whose job depends on the task type. onCreate reads the extras, finds the views,
 * binds clicks and then fills the pager, in that order, because setupPager writes into views that
 * initViews looks up. The questions list is shared by the pages, the number grid, the finished
 * count and the submit flow, and each question's status field is raised or lowered as the current
 * position moves. For the maintain-question task type, leaving or submitting reports a finished
 * count (the number of questions with non-empty tag names) through the controller and the learn
 * plan held by the session manager.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.controllers.QuestionListHost;
import com.valdarex.appstudentclient.modules.common.controllers.ReviewActivityController;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialog;
import com.valdarex.appstudentclient.modules.common.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.modules.exam.fragment.ReviewQuestionFragment;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.QuestionNumView;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The host methods below expose the shared question list by index, let an edited copy replace the
 * entry with the same id, and report the task type.
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener, QuestionListHost {
    //错题
    public ArrayList<Question> questions;
    //学科
    public int subjectBaseId;
    //任务类型
    public int taskType;
    //是否是作业
    public boolean isHomework = false;

    /**
     * Index into the session learn plan's subject plans; updateFinishedCount writes its count into
     * this entry.
     */
    public int subjectPlanPosition;

    public long notebookId;

    //题数
    private TextView sumCountView, finishedCountView;
    //是否显示错因标签
    public boolean showTag;
    //完成的题数
    private int finishedCount = 0;
    /**
     * Computed once in initData as the screen helper's goal height for 100, minus 69 dp converted
     * to pixels.
     */
    public int contentHeight;

    private ImageView optionView;
    //所有错题id，逗号分隔
    private String questionIds = "";
    private ViewPager viewPager;
    //当前index
    private int currentPosition;

    /**
     * Replaced with a new instance when a question is removed, because the adapter sizes its
     * fragment array once, in its constructor.
     */
    private ReviewQuestionFragmentPagerAdapter pagerAdapter;
    //任务完成状态
    private boolean taskFinished;

    private LinearLayout questionNumContainer, questionNumLayout;

    /**
     * Receives plan statistics through statisPlan and, for other task types, the current question
     * through addQuestionToBlackHouse.
     */
    public ReviewActivityController taskSubmitter;
    /**
     * One listener is shared by every number view; it moves to the tapped question's stored index.
     */
    private BaseCallback questionClickCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // initData must run first, because taskType and isHomework choose the option icon, and
        // setupPager needs both the questions and the views.
        initData();
        initViews();
        bindClickListeners();
        setupPager();
    }

    @Override
    protected void setStatusBarColor() {

    }

    private void initData() {
        // Example: a goal height of 1000 px on a 3x density screen gives 1000 - 207 = 793 px.
        contentHeight = ScreenUtils.getGoalHeight(100, this) - Utils.dipToPxInt(this, 69.0F);
        taskSubmitter = new ReviewActivityController(this);
        // May be null or empty; setupPager then returns early and the pager stays empty.
        questions = (ArrayList<Question>) getSerializableParam("questions");
        subjectBaseId = getIntParam("subjectBaseId", 0);

        taskType = getIntParam("taskType", 0);
        isHomework = getBooleanParam("isHomework", false);

        subjectPlanPosition = getIntParam("subjectPlanPosition", 0);
        currentPosition = getIntParam("index", 0);
        notebookId = getLongParam("notebookId", 0L);
        taskFinished = getBooleanParam("task_finished", false);
        showTag = getBooleanParam("show_tag", true);
        // Each status starts at 0, so the +1/-1 steps in switchToQuestion count from a known base.
        // Ids are joined with a trailing comma, so ids 5 and 9 give "5,9,".
        if (questions != null && !questions.isEmpty()) {
            for (Question question : questions) {
                //初始化部分变量
                question.setStatus(0);
                questionIds += question.getId() + ",";
            }
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.question_content);

        questionNumContainer = (LinearLayout) findViewById(R.id.question_num_container);

        questionNumLayout = (LinearLayout) findViewById(R.id.question_num_layout);

        sumCountView = (TextView) findViewById(R.id.question_sumCount);

        finishedCountView = (TextView) findViewById(R.id.question_finishedCount);

        optionView = (ImageView) findViewById(R.id.iv_option);

        // Maintain-question tasks get their own page name and finish icon; every other type gets
        // the add icon.
        if (Constants.TASK_TYPE_MAINTAIN_QUESTION == taskType) {
            setPageName("C10");
            optionView.setImageResource(R.drawable.finished_maint);
        } else {
            setPageName("C14");
            optionView.setImageResource(R.drawable.add_little_black_house);
        }

        //作业模式下不可点击提交按钮
        if (isHomework) {
            optionView.setImageResource(R.mipmap.icon_submit_pressed);
            optionView.setEnabled(false);
            optionView.setClickable(false);
        }

        // ViewPager reports the selection during setCurrentItem, so onPageSelected has usually
        // already moved currentPosition. The second switchToQuestion call then lowers and raises
        // the same question, which leaves its status unchanged. The grid is rebuilt afterwards so
        // the new current question is marked.
        questionClickCallback = new BaseCallback() {
            @Override
            public void callback(Object data) {
                Question question = (Question) data;
                //前往点击题目
                viewPager.setCurrentItem(question.getQuestionIndex());
                switchToQuestion(question.getQuestionIndex());
                refreshQuestionNums();
            }
        };
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, so position 0 shows "1".
                finishedCountView.setText((position + 1) + "");
                switchToQuestion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupPager() {
        // With a null or empty list, the counters and the adapter are left untouched.
        if (questions == null || questions.size() < 1) {
            return;
        }
        sumCountView.setText("/" + questions.size());

        // When called after removeCurrentQuestion has already set a new adapter, the else branch
        // notifies that new instance.
        if (pagerAdapter == null) {
            pagerAdapter = new ReviewQuestionFragmentPagerAdapter(getSupportFragmentManager(), questions);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Keeps one page alive on each side of the current page.
        viewPager.setOffscreenPageLimit(1);
        finishedCountView.setText((currentPosition + 1) + "");
        viewPager.setCurrentItem(currentPosition);
        // The starting question gets status 1, the same value a single increment from 0 would
        // give. currentPosition must be a valid index here.
        questions.get(currentPosition).setStatus(1);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so the tag lookup keeps a second copy from being added while the
        // guide is still showing.
        showNoviceGuide();
    }

    private void showNoviceGuide() {
        // Shown only while the session flag is true. Confirming clears the flag and dismisses the
        // guide, so later resumes skip it.
        if (getSupportFragmentManager().findFragmentByTag("NoviceEditTags") == null
                && SessionManager.getInstance(this).getBoolean(" NoviceGuideBlackHouse")) {
            final NoviceGuideFragment guideFragment = new NoviceGuideFragment();
            guideFragment.setImageRes(R.mipmap.navigator_guide_into_little_black_house);
            guideFragment.setCallback(new BaseCallback() {
                @Override
                public void callback(Object data) {
                    SessionManager.getInstance(ReviewActivity.this).putBoolean(" NoviceGuideBlackHouse", false);
                    guideFragment.dismiss();
                }
            });
            FragmentManager fragmentManager = getSupportFragmentManager();
            guideFragment.show(fragmentManager, "NoviceEditTags");
        }
    }

    /**
     * Moving from index 0 to 2, when their statuses are 1 and 0, leaves them at 0 and 1. If the
     * second lookup is out of range, the first decrement has already happened, and the exception
     * is only printed. currentPosition is updated in every case.
     */
    private void switchToQuestion(int pos) {
        //上一题停题
        try {
            questions.get(currentPosition).setStatus(questions.get(currentPosition).getStatus() - 1);
            //下一题开始
            questions.get(pos).setStatus(questions.get(pos).getStatus() + 1);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        currentPosition = pos;
    }

    /**
     * Views are rebuilt from scratch each time. Each question's index is reset to its list
     * position, which is the value the click callback reads. A tagged question gets status 3 if it
     * is current and 2 otherwise, replacing its counted value; untagged questions keep theirs.
     */
    private void refreshQuestionNums() {
        questionNumContainer.removeAllViews();
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                question.setQuestionIndex(i);
                if (!TextUtils.isEmpty(question.getTagNames())) {
                    //已添加错因：当前题与其他题使用不同状态
                    if (i == currentPosition) {
                        question.setStatus(3);
                    } else {
                        question.setStatus(2);
                    }
                }
                QuestionNumView questionNumView = new QuestionNumView(this, null, question);
                questionNumView.clickCallback = questionClickCallback;
                questionNumContainer.addView(questionNumView);
            }
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.question_count_layout).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        optionView.setOnClickListener(this);
    }

    /**
     * Example: removing index 2 of 3 questions leaves 2 questions, so currentPosition is clamped
     * to 1 and setupPager gives that question status 1. When the last question goes, the activity
     * returns RESULT_OK with extras built from the now-empty list and finishes.
     */
    public void removeCurrentQuestion() {
        questions.remove(currentPosition);
        pagerAdapter = new ReviewQuestionFragmentPagerAdapter(getSupportFragmentManager(), questions);
        viewPager.setAdapter(pagerAdapter);
        if (questions.size() == 0) {
            Intent intent = new Intent();
            intent.putExtras(ImageUrlHelper.getQuestionIdsByQuestionList(questions));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (currentPosition >= questions.size()) {
                currentPosition = questions.size() - 1;
            }
            setupPager();
        }
    }

    /**
     * The match compares ids with equals, so the argument's id must be non-null. It returns 0 when
     * no id matches, the same value as a match at index 0.
     */
    @Override
    public int updateQuestion(Question question) {
        for (int i = 0; i < questions.size(); i++) {
            if (question.getId().equals(questions.get(i).getId())) {
                questions.set(i, question);
                return i;
            }
        }
        return 0;
    }

    @Override
    public Question getQuestion(int index) {
        return questions.get(index);
    }

    /**
     * With finished true, every question counts. Otherwise only questions with tag names count;
     * for example, 2 tagged questions out of 5 gives 2. The count goes into the session's plan for
     * this task type, so that plan and the subject index must exist. updateStatus then runs on it.
     */
    public void updateFinishedCount(boolean finished) {
        if (finished) {
            finishedCount = questions.size();
        } else {
            finishedCount = 0;
            int size = questions.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(questions.get(i).getTagNames())) {
                    finishedCount++;
                }
            }
        }
        SLearnPlanDetail learnPlanDetail = SessionManager.getInstance(this).getLearnPlanDetail(taskType);
        learnPlanDetail.getSubjectPlans().get(subjectPlanPosition).setFinishedCount(finishedCount);
        learnPlanDetail.updateStatus();
    }

    /**
     * The count is refreshed first, so the dialog text and the number reported by either right
     * button match the current tags. Both variants report the count against the list size with no
     * callback, and neither one calls finish here. Other task types just finish.
     */
    @Override
    public void onBackPressed() {
        if (taskType == Constants.TASK_TYPE_MAINTAIN_QUESTION) {
            updateFinishedCount(false);
            final BaseDialog dialog = new BaseDialog();
            dialog.setTitleResId(R.string.prompt);
            dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            View.OnClickListener rightDialogOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    taskSubmitter.statisPlan(SessionManager.getInstance(ReviewActivity.this).getLearnPlanDetail(taskType), finishedCount, questions.size(), null);
                }
            };
            if (finishedCount == questions.size()) {
                dialog.setContentResId(R.string.review_task_finished);
                dialog.setRightButton(R.string.finished_maint, rightDialogOnClickListener);
            } else {
                dialog.setContentResId(R.string.exit_review_task_not_finished);
                dialog.setRightButton(R.string.temporary_exit, rightDialogOnClickListener);
            }

            dialog.show(getSupportFragmentManager(), "");
        } else {
            finish();
        }
    }


    /**
     * The tags are persisted, then the list entry is replaced, then the current page's fragment is
     * given the question, and only then is completion checked. getItem returns the cached
     * fragment, or creates one if that slot is empty.
     */
    public void onQuestionUpdated(Question question) {
        QuestionTagHelper.getInstance(this).updateQuestionTags(question);
        updateQuestion(question);
        ((ReviewQuestionFragment) pagerAdapter.getItem(currentPosition)).setQuestion(question);
        checkTaskFinished();
    }

    /**
     * taskFinished only ever goes from false to true: once every question has tag names it stays
     * set, and later checks are skipped.
     */
    private void checkTaskFinished() {
        if (taskType == Constants.TASK_TYPE_MAINTAIN_QUESTION && !taskFinished) {
            boolean finished = true;
            for (Question question : questions) {
                if (TextUtils.isEmpty(question.getTagNames())) {
                    finished = false;
                    break;
                }
            }
            if (finished) {
                taskFinished = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any branch runs.
        if (Utils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.question_count_layout:
                // The grid is rebuilt each time it is shown, so indexes and statuses reflect any
                // removals or new tags.
                if (View.GONE == questionNumLayout.getVisibility()) {
                    questionNumLayout.setVisibility(View.VISIBLE);
                    refreshQuestionNums();
                } else {
                    hideQuestionNum();
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_option:
                // For maintain tasks the button opens the submit dialog. For other types it passes
                // the current question to the controller, and an invalid index is only printed.
                if (Constants.TASK_TYPE_MAINTAIN_QUESTION != taskType) {
                    try {
                        Question question = questions.get(currentPosition);
                        taskSubmitter.addQuestionToBlackHouse(question);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    showSubmitDialog();
                }
                break;
        }
    }

    /**
     * The tagged questions are recounted here. With none, a toast is shown and no dialog opens.
     */
    public void showSubmitDialog() {
        finishedCount = 0;
        int size = questions.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(questions.get(i).getTagNames())) {
                finishedCount++;
            }
        }
        if (finishedCount == 0) {
            ToastUtils2.show(this, "至少添加一个错因才能完成整理");
            return;
        }

        final BaseDialog dialog = new BaseDialog();
        dialog.setTitleResId(R.string.prompt);
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View.OnClickListener rightDialogOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The full list size is reported as both finished and total; for example, 4
                // questions are reported as 4 of 4 even if only one is tagged. Once the controller
                // calls back, the local count is set to full, a bundle holding the questions and
                // subject is stored in the session, and the task-result route is opened.
                taskSubmitter.statisPlan(SessionManager.getInstance(getApplicationContext()).getLearnPlanDetail(taskType), questions.size(), questions.size(), new BaseCallback() {
                    @Override
                    public void callback(Object data) {
                        updateFinishedCount(true);
                        Bundle bundleScheme = new Bundle();
                        bundleScheme.putInt("taskType", Constants.TASK_TYPE_MAINTAIN_QUESTION);
                        bundleScheme.putSerializable("questions", questions);
                        bundleScheme.putInt("subjectBaseId", subjectBaseId);
                        // Records this screen's page name, which initViews set from the task type.
                        bundleScheme.putString("front_page", getPageInfo().getCurPage());
                        SessionManager.getInstance(ReviewActivity.this).setSchemeBundle(bundleScheme);
                        SchemeRouter.open(ReviewActivity.this, R.string.scheme, R.string.host_promotion, R.string.path_task_result_clean);
                    }
                });
            }
        };
        dialog.setContentResId(R.string.review_task_not_finished);
        dialog.setRightButton(R.string.finished_maint, rightDialogOnClickListener);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public int getTaskType() {
        return taskType;
    }

    @Override
    public void hideQuestionNum() {
        if (questionNumLayout.getVisibility() == View.VISIBLE) {
            questionNumLayout.setVisibility(View.GONE);
        }
    }


    /**
     * items is the same list object as the activity's questions, so getCount follows removals
     * while the fragment array keeps its original length.
     */
    public static class ReviewQuestionFragmentPagerAdapter extends FragmentStatePagerAdapter {

        List<Question> items;
        ReviewQuestionFragment[] fragments;

        public ReviewQuestionFragmentPagerAdapter(FragmentManager fm, List<Question> questionStudents) {
            super(fm);
            this.items = questionStudents;
            fragments = new ReviewQuestionFragment[questionStudents.size()];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return "";
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are cached by position and created lazily on first request.
            if (fragments[position] == null) {
                createFragment(position);
            }
            return fragments[position];
        }

        /**
         * Only the position goes into the arguments; the question itself is not passed to the
         * fragment.
         */
        public void createFragment(int position) {
            fragments[position] = new ReviewQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragments[position].setArguments(bundle);
        }

    }
}
