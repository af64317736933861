package com.valdarex.appstudentclient.net.switchservice;

import com.valdarex.appstudentclient.net.ServiceURL;

/**
 * 服务地址（同 ServiceURL）
 */
public class URL extends ServiceURL {
}
