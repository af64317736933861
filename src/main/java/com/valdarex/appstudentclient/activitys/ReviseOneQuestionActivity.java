/*
 * Shows one question for revision, lets the student attach photographed answers, and hands the
 * revised question to a controller for upload. onCreate binds views, loads the Question from saved
 * state or the launching intent, wraps it in a QuestionOptionLayout and renders its content, in
 * that order, because each step uses the result of the one before. Photos come back through
 * onActivityResult and are appended to the question's answer list. onSaveInstanceState stores that
 * list with the question, so a recreated activity keeps it. Page start and end are reported to
 * MobclickAgent in onResume and onPause.
 */
package com.valdarex.appstudentclient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.ReviseOneQuestionActivityController;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.QuestionOptionLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ReviseOneQuestionActivity extends BaseActivity {
    public Question mQuestion; //当前做题实体
    @Bind(R.id.questionContent)
    MultiFormatsFileView mQuestionContent;

    @Bind(R.id.choice_question_option_layout)
    View choice_question_option_layout;
    private QuestionOptionLayout questionOptionLayout;

    private final String mPageName = "ReviseOneQuestionActivity";

    @Bind(R.id.tv_connectionTopicTitle)
    TextView tvConnectionTopicTitle;

    /**
     * Request code sent when the camera activity is launched and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_GET_IMG = 0;
    private ReviseOneQuestionActivityController mController;

    public long start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        start = System.currentTimeMillis();
        setContentView(R.layout.activity_revise_one_question);
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initView();
        refreshView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }


    private void initData(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        mController = new ReviseOneQuestionActivityController(this);
        //从后台或者什么原因回收掉当前activity时
        if (savedInstanceState != null && savedInstanceState.containsKey("question")) {
            // Recreation path: the saved Question still carries the answer paths attached before
            // the activity was destroyed.
            mQuestion = (Question) savedInstanceState.getSerializable("question");
        } else {
            // Fresh start: the intent must carry a Question under "question". Its answer list is
            // reset to null, so revision begins with no attached photos.
            mQuestion = (Question) getIntent().getSerializableExtra("question");
            mQuestion.setmAnswers(null);
        }
    }

    private void initView() {
        // Built after initData because it needs mQuestion. The photo listener reads its
        // photoEnable, and onActivityResult adds images to it.
        questionOptionLayout = new QuestionOptionLayout(this, choice_question_option_layout, mQuestion);
        questionOptionLayout.setPhotoOnClickListener(getPhotoClickListener());
    }

    private void refreshView() {
        mQuestionContent.setNeedScrollView(true);
        mQuestionContent.setFileContent(mQuestion.getContentImage());
        // The related-question title is shown only when getIfRelated equals
        // Constants.IS_RELATED_QUESTION. Otherwise its visibility stays as the layout defines it.
        if (Constants.IS_RELATED_QUESTION == mQuestion.getIfRelated()) {
            tvConnectionTopicTitle.setVisibility(View.VISIBLE);
            tvConnectionTopicTitle.setText(String.format(this.getString(R.string.connection_topic_title), mQuestion.getQuestionTitle()));
        }
    }


    private View.OnClickListener getPhotoClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps are dropped. When photoEnable is false, a toast saying at most
                // three photos appears instead of the camera. When the permission check fails,
                // nothing more happens here.
                if (!Utils.isFastDoubleClick()) {
                    if (questionOptionLayout.photoEnable) {
                        if (BaseController.checkCameraPermission(ReviseOneQuestionActivity.this)) {
                            Intent intent = new Intent(ReviseOneQuestionActivity.this, MyCameraActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_GET_IMG);
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        }
                    } else {
                        ToastUtils.ShowToastMessage(ReviseOneQuestionActivity.this, "最多三张照片啦~");
                    }
                }
            }
        };

    }

    /**
     * 控件点击事件
     */
    public void activityClickEvent(View view) {
        // Quick repeat taps are ignored. revise_finished passes the whole question, answer list
        // included, to the controller's uploadAnswer.
        if (!Utils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.revise_finished:
                    mController.uploadAnswer(mQuestion);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_CODE_GET_IMG is handled, so a cancelled camera adds
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_IMG:
                    // The path is rebuilt from the question id through getSaveImagePath and is not
                    // read from data. The list is created on the first photo, since a fresh start
                    // left it null.
                    String imagePath = BaseController.getSaveImagePath(this, mQuestion.getQuestionId(), true);
                    List<String> mAnswers = mQuestion.getmAnswers();
                    if (mAnswers == null) {
                        mAnswers = new ArrayList<>();
                    }
                    mAnswers.add(imagePath);
                    mQuestion.setmAnswers(mAnswers);
                    questionOptionLayout.addImageView(imagePath, true);
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData checks on recreation.
        outState.putSerializable("question", mQuestion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        questionOptionLayout.recycleRes();
        questionOptionLayout = null;
    }
}
