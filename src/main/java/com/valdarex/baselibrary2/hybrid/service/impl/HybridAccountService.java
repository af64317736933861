/*
 * Answers account-related calls from the web page by dispatching on the request's action string to
 * one handler per action. Each handler reads its value from the IHybrid host and passes it, with
 * the same request, to sendSuccessResponse from HybridService. Only getMessageCount reads a
 * request parameter; every other handler forwards the host's value unchanged. Actions are matched
 * with exact, case-sensitive comparison, and an unknown action gets a failure carrying
 * NaErrorCode.ERROR_ACTION, so each call yields exactly one response.
 */
package com.valdarex.baselibrary2.hybrid.service.impl;

import android.text.TextUtils;

import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.IHybridAccountService;

public class HybridAccountService extends HybridService implements IHybridAccountService {

    /**
     * The action string picks the handler, e.g. "posts" goes to getPostList. TextUtils.equals
     * treats a null action as unequal to every name, so a missing action also reaches the
     * ERROR_ACTION branch. A new action needs both a branch here and a handler below.
     */
    public void hybrid(IHybrid hybrid, HybridRequest request) {

        if (TextUtils.equals(request.getAction(), "teacherInfo")) {
            getTeacherInfo(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "school")) {
            getAccountSchool(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "accountSchools")) {
            getPastSchoolList(hybrid, request);
        }else if (TextUtils.equals(request.getAction(), "resources")) {
            getWebResources(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "posts")){
            getPostList(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "currentOrg")){
            getCurrentInfo(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "location")){
            getLocation(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "studentInfo")){
            getStudentInfo(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "memberInfo")){
            getMemberInfo(hybrid, request);
        } else if (TextUtils.equals(request.getAction(), "getMessageCount")){
            getMessageCount(hybrid, request);
        } else {
            sendFailedResponse(request, NaErrorCode.ERROR_ACTION);
        }

    }

    /**
     * The host's return value is sent as the success payload without any check, and the same holds
     * for the other getters below.
     */
    @Override
    public void getTeacherInfo(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getTeacherInfo());
    }

    @Override
    public void getAccountSchool(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getAccountSchool());
    }

    @Override
    public void getPastSchoolList(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getPastSchoolList());
    }

    @Override
    public void getWebResources(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getWebResources());
    }

    @Override
    public void getPostList(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getPostList());
    }

    @Override
    public void getCurrentInfo(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getCurrentInfo());
    }

    @Override
    public void getLocation(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getLocation());
    }

    @Override
    public void getStudentInfo(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getStudentInfo());
    }

    @Override
    public void getMemberInfo(IHybrid hybrid, HybridRequest request) {
        sendSuccessResponse(request, hybrid.getMemberInfo());
    }

    /**
     * A type of 0 is rejected with a failure message and the host is not asked. Any other integer
     * is forwarded, e.g. type 3 replies with the result of hybrid.getMessageCount(3).
     */
    @Override
    public void getMessageCount(IHybrid hybrid, HybridRequest request) {
        int type = request.getParamForInt("type");
        if (type == 0) {
            sendFailedResponse(request, "type is invalid");
        } else {
            sendSuccessResponse(request, hybrid.getMessageCount(type));
        }
    }

}
