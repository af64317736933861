/*
 * Older student profile kept in the local cache after login, read from JSON with unknown
 * properties skipped. It holds identity and contact fields, the access token, school, grade and
 * class, year, device token, when the student joined the study plan, and level data. Boxed ids are
 * null when missing, while the primitive ids default to 0.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 旧版的学生信息（登录后保存在本地缓存里）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Student implements Serializable {

    /**
     * Primitive, so a missing id reads as 0.
     */
    private long id;
    /**
     * Stored with the profile, so whoever caches this object also caches the token.
     */
    private String accessToken;
    private String name;
    private String nickname;
    private String jikeNum;
    private String loginPhone;
    private String openIdQQ;
    /**
     * Separate from headImg; both are kept and either may be empty.
     */
    private String headimgurl;
    private String headImg;
    /**
     * Boxed, so a student without a school has null here.
     */
    private Long schoolId;
    private String schoolName;
    private Long gradeId;
    private String gradeName;
    /**
     * Primitive, unlike schoolId and gradeId, so a missing class is 0 and not null.
     */
    private long classId;
    private String className;
    private String year;
    /**
     * Token of this device as recorded in the profile.
     */
    private String deviceToken;
    /**
     * Null when the student has not joined a study plan.
     */
    private Date joinLearnPlanTime;
    /**
     * Null when the JSON carries no level data.
     */
    private SAchieveLevelExpVo sLevelExpVO;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJikeNum() {
        return jikeNum;
    }

    public void setJikeNum(String jikeNum) {
        this.jikeNum = jikeNum;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getOpenIdQQ() {
        return openIdQQ;
    }

    public void setOpenIdQQ(String openIdQQ) {
        this.openIdQQ = openIdQQ;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Long getGradeId() {
        return gradeId;
    }

    public void setGradeId(Long gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public Date getJoinLearnPlanTime() {
        return joinLearnPlanTime;
    }

    public void setJoinLearnPlanTime(Date joinLearnPlanTime) {
        this.joinLearnPlanTime = joinLearnPlanTime;
    }

    /**
     * Accessor names keep the lower-case s so the property name stays sLevelExpVO.
     */
    public SAchieveLevelExpVo getsLevelExpVO() {
        return sLevelExpVO;
    }

    public void setsLevelExpVO(SAchieveLevelExpVo sLevelExpVO) {
        this.sLevelExpVO = sLevelExpVO;
    }
}
