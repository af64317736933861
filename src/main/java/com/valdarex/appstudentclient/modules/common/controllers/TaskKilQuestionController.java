/*
 * Asks the server how much of a learning plan task is finished and passes the FinishSLearnCount
 * result to the TaskKillQuestionActivity for display.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import com.valdarex.appstudentclient.beans.FinishSLearnCount;
import com.valdarex.appstudentclient.modules.exam.activity.TaskKillQuestionActivity;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;

public class TaskKilQuestionController {
    private TaskKillQuestionActivity mActivity;

    public TaskKilQuestionController(TaskKillQuestionActivity activity){
        mActivity=activity;
    }

    public void getSLearnFinishedCount(Long planId,int taskType){
        FamilyApi.getInstance().requestFinishLearnPlanCount(planId, taskType, mActivity, null, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                // A null response is ignored, so showFinishCount is not called and the activity
                // keeps its current display.
                if (object!=null){
                    FinishSLearnCount result = (FinishSLearnCount) object;
                    mActivity.showFinishCount(result);
                }
            }
        });
    }
}
