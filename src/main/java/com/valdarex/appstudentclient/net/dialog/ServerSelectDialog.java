/*
 * Supplies four environment labels to the server dialog and stores the chosen key under
 * service_type in the device shared preferences.
 */
package com.valdarex.appstudentclient.net.dialog;

import android.app.Activity;
import android.content.Context;

import com.valdarex.appstudentclient.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectDialog extends BaseServerDialog {

    private Context context;

    public ServerSelectDialog(Activity context) {
        super(context);
        // context is assigned after super() returns. It is read only in setServerUrl(), which runs
        // on a later item click, by which time the field is set.
        this.context = context;
    }

    @Override
    protected void setServerUrl(String selectedUrl) {
        //将当前选中的服务器以标识的形式保存(develop/debug/debug_uat/release)
        SharedPreferencesHelper.getDeviceSharedPreferencesHelper(context).put("service_type",selectedUrl);
    }

    @Override
    protected List<String> defaultServerUrlList() {
        List<String> serverList = new ArrayList<>();
        serverList.add("开发");
        serverList.add("测试");
        serverList.add("预发布");
        serverList.add("正式");
        return serverList;
    }
}
