/*
 * Request body holding the English sentence sent for translation.
 */
package com.valdarex.appstudentclient.modules.worldtool.bean.request;

public class EnglishToChineseRequestBody {
    public String english;//需要翻译的句子
}
