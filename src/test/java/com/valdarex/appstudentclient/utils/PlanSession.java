package com.valdarex.appstudentclient.utils;

import android.content.Context;

import com.valdarex.appstudentclient.beans.SLearnPlanDetail;

/**
 * Test helper: keeps this week's plan of a task type in the session, as the home screen's plan
 * loader would (that loader is not in the sources; the task screens only read the plan).
 */
public final class PlanSession {
    private PlanSession() {
    }

    /** The math part of the plan: its question ids, none done yet. */
    public static void save(Context context, int taskType, long planId, String mathIds) {
        SLearnPlanDetail plan = new SLearnPlanDetail();
        plan.setPlanId(planId);
        plan.setTaskType(taskType);
        plan.setMathIds(mathIds);
        plan.setMathCount("0/" + mathIds.split(",").length + "/0");
        plan.clearEmptySubjectPlans();
        LocalData.getInstance(context).put("plan_" + taskType, plan);
    }
}
