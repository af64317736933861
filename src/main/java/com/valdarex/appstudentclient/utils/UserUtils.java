/*
 * Reads the logged-in user's id from the current session in LocalData.
 */
package com.valdarex.appstudentclient.utils;

import com.valdarex.appstudentclient.beans.UserInfoBean;

/**
 * 当前登录用户
 */
public class UserUtils {

    /** 当前用户的账号 id，未登录时为 -1 */
    public static long getUserId() {
        SessionManager session = LocalData.current();
        UserInfoBean user = session == null ? null : session.getUserInfo();
        // A missing session and a session without user info both give -1.
        return user == null ? -1 : user.getId();
    }
}
