/*
 * Describes an exam subject for a school and grade, plus a list of linked school subjects. Only
 * hasNewExam has accessors; all other fields are public and are read and written directly.
 */
package com.valdarex.appstudentclient.beans;

import java.util.List;

public class SubjectInfo {
    public int id;
    public String examSubjectName;
    public int examSubjectValue;
    public int schoolId;
    public int baseGradeValue;
    public int status;
    public boolean deleted;
    public boolean prompt;
    public List<Subject> subjects;
    public boolean hasNewExam;

    public boolean isHasNewExam() {
        return hasNewExam;
    }

    public void setHasNewExam(boolean hasNewExam) {
        this.hasNewExam = hasNewExam;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing SubjectInfo.
     */
    class Subject { //  关联学校科目
        public String schoolSubjectName;
        public int baseSubjectValue;
        public int id;
        public int clzsses;
        public int status;
        public int sort;
        public int schoolId;
        public int gradeId;
        public String baseSubjectName;
    }
}
