/*
 * Serializable holder for the logged-in user. It carries account fields (id, codes, names,
 * contact, avatar, gender, device token) and school, grade and class fields, and keeps the raw
 * school-student object as an untyped map. Every field is set and read only through plain
 * accessors, with no checks and no derived values.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 登录用户信息（账号与在校学生信息）
 */
public class UserInfoBean implements Serializable {

    /**
     * This is a primitive long, so an unset account id reads 0.
     */
    private long id; // 账号id
    /**
     * The field name starts with capitals, so any property name a bean-based mapper derives comes
     * from the getJKCode and setJKCode accessors, and renaming either side can change that name.
     */
    private String JKCode; // 极课号
    private String loginName;
    private String nickname;
    private String realName;
    private String avatar;
    private String phone;
    private String openIdQQ;
    private String gender;
    /**
     * This is a primitive long defaulting to 0, while schoolId, gradeId, baseGradeId and classId
     * are strings, so compare each id only with values of its own type.
     */
    private long schoolStudentId; // 在校学生id
    /**
     * This is a string id, unlike the long ids above, so it can be null or empty, and any numeric
     * comparison needs parsing first.
     */
    private String schoolId;
    private String schoolName;
    private String schoolYear;
    private String gradeId;
    private String gradeName;
    private String baseGradeId; // 年级基准id
    private String classId;
    private String className;
    private String deviceToken;
    /**
     * Values are untyped Objects, so readers must cast each entry and check for null, both for the
     * map itself and for any missing key.
     */
    private java.util.Map<String, Object> schoolStudentInfoBO; // 在校学生信息，未绑定学校时为空

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJKCode() {
        return JKCode;
    }

    public void setJKCode(String JKCode) {
        this.JKCode = JKCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenIdQQ() {
        return openIdQQ;
    }

    public void setOpenIdQQ(String openIdQQ) {
        this.openIdQQ = openIdQQ;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getSchoolStudentId() {
        return schoolStudentId;
    }

    public void setSchoolStudentId(long schoolStudentId) {
        this.schoolStudentId = schoolStudentId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getBaseGradeId() {
        return baseGradeId;
    }

    public void setBaseGradeId(String baseGradeId) {
        this.baseGradeId = baseGradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show in this bean.
     */
    public java.util.Map<String, Object> getSchoolStudentInfoBO() {
        return schoolStudentInfoBO;
    }

    /**
     * Stores the given reference as is, without a copy; null is accepted.
     */
    public void setSchoolStudentInfoBO(java.util.Map<String, Object> schoolStudentInfoBO) {
        this.schoolStudentInfoBO = schoolStudentInfoBO;
    }

}
