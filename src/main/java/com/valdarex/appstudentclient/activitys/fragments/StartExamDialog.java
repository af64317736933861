/*
 * Shows a dialog that sums up a revise task before it starts: its first exam name, its time limit
 * and its question count, all read from the host ReviseExamActivity's mExam. The dialog has no
 * title bar, and the back key does not cancel it. The host activity is captured in onCreate, and
 * the views are bound and filled in onCreateView. One shared click listener handles both the close
 * icon and the start button. Start either saves the task through ExamApi.saveOrUpdateReviseTask
 * and, on success, caches the exam and questions and hands control back to the activity, or, in
 * novice guide mode, skips the request and shows the guide. The host can change the loading
 * layout, the start button and the close icon through three public methods.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.Utils;

public class StartExamDialog extends DialogFragment {
    /**
     * The host activity, cast in onCreate. The dialog must be shown from a ReviseExamActivity, or
     * that cast throws.
     */
    private ReviseExamActivity mActivity;
    @Bind(R.id.taskName)
    TextView taskName;
    @Bind(R.id.ll_limitTime)
    LinearLayout llLimitTime;
    @Bind(R.id.noLimitTime)
    TextView noLimitTime;
    @Bind(R.id.limitTime)
    TextView limitTime;
    @Bind(R.id.startTask)
    TextView startTask;
    @Bind(R.id.loading_layout)
    LinearLayout loadingLayout;
    @Bind(R.id.loading)
    ImageView loading;
    @Bind(R.id.taskQuestionCount)
    TextView taskQuestionCount;
    @Bind(R.id.dialogClose)
    ImageView dialogClose;
    /**
     * Frame animation of the loading image, started when the view is built.
     */
    private AnimationDrawable animationDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before onCreateView, so that initDialogView can read mExam from it.
        mActivity = (ReviseExamActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added, which is why this
        // comes before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // A transparent window background lets only the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_revise_exam_start, container);
        // The fields must be bound before initDialogView, which reads and configures them.
        ButterKnife.bind(this, view);
        initDialogView();
        // The back key and taps outside do not dismiss the dialog; closing is left to the click
        // handlers below.
        setCancelable(false);//不能取消
        return view;
    }

    private void initDialogView() {
        dialogClose.setOnClickListener(getDialogViewOnClickListener());
        // With more than one exam name, only the first is shown, followed by an ellipsis. For
        // example, names [A, B] show "A...", and a single name [A] shows "A". A null list leaves
        // the text unchanged.
        if (mActivity.mExam.getExamNames() != null) {
            if (mActivity.mExam.getExamNames().size() > 1) {
                taskName.setText(mActivity.mExam.getExamNames().get(0) + "...");
            } else {
                taskName.setText(mActivity.mExam.getExamNames().get(0));
            }
        }
        // A limit of zero or less means no limit, and the no-limit label replaces the limit row.
        // Otherwise the row keeps its layout visibility and shows the number; for example, 30
        // shows "30".
        if (mActivity.mExam.getProduceLimitTime() <= 0) {
            noLimitTime.setVisibility(View.VISIBLE);
            llLimitTime.setVisibility(View.GONE);
        } else {
            limitTime.setText("" + mActivity.mExam.getProduceLimitTime());
        }
        taskQuestionCount.setText("" + mActivity.mExam.getQuestionCount());

        // The loading image's drawable in the layout must be an AnimationDrawable, or this cast
        // throws.
        animationDrawable = (AnimationDrawable) loading.getDrawable();
        animationDrawable.start();
        startTask.setOnClickListener(getDialogViewOnClickListener());
    }

    private View.OnClickListener getDialogViewOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that Utils.isFastDoubleClick reports as a rapid repeat are ignored, so a
                // quick second tap does not repeat the action.
                if (!Utils.isFastDoubleClick()) {
                    switch (v.getId()) {
                        case R.id.dialogClose:
                            // Closing the dialog also finishes the host activity.
                            dismiss();
                            mActivity.finish();
                            break;
                        case R.id.startTask:
                            if (!NoviceGuideConfigs.isNoviceGuide) {
                                // Outside the novice guide, the task is saved on the server first.
                                // The dialog stays open until the request succeeds, and a failure
                                // does nothing, so the dialog stays in place.
                                ExamApi.saveOrUpdateReviseTask(mActivity.mExam.getId(), 0,
                                        mActivity.mExam.getIncludeExamId(), mActivity, "", null, new HttpRequestCallBackInterface() {
                                            @Override
                                            public void requestSuccess(Object object) {
                                                // The exam and questions are cached locally before
                                                // the host's view is reset.
                                                LocalData.setExamCache(mActivity.mExam);
                                                LocalData.setQuestionsCache(mActivity.questions);
                                                dismiss();
                                                mActivity.setDefaultView();
                                                mActivity.isReviseingTask = true;
                                                mActivity.showReviseExamGuide();
                                            }

                                            @Override
                                            public void requestFailure() {
                                            }
                                        });
                            } else {
                                // In novice guide mode no request is made. The same steps run as
                                // on success, except that nothing is cached and the novice guide
                                // is shown instead of the revise guide.
                                dismiss();
                                mActivity.setDefaultView();
                                mActivity.isReviseingTask = true;
                                mActivity.showNoviceGuide();
                            }
                            break;
                    }
                }
            }
        };
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. This method and the two
     * below work only after onCreateView has bound the fields; before that the fields are null.
     */
    public void setLoadingLayoutVisibility(int type) {
        loadingLayout.setVisibility(type);
    }

    public void setStartTastVisibility(int type) {
        startTask.setVisibility(type);
    }

    /**
     * Makes the close icon visible; this is the only place in the class that changes the icon's
     * visibility.
     */
    public void showDialogClose() {
        dialogClose.setVisibility(View.VISIBLE);
    }
}
