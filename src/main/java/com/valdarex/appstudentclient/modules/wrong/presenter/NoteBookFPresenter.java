/*
 * Loads two things for a notebook screen: an integer passed to selectClassify, and the student's
 * classify list passed to showClassifies. Both requests send any failure to showError.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.model.wrong.ClassifyInfoBean;
import com.valdarex.appstudentclient.model.wrong.NoteBookClassifyRequestBody;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookFContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

import java.util.List;

public class NoteBookFPresenter extends NoteBookFContract.Presenter {

    @Override
    public void loadUsers() {
        // The request carries no body, and the Integer result goes to the view as is.
        ApiRequest apiRequest = new ApiRequest(NoteBookParameters.NOTE_BOOK_USERS, null);
        request(apiRequest, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                mView.selectClassify(integer);
            }
            @Override
            public void onError(int code) {
                mView.showError();
            }
        });
    }

    public void loadClassify() {
        NoteBookClassifyRequestBody noteBookClassifyRequestBody = new NoteBookClassifyRequestBody();
        // When there is no user info the body is sent with its ids unset.
        UserInfoBean userInfo = SessionManager.getInstance(mContext).getUserInfo();
        if (userInfo != null) {
            noteBookClassifyRequestBody.schoolId = userInfo.getSchoolId();
            noteBookClassifyRequestBody.studentId = userInfo.getSchoolStudentId();
            noteBookClassifyRequestBody.gradeBaseId = userInfo.getBaseGradeId();
        }
        // Only this request shows a loading dialog. loadUsers runs without one.
        request(new ApiRequest(NoteBookParameters.NOTE_BOOK_CLASSIFY, noteBookClassifyRequestBody), new ResultCallback<List<ClassifyInfoBean>>() {
            @Override
            public void onSuccess(List<ClassifyInfoBean> data) {
                mView.showClassifies(data);
            }
            @Override
            public void onError(int code) {
                mView.showError();
            }
        },DialogUtils.createLoadingDialog(mContext));
    }

}
