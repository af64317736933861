/*
 * Carries a school id string and a long student id.
 */
package com.valdarex.appstudentclient.model.wrong;

public class GetCollectionListRequestBody {
    public String schoolId;

    public long studentId;
}
