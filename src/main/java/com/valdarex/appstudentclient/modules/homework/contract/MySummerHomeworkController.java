/*
 * Drives the homework analysis screen of one activity: it shows a loading dialog and requests the
 * analysis list. On success it either shows the no-data state or caches the answers in LocalData
 * and asks the activity to refresh.
 */
package com.valdarex.appstudentclient.modules.homework.contract;

import android.app.ProgressDialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.modules.homework.activity.MySummerHomeWorkActivity;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

public class MySummerHomeworkController {
    private MySummerHomeWorkActivity mActivity;

    public MySummerHomeworkController(MySummerHomeWorkActivity activity) {
        mActivity = activity;
    }


    public void requestGetHomeWorkAnalysisList() {
        // The dialog is passed to the API call as well as closed here in the success callback.
        final ProgressDialog dialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.loading_msg));
        FamilyApi.getInstance().requestGetHomeWorkAnalysisList(mActivity, dialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                DialogUtils.closeDialog(dialog);
                // A null result and an empty list both end in the no-data state, so nothing is
                // cached for them.
                if (object == null) {
                    mActivity.showNoData();
                } else {
                    // The result is cast unchecked and is expected to be a list of HomeworkAnswer.
                    List<HomeworkAnswer> homeworkAnswers = (ArrayList<HomeworkAnswer>) object;
                    if (homeworkAnswers.size() == 0) {
                        mActivity.showNoData();
                    } else {
                        // The answers are stored before refreshViews is called.
                        LocalData.getInstance(mActivity).setHomeworkAnswers(homeworkAnswers);
                        mActivity.refreshViews();
                    }

                }
            }
        });
    }
}
