/*
 * Paging request with page number and page size as plain ints.
 */
package com.valdarex.appstudentclient.model.holiday;

public class RequestReportInfo {


    /**
     * pageNum : 3
     * pageSize : 2
     */

    public int pageNum;
    public int pageSize;

}
