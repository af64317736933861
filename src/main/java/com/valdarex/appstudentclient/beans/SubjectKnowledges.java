/*
 * Serializable holder that groups a list of Weak entries for weak knowledge points under a numeric
 * subject id. It is filled from JSON with unknown properties ignored, and the subject id reads 0
 * when absent.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectKnowledges implements Serializable {

	/**
	 * 知识点薄弱项名称
	 */
	private List<Weak> ckwList;

	/**
	 * 学科:数字代表不同的学科
	 *
	 */
	private int subjectBaseId;

	public List<Weak> getCkwList() {
		return ckwList;
	}

	public void setCkwList(List<Weak> ckwList) {
		this.ckwList = ckwList;
	}

	public int getSubjectBaseId() {
		return subjectBaseId;
	}

	public void setSubjectBaseId(int subjectBaseId) {
		this.subjectBaseId = subjectBaseId;
	}

}
