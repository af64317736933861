/*
 * Request body with a long school id and a string subject id.
 */
package com.valdarex.appstudentclient.model.homework;

public class KnowLedgePointRequestBody {
    public long schoolId;
    public String subjectBaseId;
}
