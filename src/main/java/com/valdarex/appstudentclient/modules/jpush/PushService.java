/*
 * Subclasses the JPush common service with no overrides, so it keeps the inherited behaviour.
 */
package com.valdarex.appstudentclient.modules.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
