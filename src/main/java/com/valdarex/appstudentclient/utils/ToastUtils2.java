package com.valdarex.appstudentclient.utils;

import android.content.Context;

/**
 * 提示信息工具类（新版界面使用）
 */
public class ToastUtils2 extends ToastUtils {
}
