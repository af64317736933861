/*
 * Loads the homework analysis answer list for the summer homework screen and hands the outcome
 * back to that screen. The controller keeps the activity it was built with.
 * requestGetHomeWorkAnalysisList shows a loading dialog and passes both the dialog and a callback
 * to FamilyApi. In the callback it closes the dialog, then either tells the activity there is no
 * data, or stores the list in LocalData and asks the activity to redraw.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.contract;

import android.app.ProgressDialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.MySummerHomeWorkActivity;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描     述：MySummerHomeworkController控制器
 */
public class MySummerHomeworkController
{

    //界面层
    private MySummerHomeWorkActivity mActivity;

    public MySummerHomeworkController(MySummerHomeWorkActivity activity)
    {
        mActivity = activity;
    }

    //获取作业分析答案列表
    public void requestGetHomeWorkAnalysisList()
    {
        // The same dialog goes into the API call and is also closed in requestSuccess; the
        // callback overrides only requestSuccess.
        final ProgressDialog dialog = ProgressDialog.show(
                mActivity, "", mActivity.getString(R.string.loading_msg));

        FamilyApi.getInstance().requestGetHomeWorkAnalysisList(mActivity, dialog,
                new HttpCallBack()
                {
                    @Override
                    public void requestSuccess(Object object)
                    {
                        DialogUtils.closeDialog(dialog);

                        // A null result and an empty list (checked below) both end at showNoData,
                        // and neither changes LocalData.
                        if (object == null)
                        {
                            mActivity.showNoData();
                        }
                        else
                        {

                            // The cast expects the callback to deliver an ArrayList of
                            // HomeworkAnswer; any other runtime type throws ClassCastException
                            // here.
                            List<HomeworkAnswer> homeworkAnswers =
                                    (ArrayList<HomeworkAnswer>) object;

                            if (homeworkAnswers.size() == 0)
                            {

                                mActivity.showNoData();

                            }
                            else
                            {
                                //将收到的数据存在本地内存
                                LocalData.getInstance(mActivity)
                                        .setHomeworkAnswers(homeworkAnswers);

                                //请求数据成功后刷新Activity显示界面
                                mActivity.refreshViews();
                            }
                        }
                    }
                });
    }
}
