package com.valdarex.baselibrary2.hybrid.interf;

/**
 * 账号获取接口
 */
public interface IHybridAccount {
    /**
     * 获取学生信息
     */
    String getStudentInfo();

    /**
     * 获取老师信息
     */
    String getTeacherInfo();

    /**
     * 获取成员信息
     */
    String getMemberInfo();

    /**
     * 获取机构学校信息
     */
    String getAccountSchool();

    /**
     * 获取曾经机构和学校信息
     */
    String getPastSchoolList();

    /**
     * 获取当前机构
     */
    String getCurrentInfo();

    /**
     * 获取地点信息
     */
    String getLocation();

    /**
     * 获取角标信息
     * @param type : 消息类型
     */
    int getMessageCount(int type);

    /**
     * 返回发布权限
     */
    String getPostList();
    /**
     * 获取web资源更新信息
     */
    String getWebResources();
}
