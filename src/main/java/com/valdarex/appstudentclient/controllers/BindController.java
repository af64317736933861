/*
 * Looks up a student by number through LoginApi. On success it stores the student in LocalData and
 * opens CheckInfoActivity with a serializable summary. The activity's mBindFlag and openIdQQ
 * fields decide what follows. Flag 1 attaches openIdQQ unless the student already has one, flag 0
 * goes straight on, and any other flag stops after the student is stored. The callback is a single
 * field created with the controller and reused for every search.
 */
package com.valdarex.appstudentclient.controllers;

import android.os.Bundle;

import com.valdarex.appstudentclient.activitys.BindActivity;
import com.valdarex.appstudentclient.modules.main.activity.CheckInfoActivity;
import com.valdarex.appstudentclient.api.LoginApi;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.UserInfoTempBean;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

public class BindController {

    private BindActivity mActivity;

    public BindController(BindActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 按极课号搜索
     * 
     * @param studentNo
     *            极课号
     */
    public void searchByJikeNum(String studentNo) {
        // mBindFlag is read here when the request is sent, and the callback reads it again when
        // the response arrives.
        LoginApi.searchByJikeNum(studentNo, mActivity.mBindFlag, mActivity,
                BindActivity.class.getSimpleName(), null, mCallBack);
    }

    private HttpRequestCallBackInterface mCallBack = new HttpRequestCallBackInterface() {
        @Override
        public void requestSuccess(Object data) {
            // The cast expects LoginApi to deliver a Student. The student is stored before the
            // flag branch, so it is saved even when no navigation follows.
            Student student = (Student) data;
            LocalData.setStudent(student);
            Bundle bundle = new Bundle();
            // CheckInfoActivity (modules.main) reads the student as "studentInfo"
            UserInfoTempBean info = new UserInfoTempBean();
            info.setJkCode(student.getJikeNum());
            info.setStudentName(student.getName());
            info.setAvatar(student.getHeadImg());
            info.setPhone(student.getLoginPhone());
            UserInfoTempBean.StudentOrgVOBean org = new UserInfoTempBean.StudentOrgVOBean();
            org.setSchoolName(student.getSchoolName());
            org.setGradeName(student.getGradeName());
            org.setClzssName(student.getClassName());
            info.setStudentOrgVO(org);
            bundle.putSerializable("studentInfo", info);
            // With flag 1, a student who already has a non-empty openIdQQ gets a toast and stays
            // on this screen. Otherwise the activity's openIdQQ is set on this Student and also
            // added to the bundle before moving on.
            if (mActivity.mBindFlag == 1) {
                if (!StringUtils.isEmpty(student.getOpenIdQQ())) {
                    ToastUtils.ShowToastMessage(mActivity,
                            "该极课号已经绑定过QQ");
                } else {
                    student.setOpenIdQQ(mActivity.openIdQQ);
                    bundle.putInt("bindFlag", 1);
                    bundle.putString("openIdQQ", mActivity.openIdQQ);
                    BaseController.jump2Activity(mActivity,
                            CheckInfoActivity.class, bundle, true);
                }
            } else if (mActivity.mBindFlag == 0) {
                bundle.putInt("bindFlag", 0);
                BaseController.jump2Activity(mActivity, CheckInfoActivity.class,
                        bundle, true);
            }
        }

        @Override
        public void requestFailure() {
        }
    };

}
