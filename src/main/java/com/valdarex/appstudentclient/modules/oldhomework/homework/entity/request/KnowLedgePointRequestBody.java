package com.valdarex.appstudentclient.modules.oldhomework.homework.entity.request;

/**
 * 描     述：KnowLedgePointRequestBody 知识点请求类
 */
public class KnowLedgePointRequestBody
{
    //学校ID
    public long schoolId;

    //科目ID
    public String subjectBaseId;
}
