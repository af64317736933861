/*
 * Shows the details of one question: its content, its answer text and the first analysis entry.
 * The static start method puts the question id in the qid extra. initViews reads that extra back,
 * sets the title and the back action, and asks the presenter to load the details. The presenter
 * delivers them to showHolidayWorkDesc, which closes the screen with a toast when there is no HTML
 * path. Otherwise it fills the question view, the answer and the analysis, and tapping either
 * content view opens showBigImage for that path.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.holiday.bean.response.HolidayWorkDescBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.dialog.ShowBigImageDialog;
import com.valdarex.appstudentclient.modules.holiday.contract.HomeWorkPersonalDescContract;
import com.valdarex.appstudentclient.modules.holiday.presenter.HomeWorkPersonalDescPresenter;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary2.utils.ToastUtils;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

/**
 * 题目详情页面
 */
public class HomeWorkPersonalDescActivity extends BaseRxActivity<HomeWorkPersonalDescPresenter> implements HomeWorkPersonalDescContract.View {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_left)
    TextView mTvBack;
    @Bind(R.id.tv_number)
    TextView mTvNum;//第几题
    @Bind(R.id.tv_answer)
    TextView mTvAnswer;//题目解析
    @Bind(R.id.mv_question)
    MultiFormatsFileView mMvQuestion;//题目
    @Bind(R.id.mf_analysis)//解析
            MultiFormatsFileView mMFAnalysis;
    @Bind(R.id.ll_empty_root)
    LinearLayout mLineEmpty;

    /**
     * 跳转到个人题目详情页面
     *
     * @param context
     * @param qid     该题目的qid
     */
    public static void start(Context context, String qid) {
        // qid is passed as given, null included, under the key "qid", which initViews reads back
        // with the same key.
        Intent intent = new Intent(context, HomeWorkPersonalDescActivity.class);
        intent.putExtra("qid", qid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_holiday_work_answer;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("试题详情");
        mTvBack.setOnClickListener(v -> onBackPressed());
        presenter.loadPersonalDesc(getStringParam("qid"));
    }

    @Override
    public void showHolidayWorkDesc(HolidayWorkDescBean bean) {
        // A null bean, null data, or null or empty HTML path all take this branch: the empty
        // layout is made visible, but finish closes the activity straight away, so the toast is
        // what tells the user.
        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getHtmlPath())) {
            mLineEmpty.setVisibility(View.VISIBLE);
            ToastUtils.show(this, "暂无该题信息");
            finish();
            return;
        }
        mMvQuestion.setType(2);
        mMvQuestion.setCollapsible(true);
        mMvQuestion.setFileContent(bean.getData().getHtmlPath());
        // The lambda captures bean, so a tap always enlarges the HTML path from this response, not
        // from any later load.
        mMvQuestion.setOnClickListener(v -> {
            showBigImage(bean.getData().getHtmlPath());
        });
        // When the answer is empty, mTvAnswer keeps the text it already had; the empty-string
        // prefix turns the value into a String for setText.
        if (!TextUtils.isEmpty(bean.getData().getAnswer())) {
            mTvAnswer.setText("" + bean.getData().getAnswer());
        }
        // Only the first analysis entry is used, and it is used only when the list is non-null,
        // non-empty and its first item is non-null; otherwise the analysis view is left untouched.
        if (bean.getData().getExamQuestionAnswers() != null
                && bean.getData().getExamQuestionAnswers().size() > 0
                && bean.getData().getExamQuestionAnswers().get(0) != null
        ) {
            mMFAnalysis.setType(2);
            mMFAnalysis.setCollapsible(true);
            // The capture takes priority: when both are set, only the capture is shown. When
            // neither is set, the view gets the type and collapsible settings but no content and
            // no click listener.
            if (!TextUtils.isEmpty(bean.getData().getExamQuestionAnswers().get(0).getAnalysisCapture())) {
                mMFAnalysis.setContentType(102);
                mMFAnalysis.setFileContent(bean.getData().getExamQuestionAnswers().get(0).getAnalysisCapture());
                mMFAnalysis.setOnClickListener(v -> showBigImage(bean.getData().getExamQuestionAnswers().get(0).getAnalysisCapture()));
            } else if (!TextUtils.isEmpty(bean.getData().getExamQuestionAnswers().get(0).getAnalysisContent())) {
                mMFAnalysis.setContentType(102);
                mMFAnalysis.setFileContent(bean.getData().getExamQuestionAnswers().get(0).getAnalysisContent());
                // The content branch also passes its value to showBigImage, so a tap treats the
                // analysis content as an image path, just as the capture branch does.
                mMFAnalysis.setOnClickListener(v -> showBigImage(bean.getData().getExamQuestionAnswers().get(0).getAnalysisContent()));

            }
        }
    }

    /**
     * 显示大图
     *
     * @param path
     */
    private void showBigImage(String path) {
        // The delete button is hidden because the dialog only views the image here.
        ShowBigImageDialog dialog = new ShowBigImageDialog();
        dialog.setShowDeleteButton(false);
        try {
            // When the path resolves to an existing local image, a bitmap is loaded from the file
            // path derived from the URL. Otherwise, or if any of these calls throws, the dialog is
            // given the raw path instead.
            if (ImageUtils.isLocalImageExists(path)) {
                Bitmap b = ImageUtils.getBitmapByPath(ImageUtils.getFilePathByUrl(path));
                dialog.setBitmap(b);
            } else {
                dialog.setImagePath(path);
            }
        } catch (Exception e) {
            dialog.setImagePath(path);
        }
        // The dialog is shown through the support fragment manager under a fixed tag, so each tap
        // adds a new dialog instance.
        dialog.show(getSupportFragmentManager(), "ShowBigImageDialog");

    }
}
