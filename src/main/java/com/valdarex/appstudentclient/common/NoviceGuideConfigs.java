/*
 * Tracks novice-guide state. It holds two process-wide flags read by LocalData: isExperience
 * suppresses saving in setStudent, and isNoviceGuide fixes the token in getAccessToken. The latest
 * completed newbie step is stored in SharedPreferences named after the current student's id, so
 * each student has separate progress. Both methods need LocalData.getStudent() to be non-null.
 */
package com.valdarex.appstudentclient.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.utils.StringUtils;

public class NoviceGuideConfigs {

    public static final String EXPERIENCE_TOKEN = "YOUR_EXPERIENCE_TOKEN"; // 体验学生的accessToken
    public static final String SHOW_DIALOG_GUIDE = "showGuideDialog"; // 显示指南对话框的控制开关
    public static final String SHOW_SIDEBAR_GUIDE = "showSideBarGuide"; // 显示侧边栏的开关
    public static final String NEWBIE_TASK_STEP = "newbieTaskStep"; // 新手指导标识
    public static final String NEWBIE_STEP_1 = "ClearTask"; // 清除任务
    public static final String NEWBIE_STEP_2 = "PK"; // pk对决
    public static final String FIRST_LOGIN_AFTER_TASK = "firstLoginAfterTask"; // 完成新手任务后第一次登录
    public static boolean isExperience = false; // 是否为体验学生
    public static boolean isNoviceGuide = false; // 是否为新手指导的作业

    /**
     * Returns true only when the stored step equals step exactly. Only the latest step is kept, so
     * if "PK" is stored, asking about NEWBIE_STEP_1 returns false.
     */
    public static boolean isNewbieTaskFinished(Context context, String step) {
        Student student = LocalData.getStudent();
        SharedPreferences preferences = context.getSharedPreferences(String.valueOf(student.getId()), Context.MODE_PRIVATE);
        String newbieTaskStep = preferences.getString(NEWBIE_TASK_STEP, "");
        if (StringUtils.isEmpty(newbieTaskStep)) {
            return false;
        } else if (newbieTaskStep.equals(step)) {
            return true;
        } else {
            return false;
        }
    }

    // 设置新手引导标识
    public static void setNewbieTask(Context context, String step) {
        Student student = LocalData.getStudent();
        SharedPreferences sharedPreferences = context.getSharedPreferences(String.valueOf(student.getId()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NEWBIE_TASK_STEP, step);
        // commit writes to disk before returning, so a following isNewbieTaskFinished reads the
        // new step.
        editor.commit();
    }
}
