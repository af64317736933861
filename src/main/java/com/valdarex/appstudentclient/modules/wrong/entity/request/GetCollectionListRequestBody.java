/*
 * Request naming the student and school whose collection list is fetched.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

public class GetCollectionListRequestBody {
	public long studentId;
	public String schoolId;
}
