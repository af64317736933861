/*
 * Holds notebook questions split into two lists of ExamOrTagResult, one under exams and one under
 * tags. Jackson fills both through the setters and skips unknown JSON fields.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedNoteBookQuestions implements Serializable {
    private ArrayList<ExamOrTagResult> exams;
    private ArrayList<ExamOrTagResult> tags;

    public ArrayList<ExamOrTagResult> getExams() {
        return exams;
    }

    public void setExams(ArrayList<ExamOrTagResult> exams) {
        this.exams = exams;
    }

    public ArrayList<ExamOrTagResult> getTags() {
        return tags;
    }

    public void setTags(ArrayList<ExamOrTagResult> tags) {
        this.tags = tags;
    }
}
