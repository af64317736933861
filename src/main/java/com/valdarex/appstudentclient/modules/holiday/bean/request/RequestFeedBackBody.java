/*
 * Public String fields: delivery contact and address details, school class names, and a note.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestFeedBackBody {

    public String address;
    public String clazzName;
    public String consignee;
    public String gradeName;
    public String mobile;
    public String note;
    public String schoolName;
}
