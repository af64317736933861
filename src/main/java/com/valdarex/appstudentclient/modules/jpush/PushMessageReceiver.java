/*
 * Subclasses the JPush message receiver without overriding anything, so all inherited handling
 * applies.
 */
package com.valdarex.appstudentclient.modules.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {
}
