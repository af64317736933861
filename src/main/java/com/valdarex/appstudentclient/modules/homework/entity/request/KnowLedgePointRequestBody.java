/*
 * Request body pairing a long school id with a String subjectBaseId.
 */
package com.valdarex.appstudentclient.modules.homework.entity.request;

public class KnowLedgePointRequestBody {

    /**
     * schoolId
     */
    public long schoolId;

    /**
     * subjectBaseId
     */
    public String subjectBaseId;

}
