/*
 * Fills the question view inside an AnswerFragment's root view with a question detail and opens
 * enlarged views of its content. The constructor finds and configures the child views. setData
 * stores the detail and fills in the question content, the related-question label and the number.
 * showAnalysis later reads the stored detail to show the knowledge tags and the analysis image.
 * Tapping the question content launches NoteBookQuestionDetailActivity, and tapping the analysis
 * opens a ShowBigImageDialog.
 */
package com.valdarex.appstudentclient.modules.recommend.view;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.dialog.ShowBigImageDialog;
import com.valdarex.appstudentclient.modules.recommend.fragment.AnswerFragment;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookQuestionDetailActivity;
import com.valdarex.appstudentclient.model.wrong.KnowledgeInfo;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AnswerQuestion {
    private AnswerFragment answerFragment;
    private TextView mRelationNumberTv;
    private TextView mNumberTv;
    private FlowLayout mTagsFl;
    private TextView mKnowledgeTv;
    private LinearLayout mLineAnalysis;
    private MultiFormatsFileView mQuestionContentMf;
    private MultiFormatsFileView mAnalysis;
    private LinearLayout mLineAnswer;
    private PageInfo pageInfo;
    private QuestionDetailObject responseBody;
    private long id_id;

    /**
     * initView runs after id_id and pageInfo are assigned, because it passes both to the question
     * view; the fragment's root view must already exist here.
     */
    public AnswerQuestion(AnswerFragment answerFragment, PageInfo pageInfo, long id_id){
        this.answerFragment=answerFragment;
        this.pageInfo=pageInfo;
        this.id_id=id_id;
        initView(answerFragment.getRootView());
    }

    /**
     * Does nothing until setData has stored a non-null detail, so it must be called after setData
     * to show anything.
     */
    public void showAnalysis() {
        if(responseBody!=null) {
            if (responseBody.knowledgeInfos != null &&
                    !responseBody.knowledgeInfos.isEmpty()) {
                mLineAnswer.setVisibility(View.VISIBLE);
                // Clearing old tags first keeps repeated calls from stacking duplicate tags.
                mTagsFl.removeAllViews();
                for (KnowledgeInfo knowledgeInfo : responseBody.knowledgeInfos) {
                    // When examType equals Constants.JK_QUESTION_SOURCE_TYPE the tag text is
                    // jkKnowledgeName; for any other type it is schoolKnowledgeName.
                    if (Constants.JK_QUESTION_SOURCE_TYPE == responseBody.examType) {
                        mTagsFl.addView(getTagView(knowledgeInfo.jkKnowledgeName));
                    } else {
                        mTagsFl.addView(getTagView(knowledgeInfo.schoolKnowledgeName));
                    }
                }
            }else{
                mLineAnswer.setVisibility(View.GONE);
            }
            // Only a null path hides the section; an empty string still shows it and is passed on
            // to setAnalysis.
            if (responseBody.jkAnalysisImgPath != null) {
                mLineAnalysis.setVisibility(View.VISIBLE);
                setAnalysis(responseBody.jkAnalysisImgPath);
            }else{
                mLineAnalysis.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The question view is given type 2, the id and the page info, and both content views allow
     * opening more.
     */
    private void initView(View rootView) {
        mQuestionContentMf = (MultiFormatsFileView)rootView.findViewById(R.id.mv_question);
        mQuestionContentMf.setType(2);
        mQuestionContentMf.setId_Id(id_id);
        mQuestionContentMf.setPageInfo(pageInfo);
        mQuestionContentMf.supportOpenMore(true);

        mAnalysis = (MultiFormatsFileView)rootView.findViewById(R.id.mf_analysis);
        mAnalysis.supportOpenMore(true);

        mRelationNumberTv = (TextView) rootView.findViewById(R.id.tv_relation_number);
        mNumberTv = (TextView) rootView.findViewById(R.id.tv_number);
        mTagsFl = (FlowLayout) rootView.findViewById(R.id.fl_tags);
        mKnowledgeTv = (TextView) rootView.findViewById(R.id.tv_knowledge);
        mLineAnalysis = (LinearLayout) rootView.findViewById(R.id.ll_analysis);
        mLineAnswer = (LinearLayout) rootView.findViewById(R.id.ll_answer);
    }

    /**
     * 获取TagView
     *
     * @param content 标签文字
     * @return TagView
     */
    private TextView getTagView(String content) {
        // Inflating against mTagsFl with attachToRoot false gives the tag FlowLayout-based layout
        // params, while the caller still adds it.
        TextView tagTv = (TextView) LayoutInflater.from(answerFragment.getContext()).inflate(R.layout.item_notebook_detail_tag, mTagsFl, false);
        tagTv.setText(content);
        return tagTv;
    }

    /**
     * A null detail is ignored and the previous one kept. The HTML path wins over the image path,
     * and if both are empty the question view keeps its earlier content.
     */
    public void setData(QuestionDetailObject responseBody) {
        if (responseBody == null) return;
        this.responseBody=responseBody;
        if (!TextUtils.isEmpty(responseBody.contentHtmlPath)) {
            mQuestionContentMf.setFileContent(responseBody.contentHtmlPath);
        } else if (!TextUtils.isEmpty(responseBody.contentImgPath)) {
            mQuestionContentMf.setFileContent(responseBody.contentImgPath);
        }
        // The listener reads getFileContent at click time, so it opens whatever content the view
        // holds then.
        mQuestionContentMf.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //打开大图
                NoteBookQuestionDetailActivity.launch(mQuestionContentMf.getFileContent(), (BaseRxActivity) answerFragment.getActivity());
            }
        });

        // The label shows only when questionNo is non-empty and relatedType is 1; otherwise it is
        // hidden, even if questionNo is set.
        if (!TextUtils.isEmpty(responseBody.questionNo) && responseBody.relatedType == 1) {
            mRelationNumberTv.setVisibility(View.VISIBLE);
            mRelationNumberTv.setText("关联小题：" + responseBody.questionNo);
        } else {
            mRelationNumberTv.setVisibility(View.GONE);
        }
        // The number comes from the fragment, not the detail, so a getQuestionNo of 3 shows
        // "NO.3".
        mNumberTv.setText("NO."+answerFragment.getQuestionNo());
    }

    /**
     * 设置解析
     *
     * @param url 解析图片地址
     */
    private void setAnalysis(final String url) {
        // url is final so the click listener can capture it and open the same image that is shown.
        mAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showBigPhotos(false, url);
            }
        });
        mAnalysis.setAnalysisContent(url);
    }

    private void showBigPhotos(boolean isDeleteShow, String url) {
        //打开大图
        ShowBigImageDialog showBigImageDialog = new ShowBigImageDialog();
        showBigImageDialog.setShowDeleteButton(isDeleteShow);
        showBigImageDialog.setImagePath(url);
        // If the fragment's context is not an AppCompatActivity, no FragmentManager is available
        // here and the dialog is not shown.
        if (answerFragment.getContext() instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) answerFragment.getContext()).getSupportFragmentManager();
            showBigImageDialog.show(fm, "ShowBigImageDialog");
            // VdsAgent is told about the dialog only when isRightClass matches the given class,
            // show signature and DialogFragment base.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/ShowBigImageDialog",
                    "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) showBigImageDialog, fm, "ShowBigImageDialog");
            }
        }
    }
}
