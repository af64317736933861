/*
 * Lists the four environment labels for BaseServerDialog and stores the chosen environment key in
 * URL.getPublic() under URL.SERVICE.
 */
package com.valdarex.appstudentclient.net.switchservice.dialog;

import android.app.Activity;

import com.valdarex.appstudentclient.net.switchservice.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务地址切换工具
 */

public class ServerSelectDialog extends BaseServerDialog {

    public ServerSelectDialog(Activity context) {
        super(context);
    }

    @Override
    protected void setServerUrl(String url) {
        URL.getPublic().put(URL.SERVICE, url);
    }

    @Override
    protected List<String> defaultServerUrlList() {
        // The order of these labels is their display order. Each label must match a case in the
        // base dialog's switch, or tapping it stores nothing.
        List<String> list = new ArrayList<>();
        list.add("开发");
        list.add("测试");
        list.add("预发布");
        list.add("正式");

        return list;
    }
}
