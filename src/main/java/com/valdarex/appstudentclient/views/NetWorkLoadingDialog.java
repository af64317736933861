/*
 * A LoadingDialog fixed to the LoginProgressDialog style, so callers need only a context.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;

import com.valdarex.appstudentclient.R;

/**
 * 网络请求时的加载对话框
 */
public class NetWorkLoadingDialog extends LoadingDialog {

    public NetWorkLoadingDialog(Context context) {
        super(context, R.style.LoginProgressDialog);
    }
}
