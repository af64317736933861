/*
 * Loads the student's homework list. The school and student ids come from the locally stored
 * student, and the request goes to GET_WORK. The result, or null on failure, is passed to the
 * view's setHomeworkList.
 */
package com.valdarex.appstudentclient.modules.winterhomework.presenter;

import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterHomeworkListContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.winterhomework.entity.request.HomeworkRequestBody;
import com.valdarex.appstudentclient.modules.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.utils.LocalData;

import java.util.ArrayList;

public class WinterHomeworkListPresenter extends WinterHomeworkListContract.Presenter {
    @Override
    public void getHomework() {
        HomeworkRequestBody homeworkRequestBody = new HomeworkRequestBody();
        homeworkRequestBody.schoolId = LocalData.getInstance(mContext).getStudent().getSchoolId();
        // The school student id is narrowed to int, so a value outside the int range changes
        // before it is sent.
        homeworkRequestBody.studentId =
                (int) LocalData.getInstance(mContext).getStudent().getSchoolStudentId();
        // The subject id is fixed at "1" for every request.
        homeworkRequestBody.subjectBaseId = "1";
        sendRequest(new RequestParameter(WinterHomeworkParameters.GET_WORK, homeworkRequestBody),
                new HttpCallBack<ArrayList<HomeworkBean>>() {
                    @Override
                    public void requestSuccess(ArrayList<HomeworkBean> object) {
                        mView.setHomeworkList(object);
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        super.requestFailure(errorCode);
                        // A failure is reported as a null list, so the view must handle null as
                        // well as an empty list.
                        mView.setHomeworkList(null);
                    }
                });
    }

}
