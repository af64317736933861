/*
 * Links a question id to a tag id, together with an exam type, under a nativeId key. All four
 * fields are boxed, so any of them may be null.
 */
package com.valdarex.appstudentclient.beans;

public class TagQuestion {

	private Long nativeId;

	private Long tagId;

	private Long questionId;

	private Integer examType;

	public TagQuestion() {
	}

	/**
	 * Sets only nativeId; tagId, questionId and examType stay null.
	 */
	public TagQuestion(Long nativeId) {
		this.nativeId = nativeId;
	}

	public TagQuestion(Long nativeId, Long tagId, Long questionId, Integer examType) {
		this.nativeId = nativeId;
		this.tagId = tagId;
		this.questionId = questionId;
		this.examType = examType;
	}

	public Long getNativeId() {
		return nativeId;
	}

	public void setNativeId(Long nativeId) {
		this.nativeId = nativeId;
	}

	public Long getTagId() {
		return tagId;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Integer getExamType() {
		return examType;
	}

	public void setExamType(Integer examType) {
		this.examType = examType;
	}
}
