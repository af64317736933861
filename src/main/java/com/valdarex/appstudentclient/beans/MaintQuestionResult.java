/*
 * Represents one entry of the error-question feedback a student submits: the question id, a record
 * id, the chosen tag ids as one string, and the student id. The long fields default to 0 when
 * unset, and maintTagIds is not parsed or checked here.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 保存提交错题反馈集合中的其中一个实体类
 *
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintQuestionResult implements Serializable {
    private long examQuestionId; //精题Id
    private long id; //考试Id
    private String maintTagIds; //检测标签Ids
    private long studentId; //学生Id

    public long getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(long examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMaintTagIds() {
        return maintTagIds;
    }

    public void setMaintTagIds(String maintTagIds) {
        this.maintTagIds = maintTagIds;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
