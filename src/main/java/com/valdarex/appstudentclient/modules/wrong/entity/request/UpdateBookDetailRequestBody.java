/*
 * A Serializable request carrying a student's revised answer, as text and as an image path. It
 * also holds whether the answer is right and the homework, subject, grade and pool it belongs to.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

import java.io.Serializable;

public class UpdateBookDetailRequestBody implements Serializable {
	public int reviseIsRight;
	public  int sourceType;      //题目来源
	public String gradeBaseId;
	public String reviseAnswer;
	public long homeworkId;
	public String reviseAnswerImg;     //纠正答案的图片路径
	public long examQuestionId;     //校本题库问题id
	public String studentId;        //学生Id
	public String subjectBaseId;         //科目Id
	public int poolType;
}
