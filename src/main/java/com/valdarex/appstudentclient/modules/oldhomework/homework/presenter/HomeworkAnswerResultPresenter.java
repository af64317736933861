/*
 * Loads a homework's graded result and converts it into Question beans for display.
 * loadAnswerResult sends the item's school, student, homework and book ids to the DETAIL endpoint.
 * On success it stores the response in answerResult and passes it to the view. getQuestions and
 * getQuestionIds read only that stored response, so before a successful load they return an empty
 * list and an empty string.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.presenter;

import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.model.homework.AnswerResultResponseBody;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkAnswerResultRequestBody;
import com.valdarex.appstudentclient.model.homework.HomeworkQuestion;
import com.valdarex.appstudentclient.modules.oldhomework.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.AnswerResultContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;

import java.util.ArrayList;

/**
 * 功能说明:习题详情逻辑处理
 */
public class HomeworkAnswerResultPresenter extends AnswerResultContract.Presenter {

    /**
     * Holds the last successful DETAIL response. Each success replaces it, and a failure leaves it
     * unchanged.
     */
    private AnswerResultResponseBody answerResult;

    public void loadAnswerResult(HomeWorkItem item) {
        HomeworkAnswerResultRequestBody body=new HomeworkAnswerResultRequestBody();
        body.schoolId=item.schoolId;
        body.studentId=item.studentId;
        body.homeworkId=item.homeworkId;
        body.bookId=item.bookId;
        // Only onSuccess is overridden, so failures get ResponseCallback's default handling and
        // the view is not told.
        request(new ApiRequest(HomeworkParameters.DETAIL, body), new ResponseCallback<AnswerResultResponseBody>() {
            @Override
            public void onSuccess(AnswerResultResponseBody data) {
                super.onSuccess(data);
                answerResult=data;
                mView.onAnswerResult(data);
            }
        });
    }

    public ArrayList<Question> getQuestions() {
        ArrayList<Question> mQuestions = new ArrayList<>();
        if(answerResult!=null){
            int index=0;
            for (HomeworkQuestion question:answerResult.questions){
                Question item=new Question();
                item.setAnswer(question.standardAnswer);
                // A non-empty HTML path is preferred over the image path, and either one is stored
                // through setContentImage.
                if (!TextUtils.isEmpty(question.contentHtmlPath)){
                    item.setContentImage(question.contentHtmlPath);
                }else {
                    item.setContentImage(question.contentImgPath);
                }
                item.setId(question.questionId);
                item.setQuestionType(question.questionType);
                item.setReviseAnswer(question.answer);
                item.setReviseAnswerImg(question.answerImgPath);
                item.setOptionCount(question.optionCount);
                //     0 未作答 1 对 2 错 3 选错
                if (question.status==0){
                    item.setReviseIsRight(2);
                }else if (question.status==1){
                    item.setReviseIsRight(1);
                }else if (question.status==2){
                    item.setReviseIsRight(0);
                }else if (question.status==3){//  1对 0错 2没批改
                    item.setReviseIsRight(2);
                }
                // index is the question's position in response order, starting at 0.
                item.setQuestionIndex(index);
                item.setIfRelated(0);
                item.setExamType(0);
                mQuestions.add(item);
                index++;
            }
        }
        return mQuestions;
    }

    public String getQuestionIds() {
        String ids="";
        if(answerResult!=null){
            for (HomeworkQuestion question:answerResult.questions){
                // For example, ids 11 and 12 produce "11,12," with a trailing comma.
                ids+=question.questionId+",";
            }
        }
        return ids;
    }
}
