package com.valdarex.appstudentclient.utils;

import android.content.Context;

import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SlearnPlan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Test helper: keeps this week's plan of a task type in the session, as the home screen's plan
 * loader would (that loader is not in the sources; the task screens only read the plan).
 */
public final class PlanSession {
    private PlanSession() {
    }

    /** This week (Monday to Sunday) and its plan with a math part: its question ids, none done yet. */
    public static void save(Context context, int taskType, long planId, String mathIds) {
        SLearnPlanDetail plan = new SLearnPlanDetail();
        plan.setPlanId(planId);
        plan.setTaskType(taskType);
        plan.setWeekOfYear(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        SimpleDateFormat text = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date monday = day.getTime();
        day.add(Calendar.DAY_OF_MONTH, 6);
        Date sunday = day.getTime();
        plan.setStartDayOfWeek(text.format(monday));
        plan.setEndDayOfWeek(text.format(sunday));
        plan.setMathIds(mathIds);
        plan.setMathCount("0/" + mathIds.split(",").length + "/0");
        plan.clearEmptySubjectPlans();
        LocalData.getInstance(context).put("plan_" + taskType, plan);
        SlearnPlan week = new SlearnPlan();
        week.setStartDayOfWeek(monday);
        week.setEndDayOfWeek(sunday);
        LocalData.getInstance(context).put("plan_week", week);
    }
}
