/*
 * Gives the shared stack under the AppManager type. The cast holds because getInstance creates an
 * AppManager.
 */
package com.valdarex.appstudentclient.utils;

/**
 * 页面管理（与 ActivityStack 是同一个页面栈）
 */
public class AppManager extends ActivityStack {

    public static AppManager getAppManager() {
        return (AppManager) getInstance();
    }
}
