/*
 * Loads one question's detail for the signed-in student, caches it, and submits the student's
 * revised answer for it. loadQuestionDetail sends a notebook-detail request built from the
 * session's student info and keeps the first result in questionDetail. submitRevise then either
 * uploads the revise images first or sends the revise request. The image branch goes through
 * uploadReviseImages, which fetches the storage policy, rewrites the image list in uploadAnswer
 * and calls submitRevise again. On success the cached detail is updated, a
 * QuestionReviseStatusChangedEvent is posted on RxBus and the view is refreshed, so
 * questionDetail, uploadAnswer and updateRequest are state shared across these calls.
 */
package com.valdarex.appstudentclient.modules.recommend.presenter;

import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.wrong.GetNoteBookDetailRequestBody;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.model.wrong.QuestionReviseStatusChangedEvent;
import com.valdarex.appstudentclient.model.wrong.UpdateBookDetailRequestBody;
import com.valdarex.appstudentclient.model.wrong.UpdateBookDetailResponseBody;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.recommend.parameters.RecommendParameters;
import com.valdarex.appstudentclient.modules.recommend.contract.AnswerContract;
import com.valdarex.appstudentclient.modules.recommend.fragment.AnswerFragment;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.FileTypeUtils;
import com.valdarex.appstudentclient.utils.OssUploadManager;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnswerPresenter extends AnswerContract.Presenter {

   /**
    * Once set, loadQuestionDetail hands this back without a request; setQuestionDetail ignores
    * null, so it can only be replaced, never cleared.
    */
   private QuestionDetailObject questionDetail;
   /**
    * One body is reused for every load, and the id fields are written only for non-zero ids, so an
    * id left unset keeps whatever an earlier call wrote.
    */
   private GetNoteBookDetailRequestBody noteBookRequest = new
           GetNoteBookDetailRequestBody();
   /**
    * Reused across submissions; reviseIsRight is written only in some branches of submitRevise, so
    * on the others it keeps its earlier value.
    */
   public UpdateBookDetailRequestBody updateRequest = new
           UpdateBookDetailRequestBody();
   /**
    * Seeded with the stored revise image path when a detail loads; uploadReviseImages later swaps
    * its image names for uploaded paths and sets its judgement to 2.
    */
   public UploadAnswerBean uploadAnswer = new UploadAnswerBean();

   /**
    * With a cached detail the view gets it at once and the arguments are ignored; otherwise a
    * request runs only when the session has student info.
    */
   public void loadQuestionDetail(final int subjectBaseId,long jkQuestionId,long wkQuestionId,boolean showLoadingDialog,String moduleTag) {
      if(questionDetail!=null){
         mView.onQuestionDetailLoaded(questionDetail);
      }else{
         // Without student info nothing is requested and the view is never called back.
         if(SessionManager.getInstance(mContext).getStudentInfo()!=null){
            noteBookRequest.studentId = SessionManager.getInstance(mContext)
                    .getStudentInfo().getId();
            // Zero means the id was not given; otherwise it is sent as text, e.g. 123 becomes
            // "123".
            if(jkQuestionId!=0){
               noteBookRequest.jkQuestionIds = jkQuestionId+"";
            }
            if(wkQuestionId!=0){
               noteBookRequest.paperQuestionIds = wkQuestionId+"";
            }
            noteBookRequest.schoolId =
                    SessionManager.getInstance(mContext).getStudentInfo()
                            .getSchoolId();
            if(moduleTag!=null){
               noteBookRequest.moduleTag=moduleTag;
            }
            ApiRequest request = new ApiRequest(NoteBookParameters.NOTE_BOOK_DETAIL, noteBookRequest);
            ResponseCallback<ArrayList<QuestionDetailObject>> callback =
                    new ResponseCallback<ArrayList<QuestionDetailObject>>() {
                       @Override
                       public void onSuccess(ArrayList<QuestionDetailObject> data) {
                          super.onSuccess(data);
                          // A null or empty list leaves the cache empty and the view uncalled;
                          // only the first element is used.
                          if(data!=null && !data.isEmpty()){
                             questionDetail = data.get(0);
                             // Kept as text, e.g. 5 becomes "5", for later use by the caller.
                             questionDetail.subjectBaseId = subjectBaseId+"";
                             uploadAnswer.setReviseAnswerImg(questionDetail.reviseAnswerImgPath);
                             mView.onQuestionDetailLoaded(questionDetail);
                          }
                       }

                       @Override
                       public void onFailure(int code) {
                          super.onFailure(code);
                          // Null tells the view the load failed.
                          mView.onQuestionDetailLoaded(null);
                       }
                    };
            if(showLoadingDialog){
               request(request,callback,DialogUtils.createLoadingDialog(mContext));
            }else{
               request(request,callback);
            }
         }
      }
   }

   /**
    * A subjective question that is not yet judged (reviseIsRight null) is routed through the image
    * upload first; every other case builds and sends the revise request directly.
    */
   public void submitRevise(final int subjectBaseId,int poolType) {
      if(questionDetail!=null && !ImageUrlHelper.isObjectiveQuestion(questionDetail.questionType) && questionDetail.reviseIsRight==null){
         uploadReviseImages(subjectBaseId,poolType);
      }else{
         // The school student id is sent here, whereas the load request uses getId().
         updateRequest.studentId = SessionManager.getInstance(mContext).getStudentInfo().getSchoolStudentId()+"";
         if(ImageUrlHelper.isObjectiveQuestion(questionDetail.questionType)){
            // With no typed answer, reviseIsRight is not written and keeps any earlier value.
            if(!TextUtils.isEmpty(uploadAnswer.getReviseAnswer())){
               // answers that are missing, links or media files count as right without comparing
               boolean needCompare = true;
               try {
                  if(!TextUtils.isEmpty(questionDetail.answer) && !FileTypeUtils.isUrl(questionDetail.answer)){
                     // The substring runs from after the last dot to the end of the answer. For an
                     // answer of "a.png" it yields "png". An answer without a dot yields the whole
                     // answer; any exception is treated by the catch as no comparison.
                     String suffix = questionDetail.answer.substring(questionDetail.answer.lastIndexOf(".")+1,questionDetail.answer.length());
                     if(FileTypeUtils.isImage(suffix) || FileTypeUtils.isVideo(suffix)){
                        needCompare = false;
                     }
                  }else {
                     needCompare = false;
                  }
               } catch (Exception e) {
                  needCompare = false;
               }
               if(!needCompare){
                  updateRequest.reviseIsRight = 1;
               }else{
                  // Exact text match: an answer "A" against a typed "a" gives 0.
                  if(TextUtils.equals(questionDetail.answer,uploadAnswer.getReviseAnswer())){
                     updateRequest.reviseIsRight = 1;
                  }else{
                     updateRequest.reviseIsRight = 0;
                  }
               }
            }
         }else{
            // Images without a judgement are sent with 2; a judgement already set on uploadAnswer
            // is sent as is.
            if(uploadAnswer.getReviseIsRight()==null && !TextUtils.isEmpty(uploadAnswer.getReviseAnswerImg())){
               updateRequest.reviseIsRight = 2;
            }else if(uploadAnswer.getReviseIsRight()!=null){
               updateRequest.reviseIsRight = uploadAnswer.getReviseIsRight();
            }
         }
         updateRequest.reviseAnswer = uploadAnswer.getReviseAnswer();
         updateRequest.reviseAnswerImg = uploadAnswer.getReviseAnswerImg();
         if(questionDetail!=null){
            updateRequest.sourceType = questionDetail.examType;
            updateRequest.examQuestionId = questionDetail.questionId;
         }
         updateRequest.gradeBaseId = SessionManager.getInstance(mContext)
                 .getStudentInfo().getBaseGradeId();
         updateRequest.subjectBaseId = subjectBaseId+"";
         updateRequest.poolType = poolType;
         // Pool type 3 needs the homework id, which is read from the view, so the view must be an
         // AnswerFragment in that case.
         if(poolType == 3){
            updateRequest.homeworkId = ((AnswerFragment)mView).getQuestionBean().getHomeworkId();
         }
         request(new ApiRequest(RecommendParameters.REVISE, updateRequest),
                 new ResponseCallback<UpdateBookDetailResponseBody>() {
                    @Override
                    public void onSuccess(UpdateBookDetailResponseBody data) {
                       super.onSuccess(data);
                       // A null body skips the cache update and the event, but the view is still
                       // handed the detail and refreshed.
                       if (data != null) {
                          questionDetail.reviseIsRight = data.reviseIsRight;
                          questionDetail.reviseAnswer = data.reviseAnswer;
                          questionDetail.reviseAnswerImgPath = data.reviseAnswerImg;
                          QuestionReviseStatusChangedEvent event = new QuestionReviseStatusChangedEvent();
                          // The long question id is narrowed to int for the event.
                          event.questionId = (int) questionDetail.questionId;
                          // Revised is true only for a non-null result other than 2, e.g. 1 or 0
                          // gives true, 2 or null gives false.
                          event.revised =
                                  data.reviseIsRight != null && data.reviseIsRight != 2;
                          RxBus.getDefault().post(event);
                       }
                       mView.onQuestionDetailLoaded(questionDetail);
                       mView.refreshDetail();
                    }

                    @Override
                    public void onFailure(int code) {
                       super.onFailure(code);
                    }
                 },
                 DialogUtils.createLoadingDialog(mContext).withMessage("正在提交答案..."));
      }
   }

   private void uploadReviseImages(final int subjectBaseId,final int poolType) {
      // Runs asynchronously; submitRevise returns before the upload path completes.
      OssUploadManager.getInstance().getOssPolicy(mContext, "answer", 1, new
              BaseCallback() {
         @Override
         public void callback(Object data) {
            if(data!=null){
               List<OssPolicyListBean> ossList = (List<OssPolicyListBean>) data;
               // The comma-joined names are split into a mutable list, e.g. "a.jpg,b.jpg" gives
               // two entries.
               List<String> imageList =
                       new ArrayList<>(Arrays.asList(uploadAnswer.getReviseAnswerImg().split(",")));
               // replace each local image name with its full uploaded path
               for (OssPolicyListBean oss : ossList) {
                  for (String path : imageList) {
                     // A name matches when a policy path ends with it, e.g. "dir/a.jpg" replaces
                     // "a.jpg"; set only overwrites an entry, so the list being iterated keeps its
                     // size.
                     if (oss.getFilePath().endsWith(path)) {
                        imageList.set(imageList.indexOf(path),
                                oss.getFilePath());
                     }
                  }
               }
               uploadAnswer.setReviseAnswerImg(StringUtils.listToString(imageList, ","));
               uploadAnswer.setReviseIsRight(2);
            } else {
               // With no policy data nothing is submitted and the view is not told.
               return;
            }
            // Set once the policy data is applied, so the resubmission takes the submit branch
            // rather than uploading again.
            questionDetail.reviseIsRight = 2;
            mView.refreshAnswer();
            // The second pass sees reviseIsRight as 2, not null, so it takes the submit branch
            // instead of uploading again.
            submitRevise(subjectBaseId,poolType);
         }
      });
   }

   public QuestionDetailObject getQuestionDetail() {
      return questionDetail;
   }

   public void setQuestionDetail(QuestionDetailObject questionDetail) {
      if(questionDetail!=null){
         this.questionDetail = questionDetail;
      }
   }

   /**
    * True when there is nothing new to submit: objective questions compare typed text with the
    * stored revise answer, others compare image paths, and an empty new value always counts as
    * unchanged.
    */
   public boolean isReviseUnchanged(){
      if(questionDetail==null || uploadAnswer==null){
        return true;
      }
      if(ImageUrlHelper.isObjectiveQuestion(questionDetail.questionType)){
         if(TextUtils.isEmpty(uploadAnswer.getReviseAnswer()) || TextUtils.equals(questionDetail.reviseAnswer,uploadAnswer.getReviseAnswer())){
            return true;
         }else {
            return false;
         }
      }else{
         if(TextUtils.isEmpty(uploadAnswer.getReviseAnswerImg()) || TextUtils.equals(questionDetail.reviseAnswerImgPath,uploadAnswer.getReviseAnswerImg())){
            return true;
         }else {
            return false;
         }
      }
   }
}
