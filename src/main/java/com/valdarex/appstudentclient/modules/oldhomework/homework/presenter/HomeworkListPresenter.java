/*
 * Fetches one book's homework list and filters it by submission state. loadHomeworks builds the
 * request from the bean passed in. On success it stores the response in homeworkBean and calls
 * filterHomeworks, which keeps unsubmitted items for ANSWERING and submitted ones for FINISHED,
 * then hands the result to the view's onHomeworkListLoaded. Any other status sends the view an
 * empty list.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.presenter;

import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.model.homework.HomeworkListRequestBody;
import com.valdarex.appstudentclient.modules.oldhomework.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.HomeworkListContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;

import java.util.ArrayList;

/**
 * <p/>
 * 功能说明:作业列表逻辑处理
 */
public class HomeworkListPresenter extends HomeworkListContract.Presenter {

    private HomeworkBean homeworkBean;

    /**
     * An empty bean.homeworks or a null first entry falls back to ids 0.
     */
    public void loadHomeworks(final HOMEWORK_STATUS status,HomeworkBean bean) {
        HomeworkListRequestBody body=new HomeworkListRequestBody();
        if (bean.homeworks.isEmpty() || bean.homeworks.get(0)==null){
            body.schoolId=0L;
            body.studentId=0L;
        }else {
            // School and student ids come only from the first homework, while bookId comes from
            // the bean's own id.
            body.schoolId=bean.homeworks.get(0).schoolId;
            body.studentId=bean.homeworks.get(0).studentId;
        }
        body.bookId=bean.id;
        request(new ApiRequest(HomeworkParameters.LIST, body), new ResponseCallback<HomeworkBean>() {
            @Override
            public void onSuccess(HomeworkBean data) {
                super.onSuccess(data);
                homeworkBean=data;
                // status is final so the anonymous callback can use it when the response arrives.
                filterHomeworks(status);
            }
        });
    }

    private void filterHomeworks(HOMEWORK_STATUS status){
        ArrayList<HomeWorkItem> homeworks=new ArrayList<>();
        for (HomeWorkItem item:homeworkBean.homeworks){
            if (status == HOMEWORK_STATUS.ANSWERING) {// false需要做, true已提交
                if (item.submitFlag==false) homeworks.add(item);
            } else if (status == HOMEWORK_STATUS.FINISHED) {
                if (item.submitFlag==true)homeworks.add(item);
            }
        }
        mView.onHomeworkListLoaded(homeworks);
    }
}
