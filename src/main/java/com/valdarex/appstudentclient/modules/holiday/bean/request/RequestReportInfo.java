/*
 * Page number and page size as public int fields for a paged request.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestReportInfo {

    public int pageNum;
    public int pageSize;
}
