/*
 * Turns a response error code into feedback for the user. Most codes show a toast, and some also
 * clear login data, reroute or close screens. Callers pass the code together with the server's
 * message, and that message is shown only for codes without a case of their own.
 */
package com.valdarex.appstudentclient.net.retrofit;

import android.app.Activity;
import android.content.Context;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkPropagandaActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.utils.AppManager;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;

/**
 * Desc:公共错误处理
 */

public class ErrHandlingTools {

    /** 成功 */
    public static final int SUCCESS_CODE = 0;
    /** 链接失败*/
    public static final int LINK_FAIL_CODE = -1;

    //登录失效
    private static final int OUT_TIME_CODE = 4;
    //系统错误
    private static final int SYSTEM_ERR_10 = 10;
    private static final int SYSTEM_ERR_404 = 404;
    private static final int SYSTEM_ERR_500 = 500;
    private static final int SYSTEM_ERR_1001 = -1001;
    private static final int SYSTEM_ERR_1009 = -1009;
    private static final int SYSTEM_ERR_6 = 6;
    private static final int SYSTEM_ERR_20002 = 20002;
    private static final int SYSTEM_ERR_20011 = 20011;
    private static final int SYSTEM_ERR_20024 = 20024;


    //暑期作业相关的
    private static final int NO_SUMMER_WORK = 20023;//找不到暑假作业

    //快乐假期相关的
    private static final int NO_BUY_HOLIDAY_WORK = 40033;//尚未购买该册假期作业

    private static final int NO_ANSWER_HOLIDAY_QUESTION = 40034;//该题尚未作答

    private static final int NO_MISS_HOLIDAY_WORK = 40035;//请使用该册假期作业所属学生的极课号扫描查看

    private static final int NO_MISS_HOLIDAY_WORK_40036 = 40036;//请使用该册假期作业所属学生的极课号登录后扫描，否则无法查看哦~

    /**
     * @param errCode  错误码
     * @param context  上下文
     * @param errorMsg 错误提示
     */
    public static void handlingErr(int errCode, Context context, String errorMsg) {
        // With no context nothing happens at all, not even a toast.
        if (context == null) {
            return;
        }
        switch (errCode) {
            case SUCCESS_CODE://请求成功
                break;

            // Order matters here: stored login data is cleared before routing to the login screen,
            // and then AppManager is asked to finish the activities other than LoginActivity.
            case OUT_TIME_CODE://登录失效
                ToastUtils.ShowToastMessage(context, "哎呀~登录信息失效了，重登录一下吧！");
                LocalData.getInstance(context).clearData();
                SchemeRouting.routingBackActivity(context, R.string.scheme, R.string.host_account, R.string.path_login, null);
                AppManager.getAppManager().finishAllExceptActivity(LoginActivity.class);
                break;

            // These seven codes, including LINK_FAIL_CODE (-1), all show the same timeout text and
            // ignore errorMsg.
            case SYSTEM_ERR_404:
            case SYSTEM_ERR_500:
            case SYSTEM_ERR_10:
            case SYSTEM_ERR_1001:
            case LINK_FAIL_CODE:
            case SYSTEM_ERR_1009:
            case SYSTEM_ERR_6://连接失败
                ToastUtils.ShowToastMessage(context, "请求超时，请稍后重试");
                break;

            // Both 20023 and 40033 take this path. AppManager is asked to finish the activities
            // other than SuperActivity, then the toast shows and HolidayWorkPropagandaActivity is
            // started.
            case NO_SUMMER_WORK:
            case NO_BUY_HOLIDAY_WORK:
                AppManager.getAppManager().finishAllExceptActivity(SuperActivity.class);
                ToastUtils.ShowToastMessage(context, "请您尚未购买该册假期作业，购买后才可以扫码查看哦~");
                HolidayWorkPropagandaActivity.startActivity(context,"");
                break;


            case NO_MISS_HOLIDAY_WORK:
            case NO_MISS_HOLIDAY_WORK_40036:
                ToastUtils.ShowToastMessage(context, "请使用该册假期作业所属学生的极课号登录后扫描，否则无法查看哦~");
                // The cast throws when context is not an Activity, for example an application
                // context. The catch swallows the exception, so only the toast appears.
                try {
                    ((Activity)context).finish();
                } catch (Exception e) {
                    // context 不是 Activity 时忽略
                }
                break;

            // Any code without its own case shows errorMsg unchanged, while SUCCESS_CODE shows
            // nothing.
            default:
                ToastUtils.ShowToastMessage(context, errorMsg);
                break;
        }
    }
}
