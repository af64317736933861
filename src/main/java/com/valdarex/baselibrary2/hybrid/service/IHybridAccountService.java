/*
 * Declares the "account" bridge service: SERVER_NAME is its service string, and the ten ACTION_
 * strings are the actions a request may carry. There are ten handler methods, each taking the host
 * IHybrid, which also implements IHybridAccount's getters of the same kind that return strings,
 * together with the HybridRequest. The handlers return nothing, so any result has to travel back
 * through the request's callback, for example through HybridService's send methods. The interface
 * itself does no dispatching from action string to method.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;

/**
 * Fields in an interface are implicitly public static final, so these strings are constants even
 * without the final keyword.
 */
public interface IHybridAccountService {
    /**
     * 服务名
     */
    public static String SERVER_NAME = "account";

    /**
     * 获取学生信息
     */
    public static String ACTION_STUDENT_INFO = "studentInfo";
    /**
     * 获取老师信息
     */
    public static String ACTION_TEACHER_INFO = "teacherInfo";
    /**
     * 获取成员信息
     */
    public static String ACTION_MEMBER_INFO = "memberInfo";
    /**
     * 获取当前所在机构学校信息
     */
    public static String ACTION_SCHOOL = "school";
    /**
     * 获取该账号拥有的学校和机构
     */
    public static String ACTION_ACCOUNT_SCHOOLS = "accountSchools";
    /**
     * 获取当前机构属性信息
     */
    public static String ACTION_CURRENT_INFO = "currentOrg";
    /**
     * 获取地点
     */
    public static String ACTION_LOCATION = "location";
    /**
     * 获取信息状态数据
     */
    public static String ACTION_MESSAGE_COUNT = "getMessageCount";

    /**
     * 获取发布权限
     */
    public static String ACTION_POST_LIST = "posts";
    /**
     * 获取web资源信息
     */
    public static String ACTION_WEB_RESOURCES = "resources";

    /**
     * 获取学生信息
     *
     * @param request 请求参数
     */
    void getStudentInfo(IHybrid hybrid, HybridRequest request);

    /**
     * 获取老师信息
     *
     * @param request 请求参数
     */
    void getTeacherInfo(IHybrid hybrid, HybridRequest request);

    /**
     * 获取成员信息
     *
     * @param request 请求参数
     */
    void getMemberInfo(IHybrid hybrid, HybridRequest request);

    /**
     * 获取该账号机构和学校信息
     *
     * @param request 请求参数
     */
    void getAccountSchool(IHybrid hybrid, HybridRequest request);

    /**
     * 获取曾经学校列表
     *
     * @param request 请求参数
     */
    void getPastSchoolList(IHybrid hybrid, HybridRequest request);

    /**
     * 获取当前机构属性信息
     *
     * @param request 请求参数
     */
    void getCurrentInfo(IHybrid hybrid, HybridRequest request);

    /**
     * 获取地址
     */
    void getLocation(IHybrid hybrid, HybridRequest request);

    /**
     * 获取信息状态数据
     *
     * @param request 请求参数
     */
    void getMessageCount(IHybrid hybrid, HybridRequest request);

    /**
     * 获取发布权限
     */
    void getPostList(IHybrid hybrid, HybridRequest request);

    /**
     * 获取web资源信息
     */
    void getWebResources(IHybrid hybrid, HybridRequest request);
}
