/*
 * Loads the craft-growth data for the activity's subjectBaseId and passes it back to
 * TrialPromotionActivity. A null result calls initCraftResult instead of setCraftResult; a failed
 * request changes nothing.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.activitys.TrialPromotionActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.CraftResult;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;

public class TrialPromotionActivityController {
    TrialPromotionActivity activity;

    public TrialPromotionActivityController(TrialPromotionActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取技艺成长情况
     */
    public void getCraftResult() {
        StudentApi.getIncreaseInfoOfCraft(activity.subjectBaseId, activity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                // A successful request can still return no data; that case goes to initCraftResult
                // rather than casting null.
                if (result == null) {
                    activity.initCraftResult();
                } else {
                    CraftResult craftResult = (CraftResult) result;
                    activity.setCraftResult(craftResult);
                }
            }

            @Override
            public void requestFailure() {

            }
        }, null);
    }
}
