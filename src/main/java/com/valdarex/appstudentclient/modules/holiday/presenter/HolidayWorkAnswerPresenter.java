/*
 * Loads one holiday-work question and submits the student's revised answer. loadQuestionInfo
 * stores the response in questionInfo, which submitAnswer later reads, so a load must succeed
 * before a submit. An objective answer is graded locally against the stored answer and sent at
 * once. For a subjective answer, local image paths are uploaded first through OssUploadManager,
 * the uploaded paths are written back into questionInfo, isUpdate is set, and submitAnswer runs
 * again to send. After a successful revise call, the server's revised answer, images and
 * correctness are copied into questionInfo and the view is re-rendered.
 */
package com.valdarex.appstudentclient.modules.holiday.presenter;

import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.model.holiday.RequestQuestionInfoBody;
import com.valdarex.appstudentclient.model.holiday.ResponseQuestionInfoBody;
import com.valdarex.appstudentclient.model.holiday.ReviseDetailResponseBody;
import com.valdarex.appstudentclient.model.wrong.UpdateBookDetailRequestBody;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.holiday.parameters.HolidayWorkParameters;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkAnswerContract;
import com.valdarex.appstudentclient.modules.recommend.parameters.RecommendParameters;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.FileTypeUtils;
import com.valdarex.appstudentclient.utils.OssUploadManager;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.LoadingDialog;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>暑假作业题目作答</p>
 */
public class HolidayWorkAnswerPresenter extends HolidayWorkAnswerContract.Presenter {

    /**
     * Replaced whole by a successful load and changed in place by the upload and revise steps, so
     * a post-submit re-render uses this same instance.
     */
    public ResponseQuestionInfoBody questionInfo = new ResponseQuestionInfoBody();

    /**
     * Reused for every submission; each submit reassigns the fields set in submitAnswer before
     * sending.
     */
    public UpdateBookDetailRequestBody reviseRequest = new UpdateBookDetailRequestBody();


    /**
     * Sends the question id with year and month. On failure the view gets null and questionInfo
     * keeps its previous value.
     */
    public void loadQuestionInfo(final long questionId,final String year,final String month) {
        RequestQuestionInfoBody requestQuestionInfoBody = new RequestQuestionInfoBody();
        requestQuestionInfoBody.questionId = questionId;
        requestQuestionInfoBody.year = year;
        requestQuestionInfoBody.month = month;
        request(new ApiRequest(HolidayWorkParameters.INFO, requestQuestionInfoBody), new ResponseCallback<ResponseQuestionInfoBody>() {
            @Override
            public void onSuccess(ResponseQuestionInfoBody body) {
                super.onSuccess(body);
                questionInfo = body;
                mView.showQuestionInfo(questionInfo);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                mView.showQuestionInfo(null);
            }
        }, DialogUtils.getLoadingDialog(mContext));
    }


    /**
     * <p>提交答案</p>
     */
    public void submitAnswer(int subjectId, int poolType) {
        // Proceeds only when an answer exists: revised answer text for objective questions,
        // revised image paths otherwise. With neither, the call does nothing.
        if (ImageUrlHelper.isObjectiveQuestion(questionInfo.getData().questionType) ? !TextUtils.isEmpty(questionInfo.getData().reviseAnswer) : !TextUtils.isEmpty(questionInfo.getData().reviseAnswerImgPath)) {
            // A subjective answer whose images are not yet uploaded takes the upload path first.
            // uploadImagesThenSubmit sets isUpdate to true and calls back here, and that call
            // falls through to the send branch, so isUpdate is what ends the recursion.
            if (questionInfo != null && !ImageUrlHelper.isObjectiveQuestion(questionInfo.getData().questionType)
                    && !questionInfo.getData().isUpdate) {
                uploadImagesThenSubmit(subjectId, poolType);
            } else {
                if (ImageUrlHelper.isObjectiveQuestion(questionInfo.getData().questionType)) {
                    try {
                        // A missing stored answer, or one that is a file path, cannot be compared
                        // as text, so the revision counts as correct (1).
                        if (TextUtils.isEmpty(questionInfo.getData().answer) || FileTypeUtils.isFilePath(questionInfo.getData().answer)) {
                            reviseRequest.reviseIsRight = 1;
                        } else {
                            // Takes the text after the last dot as the suffix. With no dot,
                            // lastIndexOf gives -1, so the whole answer becomes the suffix: "B"
                            // yields "B", which reaches the text comparison unless FileTypeUtils
                            // treats it as a media suffix.
                            String suffix = questionInfo.getData().answer.substring(questionInfo.getData().answer.lastIndexOf(".") + 1);
                            if (FileTypeUtils.isVideoSuffix(suffix) || FileTypeUtils.isImageSuffix(suffix)) {
                                reviseRequest.reviseIsRight = 1;
                            } else {
                                // Exact, case-sensitive comparison: stored "A" with revised "A"
                                // gives 1, while stored "A" with revised "a" gives 0.
                                if (TextUtils.equals(questionInfo.getData().answer, questionInfo.getData().reviseAnswer)) {
                                    reviseRequest.reviseIsRight = 1;
                                } else {
                                    reviseRequest.reviseIsRight = 0;
                                }
                            }

                        }

                    } catch (Exception e) {
                        // Any exception while inspecting the answer also counts the revision as
                        // correct.
                        reviseRequest.reviseIsRight = 1;
                    }

                } else {
                    // Subjective questions carry the value set during the upload step, which is 2.
                    reviseRequest.reviseIsRight = questionInfo.getData().reviseIsRight;
                }

                // Only one answer field is sent with content; the other is cleared to an empty
                // string, so a value from an earlier submission is not resent.
                if (ImageUrlHelper.isObjectiveQuestion(questionInfo.getData().questionType)) {
                    reviseRequest.reviseAnswer = questionInfo.getData().reviseAnswer;
                    reviseRequest.reviseAnswerImg = "";
                } else {
                    reviseRequest.reviseAnswer = "";
                    reviseRequest.reviseAnswerImg = questionInfo.getData().reviseAnswerImgPath;
                }
                // The school student id is turned into a string by concatenation; the grade comes
                // from the same session student info.
                reviseRequest.studentId = SessionManager.getInstance(mContext).getStudentInfo().getSchoolStudentId() + "";
                reviseRequest.sourceType = questionInfo.getData().examType;
                reviseRequest.examQuestionId = questionInfo.getData().questionId;
                reviseRequest.gradeBaseId = SessionManager.getInstance(mContext).getStudentInfo().getBaseGradeId();
                reviseRequest.subjectBaseId = subjectId + "";
                reviseRequest.poolType = poolType;
                request(new ApiRequest(RecommendParameters.REVISE, reviseRequest), new ResponseCallback<ReviseDetailResponseBody>() {
                    @Override
                    public void onSuccess(ReviseDetailResponseBody body) {
                        super.onSuccess(body);
                        // Only a non-null body with data updates questionInfo and re-renders. A
                        // failed send leaves isUpdate true, so a retry skips the upload.
                        if (body != null && body.getData() != null) {
                            questionInfo.getData().reviseAnswer = body.getData().getReviseAnswer();
                            questionInfo.getData().reviseAnswerImgPath = body.getData().getReviseAnswerImg();
                            questionInfo.getData().reviseIsRight = body.getData().getReviseIsRight();
                            mView.showQuestionInfo(questionInfo);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                }, DialogUtils.getLoadingDialog(mContext).withMessage("正在提交答案..."));
            }
        }
    }

    /**
     * Kept in a field so the upload callback can close it and a later upload can dismiss the
     * earlier one.
     */
    LoadingDialog loadingDialog;


    /**
     * <p>上传图片后提交</p>
     */
    private void uploadImagesThenSubmit(final int subjectId, final int poolType) {
        // Dismisses and drops any dialog left from an earlier upload before a new one is shown.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        loadingDialog = DialogUtils.getLoadingDialog(mContext).withMessage("正在上传图片...");

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Only entries without the answer-image path segment are uploaded; entries containing it
        // are treated as already uploaded.
        String imagePaths = removeAnswerImages(questionInfo.getData().reviseAnswerImgPath);

        // Nothing is left to upload, so the dialog closes, the answer is marked 2 with isUpdate
        // set, and submitAnswer sends straight away.
        if (TextUtils.isEmpty(imagePaths)) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            questionInfo.getData().reviseIsRight = 2;
            questionInfo.getData().isUpdate = true;
            submitAnswer(subjectId, poolType);
        } else {
            OssUploadManager.getInstance().uploadFiles(mContext, "answer", 1, imagePaths, new BaseCallback() {
                @Override
                public void callback(Object obj) {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    if (obj != null) {
                        List<OssPolicyListBean> list = (List<OssPolicyListBean>) obj;

                        // Matches each uploaded file back to its entry by suffix. An entry "a.jpg"
                        // whose upload returns a path ending in "a.jpg" is replaced in place, and
                        // entries not uploaded keep their position and value. set() does not
                        // change the list size, so the for-each keeps iterating.
                        List<String> currentList = new ArrayList<>(Arrays.asList(questionInfo.getData().reviseAnswerImgPath.split(",")));
                        for (OssPolicyListBean bean : list) {
                            for (String p : currentList) {
                                if (bean.getFilePath().endsWith(p)) {
                                    currentList.set(currentList.indexOf(p), bean.getFilePath());
                                }
                            }
                        }


                        // Rejoins the entries with commas in their original order, then flags the
                        // answer as uploaded so the recursive submitAnswer sends it.
                        questionInfo.getData().reviseAnswerImgPath = StringUtils.listToString(currentList, ",");
                        questionInfo.getData().reviseIsRight = 2;
                        questionInfo.getData().isUpdate = true;

                        submitAnswer(subjectId, poolType);
                    } else {
                        // A null result leaves isUpdate false, so the next submit tries the upload
                        // again.
                        ToastUtils2.show(mContext, "上传失败，请重新上传");
                    }

                }
            });
        }
    }

    /**
     * <p>去掉答案图片链接</p>
     */
    public String removeAnswerImages(String questionAnswerImg) {
        // Builds a comma list of the entries that lack the answer-image path segment.
        // "x.jpg,…/datas/img/answer/y.jpg,z.jpg" yields "x.jpg,z.jpg"; empty or null input yields
        // "".
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(questionAnswerImg)) {
            return sb.toString();
        }

        String[] answerImgArray = questionAnswerImg.split(",");

        for (int i = 0; i < answerImgArray.length; i++) {
            if (!answerImgArray[i].contains("datas/img/answer")) {
                sb.append(answerImgArray[i] + ",");
            }
        }
        // Drops the trailing comma. When every entry was filtered out, the buffer is empty and ""
        // is returned.
        return sb.length() > 1 ? sb.toString().substring(0, sb.length() - 1) : sb.toString();
    }

}
