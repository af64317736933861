/*
 * Holds one analysis title, its list of paths and the index of the path now shown. The three
 * constants are the Chinese titles for the three analysis kinds.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.util.ArrayList;

public class AnalysisObject {
    public static final String XB_ANALYSIS = "学霸解析";
    public static final String TEACHER_ANALYSIS = "老师解析";
    public static final String JK_ANALYSIS = "极课解析";

    public String analysisTitle;
    /**
     * Starts empty. index defaults to 0, the first path.
     */
    public ArrayList<String> analysisPaths = new ArrayList<>();
    //当前显示的编号
    public int index = 0;
}
