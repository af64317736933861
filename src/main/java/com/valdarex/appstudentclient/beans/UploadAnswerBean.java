/*
 * Holds one student answer for upload: ids for the question and the revise record, answer text and
 * image, correctness, time spent, and an optional knowledge id. Equality and hashing depend on
 * questionId alone. In hash-based collections, a later answer to the same question therefore
 * counts as a duplicate of an earlier one.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the stream id is computed from the class shape, so adding or
 * changing fields changes it.
 */
@SuppressWarnings("serial")
public class UploadAnswerBean implements Serializable {
	/**
	 * 易错记录ID,试卷页进入为０,错题本进入为错题的revieWID
	 */
	private long reviseId;
	/**
	 * 题目ID,为云库中题目ID
	 */
	private long questionId;
	/**
	 * 学生答案替换字符集合9_9
	 */
	private String reviseAnswer ="";
	/**
	 * 学生答案图片
	 */
	private String reviseAnswerImg ="";

	/**
	 * 是否正确 0错 1对
	 */
	private Integer reviseIsRight;
	/**
	 * 解答时间
	 */
	private long reviseSpendTime;

	/**
	 * 变式题是的知识点id
	 */
	private Long knowledgeId;




	public long getReviseId() {
		return reviseId;
	}
	public void setReviseId(long reviseId) {
		this.reviseId = reviseId;
	}
	public long getQuestionId() {
		return questionId;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public String getReviseAnswer() {
		return reviseAnswer;
	}
	public void setReviseAnswer(String reviseAnswer) {
		this.reviseAnswer = reviseAnswer;
	}
	public String getReviseAnswerImg() {
		return reviseAnswerImg;
	}
	public void setReviseAnswerImg(String reviseAnswerImg) {
		this.reviseAnswerImg = reviseAnswerImg;
	}
	public Integer getReviseIsRight() {
		return reviseIsRight;
	}
	public void setReviseIsRight(Integer reviseIsRight) {
		this.reviseIsRight = reviseIsRight;
	}
	public long getReviseSpendTime() {
		return reviseSpendTime;
	}
	public void setReviseSpendTime(long reviseSpendTime) {
		this.reviseSpendTime = reviseSpendTime;
	}


	public Long getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Long knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	/**
	 * Hashes only questionId, which keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		return (int) Long.valueOf(this.questionId).hashCode();
	}

	/**
	 * Two beans are equal when both are exactly this class and share a questionId; answer text,
	 * correctness and time are ignored. For example, two answers to question 42 with different
	 * texts are equal, so HashSet.add keeps the first and rejects the second.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj == null || this.getClass() != obj.getClass()) {
			ret = false;
		} else if (this == obj) {
			ret = true;
		} else {
			UploadAnswerBean temp = (UploadAnswerBean) obj;
			//questionId 相等时判断为同一个对象
			if (this.questionId == temp.getQuestionId()) {
				ret = true;
			}
		}
		return ret;
	}
}
