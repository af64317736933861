/*
 * Holds a member's profile as read from JSON by Jackson 1.x, which skips unknown keys instead of
 * failing. Top-level values are reached through get/set accessors, and grouped settings sit in
 * three inner config types with public fields plus the static nested MenuConfigBean. Each method
 * gets or sets a single field, so no call order matters. A property missing from the input keeps
 * its Java default (0, false or null) unless a field initializer gives another value.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 会员信息类
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberInfo implements Serializable{

    //会员标志位
    private int memberFlag;

    private String name;

    private int hasAllRefund;

    //是否绑定学生家长
    private boolean isBindParent;

    //小微校区学校，是否显示教辅
    private boolean isSchoolBindAgency;
    //小微校区学校，是否显示在校系统
    private boolean isTZSchool;

    private SubjectConfig subjectConfig;

    private WinterBookConfig winterBookConfig;

    private int studentId;

    /**
     * This field and the next two have getters but no setters, so code holding a MemberInfo can
     * read them but not change them through this class.
     */
    private int id;

    private int schoolStudentId;

    /**
     * schoolId is a String here but an int in SubjectConfig, so comparing the two needs a
     * conversion.
     */
    private String schoolId;

    //消息提醒配置
    private MsgReminderConfigBean msgReminderConfig;

    /**
     * holidayWorkId defaults to 0, and nothing in this class ties it to hasHolidayWork, so callers
     * check the flag themselves before trusting the id.
     */
    private boolean hasHolidayWork;

    private int holidayWorkId;

    private MenuConfigBean menuConfig;

    /**
     * The begin and end times are stored as raw Strings with no parsing or checking; any
     * comparison as times is left to callers.
     */
    private String memberBeginTime;

    private String memberEndTime;

    private int memberExpireDays;

    private boolean isArea;

    public boolean isTZSchool() {
        return isTZSchool;
    }

    public void setTZSchool(boolean TZSchool) {
        isTZSchool = TZSchool;
    }

    public boolean isArea() {
        return isArea;
    }

    public void setArea(boolean area) {
        isArea = area;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing MemberInfo. Its single
     * flag is a public field read directly, with no accessors.
     */
    public class MsgReminderConfigBean implements Serializable{

        public boolean membershipExpiry;
    }

    public WinterBookConfig getWinterBookConfig() {
        return winterBookConfig;
    }

    public void setWinterBookConfig(WinterBookConfig winterBookConfig) {
        this.winterBookConfig = winterBookConfig;
    }

    /**
     * Every value here except isAnswerView is a String, stored without parsing or validation.
     * isAnswerView is false when unset.
     */
    public class WinterBookConfig implements Serializable{
        public String knowledgeBegin;
        public String knowledgeEnd;
        public boolean isAnswerView;
        public String answerViewDate;
        public String wrongBookViewDate;
        public String name;
        public String diaplayname;

    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public String getMemberBeginTime() {
        return memberBeginTime;
    }

    public void setMemberBeginTime(String memberBeginTime) {
        this.memberBeginTime = memberBeginTime;
    }

    public boolean isHasHolidayWork() {
        return hasHolidayWork;
    }

    public void setHasHolidayWork(boolean hasHolidayWork) {
        this.hasHolidayWork = hasHolidayWork;
    }

    public int getHolidayWorkId() {
        return holidayWorkId;
    }

    public void setHolidayWorkId(int holidayWorkId) {
        this.holidayWorkId = holidayWorkId;
    }

    public int getId() {
        return id;
    }

    public int getSchoolStudentId() {
        return schoolStudentId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * Boxes the primitive field, so the returned Integer is never null; 0 means the value was
     * never set or was sent as 0.
     */
    public Integer getMemberExpireDays() {
        return memberExpireDays;
    }

    public void setMemberExpireDays(int memberExpireDays) {
        this.memberExpireDays = memberExpireDays;
    }

    public MsgReminderConfigBean getMsgReminderConfig() {
        return msgReminderConfig;
    }

    public void setMsgReminderConfig(MsgReminderConfigBean msgReminderConfig) {
        this.msgReminderConfig = msgReminderConfig;
    }

    public boolean isBindParent() {
        return isBindParent;
    }

    public void setBindParent(boolean bindParent) {
        isBindParent = bindParent;
    }

    public boolean isSchoolBindAgency() {
        return isSchoolBindAgency;
    }

    public void setSchoolBindAgency(boolean schoolBindAgency) {
        isSchoolBindAgency = schoolBindAgency;
    }

    public SubjectConfig getSubjectConfig() {
        return subjectConfig;
    }

    public void setSubjectConfig(SubjectConfig subjectConfig) {
        this.subjectConfig = subjectConfig;
    }

    /**
     * subjectIds stays null when it is never assigned, so check it before iterating.
     */
    public class SubjectConfig implements Serializable{
        public int schoolId;
        public int studentId;
        public ArrayList<Integer> subjectIds;
    }

    public int getHasAllRefund() {
        return hasAllRefund;
    }

    public void setHasAllRefund(int hasAllRefund) {
        this.hasAllRefund = hasAllRefund;
    }

    public int getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(int memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MenuConfigBean getMenuConfig() {
        return menuConfig;
    }

    public void setMenuConfig(MenuConfigBean menuConfig) {
        this.menuConfig = menuConfig;
    }

    // 菜单配置
    public static class MenuConfigBean implements Serializable {

        /**
         * These two are typed Object, so Jackson stores whatever JSON value arrives (a number, a
         * string or null), and callers must check the runtime type before casting.
         */
        private Object schoolId;
        private Object studentId;
        private boolean rxlx;
        private boolean yxlx;
        private boolean wksp;
        private boolean sjxq;
        private boolean wd;
        private boolean wptf;
        /**
         * The only menu flag that starts true. If the input omits it, Jackson leaves this
         * initializer in place, while every other boolean here stays false.
         */
        private boolean cjfx = true;
        private boolean xm;

        public boolean isCjfx() {
            return cjfx;
        }

        public void setCjfx(boolean cjfx) {
            this.cjfx = cjfx;
        }

        public Object getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(Object schoolId) {
            this.schoolId = schoolId;
        }

        public Object getStudentId() {
            return studentId;
        }

        public void setStudentId(Object studentId) {
            this.studentId = studentId;
        }

        public boolean isRxlx() {
            return rxlx;
        }

        public void setRxlx(boolean rxlx) {
            this.rxlx = rxlx;
        }

        public boolean isYxlx() {
            return yxlx;
        }

        public void setYxlx(boolean yxlx) {
            this.yxlx = yxlx;
        }

        public boolean isWksp() {
            return wksp;
        }

        public void setWksp(boolean wksp) {
            this.wksp = wksp;
        }

        public boolean isSjxq() {
            return sjxq;
        }

        public void setSjxq(boolean sjxq) {
            this.sjxq = sjxq;
        }

        public boolean isWd() {
            return wd;
        }

        public void setWd(boolean wd) {
            this.wd = wd;
        }

        public boolean isWptf() {
            return wptf;
        }

        public void setWptf(boolean wptf) {
            this.wptf = wptf;
        }

        public boolean isXm() {
            return xm;
        }

        public void setXm(boolean xm) {
            this.xm = xm;
        }
    }
}
