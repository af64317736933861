/*
 * Fetches the newbie achievement and then moves the user forward in the novice guide. The response
 * body is not read: any success records NEWBIE_STEP_2 in NoviceGuideConfigs and opens
 * SuperActivity, while a failure does nothing.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.activitys.TrialPromotionActivity;
import com.valdarex.appstudentclient.activitys.TrialResultActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;

/**
 * 试用最终结果
 */
public class TrialResultController {
    TrialResultActivity mActivity;

    public TrialResultController(TrialResultActivity activity) {
        mActivity = activity;
    }

    /**
     * 获取新手成就
     */
    public void getNoviciateAchieve() {
        StudentApi.getNoviciateAchieve(mActivity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                // The guide step is saved before the jump, so SuperActivity can read NEWBIE_STEP_2
                // when it starts.
                NoviceGuideConfigs.setNewbieTask(mActivity.getApplication(), NoviceGuideConfigs.NEWBIE_STEP_2);
                BaseController.jump2Activity(mActivity, SuperActivity.class, true);
            }

            @Override
            public void requestFailure() {
            }
        }, TrialPromotionActivity.class.getSimpleName());
    }
}
