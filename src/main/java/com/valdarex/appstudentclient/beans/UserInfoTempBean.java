/*
 * Serializable holder for a student looked up by code. It holds the code, name, avatar, phone and
 * QQ open id, plus a nested object with school, grade and class names. The nested bean is also
 * Serializable, so serializing this object carries the nested one along.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 按极课号查到的学生信息（激活、找回密码时用）
 */
public class UserInfoTempBean implements Serializable {
    private String jkCode; // 极课号
    private String studentName;
    private String avatar;
    private String phone;
    private String openIdQQ;
    /**
     * Stays null until set, so readers must check it before reading the school, grade or class
     * names.
     */
    private StudentOrgVOBean studentOrgVO; // 所在学校、年级、班级

    public String getJkCode() {
        return jkCode;
    }

    public void setJkCode(String jkCode) {
        this.jkCode = jkCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public StudentOrgVOBean getStudentOrgVO() {
        return studentOrgVO;
    }

    public void setStudentOrgVO(StudentOrgVOBean studentOrgVO) {
        this.studentOrgVO = studentOrgVO;
    }

    /**
     * Static nested class, so it can be created without an outer UserInfoTempBean instance. It
     * holds only the three name strings.
     */
    public static class StudentOrgVOBean implements Serializable {
        private String schoolName;
        private String gradeName;
        /**
         * The accessors follow this exact spelling, so any name-based mapping expects clzssName.
         */
        private String clzssName;

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClzssName() {
            return clzssName;
        }

        public void setClzssName(String clzssName) {
            this.clzssName = clzssName;
        }
    }
}
