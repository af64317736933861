/*
 * Picks the server string-resource ids the app uses from three compile-time flags, where isDebug
 * takes precedence over isReleaseServer. The getters return resource ids rather than addresses, so
 * callers resolve them, for example through LocalData.getStringByResId.
 */
package com.valdarex.appstudentclient.common;

import com.valdarex.appstudentclient.R;

/**
 * 配置类
 */
public class Config {

    public static final boolean isDebug = false;
    public static final boolean isReleaseServer = true; // 测试发布时一定要修改为false
    public static final boolean isUserLogPrint = true;

    /**
     * With isDebug false and isReleaseServer true this returns R.string.releaseServer, and the
     * other three getters resolve the same way to their release resources.
     */
    public static int getDataServer(){
        return isDebug ? R.string.debugServer : isReleaseServer ? R.string.releaseServer :
                R.string.developServer;
    }

    public static int getH5Server(){
        return isDebug ? R.string.debugServerUrl : isReleaseServer ? R.string.releaseServerUrl :
                R.string.developServerUrl;
    }

    public static final int getImgServer(){
        return isDebug ? R.string.debugImgServer : isReleaseServer ? R.string.releaseImgServer :
                R.string.developImgServer;
    }

    public static int getMsgServer() {
        return isDebug ? R.string.debugMsgServer : isReleaseServer ? R.string.releaseMsgServer :
                R.string.developMsgServer;
    }
}
