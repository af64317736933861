/*
 * Requests the logged-in student's homework list and passes it to the view, or passes null when
 * the request fails. The school and student ids come from the session's student info, and the
 * subject is fixed to "1".
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter;

import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkRequestBody;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterHomeworkListContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

import java.util.ArrayList;

public class WinterHomeworkListPresenter extends WinterHomeworkListContract.Presenter {
    public void loadHomeworkList() {
        HomeworkRequestBody requestBody = new HomeworkRequestBody();
        requestBody.schoolId = SessionManager.getInstance(mContext).getStudentInfo().getSchoolId();
        // The cast narrows the school-student id to int, so it must fit in int range to reach the
        // server unchanged.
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
                // The view gets null rather than an empty list, so showHomeworks must handle null.
                mView.showHomeworks(null);
            }
        });
    }
}
