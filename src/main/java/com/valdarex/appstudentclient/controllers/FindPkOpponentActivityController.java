/*
 * Asks the server for a PK opponent for the activity's current weak knowledge point and hands the
 * result back to FindPkOpponentActivity.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.activitys.FindPkOpponentActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.GetCraftResponseBean;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;

/**
 * 查找PK对手中
 */
public class FindPkOpponentActivityController {
    FindPkOpponentActivity activity;

    public FindPkOpponentActivityController(FindPkOpponentActivity activity) {
        this.activity = activity;
    }

    public void findPkOpponent(Boolean useRobot) {
        // The knowledge id and name come from activity.weak, which must be set before this call.
        // useRobot is passed through unchanged.
        StudentApi.getCraft(activity.weak.getKnowledgeId(), activity.weak.getKnowledgeName(), 2, useRobot, activity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                activity.getCraftResponseBean = (GetCraftResponseBean) object;
                // The bean is stored on the activity even when null, but setPkOpponentInfo runs
                // only for a non-null bean.
                if (activity.getCraftResponseBean != null) {
                    activity.setPkOpponentInfo();
                }
            }

            @Override
            public void requestFailure() {

            }
        },null);
    }
}
