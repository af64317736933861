/*
 * Loads the homework items of one homework book and filters them by submission state for the list
 * view. getQuestionList builds the request from the book's id plus the school and student ids of
 * its first homework, then sends LIST. On success it caches the returned bean and calls setData.
 * For ANSWERING, setData passes the view only unsubmitted items; for FINISHED, only submitted
 * ones.
 */
package com.valdarex.appstudentclient.modules.homework.presenter;

import com.valdarex.appstudentclient.modules.homework.contract.HomeworkListContract;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.homework.entity.request.HomeworkListRequestBody;
import com.valdarex.appstudentclient.modules.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;

import java.util.ArrayList;

public class HomeworkListPresenter extends HomeworkListContract.Presenter {

    /**
     * Holds the response from the last successful LIST request. setData reads it, so it must be
     * assigned before setData runs, as the success callback does.
     */
    private HomeworkBean mHomeworkBean;

    @Override
    public void getQuestionList(final HOMEWORK_STATUS homeworkStatus, HomeworkBean homeworkBean) {

        HomeworkListRequestBody homeworkListRequestBody = new HomeworkListRequestBody();
        // An empty homeworks list or a null first element sends ids of 0.
        if (homeworkBean.homeworks.isEmpty() || homeworkBean.homeworks.get(0)==null){
            homeworkListRequestBody.schoolId=0L;
            homeworkListRequestBody.studentId=0L;
        }else {
            homeworkListRequestBody.schoolId = homeworkBean.homeworks.get(0).schoolId;
            homeworkListRequestBody.studentId = homeworkBean.homeworks.get(0).studentId;
        }
        // The book id comes from the passed bean itself, not from its homework items, so it is set
        // even when the list is empty.
        homeworkListRequestBody.bookId = homeworkBean.id;

        sendRequest(new RequestParameter(HomeworkParameters.LIST, homeworkListRequestBody),
                new HttpCallBack<HomeworkBean>() {

                    @Override
                    public void requestSuccess(HomeworkBean homeworkBean) {
                        super.requestSuccess(homeworkBean);
                        mHomeworkBean = homeworkBean;
                        setData(homeworkStatus);
                    }
                });
    }

    /**
     * 创建作业题列表,封装数据
     * @param homeworkStatus
     */
    private void setData(HOMEWORK_STATUS homeworkStatus) {
        // Builds a fresh list on every call, so the view receives only the items that match this
        // request's status.
        ArrayList<HomeWorkItem> homeWorkQuestions =
                new ArrayList<>();
        // A status other than ANSWERING or FINISHED adds nothing, and the view then receives an
        // empty list.
        for (HomeWorkItem i : mHomeworkBean.homeworks) {
            if (homeworkStatus == HOMEWORK_STATUS.ANSWERING) {
                if (!i.submitFlag) {
                    homeWorkQuestions.add(i);
                }
            } else if (homeworkStatus == HOMEWORK_STATUS.FINISHED) {
                if (i.submitFlag) {
                    homeWorkQuestions.add(i);
                }
            }
        }
        mView.setQuestionList(homeWorkQuestions);
    }

}
