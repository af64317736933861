/*
 * Pairs a list of Exam objects with a Subject and a flag marking the group as a task. The
 * constructor sets all three at once.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

public class HomeItemExams implements Serializable {
    private List<Exam> exams;
    private boolean isTask;
    private Subject subject;

    public HomeItemExams(List<Exam> exams, boolean isTask, Subject subject) {
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show through getExams.
        this.exams = exams;
        this.isTask = isTask;
        this.subject = subject;
    }

    public List<Exam> getExams() {
        return exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }

    public boolean isTask() {
        return isTask;
    }

    public void setIsTask(boolean task) {
        isTask = task;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }
}
