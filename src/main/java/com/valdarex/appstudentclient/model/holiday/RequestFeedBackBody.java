package com.valdarex.appstudentclient.model.holiday;

/**
 * Public fields whose names match the JSON keys in the sample above. mobile is absent from the
 * sample but is still sent.
 */
public class RequestFeedBackBody {


    /**
     * address : 半拉
     * clazzName : 半拉
     * consignee : 半拉
     * gradeName : 半拉
     * note : 攻略和
     * schoolName : 不合格索
     */

    public String address;
    public String clazzName;
    public String consignee;
    public String gradeName;
    public String mobile;
    public String note;
    public String schoolName;

}
