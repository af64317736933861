/*
 * Holds one titled group of analysis paths with a current index that starts at zero, plus three
 * fixed title labels.
 */
package com.valdarex.appstudentclient.modules.wrong.entity;

import java.util.ArrayList;

public class AnalysisObject {
    public static final String XB_ANALYSIS="学霸解析";
    public static final String TEACHER_ANALYSIS="老师解析";
    public static final String JK_ANALYSIS="极课解析";
    public String analysisTitle;
    public ArrayList<String> analysisPaths=new ArrayList<>();
    public int index=0;
}
