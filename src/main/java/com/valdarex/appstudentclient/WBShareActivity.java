package com.valdarex.appstudentclient;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * WB share activity for receiving weibo callback.
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
