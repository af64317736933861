/*
 * Request fields that identify a student's question to collect, by subject, source, school, grade
 * and class.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

public class CollectionNoteBookRequestBody {
	public int subjectBaseId;
	public long studentId;
	public int source;
	public long questionId;
	public String schoolId;
	public String gradeId;
	public String gradeBaseId;
	public String clzssId;
}
