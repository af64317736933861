/*
 * Asks the server how many have finished the given plan and task type. Only a non-null result is
 * handed to the activity's showFinishCount; requestFailure is not overridden here.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.activitys.TaskWeakPracticeActivity;
import com.valdarex.appstudentclient.beans.FinishSLearnCount;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;

/**
 * 弱项精炼首页的请求：本周完成该任务的人数。
 */
public class TaskWeakPracticePresenter {
    private final TaskWeakPracticeActivity mActivity;

    public TaskWeakPracticePresenter(TaskWeakPracticeActivity activity) {
        mActivity = activity;
    }

    public void loadFinishCount(Long planId, int taskType) {
        FamilyApi.getInstance().requestFinishLearnPlanCount(planId, taskType, mActivity, null, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                if (object != null) {
                    mActivity.showFinishCount((FinishSLearnCount) object);
                }
            }
        });
    }
}
