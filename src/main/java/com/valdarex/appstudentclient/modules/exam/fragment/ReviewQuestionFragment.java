/*
 * Shows the stem of one question in ReviewActivity: its content image, an optional related-topic
 * title and its tag chips. On request it embeds a QuestionAnswerFragment for the same position as
 * a child fragment. The question comes from reviewActivity.questions by the "position" argument;
 * if that lookup throws, question stays null, the content is not bound and the empty-tags view
 * shows. The answer fragment is created once and then only shown or hidden, and
 * backToContentButton is visible exactly while it is shown. Tag editing goes to the activity's
 * taskSubmitter, and setQuestion lets the activity push back a changed question so the tags are
 * redrawn.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 题干内容
 */
@Instrumented
public class ReviewQuestionFragment extends Fragment implements View.OnClickListener {
    public Question question;

    private TextView connectionTitle;
    private TextView backToContentButton;
    private LinearLayout emptyTagsView;
    private MultiFormatsFileView contentView;
    private RelativeLayout tagsContainer;
    private FlowLayout tagsLayout;
    private LayoutInflater inflater;
    /**
     * Host activity; its questions, isHomework, showTag, page info and taskSubmitter all steer
     * this fragment.
     */
    private ReviewActivity reviewActivity;
    private int position;

    /**
     * Created on the first tap of the answer button and reused afterwards, so its state survives
     * hide and show.
     */
    private QuestionAnswerFragment answerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reviewActivity = (ReviewActivity) getActivity();
        position = getArguments().getInt("position");
        // An index outside the list is caught here and leaves question null, which bindContent and
        // onClick both check.
        try {
            question = reviewActivity.questions.get(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.fragment_question_content, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Stored for updateTags and createTagView, so initViews must run before either of them.
        inflater = LayoutInflater.from(getContext());
        tagsContainer = view.findViewById(R.id.rl_tags);
        tagsLayout = (FlowLayout) view.findViewById(R.id.fl_tags);
        emptyTagsView = (LinearLayout) view.findViewById(R.id.ll_emptyTags);
        contentView = (MultiFormatsFileView) view.findViewById(R.id.questionContent);
        connectionTitle = (TextView) view.findViewById(R.id.tv_connectionTopicTitle);
        backToContentButton = view.findViewById(R.id.tv_backToQuestionContent);
        backToContentButton.setOnClickListener(this);
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        view.findViewById(R.id.root).setOnClickListener(this);
        view.findViewById(R.id.tv_revise_answer).setOnClickListener(this);
        emptyTagsView.setOnClickListener(this);
        bindContent();
        // 作业复盘
        if (((ReviewActivity) getActivity()).isHomework) {
            emptyTagsView.setVisibility(View.GONE);
            tagsContainer.setVisibility(View.GONE);
        }

    }

    /**
     * If this runs before onCreateView the views and inflater are still null; the exception is
     * caught and only its message is logged, and the new question is kept.
     */
    public void setQuestion(Question question) {
        this.question = question;
        try {
            updateTags();
        } catch (Exception e) {
            LogUtils.print(e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super has already saved state, so a plain commit would throw here;
        // commitNowAllowingStateLoss hides the child at once, and the screen comes back on the
        // stem with the back button hidden.
        if (answerFragment != null && answerFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(answerFragment).commitNowAllowingStateLoss();
        }
        backToContentButton.setVisibility(View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!Utils.isFastDoubleClick()) {
            // Any accepted tap also hides the activity's question number.
            reviewActivity.hideQuestionNum();
            int id = v.getId();
            // The empty-tags placeholder and the edit button both ask the taskSubmitter for
            // suggested labels; nothing happens while question is null.
            if (id == R.id.ll_emptyTags || id == R.id.tv_edit) {// 编辑
                if (id == R.id.ll_emptyTags && "C14".equals(reviewActivity.getPageInfo().getCurPage())) {
                }
                if (question != null) {
                    reviewActivity.taskSubmitter.getSuggestLabel(question);
                }
            } else if (id == R.id.tv_revise_answer) {// 显示答案
                // The child casts the activity to QuestionListHost and BaseActivity and reads the
                // question at the same position, so ReviewActivity must be both.
                if (answerFragment == null) {
                    answerFragment = new QuestionAnswerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    answerFragment.setArguments(bundle);
                }

                // The flags are set before the child is added, because its initViews reads them
                // only once.
                if (reviewActivity.isHomework) {//个人作业不可订正
                    answerFragment.setReadOnly(true);
                    answerFragment.setReviseEnabled(false);
                }

                // An added child is only shown again, so it is never added twice to the container.
                if (answerFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().show(answerFragment).commit();
                } else {
                    getChildFragmentManager().beginTransaction().add(R.id.ll_answer, answerFragment).commit();
                }
                backToContentButton.setVisibility(View.VISIBLE);
            } else if (id == R.id.tv_backToQuestionContent) {
                if (answerFragment != null && answerFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().hide(answerFragment).commit();
                }
                backToContentButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定题干内容和标签
     */
    private void bindContent() {
        if (question != null) {
            contentView.setFileContent(question.getContentImage());
            // The related-topic title is shown only for related questions and is never hidden
            // again here.
            if (Constants.IS_RELATED_QUESTION == question.getIfRelated()) {//题目和专题相关
                connectionTitle.setVisibility(View.VISIBLE);
                connectionTitle.setText(String.format(getString(R.string.connection_topic_title), question.getQuestionTitle()));
            }
            updateTags();
        }
    }

    public void updateTags() {
        // removeAllViews runs first so repeated calls do not duplicate chips. Example: "a,b" gives
        // the header view followed by two chips.
        if (question != null && !TextUtils.isEmpty(question.getTagNames())) {
            emptyTagsView.setVisibility(View.GONE);
            tagsContainer.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            TextView tagView = (TextView) inflater.inflate(R.layout.tv_my_tag, tagsLayout, false);//我的标签
            tagsLayout.addView(tagView);
            String[] arr = question.getTagNames().split(",");
            for (int i = 0; i < arr.length; i++) {
                View itemView = createTagView(tagsLayout, arr[i]);
                tagsLayout.addView(itemView);
            }
        } else {
            tagsContainer.setVisibility(View.GONE);
            emptyTagsView.setVisibility(View.VISIBLE);
        }
        // When the activity turns tags off, both areas are hidden whatever the tags are.
        if (!reviewActivity.showTag) {
            tagsContainer.setVisibility(View.GONE);
            emptyTagsView.setVisibility(View.GONE);
        }
    }

    private View createTagView(ViewGroup parent, String tag) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.wrong_label, parent, false);
        // Tag chips are not clickable, so taps fall through to the surrounding views.
        view.setClickable(false);
        TextView tv = (TextView) view.findViewById(R.id.tv_tagName);
        tv.setText(tag);
        return view;
    }

    /**
     * This and the three lifecycle overrides below call super first and then report the same event
     * to VdsAgent.
     */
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
