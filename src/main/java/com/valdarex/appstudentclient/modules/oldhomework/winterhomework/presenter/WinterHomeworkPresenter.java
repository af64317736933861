/*
 * Loads the logged-in student's homework list for the homework view. It builds the same request as
 * WinterHomeworkListPresenter: the session's school and student ids with subject "1", sent to
 * GET_WORK.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter;

import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkRequestBody;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterHomeworkContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

import java.util.ArrayList;

public class WinterHomeworkPresenter extends WinterHomeworkContract.Presenter {

    public void loadHomework() {
        HomeworkRequestBody requestBody = new HomeworkRequestBody();
        requestBody.schoolId = SessionManager.getInstance(mContext).getStudentInfo().getSchoolId();
        // The cast narrows the session's school-student id to int, so values outside int range do
        // not arrive unchanged.
        requestBody.studentId = (int) SessionManager.getInstance(mContext).getStudentInfo().getSchoolStudentId();
        requestBody.subjectBaseId = "1";

        ApiRequest apiRequest = new ApiRequest(WinterHomeworkParameters.GET_WORK, requestBody);
        request(apiRequest, new ResponseCallback<ArrayList<HomeworkBean>>() {
            @Override
            public void onSuccess(ArrayList<HomeworkBean> homeworkRsqs) {
                mView.showHomeworks(homeworkRsqs);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                // The view is still called on failure, with null, after the base callback's own
                // failure handling has run.
                mView.showHomeworks(null);
            }
        });
    }
}
