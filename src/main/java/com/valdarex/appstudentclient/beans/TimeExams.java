/*
 * Groups a list of Exam objects under a time string with a question count. The no-argument
 * constructor leaves the list and time null and the count at 0 until the setters fill them.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

public class TimeExams implements Serializable{
    private List<Exam> exams;
    private int questionCount;
    private String time;

    public TimeExams() {

    }

    public TimeExams(List<Exam> exams, int questionCount, String time) {
        this.exams = exams;
        // questionCount is stored as given and is not computed from exams, so the two can differ.
        this.questionCount = questionCount;
        this.time = time;
    }

    public List<Exam> getExams() {
        return exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
