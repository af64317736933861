/*
 * Holds the English text to translate.
 */
package com.valdarex.appstudentclient.model.worldtool;

public class EnglishToChineseRequestBody {
    public String english;
}
